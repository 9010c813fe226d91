/*
 * Binds DaySelectWheel's views from its inflated layout and clears them again. The constructor
 * stores the wheel view in the target's field. It also gives the confirm and close views debounced
 * click listeners that pass the clicked view to target.onClick. unbind undoes all of this and may
 * be called only once.
 */
package com.bralera.intl.yyn.ui.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.ui.view.wheelview.WheelView;

public class DaySelectWheel_ViewBinding implements Unbinder {
    private DaySelectWheel target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View rightTvView;

    private View leftImgvView;

    @UiThread
    public DaySelectWheel_ViewBinding(final DaySelectWheel target, View source) {
        this.target = target;

        View view;
        // The find is required, so an error is thrown if the layout lacks this id or holds another
        // type.
        target.mDayWheelView = Utils.findRequiredViewAsType(source, R.id.bar_wheelview, "field 'mDayWheelView'", WheelView.class);
        view = Utils.findRequiredView(source, R.id.bar_right_tv, "method 'onClick'");
        rightTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both buttons go to the same handler, which switches on the view id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bar_left_imgv, "method 'onClick'");
        leftImgvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DaySelectWheel target = this.target;
        // Clearing target first makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the fragment's reference to the wheel so it no longer points at the old layout.
        target.mDayWheelView = null;

        rightTvView.setOnClickListener(null);
        rightTvView = null;
        leftImgvView.setOnClickListener(null);
        leftImgvView = null;
    }
}
