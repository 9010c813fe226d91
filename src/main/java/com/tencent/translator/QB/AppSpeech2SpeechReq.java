package com.tencent.translator.QB;

import com.qq.taf.a.c_2;
import com.qq.taf.a.e_2;
import com.qq.taf.a.f;
import com.qq.taf.a.g;
import com.qq.taf.a.h;

/**
 * Combines a recognize, a translate and a TTS sub-request under one session id. The tags are
 * sessionUuid 0, speechReq 1, translateReq 2 and ttsReq 3.
 */
public final class AppSpeech2SpeechReq extends g implements Cloneable {
    /**
     * These template instances are created once at class load. readFrom passes them for the nested
     * fields, so every call shares them.
     */
    static AppSpeechRecognizeReq cache_speechReq = new AppSpeechRecognizeReq();
    static AppTextTranslateReq cache_translateReq = new AppTextTranslateReq();
    static AppTtsReq cache_ttsReq = new AppTtsReq();
    public String sessionUuid = "";
    public AppSpeechRecognizeReq speechReq = null;
    public AppTextTranslateReq translateReq = null;
    /**
     * All three sub-requests start as null, and writeTo leaves out null ones. A request can
     * therefore carry any subset of them.
     */
    public AppTtsReq ttsReq = null;

    public AppSpeech2SpeechReq() {
    }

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
            // Returns null when cloning is refused, so callers must handle a null result.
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
        return h.a(this.sessionUuid, appSpeech2SpeechReq.sessionUuid) && h.a(this.speechReq, appSpeech2SpeechReq.speechReq) && h.a(this.translateReq, appSpeech2SpeechReq.translateReq) && h.a(this.ttsReq, appSpeech2SpeechReq.ttsReq);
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
    public final void readFrom(e_2 jceInputStream) {
        this.sessionUuid = jceInputStream.b(0, false);
        // Each cast relies on its template having the field's own type. The tags must stay in step
        // with writeTo.
        this.speechReq = (AppSpeechRecognizeReq) jceInputStream.a(cache_speechReq, 1, false);
        this.translateReq = (AppTextTranslateReq) jceInputStream.a(cache_translateReq, 2, false);
        this.ttsReq = (AppTtsReq) jceInputStream.a(cache_ttsReq, 3, false);
    }

    @Override
    public final void writeTo(f output) {
        // Each null field is omitted, so an empty request writes no tags at all.
        if (this.sessionUuid != null) {
            output.a(this.sessionUuid, 0);
        }
        if (this.speechReq != null) {
            output.a(this.speechReq, 1);
        }
        if (this.translateReq != null) {
            output.a(this.translateReq, 2);
        }
        if (this.ttsReq != null) {
            output.a(this.ttsReq, 3);
        }
    }

    @Override
    public final void display(StringBuilder stringBuilder, int i) {
        c_2 displayer = new c_2(stringBuilder, i);
        displayer.a(this.sessionUuid, "sessionUuid");
        displayer.a(this.speechReq, "speechReq");
        displayer.a(this.translateReq, "translateReq");
        displayer.a(this.ttsReq, "ttsReq");
    }

    @Override
    public final void displaySimple(StringBuilder stringBuilder, int i) {
        c_2 displayer = new c_2(stringBuilder, i);
        displayer.a(this.sessionUuid, true);
        displayer.a(this.speechReq, true);
        displayer.a(this.translateReq, true);
        displayer.a(this.ttsReq, false);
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
