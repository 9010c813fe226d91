/*
 * Holds one dictionary entry as a JCE struct: the looked-up text, a pronunciation string, source
 * and target strings, a list of AppDictGrammarBlock items, a provider name, a detail string and
 * two further strings. Each field has a fixed tag from 0 to 8 in declaration order, and writeTo
 * and readFrom share that numbering. writeTo skips any null field, and readFrom reads every tag as
 * optional. The grambs list is decoded with the static cache_grambs sample list, which holds one
 * empty block. display, displaySimple and equals walk the same nine fields in the same order.
 */
package com.tencent.translator.entity;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AppDictEntry extends JceStruct implements Cloneable {
    public String sourceText;
    public String pronunciation;
    public String source;
    public String target;
    /**
     * Nested grammar blocks, encoded at tag 4 as a list of structs; while this is null the tag is
     * left out on write.
     */
    public ArrayList<AppDictGrammarBlock> grambs;
    public String dictProvider;
    public String detail;
    /**
     * phAmE (tag 7) and phBrE (tag 8) are plain strings, stored and serialized like the other text
     * fields.
     */
    public String phAmE;
    public String phBrE;


    /**
     * Every string starts empty but grambs starts null, so a default entry writes tags 0 to 3 and
     * 5 to 8 as empty strings and omits tag 4.
     */
    public AppDictEntry() {
        this.sourceText = "";
        this.pronunciation = "";
        this.source = "";
        this.target = "";
        this.grambs = ((ArrayList<AppDictGrammarBlock>) null);
        this.dictProvider = "";
        this.detail = "";
        this.phAmE = "";
        this.phBrE = "";
    }

    /**
     * Stores the arguments as given, nulls included; the caller's list object is kept, so later
     * changes to that list show up in this entry.
     */
    public AppDictEntry(String sourceText, String pronunciation, String source, String target, ArrayList<AppDictGrammarBlock> grambs, String dictProvider, String detail, String phAmE, String phBrE) {
        this.sourceText = sourceText;
        this.pronunciation = pronunciation;
        this.source = source;
        this.target = target;
        this.grambs = grambs;
        this.dictProvider = dictProvider;
        this.detail = detail;
        this.phAmE = phAmE;
        this.phBrE = phBrE;
    }

    public final String className() {
        return "QB.AppDictEntry";
    }

    @Override
    public final Object clone() {
        Object o = null;
        try {
            // Object.clone makes a shallow copy, so the clone and this entry share the same grambs
            // list object.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public final void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.sourceText, "sourceText");
        displayer.display(this.pronunciation, "pronunciation");
        displayer.display(this.source, "source");
        displayer.display(this.target, "target");
        displayer.display(this.grambs, "grambs");
        displayer.display(this.dictProvider, "dictProvider");
        displayer.display(this.detail, "detail");
        displayer.display(this.phAmE, "phAmE");
        displayer.display(this.phBrE, "phBrE");
    }

    @Override
    public final void displaySimple(StringBuilder sb, int level) {
        // Every field but phBrE passes true; only the last call passes false, which ends the
        // one-line rendering.
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.displaySimple(this.sourceText, true);
        displayer.displaySimple(this.pronunciation, true);
        displayer.displaySimple(this.source, true);
        displayer.displaySimple(this.target, true);
        displayer.displaySimple(this.grambs, true);
        displayer.displaySimple(this.dictProvider, true);
        displayer.displaySimple(this.detail, true);
        displayer.displaySimple(this.phAmE, true);
        displayer.displaySimple(this.phBrE, false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null)
            return false;
        AppDictEntry appDictEntry = (AppDictEntry) obj;
        // Returns true only when all nine fields match under JceUtil.equals, checked in tag order
        // and stopping at the first mismatch.
        return JceUtil.equals(this.sourceText, appDictEntry.sourceText) && JceUtil.equals(this.pronunciation, appDictEntry.pronunciation) &&
                JceUtil.equals(this.source, appDictEntry.source) && JceUtil.equals(this.target, appDictEntry.target) &&
                JceUtil.equals(this.grambs, appDictEntry.grambs) && JceUtil.equals(this.dictProvider, appDictEntry.dictProvider) &&
                JceUtil.equals(this.detail, appDictEntry.detail) && JceUtil.equals(this.phAmE, appDictEntry.phAmE) &&
                JceUtil.equals(this.phBrE, appDictEntry.phBrE);
    }

    public final String fullClassName() {
        return "translatorapp.QB.AppDictEntry";
    }

    public final String getDetail() {
        return this.detail;
    }

    public final String getDictProvider() {
        return this.dictProvider;
    }

    public final ArrayList<AppDictGrammarBlock> getGrambs() {
        return this.grambs;
    }

    public final String getPhAmE() {
        return this.phAmE;
    }

    public final String getPhBrE() {
        return this.phBrE;
    }

    public final String getPronunciation() {
        return this.pronunciation;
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
        // Always prints a stack trace and returns 0, so every entry hashes alike.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public final void readFrom(JceInputStream input) {
        // Tags are read 0 through 8, each as optional, in the same order writeTo uses.
        this.sourceText = input.readString(0, false);
        this.pronunciation = input.readString(1, false);
        this.source = input.readString(2, false);
        this.target = input.readString(3, false);
        // Tag 4 is decoded as a list whose element type comes from cache_grambs, and the result is
        // cast to ArrayList of AppDictGrammarBlock.
        this.grambs = (ArrayList<AppDictGrammarBlock>) input.read(AppDictEntry.cache_grambs, 4, false);
        this.dictProvider = input.readString(5, false);
        this.detail = input.readString( 6, false);
        this.phAmE = input.readString( 7, false);
        this.phBrE = input.readString( 8, false);
    }

    public final void setDetail(String detail) {
        this.detail = detail;
    }

    public final void setDictProvider(String dictProvider) {
        this.dictProvider = dictProvider;
    }

    public final void setGrambs(ArrayList<AppDictGrammarBlock> grambs) {
        this.grambs = grambs;
    }

    public final void setPhAmE(String phAmE) {
        this.phAmE = phAmE;
    }

    public final void setPhBrE(String phBrE) {
        this.phBrE = phBrE;
    }

    public final void setPronunciation(String pronunciation) {
        this.pronunciation = pronunciation;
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
    public final void writeTo(JceOutputStream output) {
        // Each field is written only when non-null, so a null field leaves its tag out of the
        // stream.
        if (this.sourceText != null) {
            output.write(this.sourceText, 0);
        }
        if (this.pronunciation != null) {
            output.write(this.pronunciation, 1);
        }
        if (this.source != null) {
            output.write(this.source, 2);
        }
        if (this.target != null) {
            output.write(this.target, 3);
        }
        if (this.grambs != null) {
            output.write(this.grambs, 4);
        }
        if (this.dictProvider != null) {
            output.write(this.dictProvider, 5);
        }
        if (this.detail != null) {
            output.write(this.detail, 6);
        }
        if (this.phAmE != null) {
            output.write(this.phAmE, 7);
        }
        if (this.phBrE != null) {
            output.write(this.phBrE, 8);
        }
    }

    /**
     * Sample list holding one empty AppDictGrammarBlock, built once when the class loads and read
     * only by readFrom.
     */
    static ArrayList<AppDictGrammarBlock> cache_grambs;

    static {
        // Runs once at class load, before any readFrom call can need the sample list.
        cache_grambs = new ArrayList<>();
        final AppDictGrammarBlock appDictGrammarBlock = new AppDictGrammarBlock();
        AppDictEntry.cache_grambs.add(appDictGrammarBlock);
    }
}
