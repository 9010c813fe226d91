/*
 * Binds the title bar field of LiveFilterListActivity from the source view by id, failing if the
 * view is absent or of another type. unbind clears the field and the target, and it throws if the
 * bindings were already cleared.
 */
package com.bralera.intl.yyn.ui.live;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.ui.view.TitleBar;

public class LiveFilterListActivity_ViewBinding implements Unbinder {
  private LiveFilterListActivity target;

  @UiThread
  public LiveFilterListActivity_ViewBinding(LiveFilterListActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.live_filter_list_title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFilterListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
  }
}
