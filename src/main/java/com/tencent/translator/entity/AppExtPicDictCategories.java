/*
 * Defines a JCE struct with a chapter id string, a list of category id strings, one nested
 * AppPicDictCategory and an item id string, under tags 0 to 3. writeTo omits any null field and
 * readFrom reads every tag as optional, so both methods must keep the same tag-to-field mapping to
 * stay compatible with whatever encodes or decodes this struct. The static prototypes built in the
 * static block tell the JCE reader which element and struct types to decode. display,
 * displaySimple and equals cover the same four fields.
 */
package com.tencent.translator.entity;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AppExtPicDictCategories extends JceStruct implements Cloneable {
    /**
     * One-element list holding an empty string; readFrom passes it to JceInputStream.read so the
     * decoder knows tag 1 is a list of strings.
     */
    static ArrayList<String> cache_picDictCategoryIds;
    /**
     * Prototype instance that readFrom passes for tag 2, so the decoder knows to build an
     * AppPicDictCategory.
     */
    static AppPicDictCategory cache_bestMatchCategory;
    public String picDictChapterId = "";
    public ArrayList<String> picDictCategoryIds = null;
    public AppPicDictCategory bestMatchCategory = null;
    public String bestMatchItemId = "";

    @Override
    public final Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return obj;
    }

    public final String fullClassName() {
        return "translatorapp.QB.AppExtPicDictCategories";
    }

    public final String className() {
        return "QB.AppExtPicDictCategories";
    }

    @Override
    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.picDictChapterId, "picDictChapterId");
        jceDisplayer.display(this.picDictCategoryIds, "picDictCategoryIds");
        jceDisplayer.display(this.bestMatchCategory, "bestMatchCategory");
        jceDisplayer.display(this.bestMatchItemId, "bestMatchItemId");
    }

    @Override
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.picDictChapterId, true);
        jceDisplayer.displaySimple(this.picDictCategoryIds, true);
        jceDisplayer.displaySimple(this.bestMatchCategory, true);
        // The false flag marks the last field, so no separator follows it.
        jceDisplayer.displaySimple(this.bestMatchItemId, false);
    }

    @Override
    public final boolean equals(Object obj) {
        // Only null is rejected up front; the result is true only if all four fields match under
        // JceUtil.equals.
        if (obj == null) {
            return false;
        }
        AppExtPicDictCategories appExtPicDictCategories = (AppExtPicDictCategories) obj;
        if (JceUtil.equals(this.picDictChapterId, appExtPicDictCategories.picDictChapterId) && JceUtil.equals(this.picDictCategoryIds, appExtPicDictCategories.picDictCategoryIds) && JceUtil.equals(this.bestMatchCategory, appExtPicDictCategories.bestMatchCategory) && JceUtil.equals(this.bestMatchItemId, appExtPicDictCategories.bestMatchItemId)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each call throws and catches its own exception, prints its stack trace and returns 0, so
        // all instances hash alike.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    static {
        // Built once per class load; the single empty string only serves as a type sample for
        // decoding.
        ArrayList<String> arrayList = new ArrayList<>();
        cache_picDictCategoryIds = arrayList;
        arrayList.add("");
        cache_bestMatchCategory = new AppPicDictCategory();
    }

    public final String getPicDictChapterId() {
        return this.picDictChapterId;
    }

    public final void setPicDictChapterId(String picDictChapterId) {
        this.picDictChapterId = picDictChapterId;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in the next writeTo.
     */
    public final ArrayList<String> getPicDictCategoryIds() {
        return this.picDictCategoryIds;
    }

    public final void setPicDictCategoryIds(ArrayList<String> picDictCategoryIds) {
        this.picDictCategoryIds = picDictCategoryIds;
    }

    public final AppPicDictCategory getBestMatchCategory() {
        return this.bestMatchCategory;
    }

    public final void setBestMatchCategory(AppPicDictCategory bestMatchCategory) {
        this.bestMatchCategory = bestMatchCategory;
    }

    public final String getBestMatchItemId() {
        return this.bestMatchItemId;
    }

    public final void setBestMatchItemId(String bestMatchItemId) {
        this.bestMatchItemId = bestMatchItemId;
    }

    public AppExtPicDictCategories() {
    }

    public AppExtPicDictCategories(String picDictChapterId, ArrayList<String> picDictCategoryIds, AppPicDictCategory bestMatchCategory, String bestMatchItemId) {
        this.picDictChapterId = picDictChapterId;
        this.picDictCategoryIds = picDictCategoryIds;
        this.bestMatchCategory = bestMatchCategory;
        this.bestMatchItemId = bestMatchItemId;
    }

    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        // Null fields are skipped; for example, with picDictCategoryIds null only tags 0, 2 and 3
        // reach the stream.
        if (this.picDictChapterId != null) {
            jceOutputStream.write(this.picDictChapterId, 0);
        }
        if (this.picDictCategoryIds != null) {
            jceOutputStream.write(this.picDictCategoryIds, 1);
        }
        if (this.bestMatchCategory != null) {
            jceOutputStream.write(this.bestMatchCategory, 2);
        }
        if (this.bestMatchItemId != null) {
            jceOutputStream.write(this.bestMatchItemId, 3);
        }
    }

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        // Tags here must match writeTo; each read passes false, marking the field optional so an
        // absent tag does not fail the read.
        this.picDictChapterId = jceInputStream.readString(0, false);
        this.picDictCategoryIds = (ArrayList) jceInputStream.read(cache_picDictCategoryIds, 1, false);
        this.bestMatchCategory = (AppPicDictCategory) jceInputStream.read(cache_bestMatchCategory, 2, false);
        this.bestMatchItemId = jceInputStream.readString(3, false);
    }
}
