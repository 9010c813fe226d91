/*
 * Carries the reply to a multiple text translation: a session id, an error code and message, and a
 * list of result items. writeTo encodes them under JCE tags 0 to 3, always writing the error code
 * and skipping null references. readFrom reads the same tags, decoding the list from a static
 * one-element template and keeping the current error code when tag 1 is missing. display,
 * displaySimple and equals work over the four fields in the same order.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AppMultipleTextTranslateRsp extends JceStruct implements Cloneable {
    /**
     * Static one-element template shared by all instances, telling the decoder the item type of
     * the tag 3 list.
     */
    static ArrayList<AppTextTranslateRspItem> cache_resultList = new ArrayList<>();
    public int errCode = 0;
    public String errMsg = "";
    /**
     * Left null until set or decoded; while null, tag 3 is not written.
     */
    public ArrayList<AppTextTranslateRspItem> resultList = null;
    public String sessionUuid = "";

    static {
        // Puts the prototype item in place at class load so readFrom can rely on the template
        // being non-empty.
        cache_resultList.add(new AppTextTranslateRspItem());
    }

    public AppMultipleTextTranslateRsp() {
    }

    /**
     * Parameters follow tag order, with sessionUuid first although errCode is declared first.
     */
    public AppMultipleTextTranslateRsp(String sessionUuid, int errCode, String errMsg, ArrayList<AppTextTranslateRspItem> resultList) {
        this.sessionUuid = sessionUuid;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.resultList = resultList;
    }

    @Override
    public final Object clone() {
        // Delegates to the superclass copy and returns null if that copy is refused.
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

    public final int getErrCode() {
        return this.errCode;
    }

    public final void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public final String getErrMsg() {
        return this.errMsg;
    }

    public final void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public final ArrayList<AppTextTranslateRspItem> getResultList() {
        return this.resultList;
    }

    public final void setResultList(ArrayList<AppTextTranslateRspItem> resultList) {
        this.resultList = resultList;
    }

    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        String sessionUuid = this.sessionUuid;
        if (sessionUuid != null) {
            jceOutputStream.write(sessionUuid, 0);
        }
        // The primitive error code is written on every call, so tag 1 is present even when it is
        // 0.
        jceOutputStream.write(this.errCode, 1);
        String errMsg = this.errMsg;
        if (errMsg != null) {
            jceOutputStream.write(errMsg, 2);
        }
        // A null result list is omitted rather than written as an empty list.
        ArrayList<AppTextTranslateRspItem> resultList = this.resultList;
        if (resultList != null) {
            jceOutputStream.write(resultList, 3);
        }
    }

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        this.sessionUuid = jceInputStream.readString(0, false);
        // Passing the current errCode as the fallback means a missing tag 1 leaves the field
        // unchanged, for example 0 on a new object.
        this.errCode = jceInputStream.read(this.errCode, 1, false);
        this.errMsg = jceInputStream.readString(2, false);
        // Reads the tag 3 list using the template's item type; the raw cast is unchecked.
        this.resultList = (ArrayList) jceInputStream.read(cache_resultList, 3, false);
    }

    @Override
    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sessionUuid, "sessionUuid");
        jceDisplayer.display(this.errCode, "errCode");
        jceDisplayer.display(this.errMsg, "errMsg");
        jceDisplayer.display(this.resultList, "resultList");
    }

    @Override
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.sessionUuid, true);
        jceDisplayer.displaySimple(this.errCode, true);
        jceDisplayer.displaySimple(this.errMsg, true);
        // Only the last field passes false, so the output ends without a separator.
        jceDisplayer.displaySimple(this.resultList, false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        AppMultipleTextTranslateRsp appMultipleTextTranslateRsp = (AppMultipleTextTranslateRsp) obj;
        // Checks the four fields in tag order with JceUtil.equals and stops at the first mismatch.
        return JceUtil.equals(this.sessionUuid, appMultipleTextTranslateRsp.sessionUuid) && JceUtil.equals(this.errCode, appMultipleTextTranslateRsp.errCode) && JceUtil.equals(this.errMsg, appMultipleTextTranslateRsp.errMsg) && JceUtil.equals(this.resultList, appMultipleTextTranslateRsp.resultList);
    }

    @Override
    public final int hashCode() {
        try {
            // Each call prints a stack trace and returns 0, giving every instance the same hash.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final String className() {
        // Module-prefixed name; fullClassName returns the package-qualified one.
        return "QB.AppMultipleTextTranslateRsp";
    }

    public final String fullClassName() {
        return "com.tencent.translator.QB.AppMultipleTextTranslateRsp";
    }
}
