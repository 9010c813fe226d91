/*
 * Connects TravelAgencyHeaderView's six fields to their views in source and routes taps on the
 * call icon to onClickView, passing the tapped view through. unbind reverses this by nulling the
 * fields and removing the listener, and it may run only once per binding. A missing required view
 * makes the constructor fail, with the quoted field description naming it.
 */
package com.bralera.intl.yyn.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;

public class TravelAgencyHeaderView_ViewBinding implements Unbinder {

	private TravelAgencyHeaderView target;

	private View viewPhoneAciv;

	@UiThread
	public TravelAgencyHeaderView_ViewBinding(final TravelAgencyHeaderView target, View source) {

		this.target = target;

		target.mImageAiv = Utils.findRequiredViewAsType(source, R.id.agency_logo_aiv, "field 'mImageAiv'", AsyncImageView.class);
		target.mScoreTv = Utils.findRequiredViewAsType(source, R.id.agency_score_tv, "field 'mScoreTv'", TextView.class);
		target.mTitleTv = Utils.findRequiredViewAsType(source, 2131297428, "field 'mTitleTv'", TextView.class);
		// Looked up as a plain View because the field needs no narrower type.
		target.mPhoneLayout = Utils.findRequiredView(source, R.id.phone_layout, "field 'mPhoneLayout'");
		target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_number_tv, "field 'mPhoneTv'", TextView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.call_phone_aciv, "field 'mPhoneAciv' and method 'onClickView'");
		target.mPhoneAciv = Utils.castView(view, R.id.call_phone_aciv, "field 'mPhoneAciv'", AppCompatImageView.class);
		// Held here because unbind must remove the listener after the target's field is already
		// nulled.
		viewPhoneAciv = view;
		// The debouncing listener drops taps that arrive before the previous tap's posted
		// re-enable runs, so one burst of taps starts one dial action.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickView(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {

		TravelAgencyHeaderView target = this.target;
		// Calling unbind twice fails here, since the first call nulled target.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mImageAiv = null;
		target.mScoreTv = null;
		target.mTitleTv = null;
		target.mPhoneLayout = null;
		target.mPhoneTv = null;
		target.mPhoneAciv = null;

		viewPhoneAciv.setOnClickListener(null);
		viewPhoneAciv = null;
	}
}
