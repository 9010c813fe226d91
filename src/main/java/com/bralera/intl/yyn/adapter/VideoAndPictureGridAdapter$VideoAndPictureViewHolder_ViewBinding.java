/*
 * Fills and clears the three views of a VideoAndPictureGridAdapter.VideoAndPictureViewHolder: the
 * ConstraintLayout root, the cover AsyncImageView and the play ImageView. A missing id or a view
 * of another type throws during construction. unbind nulls the fields and throws if called a
 * second time.
 */
package com.bralera.intl.yyn.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.ui.view.AsyncImageView;

public class VideoAndPictureGridAdapter$VideoAndPictureViewHolder_ViewBinding implements Unbinder {
  private VideoAndPictureGridAdapter.VideoAndPictureViewHolder target;

  @UiThread
  public VideoAndPictureGridAdapter$VideoAndPictureViewHolder_ViewBinding(
      VideoAndPictureGridAdapter.VideoAndPictureViewHolder target, View source) {
    this.target = target;

    // mRoot is the view onBindViewHolder checks before binding, and it receives the item's layout
    // params and click listener.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.constraint_layout, "field 'mRoot'", ConstraintLayout.class);
    target.mCoverImg = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mCoverImg'", AsyncImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivPlay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoAndPictureGridAdapter.VideoAndPictureViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRoot = null;
    target.mCoverImg = null;
    target.ivPlay = null;
  }
}
