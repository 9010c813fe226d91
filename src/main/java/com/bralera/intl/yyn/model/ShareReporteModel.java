/*
 * Holds reporting values for one share: an id, an mta_id, a resource type, a __ref value and a
 * Properties map. It is Serializable with a fixed serialVersionUID, and getProperties creates an
 * empty Properties on first use so callers can put entries without a null check.
 */
package com.bralera.intl.yyn.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.utils.StringUtils;

import java.io.Serializable;
import java.util.Properties;

/**
 * @Description: 分享上报数据
 */
@Keep
public class ShareReporteModel implements Serializable {

    /**
     * Fixed value, so the serialized form keeps the same identity across builds while the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1735347546392799432L;

    private String id;

    private String mta_id;

    //腾讯浏览数据上报格式
    private Properties mProperties;

    private String resourceType;

    private String __ref;
    public void setId(String id) {
        this.id = id;
    }

    public void setMta_id(String mta_id) {
        this.mta_id = mta_id;
    }

    public void setProperties(Properties properties) {
        mProperties = properties;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getId() {
        return StringUtils.nullToEmpty(id);
    }

    public String getMta_id() {
        return StringUtils.nullToEmpty(mta_id);
    }

    public Properties getProperties() {
        // Lazy creation; setProperties(null) resets this, so the next call makes a new empty
        // Properties.
        if (mProperties == null) {
            mProperties = new Properties();
        }
        return mProperties;
    }

    public String getResourceType() {
        return StringUtils.nullToEmpty(resourceType);
    }

    public String get__ref() {
        return StringUtils.nullToEmpty(__ref);
    }

    public void set__ref(String ref) {
        __ref = ref;
    }
}
