/*
 * Bundles a session string with up to three nested request structs and encodes them as JCE tags 0
 * to 3. readFrom decodes each nested struct with the help of a static prototype of its type, and
 * writeTo omits any nested part that is null, so one message can carry any subset of the three.
 * The nested AppSpeechRecognizeReq is encoded by its own writeTo and readFrom inside this
 * message's stream, and the other two parts are handled through the same calls on their types.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppSpeechTranslateReq extends JceStruct implements Cloneable {
    /**
     * Static prototypes handed to the read calls in readFrom so the stream knows which struct type
     * each tag holds; one set serves every instance of this class.
     */
    static AppSpeechRecognizeReq cache_speechReq = new AppSpeechRecognizeReq();
    static AppTextTranslateReq cache_translateReq = new AppTextTranslateReq();
    static AppTtsReq cache_ttsReq = new AppTtsReq();
    public String sessionUuid = "";
    /**
     * Nested parts start null, so a message from the no-arg constructor writes only tag 0.
     */
    public AppSpeechRecognizeReq speechReq = null;
    public AppTextTranslateReq translateReq = null;
    public AppTtsReq ttsReq = null;

    public AppSpeechTranslateReq() {
    }

    /**
     * Keeps the nested objects by reference, so changing one of them afterwards changes what this
     * message encodes.
     */
    public AppSpeechTranslateReq(String sessionUuid, AppSpeechRecognizeReq speechReq, AppTextTranslateReq translateReq, AppTtsReq ttsReq) {
        this.sessionUuid = sessionUuid;
        this.speechReq = speechReq;
        this.translateReq = translateReq;
        this.ttsReq = ttsReq;
    }

    public final String className() {
        return "QB.AppSpeechTranslateReq";
    }

    /**
     * Shallow copy through Object.clone: the copy points at the same nested request objects, so
     * editing speechReq through either one shows in both. Returns null if cloning throws.
     */
    @Override // java.lang.Object
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    /**
     * Appends the session string and each nested struct under its field name, in tag order, at
     * level i.
     */
    @Override // com.qq.taf.jce.JceStruct
    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sessionUuid, "sessionUuid");
        jceDisplayer.display(this.speechReq, "speechReq");
        jceDisplayer.display(this.translateReq, "translateReq");
        jceDisplayer.display(this.ttsReq, "ttsReq");
    }

    /**
     * Appends values only; every call but the last passes true, so no separator follows ttsReq.
     */
    @Override // com.qq.taf.jce.JceStruct
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.sessionUuid, true);
        jceDisplayer.displaySimple(this.speechReq, true);
        jceDisplayer.displaySimple(this.translateReq, true);
        jceDisplayer.displaySimple(this.ttsReq, false);
    }

    /**
     * Null gives false; other arguments are cast to this class without a check. The session string
     * is compared first, then the three nested parts in tag order, stopping at the first that
     * differs.
     */
    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        AppSpeechTranslateReq appSpeechTranslateReq = (AppSpeechTranslateReq) obj;
        return JceUtil.equals(this.sessionUuid, appSpeechTranslateReq.sessionUuid) && JceUtil.equals(this.speechReq, appSpeechTranslateReq.speechReq) && JceUtil.equals(this.translateReq, appSpeechTranslateReq.translateReq) && JceUtil.equals(this.ttsReq, appSpeechTranslateReq.ttsReq);
    }

    public final String fullClassName() {
        return "com.tencent.translator.QB.AppSpeechTranslateReq";
    }

    public final String getSessionUuid() {
        return this.sessionUuid;
    }

    public final AppSpeechRecognizeReq getSpeechReq() {
        return this.speechReq;
    }

    public final AppTextTranslateReq getTranslateReq() {
        return this.translateReq;
    }

    public final AppTtsReq getTtsReq() {
        return this.ttsReq;
    }

    /**
     * Prints a stack trace and returns 0 for every instance, as AppSpeechRecognizeReq does.
     */
    @Override // java.lang.Object
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Reads tags 0 to 3 in ascending order, none required. Each nested tag is decoded with the
     * matching static prototype and the result is cast back to its declared type.
     */
    @Override // com.qq.taf.jce.JceStruct
    public final void readFrom(JceInputStream jceInputStream) {
        this.sessionUuid = jceInputStream.readString(0, false);
        this.speechReq = (AppSpeechRecognizeReq) jceInputStream.read(cache_speechReq, 1, false);
        this.translateReq = (AppTextTranslateReq) jceInputStream.read(cache_translateReq, 2, false);
        this.ttsReq = (AppTtsReq) jceInputStream.read(cache_ttsReq, 3, false);
    }

    public final void setSessionUuid(String sessionUuid) {
        this.sessionUuid = sessionUuid;
    }

    public final void setSpeechReq(AppSpeechRecognizeReq appSpeechRecognizeReq) {
        this.speechReq = appSpeechRecognizeReq;
    }

    public final void setTranslateReq(AppTextTranslateReq appTextTranslateReq) {
        this.translateReq = appTextTranslateReq;
    }

    public final void setTtsReq(AppTtsReq appTtsReq) {
        this.ttsReq = appTtsReq;
    }

    /**
     * The session string and each nested part are written only when non-null; each nested part
     * present goes out as a nested struct under its tag. A message holding only speechReq carries
     * tags 0 and 1.
     */
    @Override // com.qq.taf.jce.JceStruct
    public final void writeTo(JceOutputStream jceOutputStream) {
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
}
