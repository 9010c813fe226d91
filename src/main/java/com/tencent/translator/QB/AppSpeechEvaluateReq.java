package com.tencent.translator.QB;

import com.qq.taf.a.c_2;
import com.qq.taf.a.e_2;
import com.qq.taf.a.f;
import com.qq.taf.a.g;
import com.qq.taf.a.h;

/**
 * Speech evaluation request holding the text, the recorded audio and its options. Fields are
 * tagged 0 to 9 in declaration order, in both readFrom and writeTo.
 */
public final class AppSpeechEvaluateReq extends g implements Cloneable {
    static byte[] cache_audio = null;
    public String text = "";
    public byte[] audio = null;
    public int audioFormat = 0;
    public String lang = "en";
    public String prefer = "";
    public String type = "sentence_follow";
    public String sessionUuid = "";
    public byte posBits = (byte) 5;
    /**
     * seq and offset start at -1 and are written without a null check. An unset request therefore
     * sends -1 for both instead of leaving them out.
     */
    public int seq = -1;
    public int offset = -1;

    static {
        cache_audio = new byte[1];
        cache_audio[0] = (byte) 0;
    }

    public AppSpeechEvaluateReq() {
    }

    /**
     * This constructor applies none of the field defaults. A null lang, prefer, type or
     * sessionUuid passed here leaves that tag out of writeTo.
     */
    public AppSpeechEvaluateReq(String text, byte[] audio, int audioFormat, String lang, String prefer, String type,
            String sessionUuid, byte posBits, int seq, int offset) {
        this.text = text;
        this.audio = audio;
        this.audioFormat = audioFormat;
        this.lang = lang;
        this.prefer = prefer;
        this.type = type;
        this.sessionUuid = sessionUuid;
        this.posBits = posBits;
        this.seq = seq;
        this.offset = offset;
    }

    public final String className() {
        return "QB.AppSpeechEvaluateReq";
    }

    public final String fullClassName() {
        return "com.tencent.translator.QB.AppSpeechEvaluateReq";
    }

    @Override
    public final Object clone() {
        try {
            // Returns null instead of throwing if cloning is refused, so check the result before
            // use.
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
        AppSpeechEvaluateReq appSpeechEvaluateReq = (AppSpeechEvaluateReq) obj;
        return h.a(this.text, appSpeechEvaluateReq.text) && h.a(this.audio, appSpeechEvaluateReq.audio) && h.a(this.audioFormat, appSpeechEvaluateReq.audioFormat) && h.a(this.lang, appSpeechEvaluateReq.lang) && h.a(this.prefer, appSpeechEvaluateReq.prefer) && h.a(this.type, appSpeechEvaluateReq.type) && h.a(this.sessionUuid, appSpeechEvaluateReq.sessionUuid) && h.a(this.posBits, appSpeechEvaluateReq.posBits) && h.a(this.seq, appSpeechEvaluateReq.seq) && h.a(this.offset, appSpeechEvaluateReq.offset);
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
        this.text = jceInputStream.b(0, false);
        this.audio = jceInputStream.c(1, false);
        // Primitive reads pass the field's current value with the tag. On a new instance those
        // values are 0, 5, -1 and -1 for audioFormat, posBits, seq and offset.
        this.audioFormat = jceInputStream.a(this.audioFormat, 2, false);
        this.lang = jceInputStream.b(3, false);
        this.prefer = jceInputStream.b(4, false);
        this.type = jceInputStream.b(5, false);
        this.sessionUuid = jceInputStream.b(6, false);
        this.posBits = jceInputStream.a(this.posBits, 7, false);
        this.seq = jceInputStream.a(this.seq, 8, false);
        this.offset = jceInputStream.a(this.offset, 9, false);
    }

    @Override
    public final void writeTo(f output) {
        if (this.text != null) {
            output.a(this.text, 0);
        }
        // audio is left out when null, but audioFormat is always written. A request without audio
        // still carries format 0 unless it is set.
        if (this.audio != null) {
            output.a(this.audio, 1);
        }
        output.a(this.audioFormat, 2);
        if (this.lang != null) {
            output.a(this.lang, 3);
        }
        if (this.prefer != null) {
            output.a(this.prefer, 4);
        }
        if (this.type != null) {
            output.a(this.type, 5);
        }
        if (this.sessionUuid != null) {
            output.a(this.sessionUuid, 6);
        }
        // posBits, seq and offset are written on every call, even at their defaults.
        output.a(this.posBits, 7);
        output.a(this.seq, 8);
        output.a(this.offset, 9);
    }

    @Override
    public final void display(StringBuilder stringBuilder, int i) {
        c_2 displayer = new c_2(stringBuilder, i);
        displayer.a(this.text, "text");
        displayer.a(this.audio, "audio");
        displayer.a(this.audioFormat, "audioFormat");
        displayer.a(this.lang, "lang");
        displayer.a(this.prefer, "prefer");
        displayer.a(this.type, "type");
        displayer.a(this.sessionUuid, "sessionUuid");
        displayer.a(this.posBits, "posBits");
        displayer.a(this.seq, "seq");
        displayer.a(this.offset, "offset");
    }

    @Override
    public final void displaySimple(StringBuilder stringBuilder, int i) {
        c_2 displayer = new c_2(stringBuilder, i);
        displayer.a(this.text, true);
        displayer.a(this.audio, true);
        displayer.a(this.audioFormat, true);
        displayer.a(this.lang, true);
        displayer.a(this.prefer, true);
        displayer.a(this.type, true);
        displayer.a(this.sessionUuid, true);
        displayer.a(this.posBits, true);
        displayer.a(this.seq, true);
        // Only the last field passes false, and any field added after it must keep that pattern.
        displayer.a(this.offset, false);
    }

    public final byte[] getAudio() {
        return audio;
    }

    public final int getAudioFormat() {
        return audioFormat;
    }

    public final String getLang() {
        return lang;
    }

    public final int getOffset() {
        return offset;
    }

    public final byte getPosBits() {
        return posBits;
    }

    public final String getPrefer() {
        return prefer;
    }

    public final int getSeq() {
        return seq;
    }

    public final String getSessionUuid() {
        return sessionUuid;
    }

    public final String getText() {
        return text;
    }

    public final String getType() {
        return type;
    }

    public final void setAudio(byte[] audio) {
        this.audio = audio;
    }

    public final void setAudioFormat(int audioFormat) {
        this.audioFormat = audioFormat;
    }

    public final void setLang(String lang) {
        this.lang = lang;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    public final void setPosBits(byte posBits) {
        this.posBits = posBits;
    }

    public final void setPrefer(String prefer) {
        this.prefer = prefer;
    }

    public final void setSeq(int seq) {
        this.seq = seq;
    }

    public final void setSessionUuid(String sessionUuid) {
        this.sessionUuid = sessionUuid;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
