/*
 * Splits the available width into columnCount equal columns and places visible children row by
 * row, all rows as tall as the tallest child plus its margins. onMeasure finds the content width
 * and the column width, then measures each child at that exact width through the overridden
 * measureChildren, which also records rowHeight, and finally sizes itself from the row count.
 * onLayout steps through the children using that rowHeight, so it relies on the last measure pass.
 * The layout also registers itself as each added child's click listener and forwards clicks, with
 * the index stored in the child's tag, to an OnAverageItemClickListener.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.manager.PhoneInfoManager;
import com.bralera.intl.yyn.utils.DimensionUtil;

/**
 * function：自定义平铺布局
 * 平铺子控件，子控件平均平铺，可以设置横竖间距。
 */
public class AverageGridLayout extends ViewGroup implements View.OnClickListener, ViewGroup.OnHierarchyChangeListener {


    /**
     * 每行列数
     */
    private int columnCount = 2;
    /**
     * 个子view的行间距
     */
    private int rowSpacing;
    /**
     * 个子view的列间距
     */
    private int columnSpacing;
    /**
     * 行高
     */
    private int rowHeight;
    /**
     * Set at start to screen width minus padding and recomputed on each onMeasure; it is also the
     * width this view reports.
     */
    private int contentWidth;
    /**
     * 屏幕的宽高
     */
    private int screenWidth, screenHeight;
    /**
     * 上下文
     */
    protected Context context;
    /**
     * item点击回调
     */
    private OnAverageItemClickListener onItemClickListener;

    public AverageGridLayout(Context context) {
        super(context);
        initialize(context, null);
    }

    public AverageGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public AverageGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void initialize(Context context, AttributeSet attributeSet) {
        this.context = context;
        // Screen width is the fallback width when the spec is not EXACTLY, and screen height caps
        // child heights.
        screenWidth = PhoneInfoManager.INSTANCE.getScreenWidthPx();
        screenHeight = PhoneInfoManager.INSTANCE.getScreenHeightPx();
        int defaultPadding = (int) DimensionUtil.dpToPx(10f);
        this.columnSpacing = defaultPadding;
        this.rowSpacing = defaultPadding;

        if (null != attributeSet) {
            TypedArray typedArray = this.context.obtainStyledAttributes(attributeSet, R.styleable.AverageGridLayout);
            // 索引 0：列数，索引 2：行间距，索引 1：列间距
            columnCount = typedArray.getInt(0, 2);
            rowSpacing = (int) typedArray.getDimension(2, defaultPadding);
            columnSpacing = (int) typedArray.getDimension(1, defaultPadding);
            typedArray.recycle();
        }
        // A starting value only; onMeasure replaces it before it is used for sizing.
        contentWidth = screenWidth - getPaddingLeft() - getPaddingRight();
        // Listening to its own hierarchy lets onChildViewAdded tag children added later, including
        // those inflated from XML after construction.
        setOnHierarchyChangeListener(this);
    }


