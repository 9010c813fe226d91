/*
 * Arranges child views left to right in rows that wrap when the next child would pass the
 * available width, and stops placing children once a row limit is reached. onMeasure runs first:
 * it measures each visible child, fills any zero margin with the gap width, sums row heights and
 * records in childCount how many leading children fit within maxLines. onLayout then splits those
 * children into rows again from their measured sizes and stored margins and positions them row by
 * row, giving children past childCount empty bounds. Both passes share childCount and the margins
 * onMeasure writes into each child's params, so layout depends on a prior measure.
 */
package com.bralera.intl.yyn.ui.view.flowlayot;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.bralera.intl.yyn.R;

import java.util.ArrayList;
import java.util.List;

public class FixedLinesFlowLayout extends ViewGroup {
    /**
     * Number of leading children that fit within maxLines, set by onMeasure and read by onLayout;
     * children from this index on are collapsed to empty bounds.
     */
    private int childCount;
    /**
     * Spacing in pixels: fills each zero margin during measure and is subtracted from every
     * child's left edge during layout.
     */
    private int gapWidth;
    /**
     * Rows built by onLayout, cleared and rebuilt on each pass; lineHeights holds the matching row
     * height at the same index.
     */
    private List<List<View>> lineViews = new ArrayList();
    private List<Integer> lineHeights = new ArrayList();
    /**
     * Default for maxLines; declared before maxLines so it is already set when maxLines is
     * initialised from it.
     */
    private int maxLinesCap = 1073741823;
    /**
     * Row counter for the current measure pass, starting at 1 and compared against maxLines when a
     * row wraps.
     */
    private int lineCount;
    private int maxLines = this.maxLinesCap;

    public FixedLinesFlowLayout(Context context) {
        this(context, null);
    }

