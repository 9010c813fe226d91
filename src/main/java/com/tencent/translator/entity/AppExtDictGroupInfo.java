package com.tencent.translator.entity;

import com.qq.taf.a.c_2;
import com.qq.taf.a.e_2;
import com.qq.taf.a.f;
import com.qq.taf.a.g;
import com.qq.taf.a.h;

/**
 * Holds one string, number 0 on both read and write. Its content is stored and sent as given;
 * nothing here parses the JSON.
 */
public final class AppExtDictGroupInfo extends g implements Cloneable {
    public String groupMapJson;


    /**
     * Starts as "", so writeTo emits field 0 unless it is set to null.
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
        c_2 displayer = new c_2(sb, level);
        displayer.a(this.groupMapJson, "groupMapJson");
    }

    /**
     * Only one field, so it takes false as the last.
     */
    @Override
    public final void displaySimple(StringBuilder sb, int level) {
        c_2 displayer = new c_2(sb, level);
        displayer.a(this.groupMapJson, false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null)
            return false;
        AppExtDictGroupInfo appExtDictGroupInfo = (AppExtDictGroupInfo) obj;
        return h.a(this.groupMapJson, appExtDictGroupInfo.groupMapJson);
    }

    public final String fullClassName() {
        return "translatorapp.QB.AppExtDictGroupInfo";
    }

    public final String getGroupMapJson() {
        return this.groupMapJson;
    }

    @Override
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public final void readFrom(e_2 input) {
        this.groupMapJson = input.b( 0, false);
    }

    public final void setGroupMapJson(String groupMapJson) {
        this.groupMapJson = groupMapJson;
    }

    @Override
    public final void writeTo(f output) {
        if (this.groupMapJson != null) {
            output.a(this.groupMapJson, 0);
        }
    }
}
