/*
 * Flow layout that places visible children in rows, counting each child's margins, and wraps when
 * the next child would reach past the right padding. onMeasure measures each child with its
 * margins and adds up row widths and heights to size the layout when a dimension is not EXACTLY.
 * onLayout repeats the row walk against the final width. Children are cast to MarginLayoutParams,
 * and the generateLayoutParams overrides create that type for inflated children and for default
 * params. Both spacings come from the AutoWrapLineLayout attribute set and default to 0.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bralera.intl.yyn.R;

public class AutoWrapLineLayout extends ViewGroup {
    protected float horizontalSpacing = 0f;
    protected float verticalSpacing = 0f;

    public AutoWrapLineLayout(Context context) {
        this(context, null);
    }

    public AutoWrapLineLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoWrapLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoWrapLineLayout);
        // 索引 0：水平间距，索引 1：竖直间距
        horizontalSpacing = a.getDimension(0, 0f);
        verticalSpacing = a.getDimension(1, 0f);
        a.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wrapping is tested against this layout's own width, with padding taken into account in
        // the test below.
        int width = r - l;
        int startX = getPaddingLeft();
        int startY = getPaddingTop();
        int childNum = getChildCount();
        // col counts the children already placed on the current row.
        int col = 0;
        // lastBottom is the tallest margin-box height on the current row.
        int lastBottom = 0;
        for (int i = 0; i < childNum; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == View.GONE) {
                continue;
            }
            LayoutParams layoutParams = childView.getLayoutParams();
            // The cast expects MarginLayoutParams, which the generateLayoutParams overrides give
            // to inflated children and to children added without params.
            MarginLayoutParams margin = (MarginLayoutParams) layoutParams;
            int childWidth = margin.leftMargin + margin.rightMargin + childView.getMeasuredWidth();
            // Example: width 300, right padding 10, startX 200, and a child box 100 wide.
            // 200+100+10=310 is greater than 300, so the child moves to a new row.
            if (startX + childWidth + getPaddingRight() > width) {
                startX = getPaddingLeft();
                // startY is an int, so the compound += converts the float sum back to int and
                // drops the fraction.
                startY += lastBottom + verticalSpacing;
                col = 0;
                lastBottom = 0;
            }

            // The child's drawn area starts inside its left and top margins.
            childView.layout(startX + margin.leftMargin,
                    startY + margin.topMargin,
                    startX + margin.leftMargin + childView.getMeasuredWidth(),
                    startY + margin.topMargin + childView.getMeasuredHeight());

            startX += childWidth;
            int childHeight = margin.topMargin + margin.bottomMargin + childView.getMeasuredHeight();
            if (col != childNum - 1) {
                startX += horizontalSpacing;
            }
            lastBottom = Math.max(lastBottom, childHeight);
            col++;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure only sets a temporary size; setMeasuredDimension at the end replaces it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int childNum = getChildCount();
        int col = 0;
        int maxWidth = 0;
        int maxHeight = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < childNum; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == GONE) {
                // When the last child is GONE, this closes the current row so its width and height
                // are still counted.
                if (i == childNum - 1) {
                    maxHeight += lineHeight;
                    maxWidth = Math.max(maxWidth, lineWidth);
                }
                continue;
            }
            // A zero used size gives every child the full spec, minus this layout's padding and
            // the child's margins.
            measureChildWithMargins(childView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams margin = (MarginLayoutParams) childView.getLayoutParams();
            int childWidth = childView.getMeasuredWidth() + margin.leftMargin + margin.rightMargin;
            int childHeight = childView.getMeasuredHeight() +
                    margin.topMargin + margin.bottomMargin;

            // Horizontal spacing applies only between children on the same row, not before the
            // first one.
            float hSpacing = col > 0 ? horizontalSpacing : 0f;

            // Example: available width 280, lineWidth 200, col 2, spacing 8, child box 80.
            // 200+80+8=288 is greater than 280, so the row closes and this child starts the next
            // row.
            if (lineWidth + childWidth + hSpacing > widthSize
                    - getPaddingLeft()
                    - getPaddingRight()
            ) {
                maxWidth = Math.max(maxWidth, lineWidth);
                // The closed row's height plus the vertical spacing is added; the int += drops the
                // float fraction.
                maxHeight += lineHeight + verticalSpacing;
                lineWidth = childWidth;
                lineHeight = childHeight;
                col = 0;
            } else {
                lineWidth += col > 0 ? (childWidth + horizontalSpacing) : childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // The last child closes its row without adding any spacing after it.
            if (i == childNum - 1) {
                maxWidth = Math.max(lineWidth, maxWidth);
                maxHeight += lineHeight;
            }
            col++;

        }
        // An EXACTLY spec is used as given; otherwise the size is the widest row or the summed
        // rows, plus padding.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize :
                maxWidth + getPaddingLeft() + getPaddingRight();
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize :
                maxHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Default params are MarginLayoutParams, so the casts in onMeasure and onLayout work for
        // children added without params.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        return new MarginLayoutParams(getContext(), attributeSet);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams layoutParams) {
        return new MarginLayoutParams(layoutParams);
    }
}
