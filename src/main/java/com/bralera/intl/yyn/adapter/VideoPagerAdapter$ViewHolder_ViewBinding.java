/*
 * Fills and clears the three views of a VideoPagerAdapter.ViewHolder: the page root, the
 * background AsyncImageView and the title TextView. The constructor throws if source lacks any id
 * or holds a view of another type. unbind nulls the fields and throws on a second call.
 */
package com.bralera.intl.yyn.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.ui.view.AsyncImageView;

public class VideoPagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoPagerAdapter.ViewHolder target;

  @UiThread
  public VideoPagerAdapter$ViewHolder_ViewBinding(VideoPagerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.view_root, "field 'mRootView'", ViewGroup.class);
    target.mDefaultBgImage = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'mDefaultBgImage'", AsyncImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPagerAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields is what makes a repeated unbind fail the check above.
    this.target = null;

    target.mRootView = null;
    target.mDefaultBgImage = null;
    target.mTitle = null;
  }
}
