/*
 * Fills the avatar, name, time and content views of a
 * LiveCommentDetailAdapter.LiveHostCommentViewHolder from its item view, and nulls them on unbind.
 * Each lookup requires the view to exist with the stated type. A second unbind throws
 * IllegalStateException because target is already cleared.
 */
package com.bralera.intl.yyn.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.bralera.intl.yyn.ui.view.AsyncImageView;

public class LiveCommentDetailAdapter$LiveHostCommentViewHolder_ViewBinding implements Unbinder {
  private LiveCommentDetailAdapter.LiveHostCommentViewHolder target;

  @UiThread
  public LiveCommentDetailAdapter$LiveHostCommentViewHolder_ViewBinding(LiveCommentDetailAdapter.LiveHostCommentViewHolder target,
      View source) {
    this.target = target;

    target.mHeadIv = butterknife.internal.Utils.findRequiredViewAsType(source, 2131297152, "field 'mHeadIv'", AsyncImageView.class);
    target.mPersonNameTxt = butterknife.internal.Utils.findRequiredViewAsType(source, 2131297153, "field 'mPersonNameTxt'", TextView.class);
    target.mTimeTxt = butterknife.internal.Utils.findRequiredViewAsType(source, 2131297154, "field 'mTimeTxt'", TextView.class);
    // These ids must stay equal to the @BindView values on LiveHostCommentViewHolder; both refer
    // to the same layout views, and a mismatch fails the lookup.
    target.mContentTxt = butterknife.internal.Utils.findRequiredViewAsType(source, 2131297151, "field 'mContentTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveCommentDetailAdapter.LiveHostCommentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadIv = null;
    target.mPersonNameTxt = null;
    target.mTimeTxt = null;
    target.mContentTxt = null;
  }
}
