/*
 * Carries four integer coordinates as a JCE struct and encodes them in the order x1, y1, x2, y2
 * under tags 0 to 3. That tag order matches the four-argument constructor, not the field
 * declaration order. readFrom, writeTo and both display methods all follow the constructor's
 * sequence. No field is optional on write: all four ints are emitted every time.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppRect extends JceStruct implements Cloneable {
    /**
     * Declared in y1, x1, y2, x2 order, but every serialised and displayed form uses x1, y1, x2,
     * y2; equals follows declaration order, which does not change its result.
     */
    public int y1 = 0;
    public int x1 = 0;
    public int y2 = 0;
    public int x2 = 0;

    public AppRect() {
    }

    public AppRect(int x1, int y1, int x2, int y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    public final String className() {
        return "QB.AppRect";
    }

    public final String fullClassName() {
        return "com.tencent.translator.QB.AppRect";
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
        AppRect appRect = (AppRect) obj;
        return JceUtil.equals(this.y1, appRect.y1) && JceUtil.equals(this.x1, appRect.x1) && JceUtil.equals(this.y2, appRect.y2) && JceUtil.equals(this.x2, appRect.x2);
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
        // Each read passes the field's current value as the fallback, so a missing tag leaves that
        // coordinate unchanged. On a new AppRect, a stream holding only tags 0 and 1 yields x2 = 0
        // and y2 = 0.
        this.x1 = jceInputStream.read(this.x1, 0, false);
        this.y1 = jceInputStream.read(this.y1, 1, false);
        this.x2 = jceInputStream.read(this.x2, 2, false);
        this.y2 = jceInputStream.read(this.y2, 3, false);
    }

    @Override
    public final void writeTo(JceOutputStream output) {
        // Ints have no null case, so every coordinate is written even when it is 0.
        output.write(this.x1, 0);
        output.write(this.y1, 1);
        output.write(this.x2, 2);
        output.write(this.y2, 3);
    }

    @Override
    public final void display(StringBuilder stringBuilder, int i) {
        JceDisplayer displayer = new JceDisplayer(stringBuilder, i);
        displayer.display(this.x1, "x1");
        displayer.display(this.y1, "y1");
        displayer.display(this.x2, "x2");
        displayer.display(this.y2, "y2");
    }

    @Override
    public final void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer displayer = new JceDisplayer(stringBuilder, i);
        displayer.displaySimple(this.x1, true);
        displayer.displaySimple(this.y1, true);
        displayer.displaySimple(this.x2, true);
        // Only the final value passes false, so no separator trails the last coordinate.
        displayer.displaySimple(this.y2, false);
    }

    public final int getX1() {
        return x1;
    }

    public final int getX2() {
        return x2;
    }

    public final int getY1() {
        return y1;
    }

    public final int getY2() {
        return y2;
    }

    public final void setX1(int x1) {
        this.x1 = x1;
    }

    public final void setX2(int x2) {
        this.x2 = x2;
    }

    public final void setY1(int y1) {
        this.y1 = y1;
    }

    public final void setY2(int y2) {
        this.y2 = y2;
    }
}
