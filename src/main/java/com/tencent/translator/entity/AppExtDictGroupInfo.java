/*
 * Carries a single string, groupMapJson, as a JCE struct at tag 0. The class never parses that
 * string; it only stores, prints, compares and serializes it as text.
 */
package com.tencent.translator.entity;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppExtDictGroupInfo extends JceStruct implements Cloneable {
    /**
     * Kept as raw text; any JSON structure in it is left to the code that reads the field.
     */
    public String groupMapJson;


    /**
     * Starts empty, so a default instance still writes tag 0.
     */
    public AppExtDictGroupInfo() {
        this.groupMapJson = "";
    }

    public AppExtDictGroupInfo(String groupMapJson) {
        this.groupMapJson = groupMapJson;
    }

    public final String className() {
        return "QB.AppExtDictGroupInfo";
    }

    @Override
    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public final void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.groupMapJson, "groupMapJson");
    }

    @Override
    public final void displaySimple(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        // With only one field, it is also the last, so the flag is false.
        displayer.displaySimple(this.groupMapJson, false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null)
            return false;
        AppExtDictGroupInfo appExtDictGroupInfo = (AppExtDictGroupInfo) obj;
        // Equal only when both strings match under JceUtil.equals; the argument is cast directly.
        return JceUtil.equals(this.groupMapJson, appExtDictGroupInfo.groupMapJson);
    }

    public final String fullClassName() {
        return "translatorapp.QB.AppExtDictGroupInfo";
    }

    public final String getGroupMapJson() {
        return this.groupMapJson;
    }

    @Override
    public final int hashCode() {
        // Always prints a stack trace and returns 0.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public final void readFrom(JceInputStream input) {
        // Tag 0 is read as optional.
        this.groupMapJson = input.readString( 0, false);
    }

    public final void setGroupMapJson(String groupMapJson) {
        this.groupMapJson = groupMapJson;
    }

    @Override
    public final void writeTo(JceOutputStream output) {
        // Null leaves tag 0 out; an empty string is still written.
        if (this.groupMapJson != null) {
            output.write(this.groupMapJson, 0);
        }
    }
}
