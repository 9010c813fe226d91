/*
 * Shows a three-page onboarding pager once per app version, then saves the version code and opens
 * either the privacy screen or the main screen. onCreate inflates every page into pageViews and
 * builds one indicator per layout, and the adapter hands out those cached views. One page-change
 * listener drives the indicator width and color, the content parallax and the bottom background
 * scroll from the same position and offset. The last page's start button and the close button swap
 * through two AnimatorSets built only when that page is instantiated, and setPrimaryItem starts
 * them.
 */
package com.bralera.intl.yyn.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.prefs.PreferenceUtils;
import com.bralera.intl.yyn.manager.StartupManager;
import com.bralera.intl.yyn.ui.view.BounceBackViewPager;
import com.bralera.intl.yyn.ui.view.GuideBottomImageView;
import com.bralera.intl.yyn.utils.PackageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.activity_guide_bottom_bg)
    GuideBottomImageView activityGuideBottomBg;
    @BindView(R.id.imgBtn_close)
    View closeButton;
    @BindView(R.id.ll_guide_indicator)
    LinearLayout mIndicatorLL;
    @BindView(R.id.vp_guide_content)
    BounceBackViewPager mViewPager;
    TextView startButton;
    /**
     * Set in onCreate and never cleared here; being static, it stays true for the rest of the
     * process.
     */
    public static boolean IS_SHOWED = false;
    /**
     * Last absolute pixel offset given to the bottom background, so scrollBottomBackground can
     * scroll by the difference only.
     */
    private int scrollOffset = 0;
    private int largeIndicatorWidth;
    private int smallIndicatorWidth;
    /**
     * Filled once in initView in pageLayoutIds order; the adapter's page count and the number of
     * indicators both follow these lists.
     */
    private List<View> pageViews = new ArrayList<>();
    private List<Integer> pageLayoutIds =
        Arrays.asList(R.layout.page_guide_main, R.layout.page_guide_second, R.layout.page_guide_third);
    private AnimatorSet closeButtonFadeSet;
    private AnimatorSet textTransitionSet;

    /**
     * A missing key reads as 0, so a fresh install differs from any nonzero version code and
     * returns true. goToNextScreen stores the current code, so the guide shows again after any
     * version change, up or down.
     */
    public static boolean needToStart(Context context) {
        int versionCode = PackageUtils.getVersionCode(context);
        int oldVresionCode = PreferenceUtils.getInt2("sp_common_system", "key_first_open_app", 0);
        //判断当前版本号是否与保存的版本号一致
        return oldVresionCode != versionCode;
    }

    public static void startActivity(Context context, Intent oldIntent) {
        Intent intent = new Intent(context, GuideActivity.class);
        // Carries the incoming data URI along so goToNextScreen can hand it on through
        // getIntent().
        if (oldIntent != null && oldIntent.getData() != null) {
            intent.setData(oldIntent.getData());
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        IS_SHOWED = true;
        initView();
        setupPager();
        initListener();
    }

    /**
     * 5秒后重新请求一次布局
     */
    @Override
    protected void onResume() {
        super.onResume();
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewPager.requestLayout();
            }
        }, 5000);
    }

    /**
     * The version is saved before navigating, so needToStart returns false on the next launch;
     * finish removes the guide from the back stack.
     */
    private void goToNextScreen() {
        PreferenceUtils.putInt("sp_common_system", "key_first_open_app",
            PackageUtils.getVersionCode(this));

        if (StartupManager.isPrivacyPolicyUpdated()) {
            YynPrivacyActivity.startIntent(this, getIntent());
        } else {
            MainActivity.startActivity(this, getIntent());
        }
        finish();
    }

    private void setupPager() {
        GruideAdapter mAdapter = new GruideAdapter();
        mViewPager.setAdapter(mAdapter);
        // With the limit equal to the count (three), every page stays instantiated and attached.
        // This means the last page's button and the animator sets exist early, and getChildAt can
        // reach the neighbouring page during scrolling.
        mViewPager.setOffscreenPageLimit(mAdapter.getCount());
    }

    /**
     * Needs startButton already assigned in instantiateItem. The start button's visibility is
     * switched on when the set starts and the close button's is switched off when it ends, so
     * neither hidden button takes clicks.
     */
    private void setupButtonAnimations() {
        ObjectAnimator closeButtonFadeOutAnimator = ObjectAnimator.ofFloat(closeButton, "alpha", 1, 0);
        ObjectAnimator startButtonFadeInAnimator = ObjectAnimator.ofFloat(startButton, "alpha", 0, 1);
        ObjectAnimator startButtonTranslationY2Animator = ObjectAnimator.ofFloat(startButton, "translationY", 20, 0);

        textTransitionSet = new AnimatorSet();
        textTransitionSet.playTogether(startButtonTranslationY2Animator, closeButtonFadeOutAnimator, startButtonFadeInAnimator);
        textTransitionSet.setDuration(300);
        textTransitionSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                closeButton.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                startButton.setVisibility(View.VISIBLE);
            }
        });

        // The reverse path only fades the close button in; the start button is hidden at once,
        // without a fade-out.
        ObjectAnimator closeButtonFadeInAnimator = ObjectAnimator.ofFloat(closeButton, "alpha", 0, 1);
        closeButtonFadeSet = new AnimatorSet();
        closeButtonFadeSet.play(closeButtonFadeInAnimator);
        closeButtonFadeSet.setDuration(300);
        closeButtonFadeSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                closeButton.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void initListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                goToNextScreen();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

                // The last page has no following page or indicator to blend toward, so only the
                // background is moved there.
                if (positionOffset >= 0 && position != mViewPager.getAdapter().getCount() - 1) {
                    updateIndicators(position, positionOffset);
                    applyPageTranslation(position, positionOffset);
                }

                // This runs for every position, including the last one, so the background follows
                // the finger all the way.
                scrollBottomBackground(position, positionOffsetPixels);
            }
        });
    }

    private void initView() {
        //构造要显示的View列表
        for (int layoutId : pageLayoutIds) {
            // attachToRoot is false because instantiateItem adds each view to the container
            // itself.
            pageViews.add(LayoutInflater.from(this).inflate(layoutId, mViewPager, false));
        }

        //构造页面指示器
        smallIndicatorWidth = dpToPx(3); //默认小点宽度
        largeIndicatorWidth = dpToPx(15); //滑到此页时的长条宽度
        int indicatorHeight = dpToPx(3); //小点和长条的高度
        int indicatorMargin = dpToPx(3); //小点的左边距

        // The first indicator starts long and at the selected color (ratio 0); the rest start
        // short and gray (ratio 1).
        for (int i = 0; i < pageLayoutIds.size(); i++) {
            View item = new View(this);
            item.setBackgroundResource(R.drawable.shape_guide_indicator);

            LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(i == 0 ? largeIndicatorWidth : smallIndicatorWidth, indicatorHeight);
            lp.setMargins(i == 0 ? 0 : indicatorMargin, 0, 0, 0); //第一个页面的小点是长条
            item.setLayoutParams(lp);
            // SRC mode replaces the shape's own color with the computed tint.
            item.getBackground().setColorFilter(indicatorColor(i == 0 ? 0f : 1f), PorterDuff.Mode.SRC);
            mIndicatorLL.addView(item);
        }
    }

    /*
     * 处理页面滑动时采用的特殊动画:前一页面滑出去的同时后一页面从另一边露出
     */
    private void applyPageTranslation(int position, float positionOffset) {
        //当前页面内容滑走
        View v1 = mViewPager.getChildAt(position);
        if (v1 != null) {
            View imageView = v1.findViewById(R.id.content);
            // The outgoing content drifts left as the offset grows. At offset 0.5, both pages sit
            // half the translation away from rest, and the incoming page reaches 0 when the offset
            // reaches 1.
            imageView.setTranslationX(-positionOffset * mViewPager.getDefaultOverscrollTranslation());
        }

        //即将滑入页面的动画
        View v2 = mViewPager.getChildAt(position + 1);
        if (v2 != null) {
            View imageView = v2.findViewById(R.id.content);
            imageView.setTranslationX((1 - positionOffset) * mViewPager.getDefaultOverscrollTranslation());
        }
    }

    /*
     * 滑动底部背景
     */
    private void scrollBottomBackground(int position, int positionOffsetPixels) {
        // Screen width is used as the page width. For example, with width 1080, position 1 and 270
        // pixels, the offset is 1350; if the last value was 1080, the background scrolls by 270.
        int offset = getResources().getDisplayMetrics().widthPixels * position + positionOffsetPixels;
        activityGuideBottomBg.scrollBy(offset - scrollOffset, 0);
        scrollOffset = offset;
    }

    /*
     * 页面指示器的长度、颜色动画
     */
    private void updateIndicators(int position, float positionOffset) {
        View item = mIndicatorLL.getChildAt(position);
        if (item != null) {
            ViewGroup.LayoutParams lp = item.getLayoutParams();
            // Width shrinks from large to small as the offset goes from 0 to 1. At density 1 and
            // offset 0.25: 3 + 12 * 0.75 = 12 px, while the next indicator gets 3 + 12 * 0.25 = 6
            // px.
            lp.width = smallIndicatorWidth + (int) ((largeIndicatorWidth - smallIndicatorWidth) * (1 - positionOffset));
            item.getBackground().setColorFilter(indicatorColor(positionOffset), PorterDuff.Mode.SRC);
            item.setLayoutParams(lp);
        }

        View item2 = mIndicatorLL.getChildAt(position + 1);
        if (item2 != null) {
            ViewGroup.LayoutParams lp = item2.getLayoutParams();
            lp.width = smallIndicatorWidth + (int) ((largeIndicatorWidth - smallIndicatorWidth) * positionOffset);
            // The color blends the other way, so the next dot moves toward the selected color as
            // this one fades to gray.
            item2.getBackground().setColorFilter(indicatorColor(1 - positionOffset), PorterDuff.Mode.SRC);
            item2.setLayoutParams(lp);
        }
    }

    /*
     * 指示器颜色取色公式，ratio为0时是选中色，ratio为1时是灰色
     */
    private int indicatorColor(float ratio) {
        // Linear blend: ratio 0 gives (54,179,116), ratio 1 gives (216,216,216), and ratio 0.5
        // gives (135,197,166) after truncation.
        int r = (int) (54 + 162 * ratio);
        int g = (int) (179 + 37 * ratio);
        int b = (int) (116 + 100 * ratio);
        return Color.rgb(r, g, b);
    }

    /*
     * dp转px
     */
    private int dpToPx(float dp) {
        // The cast truncates; for example, 3 dp at density 2.625 is 7.875, which becomes 7 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected ImmersionBar createImmersionBar(@NonNull ImmersionBar immersionBar) {
        // Resets any inherited bar settings, then hides both the status bar and the navigation bar
        // for a full-screen guide.
        return immersionBar.reset().hideBar(BarHide.FLAG_HIDE_BAR);
    }

    /**
     * The adapter serves the cached pageViews. instantiateItem returns the view itself as the key,
     * so isViewFromObject compares by identity.
     */
    private class GruideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = pageViews.get(position);

            // The animation is posted so it runs after the view has been attached. The keyframes
            // ox+20, -40, 10, 0 over 500 ms make the image fly in from the right, overshoot, and
            // settle.
            if (position == 0) { //第一页图片从右向左飞入时的动画
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        View pageContentImg = view.findViewById(R.id.content);
                        int ox = dpToPx(43);
                        ObjectAnimator imageFlyInAnimator = ObjectAnimator.ofFloat(pageContentImg, "translationX", ox + 20, -40, 10, 0);
                        imageFlyInAnimator.setDuration(500);
                        imageFlyInAnimator.start();
                    }
                });
            } else if (position == getCount() - 1) { // 最后一页
                // startButton is assigned only here, which is why setupButtonAnimations is called
                // after it.
                startButton = view.findViewById(R.id.button_start);
                startButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        goToNextScreen();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                setupButtonAnimations();
            }

            container.addView(view);
            return view;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);

            // setPrimaryItem is called repeatedly as layout passes run. The isStarted and isShown
            // checks keep each set from restarting while it runs or once its target button is
            // already visible.
            if (position == getCount() - 1) {
                if (!textTransitionSet.isStarted() && !startButton.isShown()) {
                    textTransitionSet.start();
                }
            } else {
                if (!closeButton.isShown() && !closeButtonFadeSet.isStarted()) {
                    closeButtonFadeSet.start();
                }
            }
        }
    }
}
