/*
 * Wraps a session id and a list of text translation items into one request. writeTo emits tag 0
 * for the session id and tag 1 for the list, skipping either when null. readFrom reads both tags
 * back, decoding the list from a static one-element template that fixes the item type. The
 * remaining members give text rendering, equality and the type names.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AppMultipleTextTranslateReq extends JceStruct implements Cloneable {
    /**
     * Static template shared across instances; its single default item lets the decoder know what
     * type each element of tag 1 has.
     */
    static ArrayList<AppTextTranslateReqItem> cache_translateList = new ArrayList<>();
    public String sessionUuid = "";
    /**
     * Null until assigned; an empty list differs from null because only null is skipped by
     * writeTo.
     */
    public ArrayList<AppTextTranslateReqItem> translateList = null;

    static {
        // Adds the one prototype item at class load, before any decode uses the template.
        cache_translateList.add(new AppTextTranslateReqItem());
    }

    public AppMultipleTextTranslateReq() {
    }

    public AppMultipleTextTranslateReq(String sessionUuid, ArrayList<AppTextTranslateReqItem> translateList) {
        this.sessionUuid = sessionUuid;
        this.translateList = translateList;
    }

    @Override
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public final String getSessionUuid() {
        return this.sessionUuid;
    }

    public final void setSessionUuid(String sessionUuid) {
        this.sessionUuid = sessionUuid;
    }

    public final ArrayList<AppTextTranslateReqItem> getTranslateList() {
        return this.translateList;
    }

    /**
     * The list is stored by reference, so later changes by the caller show up in this request.
     */
    public final void setTranslateList(ArrayList<AppTextTranslateReqItem> translateList) {
        this.translateList = translateList;
    }

    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        // Session id goes to tag 0 and the list to tag 1, the same tags readFrom expects.
        String sessionUuid = this.sessionUuid;
        if (sessionUuid != null) {
            jceOutputStream.write(sessionUuid, 0);
        }
        ArrayList<AppTextTranslateReqItem> translateList = this.translateList;
        if (translateList != null) {
            jceOutputStream.write(translateList, 1);
        }
    }

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        // Both tags are optional; a missing list raises no error.
        this.sessionUuid = jceInputStream.readString(0, false);
        // Builds the list from the template's element type; the raw ArrayList cast is unchecked.
        this.translateList = (ArrayList) jceInputStream.read(cache_translateList, 1, false);
    }

    @Override
    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sessionUuid, "sessionUuid");
        jceDisplayer.display(this.translateList, "translateList");
    }

    @Override
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.sessionUuid, true);
        // false on the last field keeps a separator from trailing the list.
        jceDisplayer.displaySimple(this.translateList, false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        AppMultipleTextTranslateReq appMultipleTextTranslateReq = (AppMultipleTextTranslateReq) obj;
        // Equal only when both the session id and the whole list match under JceUtil.equals.
        return JceUtil.equals(this.sessionUuid, appMultipleTextTranslateReq.sessionUuid) && JceUtil.equals(this.translateList, appMultipleTextTranslateReq.translateList);
    }

    @Override
    public final int hashCode() {
        try {
            // Returns 0 for every instance after printing a stack trace.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final String className() {
        return "QB.AppMultipleTextTranslateReq";
    }

    public final String fullClassName() {
        return "com.tencent.translator.QB.AppMultipleTextTranslateReq";
    }
}
