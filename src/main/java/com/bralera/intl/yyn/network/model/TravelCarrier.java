/*
 * Describes one card entry: its name, a second name form used for a first-letter lookup, a
 * carrier, and a sorted map of passenger cards. getFirst_letter and isValid work on the raw
 * fields, while the other getters go through StringUtils.nullToEmpty.
 */
package com.bralera.intl.yyn.network.model;

import android.text.TextUtils;

import com.bralera.intl.yyn.utils.StringUtils;

import java.util.TreeMap;

public class TravelCarrier {
    private TreeMap<String, String> passenger_card_list;
    private String card_name;
    private String card_name_py;
    private String carrier;

    public String getCard_name() {
        return StringUtils.nullToEmpty(card_name);
    }

    public String getCard_name_py() {
        return StringUtils.nullToEmpty(card_name_py);
    }

    public String getCarrier() {
        return StringUtils.nullToEmpty(carrier);
    }

    /**
     * Returns the first character of card_name_py, so "beijing" gives "b". Null or "" gives "".
     */
    public String getFirst_letter() {
        if(card_name_py != null && card_name_py.length() > 0) {
            return card_name_py.substring(0, 1);
        } else {
            return "";
        }
    }

    /**
     * There is no setter for this map; it is created empty on first access and filled through the
     * returned reference.
     */
    public TreeMap<String, String> getPassenger_card_list() {
        if(passenger_card_list == null) {
            passenger_card_list = new TreeMap<String, String>();
        }
        return passenger_card_list;
    }

    /**
     * Requires carrier and card_name to be non-null and non-empty. card_name_py is not checked.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(this.carrier) && !TextUtils.isEmpty(this.card_name);
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public void setCard_name_py(String card_name_py) {
        this.card_name_py = card_name_py;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }
}
