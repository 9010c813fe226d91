/*
 * Holds one speech-recognition result as a JCE struct. It carries an error code and message, a
 * recognition status, the recognized text with its language and engine, and the int fields seq,
 * vadSeq and freshVad. writeTo puts the ten fields under tags 0 to 9, and readFrom reads the same
 * tags back in that order, all as optional. The constructor's argument order matches the tag
 * order, and display, displaySimple and equals walk the fields in that same order.
 */
package com.tencent.translator.entity;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppSpeechRecognizeRsp extends JceStruct implements Cloneable {
    /**
     * Every string field starts as an empty string and every int as 0, so a freshly built instance
     * writes all ten tags.
     */
    public String sessionUuid = "";
    public int errCode = 0;
    public String errMsg = "";
    public int recognizeStatus = 0;
    public String text = "";
    public String lang = "";
    public String engine = "";
    public int seq = 0;
    public int vadSeq = 0;
    public int freshVad = 0;

    public AppSpeechRecognizeRsp() {
    }

    /**
     * Arguments come in tag order, 0 for sessionUuid through 9 for freshVad, and are stored as
     * given without any checks.
     */
    public AppSpeechRecognizeRsp(String sessionUuid, int errCode, String errMsg, int recognizeStatus, String text, String lang, String engine, int seq, int vadSeq, int freshVad) {
        this.sessionUuid = sessionUuid;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.recognizeStatus = recognizeStatus;
        this.text = text;
        this.lang = lang;
        this.engine = engine;
        this.seq = seq;
        this.vadSeq = vadSeq;
        this.freshVad = freshVad;
    }

    public String className() {
        return "QB.AppSpeechRecognizeRsp";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // If super.clone throws CloneNotSupportedException, the exception is ignored and null
            // is returned instead of a copy.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sessionUuid, "sessionUuid");
        jceDisplayer.display(this.errCode, "errCode");
        jceDisplayer.display(this.errMsg, "errMsg");
        jceDisplayer.display(this.recognizeStatus, "recognizeStatus");
        jceDisplayer.display(this.text, "text");
        jceDisplayer.display(this.lang, "lang");
        jceDisplayer.display(this.engine, "engine");
        jceDisplayer.display(this.seq, "seq");
        jceDisplayer.display(this.vadSeq, "vadSeq");
        jceDisplayer.display(this.freshVad, "freshVad");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple(this.sessionUuid, true);
        jceDisplayer.displaySimple(this.errCode, true);
        jceDisplayer.displaySimple(this.errMsg, true);
        jceDisplayer.displaySimple(this.recognizeStatus, true);
        jceDisplayer.displaySimple(this.text, true);
        jceDisplayer.displaySimple(this.lang, true);
        jceDisplayer.displaySimple(this.engine, true);
        jceDisplayer.displaySimple(this.seq, true);
        jceDisplayer.displaySimple(this.vadSeq, true);
        // freshVad is the last field, so it alone passes false and gets no trailing separator.
        jceDisplayer.displaySimple(this.freshVad, false);
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument returns false. Otherwise all ten fields are compared with JceUtil.equals
        // in tag order, and the first difference ends the comparison.
        if (obj == null) {
            return false;
        }

        AppSpeechRecognizeRsp other = (AppSpeechRecognizeRsp) obj;
        return JceUtil.equals(this.sessionUuid, other.sessionUuid) && JceUtil.equals(this.errCode, other.errCode)
                && JceUtil.equals(this.errMsg, other.errMsg) && JceUtil.equals(this.recognizeStatus, other.recognizeStatus)
                && JceUtil.equals(this.text, other.text) && JceUtil.equals(this.lang, other.lang)
                && JceUtil.equals(this.engine, other.engine) && JceUtil.equals(this.seq, other.seq)
                && JceUtil.equals(this.vadSeq, other.vadSeq) && JceUtil.equals(this.freshVad, other.freshVad);
    }

    public String fullClassName() {
        return "translatorapp.QB.AppSpeechRecognizeRsp";
    }

    public String getEngine() {
        return this.engine;
    }

    public int getErrCode() {
        return this.errCode;
    }

    public String getErrMsg() {
        return this.errMsg;
    }

    public int getFreshVad() {
        return this.freshVad;
    }

    public String getLang() {
        return this.lang;
    }

    public int getRecognizeStatus() {
        return this.recognizeStatus;
    }

    public int getSeq() {
        return this.seq;
    }

    public String getSessionUuid() {
        return this.sessionUuid;
    }

    public String getText() {
        return this.text;
    }

    public int getVadSeq() {
        return this.vadSeq;
    }

    @Override
    public int hashCode() {
        // Always yields 0 after printing the caught exception's stack trace, so every instance
        // shares one hash value.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Reads tags 0 to 9 in rising order to line up with writeTo. For an int field, the current
        // value is the fallback when its tag is missing; for example, errCode stays 0 on a fresh
        // instance.
        this.sessionUuid = jceInputStream.readString(0, false);
        this.errCode = jceInputStream.read(this.errCode, 1, false);
        this.errMsg = jceInputStream.readString(2, false);
        this.recognizeStatus = jceInputStream.read(this.recognizeStatus, 3, false);
        this.text = jceInputStream.readString(4, false);
        this.lang = jceInputStream.readString(5, false);
        this.engine = jceInputStream.readString(6, false);
        this.seq = jceInputStream.read(this.seq, 7, false);
        this.vadSeq = jceInputStream.read(this.vadSeq, 8, false);
        this.freshVad = jceInputStream.read(this.freshVad, 9, false);
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setFreshVad(int freshVad) {
        this.freshVad = freshVad;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setRecognizeStatus(int recognizeStatus) {
        this.recognizeStatus = recognizeStatus;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setSessionUuid(String sessionUuid) {
        this.sessionUuid = sessionUuid;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVadSeq(int vadSeq) {
        this.vadSeq = vadSeq;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Null strings are skipped, so their tags vanish from the output. For example, if errMsg
        // and text are null, the stream holds tags 0, 1, 3 and 5 to 9.
        String value = this.sessionUuid;
        if (value != null) {
            jceOutputStream.write(value, 0);
        }
        // Int fields are written even when zero, so tags 1, 3, 7, 8 and 9 are present in every
        // output.
        jceOutputStream.write(this.errCode, 1);
        value = this.errMsg;
        if (value != null) {
            jceOutputStream.write(value, 2);
        }
        jceOutputStream.write(this.recognizeStatus, 3);
        value = this.text;
        if (value != null) {
            jceOutputStream.write(value, 4);
        }
        value = this.lang;
        if (value != null) {
            jceOutputStream.write(value, 5);
        }
        value = this.engine;
        if (value != null) {
            jceOutputStream.write(value, 6);
        }
        jceOutputStream.write(this.seq, 7);
        jceOutputStream.write(this.vadSeq, 8);
        jceOutputStream.write(this.freshVad, 9);
    }
}
