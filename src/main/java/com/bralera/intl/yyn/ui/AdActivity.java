/*
 * Shows a full-screen splash image, either a banner or an ad, for up to three seconds. startIntent
 * reads the splash banner from StartupManager and picks the image and link, using the ad's own
 * when the banner is an ad. It passes these as extras together with the title and a type marker.
 * onCreate reads them back, shows the image, adds an ad label for ads and schedules its own
 * finish. Tapping the image routes its link, and the skip text closes the screen at once.
 */
package com.bralera.intl.yyn.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.manager.EventAdReportManager;
import com.bralera.intl.yyn.manager.StartupManager;
import com.bralera.intl.yyn.manager.DeepLinkRouter;
import com.bralera.intl.yyn.network.model.AdDateEntry;
import com.bralera.intl.yyn.network.model.PageStart;
import com.bralera.intl.yyn.ui.view.AsyncImageView;
import com.bralera.intl.yyn.utils.CodeUtil;
import com.bralera.intl.yyn.utils.IntentUtils;

public class AdActivity extends BaseActivity {

    @BindView(R.id.activity_ad_img)
    AsyncImageView mActivityAdImg;
    @BindView(R.id.activity_ad_skip)
    AppCompatTextView mActivityAdSkip;
    @BindView(R.id.activity_ad_tv)
    TextView mAdTv;

    private String adUrl;
    private boolean isAd = false;

    public static void startIntent(Context context) {
        // Nothing starts when no banner is stored.
        PageStart.BannerBean bannerBean = StartupManager.loadSplashBanner();

        if (bannerBean == null) return;
        String img_url = bannerBean.getPic();
        String ad_url = bannerBean.getUrl();
        // For ads, the image and link come from the ad data and replace the banner's own pic and
        // url.
        if (bannerBean.isAdd()) {
            AdDateEntry adDateEntry = bannerBean.getAd_data();
            img_url = adDateEntry.getImgUrl();
            ad_url = adDateEntry.getLink();
        }

        // The screen is not opened when the image address is blank or only whitespace.
        if (TextUtils.isEmpty(img_url.trim())) return;

        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra("param_img_url", img_url);
        intent.putExtra("param_ad_url", ad_url);
        intent.putExtra("param_title", bannerBean.getTitle());
        // The type extra carries "ad" only for ads, and onCreate compares against the same
        // literal.
        intent.putExtra("param_type", bannerBean.isAdd() ? "ad" : "");
        context.startActivity(intent);
    }

    @Override
    protected boolean isSlidingPaneEnabled() {
        return false;
    }

    @Override
    protected ImmersionBar createImmersionBar(ImmersionBar immersionBar) {
        // Resets the bar settings and hides the system bars so the image fills the screen.
        return immersionBar.reset().hideBar(BarHide.FLAG_HIDE_BAR);
    }

    @Override
    public void finish() {
        // Every close, whether by timer, skip or tap, ends without an exit animation.
        super.finish();
        overridePendingTransition(R.anim.activity_no_anim, R.anim.activity_no_anim);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_ad_enter, R.anim.activity_ad);
        setContentView(R.layout.activity_ad);
        ButterKnife.bind(this);

        String img_url = IntentUtils.getStringValue(getIntent().getExtras(), "param_img_url");
        adUrl = IntentUtils.getStringValue(getIntent().getExtras(), "param_ad_url");
        String title = IntentUtils.getStringValue(getIntent().getExtras(), "param_title");
        mActivityAdImg.setUrl(img_url, R.color.c_3e414e);

        String type = IntentUtils.getStringValue(getIntent().getExtras(), "param_type");
        // isAd is true only when the type extra is exactly "ad".
        isAd = (!TextUtils.isEmpty(type) && "ad".equals(type)) ? true : false;
        if (isAd) {
            mAdTv.setVisibility(View.VISIBLE);
            mAdTv.setText(R.string.ad_warning);
        }
        // After 3000 ms the screen closes itself unless it is already finishing, for example after
        // a skip or a tap.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    finish();
                }
            }
        }, 3000);

        // Widens the skip text's tap area by the same amount on all four sides, so it is easier to
        // hit than its visible size.
        CodeUtil.expandTouchArea(mActivityAdSkip, 100, 100, 100, 100);
    }

    @OnClick({R.id.activity_ad_img, R.id.activity_ad_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_ad_img:
                // An empty link makes a tap do nothing. For a non-ad, the click is reported and
                // the screen closes. For an ad, the method returns right after routing, so the
                // screen stays open until the timer or a skip closes it.
                if (!TextUtils.isEmpty(adUrl)) {
                    DeepLinkRouter.routeUrl(this, adUrl);
                    if (isAd) {
                        return;
                    } else {
                        EventAdReportManager.Companion.reportClick(adUrl);
                        finish();
                    }
                }
                break;
            case R.id.activity_ad_skip:
                // 跳过
                finish();
                break;
            default:
                break;
        }
    }
}
