/*
 * Carries one text-translation request as a JCE struct: a session id, the text, source and target
 * language codes (both defaulting to "auto"), an engine, candidate languages, a strategy, an int
 * crossLang and an input type. Callers fill it through the constructor, the public fields or the
 * setters. writeTo then encodes each field under a fixed tag from 0 to 8, and readFrom decodes the
 * same tags back into the fields. display and displaySimple print the fields in that tag order,
 * and equals compares all nine. The tag numbers form the wire contract, so writeTo and readFrom
 * must keep the same number for each field.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppTextTranslateReq extends JceStruct implements Cloneable {
    public String sessionUuid = "";
    public String sourceText = "";
    /**
     * Unless a caller replaces them, a new instance sends "auto" as the source under tag 2 and as
     * the target under tag 3.
     */
    public String source = "auto";
    public String target = "auto";
    public String engine = "";
    public String candidateLangs = "";
    public String strategy = "";
    /**
     * The only primitive field, so unlike the strings it can never be null, and writeTo emits it
     * on every call.
     */
    public int crossLang = 0;
    public String inputType = "";

    public AppTextTranslateReq() {
    }

    /**
     * Assigns all nine values as given, with no null check; a null string passed here is later
     * left out by writeTo rather than sent.
     */
    public AppTextTranslateReq(String sessionUuid, String sourceText, String source, String target, String engine,
            String candidateLangs, String strategy, int crossLang, String inputType) {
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

    /**
     * Returns the short name with the "QB." prefix, unlike fullClassName, which returns the full
     * Java package name.
     */
    public final String className() {
        return "QB.AppTextTranslateReq";
    }

    @Override
    public final Object clone() {
        // The class implements Cloneable, so super.clone() does not throw here and the null result
        // of the catch path is not reached. The copy is shallow and shares the same String
        // references.
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return obj;
    }

    @Override
    public final void display(StringBuilder sb, int i) {
        // Writes each field with its name at indentation level i, in tag order from 0 through 8.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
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
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // Each call passes true to add a separator after its value; only the last field,
        // inputType, passes false, so the output ends without a trailing separator.
        jceDisplayer.displaySimple(this.sessionUuid, true);
        jceDisplayer.displaySimple(this.sourceText, true);
        jceDisplayer.displaySimple(this.source, true);
        jceDisplayer.displaySimple(this.target, true);
        jceDisplayer.displaySimple(this.engine, true);
        jceDisplayer.displaySimple(this.candidateLangs, true);
        jceDisplayer.displaySimple(this.strategy, true);
        jceDisplayer.displaySimple(this.crossLang, true);
        jceDisplayer.displaySimple(this.inputType, false);
    }

    @Override
    public final boolean equals(Object obj) {
        // A null argument gives false. Any other argument is cast straight to this type, and the
        // nine fields are compared through JceUtil.equals, with the first mismatch returning
        // false.
        if (obj == null) {
            return false;
        }
        AppTextTranslateReq appTextTranslateReq = (AppTextTranslateReq) obj;
        if (!JceUtil.equals(this.sessionUuid, appTextTranslateReq.sessionUuid) || !JceUtil.equals(this.sourceText, appTextTranslateReq.sourceText)
                || !JceUtil.equals(this.source, appTextTranslateReq.source) || !JceUtil.equals(this.target, appTextTranslateReq.target)
                || !JceUtil.equals(this.engine, appTextTranslateReq.engine)
                || !JceUtil.equals(this.candidateLangs, appTextTranslateReq.candidateLangs)
                || !JceUtil.equals(this.strategy, appTextTranslateReq.strategy)
                || !JceUtil.equals(this.crossLang, appTextTranslateReq.crossLang)
                || !JceUtil.equals(this.inputType, appTextTranslateReq.inputType)) {
            return false;
        }
        return true;
    }

    public final String fullClassName() {
        return "com.tencent.translator.QB.AppTextTranslateReq";
    }

    public final String getCandidateLangs() {
        return this.candidateLangs;
    }

    public final int getCrossLang() {
        return this.crossLang;
    }

    public final String getEngine() {
        return this.engine;
    }

    public final String getInputType() {
        return this.inputType;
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

    public final String getStrategy() {
        return this.strategy;
    }

    public final String getTarget() {
        return this.target;
    }

    @Override
    public final int hashCode() {
        // Every call builds and catches an exception, prints its stack trace and returns 0. All
        // instances therefore share one hash code, which still agrees with equals, because equal
        // objects get equal hashes.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        // Reads tags 0 to 8 in order with the required flag set to false, so a stream that lacks a
        // tag is not treated as an error.
        this.sessionUuid = jceInputStream.readString(0, false);
        this.sourceText = jceInputStream.readString(1, false);
        this.source = jceInputStream.readString(2, false);
        this.target = jceInputStream.readString(3, false);
        this.engine = jceInputStream.readString(4, false);
        this.candidateLangs = jceInputStream.readString(5, false);
        this.strategy = jceInputStream.readString(6, false);
        // The current crossLang is handed in as the default for an absent tag 7, so a fresh object
        // falls back to 0.
        this.crossLang = jceInputStream.read(this.crossLang, 7, false);
        this.inputType = jceInputStream.readString(8, false);
    }

    public final void setCandidateLangs(String candidateLangs) {
        this.candidateLangs = candidateLangs;
    }

    public final void setCrossLang(int crossLang) {
        this.crossLang = crossLang;
    }

    public final void setEngine(String engine) {
        this.engine = engine;
    }

    public final void setInputType(String inputType) {
        this.inputType = inputType;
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

    public final void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public final void setTarget(String target) {
        this.target = target;
    }

    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        // Each null string is skipped, so its tag is missing from the output and readFrom on the
        // other side will not find it.
        if (this.sessionUuid != null) {
            jceOutputStream.write(this.sessionUuid, 0);
        }
        if (this.sourceText != null) {
            jceOutputStream.write(this.sourceText, 1);
        }
        if (this.source != null) {
            jceOutputStream.write(this.source, 2);
        }
        if (this.target != null) {
            jceOutputStream.write(this.target, 3);
        }
        if (this.engine != null) {
            jceOutputStream.write(this.engine, 4);
        }
        if (this.candidateLangs != null) {
            jceOutputStream.write(this.candidateLangs, 5);
        }
        if (this.strategy != null) {
            jceOutputStream.write(this.strategy, 6);
        }
        // crossLang is written under tag 7 every time, since a primitive has no null state to
        // skip.
        jceOutputStream.write(this.crossLang, 7);
        if (this.inputType != null) {
            jceOutputStream.write(this.inputType, 8);
        }
    }
}
