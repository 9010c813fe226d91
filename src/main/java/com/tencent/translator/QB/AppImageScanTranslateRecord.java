/*
 * Describes one translated text block from an image and carries it in Jce tagged form. The block
 * holds source and target strings, an AppRect, layout integers (row count, font size, line
 * spacing, first-line indent), an alignment string and a double angle. The fields travel under
 * tags 0 through 8 in the order listed, and readFrom and writeTo must keep identical numbering.
 * Reference fields are written only when non-null, while the five numeric fields are always
 * written. The static cache_rect serves as the decode template for tag 2.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppImageScanTranslateRecord extends JceStruct implements Cloneable
{
    // Prototype instance the input stream uses to decode the rect field
    static AppRect cache_rect;
    public double angle;
    public int firstLineHeadIndent;
    public int fontSize;
    public int lineSpace;
    public AppRect rect;
    public int rowCount;
    public String sourceText;
    public String targetText;
    public String textAlignment;
    
    static {
        AppImageScanTranslateRecord.cache_rect = new AppRect();
    }
    
    public AppImageScanTranslateRecord() {
        super();
        this.sourceText = "";
        this.targetText = "";
        this.rect = null;
        this.rowCount = 0;
        this.fontSize = 0;
        this.lineSpace = 0;
        this.textAlignment = "";
        this.firstLineHeadIndent = 0;
        this.angle = 0.0;
    }
    
    /**
     * Each field is first set to its default and then overwritten by the matching argument. The
     * parameters follow the tag order, from sourceText (0) through angle (8).
     */
    public AppImageScanTranslateRecord(final String sourceText, final String targetText, final AppRect rect, final int rowCount, final int fontSize, final int lineSpace, final String textAlignment, final int firstLineHeadIndent, final double angle) {
        super();
        this.sourceText = "";
        this.targetText = "";
        this.rect = null;
        this.rowCount = 0;
        this.fontSize = 0;
        this.lineSpace = 0;
        this.textAlignment = "";
        this.firstLineHeadIndent = 0;
        this.angle = 0.0;
        this.sourceText = sourceText;
        this.targetText = targetText;
        this.rect = rect;
        this.rowCount = rowCount;
        this.fontSize = fontSize;
        this.lineSpace = lineSpace;
        this.textAlignment = textAlignment;
        this.firstLineHeadIndent = firstLineHeadIndent;
        this.angle = angle;
    }
    
    public final String className() {
        return "QB.AppImageScanTranslateRecord";
    }
    
    /**
     * Null is returned, not an exception, if the superclass clone refuses.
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
    
    /**
     * Each field is printed with its own name as its label, in tag order.
     */
    @Override
    public final void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.sourceText, "sourceText");
        jceDisplayer.display(this.targetText, "targetText");
        jceDisplayer.display(this.rect, "rect");
        jceDisplayer.display(this.rowCount, "rowCount");
        jceDisplayer.display(this.fontSize, "fontSize");
        jceDisplayer.display(this.lineSpace, "lineSpace");
        jceDisplayer.display(this.textAlignment, "textAlignment");
        jceDisplayer.display(this.firstLineHeadIndent, "firstLineHeadIndent");
        jceDisplayer.display(this.angle, "angle");
    }
    
    /**
     * Every field but angle passes true; angle, the last, passes false.
     */
    @Override
    public final void displaySimple(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.displaySimple(this.sourceText, true);
        jceDisplayer.displaySimple(this.targetText, true);
        jceDisplayer.displaySimple(this.rect, true);
        jceDisplayer.displaySimple(this.rowCount, true);
        jceDisplayer.displaySimple(this.fontSize, true);
        jceDisplayer.displaySimple(this.lineSpace, true);
        jceDisplayer.displaySimple(this.textAlignment, true);
        jceDisplayer.displaySimple(this.firstLineHeadIndent, true);
        jceDisplayer.displaySimple(this.angle, false);
    }
    
    /**
     * A null argument returns false before any cast; otherwise all nine fields are compared
     * through JceUtil.
     */
    @Override
    public final boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        final AppImageScanTranslateRecord appImageScanTranslateRecord = (AppImageScanTranslateRecord)o;
        return JceUtil.equals(this.sourceText, appImageScanTranslateRecord.sourceText) && JceUtil.equals(this.targetText, appImageScanTranslateRecord.targetText) && JceUtil.equals(this.rect, appImageScanTranslateRecord.rect) && JceUtil.equals(this.rowCount, appImageScanTranslateRecord.rowCount) && JceUtil.equals(this.fontSize, appImageScanTranslateRecord.fontSize) && JceUtil.equals(this.lineSpace, appImageScanTranslateRecord.lineSpace) && JceUtil.equals(this.textAlignment, appImageScanTranslateRecord.textAlignment) && JceUtil.equals(this.firstLineHeadIndent, appImageScanTranslateRecord.firstLineHeadIndent) && JceUtil.equals(this.angle, appImageScanTranslateRecord.angle);
    }
    
    public final String fullClassName() {
        return "com.tencent.translator.QB.AppImageScanTranslateRecord";
    }
    
    public final double getAngle() {
        return this.angle;
    }
    
    public final int getFirstLineHeadIndent() {
        return this.firstLineHeadIndent;
    }
    
    public final int getFontSize() {
        return this.fontSize;
    }
    
    public final int getLineSpace() {
        return this.lineSpace;
    }
    
    public final AppRect getRect() {
        return this.rect;
    }
    
    public final int getRowCount() {
        return this.rowCount;
    }
    
    public final String getSourceText() {
        return this.sourceText;
    }
    
    public final String getTargetText() {
        return this.targetText;
    }
    
    public final String getTextAlignment() {
        return this.textAlignment;
    }
    
    /**
     * Each call prints a stack trace and returns 0, so every record has the same hash code.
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
    
    /**
     * The integer and double reads pass the field's current value as the default argument, while
     * the string and struct reads take only the tag and the not-required flag. Reading into an
     * instance that is already filled therefore hands its existing numbers to the stream as
     * defaults.
     */
    @Override
    public final void readFrom(final JceInputStream jceInputStream) {
        this.sourceText = jceInputStream.readString(0, false);
        this.targetText = jceInputStream.readString(1, false);
        // rect is decoded with the shared cache_rect as its template and cast back to AppRect.
        this.rect = (AppRect)jceInputStream.read(AppImageScanTranslateRecord.cache_rect, 2, false);
        this.rowCount = jceInputStream.read(this.rowCount, 3, false);
        this.fontSize = jceInputStream.read(this.fontSize, 4, false);
        this.lineSpace = jceInputStream.read(this.lineSpace, 5, false);
        this.textAlignment = jceInputStream.readString(6, false);
        this.firstLineHeadIndent = jceInputStream.read(this.firstLineHeadIndent, 7, false);
        this.angle = jceInputStream.read(this.angle, 8, false);
    }
    
    public final void setAngle(final double angle) {
        this.angle = angle;
    }
    
    public final void setFirstLineHeadIndent(final int firstLineHeadIndent) {
        this.firstLineHeadIndent = firstLineHeadIndent;
    }
    
    public final void setFontSize(final int fontSize) {
        this.fontSize = fontSize;
    }
    
    public final void setLineSpace(final int lineSpace) {
        this.lineSpace = lineSpace;
    }
    
    public final void setRect(final AppRect rect) {
        this.rect = rect;
    }
    
    public final void setRowCount(final int rowCount) {
        this.rowCount = rowCount;
    }
    
    public final void setSourceText(final String sourceText) {
        this.sourceText = sourceText;
    }
    
    public final void setTargetText(final String targetText) {
        this.targetText = targetText;
    }
    
    public final void setTextAlignment(final String textAlignment) {
        this.textAlignment = textAlignment;
    }
    
    /**
     * Strings and rect are skipped when null, while rowCount, fontSize, lineSpace,
     * firstLineHeadIndent and angle are always emitted. Example: a default-constructed record
     * writes tags 0, 1, 3, 4, 5, 6, 7 and 8, leaving out only tag 2 because rect is null.
     */
    @Override
    public final void writeTo(final JceOutputStream jceOutputStream) {
        if (this.sourceText != null) {
            jceOutputStream.write(this.sourceText, 0);
        }
        if (this.targetText != null) {
            jceOutputStream.write(this.targetText, 1);
        }
        if (this.rect != null) {
            jceOutputStream.write(this.rect, 2);
        }
        jceOutputStream.write(this.rowCount, 3);
        jceOutputStream.write(this.fontSize, 4);
        jceOutputStream.write(this.lineSpace, 5);
        if (this.textAlignment != null) {
            jceOutputStream.write(this.textAlignment, 6);
        }
        jceOutputStream.write(this.firstLineHeadIndent, 7);
        jceOutputStream.write(this.angle, 8);
    }
}
