/*
 * Holds one triple of source language, target language and text as a JCE struct, a smaller shape
 * than the full request, with no session or engine fields. writeTo puts source, target and
 * sourceText under tags 0, 1 and 2 and skips any that is null. readFrom reads the same three tags
 * back in that order. equals compares the three strings, and the display methods print them in tag
 * order.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppTextTranslateReqItem extends JceStruct implements Cloneable {
    public String source = "";
    public String target = "";
    public String sourceText = "";

    public AppTextTranslateReqItem() {
    }

    /**
     * Stores the three values as given; the parameter order source, target, sourceText matches
     * tags 0, 1 and 2.
     */
    public AppTextTranslateReqItem(String source, String target, String sourceText) {
        this.source = source;
        this.target = target;
        this.sourceText = sourceText;
    }

    public final String className() {
        return "QB.AppTextTranslateReqItem";
    }

    @Override
    public final Object clone() {
        // Makes a shallow copy through Object.clone, so the three String references are shared.
        // Strings are immutable, so neither copy can change the other's values.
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
        jceDisplayer.display(this.source, "source");
        jceDisplayer.display(this.target, "target");
        jceDisplayer.display(this.sourceText, "sourceText");
    }

    @Override
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // sourceText is the last field, so it passes false and no separator follows it.
        jceDisplayer.displaySimple(this.source, true);
        jceDisplayer.displaySimple(this.target, true);
        jceDisplayer.displaySimple(this.sourceText, false);
    }

    @Override
    public final boolean equals(Object obj) {
        // A null argument gives false; any other argument is cast to this type and compared field
        // by field.
        if (obj == null) {
            return false;
        }
        AppTextTranslateReqItem appTextTranslateReqItem = (AppTextTranslateReqItem) obj;
        if (!JceUtil.equals(this.source, appTextTranslateReqItem.source) || !JceUtil.equals(this.target, appTextTranslateReqItem.target)
                || !JceUtil.equals(this.sourceText, appTextTranslateReqItem.sourceText)) {
            return false;
        }
        return true;
    }

    public final String fullClassName() {
        return "com.tencent.translator.QB.AppTextTranslateReqItem";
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

    @Override
    public final int hashCode() {
        // Returns 0 for every instance after printing a stack trace, so all instances hash alike.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        // All three tags are read as optional, so a sender that omitted one does not cause an
        // error.
        this.source = jceInputStream.readString(0, false);
        this.target = jceInputStream.readString(1, false);
        this.sourceText = jceInputStream.readString(2, false);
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

    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        // A null field is left out of the stream rather than written as an empty string.
        if (this.source != null) {
            jceOutputStream.write(this.source, 0);
        }
        if (this.target != null) {
            jceOutputStream.write(this.target, 1);
        }
        if (this.sourceText != null) {
            jceOutputStream.write(this.sourceText, 2);
        }
    }
}
