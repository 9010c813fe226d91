/*
 * Carries a chapter id, a list of category id strings, one AppPicDictCategory and an item id, and
 * serializes them as JCE tags 0 to 3 in that order. writeTo skips any null field, and readFrom
 * reads every tag as optional in the same ascending order. Two static prototypes give the reader
 * the list element type and the nested struct type. display, displaySimple and equals take the
 * fields in tag order, not in declaration order, and clone and the getters share the stored list
 * and struct rather than copying them.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AppExtPicDictCategories extends JceStruct implements Cloneable {
    /**
     * Prototype instance passed to readFrom for tag 2 as the template for the nested struct type.
     */
    static AppPicDictCategory cache_bestMatchCategory = new AppPicDictCategory();
    /**
     * Prototype list for tag 1; the static block adds one empty string so the reader has a String
     * element to use as its template.
     */
    static ArrayList<String> cache_picDictCategoryIds = new ArrayList();
    public AppPicDictCategory bestMatchCategory = null;
    public String bestMatchItemId = "";
    public ArrayList<String> picDictCategoryIds = null;
    public String picDictChapterId = "";

    public AppExtPicDictCategories() {
    }

    public AppExtPicDictCategories(String picDictChapterId, ArrayList<String> picDictCategoryIds, AppPicDictCategory bestMatchCategory, String bestMatchItemId) {
        this.picDictChapterId = picDictChapterId;
        this.picDictCategoryIds = picDictCategoryIds;
        this.bestMatchCategory = bestMatchCategory;
        this.bestMatchItemId = bestMatchItemId;
    }

    public String className() {
        return "QB.AppExtPicDictCategories";
    }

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
        _ds.display(this.picDictChapterId, "picDictChapterId");
        _ds.display(this.picDictCategoryIds, "picDictCategoryIds");
        _ds.display(this.bestMatchCategory, "bestMatchCategory");
        _ds.display(this.bestMatchItemId, "bestMatchItemId");
    }

    @Override
    public void displaySimple(StringBuilder stringBuilder, int level) {
        JceDisplayer _ds = new JceDisplayer(stringBuilder, level);
        _ds.displaySimple(this.picDictChapterId, true);
        _ds.displaySimple(this.picDictCategoryIds, true);
        _ds.displaySimple(this.bestMatchCategory, true);
        _ds.displaySimple(this.bestMatchItemId, false);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        AppExtPicDictCategories t = (AppExtPicDictCategories) o;
        if (JceUtil.equals(this.picDictChapterId, t.picDictChapterId) && JceUtil.equals(this.picDictCategoryIds, t.picDictCategoryIds) && JceUtil.equals(this.bestMatchCategory, t.bestMatchCategory) && JceUtil.equals(this.bestMatchItemId, t.bestMatchItemId)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.tencent.translator.QB.AppExtPicDictCategories";
    }

    public AppPicDictCategory getBestMatchCategory() {
        return this.bestMatchCategory;
    }

    public String getBestMatchItemId() {
        return this.bestMatchItemId;
    }

    public ArrayList<String> getPicDictCategoryIds() {
        return this.picDictCategoryIds;
    }

    public String getPicDictChapterId() {
        return this.picDictChapterId;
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
        this.picDictChapterId = _ios.readString(0, false);
        this.picDictCategoryIds = (ArrayList) _ios.read(cache_picDictCategoryIds, 1, false);
        this.bestMatchCategory = (AppPicDictCategory) _ios.read(cache_bestMatchCategory, 2, false);
        this.bestMatchItemId = _ios.readString(3, false);
    }

    public void setBestMatchCategory(AppPicDictCategory bestMatchCategory) {
        this.bestMatchCategory = bestMatchCategory;
    }

    public void setBestMatchItemId(String bestMatchItemId) {
        this.bestMatchItemId = bestMatchItemId;
    }

    public void setPicDictCategoryIds(ArrayList<String> picDictCategoryIds) {
        this.picDictCategoryIds = picDictCategoryIds;
    }

    public void setPicDictChapterId(String picDictChapterId) {
        this.picDictChapterId = picDictChapterId;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.picDictChapterId != null) {
            _os.write(this.picDictChapterId, 0);
        }
        if (this.picDictCategoryIds != null) {
            _os.write(this.picDictCategoryIds, 1);
        }
        if (this.bestMatchCategory != null) {
            _os.write(this.bestMatchCategory, 2);
        }
        if (this.bestMatchItemId != null) {
            _os.write(this.bestMatchItemId, 3);
        }
    }

    static {
        // A single empty string serves as the element-type template for cache_picDictCategoryIds.
        cache_picDictCategoryIds.add("");
    }
}
