/*
 * Holds one translated item as a JCE struct: an int error code, the source and translated text,
 * the source and target language codes and the engine. errCode is tag 0, followed by sourceText at
 * 1, targetText at 2, source at 3, target at 4 and engine at 5. Both readFrom and writeTo follow
 * this numbering, which differs from the order in which the fields are declared. The constructor,
 * display, displaySimple and equals also use the tag order. Only the strings can be absent on the
 * wire, because errCode is always written.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppTextTranslateRspItem extends JceStruct implements Cloneable {
    /**
     * The only primitive field, so it is never null; a fresh item, or a read where tag 0 is
     * absent, leaves it at 0.
     */
    public int errCode = 0;
    public String source = "";
    public String sourceText = "";
    public String target = "";
    public String targetText = "";
    public String engine = "";

    public AppTextTranslateRspItem() {
    }

    /**
     * The parameter order follows the tags, not the field declarations. For example, new
     * AppTextTranslateRspItem(0, "hi", "salut", "en", "fr", e) puts "hi" in sourceText at tag 1
     * and "en" in source at tag 3.
     */
    public AppTextTranslateRspItem(int errCode, String sourceText, String targetText, String source, String target,
            String engine) {
        this.errCode = errCode;
        this.sourceText = sourceText;
        this.targetText = targetText;
        this.source = source;
        this.target = target;
        this.engine = engine;
    }

    public final String className() {
        return "QB.AppTextTranslateRspItem";
    }

    @Override
    public final Object clone() {
        // Makes a shallow copy; the six fields are copied by value or by String reference.
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return obj;
    }

    /**
     * Prints the fields with their names in tag order, starting with errCode.
     */
    @Override
    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.errCode, "errCode");
        jceDisplayer.display(this.sourceText, "sourceText");
        jceDisplayer.display(this.targetText, "targetText");
        jceDisplayer.display(this.source, "source");
        jceDisplayer.display(this.target, "target");
        jceDisplayer.display(this.engine, "engine");
    }

    @Override
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.errCode, true);
        jceDisplayer.displaySimple(this.sourceText, true);
        jceDisplayer.displaySimple(this.targetText, true);
        jceDisplayer.displaySimple(this.source, true);
        jceDisplayer.displaySimple(this.target, true);
        // engine is the last field, so it passes false and no separator follows it.
        jceDisplayer.displaySimple(this.engine, false);
    }

    @Override
    public final boolean equals(Object obj) {
        // A null argument gives false; otherwise the argument is cast to this type, and the six
        // fields are compared in tag order.
        if (obj == null) {
            return false;
        }
        AppTextTranslateRspItem appTextTranslateRspItem = (AppTextTranslateRspItem) obj;
        if (!JceUtil.equals(this.errCode, appTextTranslateRspItem.errCode) || !JceUtil.equals(this.sourceText, appTextTranslateRspItem.sourceText)
                || !JceUtil.equals(this.targetText, appTextTranslateRspItem.targetText)
                || !JceUtil.equals(this.source, appTextTranslateRspItem.source)
                || !JceUtil.equals(this.target, appTextTranslateRspItem.target)
                || !JceUtil.equals(this.engine, appTextTranslateRspItem.engine)) {
            return false;
        }
        return true;
    }

    public final String fullClassName() {
        return "com.tencent.translator.QB.AppTextTranslateRspItem";
    }

    public final String getEngine() {
        return this.engine;
    }

    public final int getErrCode() {
        return this.errCode;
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
        // The current errCode is passed as the default for an absent tag 0; the string tags 1 to 5
        // are read as optional.
        this.errCode = jceInputStream.read(this.errCode, 0, false);
        this.sourceText = jceInputStream.readString(1, false);
        this.targetText = jceInputStream.readString(2, false);
        this.source = jceInputStream.readString(3, false);
        this.target = jceInputStream.readString(4, false);
        this.engine = jceInputStream.readString(5, false);
    }

    public final void setEngine(String engine) {
        this.engine = engine;
    }

    public final void setErrCode(int errCode) {
        this.errCode = errCode;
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

    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        // errCode is written unconditionally, so tag 0 is always present in the output.
        jceOutputStream.write(this.errCode, 0);
        // Each string is written only when it is not null; otherwise its tag is left out.
        if (this.sourceText != null) {
            jceOutputStream.write(this.sourceText, 1);
        }
        if (this.targetText != null) {
            jceOutputStream.write(this.targetText, 2);
        }
        if (this.source != null) {
            jceOutputStream.write(this.source, 3);
        }
        if (this.target != null) {
            jceOutputStream.write(this.target, 4);
        }
        if (this.engine != null) {
            jceOutputStream.write(this.engine, 5);
        }
    }
}
