/*
 * Pairs two byte arrays, data and mask, and serializes them as JCE tags 0 and 1, omitting either
 * one when it is null. readFrom reads both tags as optional byte blobs in the same order, and
 * equals compares the two arrays through JceUtil.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppImageData extends JceStruct implements Cloneable {
    static byte[] cache_data;
    static byte[] cache_mask;
    public byte[] data = null;
    public byte[] mask = null;

    static {
        cache_data = new byte[1];
        cache_data[0] = (byte) 0;
        cache_mask = new byte[1];
        cache_mask[0] = (byte) 0;
    }

    public AppImageData() {
    }

    public AppImageData(byte[] data, byte[] mask) {
        this.data = data;
        this.mask = mask;
    }

    public String className() {
        return "QB.AppImageData";
    }

    /**
     * Object.clone gives a shallow copy, so the clone shares the same data and mask arrays with
     * the original.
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
        _ds.display(this.data, "data");
        _ds.display(this.mask, "mask");
    }

    @Override
    public void displaySimple(StringBuilder stringBuilder, int level) {
        JceDisplayer _ds = new JceDisplayer(stringBuilder, level);
        _ds.displaySimple(this.data, true);
        _ds.displaySimple(this.mask, false);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        AppImageData t = (AppImageData) o;
        if (JceUtil.equals(this.data, t.data) && JceUtil.equals(this.mask, t.mask)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.tencent.translator.QB.AppImageData";
    }

    /**
     * Returns the stored array itself, so changes made through it alter this object.
     */
    public byte[] getData() {
        return this.data;
    }

    public byte[] getMask() {
        return this.mask;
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
        this.data = _ios.readBytes(0, false);
        this.mask = _ios.readBytes(1, false);
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setMask(byte[] mask) {
        this.mask = mask;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.data != null) {
            _os.write(this.data, 0);
        }
        if (this.mask != null) {
            _os.write(this.mask, 1);
        }
    }
}
