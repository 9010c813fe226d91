/*
 * Connects a ScenicDetailIKown to its inflated views: it assigns the title, toggle, content
 * layout, support title and grid fields by id. Only the toggle gets a debounced click listener
 * that forwards to onClick. unbind nulls the fields, removes that listener, and fails if it is
 * called twice.
 */
package com.bralera.intl.yyn.ui.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;

public class ScenicDetailIKown_ViewBinding implements Unbinder {
  private ScenicDetailIKown target;

  private View funcView;

  @UiThread
  public ScenicDetailIKown_ViewBinding(final ScenicDetailIKown target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    View view;
    // Looked up once and then cast, so the same view serves as the mFuncTv field and as the click
    // target.
    view = Utils.findRequiredView(source, R.id.func_tv, "field 'mFuncTv' and method 'onClick'");
    target.mFuncTv = Utils.castView(view, R.id.func_tv, "field 'mFuncTv'", TextView.class);
    funcView = view;
    // Rapid repeat taps are dropped before onClick toggles the expanded state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", LinearLayout.class);
    target.mSupportTv = Utils.findRequiredViewAsType(source, R.id.support_tv, "field 'mSupportTv'", TextView.class);
    target.mSupportRecyclerView = Utils.findRequiredViewAsType(source, R.id.support_recycler_view, "field 'mSupportRecyclerView'", FakeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScenicDetailIKown target = this.target;
    // The target is cleared first, so a repeated call throws instead of touching views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mFuncTv = null;
    target.mContentLayout = null;
    target.mSupportTv = null;
    target.mSupportRecyclerView = null;

    // Removing the listener releases the anonymous class, which holds the target.
    funcView.setOnClickListener(null);
    funcView = null;
  }
}
