/*
 * Hosts the app's five main tabs in a ViewPager kept in step with a bottom NavigationBar, and
 * handles launching, deep links, the privacy-policy prompt and a one-time ad screen. onCreate
 * binds the views, attaches the audio control bar and checks the policy. It then builds the pager
 * before initData selects the tab from the intent, an order restoreSelectedTab needs because it
 * calls the adapter. The inner adapter shares lastPosition and currentPage with the activity, and
 * both tab taps and settled swipes update lastPosition so the bar and pager stay aligned.
 */
package com.bralera.intl.yyn.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.audio.AudioPlayerManager;
import com.bralera.intl.yyn.fragment.BaseFragment;
import com.bralera.intl.yyn.fragment.HomeFragment;
import com.bralera.intl.yyn.fragment.MineFragment;
import com.bralera.intl.yyn.fragment.YynWebViewFragment;
import com.bralera.intl.yyn.manager.DeepLinkRouter;
import com.bralera.intl.yyn.manager.StarterManager;
import com.bralera.intl.yyn.manager.StartupManager;
import com.bralera.intl.yyn.network.model.PageStart;
import com.bralera.intl.yyn.prefs.PreferenceUtils;
import com.bralera.intl.yyn.system.TravelApplication;
import com.bralera.intl.yyn.ui.destination.fragment.DestinationHomeFragment;
import com.bralera.intl.yyn.ui.mapguide.activity.MainGuideFragment;
import com.bralera.intl.yyn.ui.view.NavigationBar;
import com.bralera.intl.yyn.ui.view.dialog.PrivacyPolicyDialog;
import com.bralera.intl.yyn.utils.AppExitHelper;
import com.bralera.intl.yyn.utils.CodeUtil;
import com.bralera.intl.yyn.utils.IntentUtils;
import com.bralera.intl.yyn.utils.KingCardManager;
import com.bralera.intl.yyn.video.util.MediaHelper;

import logging.core.Logger;

public class MainActivity extends BaseActivity {
    @BindView(R.id.navigation_bar)
    NavigationBar mNavigationBar;

    @BindView(R.id.main_view_pager)
    ViewPager mViewPager;
    private MainPagerAdapter pagerAdapter;
    /**
     * Index of the tab last shown; written by tab taps, settled swipes and restored state, and
     * saved under KEY_LAST_POS.
     */
    private int lastPosition;
    /**
     * Page told about visibility changes in onPageSelected and checked by onBackPressed; null when
     * the selected page is not a BaseFragment.
     */
    private BaseFragment currentPage;
    /**
     * Whether the ad screen was already launched; it is carried across recreation in the saved
     * state.
     */
    private boolean adShown = false;

    /**
     * True when the activity was created through startIntent; onResume then skips the ad.
     */
    private boolean fromOutStart = false;

    public static final String PARAM_OUT_START = "param_out_start";

    public static final String PARAM_CURRENT_PAGE_INDEX = "current_page_index";

    public static final String KEY_LAST_POS = "last_pos";

    /**
     * Selects the tab given by the page index extra of the intent.
     */
    private void restoreSelectedTab() {
        // A missing extra selects tab 0; since lastPosition starts at 0, onTabSelected then
        // returns without moving the pager.
        int pageIndex = IntentUtils.getIntValue(getIntent().getExtras(), MainActivity.PARAM_CURRENT_PAGE_INDEX, 0);
        mNavigationBar.setSelectedStatus(pageIndex);
        pagerAdapter.onTabSelected(pageIndex);
    }

    private void checkPrivacyPolicy(){
        // Shows the policy dialog when the loaded policy has a version that differs from the one
        // last accepted; there is no dialog when the policy or its version is null.
        String prpVer = PreferenceUtils.getString("sp_home", "key_last_privacy_policy_version", "");
        PageStart.PrivacyPolicy prp = StartupManager.loadPrivacyPolicy();
        if(prp != null && prp.getVersionInfo() != null && !prp.getVersionInfo().equals(prpVer)){//未同意
            PrivacyPolicyDialog dialog = PrivacyPolicyDialog.Companion.newInstance(prp.getServiceContext(),prp.getServiceUrl(),prp.getPrivacyUrl());
            dialog.setClickListener(new PrivacyPolicyDialog.BtClickListener() {
                @Override
                public void onDisagree() {
                    // Declining ends the whole process; accepting stores the version, so the
                    // dialog comes back only when a different version is loaded.
                    System.exit(0);
                }

                @Override
                public void onAgree() {
                    PreferenceUtils.putString("sp_home", "key_last_privacy_policy_version",prp.getVersionInfo());
                }
            });
            dialog.showWithoutTag(getSupportFragmentManager());
        }

    }

