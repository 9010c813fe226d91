/*
 * Fills the group and name text views of a CityListAdapter row holder from its inflated view, and
 * clears them again on unbind. The constructor fails with an exception naming the field if either
 * id is absent from the layout.
 */
package com.bralera.intl.yyn.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;

public class CityListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CityListAdapter.ViewHolder target;

  @UiThread
  public CityListAdapter$ViewHolder_ViewBinding(CityListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.group = Utils.findRequiredViewAsType(source, R.id.tv_city_letter, "field 'group'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityListAdapter.ViewHolder target = this.target;
    // A second unbind call throws here, since the first one already dropped the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.group = null;
    target.name = null;
  }
}
