package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;

/**
 * A wrapping layout of items with single selection. Each click reads the item's Integer position
 * tag, clears every direct child and selects the clicked one, or deselects it if it was already
 * selected, and reports the result through the listener. setCheckedView selects a child by its
 * child index through the same click path.
 */
public class RadioWrapLineView extends AutoWrapLineLayout implements View.OnClickListener {
    private int selectedPosition = -1; // 没有选中
    private WrapLineItemSelectListener listener;

    // view实例化时调用此构造函数
    public RadioWrapLineView(Context context) {
        this(context, null, 0);
    }

    // layout布局文件调用会调用此构造函数
    public RadioWrapLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // style自定义属性文件调用会调用此构造函数
    public RadioWrapLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }


    public void setOnWrapLineItemSelectListener(WrapLineItemSelectListener listener) {
        this.listener = listener;
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // With no listener set, clicks change no selection at all, unlike
        // RadioHorizontalScrollView.
        if (null != listener && null != view && null != view.getTag(R.id.wrap_line_item_view_position) && view.getTag(R.id.wrap_line_item_view_position) instanceof Integer) {
            int selected = (int) view.getTag(R.id.wrap_line_item_view_position);
            // A second tap on the selected item reports the old position with false and then
            // clears it to -1.
            if (selected == selectedPosition) {
                view.setSelected(false);
                listener.onItemSelected(view, selectedPosition, false);
                selectedPosition = -1;
            } else {
                // All direct children are cleared first, so at most one stays selected.
                int childrenCount = getChildCount();
                for (int index = 0; index < childrenCount; ++index) {
                    View child = getChildAt(index);
                    if (null != child) {
                        child.setSelected(false);
                    }
                }
                view.setSelected(true);
                selectedPosition = selected;
                listener.onItemSelected(view, selected, true);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Resetting selectedPosition to -1 makes onClick take the select branch even for the current
     * item, so it stays selected and the listener is told true. The index picks the child, but the
     * stored position comes from that child's tag.
     */
    public void setCheckedView(int position) {
        if(position >= 0 && position < getChildCount()){
            View view = getChildAt(position);
            selectedPosition = -1;
            onClick(view);
        }
    }

    /**
     * isSelect is true when the item at position becomes selected and false when a repeat tap
     * clears it.
     */
    public interface WrapLineItemSelectListener {
        void onItemSelected(View view, int position, boolean isSelect);
    }
}
