/*
 * Holds the header fields of a picture-dictionary chapter as a JCE struct: id, titles, source and
 * target strings, a logo byte array and a provider string, with no category list. writeTo emits
 * each non-null field under tags 0 to 6, and readFrom reads the same tags back. These tags and
 * their types match those AppPicDictChapter uses for the same seven fields. The display methods
 * print the fields as text in tag order.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppPicDictChapterAbstract extends JceStruct implements Cloneable {
    static byte[] cache_logoImage = new byte[1];
    public String chapterId = "";
    public String sourceTitle = "";
    public String targetTitle = "";
    public String source = "";
    public String target = "";
    /**
     * Null by default, so tag 5 is absent from the output until a logo is set. The strings start
     * empty, so they are always written unless set to null.
     */
    public byte[] logoImage = null;
    public String dictProvider = "";

    static {
        cache_logoImage[0] = 0;
    }

    public AppPicDictChapterAbstract() {
    }

    /**
     * Keeps logoImage by reference rather than copying it, so the caller and this object share the
     * array.
     */
    public AppPicDictChapterAbstract(String chapterId, String sourceTitle, String targetTitle, String source, String target, byte[] logoImage, String dictProvider) {
        this.chapterId = chapterId;
        this.sourceTitle = sourceTitle;
        this.targetTitle = targetTitle;
        this.source = source;
        this.target = target;
        this.logoImage = logoImage;
        this.dictProvider = dictProvider;
    }

    public final String className() {
        return "QB.AppPicDictChapterAbstract";
    }

    @Override
    public final Object clone() {
        try {
            // Shallow copy through Object.clone: the logoImage array is shared with the clone, not
            // duplicated.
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
        // dictProvider is the last field, so it alone passes false and no separator follows it.
        jceDisplayer.displaySimple(this.dictProvider, false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Unchecked cast: an argument of another type raises ClassCastException rather than
        // yielding false. The seven fields are then compared in tag order with JceUtil.equals.
        AppPicDictChapterAbstract appPicDictChapterAbstract = (AppPicDictChapterAbstract) obj;
        return JceUtil.equals(this.chapterId, appPicDictChapterAbstract.chapterId) && JceUtil.equals(this.sourceTitle, appPicDictChapterAbstract.sourceTitle) && JceUtil.equals(this.targetTitle, appPicDictChapterAbstract.targetTitle) && JceUtil.equals(this.source, appPicDictChapterAbstract.source) && JceUtil.equals(this.target, appPicDictChapterAbstract.target) && JceUtil.equals(this.logoImage, appPicDictChapterAbstract.logoImage) && JceUtil.equals(this.dictProvider, appPicDictChapterAbstract.dictProvider);
    }

    public final String fullClassName() {
        return "com.tencent.translator.QB.AppPicDictChapterAbstract";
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
        // Every call prints a stack trace and returns 0. Equal objects therefore share a hash, but
        // a hash-based collection keeps all of them in one bucket.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        // Reads tags 0 to 6 in writeTo's numbering, each marked optional (false). logoImage comes
        // from tag 5 and dictProvider from tag 6, the same tags AppPicDictChapter uses.
        this.chapterId = jceInputStream.readString(0, false);
        this.sourceTitle = jceInputStream.readString(1, false);
        this.targetTitle = jceInputStream.readString(2, false);
        this.source = jceInputStream.readString(3, false);
        this.target = jceInputStream.readString(4, false);
        this.logoImage = jceInputStream.readBytes(5, false);
        this.dictProvider = jceInputStream.readString(6, false);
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
        // Each field is written only when non-null, so setting one to null removes its tag from
        // the stream. For example, a null chapterId with every other field set produces tags 1 to
        // 6.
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
    }
}
