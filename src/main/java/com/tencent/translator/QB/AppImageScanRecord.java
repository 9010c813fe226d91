/*
 * Holds one recognized text region from an image scan and converts it to and from the Jce tagged
 * binary format. The region is made of a string, an AppRect and a double angle. writeTo and
 * readFrom must use the same tags: text is 0, rect 1 and angle 3, with no tag 2, so both ends of
 * the stream have to keep these exact numbers. The static cache_rect is shared by every instance
 * and is used here only as the template passed to the input stream in readFrom.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppImageScanRecord extends JceStruct implements Cloneable
{
    // Prototype instance the input stream uses to decode the rect field
    static AppRect cache_rect;
    public double angle;
    public AppRect rect;
    public String text;
    
    static {
        AppImageScanRecord.cache_rect = new AppRect();
    }
    
    public AppImageScanRecord() {
        super();
        this.text = "";
        this.rect = null;
        this.angle = 0.0;
    }
    
    /**
     * Fields get their defaults first and are then overwritten by the arguments, so passing null
     * for text or rect leaves null, which writeTo later skips.
     */
    public AppImageScanRecord(final String text, final AppRect rect, final double angle) {
        super();
        this.text = "";
        this.rect = null;
        this.angle = 0.0;
        this.text = text;
        this.rect = rect;
        this.angle = angle;
    }
    
    public final String className() {
        return "QB.AppImageScanRecord";
    }
    
    /**
     * If the superclass refuses to clone, callers get null rather than an exception.
     */
    @Override
    public final Object clone() {
        try {
            return super.clone();
        }
        catch (CloneNotSupportedException ex) {
            return null;
        }
    }
    
    @Override
    public final void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.text, "text");
        jceDisplayer.display(this.rect, "rect");
        jceDisplayer.display(this.angle, "angle");
    }
    
    /**
     * The boolean is true for every field except the last, angle, which passes false.
     */
    @Override
    public final void displaySimple(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.displaySimple(this.text, true);
        jceDisplayer.displaySimple(this.rect, true);
        jceDisplayer.displaySimple(this.angle, false);
    }
    
    /**
     * A null argument gives false; otherwise all three fields must match through JceUtil.
     */
    @Override
    public final boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        final AppImageScanRecord appImageScanRecord = (AppImageScanRecord)o;
        return JceUtil.equals(this.text, appImageScanRecord.text) && JceUtil.equals(this.rect, appImageScanRecord.rect) && JceUtil.equals(this.angle, appImageScanRecord.angle);
    }
    
    public final String fullClassName() {
        return "com.tencent.translator.QB.AppImageScanRecord";
    }
    
    public final double getAngle() {
        return this.angle;
    }
    
    public final AppRect getRect() {
        return this.rect;
    }
    
    public final String getText() {
        return this.text;
    }
    
    /**
     * Every call prints a stack trace and returns 0, so all instances share one hash code.
     */
    @Override
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }
    
    @Override
    public final void readFrom(final JceInputStream jceInputStream) {
        // The false argument marks each tag as not required, and the angle read passes the field's
        // current value as its default.
        this.text = jceInputStream.readString(0, false);
        this.rect = (AppRect)jceInputStream.read(AppImageScanRecord.cache_rect, 1, false);
        this.angle = jceInputStream.read(this.angle, 3, false);
    }
    
    public final void setAngle(final double angle) {
        this.angle = angle;
    }
    
    public final void setRect(final AppRect rect) {
        this.rect = rect;
    }
    
    public final void setText(final String text) {
        this.text = text;
    }
    
    /**
     * Null text or rect is left out of the stream, while angle, a primitive, is always written.
     * Example: a record built as (null, null, 1.5) emits only tag 3.
     */
    @Override
    public final void writeTo(final JceOutputStream jceOutputStream) {
        if (this.text != null) {
            jceOutputStream.write(this.text, 0);
        }
        if (this.rect != null) {
            jceOutputStream.write(this.rect, 1);
        }
        jceOutputStream.write(this.angle, 3);
    }
}
