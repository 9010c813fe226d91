/*
 * Wraps a network response for one travel agency, with its details and a TravelLineList of its
 * lines. Unlike most responses here, getData returns the field as is and may return null.
 * TravelAgency.init copies these fields and checks for null itself.
 */
package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.network.NetResponse;
import com.bralera.intl.yyn.utils.StringUtils;

import logging.core.Logger;

public class TravelAgencyResponse extends NetResponse {

    private Data data;

    /**
     * Returns null when no data is present; callers must check before use.
     */
    public Data getData() {
        return this.data;
    }

    @Keep
    public static class Data {

        private String id;
        private String name;
        private String short_name;
        private String grade;
        private String logo;
        private String phone;
        private int is_contract;

        /**
         * Lines belonging to this agency; getLine_list creates an empty TravelLineList on first
         * access when this is null.
         */
        private TravelLineList line_list;

        public String getGrade() {
            return StringUtils.nullToEmpty(grade);
        }

        public String getId() {
            return StringUtils.nullToEmpty(id);
        }

        public int getIs_contract() {
            return is_contract;
        }

        public TravelLineList getLine_list() {
            if(line_list == null) {
                line_list = new TravelLineList();
            }
            return line_list;
        }

        public String getLogo() {
            return StringUtils.nullToEmpty(logo);
        }

        public String getName() {
            return StringUtils.nullToEmpty(name);
        }

        /**
         * Uses the same fallbacks as TravelAgency.getPercentileGrade. A blank grade, or one that
         * fails Float.parseFloat and is logged, yields "0.0". A parsable grade is formatted with
         * "#.#" instead of the "0.0" used there.
         */
        public String getPercentileGrade() {
            if (!StringUtils.isBlank(getGrade())) {
                try {
                    return StringUtils.formatNumberWithPattern(Float.parseFloat(getGrade()), "#.#");
                } catch (Exception e) {
                    Logger.logError(e);
                    return "0.0";
                }
            }
            return "0.0";
        }

        public String getPhone() {
            return StringUtils.nullToEmpty(phone);
        }

        public String getShort_name() {
            return StringUtils.nullToEmpty(short_name);
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_contract(int is_contract) {
            this.is_contract = is_contract;
        }

        public void setLine_list(TravelLineList line_list) {
            this.line_list = line_list;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setShort_name(String short_name) {
            this.short_name = short_name;
        }
    }
}
