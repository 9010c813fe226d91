package com.bralera.intl.yyn.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.listener2.DebouncedClickListener;
import com.bralera.intl.yyn.manager.UploadLogManager;
import com.bralera.intl.yyn.manager.StartupManager;
import com.bralera.intl.yyn.network.model.PageStart;
import com.bralera.intl.yyn.ui.WebView.BaseWebViewActivity;
import com.bralera.intl.yyn.ui.view.TitleBar;

/**
 * @description:关于界面
 */
public class AboutActivity extends BaseActivity {
    @BindView(R.id.activity_about_title_bar)
    TitleBar mActivityAboutTitleBar;
    @BindView(R.id.activity_about_version)
    TextView mActivityAboutVersion;
    @BindView(R.id.tv_go_yunnan)
    TextView tvGoYunnan;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_copyright)
    TextView tvCopyright;

    /**
     * A plain intent with no extras is all this screen needs.
     */
    public static void startIntent(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        ButterKnife.bind(this);

        // The version shown is a fixed string, not read from the installed package.
        mActivityAboutVersion.setText(String.format("v %s", "1.9.0.500"));
        // The activity itself is handed to the title bar as its back listener.
        mActivityAboutTitleBar.setBackClickListener(this);

        tvCopyright.setOnClickListener(new DebouncedClickListener(3) {
            @Override
            public void onMultiClick(View v) {
                UploadLogManager.INSTANCE.sendUploadLog();
            }
        });

        tvGoYunnan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseWebViewActivity.startIntent(AboutActivity.this, getNoticeUrl());
            }
        });

        // The terms link is wired only when startup data and its privacy policy exist; otherwise
        // tapping the text does nothing. The data is read once here, so data that arrives later is
        // not picked up while this screen lives.
        PageStart.PageStartData pageStartData = StartupManager.pageStartData;
        if (pageStartData != null && pageStartData.getPrivacyPolicy() != null) {
            tvService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseWebViewActivity.startIntent(AboutActivity.this, pageStartData.getPrivacyPolicy().getServiceUrl(), getString(R.string.about_service_terms));
                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private String getNoticeUrl() {
        return "https://static.travelguide.example/app/about.html#/about/noticeEn";
    }
}
