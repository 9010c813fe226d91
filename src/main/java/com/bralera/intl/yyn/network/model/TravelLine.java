/*
 * Holds one travel route parsed from JSON by Gson and lets it pass between Android components as a
 * Parcelable. Several fields are read from English-suffixed keys through @SerializedName. As a
 * RouteSectionItem, its title, picUrl, price, routeSchedule, interestCount and detailUrl methods
 * map onto its own getters for display. Most string getters turn null into an empty string.
 * getTags and routeSchedule replace a null field with an empty container and store it back. The
 * Parcel constructor and writeToParcel must handle the same fields in the same order.
 */
package com.bralera.intl.yyn.network.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.bralera.intl.yyn.adapter.section.RouteSectionItem;
import com.bralera.intl.yyn.utils.StringUtils;

import java.util.ArrayList;

@Keep
public class TravelLine implements Parcelable, RouteSectionItem {
    private String id;
    private String agency_id;
    private String name;
    private ArrayList<String> tags;
    private String cover_img;
    private int sign_num; // 报名人数
    private double base_price;
    /**
     * Filled from the JSON key detail_url_en, not detail_url; both getDetail_url and detailUrl
     * read it.
     */
    @SerializedName("detail_url_en")
    private String detail_url;
    private int confirm;
    private int confirm_time;
    private String special_tag; // 特殊标签
    private int is_contract;
    /**
     * Read from the key ad_data; any non-null value makes isAd return true.
     */
    @SerializedName("ad_data")
    private AdDateEntry ad_date;
    private String dept_city; // 出发地
    @SerializedName("dept_name_en")
    private String deptName;
    @SerializedName("dest_name_en")
    private String[] destName;
    private String line_type;

    /**
     * Kept apart from base_price: price() and both yuan getters use base_price, not this value.
     */
    @SerializedName("price_yuan")
    private double priceYuan;
    
    public TravelLine() {
    }
    
    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field on one
     * side only shifts every later read.
     */
    protected TravelLine(Parcel in) {
        id = in.readString();
        agency_id = in.readString();
        name = in.readString();
        tags = in.createStringArrayList();
        cover_img = in.readString();
        sign_num = in.readInt();
        base_price = in.readDouble();
        detail_url = in.readString();
        confirm = in.readInt();
        confirm_time = in.readInt();
        special_tag = in.readString();
        is_contract = in.readInt();
        ad_date = in.readParcelable(AdDateEntry.class.getClassLoader());
        dept_city = in.readString();
        deptName = in.readString();
        destName = in.createStringArray();
        line_type = in.readString();
        priceYuan = in.readDouble();
    }
    
    @Override
    public String detailUrl() {
        return getDetail_url();
    }
    
    public AdDateEntry getAd_date() {
        return ad_date;
    }
    
    public String getAgency_id() {
        return StringUtils.nullToEmpty(agency_id);
    }
    
    public double getBase_price() {
        return base_price;
    }
    
    /**
     * Passes the amount divided by 100 together with the pattern #.##, so a stored 12345 reaches
     * the formatter as 123.45.
     */
    public String getBase_price_yuan() {
        return StringUtils.formatNumberWithPattern(base_price / 100f, "#.##");
    }

    /**
     * The cast applies before the division, so the fraction of base_price is dropped first and
     * integer division then drops the remainder: 12399.9 becomes 12399, then 123. Negative amounts
     * truncate toward zero, so -150 gives -1.
     */
    public String getBase_price_yuan_int(){
        return String.valueOf((int)base_price / 100);
    }
    
    public int getConfirm_time() {
        return confirm_time;
    }
    
    public String getCover_img() {
        return StringUtils.nullToEmpty(cover_img);
    }
    
    public String getDeptName() {
        return deptName;
    }
    
    public String getDept_city() {
        return StringUtils.nullToEmpty(dept_city);
    }
    
    public String[] getDestName() {
        return destName;
    }
    
    public String getDetail_url() {
        return StringUtils.nullToEmpty(detail_url);
    }
    
    public String getId() {
        return StringUtils.nullToEmpty(id);
    }
    
