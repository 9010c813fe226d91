/*
 * Carries a named blob, a type name string plus raw bytes, as a JCE struct that serializes itself
 * by numeric tag. writeTo puts typeName at tag 0 and data at tag 1 and skips either one that is
 * null. readFrom reads the same two tags back as optional fields, so the two methods must keep
 * matching tag numbers. The display methods render the same fields as debug text, and clone gives
 * a shallow copy that shares the byte array.
 */
package com.tencent.translator.entity;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AbstractType extends JceStruct implements Cloneable {
    public String typeName;
    public byte[] data;


    static {
        (cache_data = new byte[1])[0] = 0;
    }

    /**
     * typeName starts empty but data starts null, so a default instance writes only tag 0 until
     * setData is called.
     */
    public AbstractType() {
        typeName = "";
        data = (null);
    }

    public AbstractType(String typeName, byte[] data) {
        this.typeName = typeName;
        this.data = data;
    }

    public final String className() {
        return "QB.AbstractType";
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
        displayer.display(this.typeName, "typeName");
        displayer.display(this.data, "data");
    }

    @Override
    public final void displaySimple(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.displaySimple(this.typeName, true);
        displayer.displaySimple(this.data, false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null)
            return false;
        // Compares the two fields with JceUtil.equals; the argument is cast straight to
        // AbstractType, so callers pass another instance of this class.
        AbstractType abstractType = (AbstractType) obj;
        return JceUtil.equals(this.typeName, abstractType.typeName) && JceUtil.equals(this.data, abstractType.data);
    }

    public final String fullClassName() {
        return "translatorapp.QB.AbstractType";
    }

    public final byte[] getData() {
        return this.data;
    }

    public final String getTypeName() {
        return this.typeName;
    }

    @Override
    public final int hashCode() {
        // Always prints the stack trace of a locally thrown exception and returns 0, so every
        // instance hashes alike.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public final void readFrom(JceInputStream input) {
        this.typeName = input.readString(0, false);
        this.data = input.readBytes(1, false);
    }

    public final void setData(byte[] data) {
        this.data = data;
    }

    public final void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public final void writeTo(JceOutputStream output) {
        if (this.typeName != null) {
            output.write(this.typeName, 0);
        }
        if (this.data != null) {
            output.write(this.data, 1);
        }
    }

    static byte[] cache_data;
}
