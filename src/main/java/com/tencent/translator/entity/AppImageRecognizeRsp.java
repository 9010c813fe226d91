/*
 * Carries a response record as a JCE struct: a session id, an integer error code, an error message
 * and a list of text strings, under tags 0 to 3. writeTo encodes them in tag order and readFrom
 * decodes the same tags as optional, so the tag numbers in both methods must stay in step. The
 * static cache_texts prototype tells the decoder that the list holds strings. display,
 * displaySimple and equals walk the four fields in tag order.
 */
package com.tencent.translator.entity;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AppImageRecognizeRsp extends JceStruct implements Cloneable {
    /**
     * Single-element list of an empty string, set up in the static block; readFrom hands it to the
     * decoder as the element-type sample for tag 3.
     */
    static ArrayList<String> cache_texts;
    /**
     * Defaults to 0 and, being a primitive, is written on every writeTo call, unlike the nullable
     * fields.
     */
    public int errCode = 0;
    public String errMsg = "";
    public String sessionUuid = "";
    public ArrayList<String> texts = null;

    @Override
    public final Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return obj;
    }

    public final String fullClassName() {
        return "translatorapp.QB.AppImageRecognizeRsp";
    }

    public final String className() {
        return "QB.AppImageRecognizeRsp";
    }

    @Override
    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // Fields are listed in tag order, with sessionUuid (tag 0) first, not in declaration
        // order.
        jceDisplayer.display(this.sessionUuid, "sessionUuid");
        jceDisplayer.display(this.errCode, "errCode");
        jceDisplayer.display(this.errMsg, "errMsg");
        jceDisplayer.display(this.texts, "texts");
    }

    @Override
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.sessionUuid, true);
        jceDisplayer.displaySimple(this.errCode, true);
        jceDisplayer.displaySimple(this.errMsg, true);
        jceDisplayer.displaySimple(this.texts, false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        AppImageRecognizeRsp appImageRecognizeRsp = (AppImageRecognizeRsp) obj;
        if (JceUtil.equals(this.sessionUuid, appImageRecognizeRsp.sessionUuid) && JceUtil.equals(this.errCode, appImageRecognizeRsp.errCode) && JceUtil.equals(this.errMsg, appImageRecognizeRsp.errMsg) && JceUtil.equals(this.texts, appImageRecognizeRsp.texts)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    static {
        ArrayList<String> arrayList = new ArrayList<>();
        cache_texts = arrayList;
        arrayList.add("");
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

    public final ArrayList<String> getTexts() {
        return this.texts;
    }

    public final void setTexts(ArrayList<String> texts) {
        this.texts = texts;
    }

    public AppImageRecognizeRsp() {
    }

    public AppImageRecognizeRsp(String sessionUuid, int errCode, String errMsg, ArrayList<String> texts) {
        this.sessionUuid = sessionUuid;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.texts = texts;
    }

    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        if (this.sessionUuid != null) {
            jceOutputStream.write(this.sessionUuid, 0);
        }
        // errCode has no null guard, so tag 1 is always present; for example, a default instance
        // with texts null writes tags 0, 1 and 2.
        jceOutputStream.write(this.errCode, 1);
        if (this.errMsg != null) {
            jceOutputStream.write(this.errMsg, 2);
        }
        if (this.texts != null) {
            jceOutputStream.write(this.texts, 3);
        }
    }

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        this.sessionUuid = jceInputStream.readString(0, false);
        // The current errCode is passed as the default, so if tag 1 is absent the field keeps its
        // present value.
        this.errCode = jceInputStream.read(this.errCode, 1, false);
        this.errMsg = jceInputStream.readString(2, false);
        // The decoder uses cache_texts only to learn the element type; the result is cast to
        // ArrayList unchecked.
        this.texts = (ArrayList) jceInputStream.read(cache_texts, 3, false);
    }
}
