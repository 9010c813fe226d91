/*
 * Holds one travel agency's id, names, grade, logo, phone and contract flag, and passes it between
 * components as a Parcelable. It is filled either by setters or by init, which copies a
 * TravelAgencyResponse.Data. The grade is kept as text and parsed on demand by getPercentileGrade
 * and isValid. Any parse failure is logged and turned into a fallback result instead of being
 * thrown.
 */
package com.bralera.intl.yyn.network.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.utils.StringUtils;

import logging.core.Logger;

@Keep
public class TravelAgency implements Parcelable {


    private String id;
    private String name;
    private String short_name;
    private String grade;
    private String logo;
    private String phone;
    /**
     * Contract flag kept as an int; only the value 1 means contracted.
     */
    private int is_contract;

    public static final Creator<TravelAgency> CREATOR = new Creator<TravelAgency>() {
        @Override
        public TravelAgency createFromParcel(Parcel in) {
            return new TravelAgency(in);
        }

        @Override
        public TravelAgency[] newArray(int size) {
            return new TravelAgency[size];
        }
    };

    public TravelAgency() {
    }

    public String getGrade() {
        return StringUtils.nullToEmpty(grade);
    }

    public String getId() {
        return StringUtils.nullToEmpty(id);
    }

    public int getIs_contract() {
        return is_contract;
    }

    public String getLogo() {
        return StringUtils.nullToEmpty(logo);
    }

    public String getName() {
        return StringUtils.nullToEmpty(name);
    }

    /**
     * Returns "0.0" for a blank grade. For a grade such as "abc", Float.parseFloat throws, the
     * exception is logged, and "0.0" is returned. Otherwise the parsed float is formatted with the
     * "0.0" pattern.
     */
    public String getPercentileGrade() {
        if (!StringUtils.isBlank(getGrade())) {
            try {
                return StringUtils.formatNumberWithPattern(Float.parseFloat(getGrade()), "0.0");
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

    /**
     * Copies every field from the response data through its getters, so string fields take the
     * helper's output. A null argument leaves this object unchanged.
     */
    public void init(TravelAgencyResponse.Data data){
        if(data != null){
            this.id = data.getId();
            this.name = data.getName();
            this.short_name = data.getShort_name();
            this.grade = data.getGrade();
            this.logo = data.getLogo();
            this.phone = data.getPhone();
            this.is_contract = data.getIs_contract();
        }
    }

    /**
     * Any value other than 1, such as 0, 2 or -1, gives false.
     */
    public boolean isContract() {
        return this.is_contract == 1;
    }

    /**
     * Needs a non-blank grade that parses as a number and a name that is not null or "". For
     * example, grade "0" with a name gives true, grade "x" is logged and gives false, and name
     * null gives false.
     */
    public boolean isValid() {
        if(StringUtils.isBlank(getGrade())){
            return false;
        }
        // 不要分数为-1的
        try{
            // Checks the raw name field rather than getName().
            return !TextUtils.isEmpty(name) && Float.parseFloat(getGrade()) >= 0.0f;
        } catch(Exception e) {
            Logger.logError(e);
            return false;
        }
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.short_name);
        dest.writeString(this.grade);
        dest.writeString(this.logo);
        dest.writeString(this.phone);
        dest.writeInt(this.is_contract);
    }

    protected TravelAgency(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.short_name = in.readString();
        this.grade = in.readString();
        this.logo = in.readString();
        this.phone = in.readString();
        this.is_contract = in.readInt();
    }

}
