/*
 * Shows one category's filter options as a single-choice ListView, driven by FilterAdapter, inside
 * a white vertical layout. setData copies the options into the view's own list and refreshes the
 * adapter with the current selected position. Tapping a row stores its position, refreshes the
 * adapter and reports the category id, position and item to the FilterSelectListener.
 * setSelectPosition moves the highlight without notifying the listener, and setData never resets
 * the selected position.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.adapter.FilterAdapter;
import com.bralera.intl.yyn.listener2.FilterSelectListener;
import com.bralera.intl.yyn.network.model.FilterItem;
import com.bralera.intl.yyn.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterView extends LinearLayout implements AdapterView.OnItemClickListener {
    private int categoryId;
    private List<FilterItem> items;
    private FilterAdapter adapter;
    /**
     * Index into items that starts at 0; neither setData nor setSelectPosition checks it against
     * the list size.
     */
    private int selectedPosition = 0;

    private FilterSelectListener clickListener;

    @BindView(R.id.list)
    protected ListView mListView;

    public FilterView(Context context) {
        super(context);
        initView(context, null);
    }

    public FilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public FilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        items = new ArrayList<>();
        setBackgroundColor(0xffffffff);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_filter_view, this, true);
        // Binding must follow the inflate above, which adds the list to this view so the binding
        // can find it.
        ButterKnife.bind(this);

        adapter = new FilterAdapter(context);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A null result leaves the selection and the listener untouched, while the tracking call
        // at the end runs for every click.
        FilterItem item = ListUtils.getItem(items, position);
        if (item != null) {
            selectedPosition = position;

            adapter.setItems(items);
            adapter.setSelectedPosition(selectedPosition);
            adapter.notifyDataSetChanged();
            if (clickListener != null) {
                clickListener.onFilterSelected(categoryId, position, item);
            }
        }
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }

    public void setData(int categoryId, List<FilterItem> items) {
        // A null or empty list is ignored, so the previous options and category id stay in place.
        if (items == null || items.size() <= 0) {
            return;
        }

        this.categoryId = categoryId;
        // Copying into the view's own list means later changes to the caller's list don't change
        // what onItemClick looks up.
        this.items.clear();
        this.items.addAll(items);
        adapter.setItems(this.items);
        adapter.setSelectedPosition(selectedPosition);
        adapter.notifyDataSetChanged();
    }

    public void setOnFilterViewClickListener(FilterSelectListener listener) {
        clickListener = listener;
    }

    public void setSelectPosition(int position) {
        if (adapter != null) {
            selectedPosition = position;

            adapter.setItems(items);
            adapter.setSelectedPosition(selectedPosition);
            adapter.notifyDataSetChanged();
        }
    }
}
