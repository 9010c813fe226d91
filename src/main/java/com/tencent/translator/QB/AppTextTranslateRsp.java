/*
 * Carries the result of a text translation as a JCE struct. It holds a session id, an error code
 * and message, the source and translated text, the language codes, the engine, an int typeBits, a
 * list of extra results and a sequence number. readFrom decodes tags 0 to 7 and then 9, 10 and 11,
 * and writeTo encodes under the same numbers, so each field keeps its tag in both directions. The
 * static cache_extResults list is built once in the static initializer and passed to the decoder
 * as the pattern for the list at tag 10. display, displaySimple and equals visit the eleven fields
 * in the same order.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AppTextTranslateRsp extends JceStruct implements Cloneable {
    /**
     * Shared by every instance and not changed after class load; it is used only as the template
     * argument for tag 10 in readFrom.
     */
    static ArrayList<AbstractType> cache_extResults = new ArrayList<>();
    public int errCode = 0;
    public String engine = "";
    /**
     * Starts as null rather than as an empty list, so writeTo leaves tag 10 out unless a list has
     * been set.
     */
    public ArrayList<AbstractType> extResults = null;
    public String errMsg = "";
    public String sessionUuid = "";
    public int seq = 0;
    public String source = "";
    public String sourceText = "";
    public String target = "";
    public String targetText = "";
    public int typeBits = 0;

    static {
        // One sample element is enough for the template, because the stream takes the element type
        // from it.
        cache_extResults.add(new AbstractType());
    }

    public AppTextTranslateRsp() {
    }

    /**
     * The parameter order differs from the field declaration order but follows the tag order:
     * sessionUuid is tag 0, errCode 1, errMsg 2 and so on, up to seq at 11.
     */
    public AppTextTranslateRsp(String sessionUuid, int errCode, String errMsg, String sourceText, String targetText,
            String source, String target, String engine, int typeBits, ArrayList<AbstractType> extResults, int seq) {
        this.sessionUuid = sessionUuid;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.sourceText = sourceText;
        this.targetText = targetText;
        this.source = source;
        this.target = target;
        this.engine = engine;
        this.typeBits = typeBits;
        this.extResults = extResults;
        this.seq = seq;
    }

    public final String className() {
        return "QB.AppTextTranslateRsp";
    }

    @Override
    public final Object clone() {
        // The copy is shallow, so both objects share the same extResults list, and adding to it
        // through one copy shows in the other.
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return obj;
    }

    @Override
    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sessionUuid, "sessionUuid");
        jceDisplayer.display(this.errCode, "errCode");
        jceDisplayer.display(this.errMsg, "errMsg");
        jceDisplayer.display(this.sourceText, "sourceText");
        jceDisplayer.display(this.targetText, "targetText");
        jceDisplayer.display(this.source, "source");
        jceDisplayer.display(this.target, "target");
        jceDisplayer.display(this.engine, "engine");
        jceDisplayer.display(this.typeBits, "typeBits");
        jceDisplayer.display(this.extResults, "extResults");
        jceDisplayer.display(this.seq, "seq");
    }

    @Override
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.sessionUuid, true);
        jceDisplayer.displaySimple(this.errCode, true);
        jceDisplayer.displaySimple(this.errMsg, true);
        jceDisplayer.displaySimple(this.sourceText, true);
        jceDisplayer.displaySimple(this.targetText, true);
        jceDisplayer.displaySimple(this.source, true);
        jceDisplayer.displaySimple(this.target, true);
        jceDisplayer.displaySimple(this.engine, true);
        jceDisplayer.displaySimple(this.typeBits, true);
        // The whole extResults list is rendered as one value, which may be null.
        jceDisplayer.displaySimple(this.extResults, true);
        jceDisplayer.displaySimple(this.seq, false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        AppTextTranslateRsp appTextTranslateRsp = (AppTextTranslateRsp) obj;
        // A null argument gives false. Otherwise all eleven fields are compared in display order,
        // and the extResults list is compared as a whole.
        if (!JceUtil.equals(this.sessionUuid, appTextTranslateRsp.sessionUuid) || !JceUtil.equals(this.errCode, appTextTranslateRsp.errCode)
                || !JceUtil.equals(this.errMsg, appTextTranslateRsp.errMsg)
                || !JceUtil.equals(this.sourceText, appTextTranslateRsp.sourceText)
                || !JceUtil.equals(this.targetText, appTextTranslateRsp.targetText) || !JceUtil.equals(this.source, appTextTranslateRsp.source)
                || !JceUtil.equals(this.target, appTextTranslateRsp.target) || !JceUtil.equals(this.engine, appTextTranslateRsp.engine)
                || !JceUtil.equals(this.typeBits, appTextTranslateRsp.typeBits)
                || !JceUtil.equals(this.extResults, appTextTranslateRsp.extResults)
                || !JceUtil.equals(this.seq, appTextTranslateRsp.seq)) {
            return false;
        }
        return true;
    }

    public final String fullClassName() {
        return "com.tencent.translator.QB.AppTextTranslateRsp";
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

    public final ArrayList<AbstractType> getExtResults() {
        return this.extResults;
    }

    public final int getSeq() {
        return this.seq;
    }

    public final String getSessionUuid() {
        return this.sessionUuid;
    }

    public final String getSource() {
        return this.source;
    }

    public final String getSourceText() {
        return this.sourceText;
    }

    public final String getTarget() {
        return this.target;
    }

    public final String getTargetText() {
        return this.targetText;
    }

    public final int getTypeBits() {
        return this.typeBits;
    }

    @Override
    public final int hashCode() {
        // Returns 0 for every instance after printing a stack trace.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        this.sessionUuid = jceInputStream.readString(0, false);
        // errCode, typeBits and seq each pass their current value as the default for an absent
        // tag, which is 0 on a fresh object.
        this.errCode = jceInputStream.read(this.errCode, 1, false);
        this.errMsg = jceInputStream.readString(2, false);
        this.sourceText = jceInputStream.readString(3, false);
        this.targetText = jceInputStream.readString(4, false);
        this.source = jceInputStream.readString(5, false);
        this.target = jceInputStream.readString(6, false);
        this.engine = jceInputStream.readString(7, false);
        // typeBits sits at tag 9 and no field here uses tag 8. writeTo also uses 9, so the two
        // sides still line up.
        this.typeBits = jceInputStream.read(this.typeBits, 9, false);
        // The decoded value is cast to the raw ArrayList type and stored in the typed field;
        // cache_extResults only guides which element type gets built.
        this.extResults = (ArrayList) jceInputStream.read(cache_extResults, 10, false);
        this.seq = jceInputStream.read(this.seq, 11, false);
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

    public final void setExtResults(ArrayList<AbstractType> extResults) {
        this.extResults = extResults;
    }

    public final void setSeq(int seq) {
        this.seq = seq;
    }

    public final void setSessionUuid(String sessionUuid) {
        this.sessionUuid = sessionUuid;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final void setSourceText(String sourceText) {
        this.sourceText = sourceText;
    }

    public final void setTarget(String target) {
        this.target = target;
    }

    public final void setTargetText(String targetText) {
        this.targetText = targetText;
    }

    public final void setTypeBits(int typeBits) {
        this.typeBits = typeBits;
    }

    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        if (this.sessionUuid != null) {
            jceOutputStream.write(this.sessionUuid, 0);
        }
        // errCode is written every time, so a reader always finds tag 1, even when its value is 0.
        jceOutputStream.write(this.errCode, 1);
        if (this.errMsg != null) {
            jceOutputStream.write(this.errMsg, 2);
        }
        if (this.sourceText != null) {
            jceOutputStream.write(this.sourceText, 3);
        }
        if (this.targetText != null) {
            jceOutputStream.write(this.targetText, 4);
        }
        if (this.source != null) {
            jceOutputStream.write(this.source, 5);
        }
        if (this.target != null) {
            jceOutputStream.write(this.target, 6);
        }
        if (this.engine != null) {
            jceOutputStream.write(this.engine, 7);
        }
        jceOutputStream.write(this.typeBits, 9);
        // A null list, which is the initial state, is left out of the stream.
        if (this.extResults != null) {
            jceOutputStream.write(this.extResults, 10);
        }
        // seq is written every time, like errCode and typeBits.
        jceOutputStream.write(this.seq, 11);
    }
}
