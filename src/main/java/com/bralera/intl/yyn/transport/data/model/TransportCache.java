/*
 * Parcelable record of a transport search: start city, end city and a date in epoch milliseconds.
 * Fields are written and read in the same fixed order, start city, end city, then date, and both
 * sides must change together.
 */
package com.bralera.intl.yyn.transport.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.network.model.CommonCity;

import java.text.SimpleDateFormat;
import java.util.Date;

@Keep
public class TransportCache implements Parcelable {
    private CommonCity startCity;
    private CommonCity endCity;
    private long date;

    public long getDate() {
        return date;
    }

    public CommonCity getEndCity() {
        return endCity;
    }

    public CommonCity getStartCity() {
        return startCity;
    }

    /**
     * A date of 0, the default, counts as unset, so a fresh instance is invalid.
     */
    public boolean isValid() {
        return startCity != null && endCity != null && date > 0;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setEndCity(CommonCity endCity) {
        this.endCity = endCity;
    }

    public void setStartCity(CommonCity startCity) {
        this.startCity = startCity;
    }

    @Override
    public String toString() {
        // Formats the date in the device's default time zone, so 0 prints as 19700101 at UTC or
        // later, and as 19691231 in zones behind UTC.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String dateStr = simpleDateFormat.format(new Date(date));

        return "TransportCache{" +
                "startCity=" + startCity +
                ", endCity=" + endCity +
                ", date=" + dateStr +
                '}';
    }

    public static final Creator<TransportCache> CREATOR = new Creator<TransportCache>() {
        @Override
        public TransportCache createFromParcel(Parcel in) {
            return new TransportCache(in);
        }

        @Override
        public TransportCache[] newArray(int size) {
            return new TransportCache[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.startCity, flags);
        dest.writeParcelable(this.endCity, flags);
        dest.writeLong(this.date);
    }

    protected TransportCache(Parcel in) {
        // CommonCity's class loader lets the nested parcelable be unmarshalled; a null city
        // written by writeParcelable reads back as null.
        this.startCity = in.readParcelable(CommonCity.class.getClassLoader());
        this.endCity = in.readParcelable(CommonCity.class.getClassLoader());
        this.date = in.readLong();
    }

    public TransportCache() {
    }
}
