/*
 * Carries the combined answer to an image translation: a session id, an image recognition reply
 * and a batch text translation reply. writeTo encodes them under JCE tags 0, 1 and 2, leaving out
 * any null part, and readFrom decodes the same tags with static default replies as type templates.
 * display and displaySimple write the fields into a StringBuilder, and equals checks all three.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppImageTranslateRsp extends JceStruct implements Cloneable {
    /**
     * Shared static prototypes that tell the decoder which struct type to read for tag 1 and tag
     * 2.
     */
    static AppImageRecognizeRsp cache_imageRsp = new AppImageRecognizeRsp();
    static AppBatchTextTranslateRsp cache_translateRsp = new AppBatchTextTranslateRsp();
    /**
     * Remains null unless set or decoded, in which case writeTo does not emit tag 1.
     */
    public AppImageRecognizeRsp imageRsp = null;
    public String sessionUuid = "";
    public AppBatchTextTranslateRsp translateRsp = null;

    public AppImageTranslateRsp() {
    }

    /**
     * The parameters run in tag order, with the session id first, unlike the field declarations.
     */
    public AppImageTranslateRsp(String sessionUuid, AppImageRecognizeRsp imageRsp, AppBatchTextTranslateRsp translateRsp) {
        this.sessionUuid = sessionUuid;
        this.imageRsp = imageRsp;
        this.translateRsp = translateRsp;
    }

    @Override
    public final Object clone() {
        // Returns the superclass copy, or null when that copy is refused.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public final String getSessionUuid() {
        return this.sessionUuid;
    }

    public final void setSessionUuid(String sessionUuid) {
        this.sessionUuid = sessionUuid;
    }

    public final AppImageRecognizeRsp getImageRsp() {
        return this.imageRsp;
    }

    public final void setImageRsp(AppImageRecognizeRsp imageRsp) {
        this.imageRsp = imageRsp;
    }

    public final AppBatchTextTranslateRsp getTranslateRsp() {
        return this.translateRsp;
    }

    public final void setTranslateRsp(AppBatchTextTranslateRsp translateRsp) {
        this.translateRsp = translateRsp;
    }

    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        // A null session id or nested reply produces no entry at all, so a reader sees that tag as
        // missing.
        String sessionUuid = this.sessionUuid;
        if (sessionUuid != null) {
            jceOutputStream.write(sessionUuid, 0);
        }
        AppImageRecognizeRsp imageRsp = this.imageRsp;
        if (imageRsp != null) {
            jceOutputStream.write(imageRsp, 1);
        }
        AppBatchTextTranslateRsp translateRsp = this.translateRsp;
        if (translateRsp != null) {
            jceOutputStream.write(translateRsp, 2);
        }
    }

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        // Each tag is optional, so a reply that carries only some of the parts decodes with the
        // rest left as the decoder returns them.
        this.sessionUuid = jceInputStream.readString(0, false);
        // The template fixes the type of struct decoded for tag 1; the cast restores the field
        // type.
        this.imageRsp = (AppImageRecognizeRsp) jceInputStream.read(cache_imageRsp, 1, false);
        this.translateRsp = (AppBatchTextTranslateRsp) jceInputStream.read(cache_translateRsp, 2, false);
    }

    @Override
    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sessionUuid, "sessionUuid");
        jceDisplayer.display(this.imageRsp, "imageRsp");
        jceDisplayer.display(this.translateRsp, "translateRsp");
    }

    @Override
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // true adds a separator after the value; translateRsp passes false as the final field.
        jceDisplayer.displaySimple(this.sessionUuid, true);
        jceDisplayer.displaySimple(this.imageRsp, true);
        jceDisplayer.displaySimple(this.translateRsp, false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        AppImageTranslateRsp appImageTranslateRsp = (AppImageTranslateRsp) obj;
        // Field-wise comparison in tag order; the first differing field ends the check.
        return JceUtil.equals(this.sessionUuid, appImageTranslateRsp.sessionUuid) && JceUtil.equals(this.imageRsp, appImageTranslateRsp.imageRsp) && JceUtil.equals(this.translateRsp, appImageTranslateRsp.translateRsp);
    }

    @Override
    public final int hashCode() {
        try {
            // Prints a stack trace on each call and gives 0 for every object.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final String className() {
        // Names the type with its module prefix; fullClassName gives the package-qualified form.
        return "QB.AppImageTranslateRsp";
    }

    public final String fullClassName() {
        return "com.tencent.translator.QB.AppImageTranslateRsp";
    }
}
