/*
 * Looks up the image, name and visit-count views of a DestGridAdapter cell holder by id, throwing
 * with the field name when one is missing. unbind clears them again.
 */
package com.bralera.intl.yyn.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.ui.view.AsyncImageView;

public class DestGridAdapter$GridViewHolder_ViewBinding implements Unbinder {
  private DestGridAdapter.GridViewHolder target;

  @UiThread
  public DestGridAdapter$GridViewHolder_ViewBinding(DestGridAdapter.GridViewHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.img_dest_grid, "field 'mImageView'", AsyncImageView.class);
    target.mNameIv = Utils.findRequiredViewAsType(source, R.id.tv_dest_grid_name, "field 'mNameIv'", TextView.class);
    target.mVisitIv = Utils.findRequiredViewAsType(source, R.id.tv_visit, "field 'mVisitIv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the holder before nulling the field makes a second unbind throw rather than run on a
    // cleared binding.
    DestGridAdapter.GridViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mNameIv = null;
    target.mVisitIv = null;
  }
}
