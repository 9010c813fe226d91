/*
 * Serializable tree node for a named address entry with an id and child entries of the same type.
 */
package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 地址
 *
 */
@Keep
public class Address implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 4641648383761961130L;

    /**
     * 名称
     */
    private String name;

    /**
     * ID
     */
    private String id;

    /**
     * 子目录
     */
    private List<Address> children;

    /**
     * Lazily creates and stores an empty list, so the caller gets the same list on each call and
     * can add to it.
     */
    public List<Address> getChildren() {
        if (children == null) {
            children = new ArrayList<>();
        }
        return children;
    }

    public String getId() {
        return StringUtils.nullToEmpty(id);
    }

    public String getName() {
        return StringUtils.nullToEmpty(name);
    }

    public void setName(String name) {
        this.name = name;
    }
}
