/*
 * Arranges the visible children left to right in rows and starts a new row when the next child's
 * measured width is larger than the width left on the current row. onMeasure measures every child,
 * then, when the height is not fixed, calls measureHeightForWidth to replay the row wrapping and
 * turn the result into an exact height. onLayout calls layoutChildren, which repeats the same walk
 * to place each child. Both walks use the same spacing and the same wrap test, so the measured
 * height matches the rows that are laid out.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.utils.DimensionUtil;

public class AutoLinefeedLayout extends ViewGroup {

    private int horizontalSpacing;
    private int verticalSpacing;

    public AutoLinefeedLayout(Context context) {
        this(context, null);
    }

    public AutoLinefeedLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLinefeedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both spacings start at 10dp in pixels, and attribute values replace them only when attrs
        // is present.
        int defaultPadding = (int) DimensionUtil.dpToPx(10f);
        horizontalSpacing = defaultPadding;
        verticalSpacing = defaultPadding;

        if (attrs != null) {
            // Reads the AverageGridLayout attribute set, so this view takes the same XML spacing
            // attributes as that grid.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AverageGridLayout);
            // 索引 2：竖直间距，索引 1：水平间距
            verticalSpacing = (int) typedArray.getDimension(2, defaultPadding);
            horizontalSpacing = (int) typedArray.getDimension(1, defaultPadding);
            typedArray.recycle();
        }
    }

    /**
     * 布局子view，根据父元素的测量宽度判断一行到底放置了多少个子元素
     */
    private void layoutChildren() {
        final int count = getChildCount();

        // lineLeft and lineTop are the top-left corner of the next child to place.
        int lineTop = getPaddingTop();
        int lineLeft = getPaddingLeft();

        // 当前行剩余的可用宽度
        int tempWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // Holds the tallest child on the current row, so the next row starts below it.
        int chileMaxHeight = 0;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            // A GONE child gets no position and uses no width.
            if (null != child && child.getVisibility() != GONE) {
                // 子元素尺寸
                final int childWidth = child.getMeasuredWidth();
                final int childHeight = child.getMeasuredHeight();

                // 当前行放不下时换行，重置left,top,tempWidth
                if (tempWidth < childWidth) {
                    // Example: padded width 300, spacing 10, three children each 100 wide. After
                    // two children, tempWidth is 300-110-110=80, which is less than 100, so the
                    // third child starts a new row.
                    lineTop = chileMaxHeight + lineTop + verticalSpacing;
                    lineLeft = getPaddingLeft();

                    tempWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
                    chileMaxHeight = 0;
                }

                layoutChild(child, lineLeft, lineTop, childWidth, childHeight);
                // Spacing is subtracted after every child, so a later child on the row must fit in
                // what is left after the spacing.
                tempWidth = tempWidth - childWidth - horizontalSpacing;
                // 横向累加
                lineLeft = lineLeft + childWidth + horizontalSpacing;
                // 行高使用同行最大值
                chileMaxHeight = chileMaxHeight > childHeight ? chileMaxHeight : childHeight;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The l, t, r and b arguments are ignored; positions come from getMeasuredWidth and the
        // padding.
        layoutChildren();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // measureChild takes this layout's padding into account but ignores child margins, and
            // layoutChild places children without margins.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }

        // When the height is AT_MOST or UNSPECIFIED, it is computed from the rows and passed as
        // EXACTLY, so View.onMeasure uses it unchanged; an EXACTLY height is kept as given.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = measureHeightForWidth(width);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void layoutChild(View child, int left, int top, int childWidth, int childHeight) {
        // Gives the child exactly its measured size at the given corner.
        child.layout(left, top, left + childWidth, top + childHeight);
    }

    /**
     * 使用宽度测量高度
     */
    private int measureHeightForWidth(int width) {
        final int count = getChildCount();

        int tempWidth = width - getPaddingLeft() - getPaddingRight();
        // The height starts as the vertical padding, and each finished row is added to it.
        int tempHeight = getPaddingTop() + getPaddingBottom();
        int chileMaxHeight = 0;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            // Skips GONE children the same way layoutChildren does, so both walks see the same
            // rows.
            if (child.getVisibility() == GONE) {
                continue;
            }

            // 子元素尺寸
            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();
            // 当前行放不下时换行，重置tempWidth
            if (tempWidth < childWidth) {
                // 注意累加的东西，是前一行的内容，而不是本次的childHeight
                tempHeight = chileMaxHeight + tempHeight + verticalSpacing;

                tempWidth = width - getPaddingLeft() - getPaddingRight();
                chileMaxHeight = 0;
            }

            tempWidth = tempWidth - childWidth - horizontalSpacing;
            // 行高使用同行最大值
            chileMaxHeight = chileMaxHeight > childHeight ? chileMaxHeight : childHeight;
        }

        // 加上最后一行的高度
        tempHeight += chileMaxHeight;

        // Example: two rows 40 and 30 high, spacing 10, no padding gives 40+10+30=80.
        return tempHeight;
    }

}
