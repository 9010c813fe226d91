/*
 * Represents one titled section as a JCE struct, with a title string at tag 0 and a list of
 * AbstractType items at tag 1. writeTo skips whichever field is null and readFrom reads both tags
 * as optional, decoding the items list through the cache_items prototype.
 */
package com.tencent.translator.entity;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AppPicDictSection extends JceStruct implements Cloneable {
    /**
     * Created at its declaration and given its one AbstractType sample in the static block, which
     * runs afterwards in textual order.
     */
    static ArrayList<AbstractType> cache_items = new ArrayList<>();
    public ArrayList<AbstractType> items = null;
    public String title = "";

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
        return "translatorapp.QB.AppPicDictSection";
    }

    public final String className() {
        return "QB.AppPicDictSection";
    }

    @Override
    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // Shows title first, matching tag 0, although items is declared before it.
        jceDisplayer.display(this.title, "title");
        jceDisplayer.display(this.items, "items");
    }

    @Override
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.title, true);
        jceDisplayer.displaySimple(this.items, false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        AppPicDictSection appPicDictSection = (AppPicDictSection) obj;
        // Null is rejected first; the result is true only if both title and items are equal under
        // JceUtil.equals.
        if (JceUtil.equals(this.title, appPicDictSection.title) && JceUtil.equals(this.items, appPicDictSection.items)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        try {
            // Each call prints a stack trace from an exception it throws itself and returns 0.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    static {
        cache_items.add(new AbstractType());
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final ArrayList<AbstractType> getItems() {
        return this.items;
    }

    public final void setItems(ArrayList<AbstractType> items) {
        this.items = items;
    }

    public AppPicDictSection() {
    }

    public AppPicDictSection(String title, ArrayList<AbstractType> items) {
        this.title = title;
        this.items = items;
    }

    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        // A section with items null writes only tag 0; if title is also null, nothing is written.
        if (this.title != null) {
            jceOutputStream.write(this.title, 0);
        }
        if (this.items != null) {
            jceOutputStream.write(this.items, 1);
        }
    }

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        this.title = jceInputStream.readString(0, false);
        // The items result is an unchecked cast; cache_items only tells the decoder the element
        // type.
        this.items = (ArrayList) jceInputStream.read(cache_items, 1, false);
    }
}
