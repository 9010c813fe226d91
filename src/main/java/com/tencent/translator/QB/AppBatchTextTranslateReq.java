/*
 * Holds a batch translation request: a session id, a list of texts, source and target strings, an
 * engine and a strategy, on JCE tags 0 through 5. A caller fills the fields through the
 * constructor or the setters, and writeTo encodes them in ascending tag order. readFrom decodes
 * them in the same order, so tag numbers in both methods must stay paired. The static cache list
 * exists only to tell the decoder what element type the text list holds.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AppBatchTextTranslateReq extends JceStruct implements Cloneable {
    /**
     * Prototype for decoding tag 1. The one string that the static block stores tells
     * JceInputStream.read that the list holds strings. It is shared by every instance, and
     * changing its element type would change how tag 1 decodes.
     */
    static ArrayList<String> cache_sourceTexts = null;
    public String sessionUuid = "";
    /**
     * Unlike the string fields, the list starts as null, so writeTo omits tag 1 until a list is
     * set.
     */
    public ArrayList<String> sourceTexts = null;
    public String source = "";
    public String target = "";
    public String engine = "";
    public String strategy = "";

    static {
        ArrayList<String> list = new ArrayList<>();
        cache_sourceTexts = list;
        list.add("");
    }

    public AppBatchTextTranslateReq() {
    }

    public AppBatchTextTranslateReq(String sessionUuid, ArrayList<String> sourceTexts, String source, String target, String engine, String strategy) {
        this.sessionUuid = sessionUuid;
        this.sourceTexts = sourceTexts;
        this.source = source;
        this.target = target;
        this.engine = engine;
        this.strategy = strategy;
    }

    public final String className() {
        return "QB.AppBatchTextTranslateReq";
    }

    @Override
    public final Object clone() {
        // This is a shallow copy: the clone shares the sourceTexts list with the original, so
        // changes to that list show in both.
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
        displayer.display(this.sessionUuid, "sessionUuid");
        displayer.display(this.sourceTexts, "sourceTexts");
        displayer.display(this.source, "source");
        displayer.display(this.target, "target");
        displayer.display(this.engine, "engine");
        displayer.display(this.strategy, "strategy");
    }

    @Override
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer displayer = new JceDisplayer(sb, i);
        displayer.displaySimple(this.sessionUuid, true);
        // Every field but the last passes true, so a separator follows each value except strategy.
        displayer.displaySimple(this.sourceTexts, true);
        displayer.displaySimple(this.source, true);
        displayer.displaySimple(this.target, true);
        displayer.displaySimple(this.engine, true);
        displayer.displaySimple(this.strategy, false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        AppBatchTextTranslateReq other = (AppBatchTextTranslateReq) obj;
        // Fields are compared through JceUtil.equals in declaration order, and the && chain stops
        // at the first mismatch.
        return JceUtil.equals(this.sessionUuid, other.sessionUuid) && JceUtil.equals(this.sourceTexts, other.sourceTexts) && JceUtil.equals(this.source, other.source) && JceUtil.equals(this.target, other.target) && JceUtil.equals(this.engine, other.engine) && JceUtil.equals(this.strategy, other.strategy);
    }

    public final String fullClassName() {
        return "com.tencent.translator.QB.AppBatchTextTranslateReq";
    }

    public final String getEngine() {
        return this.engine;
    }

    public final String getSessionUuid() {
        return this.sessionUuid;
    }

    public final String getSource() {
        return this.source;
    }

    public final ArrayList<String> getSourceTexts() {
        return this.sourceTexts;
    }

    public final String getStrategy() {
        return this.strategy;
    }

    public final String getTarget() {
        return this.target;
    }

    @Override
    public final int hashCode() {
        // Always returns 0 after printing a stack trace, so equal objects share a hash and stay
        // consistent with equals.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public final void readFrom(JceInputStream input) {
        this.sessionUuid = input.readString(0, false);
        // The raw ArrayList cast is unchecked. The element type comes from the cache_sourceTexts
        // prototype, not from the generic parameter.
        this.sourceTexts = (ArrayList) input.read(cache_sourceTexts, 1, false);
        this.source = input.readString(2, false);
        this.target = input.readString(3, false);
        this.engine = input.readString(4, false);
        this.strategy = input.readString(5, false);
    }

    public final void setEngine(String engine) {
        this.engine = engine;
    }

    public final void setSessionUuid(String sessionUuid) {
        this.sessionUuid = sessionUuid;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final void setSourceTexts(ArrayList<String> sourceTexts) {
        this.sourceTexts = sourceTexts;
    }

    public final void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public final void setTarget(String target) {
        this.target = target;
    }

    @Override
    public final void writeTo(JceOutputStream output) {
        String sessionUuid = this.sessionUuid;
        // Each field is written only when it is non-null, so a null field leaves its tag out of
        // the stream. Tags go up from 0 to 5 to match readFrom.
        if (sessionUuid != null) {
            output.write(sessionUuid, 0);
        }
        ArrayList<String> sourceTexts = this.sourceTexts;
        if (sourceTexts != null) {
            // An empty list is still written, unlike a null one.
            output.write(sourceTexts, 1);
        }
        String source = this.source;
        if (source != null) {
            output.write(source, 2);
        }
        String target = this.target;
        if (target != null) {
            output.write(target, 3);
        }
        String engine = this.engine;
        if (engine != null) {
            output.write(engine, 4);
        }
        String strategy = this.strategy;
        if (strategy != null) {
            output.write(strategy, 5);
        }
    }
}
