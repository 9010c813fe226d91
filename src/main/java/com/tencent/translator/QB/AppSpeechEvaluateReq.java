/*
 * Carries a text string, an audio byte array with an int format code, lang, prefer and type
 * strings, a session id, and three more numeric fields as one JCE struct. readFrom and writeTo map
 * these ten fields to tags 0 through 9 in declaration order. On write, the six reference fields
 * are omitted when null and the four primitives are always written. Field initialisers supply the
 * values a fresh instance starts with, and for the primitive fields those values also survive a
 * readFrom whose stream lacks the tag.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppSpeechEvaluateReq extends JceStruct implements Cloneable {
    static byte[] cache_audio = null;
    public String text = "";
    public byte[] audio = null;
    public int audioFormat = 0;
    /**
     * lang starts as "en" and type as "sentence_follow", so a request built with the no-argument
     * constructor already carries these values unless a setter, the full constructor or readFrom
     * replaces them.
     */
    public String lang = "en";
    public String prefer = "";
    public String type = "sentence_follow";
    public String sessionUuid = "";
    /**
     * posBits is a byte and goes through the stream's byte overloads, so a value narrowed from a
     * larger number keeps only its low 8 bits; for example (byte) 261 is stored as 5.
     */
    public byte posBits = (byte) 5;
    public int seq = -1;
    public int offset = -1;

    static {
        cache_audio = new byte[1];
        cache_audio[0] = (byte) 0;
    }

    public AppSpeechEvaluateReq() {
    }

    /**
     * Assigns every field directly with no checks, so null strings or a null audio array are
     * accepted and later omitted by writeTo.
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
        // All ten fields take part in the comparison, which stops at the first field that differs.
        return JceUtil.equals(this.text, appSpeechEvaluateReq.text) && JceUtil.equals(this.audio, appSpeechEvaluateReq.audio) && JceUtil.equals(this.audioFormat, appSpeechEvaluateReq.audioFormat) && JceUtil.equals(this.lang, appSpeechEvaluateReq.lang) && JceUtil.equals(this.prefer, appSpeechEvaluateReq.prefer) && JceUtil.equals(this.type, appSpeechEvaluateReq.type) && JceUtil.equals(this.sessionUuid, appSpeechEvaluateReq.sessionUuid) && JceUtil.equals(this.posBits, appSpeechEvaluateReq.posBits) && JceUtil.equals(this.seq, appSpeechEvaluateReq.seq) && JceUtil.equals(this.offset, appSpeechEvaluateReq.offset);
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
        this.text = jceInputStream.readString(0, false);
        // The audio payload is read as a raw byte array under tag 1 rather than through a template
        // object.
        this.audio = jceInputStream.readBytes(1, false);
        // For each primitive, the field's current value is the fallback when the tag is missing.
        // On a fresh instance, a stream carrying only tags 0 and 1 leaves audioFormat 0, posBits
        // 5, seq -1 and offset -1.
        this.audioFormat = jceInputStream.read(this.audioFormat, 2, false);
        this.lang = jceInputStream.readString(3, false);
        this.prefer = jceInputStream.readString(4, false);
        this.type = jceInputStream.readString(5, false);
        this.sessionUuid = jceInputStream.readString(6, false);
        this.posBits = jceInputStream.read(this.posBits, 7, false);
        this.seq = jceInputStream.read(this.seq, 8, false);
        this.offset = jceInputStream.read(this.offset, 9, false);
    }

    @Override
    public final void writeTo(JceOutputStream output) {
        // Each reference field is null-checked so that its tag is simply absent from the output;
        // tags go out in ascending order 0 to 9 to match readFrom.
        if (this.text != null) {
            output.write(this.text, 0);
        }
        if (this.audio != null) {
            output.write(this.audio, 1);
        }
        // audioFormat is an int and is written every time, even at its initial 0.
        output.write(this.audioFormat, 2);
        if (this.lang != null) {
            output.write(this.lang, 3);
        }
        if (this.prefer != null) {
            output.write(this.prefer, 4);
        }
        if (this.type != null) {
            output.write(this.type, 5);
        }
        if (this.sessionUuid != null) {
            output.write(this.sessionUuid, 6);
        }
        // The byte and the two ints are written unconditionally, so seq and offset reach the
        // stream as -1 when never set.
        output.write(this.posBits, 7);
        output.write(this.seq, 8);
        output.write(this.offset, 9);
    }

    @Override
    public final void display(StringBuilder stringBuilder, int i) {
        JceDisplayer displayer = new JceDisplayer(stringBuilder, i);
        displayer.display(this.text, "text");
        displayer.display(this.audio, "audio");
        displayer.display(this.audioFormat, "audioFormat");
        displayer.display(this.lang, "lang");
        displayer.display(this.prefer, "prefer");
        displayer.display(this.type, "type");
        displayer.display(this.sessionUuid, "sessionUuid");
        displayer.display(this.posBits, "posBits");
        displayer.display(this.seq, "seq");
        displayer.display(this.offset, "offset");
    }

    @Override
    public final void displaySimple(StringBuilder stringBuilder, int i) {
        // Values are joined in tag order with true on each but the last, so offset ends the line
        // without a trailing separator.
        JceDisplayer displayer = new JceDisplayer(stringBuilder, i);
        displayer.displaySimple(this.text, true);
        displayer.displaySimple(this.audio, true);
        displayer.displaySimple(this.audioFormat, true);
        displayer.displaySimple(this.lang, true);
        displayer.displaySimple(this.prefer, true);
        displayer.displaySimple(this.type, true);
        displayer.displaySimple(this.sessionUuid, true);
        displayer.displaySimple(this.posBits, true);
        displayer.displaySimple(this.seq, true);
        displayer.displaySimple(this.offset, false);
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

    /**
     * Stores the caller's array reference itself, so later changes to that array show up in this
     * request and in the next writeTo.
     */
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
