/*
 * Configures the status and navigation bars through an ImmersionBar instance. The public setups
 * lead into two workers. setupStatusBar, setupStatusBarWithFlag and setupTransparentStatusBar end
 * in setupStatusBarFull, which makes the status bar transparent. setupDefaultStatusBar and
 * setupColorStatusBar end in setupColorStatusBarWithTransform, which uses a solid bar color. Both
 * workers reset the instance, apply settings, optionally tie a title bar to the bar color and call
 * init last, while setViewBackgroundColor chooses between a color transform and a plain
 * background.
 */
package com.bralera.intl.yyn.utils;

import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.bralera.intl.yyn.R;

public class ImmersionBarUtils {

  public static void setupStatusBar(ImmersionBar immersionBar, @Nullable View titleBar) {
    setupStatusBarWithFlag(immersionBar, titleBar, true);
  }

  public static void setupDefaultStatusBar(ImmersionBar immersionBar) {
    setupColorStatusBar(immersionBar, null);
  }

  public static void setupStatusBarWithFlag(ImmersionBar immersionBar, @Nullable View titleBar, boolean isTransform) {
    setupTransparentStatusBar(immersionBar, titleBar, isTransform, false);
  }

  public static void setupColorStatusBar(ImmersionBar immersionBar, @Nullable View titleBar) {
    setupColorStatusBarWithTransform(immersionBar, titleBar, true);
  }

  public static void setupTransparentStatusBar(ImmersionBar immersionBar, @Nullable View titleBar,
                                               boolean isTransform, boolean isSetPadding) {
    setupStatusBarFull(immersionBar, titleBar, isTransform, isSetPadding, false);
  }

  public static void setupColorStatusBarWithTransform(ImmersionBar immersionBar, @Nullable View titleBar,
                                                      boolean isTransform) {
    // A null bar is a no-op. reset clears earlier settings so successive calls don't stack, and
    // titleBarMarginTop pushes the title bar below the status bar.
    if (immersionBar == null) {
      return ;
    }
    immersionBar.reset()
      .barColor(R.color.tr_title_bar_color)
      .autoDarkModeEnable(true);
    if (titleBar != null) {
      setViewBackgroundColor(immersionBar, titleBar, R.color.tr_title_bar_color, isTransform);
      immersionBar.titleBarMarginTop(titleBar);
    }
    immersionBar.init();
  }

  /**
   * isSetTitleBar chooses titleBar, which pads the view by the status bar height, over
   * titleBarMarginTop, which adds a top margin. isFullTransform skips the background so the title
   * bar keeps its own.
   */
  public static void setupStatusBarFull(ImmersionBar immersionBar, @Nullable View titleBar,
                                        boolean isTransformTitleBarColor, boolean isSetTitleBar, boolean isFullTransform) {
    if (immersionBar == null) {
      return;
    }
    immersionBar.reset()
      .transparentStatusBar()
      .navigationBarColor(R.color.tr_title_bar_color)
      .autoDarkModeEnable(true);
    if (titleBar != null) {
      if (!isFullTransform) {
        setViewBackgroundColor(immersionBar, titleBar,
          R.color.tr_content_text_color, isTransformTitleBarColor);
      }
      if (isSetTitleBar) {
        immersionBar.titleBar(titleBar);
      } else {
        immersionBar.titleBarMarginTop(titleBar);
      }
    }

    immersionBar.init();
  }

  /**
   * 接管状态栏及Title行为
   */
  public static void setupStatusBarTransform(ImmersionBar immersionBar, View titleBar, float rate) {
    // Unlike the setup methods this does not reset, so it adjusts a bar that was already
    // configured; rate is passed straight to statusBarColor as its third argument.
    if (immersionBar != null) {
      immersionBar
        .statusBarColor(R.color.tr_content_text_color, R.color.tr_title_bar_color, rate)
        .addViewSupportTransformColor(titleBar).init();
    }
  }

  /**
   * 接管状态栏行为，Title需要固定
   */
  public static void setupStatusBarColorTransform(ImmersionBar immersionBar, View titleBar, @ColorRes int endColorId, float rate) {
    if (immersionBar != null) {
      immersionBar.statusBarColor(R.color.tr_content_text_color, endColorId, rate)
        .addViewSupportTransformColor(titleBar).init();
    }
  }

  /**
   * Does not call init, so the caller must end the returned chain with init() for the settings to
   * apply.
   */
  public static ImmersionBar setupFullStatusBar(@NonNull ImmersionBar immersionBar) {
    return immersionBar.reset()
      .barColor(R.color.tr_title_bar_color)
      .autoDarkModeEnable(true)
      .fitsSystemWindows(true);
  }

  /**
   * The transform coloring is used only when isTransform is set on Marshmallow or later. Otherwise
   * the color resource is applied as a plain background.
   */
  public static void setViewBackgroundColor(@NonNull ImmersionBar immersionBar, @Nullable View view,
                                            @ColorRes int resId, boolean isTransform) {
    if (view == null) {
      return;
    }
    if (isTransform && PackageUtils.isAndroidMarshmallow()) {
      immersionBar.barColorTransform(resId);
      immersionBar.addViewSupportTransformColor(view);
    } else {
      view.setBackgroundResource(resId);
    }
  }

  /**
   * Callbacks for the three title bar states: transparent, light, and a transition at the given
   * rate.
   */
  public interface ImmersionListener {
      void setTransparentMode(View titleBar);

      void setLightMode(View titleBar);

      void setTransitionMode(View titleBar, float rate);
  }
}
