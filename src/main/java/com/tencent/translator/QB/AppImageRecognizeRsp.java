/*
 * Response holding a session id, an int error code, an error message and a list of strings,
 * serialized as JCE tags 0 to 3. writeTo omits null strings and a null list but always writes
 * errCode. readFrom reads all four tags as optional in the same order, with a one-element String
 * prototype guiding the list read. The display methods, equals and the constructor take the fields
 * in tag order, which differs from the declaration order.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AppImageRecognizeRsp extends JceStruct implements Cloneable {
    /**
     * Primitive that defaults to 0 and is written on every writeTo call, whatever its value.
     */
    public int errCode = 0;
    public String errMsg = "";
    public String sessionUuid = "";
    /**
     * Prototype list with one empty string, added in the static block and passed to readFrom for
     * tag 3 as the element template.
     */
    static ArrayList<String> cache_texts = new ArrayList();
    public ArrayList<String> texts = null;

    public AppImageRecognizeRsp() {
    }

    public AppImageRecognizeRsp(String sessionUuid, int errCode, String errMsg, ArrayList<String> texts) {
        this.sessionUuid = sessionUuid;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.texts = texts;
    }

    public String className() {
        return "QB.AppImageRecognizeRsp";
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer _ds = new JceDisplayer(stringBuilder, level);
        _ds.display(this.sessionUuid, "sessionUuid");
        _ds.display(this.errCode, "errCode");
        _ds.display(this.errMsg, "errMsg");
        _ds.display(this.texts, "texts");
    }

    @Override
    public void displaySimple(StringBuilder stringBuilder, int level) {
        JceDisplayer _ds = new JceDisplayer(stringBuilder, level);
        _ds.displaySimple(this.sessionUuid, true);
        _ds.displaySimple(this.errCode, true);
        _ds.displaySimple(this.errMsg, true);
        _ds.displaySimple(this.texts, false);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        AppImageRecognizeRsp t = (AppImageRecognizeRsp) o;
        if (JceUtil.equals(this.sessionUuid, t.sessionUuid) && JceUtil.equals(this.errCode, t.errCode) && JceUtil.equals(this.errMsg, t.errMsg) && JceUtil.equals(this.texts, t.texts)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.tencent.translator.QB.AppImageRecognizeRsp";
    }

    public int getErrCode() {
        return this.errCode;
    }

    public String getErrMsg() {
        return this.errMsg;
    }

    public String getSessionUuid() {
        return this.sessionUuid;
    }

    public ArrayList<String> getTexts() {
        return this.texts;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public void readFrom(JceInputStream _ios) {
        this.sessionUuid = _ios.readString(0, false);
        // errCode is passed as the default value, so a stream without tag 1 leaves the current
        // code in place.
        this.errCode = _ios.read(this.errCode, 1, false);
        this.errMsg = _ios.readString(2, false);
        this.texts = (ArrayList) _ios.read(cache_texts, 3, false);
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setSessionUuid(String sessionUuid) {
        this.sessionUuid = sessionUuid;
    }

    public void setTexts(ArrayList<String> texts) {
        this.texts = texts;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.sessionUuid != null) {
            _os.write(this.sessionUuid, 0);
        }
        _os.write(this.errCode, 1);
        if (this.errMsg != null) {
            _os.write(this.errMsg, 2);
        }
        if (this.texts != null) {
            _os.write(this.texts, 3);
        }
    }

    static {
        cache_texts.add("");
    }
}
