/*
 * Holds one entry of a picture dictionary as a JCE struct and converts it to and from the JCE
 * tagged binary format. The entry has six strings, two AppRect values and an int order. writeTo
 * emits the fields under tags 0 to 8 and readFrom reads the same tags back, so their numbering
 * must stay in step. Nullable fields are skipped when null, but the int itemOrder is written on
 * every call. display and displaySimple print the fields as text in tag order.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppPicDictItem extends JceStruct implements Cloneable {
    /**
     * Static AppRect templates that readFrom hands to the stream, one for tag 6 (crop) and one for
     * tag 5 (dot). They are shared by every instance.
     */
    static AppRect cache_itemImageCrop = new AppRect();
    static AppRect cache_itemImageDot = new AppRect();
    public String itemId = "";
    public String title = "";
    public String subtitle = "";
    public String section = "";
    public String itemNumber = "";
    /**
     * Null by default, like itemImageCrop, so neither rectangle is written until it is set.
     */
    public AppRect itemImageDot = null;
    public AppRect itemImageCrop = null;
    /**
     * A primitive, so it is never null and writeTo always emits tag 7. The value is 0 when nothing
     * else is set.
     */
    public int itemOrder = 0;
    public String imageId = "";

    public AppPicDictItem() {
    }

    /**
     * Stores both AppRect arguments by reference, so the caller and this item share those
     * rectangle objects.
     */
    public AppPicDictItem(String itemId, String title, String subtitle, String section, String itemNumber, AppRect itemImageDot, AppRect itemImageCrop, int itemOrder, String imageId) {
        this.itemId = itemId;
        this.title = title;
        this.subtitle = subtitle;
        this.section = section;
        this.itemNumber = itemNumber;
        this.itemImageDot = itemImageDot;
        this.itemImageCrop = itemImageCrop;
        this.itemOrder = itemOrder;
        this.imageId = imageId;
    }

    public final String className() {
        return "QB.AppPicDictItem";
    }

    @Override
    public final Object clone() {
        try {
            // Object.clone copies field by field, so the clone shares the two AppRect objects with
            // this item.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.itemId, "itemId");
        jceDisplayer.display(this.title, "title");
        jceDisplayer.display(this.subtitle, "subtitle");
        jceDisplayer.display(this.section, "section");
        jceDisplayer.display(this.itemNumber, "itemNumber");
        jceDisplayer.display(this.itemImageDot, "itemImageDot");
        jceDisplayer.display(this.itemImageCrop, "itemImageCrop");
        jceDisplayer.display(this.itemOrder, "itemOrder");
        jceDisplayer.display(this.imageId, "imageId");
    }

    @Override
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.itemId, true);
        jceDisplayer.displaySimple(this.title, true);
        jceDisplayer.displaySimple(this.subtitle, true);
        jceDisplayer.displaySimple(this.section, true);
        jceDisplayer.displaySimple(this.itemNumber, true);
        jceDisplayer.displaySimple(this.itemImageDot, true);
        jceDisplayer.displaySimple(this.itemImageCrop, true);
        jceDisplayer.displaySimple(this.itemOrder, true);
        // imageId is the last field and the only one passing false, so no separator follows it.
        jceDisplayer.displaySimple(this.imageId, false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // No type check precedes the cast, so a non-item argument raises ClassCastException.
        // Otherwise all nine fields, including both rectangles and itemOrder, must match through
        // JceUtil.equals.
        AppPicDictItem appPicDictItem = (AppPicDictItem) obj;
        return JceUtil.equals(this.itemId, appPicDictItem.itemId) && JceUtil.equals(this.title, appPicDictItem.title) && JceUtil.equals(this.subtitle, appPicDictItem.subtitle) && JceUtil.equals(this.section, appPicDictItem.section) && JceUtil.equals(this.itemNumber, appPicDictItem.itemNumber) && JceUtil.equals(this.itemImageDot, appPicDictItem.itemImageDot) && JceUtil.equals(this.itemImageCrop, appPicDictItem.itemImageCrop) && JceUtil.equals(this.itemOrder, appPicDictItem.itemOrder) && JceUtil.equals(this.imageId, appPicDictItem.imageId);
    }

    public final String fullClassName() {
        return "com.tencent.translator.QB.AppPicDictItem";
    }

    public final String getImageId() {
        return this.imageId;
    }

    public final String getItemId() {
        return this.itemId;
    }

    public final AppRect getItemImageCrop() {
        return this.itemImageCrop;
    }

    public final AppRect getItemImageDot() {
        return this.itemImageDot;
    }

    public final String getItemNumber() {
        return this.itemNumber;
    }

    public final int getItemOrder() {
        return this.itemOrder;
    }

    public final String getSection() {
        return this.section;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public final int hashCode() {
        // Returns 0 for every instance after printing a stack trace on each call. Equal items thus
        // share a hash, but a hash-based collection puts all items in one bucket.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        // Reads tags 0 to 8 as optional fields (false) with the same numbering as writeTo: the dot
        // rectangle is 5, the crop 6, the order 7 and imageId 8.
        this.itemId = jceInputStream.readString(0, false);
        this.title = jceInputStream.readString(1, false);
        this.subtitle = jceInputStream.readString(2, false);
        this.section = jceInputStream.readString(3, false);
        this.itemNumber = jceInputStream.readString(4, false);
        this.itemImageDot = (AppRect) jceInputStream.read(cache_itemImageDot, 5, false);
        this.itemImageCrop = (AppRect) jceInputStream.read(cache_itemImageCrop, 6, false);
        // Passes the current itemOrder as the value to fall back on, so the field keeps its
        // previous value when tag 7 is absent.
        this.itemOrder = jceInputStream.read(this.itemOrder, 7, false);
        this.imageId = jceInputStream.readString(8, false);
    }

    public final void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public final void setItemImageCrop(AppRect itemImageCrop) {
        this.itemImageCrop = itemImageCrop;
    }

    public final void setItemImageDot(AppRect itemImageDot) {
        this.itemImageDot = itemImageDot;
    }

    public final void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public final void setItemOrder(int itemOrder) {
        this.itemOrder = itemOrder;
    }

    public final void setSection(String section) {
        this.section = section;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        // Each nullable field is written only when non-null, so a null field's tag does not appear
        // in the output. For example, an item with no rectangles set writes tags 0 to 4, then 7
        // and 8.
        String itemId = this.itemId;
        if (itemId != null) {
            jceOutputStream.write(itemId, 0);
        }
        String title = this.title;
        if (title != null) {
            jceOutputStream.write(title, 1);
        }
        String subtitle = this.subtitle;
        if (subtitle != null) {
            jceOutputStream.write(subtitle, 2);
        }
        String section = this.section;
        if (section != null) {
            jceOutputStream.write(section, 3);
        }
        String itemNumber = this.itemNumber;
        if (itemNumber != null) {
            jceOutputStream.write(itemNumber, 4);
        }
        AppRect itemImageDot = this.itemImageDot;
        if (itemImageDot != null) {
            jceOutputStream.write(itemImageDot, 5);
        }
        AppRect itemImageCrop = this.itemImageCrop;
        if (itemImageCrop != null) {
            jceOutputStream.write(itemImageCrop, 6);
        }
        // No null check is needed for the int, so tag 7 is always present in the output, even when
        // itemOrder is 0.
        jceOutputStream.write(this.itemOrder, 7);
        String imageId = this.imageId;
        if (imageId != null) {
            jceOutputStream.write(imageId, 8);
        }
    }
}