    /**
     * Each value falls back to a default when the attribute is absent: maxLines keeps its current
     * value, and the gap converts zero to zero pixels.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FixedLinesFlowLayout);
        this.maxLines = typedArray.getInteger(1, this.maxLines);
        this.gapWidth = typedArray.getDimensionPixelOffset(0, (int) TypedValue.applyDimension(2, 0.0f, getResources().getDisplayMetrics()));
        typedArray.recycle();
    }

    /**
     * Children added without params get wrap-content MarginLayoutParams, since measure and layout
     * cast every child's params to that type.
     */
    @Override // android.view.ViewGroup
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.MarginLayoutParams(-2, -2);
    }

    @Override // android.view.ViewGroup
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ViewGroup.MarginLayoutParams(getContext(), attrs);
    }

    @Override // android.view.ViewGroup
    protected void onLayout(boolean isChanged, int l, int t, int r, int b) {
        this.lineViews.clear();
        this.lineHeights.clear();
        // Children cut off by the row limit in onMeasure are given zero-size bounds at the origin.
        for (int k = this.childCount; k < getChildCount(); k++) {
            getChildAt(k).layout(0, 0, 0, 0);
        }
        int width = getWidth();
        List<View> chN = new ArrayList<>();
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < this.childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Widths here include the margins onMeasure already filled with gapWidth, and are
            // compared to the laid-out width rather than the measure spec size.
            if (lineWidth + lp.leftMargin + childWidth + lp.rightMargin > width) {
                this.lineHeights.add(lineHeight);
                this.lineViews.add(chN);
                chN = new ArrayList<>();
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            chN.add(child);
        }
        // The final row is never closed by the wrap check, so it is added after the loop.
        this.lineHeights.add(lineHeight);
        this.lineViews.add(chN);
        int left = 0;
        int top = 0;
        int lineNum = this.lineViews.size();
        for (int i2 = 0; i2 < lineNum; i2++) {
            List<View> lineView = this.lineViews.get(i2);
            int lineHeight2 = this.lineHeights.get(i2);
            for (int j = 0; j < lineView.size(); j++) {
                View child2 = lineView.get(j);
                // GONE children are left out of row splitting and height above, and are skipped
                // when positioned.
                if (child2.getVisibility() != View.GONE) {
                    ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) child2.getLayoutParams();
                    // Example: gapWidth 8 and zero margins, so each margin became 8; a 100-pixel
                    // first child spans 0 to 100, left advances by 116, and the second child
                    // starts at 116.
                    int lc = (left + lp2.leftMargin) - this.gapWidth;
                    int tc = top + lp2.topMargin;
                    child2.layout(lc, tc, child2.getMeasuredWidth() + lc, child2.getMeasuredHeight() + tc);
                    left += child2.getMeasuredWidth() + lp2.rightMargin + lp2.leftMargin;
                }
            }
            left = 0;
            // Rows stack by their full height, which includes top and bottom margins.
            top += lineHeight2;
        }
    }

    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets a provisional size that setMeasuredDimension below replaces.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.lineCount = 1;
        // Starts by assuming every child fits; the overflow branch may lower this.
        this.childCount = getChildCount();
        int maxWidth = 0;
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int cCount = getChildCount();
        int i = 0;
        while (true) {
            if (i >= this.childCount) {
                break;
            }
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                // A GONE last child still closes the open row so its width and height are counted.
                if (i == cCount - 1) {
                    width = Math.max(width, lineWidth);
                    height += lineHeight;
                }
                i++;
                continue;
            }
            // Children are measured against the parent's own specs, so margins are not subtracted
            // from the space offered.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            // The gap written into zero margins stays in the child's params, so later passes find
            // them non-zero and a later setGapWidth does not replace margins already filled.
            if (lp.leftMargin == 0) {
                lp.leftMargin = this.gapWidth;
            }
            if (lp.rightMargin == 0) {
                lp.rightMargin = this.gapWidth;
            }
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            if (lp.topMargin == 0) {
                lp.topMargin = this.gapWidth;
            }
            if (lp.bottomMargin == 0) {
                lp.bottomMargin = this.gapWidth;
            }
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Example: widthSize 300 with children 120 wide including margins: the third child
            // gives 360 > 300, so it opens row two.
            if (lineWidth + childWidth > widthSize) {
                this.lineCount++;
                height += lineHeight;
                // Children beyond the line limit are not measured and get empty bounds in onLayout
                if (this.lineCount > this.maxLines) {
                    // Only children before this index are laid out in rows; the rest keep their
                    // previous measured size and are laid out with empty bounds.
                    this.childCount = i;
                    // The closed row's width is counted here to match the height added above; with
                    // maxLines 2, a third row starting at child 5 leaves childCount at 5.
                    width = Math.max(width, lineWidth);
                    break;
                }
                width = Math.max(width, lineWidth);
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // Compared against the full child count, so when the loop breaks early the last row's
            // height and width are taken in the overflow branch.
            if (i == cCount - 1) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }
            i++;
        }
        // Any mode other than EXACTLY wraps to the widest row; an exact spec is taken
        // as given.
        if (widthMode != View.MeasureSpec.EXACTLY) {
            maxWidth = width;
        } else {
            maxWidth = widthSize;
        }
        // Height likewise wraps to the summed row heights unless the spec is EXACTLY.
        if (!(heightMode == View.MeasureSpec.EXACTLY)) {
            heightSize = height;
        }
        setMeasuredDimension(maxWidth, heightSize);
    }

    /**
     * Read during the next measure and layout pass.
     */
    public void setGapWidth(int gapWidth) {
        this.gapWidth = gapWidth;
    }

    /**
     * Read in onMeasure, where a wrap that makes lineCount exceed this value truncates childCount.
     */
    public void setMaxLines(int lineLimit) {
        this.maxLines = lineLimit;
    }

    public FixedLinesFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Converted params keep width and height but start with zero margins, which onMeasure then
     * fills with gapWidth.
     */
    @Override // android.view.ViewGroup
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new ViewGroup.MarginLayoutParams(p);
    }

    /**
     * The other constructors chain into this one, which reads the styled attributes once the
     * superclass is set up.
     */
    public FixedLinesFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }
}
