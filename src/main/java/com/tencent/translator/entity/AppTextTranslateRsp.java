/*
 * Holds one text-translation result as a JCE struct. It carries the session id, the error code and
 * message, source and target text and languages, the engine, a typeBits int, an optional list of
 * AbstractType items and a seq int. writeTo puts these under tags 0 to 7 and 9 to 11, with tag 8
 * unused, and readFrom reads the same tags in the same rising order. The static cache_extResults
 * list receives one AbstractType at class load and is handed to the reader as the sample for tag
 * 10. The constructor, display, displaySimple and equals follow the tag order.
 */
package com.tencent.translator.entity;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AppTextTranslateRsp extends JceStruct implements Cloneable {
    /**
     * Shared by every instance and passed to jceInputStream.read only as a pattern. Its single
     * element, added in the static block, gives the reader the element type that tag 10 holds.
     */
    static ArrayList<AbstractType> cache_extResults = new ArrayList<>();
    public String engine = "";
    public String sessionUuid = "";
    public int errCode = 0;
    public String target = "";
    public String targetText = "";
    public String source = "";
    public String sourceText = "";
    public int typeBits = 0;
    /**
     * Starts as null rather than an empty list, so a freshly built instance writes no tag 10.
     */
    public ArrayList<AbstractType> extResults = null;
    public String errMsg = "";
    public int seq = 0;

    public AppTextTranslateRsp() {
    }

    /**
     * Arguments follow tag order, 0 for sessionUuid through 11 for seq, with the unused tag 8
     * skipped. The extResults list is stored as the caller's own reference.
     */
    public AppTextTranslateRsp(String sessionUuid, int errCode, String errMsg, String sourceText, String targetText, String source, String target, String engine, int typeBits, ArrayList<AbstractType> extResults, int seq) {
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

    public String className() {
        return "QB.AppTextTranslateRsp";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Returns null when super.clone throws CloneNotSupportedException, because the catch
            // block leaves o unset.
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
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple(this.sessionUuid, true);
        jceDisplayer.displaySimple(this.errCode, true);
        jceDisplayer.displaySimple(this.errMsg, true);
        jceDisplayer.displaySimple(this.sourceText, true);
        jceDisplayer.displaySimple(this.targetText, true);
        jceDisplayer.displaySimple(this.source, true);
        jceDisplayer.displaySimple(this.target, true);
        jceDisplayer.displaySimple(this.engine, true);
        jceDisplayer.displaySimple(this.typeBits, true);
        jceDisplayer.displaySimple(this.extResults, true);
        // seq is last and passes false, so no separator follows it, while extResults and every
        // earlier field pass true.
        jceDisplayer.displaySimple(this.seq, false);
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument returns false. Otherwise all eleven fields, extResults included, are
        // compared through JceUtil.equals in tag order.
        if (obj == null) {
            return false;
        }

        AppTextTranslateRsp other = (AppTextTranslateRsp) obj;
        return JceUtil.equals(this.sessionUuid, other.sessionUuid) && JceUtil.equals(this.errCode, other.errCode)
                && JceUtil.equals(this.errMsg, other.errMsg) && JceUtil.equals(this.sourceText, other.sourceText)
                && JceUtil.equals(this.targetText, other.targetText) && JceUtil.equals(this.source, other.source)
                && JceUtil.equals(this.target, other.target) && JceUtil.equals(this.engine, other.engine)
                && JceUtil.equals(this.typeBits, other.typeBits) && JceUtil.equals(this.extResults, other.extResults)
                && JceUtil.equals(this.seq, other.seq);
    }

    public String fullClassName() {
        return "translatorapp.QB.AppTextTranslateRsp";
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

    /**
     * Returns the stored list itself, not a copy, and it may be null, which is its starting value.
     */
    public ArrayList<AbstractType> getExtResults() {
        return this.extResults;
    }

    public int getSeq() {
        return this.seq;
    }

    public String getSessionUuid() {
        return this.sessionUuid;
    }

    public String getSource() {
        return this.source;
    }

    public String getSourceText() {
        return this.sourceText;
    }

    public String getTarget() {
        return this.target;
    }

    public String getTargetText() {
        return this.targetText;
    }

    public int getTypeBits() {
        return this.typeBits;
    }

    @Override
    public int hashCode() {
        // Always returns 0 after printing a stack trace, since the thrown exception is caught at
        // once.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Reads in rising tag order to match writeTo, with every tag treated as optional.
        this.sessionUuid = jceInputStream.readString(0, false);
        this.errCode = jceInputStream.read(this.errCode, 1, false);
        this.errMsg = jceInputStream.readString(2, false);
        this.sourceText = jceInputStream.readString(3, false);
        this.targetText = jceInputStream.readString(4, false);
        this.source = jceInputStream.readString(5, false);
        this.target = jceInputStream.readString(6, false);
        this.engine = jceInputStream.readString(7, false);
        // typeBits is read from tag 9, directly after engine at tag 7, because tag 8 is not used
        // by either method.
        this.typeBits = jceInputStream.read(this.typeBits, 9, false);
        // Reads tag 10 with cache_extResults as the template and casts the untyped result back to
        // a raw ArrayList.
        this.extResults = (ArrayList) jceInputStream.read(cache_extResults, 10, false);
        this.seq = jceInputStream.read(this.seq, 11, false);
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

    public void setExtResults(ArrayList<AbstractType> extResults) {
        this.extResults = extResults;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setSessionUuid(String sessionUuid) {
        this.sessionUuid = sessionUuid;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceText(String sourceText) {
        this.sourceText = sourceText;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTargetText(String targetText) {
        this.targetText = targetText;
    }

    public void setTypeBits(int typeBits) {
        this.typeBits = typeBits;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Null strings are skipped along with their tags. For example, with errMsg and sourceText
        // null, the stream carries tags 0, 1, 4 to 7, 9 and 11, plus tag 10 only if extResults is
        // set.
        String value = this.sessionUuid;
        if (value != null) {
            jceOutputStream.write(value, 0);
        }
        jceOutputStream.write(this.errCode, 1);
        value = this.errMsg;
        if (value != null) {
            jceOutputStream.write(value, 2);
        }
        value = this.sourceText;
        if (value != null) {
            jceOutputStream.write(value, 3);
        }
        value = this.targetText;
        if (value != null) {
            jceOutputStream.write(value, 4);
        }
        value = this.source;
        if (value != null) {
            jceOutputStream.write(value, 5);
        }
        value = this.target;
        if (value != null) {
            jceOutputStream.write(value, 6);
        }
        value = this.engine;
        if (value != null) {
            jceOutputStream.write(value, 7);
        }
        // typeBits is written under tag 9 with no check, so tag 9 appears even when its value is
        // 0.
        jceOutputStream.write(this.typeBits, 9);
        ArrayList<AbstractType> results = this.extResults;
        // A null list leaves tag 10 out, while an empty but non-null list is still written.
        if (results != null) {
            jceOutputStream.write(results, 10);
        }
        jceOutputStream.write(this.seq, 11);
    }

    static {
        // Runs once at class load, so the shared template already holds its single AbstractType
        // before any readFrom call uses it.
        cache_extResults.add(new AbstractType());
    }
}
