/*
 * Holds one category of a picture dictionary as a JCE struct (six strings, a logo byte array and a
 * list of AppPicDictSection entries) and converts it to and from the JCE tagged binary format.
 * writeTo emits each non-null field under tags 0 to 7, and readFrom reads the same tags back, so
 * the two methods must agree on every tag number. display and displaySimple render the fields as
 * text in the same field order. AppPicDictChapter nests lists of this type under its own tag 7, so
 * a chapter's encoding contains these categories, each with its sections.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AppPicDictCategory extends JceStruct implements Cloneable {
    static byte[] cache_logoImage = new byte[1];
    /**
     * readFrom hands this list to the stream as the template for tag 7. The static block gives it
     * one AppPicDictSection as a sample of the element type, and that single element is its only
     * role.
     */
    static ArrayList<AppPicDictSection> cache_sections = new ArrayList<>();
    public String categoryId = "";
    public String sourceTitle = "";
    public String targetTitle = "";
    public String source = "";
    public String target = "";
    public String dictProvider = "";
    /**
     * Null by default, unlike the strings, so writeTo leaves out tag 6 until a logo is set.
     */
    public byte[] logoImage = null;
    /**
     * Null by default, so a category built with the no-argument constructor writes no tag 7 at
     * all, not even an empty list.
     */
    public ArrayList<AppPicDictSection> sections = null;

    static {
        cache_logoImage[0] = 0;
        // The template list needs this element before any readFrom call; without it, the template
        // would carry no element type for the sections list.
        cache_sections.add(new AppPicDictSection());
    }

    public AppPicDictCategory() {
    }

    /**
     * Stores the references as given, with no copy of logoImage or sections. Later changes the
     * caller makes to that array or list show through this object.
     */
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

    public final String className() {
        return "QB.AppPicDictCategory";
    }

    @Override
    public final Object clone() {
        try {
            // Object.clone makes a shallow copy, so the clone shares the logoImage array and the
            // sections list with this object.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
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
        // Every field but the last passes true. The fields are therefore separated, with no
        // separator after sections.
        jceDisplayer.displaySimple(this.sections, false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // The cast is unchecked, so an argument of another type raises ClassCastException instead
        // of returning false. JceUtil.equals then compares the eight fields pair by pair, and the
        // first mismatch ends the chain.
        AppPicDictCategory appPicDictCategory = (AppPicDictCategory) obj;
        return JceUtil.equals(this.categoryId, appPicDictCategory.categoryId) && JceUtil.equals(this.sourceTitle, appPicDictCategory.sourceTitle) && JceUtil.equals(this.targetTitle, appPicDictCategory.targetTitle) && JceUtil.equals(this.source, appPicDictCategory.source) && JceUtil.equals(this.target, appPicDictCategory.target) && JceUtil.equals(this.dictProvider, appPicDictCategory.dictProvider) && JceUtil.equals(this.logoImage, appPicDictCategory.logoImage) && JceUtil.equals(this.sections, appPicDictCategory.sections);
    }

    public final String fullClassName() {
        return "com.tencent.translator.QB.AppPicDictCategory";
    }

    public final String getCategoryId() {
        return this.categoryId;
    }

    public final String getDictProvider() {
        return this.dictProvider;
    }

    public final byte[] getLogoImage() {
        return this.logoImage;
    }

    public final ArrayList<AppPicDictSection> getSections() {
        return this.sections;
    }

    public final String getSource() {
        return this.source;
    }

    public final String getSourceTitle() {
        return this.sourceTitle;
    }

    public final String getTarget() {
        return this.target;
    }

    public final String getTargetTitle() {
        return this.targetTitle;
    }

    @Override
    public final int hashCode() {
        // Each call prints a stack trace and returns 0, so every instance has the same hash. This
        // agrees with equals, since equal objects share the hash, but all instances land in one
        // bucket of a hash-based collection.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        // Tags must match writeTo. Here dictProvider is tag 5 and logoImage tag 6, the reverse of
        // AppPicDictChapter's numbering. Every read passes false, so a tag missing from the stream
        // is not treated as an error.
        this.categoryId = jceInputStream.readString(0, false);
        this.sourceTitle = jceInputStream.readString(1, false);
        this.targetTitle = jceInputStream.readString(2, false);
        this.source = jceInputStream.readString(3, false);
        this.target = jceInputStream.readString(4, false);
        this.dictProvider = jceInputStream.readString(5, false);
        this.logoImage = jceInputStream.readBytes(6, false);
        // The raw ArrayList cast is unchecked. The element type of the decoded list follows the
        // cache_sections template, not the declared generic type.
        this.sections = (ArrayList) jceInputStream.read(cache_sections, 7, false);
    }

    public final void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public final void setDictProvider(String dictProvider) {
        this.dictProvider = dictProvider;
    }

    public final void setLogoImage(byte[] logoImage) {
        this.logoImage = logoImage;
    }

    public final void setSections(ArrayList<AppPicDictSection> sections) {
        this.sections = sections;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final void setSourceTitle(String sourceTitle) {
        this.sourceTitle = sourceTitle;
    }

    public final void setTarget(String target) {
        this.target = target;
    }

    public final void setTargetTitle(String targetTitle) {
        this.targetTitle = targetTitle;
    }

    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        // Each field is copied to a local and written only when non-null, so a null field leaves
        // its tag out of the stream while an empty string is still written. For example, a
        // category whose logoImage and sections are both null writes tags 0 to 5 only.
        String categoryId = this.categoryId;
        if (categoryId != null) {
            jceOutputStream.write(categoryId, 0);
        }
        String sourceTitle = this.sourceTitle;
        if (sourceTitle != null) {
            jceOutputStream.write(sourceTitle, 1);
        }
        String targetTitle = this.targetTitle;
        if (targetTitle != null) {
            jceOutputStream.write(targetTitle, 2);
        }
        String source = this.source;
        if (source != null) {
            jceOutputStream.write(source, 3);
        }
        String target = this.target;
        if (target != null) {
            jceOutputStream.write(target, 4);
        }
        String dictProvider = this.dictProvider;
        if (dictProvider != null) {
            jceOutputStream.write(dictProvider, 5);
        }
        byte[] logoImage = this.logoImage;
        if (logoImage != null) {
            jceOutputStream.write(logoImage, 6);
        }
        ArrayList<AppPicDictSection> sections = this.sections;
        if (sections != null) {
            // Writes the whole list under tag 7. Each AppPicDictSection in it is encoded by that
            // type's own writeTo.
            jceOutputStream.write(sections, 7);
        }
    }
}
