/*
 * Holds a list of AppDictEntry items plus a detail id string, and moves them to and from a JCE
 * byte stream. writeTo emits the list under tag 0 and the id under tag 1, skipping either when
 * null. readFrom reads the same tags back in that order, using the static one-element prototype
 * list as the template for the list element type. The display methods render both fields as text,
 * and equals compares them field by field through JceUtil.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AppExtDictEntries extends JceStruct implements Cloneable {
    /**
     * Prototype list that the static block fills with one empty AppDictEntry; readFrom passes it
     * for tag 0 as the element-type template, so it must keep that element.
     */
    static ArrayList<AppDictEntry> cache_dictEntries = new ArrayList();
    public ArrayList<AppDictEntry> dictEntries = null;
    public String detailId = "";

    public AppExtDictEntries() {
    }

    public AppExtDictEntries(ArrayList<AppDictEntry> dictEntries, String detailId) {
        this.dictEntries = dictEntries;
        this.detailId = detailId;
    }

    public String className() {
        return "QB.AppExtDictEntries";
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the same dictEntries list with the
     * original.
     */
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
        _ds.display(this.dictEntries, "dictEntries");
        _ds.display(this.detailId, "detailId");
    }

    @Override
    public void displaySimple(StringBuilder stringBuilder, int level) {
        JceDisplayer _ds = new JceDisplayer(stringBuilder, level);
        _ds.displaySimple(this.dictEntries, true);
        _ds.displaySimple(this.detailId, false);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        AppExtDictEntries t = (AppExtDictEntries) o;
        if (JceUtil.equals(this.dictEntries, t.dictEntries) && JceUtil.equals(this.detailId, t.detailId)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.tencent.translator.QB.AppExtDictEntries";
    }

    public String getDetailId() {
        return this.detailId;
    }

    public ArrayList<AppDictEntry> getDictEntries() {
        return this.dictEntries;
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
        this.dictEntries = (ArrayList) _ios.read(cache_dictEntries, 0, false);
        this.detailId = _ios.readString(1, false);
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public void setDictEntries(ArrayList<AppDictEntry> dictEntries) {
        this.dictEntries = dictEntries;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.dictEntries != null) {
            _os.write(this.dictEntries, 0);
        }
        if (this.detailId != null) {
            _os.write(this.detailId, 1);
        }
    }

    static {
        cache_dictEntries.add(new AppDictEntry());
    }
}
