/*
 * Connects the three-level address dialog to its inflated layout: it looks up the province, city
 * and district wheels and the confirm and cancel views by id, assigns the wheels to the fragment's
 * fields and routes both clicks to the fragment's onClick. unbind clears the fields and listeners
 * and may run once per binding; a second call throws IllegalStateException.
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

public class AddressSelectWheel_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; null marks the binding as already released.
     */
    private AddressSelectWheel target;

    /**
     * Kept so unbind can detach the click listener from the confirm view.
     */
    private View view2131298273;

    /**
     * Kept so unbind can detach the click listener from the cancel view.
     */
    private View view2131298271;

    @UiThread
    public AddressSelectWheel_ViewBinding(AddressSelectWheel target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from source or the view is not a WheelView,
        // naming the field in the message.
        target.mProvinceWheelView = Utils.findRequiredViewAsType(source, R.id.wheel_province, "field 'mProvinceWheelView'", WheelView.class);
        target.mCityWheelView = Utils.findRequiredViewAsType(source, R.id.wheel_city, "field 'mCityWheelView'", WheelView.class);
        target.mDistrictWheelView = Utils.findRequiredViewAsType(source, R.id.wheel_district, "field 'mDistrictWheelView'", WheelView.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
        view2131298273 = view;
        // The debouncing listener drops rapid repeat clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        view2131298271 = view;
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
        AddressSelectWheel target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mProvinceWheelView = null;
        target.mCityWheelView = null;
        target.mDistrictWheelView = null;

        // Detaching the listeners releases the anonymous classes that hold a reference to target.
        view2131298273.setOnClickListener(null);
        view2131298273 = null;
        view2131298271.setOnClickListener(null);
        view2131298271 = null;
    }
}
