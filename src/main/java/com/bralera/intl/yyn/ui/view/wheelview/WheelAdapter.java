package com.bralera.intl.yyn.ui.view.wheelview;

import android.content.Context;
import android.util.TypedValue;

/**
 * Supplies the rows of a WheelView and how they are drawn: the text size and the padding above and
 * below each row, both in pixels.
 */
public abstract class WheelAdapter {

    protected final Context context;

    private int textSize;
    private int itemPaddingPx;

    public WheelAdapter(Context context) {
        this.context = context;
        // Defaults: 18dp text with 10dp above and below, so one row is 38dp high.
        textSize = dpToPx(18);
        itemPaddingPx = dpToPx(10);
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);

    public int getTextSize() {
        return textSize;
    }

    /**
     * In pixels, not sp or dp. WheelView uses it for both the paint size and the row height.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getItemPaddingPx() {
        return itemPaddingPx;
    }

    /**
     * The row height is textSize plus twice this value.
     */
    public void setItemPaddingPx(int itemPaddingPx) {
        this.itemPaddingPx = itemPaddingPx;
    }

    /**
     * Truncates towards zero, so 18dp at density 2.75 (49.5) gives 49px.
     */
    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
