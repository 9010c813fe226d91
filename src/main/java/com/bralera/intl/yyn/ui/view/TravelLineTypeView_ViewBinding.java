/*
 * Fills the eight child-view fields of a TravelLineTypeView, including its radio group, the three
 * tab buttons and the three scrolling tag rows, from a source view hierarchy. It clears all eight
 * on unbind. The constructor must run before the view's code touches those fields, and unbind()
 * may run only once.
 */
package com.bralera.intl.yyn.ui.view;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;

public class TravelLineTypeView_ViewBinding implements Unbinder {
    /**
     * Null after unbind(); the null check there relies on this field.
     */
    private TravelLineTypeView target;

    @UiThread
    public TravelLineTypeView_ViewBinding(TravelLineTypeView target, View source) {
        this.target = target;

        // Each typed lookup throws with the quoted field name if the id is missing or the view has
        // a different class.
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.travel_line_type_radio_group, "field 'mRadioGroup'", RadioGroup.class);
        target.mTabLineRb = Utils.findRequiredViewAsType(source, R.id.travel_line_type_tab_line, "field 'mTabLineRb'", RadioButton.class);
        target.mTabTopicRb = Utils.findRequiredViewAsType(source, R.id.travel_line_type_tab_topic, "field 'mTabTopicRb'", RadioButton.class);
        target.mTabDaysRb = Utils.findRequiredViewAsType(source, R.id.travel_line_type_tab_days, "field 'mTabDaysRb'", RadioButton.class);
        // The tag wrap field is declared as a plain View, so this lookup checks only that the id
        // exists, not its class.
        target.mTypeTagView = Utils.findRequiredView(source, R.id.travel_line_type_tag_wrap, "field 'mTypeTagView'");
        target.typeLineView = Utils.findRequiredViewAsType(source, R.id.travel_line_type_line, "field 'typeLineView'", RadioHorizontalScrollView.class);
        target.typeTopicView = Utils.findRequiredViewAsType(source, R.id.travel_line_type_topic, "field 'typeTopicView'", RadioHorizontalScrollView.class);
        target.typeDayView = Utils.findRequiredViewAsType(source, R.id.travel_line_type_day, "field 'typeDayView'", RadioHorizontalScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TravelLineTypeView target = this.target;
        // Throws on a second call, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRadioGroup = null;
        target.mTabLineRb = null;
        target.mTabTopicRb = null;
        target.mTabDaysRb = null;
        target.mTypeTagView = null;
        target.typeLineView = null;
        target.typeTopicView = null;
        target.typeDayView = null;
    }
}
