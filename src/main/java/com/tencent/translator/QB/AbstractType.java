/*
 * Carries a named payload of raw bytes: a type name string on JCE tag 0 and a byte array on tag 1.
 * writeTo and readFrom must agree on those tag numbers and value types, because a reader pairs
 * each tag with the field it was written from. AppBatchTextTranslateRsp nests lists of this
 * struct, so changing its tags also changes that message's encoded form.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AbstractType extends JceStruct implements Cloneable {
    static byte[] cache_data;
    public String typeName = "";
    public byte[] data = null;

    static {
        byte[] bytes = new byte[1];
        cache_data = bytes;
        bytes[0] = 0;
    }

    public AbstractType() {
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
        // super.clone() is Object's shallow copy, so the clone shares the same data array. The
        // catch cannot fire because the class implements Cloneable.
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
        displayer.display(this.typeName, "typeName");
        displayer.display(this.data, "data");
    }

    @Override
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer displayer = new JceDisplayer(sb, i);
        displayer.displaySimple(this.typeName, true);
        displayer.displaySimple(this.data, false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        AbstractType other = (AbstractType) obj;
        return JceUtil.equals(this.typeName, other.typeName) && JceUtil.equals(this.data, other.data);
    }

    public final String fullClassName() {
        return "com.tencent.translator.QB.AbstractType";
    }

    public final byte[] getData() {
        return this.data;
    }

    public final String getTypeName() {
        return this.typeName;
    }

    @Override
    public final int hashCode() {
        // Always returns 0 after printing a stack trace. This still agrees with equals, since
        // equal objects get the same hash.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public final void readFrom(JceInputStream input) {
        // Reads tag 0 for the name and then tag 1 for the bytes, the same order writeTo emits
        // them. The false flag marks neither tag as required.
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
        String typeName = this.typeName;
        // A null field writes nothing, so its tag is simply absent from the stream.
        if (typeName != null) {
            output.write(typeName, 0);
        }
        byte[] data = this.data;
        if (data != null) {
            output.write(data, 1);
        }
    }
}
