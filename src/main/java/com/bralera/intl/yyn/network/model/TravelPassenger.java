/*
 * Pairs a user id with an id card number, both set at construction and changeable later. Both
 * getters turn null into an empty string.
 */
package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.utils.StringUtils;

@Keep
public class TravelPassenger {
    private String uid;
    private String idcard;

    /**
     * This is the only constructor, so every instance takes both values up front, though either
     * may be null.
     */
    public TravelPassenger(String uid, String idcard) {
        this.uid = uid;
        this.idcard = idcard;
    }

    public String getIdcard() {
        return StringUtils.nullToEmpty(idcard);
    }

    public String getUid() {
        return StringUtils.nullToEmpty(uid);
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
