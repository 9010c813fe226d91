// Small working replacement for DiscreteScrollView's Pivot (not the vendor's code): the point of
// an item that scaling is anchored to.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class Pivot {

    public enum X {
        LEFT, CENTER, RIGHT;

        public Pivot create() {
            return new Pivot(this, null);
        }
    }

    public enum Y {
        TOP, CENTER, BOTTOM;

        public Pivot create() {
            return new Pivot(null, this);
        }
    }

    private final X x;
    private final Y y;

    private Pivot(X x, Y y) {
        this.x = x;
        this.y = y;
    }

    public void setOn(View view) {
        if (x != null) {
            view.setPivotX(x == X.LEFT ? 0 : x == X.RIGHT ? view.getWidth() : view.getWidth() * 0.5f);
        }
        if (y != null) {
            view.setPivotY(y == Y.TOP ? 0 : y == Y.BOTTOM ? view.getHeight() : view.getHeight() * 0.5f);
        }
    }
}
