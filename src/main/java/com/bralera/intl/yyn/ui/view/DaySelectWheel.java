/*
 * A bottom dialog with a wheel for picking a count from 1 to 10, shown as text labels.
 * onCreateView fills the numbers, binds the views, builds the wheel's labels and restores the last
 * selected index. onResume then sizes the window to full width at a fixed height along the bottom
 * edge. The wheel's scroll callback and the confirm button both record the current wheel item.
 * Confirming reports the matching number as a string to the listener, and both buttons close the
 * dialog.
 */
package com.bralera.intl.yyn.ui.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.fragment.SafeDialogFragment;
import com.bralera.intl.yyn.system.TravelApplication;
import com.bralera.intl.yyn.ui.view.wheelview.ListWheelAdapter;
import com.bralera.intl.yyn.ui.view.wheelview.OnWheelChangedListener;
import com.bralera.intl.yyn.ui.view.wheelview.WheelAdapter;
import com.bralera.intl.yyn.ui.view.wheelview.WheelView;
import com.bralera.intl.yyn.utils.DimensionUtil;

import logging.core.Logger;

import java.util.ArrayList;
import java.util.List;

public class DaySelectWheel extends SafeDialogFragment implements OnWheelChangedListener {

    @BindView(R.id.bar_wheelview)
    protected WheelView mDayWheelView;

    /**
     * Padding handed to the wheel adapter for each item, computed once when the fragment is
     * created.
     */
    private int itemPaddingPx = DimensionUtil.pxToDp(TravelApplication.getInstance(), 15 + 8);

    /**
     * 弹窗的高度
     */
    private int windowHeightPx = (int) DimensionUtil.dpToPxFloat(183 + 84);

    /**
     * Filled in onCreateView so that the entry at index i holds i + 1. Its length bounds the valid
     * range of selectedIndex.
     */
    private int[] dayNumbers = new int[10];

    private OnDaySelectedListener listener;

    public void setOnDaySelectedListener(OnDaySelectedListener listener) {
        this.listener = listener;
    }
    /**
     * 当前选择的item
     */
    private int selectedIndex = 0;


    public interface OnDaySelectedListener {
        void onDaySelected(String selectedDay);

    }

    @Override
    public void onWheelChanged(WheelView wheel) {

    }

    @Override
    public void onWheelScrollFinished(WheelView wheel) {
        try {
            if (wheel == mDayWheelView) {
                // Only scrolls of this fragment's own wheel update the selection.
                selectedIndex = mDayWheelView.getCurrentItem();
            }
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }


    @OnClick
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bar_left_imgv:
                dismiss();
                break;
            case R.id.bar_right_tv:
                if (listener != null) {
                    // Reads the wheel again instead of trusting selectedIndex, so a confirm tapped
                    // before the scroll has finished still sends the item shown. For example, item
                    // 2 sends "3".
                    selectedIndex = mDayWheelView.getCurrentItem();
                    listener.onDaySelected(String.valueOf(dayNumbers[selectedIndex]));
                }
                // The dialog is dismissed even when no listener is set.
                dismiss();
                break;


            default:
                break;
        }
        // Runs after the switch for every click, including ids not handled above.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        if (null != getDialog().getWindow()) {
            getDialog().getWindow().setBackgroundDrawableResource(R.color.color_transparent);
            getDialog().getWindow().setWindowAnimations(R.style.BasePopupWindowSelectPayTypePushUpAnimaition);
        }


        // Refilled on every view creation. The values are always 1 to 10.
        for (int index = 0; index < dayNumbers.length; index++) {
            dayNumbers[index] = index + 1;
        }

        View view = inflater.inflate(R.layout.day_select_wheel, container, false);
        ButterKnife.bind(this, view);


        mDayWheelView.addOnWheelChangedListener(this);
        List<String> dayTips = new ArrayList<>();
        for (int dayNumber : dayNumbers) {
            // Each label is the number followed by a fixed suffix, in the same order as
            // dayNumbers, so wheel index i matches dayNumbers[i].
            dayTips.add(String.format("%d晚", dayNumber));
        }

        WheelAdapter wheelAdapter = new ListWheelAdapter(getContext(), dayTips);
        wheelAdapter.setItemPaddingPx(itemPaddingPx);

        mDayWheelView.setViewAdapter(wheelAdapter);

        // Clamps an out-of-range stored index to the first item before it is applied to the wheel.
        if (selectedIndex < 0 || selectedIndex >= dayNumbers.length) {
            selectedIndex = 0;
        }
        mDayWheelView.setCurrentItem(selectedIndex);

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Sets the window size and bottom placement each time the dialog resumes.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, windowHeightPx);
            window.setGravity(Gravity.BOTTOM);
        }

    }


}
