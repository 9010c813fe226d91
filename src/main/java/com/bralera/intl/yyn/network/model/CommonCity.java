/*
 * Holds one city or district record, with names, codes, spelling data, an airport list and nested
 * districts, and passes it between Android components as a Parcelable. Most String getters never
 * hand back the raw field but pass it through StringUtils.nullToEmpty, while getName_cn returns
 * the field as stored. The two list getters create and keep an empty list when theirs is null. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, so the two must
 * change together.
 */
package com.bralera.intl.yyn.network.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bralera.intl.yyn.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonCity implements Parcelable {
    /**
     * Rebuilds instances from a Parcel; it is also handed to createTypedArrayList so that nested
     * district entries unparcel through the same constructor.
     */
    public static final Creator<CommonCity> CREATOR = new Creator<CommonCity>() {
        @Override
        public CommonCity createFromParcel(Parcel source) {
            return new CommonCity(source);
        }

        @Override
        public CommonCity[] newArray(int size) {
            return new CommonCity[size];
        }
    };
    private String acronym;
    private String adcode;
    /**
     * Airport entries; together with city_code this decides isAirportCity.
     */
    private List<String> airport;
    private String city;
    private String city_code;// 同机场城市code
    private String first_letter;
    private String id;
    private String name;
    private String pid;
    private String province;
    private String spelling;
    private int type;
    private String weather_id;
    private String name_cn;

    /**
     * Child entries of the same type, so a city can carry its districts and each of those can
     * carry its own in turn.
     */
    private List<CommonCity> district_list;

    public CommonCity() {
    }

    public CommonCity(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public CommonCity(String id, String name, String name_cn) {
        this.id = id;
        this.name = name;
        this.name_cn = name_cn;
    }

    /**
     * The read order must mirror writeToParcel field for field; inserting or reordering one read
     * here without the matching write shifts every later value onto the wrong field.
     */
    protected CommonCity(Parcel in) {
        this.id = in.readString();
        this.pid = in.readString();
        this.adcode = in.readString();
        this.name = in.readString();
        this.first_letter = in.readString();
        this.acronym = in.readString();
        this.spelling = in.readString();
        this.type = in.readInt();
        this.city = in.readString();
        this.province = in.readString();
        this.weather_id = in.readString();
        this.city_code = in.readString();
        this.airport = in.createStringArrayList();
        this.district_list = in.createTypedArrayList(CommonCity.CREATOR);
        this.name_cn = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAcronym() {
        return StringUtils.nullToEmpty(acronym);
    }

    public String getAdcode() {
        // Also trims, so " abc " comes back as "abc".
        return StringUtils.nullToEmpty(adcode).trim();
    }

    /**
     * Stores the new empty list in the field, so items the caller adds to the returned list stay
     * on this object.
     */
    public List<String> getAirport() {
        if (airport == null) {
            airport = new ArrayList<>();
        }
        return airport;
    }

    public String getCity() {
        return StringUtils.nullToEmpty(city);
    }

    public String getCity_code() {
        return StringUtils.nullToEmpty(city_code);
    }

    public List<CommonCity> getDistrict_list() {
        if (district_list == null) {
            district_list = new ArrayList<>();
        }
        return district_list;
    }

    public String getFirst_letter() {
        return StringUtils.nullToEmpty(first_letter);
    }

    public String getId() {
        return StringUtils.nullToEmpty(id);
    }

    public String getName() {
        return StringUtils.nullToEmpty(name);
    }

    /**
     * Returns the raw field, unlike the other String getters, so it is null after the two-argument
     * constructor or when never set.
     */
    public String getName_cn() {
        return name_cn;
    }

    public String getPid() {
        return StringUtils.nullToEmpty(pid);
    }

    public String getProvince() {
        return StringUtils.nullToEmpty(province);
    }

    public String getSpelling() {
        return StringUtils.nullToEmpty(spelling);
    }

    public int getType() {
        return type;
    }

    public String getWeather_id() {
        return StringUtils.nullToEmpty(weather_id);
    }

    /**
     * Reads the raw fields rather than the getters so it never creates a list; true only when
     * city_code is non-empty and airport holds at least one entry, e.g. city_code "X" with airport
     * ["A"] gives true, while an empty or null city_code, or an airport list left empty by
     * getAirport, gives false.
     */
    public boolean isAirportCity() {
        return !TextUtils.isEmpty(city_code) && airport != null && airport.size() > 0;
    }

    public void setAcronym(String acronym) {
        this.acronym = acronym;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public void setAirport(List<String> airport) {
        this.airport = airport;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public void setDistrict_list(List<CommonCity> district_list) {
        this.district_list = district_list;
    }

    public void setFirst_letter(String first_letter) {
        this.first_letter = first_letter;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_cn(String name_cn) {
        this.name_cn = name_cn;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSpelling(String spelling) {
        this.spelling = spelling;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWeather_id(String weather_id) {
        this.weather_id = weather_id;
    }

    @Override
    public String toString() {
        // Leaves out airport, district_list and name_cn, and prints the raw fields, so unset
        // values appear as null.
        return "CommonCity{" +
                "id='" + id + '\'' +
                ", pid='" + pid + '\'' +
                ", adcode='" + adcode + '\'' +
                ", name='" + name + '\'' +
                ", first_letter='" + first_letter + '\'' +
                ", acronym='" + acronym + '\'' +
                ", spelling='" + spelling + '\'' +
                ", type=" + type +
                ", city='" + city + '\'' +
                ", province='" + province + '\'' +
                ", city_code='" + city_code + '\'' +
                ", weather_id='" + weather_id + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must keep the field order used by the Parcel constructor; the int type sits between
        // spelling and city, and name_cn comes last after the two lists.
        dest.writeString(this.id);
        dest.writeString(this.pid);
        dest.writeString(this.adcode);
        dest.writeString(this.name);
        dest.writeString(this.first_letter);
        dest.writeString(this.acronym);
        dest.writeString(this.spelling);
        dest.writeInt(this.type);
        dest.writeString(this.city);
        dest.writeString(this.province);
        dest.writeString(this.weather_id);
        dest.writeString(this.city_code);
        dest.writeStringList(this.airport);
        // Each district is written through its own writeToParcel, recursing down the tree.
        dest.writeTypedList(this.district_list);
        dest.writeString(this.name_cn);
    }
}
