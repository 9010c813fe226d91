/*
 * Bundles a session id with three nested request structs, an AppSpeechRecognizeReq, an
 * AppTextTranslateReq and an AppTtsReq, and serialises them as one JCE struct. The session id sits
 * at tag 0, and each nested struct sits under its own tag, 1, 2 or 3. writeTo omits any of the
 * four that is null, and readFrom reads every tag as optional, so a message may carry any subset.
 * The three static cache_ instances are shared by all instances and serve as type templates for
 * the nested reads.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppSpeech2SpeechReq extends JceStruct implements Cloneable {
    /**
     * Passed to the reads in readFrom as templates telling the stream which struct type to build
     * for tags 1, 2 and 3.
     */
    static AppSpeechRecognizeReq cache_speechReq = new AppSpeechRecognizeReq();
    static AppTextTranslateReq cache_translateReq = new AppTextTranslateReq();
    static AppTtsReq cache_ttsReq = new AppTtsReq();
    public String sessionUuid = "";
    public AppSpeechRecognizeReq speechReq = null;
    public AppTextTranslateReq translateReq = null;
    public AppTtsReq ttsReq = null;

    public AppSpeech2SpeechReq() {
    }

    /**
     * Stores the given references as they are; any argument may be null, and writeTo will then
     * leave that tag out.
     */
    public AppSpeech2SpeechReq(String sessionUuid, AppSpeechRecognizeReq speechReq, AppTextTranslateReq translateReq,
            AppTtsReq ttsReq) {
        this.sessionUuid = sessionUuid;
        this.speechReq = speechReq;
        this.translateReq = translateReq;
        this.ttsReq = ttsReq;
    }

    public final String className() {
        return "QB.AppSpeech2SpeechReq";
    }

    public final String fullClassName() {
        return "com.tencent.translator.QB.AppSpeech2SpeechReq";
    }

    @Override
    public final Object clone() {
        try {
            // Returns null if the superclass clone throws CloneNotSupportedException.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        AppSpeech2SpeechReq appSpeech2SpeechReq = (AppSpeech2SpeechReq) obj;
        // All four fields must match for a true result, and the first mismatch short-circuits the
        // remaining comparisons.
        return JceUtil.equals(this.sessionUuid, appSpeech2SpeechReq.sessionUuid) && JceUtil.equals(this.speechReq, appSpeech2SpeechReq.speechReq) && JceUtil.equals(this.translateReq, appSpeech2SpeechReq.translateReq) && JceUtil.equals(this.ttsReq, appSpeech2SpeechReq.ttsReq);
    }

    // No key fields are defined, so hashing is not supported
    @Override
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        this.sessionUuid = jceInputStream.readString(0, false);
        // Each nested struct is decoded from its tag using the matching cache_ template; the cast
        // back to the concrete type depends on the template having that type.
        this.speechReq = (AppSpeechRecognizeReq) jceInputStream.read(cache_speechReq, 1, false);
        this.translateReq = (AppTextTranslateReq) jceInputStream.read(cache_translateReq, 2, false);
        this.ttsReq = (AppTtsReq) jceInputStream.read(cache_ttsReq, 3, false);
    }

    @Override
    public final void writeTo(JceOutputStream output) {
        // Tags are written in ascending order, matching the order readFrom consumes them. A null
        // field is skipped: a request with a non-null sessionUuid and only speechReq set emits
        // tags 0 and 1 and nothing else.
        if (this.sessionUuid != null) {
            output.write(this.sessionUuid, 0);
        }
        if (this.speechReq != null) {
            output.write(this.speechReq, 1);
        }
        if (this.translateReq != null) {
            output.write(this.translateReq, 2);
        }
        if (this.ttsReq != null) {
            output.write(this.ttsReq, 3);
        }
    }

    @Override
    public final void display(StringBuilder stringBuilder, int i) {
        JceDisplayer displayer = new JceDisplayer(stringBuilder, i);
        displayer.display(this.sessionUuid, "sessionUuid");
        displayer.display(this.speechReq, "speechReq");
        displayer.display(this.translateReq, "translateReq");
        displayer.display(this.ttsReq, "ttsReq");
    }

    @Override
    public final void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer displayer = new JceDisplayer(stringBuilder, i);
        // Every field but ttsReq passes true, marking that another value follows it.
        displayer.displaySimple(this.sessionUuid, true);
        displayer.displaySimple(this.speechReq, true);
        displayer.displaySimple(this.translateReq, true);
        displayer.displaySimple(this.ttsReq, false);
    }

    public final String getSessionUuid() {
        return sessionUuid;
    }

    public final AppSpeechRecognizeReq getSpeechReq() {
        return speechReq;
    }

    public final AppTextTranslateReq getTranslateReq() {
        return translateReq;
    }

    public final AppTtsReq getTtsReq() {
        return ttsReq;
    }

    public final void setSessionUuid(String sessionUuid) {
        this.sessionUuid = sessionUuid;
    }

    public final void setSpeechReq(AppSpeechRecognizeReq speechReq) {
        this.speechReq = speechReq;
    }

    public final void setTranslateReq(AppTextTranslateReq translateReq) {
        this.translateReq = translateReq;
    }

    public final void setTtsReq(AppTtsReq ttsReq) {
        this.ttsReq = ttsReq;
    }
}
