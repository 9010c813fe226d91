/*
 * Connects LiveCoverView to its inflated layout. The constructor looks up each child by id, casts
 * it to the field type and stores it on the target, and gives the five tappable views click
 * listeners that call target.onViewClicked. Those five views are also kept in fields so that
 * unbind can remove their listeners after it nulls the target's view fields; a second unbind
 * throws because target is already null.
 */
package com.bralera.intl.yyn.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.bralera.intl.yyn.R;

public class LiveCoverView_ViewBinding implements Unbinder {
  private LiveCoverView target;

  /**
   * Kept only so unbind can detach the click listener set in the constructor.
   */
  private View viewAudioIv;

  private View viewAudioAnimLav;

  private View viewIntroIv;

  private View viewImages;

  private View viewPraiseRl;

  /**
   * Every lookup throws when its id is missing from the layout, and castView throws when the view
   * has another type; the quoted text names the field in that error.
   */
  @UiThread
  public LiveCoverView_ViewBinding(final LiveCoverView target, View source) {
    this.target = target;

    View view;
    target.mAudioView = Utils.findRequiredView(source, R.id.coverAudioView, "field 'mAudioView'");
    view = Utils.findRequiredView(source, R.id.coverAudioIv, "field 'mAudioIv' and method 'onViewClicked'");
    target.mAudioIv = Utils.castView(view, R.id.coverAudioIv, "field 'mAudioIv'", ImageView.class);
    viewAudioIv = view;
    // DebouncingOnClickListener ignores further clicks on any bound view until a reset posted to
    // the main thread runs, so a double tap within one frame reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.coverAudioAnimLav, "field 'mAudioAnimLav' and method 'onViewClicked'");
    target.mAudioAnimLav = Utils.castView(view, R.id.coverAudioAnimLav, "field 'mAudioAnimLav'", LottieAnimationView.class);
    viewAudioAnimLav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.coverIntroIv, "field 'mIntroIv' and method 'onViewClicked'");
    target.mIntroIv = Utils.castView(view, R.id.coverIntroIv, "field 'mIntroIv'", ImageView.class);
    viewIntroIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // coverImagesView is stored as a plain View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.coverImagesView, "field 'mImagesView' and method 'onViewClicked'");
    target.mImagesView = view;
    viewImages = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These four views only fill fields; they get no listener and so need no stored copy here.
    target.mImagesTv = Utils.findRequiredViewAsType(source, R.id.coverImagesTv, "field 'mImagesTv'", TextView.class);
    target.mPraiseIv = Utils.findRequiredViewAsType(source, R.id.mediaPlayerPraiseIv, "field 'mPraiseIv'", ImageView.class);
    target.mPraiseAnimLav = Utils.findRequiredViewAsType(source, R.id.mediaPlayerPraiseAnimLav, "field 'mPraiseAnimLav'", LottieAnimationView.class);
    target.mPraiseTv = Utils.findRequiredViewAsType(source, R.id.mediaPlayerPraiseTv, "field 'mPraiseTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mediaPlayerPraiseRl, "field 'mediaPlayerPraiseRl' and method 'onViewClicked'");
    target.mediaPlayerPraiseRl = Utils.castView(view, R.id.mediaPlayerPraiseRl, "field 'mediaPlayerPraiseRl'", RelativeLayout.class);
    viewPraiseRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveCoverView target = this.target;
    // Clearing target first makes a second unbind fail with IllegalStateException instead of
    // running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the target's view fields are null, so any later use of them in LiveCoverView
    // throws NullPointerException.
    target.mAudioView = null;
    target.mAudioIv = null;
    target.mAudioAnimLav = null;
    target.mIntroIv = null;
    target.mImagesView = null;
    target.mImagesTv = null;
    target.mPraiseIv = null;
    target.mPraiseAnimLav = null;
    target.mPraiseTv = null;
    target.mediaPlayerPraiseRl = null;

    // Each listener is removed before its field is dropped, so the views no longer call back into
    // the target.
    viewAudioIv.setOnClickListener(null);
    viewAudioIv = null;
    viewAudioAnimLav.setOnClickListener(null);
    viewAudioAnimLav = null;
    viewIntroIv.setOnClickListener(null);
    viewIntroIv = null;
    viewImages.setOnClickListener(null);
    viewImages = null;
    viewPraiseRl.setOnClickListener(null);
    viewPraiseRl = null;
  }
}
