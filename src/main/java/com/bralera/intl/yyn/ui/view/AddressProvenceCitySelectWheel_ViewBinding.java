/*
 * Connects the province-city dialog to its inflated layout: it looks up the two wheel views and
 * the confirm and cancel views by id, assigns the wheels to the fragment's fields and routes both
 * clicks to the fragment's onClick. unbind undoes this and may run once per binding; a second call
 * throws IllegalStateException.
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

public class AddressProvenceCitySelectWheel_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; a null value marks the binding as already released.
     */
    private AddressProvenceCitySelectWheel target;

    /**
     * Kept so unbind can detach the click listener from the confirm view.
     */
    private View view2131298268;

    /**
     * Kept so unbind can detach the click listener from the cancel view.
     */
    private View view2131298266;

    @UiThread
    public AddressProvenceCitySelectWheel_ViewBinding(AddressProvenceCitySelectWheel target,
                                                      View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from source or the view is not a
        // WheelView, naming the field in the message.
        target.mProvinceWheelView = Utils.findRequiredViewAsType(source, R.id.wheel_provence_city_province, "field 'mProvinceWheelView'", WheelView.class);
        target.mCityWheelView = Utils.findRequiredViewAsType(source, R.id.wheel_provence_city_city, "field 'mCityWheelView'", WheelView.class);
        view = Utils.findRequiredView(source, R.id.tv_provence_city_confirm, "method 'onClick'");
        view2131298268 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_provence_city_cancel, "method 'onClick'");
        view2131298266 = view;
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
        AddressProvenceCitySelectWheel target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mProvinceWheelView = null;
        target.mCityWheelView = null;

        // Removing the listeners drops the anonymous classes that hold target, so the views no
        // longer reference the fragment.
        view2131298268.setOnClickListener(null);
        view2131298268 = null;
        view2131298266.setOnClickListener(null);
        view2131298266 = null;
    }
}
