/*
 * Wraps a single string for JCE serialization under tag 0. writeTo omits the string when it is
 * null, and readFrom reads the same tag as optional; display, displaySimple, equals and clone all
 * work on that one field.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppExtDictGroupInfo extends JceStruct implements Cloneable {
    public String groupMapJson = "";

    public AppExtDictGroupInfo() {
    }

    public AppExtDictGroupInfo(String groupMapJson) {
        this.groupMapJson = groupMapJson;
    }

    public String className() {
        return "QB.AppExtDictGroupInfo";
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
        new JceDisplayer(stringBuilder, level).display(this.groupMapJson, "groupMapJson");
    }

    @Override
    public void displaySimple(StringBuilder stringBuilder, int level) {
        new JceDisplayer(stringBuilder, level).displaySimple(this.groupMapJson, false);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        return JceUtil.equals(this.groupMapJson, ((AppExtDictGroupInfo) o).groupMapJson);
    }

    public String fullClassName() {
        return "com.tencent.translator.QB.AppExtDictGroupInfo";
    }

    public String getGroupMapJson() {
        return this.groupMapJson;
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
        this.groupMapJson = _ios.readString(0, false);
    }

    public void setGroupMapJson(String groupMapJson) {
        this.groupMapJson = groupMapJson;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.groupMapJson != null) {
            _os.write(this.groupMapJson, 0);
        }
    }
}
