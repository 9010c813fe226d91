/*
 * Carries one speech-evaluation request as a JCE struct: text, audio bytes and settings leave
 * through writeTo and come back through readFrom, each of the thirteen fields bound to a fixed
 * numeric tag from 0 for text to 12 for signature. readFrom and writeTo must keep the same tag for
 * each field, because the tag is what pairs a written value with the field that reads it. display
 * and displaySimple render the fields in tag order, and equals compares them in that order. The
 * static weights sample list belongs to the class, not to an instance, and is read in readFrom.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AppSpeechEvaluateReqV2 extends JceStruct implements Cloneable {
    static byte[] cache_audio;
    /**
     * Sample list handed to readFrom so the decoder knows that tag 10 holds EvaluateWordWeight
     * entries; its single element is built once in the static block, and writeTo never sends it.
     */
    static ArrayList<EvaluateWordWeight> cache_weights;
    public byte[] audio = null;
    public int audioFormat = 0;
    /**
     * A no-arg instance sends these defaults as they stand: -1 for audioLength and seq, 5 for
     * posBits, "en" for lang and "sentence_follow" for type. writeTo writes primitives
     * unconditionally and writes strings whenever they are non-null.
     */
    public int audioLength = -1;
    public String lang = "en";
    public byte needUpload = 0;
    public byte posBits = 5;
    public String prefer = "";
    public int seq = -1;
    public String sessionUuid = "";
    public String signature = "";
    public String text = "";
    public String type = "sentence_follow";
    /**
     * Left null by default, so tag 10 is omitted from writeTo until a list is set; audio at tag 1
     * behaves the same way.
     */
    public ArrayList<EvaluateWordWeight> weights = null;

    static {
        // Runs once when the class loads and fills the class-wide samples: a one-byte array
        // holding 0 and a one-element weights list.
        byte[] audioCache = new byte[1];
        cache_audio = audioCache;
        audioCache[0] = 0;
        cache_weights = new ArrayList<>();
        cache_weights.add(new EvaluateWordWeight());
    }

    public AppSpeechEvaluateReqV2() {
    }

    /**
     * Takes the fields in tag order rather than in declaration order and stores each argument as
     * given. The audio array and weights list are kept by reference, so later edits by the caller
     * show up in what writeTo sends. A null string passed here is skipped by writeTo instead of
     * being sent.
     */
    public AppSpeechEvaluateReqV2(String text, byte[] audio, int audioFormat, int audioLength, String lang, String prefer, String type, String sessionUuid, byte posBits, int seq, ArrayList<EvaluateWordWeight> weights, byte needUpload, String signature) {
        this.text = text;
        this.audio = audio;
        this.audioFormat = audioFormat;
        this.audioLength = audioLength;
        this.lang = lang;
        this.prefer = prefer;
        this.type = type;
        this.sessionUuid = sessionUuid;
        this.posBits = posBits;
        this.seq = seq;
        this.weights = weights;
        this.needUpload = needUpload;
        this.signature = signature;
    }

    /**
     * Returns a fixed short name with the QB prefix, while fullClassName returns the full Java
     * package path.
     */
    public final String className() {
        return "QB.AppSpeechEvaluateReqV2";
    }

    @Override // com.qq.taf.jce.JceStruct
    public final Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
            return obj;
        } catch (CloneNotSupportedException e) {
            return obj;
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public final void display(StringBuilder sb, int i) {
        JceDisplayer displayer = new JceDisplayer(sb, i);
        displayer.display(this.text, "text");
        displayer.display(this.audio, "audio");
        displayer.display(this.audioFormat, "audioFormat");
        displayer.display(this.audioLength, "audioLength");
        displayer.display(this.lang, "lang");
        displayer.display(this.prefer, "prefer");
        displayer.display(this.type, "type");
        displayer.display(this.sessionUuid, "sessionUuid");
        displayer.display(this.posBits, "posBits");
        displayer.display(this.seq, "seq");
        displayer.display(this.weights, "weights");
        displayer.display(this.needUpload, "needUpload");
        displayer.display(this.signature, "signature");
    }

    @Override // com.qq.taf.jce.JceStruct
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer displayer = new JceDisplayer(sb, i);
        displayer.displaySimple(this.text, true);
        displayer.displaySimple(this.audio, true);
        displayer.displaySimple(this.audioFormat, true);
        displayer.displaySimple(this.audioLength, true);
        displayer.displaySimple(this.lang, true);
        displayer.displaySimple(this.prefer, true);
        displayer.displaySimple(this.type, true);
        displayer.displaySimple(this.sessionUuid, true);
        displayer.displaySimple(this.posBits, true);
        displayer.displaySimple(this.seq, true);
        displayer.displaySimple(this.weights, true);
        displayer.displaySimple(this.needUpload, true);
        displayer.displaySimple(this.signature, false);
    }

    /**
     * Compares all thirteen fields with JceUtil.equals in tag order and stops at the first
     * mismatch, so a difference in text is found before audio is looked at.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        AppSpeechEvaluateReqV2 other = (AppSpeechEvaluateReqV2) obj;
        return JceUtil.equals(this.text, other.text) && JceUtil.equals(this.audio, other.audio) && JceUtil.equals(this.audioFormat, other.audioFormat) && JceUtil.equals(this.audioLength, other.audioLength) && JceUtil.equals(this.lang, other.lang) && JceUtil.equals(this.prefer, other.prefer) && JceUtil.equals(this.type, other.type) && JceUtil.equals(this.sessionUuid, other.sessionUuid) && JceUtil.equals(this.posBits, other.posBits) && JceUtil.equals(this.seq, other.seq) && JceUtil.equals(this.weights, other.weights) && JceUtil.equals(this.needUpload, other.needUpload) && JceUtil.equals(this.signature, other.signature);
    }

    public final String fullClassName() {
        return "com.tencent.translator.QB.AppSpeechEvaluateReqV2";
    }

    public final byte[] getAudio() {
        return this.audio;
    }

    public final int getAudioFormat() {
        return this.audioFormat;
    }

    public final int getAudioLength() {
        return this.audioLength;
    }

    public final String getLang() {
        return this.lang;
    }

    public final byte getNeedUpload() {
        return this.needUpload;
    }

    public final byte getPosBits() {
        return this.posBits;
    }

    public final String getPrefer() {
        return this.prefer;
    }

    public final int getSeq() {
        return this.seq;
    }

    public final String getSessionUuid() {
        return this.sessionUuid;
    }

    public final String getSignature() {
        return this.signature;
    }

    public final String getText() {
        return this.text;
    }

    public final String getType() {
        return this.type;
    }

    public final ArrayList<EvaluateWordWeight> getWeights() {
        return this.weights;
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Decodes every field as optional, so a missing tag does not stop the read. Each primitive
     * read hands in the current value to fall back on when its tag is absent. For example, a fresh
     * object reading a stream without tag 3 keeps audioLength at -1.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        this.text = jceInputStream.readString(0, false);
        this.audio = jceInputStream.readBytes(1, false);
        this.audioFormat = jceInputStream.read(this.audioFormat, 2, false);
        this.audioLength = jceInputStream.read(this.audioLength, 3, false);
        this.lang = jceInputStream.readString(4, false);
        this.prefer = jceInputStream.readString(5, false);
        this.type = jceInputStream.readString(6, false);
        this.sessionUuid = jceInputStream.readString(7, false);
        // this.posBits is a byte, so this call resolves to the byte overload of read, and posBits
        // stays 5 when tag 8 is missing.
        this.posBits = jceInputStream.read(this.posBits, 8, false);
        this.seq = jceInputStream.read(this.seq, 9, false);
        // The cast is needed because read returns the list as an Object. The class-wide
        // cache_weights list is only the sample passed to read.
        this.weights = (ArrayList) jceInputStream.read(cache_weights, 10, false);
        this.needUpload = jceInputStream.read(this.needUpload, 11, false);
        this.signature = jceInputStream.readString(12, false);
    }

    public final void setAudio(byte[] audio) {
        this.audio = audio;
    }

    public final void setAudioFormat(int audioFormat) {
        this.audioFormat = audioFormat;
    }

    public final void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public final void setLang(String lang) {
        this.lang = lang;
    }

    public final void setNeedUpload(byte needUpload) {
        this.needUpload = needUpload;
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

    public final void setSignature(String signature) {
        this.signature = signature;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setWeights(ArrayList<EvaluateWordWeight> weights) {
        this.weights = weights;
    }

    /**
     * Writes the fields in ascending tag order, 0 to 12. Reference fields are skipped when null,
     * while the five primitives always go out. A fresh instance therefore sends tags 0, 2 to 9, 11
     * and 12, and omits 1 and 10 because audio and weights start null.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        String text = this.text;
        if (text != null) {
            jceOutputStream.write(text, 0);
        }
        byte[] audio = this.audio;
        if (audio != null) {
            jceOutputStream.write(audio, 1);
        }
        jceOutputStream.write(this.audioFormat, 2);
        jceOutputStream.write(this.audioLength, 3);
        String lang = this.lang;
        if (lang != null) {
            jceOutputStream.write(lang, 4);
        }
        String prefer = this.prefer;
        if (prefer != null) {
            jceOutputStream.write(prefer, 5);
        }
        String type = this.type;
        if (type != null) {
            jceOutputStream.write(type, 6);
        }
        String sessionUuid = this.sessionUuid;
        if (sessionUuid != null) {
            jceOutputStream.write(sessionUuid, 7);
        }
        // posBits and needUpload are bytes, so they resolve to the byte overload of write, the
        // counterpart of the byte reads in readFrom.
        jceOutputStream.write(this.posBits, 8);
        jceOutputStream.write(this.seq, 9);
        ArrayList<EvaluateWordWeight> weights = this.weights;
        if (weights != null) {
            jceOutputStream.write(weights, 10);
        }
        jceOutputStream.write(this.needUpload, 11);
        String signature = this.signature;
        if (signature != null) {
            jceOutputStream.write(signature, 12);
        }
    }
}
