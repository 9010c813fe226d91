/*
 * Connects the six views of a short-video row to its holder. The constructor looks up each
 * required view by id in the row and assigns it to the matching holder field. The lookup throws if
 * a view is missing or has another type. Unbind drops the holder and nulls every field.
 */
package com.bralera.intl.yyn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.ui.view.AsyncImageView;
import com.bralera.intl.yyn.ui.view.LottieAnimView;

public class SmallVideoListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SmallVideoListAdapter.ViewHolder target;

  @UiThread
  public SmallVideoListAdapter$ViewHolder_ViewBinding(SmallVideoListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'mCoverIv'", AsyncImageView.class);
    target.mPlayIv = Utils.findRequiredViewAsType(source, R.id.play_iv, "field 'mPlayIv'", ImageView.class);
    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'mTitleTxt'", TextView.class);
    target.mScanCountTxt = Utils.findRequiredViewAsType(source, R.id.scan_count_txt, "field 'mScanCountTxt'", TextView.class);
    target.mLiveAnimView = Utils.findRequiredViewAsType(source, R.id.live_anim_view, "field 'mLiveAnimView'", LottieAnimView.class);
    target.mCoverBgTxt = Utils.findRequiredViewAsType(source, R.id.cover_bg_txt, "field 'mCoverBgTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallVideoListAdapter.ViewHolder target = this.target;
    // Once target is nulled, another unbind call throws instead of clearing the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverIv = null;
    target.mPlayIv = null;
    target.mTitleTxt = null;
    target.mScanCountTxt = null;
    target.mLiveAnimView = null;
    target.mCoverBgTxt = null;
  }
}
