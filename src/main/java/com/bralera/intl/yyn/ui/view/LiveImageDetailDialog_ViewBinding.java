/*
 * Connects LiveImageDetailDialog to its layout. The constructor stores the pager, counter and both
 * arrow views on the target and gives six views click listeners that call target.onClick;
 * rootView, closeIv, cancelRl and doneRl are looked up only to attach those listeners. unbind
 * clears the target's fields, removes each listener and drops the stored views, and throws if it
 * runs a second time.
 */
package com.bralera.intl.yyn.ui.view;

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

public class LiveImageDetailDialog_ViewBinding implements Unbinder {
  private LiveImageDetailDialog target;

  /**
   * Each stored view exists so unbind can remove the listener set on it.
   */
  private View viewLeft;

  private View viewRight;

  private View viewRoot;

  private View viewClose;

  private View viewCancel;

  private View viewDone;

  /**
   * A missing id makes findRequiredView throw, so the layout must contain all eight ids, cancelRl
   * and doneRl included.
   */
  @UiThread
  public LiveImageDetailDialog_ViewBinding(final LiveImageDetailDialog target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.imageDetailVp, "field 'mViewPager'", ViewPager.class);
    target.mPageNumberTv = Utils.findRequiredViewAsType(source, R.id.imageDetailTv, "field 'mPageNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageDetailLeftAci, "field 'mAppCompatImageViewLeft' and method 'onClick'");
    target.mAppCompatImageViewLeft = Utils.castView(view, R.id.imageDetailLeftAci, "field 'mAppCompatImageViewLeft'", AppCompatImageView.class);
    viewLeft = view;
    // The debouncing listener drops further clicks until its posted reset runs, so rapid arrow
    // taps turn at most one page per frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageDetailRightAci, "field 'mAppCompatImageViewRight' and method 'onClick'");
    target.mAppCompatImageViewRight = Utils.castView(view, R.id.imageDetailRightAci, "field 'mAppCompatImageViewRight'", AppCompatImageView.class);
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rootView has no field; its listener alone makes a tap on it dismiss the dialog through
    // onClick.
    view = Utils.findRequiredView(source, R.id.rootView, "method 'onClick'");
    viewRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.closeIv, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // cancelRl and doneRl match no case in onClick, so taps on them are only recorded by the
    // analytics call.
    view = Utils.findRequiredView(source, R.id.cancelRl, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.doneRl, "method 'onClick'");
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveImageDetailDialog target = this.target;
    // Clearing target first makes a repeated unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mPageNumberTv = null;
    target.mAppCompatImageViewLeft = null;
    target.mAppCompatImageViewRight = null;

    // Listeners are removed before the fields are dropped, so the views stop calling the dialog.
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewRoot.setOnClickListener(null);
    viewRoot = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
  }
}
