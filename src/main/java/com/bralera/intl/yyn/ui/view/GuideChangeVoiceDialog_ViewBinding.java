/*
 * Wires a GuideChangeVoiceDialog to its inflated layout using ButterKnife helpers. Each required
 * view is looked up by id in the source view, cast to the type of the dialog field it fills, and
 * stored in that field. Fifteen of the views get a DebouncingOnClickListener that forwards the
 * click to the dialog's single onViewClicked method, and this object keeps its own reference to
 * each of those fifteen. Three views (dismiss, skip, confirm) are bound only for clicks, and four
 * (the divider, both groups and the no-data text) only as fields. unbind reverses both halves and
 * may run only once.
 */
package com.bralera.intl.yyn.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.bralera.intl.yyn.R;

public class GuideChangeVoiceDialog_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value afterwards is how a second unbind
   * is detected.
   */
  private GuideChangeVoiceDialog target;

  /**
   * These fifteen references exist so unbind can detach the click listeners. The dialog fields
   * alone would not reach the dismiss, skip and confirm views, because those have no field.
   */
  private View manView;

  private View womanView;

  private View springView;

  private View summerView;

  private View autumnView;

  private View winterView;

  private View womanIvView;

  private View manIvView;

  private View womanAnimView;

  private View manAnimView;

  private View specialIvView;

  private View specialTvView;

  private View dismissView;

  private View skipView;

  private View confirmView;

  @UiThread
  public GuideChangeVoiceDialog_ViewBinding(GuideChangeVoiceDialog target, View source) {
    this.target = target;

    // Reused for each click-bound view, so the same instance can be cast into the field and also
    // given the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.dialog_guide_sex_man, "field 'mManTv' and method 'onViewClicked'");
    // castView fails if the view found under this id is not a TextView, so changing the element
    // type in the layout also means changing the field type.
    target.mManTv = Utils.castView(view, R.id.dialog_guide_sex_man, "field 'mManTv'", TextView.class);
    manView = view;
    // The debouncing listener drops a click that arrives before the previous debounced click has
    // been released on the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All fifteen listeners call this same method, so the clicked view passed here is the only
        // thing that tells the handler which control was pressed.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_guide_sex_woman, "field 'mWomanTv' and method 'onViewClicked'");
    target.mWomanTv = Utils.castView(view, R.id.dialog_guide_sex_woman, "field 'mWomanTv'", TextView.class);
    womanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_guide_season_spring, "field 'mSpringTv' and method 'onViewClicked'");
    target.mSpringTv = Utils.castView(view, R.id.dialog_guide_season_spring, "field 'mSpringTv'", TextView.class);
    springView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_guide_season_summer, "field 'mSummerTv' and method 'onViewClicked'");
    target.mSummerTv = Utils.castView(view, R.id.dialog_guide_season_summer, "field 'mSummerTv'", TextView.class);
    summerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_guide_season_autumn, "field 'mAutumnTv' and method 'onViewClicked'");
    target.mAutumnTv = Utils.castView(view, R.id.dialog_guide_season_autumn, "field 'mAutumnTv'", TextView.class);
    autumnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_guide_season_winter, "field 'mWinterTv' and method 'onViewClicked'");
    target.mWinterTv = Utils.castView(view, R.id.dialog_guide_season_winter, "field 'mWinterTv'", TextView.class);
    winterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_guide_sex_woman_iv, "field 'mDialogGuideSexWomanIv' and method 'onViewClicked'");
    target.mDialogGuideSexWomanIv = Utils.castView(view, R.id.dialog_guide_sex_woman_iv, "field 'mDialogGuideSexWomanIv'", AppCompatImageView.class);
    womanIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_guide_sex_man_iv, "field 'mDialogGuideSexManIv' and method 'onViewClicked'");
    target.mDialogGuideSexManIv = Utils.castView(view, R.id.dialog_guide_sex_man_iv, "field 'mDialogGuideSexManIv'", AppCompatImageView.class);
    manIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_guide_sex_woman_anim, "field 'mDialogGuideSexWomanAnim' and method 'onViewClicked'");
    target.mDialogGuideSexWomanAnim = Utils.castView(view, R.id.dialog_guide_sex_woman_anim, "field 'mDialogGuideSexWomanAnim'", LottieAnimationView.class);
    womanAnimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_guide_sex_man_anim, "field 'mDialogGuideSexManAnim' and method 'onViewClicked'");
    target.mDialogGuideSexManAnim = Utils.castView(view, R.id.dialog_guide_sex_man_anim, "field 'mDialogGuideSexManAnim'", LottieAnimationView.class);
    manAnimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a plain View with no listener, so unbind's listener cleanup has no entry for it.
    target.dialog_guide_sex_divider_2 = Utils.findRequiredView(source, R.id.dialog_guide_sex_divider_2, "field 'dialog_guide_sex_divider_2'");
    // findRequiredViewAsType does the lookup and the cast in one call; it is used where no click
    // listener needs the uncast view.
    target.dialog_guide_sex_specail_group = Utils.findRequiredViewAsType(source, R.id.dialog_guide_sex_specail_group, "field 'dialog_guide_sex_specail_group'", Group.class);
    view = Utils.findRequiredView(source, R.id.dialog_guide_sex_specail_iv, "field 'dialog_guide_sex_specail_iv' and method 'onViewClicked'");
    // The specail spelling must match the layout id and the dialog field as they stand.
    target.dialog_guide_sex_specail_iv = Utils.castView(view, R.id.dialog_guide_sex_specail_iv, "field 'dialog_guide_sex_specail_iv'", AsyncImageView.class);
    specialIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_guide_sex_specail_tv, "field 'dialog_guide_sex_specail_tv' and method 'onViewClicked'");
    target.dialog_guide_sex_specail_tv = Utils.castView(view, R.id.dialog_guide_sex_specail_tv, "field 'dialog_guide_sex_specail_tv'", TextView.class);
    specialTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.dialog_guide_season_group = Utils.findRequiredViewAsType(source, R.id.dialog_guide_season_group, "field 'dialog_guide_season_group'", Group.class);
    target.dialog_guide_season_no_data = Utils.findRequiredViewAsType(source, R.id.dialog_guide_season_no_data, "field 'dialog_guide_season_no_data'", TextView.class);
    // Method-only binding: the view is found and given a listener, but nothing is stored on the
    // dialog.
    view = Utils.findRequiredView(source, R.id.dialog_guide_dismiss, "method 'onViewClicked'");
    dismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_guide_skip, "method 'onViewClicked'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_guide_confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    GuideChangeVoiceDialog target = this.target;
    // The target is taken and cleared before any other work, so a second call always throws
    // instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the dialog's fields lets the bound views be collected even while the dialog object
    // itself lives on.
    target.mManTv = null;
    target.mWomanTv = null;
    target.mSpringTv = null;
    target.mSummerTv = null;
    target.mAutumnTv = null;
    target.mWinterTv = null;
    target.mDialogGuideSexWomanIv = null;
    target.mDialogGuideSexManIv = null;
    target.mDialogGuideSexWomanAnim = null;
    target.mDialogGuideSexManAnim = null;
    target.dialog_guide_sex_divider_2 = null;
    target.dialog_guide_sex_specail_group = null;
    target.dialog_guide_sex_specail_iv = null;
    target.dialog_guide_sex_specail_tv = null;
    target.dialog_guide_season_group = null;
    target.dialog_guide_season_no_data = null;

    // Each listener holds the dialog through the captured target, so removing the listener from
    // the view breaks that link. The view reference is then dropped as well.
    manView.setOnClickListener(null);
    manView = null;
    womanView.setOnClickListener(null);
    womanView = null;
    springView.setOnClickListener(null);
    springView = null;
    summerView.setOnClickListener(null);
    summerView = null;
    autumnView.setOnClickListener(null);
    autumnView = null;
    winterView.setOnClickListener(null);
    winterView = null;
    womanIvView.setOnClickListener(null);
    womanIvView = null;
    manIvView.setOnClickListener(null);
    manIvView = null;
    womanAnimView.setOnClickListener(null);
    womanAnimView = null;
    manAnimView.setOnClickListener(null);
    manAnimView = null;
    specialIvView.setOnClickListener(null);
    specialIvView = null;
    specialTvView.setOnClickListener(null);
    specialTvView = null;
    dismissView.setOnClickListener(null);
    dismissView = null;
    skipView.setOnClickListener(null);
    skipView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
