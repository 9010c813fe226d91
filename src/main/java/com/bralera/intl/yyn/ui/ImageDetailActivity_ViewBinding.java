/*
 * Connects ImageDetailActivity to its layout: the constructor looks up the pager, page label and
 * download button, failing if any is absent. Clicks on the download and back buttons go through
 * debouncing listeners to the activity's onClick. The two clicked views are kept so that unbind
 * can detach their listeners; unbind also clears the activity's view fields.
 */
package com.bralera.intl.yyn.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;

public class ImageDetailActivity_ViewBinding implements Unbinder {
  private ImageDetailActivity target;

  private View downloadView;

  private View backView;

  @UiThread
  public ImageDetailActivity_ViewBinding(final ImageDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mPageNumberTv = Utils.findRequiredViewAsType(source, R.id.page_number_tv, "field 'mPageNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.download_aciv, "field 'mDownloadAciv' and method 'onClick'");
    target.mDownloadAciv = Utils.castView(view, R.id.download_aciv, "field 'mDownloadAciv'", AppCompatImageView.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The back button has no field in the activity, so only its click listener is set.
    view = Utils.findRequiredView(source, R.id.back_aciv, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind call hit the exception above instead of
    // clearing twice.
    this.target = null;

    target.mViewPager = null;
    target.mPageNumberTv = null;
    target.mDownloadAciv = null;

    downloadView.setOnClickListener(null);
    downloadView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
