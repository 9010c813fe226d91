/*
 * Fills the name text view and the divider line of a DialogListAdapter row holder from the row
 * view, and clears both on unbind. The line is kept as a plain View with no cast.
 */
package com.bralera.intl.yyn.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;

public class DialogListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DialogListAdapter$ViewHolder target;

  @UiThread
  public DialogListAdapter$ViewHolder_ViewBinding(DialogListAdapter$ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogListAdapter$ViewHolder target = this.target;
    // Unbinding twice throws, since the first call has already dropped the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.line = null;
  }
}
