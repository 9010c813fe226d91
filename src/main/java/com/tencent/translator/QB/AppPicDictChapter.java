/*
 * Holds one chapter of a picture dictionary as a JCE struct (six strings, a logo byte array and a
 * list of AppPicDictCategory entries) and converts it to and from the JCE tagged binary format.
 * writeTo emits each non-null field under tags 0 to 7 and readFrom reads those tags back, so their
 * numbering must stay in step. A chapter's tag 7 carries whole categories, each of which carries
 * its own sections, which makes this the top of a three-level nesting. AppPicDictChapterAbstract
 * uses tags 0 to 6 for the same fields and types as this class.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AppPicDictChapter extends JceStruct implements Cloneable {
    static byte[] cache_logoImage = new byte[1];
    /**
     * readFrom gives this list to the stream as the template for tag 7. The one AppPicDictCategory
     * added in the static block stands as a sample of the element type.
     */
    static ArrayList<AppPicDictCategory> cache_categories = new ArrayList<>();
    public String chapterId = "";
    public String sourceTitle = "";
    public String targetTitle = "";
    public String source = "";
    public String target = "";
    /**
     * Unlike AppPicDictCategory, logoImage comes before dictProvider here, and the tag numbers
     * follow this order: logo is 5 and provider 6.
     */
    public byte[] logoImage = null;
    public String dictProvider = "";
    /**
     * Null by default, so writeTo leaves out tag 7 until categories are set.
     */
    public ArrayList<AppPicDictCategory> categories = null;

    static {
        cache_logoImage[0] = 0;
        // The category template must hold an element before readFrom runs, or it would carry no
        // element type for the categories list.
        cache_categories.add(new AppPicDictCategory());
    }

    public AppPicDictChapter() {
    }

    /**
     * Keeps the passed array and list by reference. The caller and this object then share them,
     * and edits through either are seen by both.
     */
    public AppPicDictChapter(String chapterId, String sourceTitle, String targetTitle, String source, String target, byte[] logoImage, String dictProvider, ArrayList<AppPicDictCategory> categories) {
        this.chapterId = chapterId;
        this.sourceTitle = sourceTitle;
        this.targetTitle = targetTitle;
        this.source = source;
        this.target = target;
        this.logoImage = logoImage;
        this.dictProvider = dictProvider;
        this.categories = categories;
    }

    public final String className() {
        return "QB.AppPicDictChapter";
    }

    @Override
    public final Object clone() {
        try {
            // The copy is shallow: the clone shares logoImage and the categories list, including
            // every AppPicDictCategory in it, with this object.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.chapterId, "chapterId");
        jceDisplayer.display(this.sourceTitle, "sourceTitle");
        jceDisplayer.display(this.targetTitle, "targetTitle");
        jceDisplayer.display(this.source, "source");
        jceDisplayer.display(this.target, "target");
        jceDisplayer.display(this.logoImage, "logoImage");
        jceDisplayer.display(this.dictProvider, "dictProvider");
        jceDisplayer.display(this.categories, "categories");
    }

    @Override
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.chapterId, true);
        jceDisplayer.displaySimple(this.sourceTitle, true);
        jceDisplayer.displaySimple(this.targetTitle, true);
        jceDisplayer.displaySimple(this.source, true);
        jceDisplayer.displaySimple(this.target, true);
        jceDisplayer.displaySimple(this.logoImage, true);
        jceDisplayer.displaySimple(this.dictProvider, true);
        // Every field but categories passes true, so the fields are separated with no trailing
        // separator.
        jceDisplayer.displaySimple(this.categories, false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // The cast has no type check, so a non-chapter argument raises ClassCastException.
        // Otherwise all eight fields must match through JceUtil.equals, which includes a
        // comparison of the nested category lists.
        AppPicDictChapter appPicDictChapter = (AppPicDictChapter) obj;
        return JceUtil.equals(this.chapterId, appPicDictChapter.chapterId) && JceUtil.equals(this.sourceTitle, appPicDictChapter.sourceTitle) && JceUtil.equals(this.targetTitle, appPicDictChapter.targetTitle) && JceUtil.equals(this.source, appPicDictChapter.source) && JceUtil.equals(this.target, appPicDictChapter.target) && JceUtil.equals(this.logoImage, appPicDictChapter.logoImage) && JceUtil.equals(this.dictProvider, appPicDictChapter.dictProvider) && JceUtil.equals(this.categories, appPicDictChapter.categories);
    }

    public final String fullClassName() {
        return "com.tencent.translator.QB.AppPicDictChapter";
    }

    public final ArrayList<AppPicDictCategory> getCategories() {
        return this.categories;
    }

    public final String getChapterId() {
        return this.chapterId;
    }

    public final String getDictProvider() {
        return this.dictProvider;
    }

    public final byte[] getLogoImage() {
        return this.logoImage;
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
        // Prints a stack trace on each call and returns 0 for every instance. Equal chapters thus
        // share a hash, but hash-based collections keep all chapters in one bucket.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        // Reads tags 0 to 7 as optional fields (false), in the order and numbering writeTo uses.
        // logoImage is read from tag 5 and dictProvider from tag 6.
        this.chapterId = jceInputStream.readString(0, false);
        this.sourceTitle = jceInputStream.readString(1, false);
        this.targetTitle = jceInputStream.readString(2, false);
        this.source = jceInputStream.readString(3, false);
        this.target = jceInputStream.readString(4, false);
        this.logoImage = jceInputStream.readBytes(5, false);
        this.dictProvider = jceInputStream.readString(6, false);
        // The unchecked raw cast relies on the cache_categories template to decide the element
        // type of the decoded list.
        this.categories = (ArrayList) jceInputStream.read(cache_categories, 7, false);
    }

    public final void setCategories(ArrayList<AppPicDictCategory> categories) {
        this.categories = categories;
    }

    public final void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public final void setDictProvider(String dictProvider) {
        this.dictProvider = dictProvider;
    }

    public final void setLogoImage(byte[] logoImage) {
        this.logoImage = logoImage;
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
        // A null field is skipped, so its tag does not appear in the output, while an empty string
        // still does. For example, a chapter built with the no-argument constructor writes tags 0
        // to 4 and 6, and leaves out tags 5 and 7.
        String chapterId = this.chapterId;
        if (chapterId != null) {
            jceOutputStream.write(chapterId, 0);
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
        byte[] logoImage = this.logoImage;
        if (logoImage != null) {
            jceOutputStream.write(logoImage, 5);
        }
        String dictProvider = this.dictProvider;
        if (dictProvider != null) {
            jceOutputStream.write(dictProvider, 6);
        }
        ArrayList<AppPicDictCategory> categories = this.categories;
        if (categories != null) {
            // Each AppPicDictCategory in the list is written by its own writeTo, so its sections
            // are encoded inside this tag.
            jceOutputStream.write(categories, 7);
        }
    }
}
