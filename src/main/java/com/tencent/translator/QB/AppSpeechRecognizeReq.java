/*
 * Holds one message of nine fields, namely a session string, a byte-array payload, four more
 * strings and three ints and a byte, and converts it to and from the tag-based JCE binary form.
 * writeTo emits each field under a fixed tag from 0 to 8, and readFrom reads the same tags back in
 * the same ascending order, so both methods and any peer must keep those tag numbers in step.
 * display and displaySimple render the fields in that order for logging, and equals compares them
 * pairwise. The public fields are the whole state; callers set them directly or through the
 * setters.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppSpeechRecognizeReq extends JceStruct implements Cloneable {
    static byte[] cache_data;
    public int audioFormat = 0;
    public String engine = "";
    /**
     * Starts as null, unlike the string fields, so writeTo leaves tag 2 out until a payload is
     * set.
     */
    public byte[] data = null;
    public String lang = "";
    public byte posBits = 0;
    public String mode = "";
    public String sessionUuid = "";
    public int seq = 0;
    public int voiceActivity = 0;

    static {
        cache_data = new byte[1];
        cache_data[0] = 0;
    }

    public AppSpeechRecognizeReq() {
    }

    /**
     * Stores each argument as given: the byte array is kept by reference, so later writes into it
     * by the caller show up in this message. A null string is accepted here and is then omitted by
     * writeTo.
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

    /**
     * Returns the short QB-prefixed name; fullClassName returns the Java package path of the same
     * class.
     */
    public final String className() {
        return "QB.AppSpeechRecognizeReq";
    }

    /**
     * Shallow copy through Object.clone: the copy shares the same data array, so writes into that
     * array are seen by both objects. Returns null if cloning throws.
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
     * Appends each field with its name as label, in tag order, through a JceDisplayer built on the
     * given builder and level i.
     */
    @Override // com.qq.taf.jce.JceStruct
    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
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

    /**
     * Appends values only, in tag order; every call but the last passes true, so a separator
     * follows each value except voiceActivity.
     */
    @Override // com.qq.taf.jce.JceStruct
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.sessionUuid, true);
        jceDisplayer.displaySimple(this.audioFormat, true);
        jceDisplayer.displaySimple(this.data, true);
        jceDisplayer.displaySimple(this.lang, true);
        jceDisplayer.displaySimple(this.posBits, true);
        jceDisplayer.displaySimple(this.engine, true);
        jceDisplayer.displaySimple(this.mode, true);
        jceDisplayer.displaySimple(this.seq, true);
        jceDisplayer.displaySimple(this.voiceActivity, false);
    }

    /**
     * Null gives false; any other argument is cast straight to this class, so it must be an
     * AppSpeechRecognizeReq. Fields are compared in tag order and the chain stops at the first
     * mismatch: two messages differing only in seq pass seven checks and fail at the eighth.
     */
    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        AppSpeechRecognizeReq appSpeechRecognizeReq = (AppSpeechRecognizeReq) obj;
        return JceUtil.equals(this.sessionUuid, appSpeechRecognizeReq.sessionUuid) && JceUtil.equals(this.audioFormat, appSpeechRecognizeReq.audioFormat) && JceUtil.equals(this.data, appSpeechRecognizeReq.data) && JceUtil.equals(this.lang, appSpeechRecognizeReq.lang) && JceUtil.equals(this.posBits, appSpeechRecognizeReq.posBits) && JceUtil.equals(this.engine, appSpeechRecognizeReq.engine) && JceUtil.equals(this.mode, appSpeechRecognizeReq.mode) && JceUtil.equals(this.seq, appSpeechRecognizeReq.seq) && JceUtil.equals(this.voiceActivity, appSpeechRecognizeReq.voiceActivity);
    }

    public final String fullClassName() {
        return "com.tencent.translator.QB.AppSpeechRecognizeReq";
    }

    public final int getAudioFormat() {
        return this.audioFormat;
    }

    public final byte[] getData() {
        return this.data;
    }

    public final String getEngine() {
        return this.engine;
    }

    public final String getLang() {
        return this.lang;
    }

    public final String getMode() {
        return this.mode;
    }

    public final byte getPosBits() {
        return this.posBits;
    }

    public final int getSeq() {
        return this.seq;
    }

    public final String getSessionUuid() {
        return this.sessionUuid;
    }

    public final int getVoiceActivity() {
        return this.voiceActivity;
    }

    /**
     * Throws and catches its own exception, prints the stack trace and returns 0, so every
     * instance hashes to 0 whatever its fields hold.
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
     * Reads tags 0 to 8 in ascending order, the order writeTo emits them, with no tag required.
     * For the int and byte fields the current value is passed in as the default, so a field whose
     * tag is absent keeps what it held before the call.
     */
    @Override // com.qq.taf.jce.JceStruct
    public final void readFrom(JceInputStream jceInputStream) {
        this.sessionUuid = jceInputStream.readString(0, false);
        this.audioFormat = jceInputStream.read(this.audioFormat, 1, false);
        this.data = jceInputStream.readBytes(2, false);
        this.lang = jceInputStream.readString(3, false);
        this.posBits = jceInputStream.read(this.posBits, 4, false);
        this.engine = jceInputStream.readString(5, false);
        this.mode = jceInputStream.readString(6, false);
        this.seq = jceInputStream.read(this.seq, 7, false);
        this.voiceActivity = jceInputStream.read(this.voiceActivity, 8, false);
    }

    public final void setAudioFormat(int audioFormat) {
        this.audioFormat = audioFormat;
    }

    public final void setData(byte[] data) {
        this.data = data;
    }

    public final void setEngine(String engine) {
        this.engine = engine;
    }

    public final void setLang(String lang) {
        this.lang = lang;
    }

    public final void setMode(String mode) {
        this.mode = mode;
    }

    public final void setPosBits(byte posBits) {
        this.posBits = posBits;
    }

    public final void setSeq(int seq) {
        this.seq = seq;
    }

    public final void setSessionUuid(String sessionUuid) {
        this.sessionUuid = sessionUuid;
    }

    public final void setVoiceActivity(int voiceActivity) {
        this.voiceActivity = voiceActivity;
    }

    /**
     * Null reference fields are left out, so their tags are absent from the stream; the int and
     * byte fields are written on every call. A message from the no-arg constructor therefore
     * writes every tag except 2, because data starts null.
     */
    @Override // com.qq.taf.jce.JceStruct
    public final void writeTo(JceOutputStream jceOutputStream) {
        if (this.sessionUuid != null) {
            jceOutputStream.write(this.sessionUuid, 0);
        }
        jceOutputStream.write(this.audioFormat, 1);
        if (this.data != null) {
            jceOutputStream.write(this.data, 2);
        }
        if (this.lang != null) {
            jceOutputStream.write(this.lang, 3);
        }
        jceOutputStream.write(this.posBits, 4);
        if (this.engine != null) {
            jceOutputStream.write(this.engine, 5);
        }
        if (this.mode != null) {
            jceOutputStream.write(this.mode, 6);
        }
        jceOutputStream.write(this.seq, 7);
        jceOutputStream.write(this.voiceActivity, 8);
    }
}
