/*
 * A tag with an id and a name, built either empty or with both values; its getters return empty
 * strings for null.
 */
package com.bralera.intl.yyn.network.model;

import android.text.TextUtils;

import com.bralera.intl.yyn.utils.StringUtils;

public class TravelTag {
    private String id;
    private String name;
    
    public TravelTag() {
    
    }
    
    public TravelTag(String id, String name) {
        this.id = id;
        this.name = name;
    }
    
    public String getId() {
        return StringUtils.nullToEmpty(id);
    }
    
    public String getName() {
        return StringUtils.nullToEmpty(name);
    }
    
    /**
     * Needs both id and name to be non-empty and checks the raw fields, so a tag with only a name
     * is invalid.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(id) && !TextUtils.isEmpty(name);
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public void setName(String name) {
        this.name = name;
    }
}
