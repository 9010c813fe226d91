/*
 * Fills the image, play icon and date views of a LiveScrollAdapter.ViewHolder by id from its cell
 * view, and nulls them on unbind. The ids must match the holder's @BindView values. A second
 * unbind throws IllegalStateException.
 */
package com.bralera.intl.yyn.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.bralera.intl.yyn.ui.view.AsyncImageView;

public class LiveScrollAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveScrollAdapter.ViewHolder target;

  @UiThread
  public LiveScrollAdapter$ViewHolder_ViewBinding(LiveScrollAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mImage = butterknife.internal.Utils.findRequiredViewAsType(source, 2131297401, "field 'mImage'", AsyncImageView.class);
    // The play icon is looked up as a plain View without a type check; the adapter only changes
    // its visibility.
    target.mPlayIcon = butterknife.internal.Utils.findRequiredView(source, 2131297402, "field 'mPlayIcon'");
    target.mDate = butterknife.internal.Utils.findRequiredViewAsType(source, 2131297400, "field 'mDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveScrollAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mPlayIcon = null;
    target.mDate = null;
  }
}
