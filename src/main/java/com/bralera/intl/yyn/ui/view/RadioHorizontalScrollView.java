/*
 * A horizontally scrolling strip of caller-supplied item views in which at most one item is
 * selected at a time. Items go into a single inner LinearLayout, get a leading margin after the
 * first, and carry their index as a view tag. onClick reads that tag to toggle selection and tells
 * the listener. syncSelection copies another strip's selection with the listener detached.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;

/**
 * 此控件可以追加滚动显示按钮，同时只允许单个按钮选中
 * 
 */

public class RadioHorizontalScrollView extends HorizontalScrollView implements View.OnClickListener {
    private LinearLayout container;
    private int selectedPosition = -1; // 没有选中
    private RadioWrapLineView.WrapLineItemSelectListener listener;
    protected float itemMargin; // 这里统一使用px来计算，而不是使用dp

    // view实例化时调用此构造函数
    public RadioHorizontalScrollView(Context context) {
        this(context, null, 0);
    }

    // layout布局文件调用会调用此构造函数
    public RadioHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // style自定义属性文件调用会调用此构造函数
    public RadioHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemMargin = 0;

        // This reads the AutoWrapLineLayout styleable: index 0 gives the item margin in pixels,
        // and index 1 is read but its value is discarded.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoWrapLineLayout);

        itemMargin = a.getDimension(0, 0);
        a.getDimension(1, 0);
        a.recycle();

        initContainer();
    }

    /**
     * HorizontalScrollView accepts a single direct child, so every item is added to this container
     * instead of to the view itself.
     */
    private void initContainer() {
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        container.setLayoutParams(params);

        addView(container);
    }

    /**
     * 自定义布局加入的view
     */
    public void addItem(View view, int index, LinearLayout.LayoutParams params) {
        // The first item gets no margin and each later one gets itemMargin at its start, cast down
        // to whole pixels, for example 12.7 becomes 12. The caller's params object is changed in
        // place, so one instance shared by several items holds the margin from the last call.
        if (getChildrenCount() >= 1) {
            params.setMargins((int) itemMargin, 0, 0, 0);
            params.setMarginStart((int) itemMargin);
            params.setMarginEnd(0);
        } else {
            // 第一个不设置边距
            params.setMargins(0, 0, 0, 0);
            params.setMarginStart(0);
            params.setMarginEnd(0);
        }

        container.addView(view, params);
        if (view != null) {
            // The stored tag is the caller's index, not the container position. syncSelection
            // looks a child up by container position, so the two agree only when each index equals
            // the item's position.
            view.setTag(R.id.wrap_line_item_view_position, index);
            view.setOnClickListener(this);
        }
    }

    public void removeAllItems() {
        container.removeAllViews();
    }

    public int getChildrenCount() {
        return container.getChildCount();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOnWrapLineItemSelectListener(RadioWrapLineView.WrapLineItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Views without an Integer position tag change no selection, but the click is still
        // tracked.
        if (null != view && null != view.getTag(R.id.wrap_line_item_view_position) && view.getTag(R.id.wrap_line_item_view_position) instanceof Integer) {
            int selected = (int) view.getTag(R.id.wrap_line_item_view_position);
            // Tapping the selected item again deselects it and reports the old position with false
            // before resetting to -1.
            if (selected == selectedPosition) {
                view.setSelected(false);
                if (null != listener) {
                    listener.onItemSelected(view, selectedPosition, false);
                }
                selectedPosition = -1;
            } else {
                // Every child is cleared before the new item is marked, which keeps at most one
                // child selected.
                int childrenCount = getChildrenCount();
                for (int index = 0; index < childrenCount; ++index) {
                    View child = container.getChildAt(index);
                    if (null != child) {
                        child.setSelected(false);
                    }
                }
                view.setSelected(true);
                selectedPosition = selected;
                if (null != listener) {
                    listener.onItemSelected(view, selected, true);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 同步选中的子控件
     * @param another 同步选中的源控件
     */
    public void syncSelection(RadioHorizontalScrollView another) {
        // Matching positions, including both being -1, need no work.
        if(selectedPosition==another.selectedPosition){
            return;
        }
        // onClick is reused for the change, so the listener is parked here and restored at the end
        // to keep the sync silent.
        RadioWrapLineView.WrapLineItemSelectListener tempListener = listener;
        // 同步时暂时移除监听，避免触发选中回调
        listener = null;
        // When the source has no selection its position is -1, so every child is cleared here
        // instead of going through onClick.
        if (another.selectedPosition == -1) {
            for (int index = 0; index < getChildrenCount(); ++index) {
                View child = container.getChildAt(index);
                if (null != child) {
                    child.setSelected(false);
                }
            }
            selectedPosition = -1;
        } else {
            // If the source position has no child here, getChildAt returns null and onClick
            // changes no selection.
            View anotherSelectedItemView = container.getChildAt(another.selectedPosition);
            onClick(anotherSelectedItemView);
        }
        listener = tempListener;
    }
}
