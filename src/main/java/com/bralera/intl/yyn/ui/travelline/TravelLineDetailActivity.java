/*
 * Opens a screen that shows one travel-line page inside a web-view fragment. Callers go through
 * startIntent, which packs the URL and a ref tag into the Intent. onCreate then reads the URL back
 * and passes it to a newly added YynWebViewFragment. The fragment is created only on a fresh
 * start, so after recreation the fragment restored by the fragment manager is kept instead of a
 * second one being stacked.
 */
package com.bralera.intl.yyn.ui.travelline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.fragment.YynWebViewFragment;
import com.bralera.intl.yyn.ui.BaseActivity;
import com.bralera.intl.yyn.utils.DimensionUtil;
import com.bralera.intl.yyn.utils.IntentUtils;
import com.bralera.intl.yyn.utils.StringUtils;

public class TravelLineDetailActivity extends BaseActivity {

    public TravelLineDetailActivity() {
        DimensionUtil.dpToPx(50.0F);
    }

    /**
     * Same as the three-argument form with an empty ref tag.
     */
    public static void startIntent(Context context, final String zLineUrl) {
        startIntent(context, zLineUrl, "");
    }

    /**
     * Does nothing when there is no context or the URL is null or empty, so no screen opens with
     * nothing to load; the extra keys must match the ones onCreate reads.
     */
    public static void startIntent(Context context, final String zLineUrl, String refTag) {
        if (context == null || StringUtils.isEmpty(zLineUrl)) {
            return;
        }

        final Intent intent = new Intent(context, TravelLineDetailActivity.class);
        intent.putExtra("travel_line_url", zLineUrl);
        intent.putExtra("ref", refTag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_line_detail);
        ButterKnife.bind(this);

        // A non-null state means the activity is being recreated and the fragment in the container
        // has already been restored; adding it again would put two web views in the same
        // container.
        if (savedInstanceState == null) {
            // Falls back to an empty string when the extra is absent; the ref extra is not read in
            // this method.
            String zLineUrl = IntentUtils.getStringExtra(getIntent(), "travel_line_url", "");
            webViewFragment = new YynWebViewFragment();
            Bundle bundle = new Bundle();
            // Arguments handed to the fragment: the URL to load plus the full-screen and loading
            // flags, with the transparent-title-bar flag set off.
            bundle.putString("web_view_load_url", zLineUrl);
            bundle.putBoolean("is_normal_full_screen", true);
            bundle.putBoolean("web_view_with_loading", true);
            bundle.putBoolean("web_view_transparent_title_bar", false);

            webViewFragment.setArguments(bundle);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_travel_line_web_view, webViewFragment)
                    .commit();
        }

        initView();
    }

    /**
     * Returns false for the base activity's init-on-create hook, since this activity sets its
     * layout and binds views itself in onCreate.
     */
    @Override
    protected boolean shouldInitOnCreate() {
        return false;
    }

    protected void initView() {

    }


    /**
     * Set only when onCreate creates the fragment; after recreation it stays null.
     */
    private YynWebViewFragment webViewFragment = null;
}
