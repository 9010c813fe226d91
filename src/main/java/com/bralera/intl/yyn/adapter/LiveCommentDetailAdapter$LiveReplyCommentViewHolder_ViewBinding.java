/*
 * Fills the avatar, name, time, content and divider views of a
 * LiveCommentDetailAdapter.LiveReplyCommentViewHolder, and nulls all five on unbind. The four
 * typed lookups require a view of the stated class. unbind can run only once per binding.
 */
package com.bralera.intl.yyn.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.bralera.intl.yyn.ui.view.AsyncImageView;

public class LiveCommentDetailAdapter$LiveReplyCommentViewHolder_ViewBinding implements Unbinder {
  private LiveCommentDetailAdapter.LiveReplyCommentViewHolder target;

  @UiThread
  public LiveCommentDetailAdapter$LiveReplyCommentViewHolder_ViewBinding(
      LiveCommentDetailAdapter.LiveReplyCommentViewHolder target, View source) {
    this.target = target;

    target.mHeadIv = butterknife.internal.Utils.findRequiredViewAsType(source, 2131297157, "field 'mHeadIv'", AsyncImageView.class);
    target.mPersonNameTxt = butterknife.internal.Utils.findRequiredViewAsType(source, 2131297158, "field 'mPersonNameTxt'", TextView.class);
    target.mTimeTxt = butterknife.internal.Utils.findRequiredViewAsType(source, 2131297159, "field 'mTimeTxt'", TextView.class);
    target.mContentTxt = butterknife.internal.Utils.findRequiredViewAsType(source, 2131297155, "field 'mContentTxt'", TextView.class);
    // The divider is looked up as a plain View without a type check; the adapter only toggles its
    // visibility.
    target.mCommentDivider = butterknife.internal.Utils.findRequiredView(source, 2131297156, "field 'mCommentDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveCommentDetailAdapter.LiveReplyCommentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of nulling the fields twice.
    this.target = null;

    target.mHeadIv = null;
    target.mPersonNameTxt = null;
    target.mTimeTxt = null;
    target.mContentTxt = null;
    target.mCommentDivider = null;
  }
}
