/*
 * Carries a scan request, made of a session id string and one AppImageData image, and encodes it
 * in Jce tagged form. sessionUuid travels under tag 0 and image under tag 1. readFrom decodes the
 * image with the shared static cache_image as a template, and writeTo omits either field when it
 * is null, so the two methods must keep the same tag numbers.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppImageScanReq extends JceStruct implements Cloneable
{
    // Prototype instance the input stream uses to decode the image field
    static AppImageData cache_image;
    public AppImageData image;
    public String sessionUuid;
    
    static {
        AppImageScanReq.cache_image = new AppImageData();
    }
    
    public AppImageScanReq() {
        super();
        this.sessionUuid = "";
        this.image = null;
    }
    
    /**
     * Defaults are set and then replaced by the arguments, so a null argument stays null and is
     * later omitted by writeTo.
     */
    public AppImageScanReq(final String sessionUuid, final AppImageData image) {
        super();
        this.sessionUuid = "";
        this.image = null;
        this.sessionUuid = sessionUuid;
        this.image = image;
    }
    
    public final String className() {
        return "QB.AppImageScanReq";
    }
    
    /**
     * Returns null instead of throwing if the superclass clone refuses.
     */
    @Override
    public final Object clone() {
        try {
            return super.clone();
        }
        catch (CloneNotSupportedException ex) {
            return null;
        }
    }
    
    @Override
    public final void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.sessionUuid, "sessionUuid");
        jceDisplayer.display(this.image, "image");
    }
    
    @Override
    public final void displaySimple(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.displaySimple(this.sessionUuid, true);
        jceDisplayer.displaySimple(this.image, false);
    }
    
    /**
     * A null argument gives false; otherwise both fields are compared through JceUtil.
     */
    @Override
    public final boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        final AppImageScanReq appImageScanReq = (AppImageScanReq)o;
        return JceUtil.equals(this.sessionUuid, appImageScanReq.sessionUuid) && JceUtil.equals(this.image, appImageScanReq.image);
    }
    
    public final String fullClassName() {
        return "com.tencent.translator.QB.AppImageScanReq";
    }
    
    public final AppImageData getImage() {
        return this.image;
    }
    
    public final String getSessionUuid() {
        return this.sessionUuid;
    }
    
    /**
     * Each call prints a stack trace and yields 0, the same hash for every instance.
     */
    @Override
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }
    
    /**
     * Tags are read in the same order they are written, and false marks each one as not required.
     */
    @Override
    public final void readFrom(final JceInputStream jceInputStream) {
        this.sessionUuid = jceInputStream.readString(0, false);
        this.image = (AppImageData)jceInputStream.read(AppImageScanReq.cache_image, 1, false);
    }
    
    public final void setImage(final AppImageData image) {
        this.image = image;
    }
    
    public final void setSessionUuid(final String sessionUuid) {
        this.sessionUuid = sessionUuid;
    }
    
    /**
     * An image left at its default null is not written, so a default-constructed request emits
     * only the empty sessionUuid under tag 0.
     */
    @Override
    public final void writeTo(final JceOutputStream jceOutputStream) {
        if (this.sessionUuid != null) {
            jceOutputStream.write(this.sessionUuid, 0);
        }
        if (this.image != null) {
            jceOutputStream.write(this.image, 1);
        }
    }
}
