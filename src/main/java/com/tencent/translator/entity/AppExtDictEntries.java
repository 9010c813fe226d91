/*
 * Wraps a list of AppDictEntry values at tag 0 and a detailId string at tag 1 as a JCE struct. A
 * static sample list holding one empty AppDictEntry is built when the class loads and handed to
 * readFrom so the stream can decode the list's elements. dictEntries starts null and detailId
 * starts empty, so a default instance writes only tag 1. writeTo skips null fields and readFrom
 * treats both tags as optional.
 */
package com.tencent.translator.entity;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AppExtDictEntries extends JceStruct implements Cloneable {
    public ArrayList<AppDictEntry> dictEntries;
    public String detailId;

    static {
        // Built at class load so cache_dictEntries is ready before readFrom runs; its single empty
        // entry only gives the element type.
        AppExtDictEntries.cache_dictEntries = new ArrayList<>();
        final AppDictEntry appDictEntry = new AppDictEntry();
        AppExtDictEntries.cache_dictEntries.add(appDictEntry);
    }

    public AppExtDictEntries() {
        // A null list means tag 0 is left out when this instance is written.
        this.dictEntries = ((ArrayList<AppDictEntry>) null);
        this.detailId = "";
    }

    /**
     * Keeps the caller's list object itself, so later edits to that list change this instance too.
     */
    public AppExtDictEntries(ArrayList<AppDictEntry> dictEntries, String detailId) {
        this.dictEntries = dictEntries;
        this.detailId = detailId;
    }

    public final String className() {
        return "QB.AppExtDictEntries";
    }

    @Override
    public final Object clone() {
        Object o = null;
        try {
            // The copy is shallow: clone and original share one dictEntries list.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public final void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.dictEntries, "dictEntries");
        displayer.display(this.detailId, "detailId");
    }

    @Override
    public final void displaySimple(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.displaySimple(this.dictEntries, true);
        displayer.displaySimple(this.detailId, false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null)
            return false;
        AppExtDictEntries appExtDictEntries = (AppExtDictEntries) obj;
        // Both the list and detailId must match under JceUtil.equals; the argument is cast
        // directly to AppExtDictEntries.
        return JceUtil.equals(this.dictEntries, appExtDictEntries.dictEntries) && JceUtil.equals(this.detailId, appExtDictEntries.detailId);
    }

    public final String fullClassName() {
        return "translatorapp.QB.AppExtDictEntries";
    }

    public final String getDetailId() {
        return this.detailId;
    }

    public final ArrayList<AppDictEntry> getDictEntries() {
        return this.dictEntries;
    }

    @Override
    public final int hashCode() {
        // Always prints a stack trace and returns 0, so all instances hash alike.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public final void readFrom(JceInputStream input) {
        // Tag 0 is decoded as a list of AppDictEntry, using cache_dictEntries for the element
        // type, then cast to ArrayList.
        this.dictEntries = (ArrayList<AppDictEntry>) input.read(AppExtDictEntries.cache_dictEntries, 0, false);
        this.detailId = input.readString( 1, false);
    }

    public final void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public final void setDictEntries(ArrayList<AppDictEntry> dictEntries) {
        this.dictEntries = dictEntries;
    }

    @Override
    public final void writeTo(JceOutputStream output) {
        // Tag 0 is written only for a non-null list; an empty list is still written.
        if (this.dictEntries != null) {
            output.write(this.dictEntries, 0);
        }
        if (this.detailId != null) {
            output.write(this.detailId, 1);
        }
    }

    static ArrayList<AppDictEntry> cache_dictEntries;
}
