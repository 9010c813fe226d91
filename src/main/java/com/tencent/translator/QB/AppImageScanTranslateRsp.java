/*
 * Holds the reply to an image scan translation: a session id, an error code and message, a list of
 * records, and source, target and engine strings. writeTo encodes each field under a fixed numeric
 * JCE tag from 0 to 6, and readFrom decodes the same tags back into the same fields, so the two
 * methods must keep matching tag numbers. display and displaySimple render the fields as text into
 * a StringBuilder, and equals compares them field by field.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AppImageScanTranslateRsp extends JceStruct implements Cloneable {
    /**
     * Static template shared by every instance: readFrom passes it to the decoder for tag 3, and
     * its single default record tells the decoder which element type to build.
     */
    static ArrayList<AppImageScanTranslateRecord> cache_records = new ArrayList<>();
    public String sessionUuid = "";
    public int errCode = 0;
    public String errMsg = "";
    /**
     * Stays null until set or decoded; while null, writeTo leaves tag 3 out entirely.
     */
    public ArrayList<AppImageScanTranslateRecord> records = null;
    public String source = "";
    public String target = "";
    public String engine = "";

    static {
        // Runs once at class load, so the template already holds its element before any readFrom
        // call.
        cache_records.add(new AppImageScanTranslateRecord());
    }

    public AppImageScanTranslateRsp() {
    }

    /**
     * Stores the given references as they are; a null string or list passed here means writeTo
     * skips that field.
     */
    public AppImageScanTranslateRsp(String sessionUuid, int errCode, String errMsg, ArrayList<AppImageScanTranslateRecord> records, String source, String target, String engine) {
        this.sessionUuid = sessionUuid;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.records = records;
        this.source = source;
        this.target = target;
        this.engine = engine;
    }

    @Override
    public final Object clone() {
        // Delegates to the superclass copy and turns a refused copy into a null return instead of
        // an exception.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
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

    public final ArrayList<AppImageScanTranslateRecord> getRecords() {
        return this.records;
    }

    public final void setRecords(ArrayList<AppImageScanTranslateRecord> records) {
        this.records = records;
    }

    public final String getSource() {
        return this.source;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final String getTarget() {
        return this.target;
    }

    public final void setTarget(String target) {
        this.target = target;
    }

    public final String getEngine() {
        return this.engine;
    }

    public final void setEngine(String engine) {
        this.engine = engine;
    }

    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        // Each reference field is copied to a local and written only when non-null, so a null
        // field is absent from the output rather than encoded as empty.
        String sessionUuid = this.sessionUuid;
        if (sessionUuid != null) {
            jceOutputStream.write(sessionUuid, 0);
        }
        // errCode is a primitive, so tag 1 is always written, including the default 0.
        jceOutputStream.write(this.errCode, 1);
        String errMsg = this.errMsg;
        if (errMsg != null) {
            jceOutputStream.write(errMsg, 2);
        }
        ArrayList<AppImageScanTranslateRecord> records = this.records;
        if (records != null) {
            jceOutputStream.write(records, 3);
        }
        String source = this.source;
        if (source != null) {
            jceOutputStream.write(source, 4);
        }
        String target = this.target;
        if (target != null) {
            jceOutputStream.write(target, 5);
        }
        String engine = this.engine;
        if (engine != null) {
            jceOutputStream.write(engine, 6);
        }
    }

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        // Every read passes false as the required flag, so a message that lacks any of the tags
        // still decodes without error.
        this.sessionUuid = jceInputStream.readString(0, false);
        // The current errCode is passed as the fallback, so when tag 1 is missing the field keeps
        // its value, which is 0 on a fresh object.
        this.errCode = jceInputStream.read(this.errCode, 1, false);
        this.errMsg = jceInputStream.readString(2, false);
        // The decoder builds the list from the template's element type; the cast to the raw
        // ArrayList is unchecked.
        this.records = (ArrayList) jceInputStream.read(cache_records, 3, false);
        this.source = jceInputStream.readString(4, false);
        this.target = jceInputStream.readString(5, false);
        this.engine = jceInputStream.readString(6, false);
    }

    @Override
    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sessionUuid, "sessionUuid");
        jceDisplayer.display(this.errCode, "errCode");
        jceDisplayer.display(this.errMsg, "errMsg");
        jceDisplayer.display(this.records, "records");
        jceDisplayer.display(this.source, "source");
        jceDisplayer.display(this.target, "target");
        jceDisplayer.display(this.engine, "engine");
    }

    @Override
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // The flag asks for a separator after each value; only engine, the last field, passes
        // false, so no separator trails the line.
        jceDisplayer.displaySimple(this.sessionUuid, true);
        jceDisplayer.displaySimple(this.errCode, true);
        jceDisplayer.displaySimple(this.errMsg, true);
        jceDisplayer.displaySimple(this.records, true);
        jceDisplayer.displaySimple(this.source, true);
        jceDisplayer.displaySimple(this.target, true);
        jceDisplayer.displaySimple(this.engine, false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        AppImageScanTranslateRsp appImageScanTranslateRsp = (AppImageScanTranslateRsp) obj;
        // Compares all seven fields through JceUtil.equals in declaration order and stops at the
        // first mismatch.
        return JceUtil.equals(this.sessionUuid, appImageScanTranslateRsp.sessionUuid) && JceUtil.equals(this.errCode, appImageScanTranslateRsp.errCode) && JceUtil.equals(this.errMsg, appImageScanTranslateRsp.errMsg) && JceUtil.equals(this.records, appImageScanTranslateRsp.records) && JceUtil.equals(this.source, appImageScanTranslateRsp.source) && JceUtil.equals(this.target, appImageScanTranslateRsp.target) && JceUtil.equals(this.engine, appImageScanTranslateRsp.engine);
    }

    @Override
    public final int hashCode() {
        try {
            // Throws and at once catches an exception, printing its stack trace on each call, then
            // returns 0 for every instance.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final String className() {
        // Short name with the module prefix; fullClassName below returns the same type with its
        // Java package.
        return "QB.AppImageScanTranslateRsp";
    }

    public final String fullClassName() {
        return "com.tencent.translator.QB.AppImageScanTranslateRsp";
    }
}
