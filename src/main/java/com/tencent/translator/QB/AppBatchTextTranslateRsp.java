/*
 * Carries the result of a batch translation on JCE tags 0 through 9. Its fields are a session id,
 * an error code and message, the source and translated text lists, three language and engine
 * strings, a list of integers, and a list of lists of AbstractType. writeTo encodes the fields in
 * ascending tag order and readFrom decodes them in that same order, so the two methods must change
 * together. Four static prototype lists tell the decoder the element type of each list field.
 * errCode is the only primitive field and is written on every call.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AppBatchTextTranslateRsp extends JceStruct implements Cloneable {
    /**
     * Each cache list below holds one template element set up in the static block. readFrom passes
     * these to JceInputStream.read so that tags 3, 4, 8 and 9 decode to lists of the right element
     * type.
     */
    static ArrayList<String> cache_sourceTexts;
    static ArrayList<String> cache_targetTexts;
    static ArrayList<Integer> cache_typeBitsList;
    /**
     * This prototype goes two levels deep: an outer list whose one element is a list holding one
     * default AbstractType. That way each inner element decodes as an AbstractType struct.
     */
    static ArrayList<ArrayList<AbstractType>> cache_extResultsList;
    public String sessionUuid = "";
    public int errCode = 0;
    public String errMsg = "";
    public ArrayList<String> sourceTexts = null;
    public ArrayList<String> targetTexts = null;
    public String source = "";
    public String target = "";
    public String engine = "";
    /**
     * A null list field means the value is not set, and writeTo skips its tag entirely.
     */
    public ArrayList<Integer> typeBitsList = null;
    public ArrayList<ArrayList<AbstractType>> extResultsList = null;

    static {
        ArrayList<String> sourceList = new ArrayList<>();
        cache_sourceTexts = sourceList;
        sourceList.add("");
        ArrayList<String> targetList = new ArrayList<>();
        cache_targetTexts = targetList;
        targetList.add("");
        ArrayList<Integer> typeBits = new ArrayList<>();
        cache_typeBitsList = typeBits;
        // The autoboxed Integer marks tag 8 as a list of ints.
        typeBits.add(0);
        cache_extResultsList = new ArrayList<>();
        ArrayList<AbstractType> extResults = new ArrayList<>();
        extResults.add(new AbstractType());
        cache_extResultsList.add(extResults);
    }

    public AppBatchTextTranslateRsp() {
    }

    public AppBatchTextTranslateRsp(String sessionUuid, int errCode, String errMsg, ArrayList<String> sourceTexts, ArrayList<String> targetTexts, String source, String target, String engine, ArrayList<Integer> typeBitsList, ArrayList<ArrayList<AbstractType>> extResultsList) {
        this.sessionUuid = sessionUuid;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.sourceTexts = sourceTexts;
        this.targetTexts = targetTexts;
        this.source = source;
        this.target = target;
        this.engine = engine;
        this.typeBitsList = typeBitsList;
        this.extResultsList = extResultsList;
    }

    public final String className() {
        return "QB.AppBatchTextTranslateRsp";
    }

    @Override
    public final Object clone() {
        // This is a shallow copy: all four lists, and the AbstractType objects inside
        // extResultsList, stay shared with the original.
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
        displayer.display(this.errCode, "errCode");
        displayer.display(this.errMsg, "errMsg");
        displayer.display(this.sourceTexts, "sourceTexts");
        displayer.display(this.targetTexts, "targetTexts");
        displayer.display(this.source, "source");
        displayer.display(this.target, "target");
        displayer.display(this.engine, "engine");
        displayer.display(this.typeBitsList, "typeBitsList");
        displayer.display(this.extResultsList, "extResultsList");
    }

    @Override
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer displayer = new JceDisplayer(sb, i);
        displayer.displaySimple(this.sessionUuid, true);
        displayer.displaySimple(this.errCode, true);
        displayer.displaySimple(this.errMsg, true);
        displayer.displaySimple(this.sourceTexts, true);
        displayer.displaySimple(this.targetTexts, true);
        displayer.displaySimple(this.source, true);
        displayer.displaySimple(this.target, true);
        displayer.displaySimple(this.engine, true);
        // Every field passes true except extResultsList, so a separator follows every value except
        // the last.
        displayer.displaySimple(this.typeBitsList, true);
        displayer.displaySimple(this.extResultsList, false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        AppBatchTextTranslateRsp other = (AppBatchTextTranslateRsp) obj;
        // errCode goes through JceUtil.equals like the object fields, and the chain stops at the
        // first field that differs.
        return JceUtil.equals(this.sessionUuid, other.sessionUuid) && JceUtil.equals(this.errCode, other.errCode) && JceUtil.equals(this.errMsg, other.errMsg) && JceUtil.equals(this.sourceTexts, other.sourceTexts) && JceUtil.equals(this.targetTexts, other.targetTexts) && JceUtil.equals(this.source, other.source) && JceUtil.equals(this.target, other.target) && JceUtil.equals(this.engine, other.engine) && JceUtil.equals(this.typeBitsList, other.typeBitsList) && JceUtil.equals(this.extResultsList, other.extResultsList);
    }

    public final String fullClassName() {
        return "com.tencent.translator.QB.AppBatchTextTranslateRsp";
    }

    public final String getEngine() {
        return this.engine;
    }

    public final int getErrCode() {
        return this.errCode;
    }

    public final String getErrMsg() {
        return this.errMsg;
    }

    public final ArrayList<ArrayList<AbstractType>> getExtResultsList() {
        return this.extResultsList;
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

    public final String getTarget() {
        return this.target;
    }

    public final ArrayList<String> getTargetTexts() {
        return this.targetTexts;
    }

    public final ArrayList<Integer> getTypeBitsList() {
        return this.typeBitsList;
    }

    @Override
    public final int hashCode() {
        // Always returns 0 after printing a stack trace, which stays consistent with equals
        // because equal objects share that hash.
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
        // The current errCode is passed in and comes back unchanged when tag 1 is absent. A fresh
        // object therefore reads as 0, while a reused one keeps its old code.
        this.errCode = input.read(this.errCode, 1, false);
        this.errMsg = input.readString(2, false);
        // These raw casts are unchecked, and each list's real element type comes from its cache
        // prototype. For example, tag 3 decodes strings because cache_sourceTexts holds a String.
        this.sourceTexts = (ArrayList) input.read(cache_sourceTexts, 3, false);
        this.targetTexts = (ArrayList) input.read(cache_targetTexts, 4, false);
        this.source = input.readString(5, false);
        this.target = input.readString(6, false);
        this.engine = input.readString(7, false);
        this.typeBitsList = (ArrayList) input.read(cache_typeBitsList, 8, false);
        this.extResultsList = (ArrayList) input.read(cache_extResultsList, 9, false);
    }

    public final void setEngine(String engine) {
        this.engine = engine;
    }

    public final void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public final void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public final void setExtResultsList(ArrayList<ArrayList<AbstractType>> extResultsList) {
        this.extResultsList = extResultsList;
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

    public final void setTarget(String target) {
        this.target = target;
    }

    public final void setTargetTexts(ArrayList<String> targetTexts) {
        this.targetTexts = targetTexts;
    }

    public final void setTypeBitsList(ArrayList<Integer> typeBitsList) {
        this.typeBitsList = typeBitsList;
    }

    @Override
    public final void writeTo(JceOutputStream output) {
        String sessionUuid = this.sessionUuid;
        if (sessionUuid != null) {
            output.write(sessionUuid, 0);
        }
        // There is no null check here: as a primitive, errCode is written on every call, including
        // when it is 0.
        output.write(this.errCode, 1);
        String errMsg = this.errMsg;
        if (errMsg != null) {
            output.write(errMsg, 2);
        }
        ArrayList<String> sourceTexts = this.sourceTexts;
        if (sourceTexts != null) {
            output.write(sourceTexts, 3);
        }
        ArrayList<String> targetTexts = this.targetTexts;
        if (targetTexts != null) {
            output.write(targetTexts, 4);
        }
        String source = this.source;
        if (source != null) {
            output.write(source, 5);
        }
        String target = this.target;
        if (target != null) {
            output.write(target, 6);
        }
        String engine = this.engine;
        if (engine != null) {
            output.write(engine, 7);
        }
        ArrayList<Integer> typeBitsList = this.typeBitsList;
        if (typeBitsList != null) {
            // Lists are written whole, including empty ones; only a null list skips its tag.
            output.write(typeBitsList, 8);
        }
        ArrayList<ArrayList<AbstractType>> extResultsList = this.extResultsList;
        if (extResultsList != null) {
            // Tag 9 is a list of lists, so each AbstractType inside is encoded through its own
            // writeTo.
            output.write(extResultsList, 9);
        }
    }
}
