/*
 * Looks up the image view and the two name text views of a DestDefaultAdapter page holder by id,
 * failing with an exception that names the field when one is absent. unbind nulls all three.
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

public class DestDefaultAdapter$DefaultViewHolder_ViewBinding implements Unbinder {
  private DestDefaultAdapter.DefaultViewHolder target;

  @UiThread
  public DestDefaultAdapter$DefaultViewHolder_ViewBinding(DestDefaultAdapter.DefaultViewHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImageView'", AsyncImageView.class);
    target.mNameIv = Utils.findRequiredViewAsType(source, R.id.tv_name_ch, "field 'mNameIv'", TextView.class);
    target.mPinyiIv = Utils.findRequiredViewAsType(source, R.id.tv_name_en, "field 'mPinyiIv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is read into a local before the field is cleared, so a repeated unbind finds null
    // and throws instead of clearing twice.
    DestDefaultAdapter.DefaultViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mNameIv = null;
    target.mPinyiIv = null;
  }
}
