/*
 * Fills the five child-view fields of a TravelLineHeaderView from a source view hierarchy and
 * clears them again on unbind. The constructor resolves each field by resource id and expected
 * class. unbind() may run only once per binding instance.
 */
package com.bralera.intl.yyn.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;

public class TravelLineHeaderView_ViewBinding implements Unbinder {
    /**
     * Set by the constructor; unbind() sets it to null, which is how a second unbind() is
     * detected.
     */
    private TravelLineHeaderView target;

    @UiThread
    public TravelLineHeaderView_ViewBinding(TravelLineHeaderView target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing or its view is
        // not of the given class, so a layout change surfaces here rather than later as a null
        // field.
        target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.travel_line_navi_view, "field 'mNavigationView'", TravelNavigationView.class);
        target.mRankView = Utils.findRequiredViewAsType(source, R.id.travel_line_rank_view, "field 'mRankView'", TravelRankHeaderView.class);
        target.mAgencyView = Utils.findRequiredViewAsType(source, R.id.travel_line_agency_view, "field 'mAgencyView'", TravelAgencyView.class);
        target.typeView = Utils.findRequiredViewAsType(source, R.id.travel_line_type_view, "field 'typeView'", TravelLineTypeView.class);
        target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.travel_line_main_empty, "field 'mEmptyTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TravelLineHeaderView target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNavigationView = null;
        target.mRankView = null;
        target.mAgencyView = null;
        target.typeView = null;
        target.mEmptyTv = null;
    }
}
