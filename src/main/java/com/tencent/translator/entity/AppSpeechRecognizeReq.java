/*
 * Holds one speech-recognition request as a JCE struct and converts it to and from tagged binary
 * form. writeTo emits each field under a fixed numeric tag from 0 to 8, and readFrom reads the
 * same tags back in the same rising order. The constructor takes its arguments in that tag order,
 * not in field declaration order. display and displaySimple print the fields in that same order,
 * and equals compares them one by one through JceUtil.
 */
package com.tencent.translator.entity;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppSpeechRecognizeReq extends JceStruct implements Cloneable {
    static byte[] cache_data = new byte[1];
    public int audioFormat = 0;
    public String engine = "";
    /**
     * Defaults to null, unlike the string fields, which start empty, so writeTo leaves tag 2 out
     * until an array is set.
     */
    public byte[] data = null;
    public String lang = "";
    public String sessionUuid = "";
    public byte posBits = 0;
    public String mode = "";
    public int seq = 0;
    public int voiceActivity = 0;

    public AppSpeechRecognizeReq() {
    }

    /**
     * Arguments follow the wire tag order, 0 for sessionUuid through 8 for voiceActivity. They are
     * stored without checks, so a null string or array passed here is later omitted by writeTo.
     */
    public AppSpeechRecognizeReq(String sessionUuid, int audioFormat, byte[] data, String lang, byte posBits, String engine, String mode, int seq, int voiceActivity) {
        this.sessionUuid = sessionUuid;
        this.audioFormat = audioFormat;
        this.data = data;
        this.lang = lang;
        this.posBits = posBits;
        this.engine = engine;
        this.mode = mode;
        this.seq = seq;
        this.voiceActivity = voiceActivity;
    }

    public String className() {
        return "QB.AppSpeechRecognizeReq";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // If super.clone throws CloneNotSupportedException, the exception is swallowed and the
            // method returns null.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sessionUuid, "sessionUuid");
        jceDisplayer.display(this.audioFormat, "audioFormat");
        jceDisplayer.display(this.data, "data");
        jceDisplayer.display(this.lang, "lang");
        jceDisplayer.display(this.posBits, "posBits");
        jceDisplayer.display(this.engine, "engine");
        jceDisplayer.display(this.mode, "mode");
        jceDisplayer.display(this.seq, "seq");
        jceDisplayer.display(this.voiceActivity, "voiceActivity");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple(this.sessionUuid, true);
        jceDisplayer.displaySimple(this.audioFormat, true);
        jceDisplayer.displaySimple(this.data, true);
        jceDisplayer.displaySimple(this.lang, true);
        jceDisplayer.displaySimple(this.posBits, true);
        jceDisplayer.displaySimple(this.engine, true);
        jceDisplayer.displaySimple(this.mode, true);
        jceDisplayer.displaySimple(this.seq, true);
        // Only the last field passes false, so no separator follows voiceActivity while every
        // earlier field is followed by one.
        jceDisplayer.displaySimple(this.voiceActivity, false);
    }

    @Override
    public boolean equals(Object obj) {
        // Compares all nine fields with JceUtil.equals in tag order and stops at the first
        // mismatch. A null argument gives false before any field is touched.
        if (obj == null) {
            return false;
        }

        AppSpeechRecognizeReq other = (AppSpeechRecognizeReq) obj;
        return JceUtil.equals(this.sessionUuid, other.sessionUuid) && JceUtil.equals(this.audioFormat, other.audioFormat)
                && JceUtil.equals(this.data, other.data) && JceUtil.equals(this.lang, other.lang)
                && JceUtil.equals(this.posBits, other.posBits) && JceUtil.equals(this.engine, other.engine)
                && JceUtil.equals(this.mode, other.mode) && JceUtil.equals(this.seq, other.seq)
                && JceUtil.equals(this.voiceActivity, other.voiceActivity);
    }

    public String fullClassName() {
        return "translatorapp.QB.AppSpeechRecognizeReq";
    }

    public int getAudioFormat() {
        return this.audioFormat;
    }

    public byte[] getData() {
        return this.data;
    }

    public String getEngine() {
        return this.engine;
    }

    public String getLang() {
        return this.lang;
    }

    public String getMode() {
        return this.mode;
    }

    public byte getPosBits() {
        return this.posBits;
    }

    public int getSeq() {
        return this.seq;
    }

    public String getSessionUuid() {
        return this.sessionUuid;
    }

    public int getVoiceActivity() {
        return this.voiceActivity;
    }

    @Override
    public int hashCode() {
        // Always returns 0: the exception is thrown and caught at once, leaving only a printed
        // stack trace, so every instance gets the same hash.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Tags are read in rising order from 0 to 8, the same order writeTo writes them, and each
        // read is marked optional.
        this.sessionUuid = jceInputStream.readString(0, false);
        // The current field value is passed as the fallback, so a missing tag keeps it. For
        // example, on a fresh instance a missing tag 1 leaves audioFormat at 0.
        this.audioFormat = jceInputStream.read(this.audioFormat, 1, false);
        this.data = jceInputStream.readBytes(2, false);
        this.lang = jceInputStream.readString(3, false);
        this.posBits = jceInputStream.read(this.posBits, 4, false);
        this.engine = jceInputStream.readString(5, false);
        this.mode = jceInputStream.readString(6, false);
        this.seq = jceInputStream.read(this.seq, 7, false);
        this.voiceActivity = jceInputStream.read(this.voiceActivity, 8, false);
    }

    public void setAudioFormat(int audioFormat) {
        this.audioFormat = audioFormat;
    }

    /**
     * Stores the caller's array itself, so later changes to that array show up in the next writeTo
     * or display.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPosBits(byte posBits) {
        this.posBits = posBits;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setSessionUuid(String sessionUuid) {
        this.sessionUuid = sessionUuid;
    }

    public void setVoiceActivity(int voiceActivity) {
        this.voiceActivity = voiceActivity;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        String value = this.sessionUuid;
        // A null string or array is skipped, and its tag is left out of the stream. For example,
        // with data null the output carries tags 0, 1 and 3 to 8.
        if (value != null) {
            jceOutputStream.write(value, 0);
        }
        // Primitive fields are written unconditionally, zero included, so tags 1, 4, 7 and 8
        // appear in every output.
        jceOutputStream.write(this.audioFormat, 1);
        byte[] bytes = this.data;
        if (bytes != null) {
            jceOutputStream.write(bytes, 2);
        }
        value = this.lang;
        if (value != null) {
            jceOutputStream.write(value, 3);
        }
        jceOutputStream.write(this.posBits, 4);
        value = this.engine;
        if (value != null) {
            jceOutputStream.write(value, 5);
        }
        value = this.mode;
        if (value != null) {
            jceOutputStream.write(value, 6);
        }
        jceOutputStream.write(this.seq, 7);
        jceOutputStream.write(this.voiceActivity, 8);
    }

    static {
        cache_data[0] = 0;
    }
}
