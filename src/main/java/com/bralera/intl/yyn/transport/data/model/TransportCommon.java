package com.bralera.intl.yyn.transport.data.model;

import androidx.annotation.Keep;

/**
 * One train or coach. Times are "HH:mm"; time_day_add is how many days later it arrives;
 * duration_time is the text shown and duration_time_value the number sorted on;
 * train_type_name_high is "Normal" for ordinary trains.
 */
@Keep
public class TransportCommon {

    private String train_no;
    private String train_type_name_high;
    private String from_station_name;
    private String to_station_name;
    private String from_time;
    private String to_time;
    /**
     * Boxed, so null when absent. 0 means same-day arrival; e.g. from_time 22:30 and to_time 06:10
     * come with 1.
     */
    private Integer time_day_add;
    private String duration_time;
    /**
     * Boxed like time_day_add; sorting on it must handle null, which auto-unboxing turns into a
     * NullPointerException.
     */
    private Integer duration_time_value;
    private String price;

    public String getDuration_time() {
        return duration_time;
    }

    public Integer getDuration_time_value() {
        return duration_time_value;
    }

    public String getFrom_station_name() {
        return from_station_name;
    }

    public String getFrom_time() {
        return from_time;
    }

    public String getPrice() {
        return price;
    }

    public Integer getTime_day_add() {
        return time_day_add;
    }

    public String getTo_station_name() {
        return to_station_name;
    }

    public String getTo_time() {
        return to_time;
    }

    public String getTrain_no() {
        return train_no;
    }

    public String getTrain_type_name_high() {
        return train_type_name_high;
    }
}
