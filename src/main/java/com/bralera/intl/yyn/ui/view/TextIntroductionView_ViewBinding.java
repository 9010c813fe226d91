/*
 * Wires TextIntroductionView's three text views and its expand tap, and undoes that wiring on
 * unbind. The constructor looks up each required view in source, assigns it to the target's field
 * and routes clicks on the expand label to onClickView; unbind clears those fields and the
 * listener.
 */
package com.bralera.intl.yyn.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;

public class TextIntroductionView_ViewBinding implements Unbinder {

	private TextIntroductionView target;

	private View viewExpandTv;

	@UiThread
	public TextIntroductionView_ViewBinding(final TextIntroductionView target, View source) {

		this.target = target;

		target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_detail_tv, "field 'mTitleTv'", TextView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.expand_tv, "field 'mExpandTv' and method 'onClickView'");
		target.mExpandTv = Utils.castView(view, R.id.expand_tv, "field 'mExpandTv'", TextView.class);
		// Kept so unbind can still detach the click listener after the target's field is cleared.
		viewExpandTv = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickView();
			}
		});
		target.mIntroductionTv = Utils
				.findRequiredViewAsType(source, R.id.introduction_content_tv, "field 'mIntroductionTv'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {

		TextIntroductionView target = this.target;
		// A second unbind fails here because the first one nulled target.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mTitleTv = null;
		target.mExpandTv = null;
		target.mIntroductionTv = null;

		viewExpandTv.setOnClickListener(null);
		viewExpandTv = null;
	}
}
