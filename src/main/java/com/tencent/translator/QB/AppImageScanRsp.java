/*
 * Carries a scan result and encodes it under Jce tags 0 to 4, in this order: a session id, an
 * integer error code, its message, a list of AppImageScanRecord regions and a list of
 * AppImageScanParagraph blocks. readFrom decodes both lists using the static one-element cache
 * lists as templates. writeTo skips any reference field that is null but always writes errCode.
 * Callers should expect records or paragraphs to be null when the constructor defaults were never
 * replaced.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AppImageScanRsp extends JceStruct implements Cloneable
{
    // Prototype lists (one element each) the input stream uses to decode the list fields
    static ArrayList<AppImageScanParagraph> cache_paragraphs;
    static ArrayList<AppImageScanRecord> cache_records;
    public int errCode;
    public String errMsg;
    public ArrayList<AppImageScanParagraph> paragraphs;
    public ArrayList<AppImageScanRecord> records;
    public String sessionUuid;
    
    static {
        // Both lists are built once, when the class loads, and are shared by every instance's
        // readFrom.
        AppImageScanRsp.cache_records = new ArrayList<AppImageScanRecord>();
        AppImageScanRsp.cache_records.add(new AppImageScanRecord());
        AppImageScanRsp.cache_paragraphs = new ArrayList<AppImageScanParagraph>();
        AppImageScanRsp.cache_paragraphs.add(new AppImageScanParagraph());
    }
    
    public AppImageScanRsp() {
        super();
        this.sessionUuid = "";
        this.errCode = 0;
        this.errMsg = "";
        this.records = null;
        this.paragraphs = null;
    }
    
    /**
     * After the defaults are written, the arguments replace them. The lists are stored as given,
     * so later changes to the caller's list show through this response.
     */
    public AppImageScanRsp(final String sessionUuid, final int errCode, final String errMsg, final ArrayList<AppImageScanRecord> records, final ArrayList<AppImageScanParagraph> paragraphs) {
        super();
        this.sessionUuid = "";
        this.errCode = 0;
        this.errMsg = "";
        this.records = null;
        this.paragraphs = null;
        this.sessionUuid = sessionUuid;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.records = records;
        this.paragraphs = paragraphs;
    }
    
    public final String className() {
        return "QB.AppImageScanRsp";
    }
    
    /**
     * A null return means the superclass clone refused; no exception reaches the caller.
     */
    @Override
    public final Object clone() {
        try {
            return super.clone();
        }
        catch (CloneNotSupportedException ex) {
            return null;
        }
    }
    
    @Override
    public final void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.sessionUuid, "sessionUuid");
        jceDisplayer.display(this.errCode, "errCode");
        jceDisplayer.display(this.errMsg, "errMsg");
        jceDisplayer.display(this.records, "records");
        jceDisplayer.display(this.paragraphs, "paragraphs");
    }
    
    /**
     * The flag is true for each of the first four fields and false for paragraphs, the last.
     */
    @Override
    public final void displaySimple(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.displaySimple(this.sessionUuid, true);
        jceDisplayer.displaySimple(this.errCode, true);
        jceDisplayer.displaySimple(this.errMsg, true);
        jceDisplayer.displaySimple(this.records, true);
        jceDisplayer.displaySimple(this.paragraphs, false);
    }
    
    /**
     * A null argument gives false; otherwise all five fields must match through JceUtil, with
     * errCode compared as an int.
     */
    @Override
    public final boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        final AppImageScanRsp appImageScanRsp = (AppImageScanRsp)o;
        return JceUtil.equals(this.sessionUuid, appImageScanRsp.sessionUuid) && JceUtil.equals(this.errCode, appImageScanRsp.errCode) && JceUtil.equals(this.errMsg, appImageScanRsp.errMsg) && JceUtil.equals(this.records, appImageScanRsp.records) && JceUtil.equals(this.paragraphs, appImageScanRsp.paragraphs);
    }
    
    public final String fullClassName() {
        return "com.tencent.translator.QB.AppImageScanRsp";
    }
    
    public final int getErrCode() {
        return this.errCode;
    }
    
    public final String getErrMsg() {
        return this.errMsg;
    }
    
    public final ArrayList<AppImageScanParagraph> getParagraphs() {
        return this.paragraphs;
    }
    
    public final ArrayList<AppImageScanRecord> getRecords() {
        return this.records;
    }
    
    public final String getSessionUuid() {
        return this.sessionUuid;
    }
    
    /**
     * Prints a stack trace on every call and returns 0, so every response hashes alike.
     */
    @Override
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }
    
    /**
     * The list casts are unchecked by the compiler, so the element type at run time depends on
     * what the stream builds from the template lists.
     */
    @Override
    public final void readFrom(final JceInputStream jceInputStream) {
        this.sessionUuid = jceInputStream.readString(0, false);
        this.errCode = jceInputStream.read(this.errCode, 1, false);
        this.errMsg = jceInputStream.readString(2, false);
        this.records = (ArrayList<AppImageScanRecord>)jceInputStream.read(AppImageScanRsp.cache_records, 3, false);
        this.paragraphs = (ArrayList<AppImageScanParagraph>)jceInputStream.read(AppImageScanRsp.cache_paragraphs, 4, false);
    }
    
    public final void setErrCode(final int errCode) {
        this.errCode = errCode;
    }
    
    public final void setErrMsg(final String errMsg) {
        this.errMsg = errMsg;
    }
    
    public final void setParagraphs(final ArrayList<AppImageScanParagraph> paragraphs) {
        this.paragraphs = paragraphs;
    }
    
    public final void setRecords(final ArrayList<AppImageScanRecord> records) {
        this.records = records;
    }
    
    public final void setSessionUuid(final String sessionUuid) {
        this.sessionUuid = sessionUuid;
    }
    
    /**
     * errCode is a primitive and is always written, even when it is 0, while the four reference
     * fields are written only when non-null. Example: a default-constructed response emits tags 0,
     * 1 and 2 (two empty strings and 0) but not 3 or 4.
     */
    @Override
    public final void writeTo(final JceOutputStream jceOutputStream) {
        if (this.sessionUuid != null) {
            jceOutputStream.write(this.sessionUuid, 0);
        }
        jceOutputStream.write(this.errCode, 1);
        if (this.errMsg != null) {
            jceOutputStream.write(this.errMsg, 2);
        }
        if (this.records != null) {
            jceOutputStream.write(this.records, 3);
        }
        if (this.paragraphs != null) {
            jceOutputStream.write(this.paragraphs, 4);
        }
    }
}
