/*
 * Bottom-anchored dialog that lists strings from its arguments and reports the tapped one.
 * newInstance puts the list under param_data, and onCreateView reads it, plus an optional
 * param_title, into a RecyclerView backed by the inner adapter. A tap on an item calls the
 * listener with its position and text and then dismisses; a tap on the root view itself only
 * dismisses. The window is sized in onResume to full width and wrapped height at the bottom.
 */
package com.bralera.intl.yyn.ui.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.fragment.SafeDialogFragment;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.CommonViewHolder;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.SimpleListAdapter;

import java.util.ArrayList;

public class StringListDialogFragment extends SafeDialogFragment {
    /**
     * Optional; when it is null, a tap on an item just dismisses the dialog.
     */
    private OnItemSelectListener listener;

    public interface OnItemSelectListener{
        void onItemSelected(int position, String item);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
            // Uses the bottom-up window animation style for showing and hiding.
            getDialog().getWindow().setWindowAnimations(R.style.dialog_bottom_up_window);
        }

        View rootView = inflater.inflate(R.layout.list_dialog_fragment, container, false);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (StringListDialogFragment.this.isVisible()) {
                    StringListDialogFragment.this.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // getArguments() is taken as set, as newInstance does. newInstance stores no param_title,
        // so the title row appears only if the caller adds that key to the arguments; a missing or
        // empty title hides both the title and its divider.
        final String title = getArguments().getString("param_title");
        final TextView titleView = (TextView) rootView.findViewById(R.id.tv_data_title);
        final View divider = rootView.findViewById(R.id.iv_end_divider);

        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        final RecyclerView rvList = (RecyclerView) rootView.findViewById(R.id.rv_data_list);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        SimpleListAdapter<String> listAdapter = new StringListAdapter(rvList);
        listAdapter.setItems(getArguments().getStringArrayList("param_data"));
        listAdapter.setItemClickListener(new SimpleListAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View itemView, String item, int position, int height) {
                if (listener != null) {
                    listener.onItemSelected(position, item);
                }
                if (StringListDialogFragment.this.isVisible()) {
                    StringListDialogFragment.this.dismiss();
                }
            }
        });
        rvList.setAdapter(listAdapter);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Re-applied on each resume: full width, height wrapped to the list, anchored at the
            // bottom.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Only the data list is stored; the listener is not part of the arguments and must be set on
     * the same instance.
     */
    public static StringListDialogFragment newInstance(ArrayList<String> dataList) {
        StringListDialogFragment listDialogFragment = new StringListDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("param_data", dataList);
        listDialogFragment.setArguments(bundle);
        return listDialogFragment;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Binds each string into the tv_item text view of one fixed row layout; the height argument
     * plays no part in binding or layout choice.
     */
    private class StringListAdapter extends SimpleListAdapter<String> {
        StringListAdapter(RecyclerView rvList) {
            super(rvList);
        }

        @Override
        protected void bindItem(CommonViewHolder holder, String item, int position, int height) {
            holder.getViewAs(R.id.tv_item, AppCompatTextView.class).setText(item);
        }

        @Override
        protected int getLayoutResId(int height) {
            return R.layout.layout_item_country_code;
        }
    }
}