    @Override
    protected void measureChildren(int widthMeasureSpec, int heightMeasureSpec) {

        // Reset on each pass so the rows can get shorter when children shrink.
        rowHeight = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (null == child || child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
            // A fixed child height is measured exactly; otherwise the height spec from onMeasure
            // (AT_MOST screen height) applies. The width is always the exact column width.
            if (layoutParams.height >= 0) {
                child.measure(widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY)
                );
            } else {
                // 将宽的测量规格传进去
                child.measure(widthMeasureSpec, heightMeasureSpec);
            }

            // This local shadows the field and holds the child's height plus its vertical margins.
            int rowHeight = child.getMeasuredHeight() +
                    layoutParams.topMargin
                    + layoutParams.bottomMargin;
            if (rowHeight > this.rowHeight) {
                this.rowHeight = rowHeight;
            }
        }
    }


    /**
     * 动态添加子view的回调
     */
    @Override
    public void onChildViewAdded(View parent, View child) {
        if (null != child) {
            // The tag is the child count minus one when the callback runs, so a child appended at
            // the end gets its position; tags are not changed afterwards.
            child.setTag(getChildCount() - 1);
            child.setOnClickListener(this);
        }

    }

    @Override
    public void onChildViewRemoved(View parent, View child) {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Clicks are forwarded only when a listener is set and the tag is an Integer.
        if (null != onItemClickListener && null != view.getTag() && view.getTag() instanceof Integer) {
            onItemClickListener.onItemClick(view, (int) view.getTag());
        }
        // The analytics click is recorded whether or not a listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        int left = getPaddingLeft();
        int top = getPaddingTop();

        int column = 0;
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            // A gone child takes no cell, as measureChildren leaves it out.
            if (view.getVisibility() == GONE) {
                continue;
            }
            // Children are placed at their measured size from the padding corner; their margins do
            // not move them.
            view.layout(left, top,
                    left + view.getMeasuredWidth(), top + view.getMeasuredHeight());

            left = left + view.getMeasuredWidth() + columnSpacing;
            // After every columnCount-th shown child, return to the left padding and move down by
            // rowHeight plus rowSpacing.
            if (++column % columnCount == 0) {
                left = getPaddingLeft();
                top = top + rowHeight + rowSpacing;
            }
        }
    }


    /**
     * 先计算contentWidth，再按列数平分宽度测量子view，最后按行数和行高计算总高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int screenMode = MeasureSpec.getMode(widthMeasureSpec);
        int screenWidthActual = MeasureSpec.getSize(widthMeasureSpec);

        //先计算contentWidth
        if (screenMode == MeasureSpec.EXACTLY) {
            contentWidth = screenWidthActual;
        } else {
            // With a width that is not EXACTLY, the screen width minus this view's own margins is
            // used, which expects the parent to give this view MarginLayoutParams.
            MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
            contentWidth = screenWidth - params.leftMargin - params.rightMargin;
            // Never wider than the parent allows.
            if (screenMode == MeasureSpec.AT_MOST) {
                contentWidth = Math.min(contentWidth, screenWidthActual);
            }


        }
        // Only visible children count toward the rows, matching onLayout, which skips GONE
        // children.
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                count++;
            }
        }
        //根据contentWidth和子view平铺的列数，可以计算出列宽withUse
        int withUse = (contentWidth - getPaddingLeft() - getPaddingRight() - (columnCount - 1) * columnSpacing) / columnCount;

        // Each child is forced to the column width, with its height capped at the screen height.
        measureChildren(MeasureSpec.makeMeasureSpec(withUse, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(screenHeight, MeasureSpec.AT_MOST));

        //根据子view的个数，和一行的平铺列数，可以算出行数
        int rowNum = 0;
        // Rounds up. Example: 5 children in 2 columns gives 3 rows and 4 children gives 2 rows.
        // With 0 children the else branch gives 1 row, and since rowHeight is then 0 the height is
        // just the padding.
        if ((count % columnCount) == 0 && count > 0) {
            rowNum = count / columnCount;
        } else {
            rowNum = count / columnCount + 1;
        }

        int layoutWidth = this.contentWidth;


        // Example: 3 rows, rowHeight 200, rowSpacing 20, no padding gives 600+40=640.
        int totalHeight = rowNum * rowHeight + (rowNum - 1) * rowSpacing
                + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(layoutWidth, totalHeight);

    }

    @Override
    public MarginLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected MarginLayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * 设置列数和间距
     *
     * @param column   每一行的列数
     * @param padding  列间距
     * @param padding2 行间距
     */
    public void setColumn(int column, int padding, int padding2) {
        // Only stores the values; no new layout is requested here, so they take effect on the next
        // measure pass.
        this.columnCount = column;
        this.columnSpacing = padding;
        this.rowSpacing = padding2;
    }

    public void setOnAverageItemClickListener(OnAverageItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * item点击回调接口
     */
    public interface OnAverageItemClickListener {
        void onItemClick(View view, int position);
    }


}
