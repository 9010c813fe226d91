/*
 * Hosts a live list fragment, declared in its layout, below a title bar, and hands that fragment a
 * LiveOperation when one arrives as a parcelable extra. Back presses are held while the fragment
 * reports loading enabled.
 */
package com.bralera.intl.yyn.ui.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.fragment.LiveListFragment;
import com.bralera.intl.yyn.network.model.LiveOperation;
import com.bralera.intl.yyn.ui.BaseActivity;
import com.bralera.intl.yyn.ui.view.TitleBar;

/**
 * 直播分类列表页面
 */
public class LiveFilterListActivity extends BaseActivity {
    @BindView(R.id.live_filter_list_title_bar)
    TitleBar titleBar;
    /**
     * Looked up from the layout in onCreate; it is null if the layout holds no fragment with that
     * id.
     */
    private LiveListFragment listFragment;

    public static void startIntent(Context from) {
        Intent intent = new Intent(from, LiveFilterListActivity.class);
        from.startActivity(intent);
    }

    public static void startIntent(Context from, LiveOperation operation) {
        Intent intent = new Intent(from, LiveFilterListActivity.class);
        intent.putExtra("operation", operation);
        from.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // While the fragment reports loading enabled, the press is consumed and the activity stays
        // open.
        if (listFragment.isLoadingEnabled()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492937);
        ButterKnife.bind(this);
        titleBar.setBackClickListener(this);

        listFragment = (LiveListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_live_list);
        LiveOperation operation = getIntent().getParcelableExtra("operation");
        // The plain startIntent puts no operation in the intent, so setOperation is then skipped.
        if (listFragment != null && operation != null) {
            listFragment.setOperation(operation);
        }
    }
}
