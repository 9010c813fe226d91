/*
 * Holds an evaluation result record like AppSpeechEvaluateRsp, extended with power, noise,
 * signature and audioUrl, for fifteen fields on tags 0 to 14. The tag layout differs from that
 * class: there is no evaluateKey, so fluency sits at tag 5 instead of 6 and every later shared
 * field moves down one. The two classes therefore agree only on tags 0 to 4. readFrom and writeTo
 * use the same tags, and errCode is the only required one. display, displaySimple and equals
 * follow the same tag order.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AppSpeechEvaluateRspV2 extends JceStruct implements Cloneable {
    /**
     * Sample list handed to readFrom for tag 3. The static block adds one speechEvaluateLines
     * element so the decoder knows the element type, and writeTo never sends it.
     */
    static ArrayList<speechEvaluateLines> cache_lines = new ArrayList<>();
    public String audioUrl = "";
    public int errCode = 0;
    public String errMsg = "";
    public float fluency = 0.0f;
    public float integrity = 0.0f;
    public int noise = 0;
    public ArrayList<speechEvaluateLines> lines = null;
    public float power = 0.0f;
    public float pronunciation = 0.0f;
    public float score = 0.0f;
    public int seq = -1;
    public String sessionUuid = "";
    public String signature = "";
    public int stars = 0;
    /**
     * evaStatus defaults to -1 here, where AppSpeechEvaluateRsp uses 0, so an object from this
     * class decoded from a stream without tag 9 reports -1.
     */
    public int evaStatus = -1;

    static {
        speechEvaluateLines speechevaluatelines = new speechEvaluateLines();
        cache_lines.add(speechevaluatelines);
    }

    public AppSpeechEvaluateRspV2() {
    }

    /**
     * Arguments follow tag order, 0 through 14, not the declaration order of the fields. The lines
     * list is stored by reference, so the caller and this object share it.
     */
    public AppSpeechEvaluateRspV2(int errCode, String errMsg, float score, ArrayList<speechEvaluateLines> lines, int stars, float fluency, float integrity, float pronunciation, String sessionUuid, int evaStatus, int seq, float power, int noise, String signature, String audioUrl) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.score = score;
        this.lines = lines;
        this.stars = stars;
        this.fluency = fluency;
        this.integrity = integrity;
        this.pronunciation = pronunciation;
        this.sessionUuid = sessionUuid;
        this.evaStatus = evaStatus;
        this.seq = seq;
        this.power = power;
        this.noise = noise;
        this.signature = signature;
        this.audioUrl = audioUrl;
    }

    public final String className() {
        return "QB.AppSpeechEvaluateRspV2";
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
        displayer.display(this.errCode, "errCode");
        displayer.display(this.errMsg, "errMsg");
        displayer.display(this.score, "score");
        displayer.display(this.lines, "lines");
        displayer.display(this.stars, "stars");
        displayer.display(this.fluency, "fluency");
        displayer.display(this.integrity, "integrity");
        displayer.display(this.pronunciation, "pronunciation");
        displayer.display(this.sessionUuid, "sessionUuid");
        displayer.display(this.evaStatus, "evaStatus");
        displayer.display(this.seq, "seq");
        displayer.display(this.power, "power");
        displayer.display(this.noise, "noise");
        displayer.display(this.signature, "signature");
        displayer.display(this.audioUrl, "audioUrl");
    }

    @Override // com.qq.taf.jce.JceStruct
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer displayer = new JceDisplayer(sb, i);
        displayer.displaySimple(this.errCode, true);
        displayer.displaySimple(this.errMsg, true);
        displayer.displaySimple(this.score, true);
        displayer.displaySimple(this.lines, true);
        displayer.displaySimple(this.stars, true);
        displayer.displaySimple(this.fluency, true);
        displayer.displaySimple(this.integrity, true);
        displayer.displaySimple(this.pronunciation, true);
        displayer.displaySimple(this.sessionUuid, true);
        displayer.displaySimple(this.evaStatus, true);
        displayer.displaySimple(this.seq, true);
        displayer.displaySimple(this.power, true);
        displayer.displaySimple(this.noise, true);
        displayer.displaySimple(this.signature, true);
        displayer.displaySimple(this.audioUrl, false);
    }

    /**
     * Compares all fifteen fields in tag order and returns false at the first field that differs.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        AppSpeechEvaluateRspV2 appSpeechEvaluateRspV2 = (AppSpeechEvaluateRspV2) obj;
        return JceUtil.equals(this.errCode, appSpeechEvaluateRspV2.errCode) && JceUtil.equals(this.errMsg, appSpeechEvaluateRspV2.errMsg) && JceUtil.equals(this.score, appSpeechEvaluateRspV2.score) && JceUtil.equals(this.lines, appSpeechEvaluateRspV2.lines) && JceUtil.equals(this.stars, appSpeechEvaluateRspV2.stars) && JceUtil.equals(this.fluency, appSpeechEvaluateRspV2.fluency) && JceUtil.equals(this.integrity, appSpeechEvaluateRspV2.integrity) && JceUtil.equals(this.pronunciation, appSpeechEvaluateRspV2.pronunciation) && JceUtil.equals(this.sessionUuid, appSpeechEvaluateRspV2.sessionUuid) && JceUtil.equals(this.evaStatus, appSpeechEvaluateRspV2.evaStatus) && JceUtil.equals(this.seq, appSpeechEvaluateRspV2.seq) && JceUtil.equals(this.power, appSpeechEvaluateRspV2.power) && JceUtil.equals(this.noise, appSpeechEvaluateRspV2.noise) && JceUtil.equals(this.signature, appSpeechEvaluateRspV2.signature) && JceUtil.equals(this.audioUrl, appSpeechEvaluateRspV2.audioUrl);
    }

    public final String fullClassName() {
        return "com.tencent.translator.QB.AppSpeechEvaluateRspV2";
    }

    public final String getAudioUrl() {
        return this.audioUrl;
    }

    public final int getErrCode() {
        return this.errCode;
    }

    public final String getErrMsg() {
        return this.errMsg;
    }

    public final int getEvaStatus() {
        return this.evaStatus;
    }

    public final float getFluency() {
        return this.fluency;
    }

    public final float getIntegrity() {
        return this.integrity;
    }

    public final ArrayList<speechEvaluateLines> getLines() {
        return this.lines;
    }

    public final int getNoise() {
        return this.noise;
    }

    public final float getPower() {
        return this.power;
    }

    public final float getPronunciation() {
        return this.pronunciation;
    }

    public final float getScore() {
        return this.score;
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

    public final int getStars() {
        return this.stars;
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final void readFrom(JceInputStream jceInputStream) {
        // errCode at tag 0 must be present. The other fourteen tags are optional, and each numeric
        // one keeps the field's current value when its tag is missing; for example, on a fresh
        // object both seq and evaStatus stay -1.
        this.errCode = jceInputStream.read(this.errCode, 0, true);
        this.errMsg = jceInputStream.readString(1, false);
        this.score = jceInputStream.read(this.score, 2, false);
        // The cast is needed because read returns an Object. cache_lines is passed only as the
        // type sample for the list.
        this.lines = (ArrayList) jceInputStream.read(cache_lines, 3, false);
        this.stars = jceInputStream.read(this.stars, 4, false);
        this.fluency = jceInputStream.read(this.fluency, 5, false);
        this.integrity = jceInputStream.read(this.integrity, 6, false);
        this.pronunciation = jceInputStream.read(this.pronunciation, 7, false);
        this.sessionUuid = jceInputStream.readString(8, false);
        this.evaStatus = jceInputStream.read(this.evaStatus, 9, false);
        this.seq = jceInputStream.read(this.seq, 10, false);
        // Tags 11 to 14 come after seq. A stream that ends after tag 10 still decodes, and on a
        // fresh object it leaves power at 0.0f and noise at 0.
        this.power = jceInputStream.read(this.power, 11, false);
        this.noise = jceInputStream.read(this.noise, 12, false);
        this.signature = jceInputStream.readString(13, false);
        this.audioUrl = jceInputStream.readString(14, false);
    }

    public final void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public final void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public final void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public final void setEvaStatus(int evaStatus) {
        this.evaStatus = evaStatus;
    }

    public final void setFluency(float fluency) {
        this.fluency = fluency;
    }

    public final void setIntegrity(float integrity) {
        this.integrity = integrity;
    }

    public final void setLines(ArrayList<speechEvaluateLines> lines) {
        this.lines = lines;
    }

    public final void setNoise(int noise) {
        this.noise = noise;
    }

    public final void setPower(float power) {
        this.power = power;
    }

    public final void setPronunciation(float pronunciation) {
        this.pronunciation = pronunciation;
    }

    public final void setScore(float score) {
        this.score = score;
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

    public final void setStars(int stars) {
        this.stars = stars;
    }

    /**
     * Writes tags 0 to 14 in ascending order. The five reference fields errMsg, lines,
     * sessionUuid, signature and audioUrl are skipped when null, while the ten numeric fields are
     * always sent. A fresh instance therefore emits fourteen tags, all but 3.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.errCode, 0);
        String errMsg = this.errMsg;
        if (errMsg != null) {
            jceOutputStream.write(errMsg, 1);
        }
        jceOutputStream.write(this.score, 2);
        ArrayList<speechEvaluateLines> lines = this.lines;
        if (lines != null) {
            jceOutputStream.write(lines, 3);
        }
        jceOutputStream.write(this.stars, 4);
        jceOutputStream.write(this.fluency, 5);
        jceOutputStream.write(this.integrity, 6);
        jceOutputStream.write(this.pronunciation, 7);
        String sessionUuid = this.sessionUuid;
        if (sessionUuid != null) {
            jceOutputStream.write(sessionUuid, 8);
        }
        jceOutputStream.write(this.evaStatus, 9);
        jceOutputStream.write(this.seq, 10);
        // power and noise follow seq directly. Changing a tag number here without the matching
        // change in readFrom would put values into the wrong fields when they are read back.
        jceOutputStream.write(this.power, 11);
        jceOutputStream.write(this.noise, 12);
        String signature = this.signature;
        if (signature != null) {
            jceOutputStream.write(signature, 13);
        }
        String audioUrl = this.audioUrl;
        if (audioUrl != null) {
            jceOutputStream.write(audioUrl, 14);
        }
    }
}
