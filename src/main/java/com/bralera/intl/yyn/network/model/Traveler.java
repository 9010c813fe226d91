package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.utils.StringUtils;

import java.io.Serializable;

/**
 * One frequent traveler (contact) of the user, as listed by uc/contactsapi/list and saved by
 * uc/contactsapi/save. The web pages pass the same JSON in the "contact" parameter of
 * yynintl://traveler_update. Serializable so it can travel as an intent extra. Getters return ""
 * for a missing field.
 */
@Keep
public class Traveler implements Serializable {

    /**
     * Field names are the JSON keys of the list, the save body and the contact parameter; renaming
     * one breaks all three.
     */
    private String id;
    private String name;
    private String mobile;
    private String email;
    private String idcard;

    public String getId() {
        return StringUtils.nullToEmpty(id);
    }

    public String getName() {
        return StringUtils.nullToEmpty(name);
    }

    public String getMobile() {
        return StringUtils.nullToEmpty(mobile);
    }

    public String getEmail() {
        return StringUtils.nullToEmpty(email);
    }

    public String getIdcard() {
        return StringUtils.nullToEmpty(idcard);
    }

    /**
     * Setters store null as given; only the getters map it to "", so a field set to null is still
     * left out of Gson's JSON.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }
}
