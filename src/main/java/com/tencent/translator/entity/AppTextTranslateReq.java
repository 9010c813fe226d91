/*
 * Holds one text-translation request as a JCE struct. It carries the session id, the text, the
 * source and target languages, the engine, candidate languages, a strategy, a crossLang int and an
 * input type. writeTo emits these under tags 0 to 8, and readFrom reads the same tags in the same
 * order. Every field except crossLang is a string that writeTo skips when null. The constructor,
 * display, displaySimple and equals all follow tag order rather than declaration order.
 */
package com.tencent.translator.entity;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppTextTranslateReq extends JceStruct implements Cloneable {
    public String engine = "";
    public String sessionUuid = "";
    /**
     * target and source default to "auto" while the other strings start empty. A request built
     * with the no-argument constructor therefore sends "auto" under tags 2 and 3 unless they are
     * set.
     */
    public String target = "auto";
    public String sourceText = "";
    public String source = "auto";
    public String candidateLangs = "";
    public String strategy = "";
    public int crossLang = 0;
    public String inputType = "";

    public AppTextTranslateReq() {
    }

    /**
     * Overwrites the defaults, including "auto", with whatever is passed. A null source or target
     * makes writeTo omit tag 2 or tag 3.
     */
    public AppTextTranslateReq(String sessionUuid, String sourceText, String source, String target, String engine, String candidateLangs, String strategy, int crossLang, String inputType) {
        this.sessionUuid = sessionUuid;
        this.sourceText = sourceText;
        this.source = source;
        this.target = target;
        this.engine = engine;
        this.candidateLangs = candidateLangs;
        this.strategy = strategy;
        this.crossLang = crossLang;
        this.inputType = inputType;
    }

    public String className() {
        return "QB.AppTextTranslateReq";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // A CloneNotSupportedException from super.clone is swallowed, and null is returned in
            // its place.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sessionUuid, "sessionUuid");
        jceDisplayer.display(this.sourceText, "sourceText");
        jceDisplayer.display(this.source, "source");
        jceDisplayer.display(this.target, "target");
        jceDisplayer.display(this.engine, "engine");
        jceDisplayer.display(this.candidateLangs, "candidateLangs");
        jceDisplayer.display(this.strategy, "strategy");
        jceDisplayer.display(this.crossLang, "crossLang");
        jceDisplayer.display(this.inputType, "inputType");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple(this.sessionUuid, true);
        jceDisplayer.displaySimple(this.sourceText, true);
        jceDisplayer.displaySimple(this.source, true);
        jceDisplayer.displaySimple(this.target, true);
        jceDisplayer.displaySimple(this.engine, true);
        jceDisplayer.displaySimple(this.candidateLangs, true);
        jceDisplayer.displaySimple(this.strategy, true);
        jceDisplayer.displaySimple(this.crossLang, true);
        // inputType comes last and passes false, so the simple output has no separator after it.
        jceDisplayer.displaySimple(this.inputType, false);
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument returns false. Otherwise the nine fields are compared through
        // JceUtil.equals in tag order until one differs.
        if (obj == null) {
            return false;
        }

        AppTextTranslateReq other = (AppTextTranslateReq) obj;
        return JceUtil.equals(this.sessionUuid, other.sessionUuid) && JceUtil.equals(this.sourceText, other.sourceText)
                && JceUtil.equals(this.source, other.source) && JceUtil.equals(this.target, other.target)
                && JceUtil.equals(this.engine, other.engine) && JceUtil.equals(this.candidateLangs, other.candidateLangs)
                && JceUtil.equals(this.strategy, other.strategy) && JceUtil.equals(this.crossLang, other.crossLang)
                && JceUtil.equals(this.inputType, other.inputType);
    }

    public String fullClassName() {
        return "translatorapp.QB.AppTextTranslateReq";
    }

    public String getCandidateLangs() {
        return this.candidateLangs;
    }

    public int getCrossLang() {
        return this.crossLang;
    }

    public String getEngine() {
        return this.engine;
    }

    public String getInputType() {
        return this.inputType;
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

    public String getStrategy() {
        return this.strategy;
    }

    public String getTarget() {
        return this.target;
    }

    @Override
    public int hashCode() {
        // Always returns 0: the exception is created, caught and printed within the method, so all
        // instances hash the same.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Reads tags 0 to 8 in rising order to line up with writeTo, and every read is marked
        // optional.
        this.sessionUuid = jceInputStream.readString(0, false);
        this.sourceText = jceInputStream.readString(1, false);
        this.source = jceInputStream.readString(2, false);
        this.target = jceInputStream.readString(3, false);
        this.engine = jceInputStream.readString(4, false);
        this.candidateLangs = jceInputStream.readString(5, false);
        this.strategy = jceInputStream.readString(6, false);
        // crossLang is the only int field, and it is read with its current value as the fallback
        // for a missing tag 7.
        this.crossLang = jceInputStream.read(this.crossLang, 7, false);
        this.inputType = jceInputStream.readString(8, false);
    }

    public void setCandidateLangs(String candidateLangs) {
        this.candidateLangs = candidateLangs;
    }

    public void setCrossLang(int crossLang) {
        this.crossLang = crossLang;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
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

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Each string is written only when non-null. For example, a request whose candidateLangs
        // and strategy are null yields tags 0 to 4, 7 and 8.
        String value = this.sessionUuid;
        if (value != null) {
            jceOutputStream.write(value, 0);
        }
        value = this.sourceText;
        if (value != null) {
            jceOutputStream.write(value, 1);
        }
        value = this.source;
        if (value != null) {
            jceOutputStream.write(value, 2);
        }
        value = this.target;
        if (value != null) {
            jceOutputStream.write(value, 3);
        }
        value = this.engine;
        if (value != null) {
            jceOutputStream.write(value, 4);
        }
        value = this.candidateLangs;
        if (value != null) {
            jceOutputStream.write(value, 5);
        }
        value = this.strategy;
        if (value != null) {
            jceOutputStream.write(value, 6);
        }
        // crossLang is written unconditionally, so tag 7 is present in every output, even when its
        // value is 0.
        jceOutputStream.write(this.crossLang, 7);
        value = this.inputType;
        if (value != null) {
            jceOutputStream.write(value, 8);
        }
    }
}
