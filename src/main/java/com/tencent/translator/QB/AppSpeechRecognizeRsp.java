/*
 * Carries one reply of five strings and five ints and converts it to and from the tag-based JCE
 * binary form, using tags 0 to 9 in the order the constructor takes its arguments. writeTo and
 * readFrom walk those tags in the same ascending order, and display, displaySimple and equals
 * visit the fields in that order too. Nothing is shared between instances: the public fields are
 * the whole state and may be set directly or through the setters. AppSpeechTranslateRsp below
 * embeds this type as its tag-1 part.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppSpeechRecognizeRsp extends JceStruct implements Cloneable {
    /**
     * Every string field starts empty rather than null, so a reply built with the no-arg
     * constructor writes all ten tags.
     */
    public String engine = "";
    public int errCode = 0;
    public String errMsg = "";
    public int freshVad = 0;
    public String lang = "";
    public int recognizeStatus = 0;
    public String sessionUuid = "";
    public int seq = 0;
    public String text = "";
    public int vadSeq = 0;

    public AppSpeechRecognizeRsp() {
    }

    /**
     * Assigns the arguments in tag order. A null string passed here is kept, and writeTo later
     * skips it, leaving that tag out of the stream.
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

    /**
     * Returns the short QB-prefixed name; fullClassName gives the full Java package path.
     */
    public final String className() {
        return "QB.AppSpeechRecognizeRsp";
    }

    /**
     * Field-by-field copy through Object.clone. Every field is a String or an int, so the copy and
     * the original can be changed independently afterwards. Returns null if cloning throws.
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
     * Appends each of the ten fields with its name as label, in tag order, through a JceDisplayer
     * on the given builder and level i.
     */
    @Override // com.qq.taf.jce.JceStruct
    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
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

    /**
     * Appends values only, in tag order; true on every field except freshVad, so no separator
     * follows the final value.
     */
    @Override // com.qq.taf.jce.JceStruct
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.sessionUuid, true);
        jceDisplayer.displaySimple(this.errCode, true);
        jceDisplayer.displaySimple(this.errMsg, true);
        jceDisplayer.displaySimple(this.recognizeStatus, true);
        jceDisplayer.displaySimple(this.text, true);
        jceDisplayer.displaySimple(this.lang, true);
        jceDisplayer.displaySimple(this.engine, true);
        jceDisplayer.displaySimple(this.seq, true);
        jceDisplayer.displaySimple(this.vadSeq, true);
        jceDisplayer.displaySimple(this.freshVad, false);
    }

    /**
     * Null gives false; a non-null argument is cast to AppSpeechRecognizeRsp without a type check.
     * Fields are compared in tag order with short-circuit &&, so a reply that differs only in
     * freshVad, the last field, passes nine equal comparisons before the result is false.
     */
    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        AppSpeechRecognizeRsp appSpeechRecognizeRsp = (AppSpeechRecognizeRsp) obj;
        return JceUtil.equals(this.sessionUuid, appSpeechRecognizeRsp.sessionUuid) && JceUtil.equals(this.errCode, appSpeechRecognizeRsp.errCode) && JceUtil.equals(this.errMsg, appSpeechRecognizeRsp.errMsg) && JceUtil.equals(this.recognizeStatus, appSpeechRecognizeRsp.recognizeStatus) && JceUtil.equals(this.text, appSpeechRecognizeRsp.text) && JceUtil.equals(this.lang, appSpeechRecognizeRsp.lang) && JceUtil.equals(this.engine, appSpeechRecognizeRsp.engine) && JceUtil.equals(this.seq, appSpeechRecognizeRsp.seq) && JceUtil.equals(this.vadSeq, appSpeechRecognizeRsp.vadSeq) && JceUtil.equals(this.freshVad, appSpeechRecognizeRsp.freshVad);
    }

    public final String fullClassName() {
        return "com.tencent.translator.QB.AppSpeechRecognizeRsp";
    }

    public final String getEngine() {
        return this.engine;
    }

    public final int getErrCode() {
        return this.errCode;
    }

    public final String getErrMsg() {
        return this.errMsg;
    }

    public final int getFreshVad() {
        return this.freshVad;
    }

    public final String getLang() {
        return this.lang;
    }

    public final int getRecognizeStatus() {
        return this.recognizeStatus;
    }

    public final int getSeq() {
        return this.seq;
    }

    public final String getSessionUuid() {
        return this.sessionUuid;
    }

    public final String getText() {
        return this.text;
    }

    public final int getVadSeq() {
        return this.vadSeq;
    }

    /**
     * Throws and catches its own exception, prints the stack trace and returns 0, so all instances
     * hash to the same value.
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
     * Reads tags 0 through 9 in ascending order, none of them required. The int fields pass their
     * current values as defaults, so reading into a reused object from a stream that lacks tag 1
     * leaves the previous errCode in place.
     */
    @Override // com.qq.taf.jce.JceStruct
    public final void readFrom(JceInputStream jceInputStream) {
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

    public final void setEngine(String engine) {
        this.engine = engine;
    }

    public final void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public final void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public final void setFreshVad(int freshVad) {
        this.freshVad = freshVad;
    }

    public final void setLang(String lang) {
        this.lang = lang;
    }

    public final void setRecognizeStatus(int recognizeStatus) {
        this.recognizeStatus = recognizeStatus;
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

    public final void setVadSeq(int vadSeq) {
        this.vadSeq = vadSeq;
    }

    /**
     * Strings are written only when non-null, while the five ints go out on every call. A reply
     * whose text is null thus carries tags 0 to 3 and 5 to 9 but no tag 4; the reader then gets no
     * value for text from the stream.
     */
    @Override // com.qq.taf.jce.JceStruct
    public final void writeTo(JceOutputStream jceOutputStream) {
        if (this.sessionUuid != null) {
            jceOutputStream.write(this.sessionUuid, 0);
        }
        jceOutputStream.write(this.errCode, 1);
        if (this.errMsg != null) {
            jceOutputStream.write(this.errMsg, 2);
        }
        jceOutputStream.write(this.recognizeStatus, 3);
        if (this.text != null) {
            jceOutputStream.write(this.text, 4);
        }
        if (this.lang != null) {
            jceOutputStream.write(this.lang, 5);
        }
        if (this.engine != null) {
            jceOutputStream.write(this.engine, 6);
        }
        jceOutputStream.write(this.seq, 7);
        jceOutputStream.write(this.vadSeq, 8);
        jceOutputStream.write(this.freshVad, 9);
    }
}
