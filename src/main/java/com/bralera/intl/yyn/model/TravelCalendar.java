/*
 * Holds one day's entry in a price calendar: whether it can be booked, remaining places, and the
 * adult, child and single-room prices. Prices are kept as whole cents, and the *Yuan getters
 * divide them by 100 before formatting. The date is kept in seconds; getDateByMillis and
 * getDisplayDay scale it to milliseconds for callers. init copies another entry field by field.
 * The Parcel constructor and writeToParcel must handle the six fields in the same order.
 */
package com.bralera.intl.yyn.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.utils.SpanUtils;
import com.bralera.intl.yyn.utils.StringUtils;

/**
 * 价格日历
 */
@Keep
public class TravelCalendar implements Parcelable{
    /**
     * Only these two status values appear in this class. canOrder treats any value other than 1 as
     * not bookable.
     */
    private final static int STATUS_NO_ORDER = 0;   // 不可预订
    private final static int STATUS_CAN_ORDER = 1;  // 可预订

    private int status;         // 是否可预订
    /**
     * All three prices are integer cents. For example, 12990 is shown as 129.9 by getPriceYuan.
     */
    private int normal_price;       // 成人价格(分)
    private int inventory;          // 剩余名额
    /**
     * Stored as epoch seconds, not milliseconds. Every reader multiplies by 1000 before treating
     * it as a time.
     */
    private long date;               // 当日日期(秒)
    private int child_price;        // 儿童价格(分)
    private int single_room_price;  // 单房差(分)

    /**
     * 是否可预订
     */
    public boolean canOrder(){
        return status == STATUS_CAN_ORDER;
    }

    public void disableOrder(){
        this.status = STATUS_NO_ORDER;
    }

    public String getChildPriceYuan(){
        return StringUtils.formatNumber(child_price / 100f);
    }
    public int getChild_price() {
        return child_price;
    }

    /**
     * 毫秒级别的日期
     */
    public long getDateByMillis(){
        // Converts seconds to milliseconds. For example, 1600000000 becomes 1600000000000.
        return (long)date * 1000L;
    }

    public String getDisplayDay() {
        // Formats the same millisecond value as getDateByMillis as month-day only, so the year is
        // dropped.
        return StringUtils.formatMillis((long)date * 1000L, "MM-dd");
    }
    public SpannableString getDisplayPrice(Context context) {
        // Builds on getPriceYuan, so the span holds the adult price in yuan, not in cents.
        return SpanUtils.createSmallPrefixSpan(context, getPriceYuan());
    }
    public int getInventory() {
        return inventory;
    }
    /**
     * 成人价格, 分
     */
    public int getPrice() {
        return normal_price;
    }
    /**
     * 成人价格，单位元
     */
    public String getPriceYuan(){
        // Uses float division, so 12990 becomes 129.9f. The result is only as exact as a float for
        // large amounts.
        return StringUtils.formatNumber(normal_price / 100f);
    }
    /**
     * 单房差，元
     */
    public String getSinglePriceYuan(){
        return StringUtils.formatNumber(single_room_price / 100f);
    }

    public int getSingle_price() {
        return single_room_price;
    }
    public int getStatus() {
        return status;
    }

    public void init(TravelCalendar calendar){
        // A null argument leaves this entry unchanged instead of clearing it.
        if(calendar != null){
            this.status = calendar.status;
            this.normal_price = calendar.normal_price;
            this.inventory = calendar.inventory;
            this.date = calendar.date;
            this.child_price = calendar.child_price;
            this.single_room_price = calendar.single_room_price;
        }
    }

    /**
     * 设置儿童价格
     */
    public void setChild_price(int child_price) {
        this.child_price = child_price;
    }

    /**
     * 秒级日期
     */
    public void setDateBySecond(long millis){
        // The value is stored as is and later multiplied by 1000, so callers must pass seconds,
        // whatever the parameter is called.
        this.date = millis;
    }
    public void setInventory(int inventory) {
        this.inventory = inventory;
    }
    /**
     * 成人价格
     */
    public void setPrice(int normal_price) {
        this.normal_price = normal_price;
    }


    public void setSingle_price(int single_price)
    {
        this.single_room_price = single_price;
    }
    public TravelCalendar() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: status, adult price, inventory,
     * date, child price, single-room price.
     */
    protected TravelCalendar(Parcel in) {
        this.status = in.readInt();
        this.normal_price = in.readInt();
        this.inventory = in.readInt();
        this.date = in.readLong();
        this.child_price = in.readInt();
        this.single_room_price = in.readInt();
    }

    public static final Creator<TravelCalendar> CREATOR = new Creator<TravelCalendar>() {
        @Override
        public TravelCalendar createFromParcel(Parcel source) {
            return new TravelCalendar(source);
        }

        @Override
        public TravelCalendar[] newArray(int size) {
            return new TravelCalendar[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeInt(this.normal_price);
        dest.writeInt(this.inventory);
        // The date is a long, so it is written with writeLong. The other five fields use writeInt.
        dest.writeLong(this.date);
        dest.writeInt(this.child_price);
        dest.writeInt(this.single_room_price);
    }
}
