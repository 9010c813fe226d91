/*
 * Holds a title string and a list of AbstractType entries, and converts them to and from the JCE
 * tagged binary form. readFrom fills title from tag 0 and items from tag 1, and writeTo emits
 * those same tags, so the two methods must keep matching tag numbers to stay compatible with
 * whatever reads or writes these records. The static cache_items template is shared by every
 * instance and serves only as input to decoding. display and displaySimple render the same two
 * fields in tag order for text output.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AppPicDictSection extends JceStruct implements Cloneable {
    // Template list whose single element tells the reader the element type of "items"
    static ArrayList<AbstractType> cache_items = new ArrayList<>();
    public String title = "";
    public ArrayList<AbstractType> items = null;

    static {
        // Filled once when the class loads; readFrom relies on this one element being present
        // before any decode runs.
        cache_items.add(new AbstractType());
    }

    public AppPicDictSection() {
    }

    public AppPicDictSection(String title, ArrayList<AbstractType> items) {
        this.title = title;
        this.items = items;
    }

    public final String className() {
        return "QB.AppPicDictSection";
    }

    public final String fullClassName() {
        return "com.tencent.translator.QB.AppPicDictSection";
    }

    @Override
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Returns null instead of throwing when the superclass refuses to clone.
            return null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        AppPicDictSection appPicDictSection = (AppPicDictSection) obj;
        return JceUtil.equals(this.title, appPicDictSection.title) && JceUtil.equals(this.items, appPicDictSection.items);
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
        this.title = jceInputStream.readString(0, false);
        // cache_items is passed only so the stream decodes tag 1 as a list of AbstractType; the
        // raw ArrayList cast drops the generic check, so nothing here checks the element type at
        // run time.
        this.items = (ArrayList) jceInputStream.read(cache_items, 1, false);
    }

    @Override
    public final void writeTo(JceOutputStream output) {
        // Null fields are left out of the output rather than written as empty, so a reader sees
        // tag 0 or tag 1 as absent.
        if (this.title != null) {
            output.write(this.title, 0);
        }
        if (this.items != null) {
            output.write(this.items, 1);
        }
    }

    @Override
    public final void display(StringBuilder stringBuilder, int i) {
        JceDisplayer displayer = new JceDisplayer(stringBuilder, i);
        displayer.display(this.title, "title");
        displayer.display(this.items, "items");
    }

    @Override
    public final void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer displayer = new JceDisplayer(stringBuilder, i);
        displayer.displaySimple(this.title, true);
        displayer.displaySimple(this.items, false);
    }

    public final ArrayList<AbstractType> getItems() {
        return items;
    }

    public final String getTitle() {
        return title;
    }

    public final void setItems(ArrayList<AbstractType> items) {
        this.items = items;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
