/*
 * Hosts a DestListFragment that fills the whole content area, configured by the page type and
 * title passed through startIntent. Page type 2 gets its own enter and exit animations.
 */
package com.bralera.intl.yyn.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.bralera.intl.yyn.R;

public class DestListActivity extends BaseActivity {

    public static void startIntent(Context context, int pageType, String title) {
        Intent intent = new Intent(context, DestListActivity.class);
        intent.putExtra("param_type", pageType);
        intent.putExtra("param_title", title);
        context.startActivity(intent);
    }

    private int pageType = 0;
    private String title = null;

    @Override
    public void finish() {
        super.finish();
        // The exit animation is set after super.finish so that it replaces the default transition.
        if (pageType == 2) {
            overridePendingTransition(R.anim.alpha_from_0_to_1, R.anim.fade_out);
        }
    }

    @Override
    protected boolean isSlidingPaneEnabled() {
        return false;
    }

    private DestListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dest_list);
        ButterKnife.bind(this);

        if (null != getIntent()) {
            pageType = getIntent().getIntExtra("param_type", 0);
            title = getIntent().getStringExtra("param_title");
        }

        if (pageType == 2) {
            overridePendingTransition(R.anim.push_up_in, R.anim.alpha_from_0_to_1);
        }

        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up rather than added a second time.
        if (savedInstanceState == null) {
            fragment = DestListFragment.Companion.newInstance(pageType, title, true);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitAllowingStateLoss();
        } else {
            fragment = (DestListFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }
}
