/*
 * Bundles a session string with up to three nested reply structs and encodes them as JCE tags 0 to
 * 3. readFrom decodes each nested reply with the help of a static prototype of its type, and
 * writeTo omits any part that is null, so a reply may hold any subset of the three. The nested
 * AppSpeechRecognizeRsp handles its own ten fields through its readFrom and writeTo, and the other
 * two parts go through the same calls on their own types.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppSpeechTranslateRsp extends JceStruct implements Cloneable {
    /**
     * Static prototypes passed to the read calls in readFrom to name the struct type at each tag;
     * these three objects are shared by every instance.
     */
    static AppSpeechRecognizeRsp cache_speechRsp = new AppSpeechRecognizeRsp();
    static AppTextTranslateRsp cache_translateRsp = new AppTextTranslateRsp();
    static AppTtsRsp cache_ttsRsp = new AppTtsRsp();
    public String sessionUuid = "";
    /**
     * Nested parts start null, so a reply from the no-arg constructor encodes only tag 0.
     */
    public AppSpeechRecognizeRsp speechRsp = null;
    public AppTextTranslateRsp translateRsp = null;
    public AppTtsRsp ttsRsp = null;

    public AppSpeechTranslateRsp() {
    }

    /**
     * Keeps the nested replies by reference, so changes made to them later are reflected in this
     * reply.
     */
    public AppSpeechTranslateRsp(String sessionUuid, AppSpeechRecognizeRsp speechRsp, AppTextTranslateRsp translateRsp, AppTtsRsp ttsRsp) {
        this.sessionUuid = sessionUuid;
        this.speechRsp = speechRsp;
        this.translateRsp = translateRsp;
        this.ttsRsp = ttsRsp;
    }

    public final String className() {
        return "QB.AppSpeechTranslateRsp";
    }

    /**
     * Shallow copy through Object.clone: the copy shares its nested reply objects with the
     * original, so a change to speechRsp through one is seen through the other. Returns null if
     * cloning throws.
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
     * Appends the session string and the three nested replies under their field names, in tag
     * order, at level i.
     */
    @Override // com.qq.taf.jce.JceStruct
    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sessionUuid, "sessionUuid");
        jceDisplayer.display(this.speechRsp, "speechRsp");
        jceDisplayer.display(this.translateRsp, "translateRsp");
        jceDisplayer.display(this.ttsRsp, "ttsRsp");
    }

    /**
     * Appends values only; true on all calls except ttsRsp, so no separator follows the final
     * value.
     */
    @Override // com.qq.taf.jce.JceStruct
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.sessionUuid, true);
        jceDisplayer.displaySimple(this.speechRsp, true);
        jceDisplayer.displaySimple(this.translateRsp, true);
        jceDisplayer.displaySimple(this.ttsRsp, false);
    }

    /**
     * Null gives false; other arguments are cast to this class unchecked. Comparison runs through
     * sessionUuid and then the nested replies in tag order, stopping at the first mismatch.
     */
    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        AppSpeechTranslateRsp appSpeechTranslateRsp = (AppSpeechTranslateRsp) obj;
        return JceUtil.equals(this.sessionUuid, appSpeechTranslateRsp.sessionUuid) && JceUtil.equals(this.speechRsp, appSpeechTranslateRsp.speechRsp) && JceUtil.equals(this.translateRsp, appSpeechTranslateRsp.translateRsp) && JceUtil.equals(this.ttsRsp, appSpeechTranslateRsp.ttsRsp);
    }

    public final String fullClassName() {
        return "com.tencent.translator.QB.AppSpeechTranslateRsp";
    }

    public final String getSessionUuid() {
        return this.sessionUuid;
    }

    public final AppSpeechRecognizeRsp getSpeechRsp() {
        return this.speechRsp;
    }

    public final AppTextTranslateRsp getTranslateRsp() {
        return this.translateRsp;
    }

    public final AppTtsRsp getTtsRsp() {
        return this.ttsRsp;
    }

    /**
     * Prints a stack trace and returns 0 for every instance, as AppSpeechRecognizeRsp does.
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
     * Reads tags 0 to 3 in ascending order, none required; each nested tag is decoded with its
     * static prototype and the result is cast back to the declared type.
     */
    @Override // com.qq.taf.jce.JceStruct
    public final void readFrom(JceInputStream jceInputStream) {
        this.sessionUuid = jceInputStream.readString(0, false);
        this.speechRsp = (AppSpeechRecognizeRsp) jceInputStream.read(cache_speechRsp, 1, false);
        this.translateRsp = (AppTextTranslateRsp) jceInputStream.read(cache_translateRsp, 2, false);
        this.ttsRsp = (AppTtsRsp) jceInputStream.read(cache_ttsRsp, 3, false);
    }

    public final void setSessionUuid(String sessionUuid) {
        this.sessionUuid = sessionUuid;
    }

    public final void setSpeechRsp(AppSpeechRecognizeRsp appSpeechRecognizeRsp) {
        this.speechRsp = appSpeechRecognizeRsp;
    }

    public final void setTranslateRsp(AppTextTranslateRsp appTextTranslateRsp) {
        this.translateRsp = appTextTranslateRsp;
    }

    public final void setTtsRsp(AppTtsRsp appTtsRsp) {
        this.ttsRsp = appTtsRsp;
    }

    /**
     * Only non-null parts are written, each nested reply as a struct under its tag. A reply
     * holding only translateRsp carries tags 0 and 2, and the reader sees tags 1 and 3 as absent.
     */
    @Override // com.qq.taf.jce.JceStruct
    public final void writeTo(JceOutputStream jceOutputStream) {
        if (this.sessionUuid != null) {
            jceOutputStream.write(this.sessionUuid, 0);
        }
        if (this.speechRsp != null) {
            jceOutputStream.write(this.speechRsp, 1);
        }
        if (this.translateRsp != null) {
            jceOutputStream.write(this.translateRsp, 2);
        }
        if (this.ttsRsp != null) {
            jceOutputStream.write(this.ttsRsp, 3);
        }
    }
}
