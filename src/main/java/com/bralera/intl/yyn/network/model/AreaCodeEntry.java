/*
 * Serializable entry for one country's dialling code, carrying the country name, an integer code
 * and the name's first letter.
 */
package com.bralera.intl.yyn.network.model;

import java.io.Serializable;

public class AreaCodeEntry implements Serializable {
    /**
     * country	string	代表国家名称
     * code	int	代表区域号
     * firstLetter	string	国家名称首字母
     */
    private String country;
    /**
     * Stored as an int, so a code holds only the numeric value.
     */
    private int code;
    private String firstLetter;

    public int getCode() {
        return code;
    }

    /**
     * These getters return the raw fields without any null handling.
     */
    public String getCountry() {
        return country;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    /**
     * For country "A", code 1 and firstLetter "B" this gives AreaCodeEntry{country='A', code=1,
     * firstLetter='B'}; a null string prints as null.
     */
    @Override
    public String toString() {
        return "AreaCodeEntry{" +
                "country='" + country + '\'' +
                ", code=" + code +
                ", firstLetter='" + firstLetter + '\'' +
                '}';
    }
}
