/*
 * Pairs an image recognition request with a batch text translation request under one session id.
 * writeTo puts sessionUuid, imageReq and translateReq under JCE tags 0, 1 and 2 and skips any that
 * are null. readFrom reads those same tags back, using static default instances as decoding
 * templates. The other members render the fields as text, compare them and report the type's
 * names.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppImageTranslateReq extends JceStruct implements Cloneable {
    /**
     * Static templates shared by all instances; readFrom hands them to the decoder as the struct
     * prototypes for tags 1 and 2.
     */
    static AppImageRecognizeReq cache_imageReq = new AppImageRecognizeReq();
    static AppBatchTextTranslateReq cache_translateReq = new AppBatchTextTranslateReq();
    /**
     * Null until set or decoded; a null nested request is left out of the encoded form.
     */
    public AppImageRecognizeReq imageReq = null;
    public String sessionUuid = "";
    public AppBatchTextTranslateReq translateReq = null;

    public AppImageTranslateReq() {
    }

    /**
     * Arguments follow tag order (0, 1, 2), not field declaration order.
     */
    public AppImageTranslateReq(String sessionUuid, AppImageRecognizeReq imageReq, AppBatchTextTranslateReq translateReq) {
        this.sessionUuid = sessionUuid;
        this.imageReq = imageReq;
        this.translateReq = translateReq;
    }

    @Override
    public final Object clone() {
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

    public final AppImageRecognizeReq getImageReq() {
        return this.imageReq;
    }

    public final void setImageReq(AppImageRecognizeReq imageReq) {
        this.imageReq = imageReq;
    }

    public final AppBatchTextTranslateReq getTranslateReq() {
        return this.translateReq;
    }

    public final void setTranslateReq(AppBatchTextTranslateReq translateReq) {
        this.translateReq = translateReq;
    }

    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        // Tags are written in ascending order from 0 to 2, matching readFrom; any field that is
        // null is omitted.
        String sessionUuid = this.sessionUuid;
        if (sessionUuid != null) {
            jceOutputStream.write(sessionUuid, 0);
        }
        AppImageRecognizeReq imageReq = this.imageReq;
        if (imageReq != null) {
            jceOutputStream.write(imageReq, 1);
        }
        AppBatchTextTranslateReq translateReq = this.translateReq;
        if (translateReq != null) {
            jceOutputStream.write(translateReq, 2);
        }
    }

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        // All three tags are read as optional, so a payload that carries only a session id still
        // decodes.
        this.sessionUuid = jceInputStream.readString(0, false);
        // The decoder reads a struct of the template's type for tag 1; the cast narrows its result
        // back to the field's type.
        this.imageReq = (AppImageRecognizeReq) jceInputStream.read(cache_imageReq, 1, false);
        this.translateReq = (AppBatchTextTranslateReq) jceInputStream.read(cache_translateReq, 2, false);
    }

    @Override
    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sessionUuid, "sessionUuid");
        jceDisplayer.display(this.imageReq, "imageReq");
        jceDisplayer.display(this.translateReq, "translateReq");
    }

    @Override
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.sessionUuid, true);
        jceDisplayer.displaySimple(this.imageReq, true);
        // Only the last field passes false, so no separator follows the final value.
        jceDisplayer.displaySimple(this.translateReq, false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        AppImageTranslateReq appImageTranslateReq = (AppImageTranslateReq) obj;
        // The objects are equal when the session id and both nested requests match under
        // JceUtil.equals.
        return JceUtil.equals(this.sessionUuid, appImageTranslateReq.sessionUuid) && JceUtil.equals(this.imageReq, appImageTranslateReq.imageReq) && JceUtil.equals(this.translateReq, appImageTranslateReq.translateReq);
    }

    @Override
    public final int hashCode() {
        try {
            // Every call prints a stack trace and yields 0, so all instances share one hash value.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final String className() {
        // Module-qualified short name; fullClassName adds the Java package.
        return "QB.AppImageTranslateReq";
    }

    public final String fullClassName() {
        return "com.tencent.translator.QB.AppImageTranslateReq";
    }
}
