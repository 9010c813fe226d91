/*
 * Describes one dictionary lookup result on JCE tags 0 through 8. Its fields are the looked-up
 * text, a pronunciation string, source and target strings, a list of AppDictGrammarBlock entries,
 * a provider name, a detail string and two more strings. writeTo encodes the non-null fields in
 * ascending tag order, and readFrom decodes them in the same order, so the tag numbers in both
 * methods must stay paired. The static prototype list lets the decoder build AppDictGrammarBlock
 * structs for tag 4, and each of those reads its own fields through its readFrom.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AppDictEntry extends JceStruct implements Cloneable {
    /**
     * Holds one default AppDictGrammarBlock so that JceInputStream.read knows tag 4 is a list of
     * that struct type. It is shared across all instances.
     */
    static ArrayList<AppDictGrammarBlock> cache_grambs;
    public String sourceText = "";
    public String pronunciation = "";
    public String source = "";
    public String target = "";
    /**
     * This is the only non-string field, and it starts as null rather than empty, so a new entry
     * writes no tag 4.
     */
    public ArrayList<AppDictGrammarBlock> grambs = null;
    public String dictProvider = "";
    public String detail = "";
    public String phAmE = "";
    public String phBrE = "";

    static {
        ArrayList<AppDictGrammarBlock> list = new ArrayList<>();
        cache_grambs = list;
        list.add(new AppDictGrammarBlock());
    }

    public AppDictEntry() {
    }

    /**
     * Assigns the arguments as given with no null checks; a null string here means writeTo omits
     * that field's tag.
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
        // This is a shallow copy: the grambs list and its AppDictGrammarBlock elements stay shared
        // with the original.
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
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer displayer = new JceDisplayer(sb, i);
        displayer.displaySimple(this.sourceText, true);
        displayer.displaySimple(this.pronunciation, true);
        displayer.displaySimple(this.source, true);
        displayer.displaySimple(this.target, true);
        displayer.displaySimple(this.grambs, true);
        displayer.displaySimple(this.dictProvider, true);
        displayer.displaySimple(this.detail, true);
        displayer.displaySimple(this.phAmE, true);
        // Only the last field passes false, so no separator trails phBrE.
        displayer.displaySimple(this.phBrE, false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        AppDictEntry other = (AppDictEntry) obj;
        // All nine fields must match for a true result, and the && chain stops at the first that
        // differs.
        return JceUtil.equals(this.sourceText, other.sourceText) && JceUtil.equals(this.pronunciation, other.pronunciation) && JceUtil.equals(this.source, other.source) && JceUtil.equals(this.target, other.target) && JceUtil.equals(this.grambs, other.grambs) && JceUtil.equals(this.dictProvider, other.dictProvider) && JceUtil.equals(this.detail, other.detail) && JceUtil.equals(this.phAmE, other.phAmE) && JceUtil.equals(this.phBrE, other.phBrE);
    }

    public final String fullClassName() {
        return "com.tencent.translator.QB.AppDictEntry";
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
        // Always returns 0 after printing a stack trace, so equal entries still get equal hashes.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public final void readFrom(JceInputStream input) {
        this.sourceText = input.readString(0, false);
        this.pronunciation = input.readString(1, false);
        this.source = input.readString(2, false);
        this.target = input.readString(3, false);
        // Tag 4 is decoded using cache_grambs as its element template, and the raw cast to
        // ArrayList is unchecked.
        this.grambs = (ArrayList) input.read(cache_grambs, 4, false);
        this.dictProvider = input.readString(5, false);
        this.detail = input.readString(6, false);
        this.phAmE = input.readString(7, false);
        // Reads happen in ascending tag order, matching the order in which writeTo emits them.
        this.phBrE = input.readString(8, false);
    }

    public final void setDetail(String detail) {
        this.detail = detail;
    }

    public final void setDictProvider(String dictProvider) {
        this.dictProvider = dictProvider;
    }

    public final void setGrambs(ArrayList<AppDictGrammarBlock> grambs) {
        // Stores the caller's list itself rather than a copy, so later changes to that list show
        // up in this entry.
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
        String sourceText = this.sourceText;
        // A null string field leaves its tag out, and the reader then sees that tag as absent.
        if (sourceText != null) {
            output.write(sourceText, 0);
        }
        String pronunciation = this.pronunciation;
        if (pronunciation != null) {
            output.write(pronunciation, 1);
        }
        String source = this.source;
        if (source != null) {
            output.write(source, 2);
        }
        String target = this.target;
        if (target != null) {
            output.write(target, 3);
        }
        ArrayList<AppDictGrammarBlock> grambs = this.grambs;
        if (grambs != null) {
            // Each AppDictGrammarBlock in the list is encoded by its own writeTo, nested under tag
            // 4.
            output.write(grambs, 4);
        }
        String dictProvider = this.dictProvider;
        if (dictProvider != null) {
            output.write(dictProvider, 5);
        }
        String detail = this.detail;
        if (detail != null) {
            output.write(detail, 6);
        }
        String phAmE = this.phAmE;
        if (phAmE != null) {
            output.write(phAmE, 7);
        }
        String phBrE = this.phBrE;
        if (phBrE != null) {
            output.write(phBrE, 8);
        }
    }
}
