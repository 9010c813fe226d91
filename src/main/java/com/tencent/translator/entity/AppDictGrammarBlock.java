/*
 * Holds one grammar block of a dictionary entry as a JCE struct, with targetText at tag 0 and
 * characteristic at tag 1. Both fields start as empty strings, so a default block writes both
 * tags. writeTo drops any field set to null, and readFrom reads both tags as optional.
 * AppDictEntry keeps a list of these at its tag 4 and uses one empty instance as its decoding
 * sample.
 */
package com.tencent.translator.entity;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppDictGrammarBlock extends JceStruct implements Cloneable {
    public String targetText;
    public String characteristic;

    public AppDictGrammarBlock() {
        this.targetText = "";
        this.characteristic = "";
    }

    /**
     * Keeps the arguments as given; passing null makes writeTo leave that tag out.
     */
    public AppDictGrammarBlock(String targetText, String characteristic) {
        this.targetText = targetText;
        this.characteristic = characteristic;
    }

    public final String className() {
        return "QB.AppDictGrammarBlock";
    }

    @Override
    public final Object clone() {
        Object o = null;
        try {
            // Object.clone gives a shallow copy; the two strings are shared, which is harmless
            // because strings cannot change.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public final void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.targetText, "targetText");
        displayer.display(this.characteristic, "characteristic");
    }

    @Override
    public final void displaySimple(StringBuilder sb, int level) {
        // targetText passes true and characteristic, the last field, passes false.
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.displaySimple(this.targetText, true);
        displayer.displaySimple(this.characteristic, false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null)
            return false;
        AppDictGrammarBlock appDictGrammarBlock = (AppDictGrammarBlock) obj;
        // Both fields must match under JceUtil.equals; the argument is cast directly to
        // AppDictGrammarBlock.
        return JceUtil.equals(this.targetText, appDictGrammarBlock.targetText) && JceUtil.equals(this.characteristic, appDictGrammarBlock.characteristic);
    }

    public final String fullClassName() {
        return "translatorapp.QB.AppDictGrammarBlock";
    }

    public final String getCharacteristic() {
        return this.characteristic;
    }

    public final String getTargetText() {
        return this.targetText;
    }

    @Override
    public final int hashCode() {
        // Always prints a stack trace and returns 0 for every block.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public final void readFrom(JceInputStream input) {
        // Reads tag 0 then tag 1, both optional, matching the order in writeTo.
        this.targetText = input.readString( 0, false);
        this.characteristic = input.readString( 1, false);
    }

    public final void setCharacteristic(String characteristic) {
        this.characteristic = characteristic;
    }

    public final void setTargetText(String targetText) {
        this.targetText = targetText;
    }

    @Override
    public final void writeTo(JceOutputStream output) {
        if (this.targetText != null) {
            output.write(this.targetText, 0);
        }
        if (this.characteristic != null) {
            output.write(this.characteristic, 1);
        }
    }
}
