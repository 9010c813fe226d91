/*
 * Describes a category record as a JCE struct: six strings (an id, two titles, source, target and
 * a provider), a logo byte array and a list of AppPicDictSection entries, under tags 0 to 7.
 * writeTo emits each non-null field under its tag and readFrom reads back all eight as optional,
 * so the tag mapping in the two methods has to agree. Nested sections are decoded through the
 * cache_sections prototype, and each section's readFrom decodes its own items. display,
 * displaySimple and equals cover the same eight fields in tag order.
 */
package com.tencent.translator.entity;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AppPicDictCategory extends JceStruct implements Cloneable {
    static byte[] cache_logoImage;
    /**
     * Holds one empty AppPicDictSection, added in the static block, so readFrom can tell the
     * decoder that tag 7 is a list of that struct.
     */
    static ArrayList<AppPicDictSection> cache_sections;
    public String categoryId = "";
    public String sourceTitle = "";
    public String targetTitle = "";
    public String source = "";
    public String target = "";
    public String dictProvider = "";
    /**
     * Starts null, unlike the string fields, which start empty, so a default instance writes no
     * tag 6.
     */
    public byte[] logoImage = null;
    /**
     * Also null by default, so a fresh instance writes only tags 0 to 5, each as an empty string.
     */
    public ArrayList<AppPicDictSection> sections = null;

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
        return "translatorapp.QB.AppPicDictCategory";
    }

    public final String className() {
        return "QB.AppPicDictCategory";
    }

    @Override
    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.categoryId, "categoryId");
        jceDisplayer.display(this.sourceTitle, "sourceTitle");
        jceDisplayer.display(this.targetTitle, "targetTitle");
        jceDisplayer.display(this.source, "source");
        jceDisplayer.display(this.target, "target");
        jceDisplayer.display(this.dictProvider, "dictProvider");
        jceDisplayer.display(this.logoImage, "logoImage");
        jceDisplayer.display(this.sections, "sections");
    }

    @Override
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.categoryId, true);
        jceDisplayer.displaySimple(this.sourceTitle, true);
        jceDisplayer.displaySimple(this.targetTitle, true);
        jceDisplayer.displaySimple(this.source, true);
        jceDisplayer.displaySimple(this.target, true);
        jceDisplayer.displaySimple(this.dictProvider, true);
        jceDisplayer.displaySimple(this.logoImage, true);
        // Only the last field passes false, so sections ends the compact line with no separator
        // after it.
        jceDisplayer.displaySimple(this.sections, false);
    }

    @Override
    public final boolean equals(Object obj) {
        // Returns true only if all eight fields match under JceUtil.equals, including the logo
        // bytes and the section list.
        if (obj == null) {
            return false;
        }
        AppPicDictCategory appPicDictCategory = (AppPicDictCategory) obj;
        if (JceUtil.equals(this.categoryId, appPicDictCategory.categoryId) && JceUtil.equals(this.sourceTitle, appPicDictCategory.sourceTitle) && JceUtil.equals(this.targetTitle, appPicDictCategory.targetTitle) && JceUtil.equals(this.source, appPicDictCategory.source) && JceUtil.equals(this.target, appPicDictCategory.target) && JceUtil.equals(this.dictProvider, appPicDictCategory.dictProvider) && JceUtil.equals(this.logoImage, appPicDictCategory.logoImage) && JceUtil.equals(this.sections, appPicDictCategory.sections)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Throws and catches its own exception on each call, prints the stack trace, and returns 0
        // for every instance.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    static {
        byte[] bytes = new byte[1];
        cache_logoImage = bytes;
        bytes[0] = 0;
        // cache_sections is created here rather than at its declaration, and its single element
        // exists only as a type sample.
        cache_sections = new ArrayList<>();
        cache_sections.add(new AppPicDictSection());
    }

    public final String getCategoryId() {
        return this.categoryId;
    }

    public final void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public final String getSourceTitle() {
        return this.sourceTitle;
    }

    public final void setSourceTitle(String sourceTitle) {
        this.sourceTitle = sourceTitle;
    }

    public final String getTargetTitle() {
        return this.targetTitle;
    }

    public final void setTargetTitle(String targetTitle) {
        this.targetTitle = targetTitle;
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

    public final String getDictProvider() {
        return this.dictProvider;
    }

    public final void setDictProvider(String dictProvider) {
        this.dictProvider = dictProvider;
    }

    public final byte[] getLogoImage() {
        return this.logoImage;
    }

    /**
     * Stores the caller's array reference as is, so later edits to that array change what writeTo
     * sends.
     */
    public final void setLogoImage(byte[] logoImage) {
        this.logoImage = logoImage;
    }

    public final ArrayList<AppPicDictSection> getSections() {
        return this.sections;
    }

    public final void setSections(ArrayList<AppPicDictSection> sections) {
        this.sections = sections;
    }

    public AppPicDictCategory() {
    }

    public AppPicDictCategory(String categoryId, String sourceTitle, String targetTitle, String source, String target, String dictProvider, byte[] logoImage, ArrayList<AppPicDictSection> sections) {
        this.categoryId = categoryId;
        this.sourceTitle = sourceTitle;
        this.targetTitle = targetTitle;
        this.source = source;
        this.target = target;
        this.dictProvider = dictProvider;
        this.logoImage = logoImage;
        this.sections = sections;
    }

    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        // Each field is guarded against null; for example, setting categoryId to null drops tag 0
        // while the other non-null fields are written as usual.
        if (this.categoryId != null) {
            jceOutputStream.write(this.categoryId, 0);
        }
        if (this.sourceTitle != null) {
            jceOutputStream.write(this.sourceTitle, 1);
        }
        if (this.targetTitle != null) {
            jceOutputStream.write(this.targetTitle, 2);
        }
        if (this.source != null) {
            jceOutputStream.write(this.source, 3);
        }
        if (this.target != null) {
            jceOutputStream.write(this.target, 4);
        }
        if (this.dictProvider != null) {
            jceOutputStream.write(this.dictProvider, 5);
        }
        if (this.logoImage != null) {
            jceOutputStream.write(this.logoImage, 6);
        }
        if (this.sections != null) {
            jceOutputStream.write(this.sections, 7);
        }
    }

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        this.categoryId = jceInputStream.readString(0, false);
        this.sourceTitle = jceInputStream.readString(1, false);
        this.targetTitle = jceInputStream.readString(2, false);
        this.source = jceInputStream.readString(3, false);
        this.target = jceInputStream.readString(4, false);
        this.dictProvider = jceInputStream.readString(5, false);
        // Reads the logo directly as bytes through readBytes, so no prototype is needed for tag 6.
        this.logoImage = jceInputStream.readBytes(6, false);
        // Decodes tag 7 as a list whose elements are built from the AppPicDictSection sample in
        // cache_sections.
        this.sections = (ArrayList) jceInputStream.read(cache_sections, 7, false);
    }
}
