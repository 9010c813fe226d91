/*
 * Pairs a target text with a characteristic string as a two-field JCE struct on tags 0 and 1, and
 * serves as the element type of AppDictEntry's grambs list. writeTo and readFrom share that tag
 * pairing. Both fields start as empty strings, so a new block writes both tags.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppDictGrammarBlock extends JceStruct implements Cloneable {
    public String targetText = "";
    public String characteristic = "";

    /**
     * Leaves both fields as empty strings, which is the form AppDictEntry's static prototype uses.
     */
    public AppDictGrammarBlock() {
    }

    public AppDictGrammarBlock(String targetText, String characteristic) {
        this.targetText = targetText;
        this.characteristic = characteristic;
    }

    public final String className() {
        return "QB.AppDictGrammarBlock";
    }

    @Override
    public final Object clone() {
        // This is a shallow copy, but both fields are immutable strings, so the clone is
        // independent in practice.
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return obj;
    }

    @Override
    public final void display(StringBuilder sb, int i) {
        JceDisplayer displayer = new JceDisplayer(sb, i);
        displayer.display(this.targetText, "targetText");
        displayer.display(this.characteristic, "characteristic");
    }

    @Override
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer displayer = new JceDisplayer(sb, i);
        // true follows targetText and false follows the last field, so a separator appears only
        // between the two values.
        displayer.displaySimple(this.targetText, true);
        displayer.displaySimple(this.characteristic, false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        AppDictGrammarBlock other = (AppDictGrammarBlock) obj;
        // Both strings must match through JceUtil.equals for a true result.
        return JceUtil.equals(this.targetText, other.targetText) && JceUtil.equals(this.characteristic, other.characteristic);
    }

    public final String fullClassName() {
        return "com.tencent.translator.QB.AppDictGrammarBlock";
    }

    public final String getCharacteristic() {
        return this.characteristic;
    }

    public final String getTargetText() {
        return this.targetText;
    }

    @Override
    public final int hashCode() {
        // Always returns 0 after printing a stack trace, which keeps equal blocks on equal hashes.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public final void readFrom(JceInputStream input) {
        // Reads tag 0 and then tag 1, the same order writeTo emits them.
        this.targetText = input.readString(0, false);
        this.characteristic = input.readString(1, false);
    }

    public final void setCharacteristic(String characteristic) {
        this.characteristic = characteristic;
    }

    public final void setTargetText(String targetText) {
        this.targetText = targetText;
    }

    @Override
    public final void writeTo(JceOutputStream output) {
        String targetText = this.targetText;
        // Null fields are skipped, leaving their tag absent from the stream.
        if (targetText != null) {
            output.write(targetText, 0);
        }
        String characteristic = this.characteristic;
        if (characteristic != null) {
            output.write(characteristic, 1);
        }
    }
}
