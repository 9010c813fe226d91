/*
 * Base screen for the app's activities that adds a shared status bar setup, a static set of live
 * activities, a fixed font scale and guarded state saving. onCreate adds the activity to the set,
 * unless shouldTrackActivity says no, and builds the ImmersionBar when shouldInitOnCreate allows
 * it; onDestroy removes the activity again. Subclasses change this by overriding the should...
 * hooks and isSlidingPaneEnabled. With sliding enabled, setContentView nests the layout in a swipe
 * pane, and opening that pane fully finishes the activity.
 */
package com.bralera.intl.yyn.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.ui.view.CustomSlidingPaneLayout;
import com.bralera.intl.yyn.utils.ActivityLifecycleHelper;
import com.bralera.intl.yyn.utils.ImmersionBarUtils;

import logging.core.Logger;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public class BaseActivity extends FragmentActivity {
    public ImmersionBar mImmersionBar = null;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Holds each tracked activity from onCreate to onDestroy. As a HashSet, finishAll visits the
     * activities in no fixed order, and adding the same activity twice keeps one entry.
     */
    private static Set<BaseActivity> activityStack =
            new HashSet<BaseActivity>();

    private CustomSlidingPaneLayout slidingPaneLayout;

    public static void finishAll() {
        for (BaseActivity activity : activityStack) {
            activity.finish();
        }
    }

    /***
     * 是否调用 init() 初始化 ImmersionBar
     *
     * @return 默认返回true
     */
    protected boolean shouldInitImmersionBar() {
        return true;
    }

    /**
     * 沉浸式状态栏初始化
     */
    protected void initImmersionBar() {
        // createImmersionBar is called only for its effect on the bar, and its return value is not
        // used. init runs only when shouldInitImmersionBar returns true, and mImmersionBar stays
        // null until this method has run.
        mImmersionBar = ImmersionBar.with(this);
        createImmersionBar(mImmersionBar);
        if (shouldInitImmersionBar()) {
            mImmersionBar.init();
        }
    }

    protected ImmersionBar createImmersionBar(ImmersionBar immersionBar) {
        return ImmersionBarUtils.setupFullStatusBar(immersionBar);
    }

    public Activity getActivity() {
        return this;
    }

    protected boolean shouldTrackActivity() {
        return true;
    }

    protected boolean shouldInitOnCreate() {
        return true;
    }

    @Override
    public Resources getResources(){
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // A scale of exactly 1 is returned unchanged. Any other value, for example 1.3 from the
        // system font setting, is replaced with 1 in place on the shared Resources, so sp text
        // sizes do not follow the system setting.
        if (configuration.fontScale == 1) {
            return resources;
        }

        // 避免字体随系统配置变化
        configuration = new Configuration();
        configuration.fontScale = 1;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracking happens before the intent check, so an activity finished here for a null intent
        // is still removed from the set in onDestroy.
        if (shouldTrackActivity()) {
            activityStack.add(this);
        }
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        if (shouldInitOnCreate()) {
            initImmersionBar();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shouldTrackActivity()) {
            activityStack.remove(this);
        }

        ActivityLifecycleHelper.fixInputMethodLeak(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // A failure during restore is logged and not rethrown, so the activity keeps running.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception exception) {
            Logger.error(exception);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            // Measures the bundle by writing it into a Parcel. Above 500 * 1024 = 512000 bytes,
            // the bundle is emptied before saving, so nothing is saved rather than an oversized
            // bundle.
            if (Build.VERSION.SDK_INT >= 24) {
                Parcel parcel = Parcel.obtain();
                parcel.writeValue(outState);
                byte[] bytes = parcel.marshall();
                parcel.recycle();
                // 状态数据过大时清空
                if (bytes.length > 500 * 1024) {
                    outState.clear();
                }
            }
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResId) {
        try {
            // Sliding stays off unless a subclass overrides isSlidingPaneEnabled. Any exception in
            // either branch is logged and finishes the activity.
            if (isSlidingPaneEnabled()) {
                super.setContentView(R.layout.activity_base);

                slidingPaneLayout = (CustomSlidingPaneLayout) findViewById(R.id.sliding_pane_root);

                // 通过反射把 mOverhangSize 置为 0
                try {
                    Field field = SlidingPaneLayout.class.getDeclaredField("mOverhangSize");
                    field.setAccessible(true);
                    // Sets the pane's private overhang to 0. If the field cannot be found or set,
                    // the pane keeps its default and setup continues.
                    field.set(slidingPaneLayout, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                slidingPaneLayout.setSliderFadeColor(ContextCompat.getColor(this, android.R.color.transparent));
                // The subclass layout is inflated as the sliding panel inside the base layout's
                // pane, next to the slide_shadow view found below.
                View.inflate(this, layoutResId, slidingPaneLayout);
                final View shadowView = findViewById(R.id.slide_shadow);
                slidingPaneLayout.setPanelSlideListener(new SlidingPaneLayout.PanelSlideListener() {
                    @Override
                    public void onPanelSlide(@NonNull View panel, float slideOffset) {
                        // The shadow fades as the panel opens: an offset of 0.25 gives alpha 0.75,
                        // and a fully open panel gives 0.
                        shadowView.setAlpha((float) (1 - slideOffset));
                    }

                    @Override
                    public void onPanelOpened(@NonNull View panel) {
                        // Swiping the panel fully open acts as going back.
                        BaseActivity.this.finish();
                    }

                    @Override
                    public void onPanelClosed(@NonNull View panel) {

                    }
                });
            } else {
                super.setContentView(layoutResId);
            }
        } catch (Exception resources) {
            Logger.error(resources);

            finish();
        }
    }

    protected boolean isSlidingPaneEnabled() {
        return false;
    }

    /**
     * These helpers pass mImmersionBar as it is, so before initImmersionBar has run they receive
     * null.
     */
    public synchronized void setWhiteImmersionBar(@Nullable View top) {
        ImmersionBarUtils.setupColorStatusBar(mImmersionBar, top);
    }

    public synchronized void setWhiteImmersionBar() {
        ImmersionBarUtils.setupDefaultStatusBar(mImmersionBar);
    }

    public synchronized void setTransitionImmersionBar(View top, float factor) {
        ImmersionBarUtils.setupStatusBarTransform(mImmersionBar, top, factor);
    }

    public synchronized void setTransparentImmersionBar(@Nullable View top) {
        ImmersionBarUtils.setupStatusBar(mImmersionBar, top);
    }
}
