/*
 * Carries an image translation request and encodes it under Jce tags 0 to 5, in this order: a
 * session id, one AppImageData image, a source string, a target string, a mode string and a
 * candidateLangs string. Every field is a reference, so writeTo checks each one for null and
 * leaves absent ones out of the stream. readFrom decodes the image with the static cache_image as
 * its template and reads the five strings by tag, so both methods must keep the same numbering.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppImageScanTranslateReq extends JceStruct implements Cloneable
{
    // Prototype instance the input stream uses to decode the image field
    static AppImageData cache_image;
    public String candidateLangs;
    public AppImageData image;
    public String mode;
    public String sessionUuid;
    public String source;
    public String target;
    
    static {
        AppImageScanTranslateReq.cache_image = new AppImageData();
    }
    
    public AppImageScanTranslateReq() {
        super();
        this.sessionUuid = "";
        this.image = null;
        this.source = "";
        this.target = "";
        this.mode = "";
        this.candidateLangs = "";
    }
    
    /**
     * Defaults are applied and then replaced by the arguments, whose order matches the tag order.
     * Null arguments stay null and are not written.
     */
    public AppImageScanTranslateReq(final String sessionUuid, final AppImageData image, final String source, final String target, final String mode, final String candidateLangs) {
        super();
        this.sessionUuid = "";
        this.image = null;
        this.source = "";
        this.target = "";
        this.mode = "";
        this.candidateLangs = "";
        this.sessionUuid = sessionUuid;
        this.image = image;
        this.source = source;
        this.target = target;
        this.mode = mode;
        this.candidateLangs = candidateLangs;
    }
    
    public final String className() {
        return "QB.AppImageScanTranslateReq";
    }
    
    /**
     * If the superclass clone refuses, null is returned rather than an exception.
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
    
    /**
     * Fields are printed with their names as labels, in tag order.
     */
    @Override
    public final void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.sessionUuid, "sessionUuid");
        jceDisplayer.display(this.image, "image");
        jceDisplayer.display(this.source, "source");
        jceDisplayer.display(this.target, "target");
        jceDisplayer.display(this.mode, "mode");
        jceDisplayer.display(this.candidateLangs, "candidateLangs");
    }
    
    /**
     * Every field passes true except candidateLangs, the last, which passes false.
     */
    @Override
    public final void displaySimple(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.displaySimple(this.sessionUuid, true);
        jceDisplayer.displaySimple(this.image, true);
        jceDisplayer.displaySimple(this.source, true);
        jceDisplayer.displaySimple(this.target, true);
        jceDisplayer.displaySimple(this.mode, true);
        jceDisplayer.displaySimple(this.candidateLangs, false);
    }
    
    /**
     * A null argument yields false; otherwise all six fields must match through JceUtil.
     */
    @Override
    public final boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        final AppImageScanTranslateReq appImageScanTranslateReq = (AppImageScanTranslateReq)o;
        return JceUtil.equals(this.sessionUuid, appImageScanTranslateReq.sessionUuid) && JceUtil.equals(this.image, appImageScanTranslateReq.image) && JceUtil.equals(this.source, appImageScanTranslateReq.source) && JceUtil.equals(this.target, appImageScanTranslateReq.target) && JceUtil.equals(this.mode, appImageScanTranslateReq.mode) && JceUtil.equals(this.candidateLangs, appImageScanTranslateReq.candidateLangs);
    }
    
    public final String fullClassName() {
        return "com.tencent.translator.QB.AppImageScanTranslateReq";
    }
    
    public final String getCandidateLangs() {
        return this.candidateLangs;
    }
    
    public final AppImageData getImage() {
        return this.image;
    }
    
    public final String getMode() {
        return this.mode;
    }
    
    public final String getSessionUuid() {
        return this.sessionUuid;
    }
    
    public final String getSource() {
        return this.source;
    }
    
    public final String getTarget() {
        return this.target;
    }
    
    /**
     * Prints a stack trace on each call and returns 0, so all requests share one hash code.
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
     * Each read uses false to mark its tag as not required. image is decoded from the shared
     * cache_image template and cast back to AppImageData.
     */
    @Override
    public final void readFrom(final JceInputStream jceInputStream) {
        this.sessionUuid = jceInputStream.readString(0, false);
        this.image = (AppImageData)jceInputStream.read(AppImageScanTranslateReq.cache_image, 1, false);
        this.source = jceInputStream.readString(2, false);
        this.target = jceInputStream.readString(3, false);
        this.mode = jceInputStream.readString(4, false);
        this.candidateLangs = jceInputStream.readString(5, false);
    }
    
    public final void setCandidateLangs(final String candidateLangs) {
        this.candidateLangs = candidateLangs;
    }
    
    public final void setImage(final AppImageData image) {
        this.image = image;
    }
    
    public final void setMode(final String mode) {
        this.mode = mode;
    }
    
    public final void setSessionUuid(final String sessionUuid) {
        this.sessionUuid = sessionUuid;
    }
    
    public final void setSource(final String source) {
        this.source = source;
    }
    
    public final void setTarget(final String target) {
        this.target = target;
    }
    
    /**
     * No field here is primitive, so every write is guarded by a null check. Example: a
     * default-constructed request writes tags 0, 2, 3, 4 and 5 as empty strings and leaves out tag
     * 1 because image is null.
     */
    @Override
    public final void writeTo(final JceOutputStream jceOutputStream) {
        if (this.sessionUuid != null) {
            jceOutputStream.write(this.sessionUuid, 0);
        }
        if (this.image != null) {
            jceOutputStream.write(this.image, 1);
        }
        if (this.source != null) {
            jceOutputStream.write(this.source, 2);
        }
        if (this.target != null) {
            jceOutputStream.write(this.target, 3);
        }
        if (this.mode != null) {
            jceOutputStream.write(this.mode, 4);
        }
        if (this.candidateLangs != null) {
            jceOutputStream.write(this.candidateLangs, 5);
        }
    }
}
