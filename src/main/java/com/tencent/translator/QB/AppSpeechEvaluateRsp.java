/*
 * Holds an evaluation result record as a JCE struct: an error code and message, an overall score
 * with a star count, fluency, integrity and pronunciation figures, per-line results, and session
 * and sequence values, each bound to one of tags 0 to 11. readFrom fills the twelve fields from a
 * JceInputStream, and writeTo emits them with the same tags, so the two must change together.
 * errCode is the only tag decoded as required; every other tag may be missing from the stream.
 * display, displaySimple and equals walk the fields in tag order.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AppSpeechEvaluateRsp extends JceStruct implements Cloneable {
    /**
     * Sample list handed to readFrom for tag 3. The static block gives it one speechEvaluateLines
     * element so the decoder knows the element type, and writeTo never sends it.
     */
    static ArrayList<speechEvaluateLines> cache_lines = new ArrayList<>();
    public int errCode = 0;
    public String errMsg = "";
    public String evaluateKey = "";
    public int evaStatus = 0;
    public float fluency = 0.0f;
    public float integrity = 0.0f;
    public ArrayList<speechEvaluateLines> lines = null;
    public float pronunciation = 0.0f;
    public float score = 0.0f;
    /**
     * seq starts at -1 while the other numbers start at 0, so an object decoded from a stream
     * without tag 11 reports -1 for seq.
     */
    public int seq = -1;
    public String sessionUuid = "";
    public int stars = 0;

    static {
        // Runs once when the class loads, before any readFrom can use cache_lines as its sample.
        speechEvaluateLines speechevaluatelines = new speechEvaluateLines();
        cache_lines.add(speechevaluatelines);
    }

    public AppSpeechEvaluateRsp() {
    }

    /**
     * Arguments follow tag order, 0 to 11. The lines list is stored by reference, not copied, so
     * later changes by the caller show up in what writeTo sends.
     */
    public AppSpeechEvaluateRsp(int errCode, String errMsg, float score, ArrayList<speechEvaluateLines> lines, int stars, String evaluateKey, float fluency, float integrity, float pronunciation, String sessionUuid, int evaStatus, int seq) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.score = score;
        this.lines = lines;
        this.stars = stars;
        this.evaluateKey = evaluateKey;
        this.fluency = fluency;
        this.integrity = integrity;
        this.pronunciation = pronunciation;
        this.sessionUuid = sessionUuid;
        this.evaStatus = evaStatus;
        this.seq = seq;
    }

    public final String className() {
        return "QB.AppSpeechEvaluateRsp";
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
        displayer.display(this.evaluateKey, "evaluateKey");
        displayer.display(this.fluency, "fluency");
        displayer.display(this.integrity, "integrity");
        displayer.display(this.pronunciation, "pronunciation");
        displayer.display(this.sessionUuid, "sessionUuid");
        displayer.display(this.evaStatus, "evaStatus");
        displayer.display(this.seq, "seq");
    }

    @Override // com.qq.taf.jce.JceStruct
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer displayer = new JceDisplayer(sb, i);
        displayer.displaySimple(this.errCode, true);
        displayer.displaySimple(this.errMsg, true);
        displayer.displaySimple(this.score, true);
        displayer.displaySimple(this.lines, true);
        displayer.displaySimple(this.stars, true);
        displayer.displaySimple(this.evaluateKey, true);
        displayer.displaySimple(this.fluency, true);
        displayer.displaySimple(this.integrity, true);
        displayer.displaySimple(this.pronunciation, true);
        displayer.displaySimple(this.sessionUuid, true);
        displayer.displaySimple(this.evaStatus, true);
        displayer.displaySimple(this.seq, false);
    }

    /**
     * Checks the twelve fields with JceUtil.equals in tag order and returns false at the first
     * field that differs.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        AppSpeechEvaluateRsp appSpeechEvaluateRsp = (AppSpeechEvaluateRsp) obj;
        return JceUtil.equals(this.errCode, appSpeechEvaluateRsp.errCode) && JceUtil.equals(this.errMsg, appSpeechEvaluateRsp.errMsg) && JceUtil.equals(this.score, appSpeechEvaluateRsp.score) && JceUtil.equals(this.lines, appSpeechEvaluateRsp.lines) && JceUtil.equals(this.stars, appSpeechEvaluateRsp.stars) && JceUtil.equals(this.evaluateKey, appSpeechEvaluateRsp.evaluateKey) && JceUtil.equals(this.fluency, appSpeechEvaluateRsp.fluency) && JceUtil.equals(this.integrity, appSpeechEvaluateRsp.integrity) && JceUtil.equals(this.pronunciation, appSpeechEvaluateRsp.pronunciation) && JceUtil.equals(this.sessionUuid, appSpeechEvaluateRsp.sessionUuid) && JceUtil.equals(this.evaStatus, appSpeechEvaluateRsp.evaStatus) && JceUtil.equals(this.seq, appSpeechEvaluateRsp.seq);
    }

    public final String fullClassName() {
        return "com.tencent.translator.QB.AppSpeechEvaluateRsp";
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

    public final String getEvaluateKey() {
        return this.evaluateKey;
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

    /**
     * Tag 0 is read with the required flag set, so a stream without errCode makes this call fail
     * instead of keeping the default 0. Every later tag is optional, and each numeric read falls
     * back to the value the field already holds.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        this.errCode = jceInputStream.read(this.errCode, 0, true);
        this.errMsg = jceInputStream.readString(1, false);
        this.score = jceInputStream.read(this.score, 2, false);
        // lines is decoded against the cache_lines sample, and the result is cast back from the
        // Object that read returns.
        this.lines = (ArrayList) jceInputStream.read(cache_lines, 3, false);
        this.stars = jceInputStream.read(this.stars, 4, false);
        this.evaluateKey = jceInputStream.readString(5, false);
        this.fluency = jceInputStream.read(this.fluency, 6, false);
        this.integrity = jceInputStream.read(this.integrity, 7, false);
        this.pronunciation = jceInputStream.read(this.pronunciation, 8, false);
        this.sessionUuid = jceInputStream.readString(9, false);
        this.evaStatus = jceInputStream.read(this.evaStatus, 10, false);
        this.seq = jceInputStream.read(this.seq, 11, false);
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

    public final void setEvaluateKey(String evaluateKey) {
        this.evaluateKey = evaluateKey;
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

    public final void setStars(int stars) {
        this.stars = stars;
    }

    /**
     * Emits tags 0 to 11 in order. errMsg, lines, evaluateKey and sessionUuid are left out when
     * null, while the eight numeric fields are always written. With lines at its null default, a
     * fresh instance sends eleven tags: every tag except 3.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        // errCode goes first and unconditionally, which matches the required read of tag 0 in
        // readFrom; skipping it would make readFrom fail on this output.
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
        String evaluateKey = this.evaluateKey;
        if (evaluateKey != null) {
            jceOutputStream.write(evaluateKey, 5);
        }
        jceOutputStream.write(this.fluency, 6);
        jceOutputStream.write(this.integrity, 7);
        jceOutputStream.write(this.pronunciation, 8);
        String sessionUuid = this.sessionUuid;
        if (sessionUuid != null) {
            jceOutputStream.write(sessionUuid, 9);
        }
        jceOutputStream.write(this.evaStatus, 10);
        jceOutputStream.write(this.seq, 11);
    }
}
