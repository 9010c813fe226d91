/*
 * Holds a text string together with an AppRect, a row count, a font size, a line spacing, an
 * alignment string, a first-line indent and a double angle, and serializes them as JCE tags 0 to
 * 7. writeTo skips only the three reference fields (text, rect and textAlignment) when they are
 * null, and always writes the five numeric fields. readFrom reads all eight tags as optional in
 * ascending order, using a static AppRect prototype for tag 1 and each numeric field's current
 * value as its fallback. display, equals and the constructor follow tag order rather than the
 * order in which the fields are declared.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppImageScanParagraph extends JceStruct implements Cloneable {
    /**
     * Defaults to 0.0, is carried as a double under tag 7 and is always written.
     */
    public double angle = 0.0d;
    public int fontSize = 0;
    public int lineSpace = 0;
    public int firstLineHeadIndent = 0;
    /**
     * Prototype AppRect passed to readFrom as the struct-type template for tag 1.
     */
    static AppRect cache_rect = new AppRect();
    public AppRect rect = null;
    /**
     * Starts at 1, while the other ints start at 0; because readFrom passes the current value as
     * the fallback, a freshly built object keeps 1 when the stream lacks tag 2.
     */
    public int rowCount = 1;
    public String textAlignment = "";
    public String text = "";

    public AppImageScanParagraph() {
    }

    public AppImageScanParagraph(String text, AppRect rect, int rowCount, int fontSize, int lineSpace, String textAlignment, int firstLineHeadIndent, double angle) {
        this.text = text;
        this.rect = rect;
        this.rowCount = rowCount;
        this.fontSize = fontSize;
        this.lineSpace = lineSpace;
        this.textAlignment = textAlignment;
        this.firstLineHeadIndent = firstLineHeadIndent;
        this.angle = angle;
    }

    public String className() {
        return "QB.AppImageScanParagraph";
    }

    /**
     * Shallow copy: the clone shares the same AppRect instance as the original, so a change made
     * to the rect through one object is seen by the other.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer _ds = new JceDisplayer(stringBuilder, level);
        _ds.display(this.text, "text");
        _ds.display(this.rect, "rect");
        _ds.display(this.rowCount, "rowCount");
        _ds.display(this.fontSize, "fontSize");
        _ds.display(this.lineSpace, "lineSpace");
        _ds.display(this.textAlignment, "textAlignment");
        _ds.display(this.firstLineHeadIndent, "firstLineHeadIndent");
        _ds.display(this.angle, "angle");
    }

    @Override
    public void displaySimple(StringBuilder stringBuilder, int level) {
        JceDisplayer _ds = new JceDisplayer(stringBuilder, level);
        _ds.displaySimple(this.text, true);
        _ds.displaySimple(this.rect, true);
        _ds.displaySimple(this.rowCount, true);
        _ds.displaySimple(this.fontSize, true);
        _ds.displaySimple(this.lineSpace, true);
        _ds.displaySimple(this.textAlignment, true);
        _ds.displaySimple(this.firstLineHeadIndent, true);
        _ds.displaySimple(this.angle, false);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        AppImageScanParagraph t = (AppImageScanParagraph) o;
        if (JceUtil.equals(this.text, t.text) && JceUtil.equals(this.rect, t.rect) && JceUtil.equals(this.rowCount, t.rowCount) && JceUtil.equals(this.fontSize, t.fontSize) && JceUtil.equals(this.lineSpace, t.lineSpace) && JceUtil.equals(this.textAlignment, t.textAlignment) && JceUtil.equals(this.firstLineHeadIndent, t.firstLineHeadIndent) && JceUtil.equals(this.angle, t.angle)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.tencent.translator.QB.AppImageScanParagraph";
    }

    public double getAngle() {
        return this.angle;
    }

    public int getFirstLineHeadIndent() {
        return this.firstLineHeadIndent;
    }

    public int getFontSize() {
        return this.fontSize;
    }

    public int getLineSpace() {
        return this.lineSpace;
    }

    public AppRect getRect() {
        return this.rect;
    }

    public int getRowCount() {
        return this.rowCount;
    }

    public String getText() {
        return this.text;
    }

    public String getTextAlignment() {
        return this.textAlignment;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public void readFrom(JceInputStream _ios) {
        this.text = _ios.readString(0, false);
        this.rect = (AppRect) _ios.read(cache_rect, 1, false);
        this.rowCount = _ios.read(this.rowCount, 2, false);
        this.fontSize = _ios.read(this.fontSize, 3, false);
        this.lineSpace = _ios.read(this.lineSpace, 4, false);
        this.textAlignment = _ios.readString(5, false);
        this.firstLineHeadIndent = _ios.read(this.firstLineHeadIndent, 6, false);
        // angle goes through the double overload of read because its default argument is a double.
        this.angle = _ios.read(this.angle, 7, false);
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

    public void setFirstLineHeadIndent(int firstLineHeadIndent) {
        this.firstLineHeadIndent = firstLineHeadIndent;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setLineSpace(int lineSpace) {
        this.lineSpace = lineSpace;
    }

    public void setRect(AppRect rect) {
        this.rect = rect;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextAlignment(String textAlignment) {
        this.textAlignment = textAlignment;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.text != null) {
            _os.write(this.text, 0);
        }
        if (this.rect != null) {
            _os.write(this.rect, 1);
        }
        _os.write(this.rowCount, 2);
        _os.write(this.fontSize, 3);
        _os.write(this.lineSpace, 4);
        if (this.textAlignment != null) {
            _os.write(this.textAlignment, 5);
        }
        _os.write(this.firstLineHeadIndent, 6);
        _os.write(this.angle, 7);
    }
}
