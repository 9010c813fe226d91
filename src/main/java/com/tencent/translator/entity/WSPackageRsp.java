/*
 * JCE-serialisable response envelope with a typed payload at tag 0 and a package id at tag 1.
 * writeTo skips null fields, and readFrom reads both tags as optional using a static AbstractType
 * prototype. The tags differ from WSPackageReq, where the payload sits at tag 1.
 */
package com.tencent.translator.entity;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WSPackageRsp extends JceStruct implements Cloneable {
    /**
     * Prototype that tells the stream to decode tag 0 as an AbstractType; all instances share it.
     */
    static AbstractType cache_data = new AbstractType();
    public AbstractType data = null;
    public String packageId = "";

    public WSPackageRsp() {
    }

    public WSPackageRsp(AbstractType abstractType, String packageId) {
        this.data = abstractType;
        this.packageId = packageId;
    }

    public final String className() {
        return "QB.WSPackageRsp";
    }

    /**
     * Makes a shallow copy, so the payload object is shared with the original.
     */
    @Override // com.qq.taf.jce.JceStruct, java.lang.Object
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public final void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.data, "data");
        jd.display(this.packageId, "packageId");
    }

    @Override // com.qq.taf.jce.JceStruct
    public final void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.displaySimple(this.data, true);
        jd.displaySimple(this.packageId, false);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Casts obj to this class, then compares data and packageId with JceUtil.equals.
        WSPackageRsp that = (WSPackageRsp) obj;
        if (JceUtil.equals(this.data, that.data) && JceUtil.equals(this.packageId, that.packageId)) {
            return true;
        }
        return false;
    }

    public final String fullClassName() {
        return "translatorapp.QB.WSPackageRsp";
    }

    public final AbstractType getData() {
        return this.data;
    }

    public final String getPackageId() {
        return this.packageId;
    }

    /**
     * Prints a stack trace and always returns 0, so every instance has the same hash.
     */
    @Override // java.lang.Object
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public final void readFrom(JceInputStream jceInputStream) {
        // Tag numbers must match those in writeTo below: 0 for data and 1 for packageId.
        this.data = (AbstractType) jceInputStream.read(cache_data, 0, false);
        this.packageId = jceInputStream.readString(1, false);
    }

    public final void setData(AbstractType abstractType) {
        this.data = abstractType;
    }

    public final void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    @Override // com.qq.taf.jce.JceStruct
    public final void writeTo(JceOutputStream output) {
        // Null fields emit no tag, so readFrom on the other side treats them as absent.
        AbstractType abstractType = this.data;
        if (abstractType != null) {
            output.write(abstractType, 0);
        }
        String str = this.packageId;
        if (str != null) {
            output.write(str, 1);
        }
    }
}