    public int getIs_contract() {
        return is_contract;
    }
    
    public String getLine_type() {
        return StringUtils.nullToEmpty(line_type);
    }
    
    public String getName() {
        return StringUtils.nullToEmpty(name);
    }
    
    public double getPriceYuan() {
        return priceYuan;
    }
    
    public int getSign_num() {
        return sign_num;
    }
    
    public String getSpecial_tag() {
        if (special_tag == null) {
            return "";
        }
        return special_tag;
    }
    
    public ArrayList<String> getTags() {
        // Stores the new list in the field, so items added through the returned list stay on this
        // object.
        if (tags == null) {
            tags = new ArrayList<>();
        }
        return tags;
    }
    
    @Override
    public String interestCount() {
        return Integer.toString(getSign_num());
    }
    
    public boolean isAd() {
        return ad_date != null;
    }
    
    public boolean isContract() {
        if (is_contract == 1) {
            return true;
        }
        return false;
    }
    
    /**
     * True only when confirm is exactly 1; any other value, 2 included, gives false.
     */
    public boolean isShowConfirm() {
        return confirm == 1 && confirm > 0;
    }
    
    @Override
    public String picUrl() {
        return getCover_img();
    }
    
    @Override
    public String price() {
        // Shows whole units from base_price rather than priceYuan, so 5000 gives "50".
        return getBase_price_yuan_int();
    }
    
    @Override
    public String routeSchedule() {
        // A null array is replaced and stored, so the join never sees null. ["Paris","Rome"] gives
        // "Paris + Rome", and an empty array gives an empty string.
        if (destName == null) {
            destName = new String[]{};
        }
        return TextUtils.join(" + ", destName);
    }
    
    public void setAd_date(AdDateEntry ad_date) {
        this.ad_date = ad_date;
    }
    
    public void setAgency_id(String agency_id) {
        this.agency_id = agency_id;
    }
    
    /**
     * Takes an int and widens it into the double field, so fractional amounts cannot be set
     * through this method.
     */
    public void setBase_price(int base_price) {
        this.base_price = base_price;
    }
    
    public void setConfirm_time(int confirm_time) {
        this.confirm_time = confirm_time;
    }
    
    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }
    
    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
    
    public void setDept_city(String dept_city) {
        this.dept_city = dept_city;
    }
    
    public void setDestName(String[] destName) {
        this.destName = destName;
    }
    
    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public void setIs_contract(int is_contract) {
        this.is_contract = is_contract;
    }
    
    public void setLine_type(String line_type) {
        this.line_type = line_type;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    /**
     * Takes an int like setBase_price, so the double field only receives whole values here.
     */
    public void setPriceYuan(int priceYuan) {
        this.priceYuan = priceYuan;
    }
    
    public void setSign_num(int sign_num) {
        this.sign_num = sign_num;
    }
    
    public void setSpecial_tag(String special_tag) {
        this.special_tag = special_tag;
    }
    
    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }
    
    @Override
    public String title() {
        return getName();
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the Parcel constructor field by field. Parcel writes null strings and lists
        // as null markers and reads them back as null, which the null-safe getters then cover.
        dest.writeString(id);
        dest.writeString(agency_id);
        dest.writeString(name);
        dest.writeStringList(tags);
        dest.writeString(cover_img);
        dest.writeInt(sign_num);
        dest.writeDouble(base_price);
        dest.writeString(detail_url);
        dest.writeInt(confirm);
        dest.writeInt(confirm_time);
        dest.writeString(special_tag);
        dest.writeInt(is_contract);
        dest.writeParcelable(ad_date, flags);
        dest.writeString(dept_city);
        dest.writeString(deptName);
        dest.writeStringArray(destName);
        dest.writeString(line_type);
        dest.writeDouble(priceYuan);
    }
    
    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<TravelLine> CREATOR = new Creator<TravelLine>() {
        @Override
        public TravelLine createFromParcel(Parcel in) {
            return new TravelLine(in);
        }
        
        @Override
        public TravelLine[] newArray(int size) {
            return new TravelLine[size];
        }
    };
}