    private void initData() {
        restoreSelectedTab();
        // Only the creating intent sets this; onNewIntent does not update it.
        fromOutStart = IntentUtils.getBooleanExtra(getIntent(), PARAM_OUT_START, false);
        DeepLinkRouter.routeIntent(this, getIntent());
    }

    private void initView() {
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), mViewPager, mNavigationBar);
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 5 covers all four neighbours of any of the five pages, so the pager keeps
        // every tab's fragment instead of destroying off-screen ones.
        mViewPager.setOffscreenPageLimit(5);
    }

    /**
     * Sends the user through the guide screen first when it has not been shown and is needed.
     * Otherwise it brings MainActivity forward with CLEAR_TOP, passing on only the data URI of the
     * given intent and not its extras.
     */
    public static void startActivity(Context context, @Nullable Intent intent) {
        if (!GuideActivity.IS_SHOWED && GuideActivity.needToStart(context)) {
            GuideActivity.startActivity(context, intent);
        } else {
            Intent newIntent = new Intent(context, MainActivity.class);
            if (intent != null && intent.getData() != null) {
                newIntent.setData(intent.getData());
            }
            newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(newIntent);
        }
    }

    public static void startActivityAndInitThirdSDK(Context context, @Nullable Intent intent) {
        // Third-party SDKs are initialised with the application instance before the same launch
        // logic runs.
        StarterManager.INSTANCE.initThirdSdk(TravelApplication.getInstance());
        startActivity(context, intent);
    }

    @Override
    protected boolean shouldInitOnCreate() {
        return false;
    }

    /**
     * Copies all extras, so a current_page_index extra picks the tab, and sets PARAM_OUT_START so
     * the ad screen is not shown.
     */
    public static void startIntent(Context context, Bundle extras) {
        Intent intent = new Intent(context, MainActivity.class);

        if (extras != null) {
            intent.putExtras(extras);
        }

        intent.putExtra(PARAM_OUT_START, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Uses the same animation for leaving as onCreate uses for entering.
        overridePendingTransition(R.anim.pull_in_from_left_short, R.anim.pull_in_from_left_short);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored entirely while the current page reports lazy loading enabled; otherwise
        // the media helper may consume it before the exit handling runs.
        if (currentPage != null && currentPage.isLazyLoadEnabled()) {
            return;
        }
        if (MediaHelper.INSTANCE.onBackPressed()) {
            return;
        }
        AppExitHelper.handleBackExit(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.pull_in_from_left_short, R.anim.pull_in_from_left_short);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The audio control view is placed using the height of the bottom navigation.
        int controlViewHeight = CodeUtil.getDimenPixelSize(R.dimen.bottom_navigation_height);
        AudioPlayerManager.getInstance().addControlView(this, controlViewHeight);
        checkPrivacyPolicy();

        //激活电话卡
        KingCardManager.INSTANCE.initKingCard();
        //初始化view
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaHelper.INSTANCE.onDestory();
    }

    @Override
    protected boolean isSlidingPaneEnabled() {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        try {
            super.onNewIntent(intent);
            // The intent is stored first so restoreSelectedTab reads the new extras; any failure
            // while switching tabs or routing is logged instead of thrown.
            setIntent(intent);
            restoreSelectedTab();
            DeepLinkRouter.routeIntent(this, intent);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the highlighted tab and the ad flag, so a recreated activity does not launch
        // the ad screen again.
        if (savedInstanceState != null) {
            lastPosition = savedInstanceState.getInt(KEY_LAST_POS);
            mNavigationBar.setSelectedStatus(lastPosition);
            adShown = savedInstanceState.getBoolean("key_is_ad_activity_runned");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad screen opens at most once, and is skipped for startIntent launches and when the
        // guide screen was shown.
        if (fromOutStart) {
            return;
        }
        if (!adShown && !GuideActivity.IS_SHOWED) {
            AdActivity.startIntent(this);
            adShown = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt(KEY_LAST_POS, lastPosition);
            outState.putBoolean("key_is_ad_activity_runned", adShown);
        }
    }

    public void showTravelLinePage() {
        // Index 2 is the MainGuideFragment tab.
        mNavigationBar.setSelectedStatus(2);
        pagerAdapter.onTabSelected(2);
    }

    /**
     * Adapter for the five tabs that also listens to both the bar and the pager; its constructor
     * registers itself on each, so creating it does all the wiring.
     */
    private class MainPagerAdapter extends FragmentStatePagerAdapter
        implements NavigationBar.OnNavigationListener, ViewPager.OnPageChangeListener {

        private ViewPager viewPager;

        private NavigationBar navigationBar;

        /**
         * Fragments created by getItem, keyed by position, so onPageSelected can find the selected
         * page; entries are removed when the pager destroys them.
         */
        SparseArray<Fragment> fragments = new SparseArray<>();

        MainPagerAdapter(FragmentManager fm, ViewPager viewPager, NavigationBar navigationBar) {
            super(fm);
            this.viewPager = viewPager;
            this.navigationBar = navigationBar;
            this.navigationBar.setOnNavigationListener(this);
            this.viewPager.addOnPageChangeListener(this);
        }

        @Override
        public void onTabSelected(int position) {
            // Repeated taps on the current tab do nothing; lastPosition is set before the jump, so
            // the idle check in onPageScrollStateChanged finds nothing to sync.
            if (lastPosition == position) {
                return;
            }
            lastPosition = position;
            viewPager.setCurrentItem(position, false);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            fragments.remove(position);
            super.destroyItem(container, position, object);
        }


        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = Fragment.instantiate(MainActivity.this, HomeFragment.class.getName(), null);
                    break;
                case 1:
                    fragment = Fragment.instantiate(MainActivity.this, DestinationHomeFragment.class.getName(), null);
                    break;
                case 2:
                    // This tab is created through the fragment manager's FragmentFactory; the
                    // others use Fragment.instantiate, and tab 3 gets a web URL argument.
                    fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), MainGuideFragment.class.getName());
                    break;
                case 3:
                    Bundle bundle = new Bundle();
                    bundle.putString("web_view_load_url", "https://static.tourguide.example/en/app/destination.html#/explore");
                    fragment = Fragment.instantiate(MainActivity.this, YynWebViewFragment.class.getName(), bundle);
                    break;
                case 4:
                    fragment = Fragment.instantiate(MainActivity.this, MineFragment.class.getName(), null);
                    break;
                // Positions outside 0 to 4 store and return null; getCount keeps the pager within
                // that range.
                default:
                    break;
            }
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return 5;
        }


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Syncs the bar after a swipe settles: with lastPosition 1, a swipe to page 2 makes
            // the bar select 2 at idle, and lastPosition becomes 2.
            if (state == ViewPager.SCROLL_STATE_IDLE && lastPosition != viewPager.getCurrentItem()) {
                int currentItem = viewPager.getCurrentItem();
                mNavigationBar.setSelectedStatus(currentItem);
                lastPosition = currentItem;
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Once currentPage is set, later selections move it to the newly selected tab and
            // notify that page.
            Fragment selected = fragments.get(position);
            if (currentPage != null) {
                currentPage = selected instanceof BaseFragment ? (BaseFragment) selected : null;
                if (currentPage != null) {
                    currentPage.onVisibleChanged();
                }
            } else {
                // Before currentPage is first set, the page gets onFirstVisible instead of
                // onVisibleChanged; a page not yet created by getItem is missing from the map and
                // leaves currentPage null.
                Fragment fragment = fragments.get(position);
                if (fragment instanceof BaseFragment) {
                    BaseFragment baseFragment = (BaseFragment) fragments.get(position);
                    if (baseFragment != null) {
                        currentPage = baseFragment;
                        baseFragment.onFirstVisible();
                    }
                } else {
                    currentPage = null;
                }

            }
        }
    }

}
