/*
 * Bundles three nested request structs (an AppSpeechRecognizeReq, an AppTextTranslateReq and an
 * AppTtsReq) with one session id string into a single JCE struct under tags 0 to 3. Each nested
 * request is null by default and writeTo encodes only the ones that are set, so a caller can send
 * any subset of the three. readFrom reads all four tags as optional. The three static prototypes
 * tell the decoder which struct class belongs to each tag.
 */
package com.tencent.translator.entity;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppSpeech2SpeechReq extends JceStruct implements Cloneable {
    /**
     * Prototypes are built in field initializers instead of a static block, one per nested tag,
     * and are used only by readFrom.
     */
    static AppSpeechRecognizeReq cache_speechReq = new AppSpeechRecognizeReq();
    static AppTextTranslateReq cache_translateReq = new AppTextTranslateReq();
    static AppTtsReq cache_ttsReq = new AppTtsReq();
    public String sessionUuid = "";
    /**
     * Null unless set through the setter or constructor; while null, tag 1 is left out of writeTo.
     */
    public AppSpeechRecognizeReq speechReq = null;
    public AppTextTranslateReq translateReq = null;
    public AppTtsReq ttsReq = null;

    @Override
    public final Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return obj;
    }

    public final String fullClassName() {
        return "translatorapp.QB.AppSpeech2SpeechReq";
    }

    public final String className() {
        return "QB.AppSpeech2SpeechReq";
    }

    @Override
    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sessionUuid, "sessionUuid");
        // Nested structs are rendered one entry per field, in tag order.
        jceDisplayer.display(this.speechReq, "speechReq");
        jceDisplayer.display(this.translateReq, "translateReq");
        jceDisplayer.display(this.ttsReq, "ttsReq");
    }

    @Override
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.sessionUuid, true);
        jceDisplayer.displaySimple(this.speechReq, true);
        jceDisplayer.displaySimple(this.translateReq, true);
        // Only ttsReq, the last field, passes false, so the compact output ends without a
        // separator.
        jceDisplayer.displaySimple(this.ttsReq, false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        AppSpeech2SpeechReq appSpeech2SpeechReq = (AppSpeech2SpeechReq) obj;
        // The result is true only if all four fields, nested requests included, match under
        // JceUtil.equals.
        if (JceUtil.equals(this.sessionUuid, appSpeech2SpeechReq.sessionUuid) && JceUtil.equals(this.speechReq, appSpeech2SpeechReq.speechReq) && JceUtil.equals(this.translateReq, appSpeech2SpeechReq.translateReq) && JceUtil.equals(this.ttsReq, appSpeech2SpeechReq.ttsReq)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Prints a stack trace and returns 0 on every call, whatever the field values.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final String getSessionUuid() {
        return this.sessionUuid;
    }

    public final void setSessionUuid(String sessionUuid) {
        this.sessionUuid = sessionUuid;
    }

    public final AppSpeechRecognizeReq getSpeechReq() {
        return this.speechReq;
    }

    public final void setSpeechReq(AppSpeechRecognizeReq speechReq) {
        this.speechReq = speechReq;
    }

    public final AppTextTranslateReq getTranslateReq() {
        return this.translateReq;
    }

    public final void setTranslateReq(AppTextTranslateReq translateReq) {
        this.translateReq = translateReq;
    }

    public final AppTtsReq getTtsReq() {
        return this.ttsReq;
    }

    public final void setTtsReq(AppTtsReq ttsReq) {
        this.ttsReq = ttsReq;
    }

    public AppSpeech2SpeechReq() {
    }

    /**
     * Any argument may be null; a null request is simply omitted when the struct is written.
     */
    public AppSpeech2SpeechReq(String sessionUuid, AppSpeechRecognizeReq speechReq, AppTextTranslateReq translateReq, AppTtsReq ttsReq) {
        this.sessionUuid = sessionUuid;
        this.speechReq = speechReq;
        this.translateReq = translateReq;
        this.ttsReq = ttsReq;
    }

    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        // Writes follow tag order; for example, with only speechReq and ttsReq set besides the
        // session id, the stream gets tags 0, 1 and 3.
        if (this.sessionUuid != null) {
            jceOutputStream.write(this.sessionUuid, 0);
        }
        if (this.speechReq != null) {
            jceOutputStream.write(this.speechReq, 1);
        }
        if (this.translateReq != null) {
            jceOutputStream.write(this.translateReq, 2);
        }
        if (this.ttsReq != null) {
            jceOutputStream.write(this.ttsReq, 3);
        }
    }

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        this.sessionUuid = jceInputStream.readString(0, false);
        // The casts assume each tag decodes to the prototype's class, and the tag numbers here
        // must stay the same as in writeTo.
        this.speechReq = (AppSpeechRecognizeReq) jceInputStream.read(cache_speechReq, 1, false);
        this.translateReq = (AppTextTranslateReq) jceInputStream.read(cache_translateReq, 2, false);
        this.ttsReq = (AppTtsReq) jceInputStream.read(cache_ttsReq, 3, false);
    }
}
