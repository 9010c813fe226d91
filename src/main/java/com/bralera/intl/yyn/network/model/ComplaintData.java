package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The complaint home data. Serializable because ComplaintPhoneActivity receives it as an intent
 * extra; phone_text holds the two parts of the second phone line.
 */
@Keep
public class ComplaintData implements Serializable {

    /**
     * Must stay Serializable field by field. ArrayList<String> is, so phone_text can travel in the
     * extra.
     */
    private String faq_link;
    private String avg_time;
    private ArrayList<String> phone_text;

    public String getAvg_time() {
        return avg_time;
    }

    public String getFaq_link() {
        return faq_link;
    }

    public ArrayList<String> getPhone_text() {
        return phone_text;
    }
}
