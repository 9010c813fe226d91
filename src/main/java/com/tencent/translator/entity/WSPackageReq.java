/*
 * JCE-serialisable request envelope holding a user description at tag 0, a typed payload at tag 1
 * and a package id at tag 2. writeTo emits only non-null fields and readFrom reads each tag as
 * optional. The tag numbers in the two methods must therefore stay in step with each other and
 * with the peer. RequestData fills appUserDesc and data and leaves packageId empty.
 */
package com.tencent.translator.entity;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WSPackageReq extends JceStruct implements Cloneable {
    /**
     * Static prototypes passed to the stream's read, so it knows which struct type to decode for
     * tags 0 and 1; all instances share them.
     */
    static AppUserDesc cache_appUserDesc = new AppUserDesc();
    static AbstractType cache_data = new AbstractType();
    public AppUserDesc appUserDesc = null;
    public AbstractType data = null;
    public String packageId = "";

    public WSPackageReq() {
    }

    public WSPackageReq(AppUserDesc appUserDesc, AbstractType abstractType, String packageId) {
        this.appUserDesc = appUserDesc;
        this.data = abstractType;
        this.packageId = packageId;
    }

    public final String className() {
        return "QB.WSPackageReq";
    }

    /**
     * Makes a shallow copy through Object.clone, so the copy shares the appUserDesc and data
     * objects with the original.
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
        jd.display(this.appUserDesc, "appUserDesc");
        jd.display(this.data, "data");
        jd.display(this.packageId, "packageId");
    }

    @Override // com.qq.taf.jce.JceStruct
    public final void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.displaySimple(this.appUserDesc, true);
        jd.displaySimple(this.data, true);
        jd.displaySimple(this.packageId, false);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Casts obj to this class, then compares the three fields with JceUtil.equals.
        WSPackageReq that = (WSPackageReq) obj;
        if (JceUtil.equals(this.appUserDesc, that.appUserDesc) && JceUtil.equals(this.data, that.data) && JceUtil.equals(this.packageId, that.packageId)) {
            return true;
        }
        return false;
    }

    public final String fullClassName() {
        return "translatorapp.QB.WSPackageReq";
    }

    public final AppUserDesc getAppUserDesc() {
        return this.appUserDesc;
    }

    public final AbstractType getData() {
        return this.data;
    }

    public final String getPackageId() {
        return this.packageId;
    }

    /**
     * Prints a stack trace and returns 0 on every call, so all instances share one hash code.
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
        // Reads tags 0, 1 and 2 as not required, matching the tags used by writeTo.
        this.appUserDesc = (AppUserDesc) jceInputStream.read(cache_appUserDesc, 0, false);
        this.data = (AbstractType) jceInputStream.read(cache_data, 1, false);
        this.packageId = jceInputStream.readString(2, false);
    }

    public final void setAppUserDesc(AppUserDesc appUserDesc) {
        this.appUserDesc = appUserDesc;
    }

    public final void setData(AbstractType abstractType) {
        this.data = abstractType;
    }

    public final void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    @Override // com.qq.taf.jce.JceStruct
    public final void writeTo(JceOutputStream output) {
        // A null field writes no tag at all, so the reader sees it as absent rather than as an
        // empty value.
        AppUserDesc appUserDesc = this.appUserDesc;
        if (appUserDesc != null) {
            output.write(appUserDesc, 0);
        }
        AbstractType abstractType = this.data;
        if (abstractType != null) {
            output.write(abstractType, 1);
        }
        String str = this.packageId;
        if (str != null) {
            output.write(str, 2);
        }
    }
}
