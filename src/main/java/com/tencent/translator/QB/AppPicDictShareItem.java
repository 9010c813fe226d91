/*
 * Pairs an image id with a list of AppPicDictItem entries and moves both across the JCE tagged
 * wire format. writeTo puts imageId under tag 0 and items under tag 1, and readFrom reads those
 * same tags back. It uses the static one-element cache_items list as the type template for the
 * list elements. display prints each field with its name, while displaySimple prints the values
 * alone.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AppPicDictShareItem extends JceStruct implements Cloneable {
    // Template list whose single element tells the reader the element type of "items"
    static ArrayList<AppPicDictItem> cache_items = new ArrayList<>();
    public String imageId = "";
    public ArrayList<AppPicDictItem> items = null;

    static {
        // Must hold one element before any readFrom call, since the list decoder takes its element
        // type from it.
        cache_items.add(new AppPicDictItem());
    }

    public AppPicDictShareItem() {
    }

    public AppPicDictShareItem(String imageId, ArrayList<AppPicDictItem> items) {
        this.imageId = imageId;
        this.items = items;
    }

    public final String className() {
        return "QB.AppPicDictShareItem";
    }

    public final String fullClassName() {
        return "com.tencent.translator.QB.AppPicDictShareItem";
    }

    @Override
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // A CloneNotSupportedException is swallowed and reported as a null result, so callers
            // must be ready for null.
            return null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        AppPicDictShareItem appPicDictShareItem = (AppPicDictShareItem) obj;
        return JceUtil.equals(this.imageId, appPicDictShareItem.imageId) && JceUtil.equals(this.items, appPicDictShareItem.items);
    }

    // No key fields are defined, so hashing is not supported
    @Override
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        this.imageId = jceInputStream.readString(0, false);
        // Tag 1 is read as optional (false), so a message without it does not fail here; the
        // unchecked ArrayList cast leaves element-type checking to the decoder.
        this.items = (ArrayList) jceInputStream.read(cache_items, 1, false);
    }

    @Override
    public final void writeTo(JceOutputStream output) {
        // Each reference field is written only when non-null; a null imageId or items simply
        // produces no tag, which readFrom tolerates because both of its reads are non-required.
        if (this.imageId != null) {
            output.write(this.imageId, 0);
        }
        if (this.items != null) {
            output.write(this.items, 1);
        }
    }

    @Override
    public final void display(StringBuilder stringBuilder, int i) {
        JceDisplayer displayer = new JceDisplayer(stringBuilder, i);
        displayer.display(this.imageId, "imageId");
        displayer.display(this.items, "items");
    }

    @Override
    public final void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer displayer = new JceDisplayer(stringBuilder, i);
        // The true flag on the first value marks that another field follows; the last field passes
        // false.
        displayer.displaySimple(this.imageId, true);
        displayer.displaySimple(this.items, false);
    }

    public final String getImageId() {
        return imageId;
    }

    public final ArrayList<AppPicDictItem> getItems() {
        return items;
    }

    public final void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public final void setItems(ArrayList<AppPicDictItem> items) {
        this.items = items;
    }
}
