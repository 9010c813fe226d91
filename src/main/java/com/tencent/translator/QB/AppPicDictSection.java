package com.tencent.translator.QB;

import com.qq.taf.a.c_2;
import com.qq.taf.a.e_2;
import com.qq.taf.a.f;
import com.qq.taf.a.g;
import com.qq.taf.a.h;

import java.util.ArrayList;

/**
 * Section made of a title and a list of items. The title uses tag 0 and the items use tag 1, in
 * both readFrom and writeTo.
 */
public final class AppPicDictSection extends g implements Cloneable {
    // Template list whose single element tells the reader the element type of "items"
    static ArrayList<AbstractType> cache_items = new ArrayList<>();
    public String title = "";
    public ArrayList<AbstractType> items = null;

    static {
        // This runs once at class load. Every readFrom call passes this same shared list rather
        // than building a new one.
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
            return null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        AppPicDictSection appPicDictSection = (AppPicDictSection) obj;
        return h.a(this.title, appPicDictSection.title) && h.a(this.items, appPicDictSection.items);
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
    public final void readFrom(e_2 jceInputStream) {
        this.title = jceInputStream.b(0, false);
        // These tags must stay equal to the ones in writeTo. Renumbering only one side pairs each
        // value with the wrong field.
        this.items = (ArrayList) jceInputStream.a(cache_items, 1, false);
    }

    @Override
    public final void writeTo(f output) {
        // A null field is skipped entirely, so its tag does not appear in the output at all.
        if (this.title != null) {
            output.a(this.title, 0);
        }
        if (this.items != null) {
            output.a(this.items, 1);
        }
    }

    @Override
    public final void display(StringBuilder stringBuilder, int i) {
        c_2 displayer = new c_2(stringBuilder, i);
        displayer.a(this.title, "title");
        displayer.a(this.items, "items");
    }

    @Override
    public final void displaySimple(StringBuilder stringBuilder, int i) {
        c_2 displayer = new c_2(stringBuilder, i);
        displayer.a(this.title, true);
        displayer.a(this.items, false);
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
