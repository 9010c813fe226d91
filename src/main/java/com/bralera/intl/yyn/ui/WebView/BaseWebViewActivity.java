/*
 * Hosts a web page screen. Static starters pack the URL and display options into Intent extras
 * under the PARAM keys and start this activity, and onCreate hands all those extras as arguments
 * to a YynWebViewFragment placed in the layout. Every startIntent overload except the request-code
 * one funnels into startInternal, which writes the same ten extras each time.
 * startIntentNormalFullScreen writes the normal full-screen key in place of the full-screen key,
 * and the request-code starter sets only the URL.
 */
package com.bralera.intl.yyn.ui.WebView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bralera.intl.yyn.fragment.YynWebViewFragment;
import com.bralera.intl.yyn.ui.BaseActivity;

public class BaseWebViewActivity extends BaseActivity {
    /**
     * Keys for the Intent extras; onCreate passes the whole extras bundle to the fragment, so
     * these are also its argument keys.
     */
    public static final String PARAM_WEB_VIEW_TITLE = "web_view_title";
    public static final String PARAM_WEB_VIEW_IS_LOAD_LOCAL_DATA = "is_load_local_data";
    public static final String PARAM_WEB_VIEW_IS_FULL_SCREEN = "is_full_screen";
    public static final String PARAM_WEB_VIEW_IS_NORMAL_FULL_SCREEN = "is_normal_full_screen";
    public static final String PARAM_WEB_VIEW_LOAD_URL = "web_view_load_url";
    public static final String PARAM_WEB_VIEW_WEATHER_LIST = "web_view_weather_list";
    public static final String PARAM_WEB_VIEW_WITH_SHARE = "web_view_with_share";
    public static final String PARAM_WEB_VIEW_WITH_LOADING = "web_view_with_loading";
    /**
     * Carries the isTransParentTitle flag passed to the starters.
     */
    public static final String PARAM_WEB_VIEW_HIDE_TITLE_BAR = "web_view_transparent_title_bar";
    public static final String PARAM_REF = "ref";
    public static final String PARAM_ITEM_TYPE = "item_type";
    public static final String JSBRIDGE_KEY_CONTRACT = "contract";
    public static final String PARAM_INTERCEPT_BACK_KEY_ENABLED = "param_intercept_back_key_enabled";
    public static final String PARAM_IMMERSIONBAR_ENABLED = "param_immersionbar_enabled";

    /**
     * Opens a URL with an empty title, the loading flag on and every other option off or empty.
     */
    public static void startIntent(Context context, String url) {
        startIntent(context, url, "");
    }

    public static void startIntent(Context context, String url, String title) {
        startIntent(context, url, title, false, true);
    }

    /**
     * Maps onto the nine-argument form with local data, share and transparent title off and an
     * empty weather list; ref and item type end up empty.
     */
    public static void startIntent(Context context, String url, String title, boolean isFullScreen, boolean
                                           isWithLoading) {
        startIntent(context, url, title, false, isFullScreen, "",
                false, isWithLoading, false);
    }

    /**
     * Same defaults as the title-only form, but with the given ref and item type passed straight
     * to startInternal.
     */
    public static void startIntent(Context context, String url, String title, String ref, String itemType) {
        startInternal(context, url, title, false,
                false, "", false, true, false, ref, itemType);
    }

    /**
     * With four strings the third is the ref, not the title, and the title is empty. Example:
     * startIntent(ctx, url, "a", "b") sends ref "a" and item type "b".
     */
    public static void startIntent(Context context, String url, String ref, String itemType) {
        startInternal(context, url, "", false,
                false, "", false, true, false, ref, itemType);
    }

    /**
     * Full option form; it always sends an empty ref and item type.
     */
    public static void startIntent(Context context, String url, String title, boolean isLoadLocalData, boolean
            isFullScreen, String weatherList, boolean isWithShare, boolean isWithLoading, boolean isTransParentTitle) {
        startInternal(context, url, title, isLoadLocalData, isFullScreen, weatherList, isWithShare, isWithLoading,
                isTransParentTitle, "", "");
    }

    /**
     * Only the transparent-title flag is chosen; loading stays on and the rest stay off.
     */
    public static void startIntent(Context context, String url, boolean isTransParentTitle) {
        startIntent(context, url, "", false, false, "",
                false, true, isTransParentTitle);
    }

    /**
     * Starts for a result with only the URL extra, so the fragment receives none of the other
     * option keys.
     */
    public static void startIntent(Activity activity, String url, int requestCode) {
        Intent intent = new Intent(activity, BaseWebViewActivity.class);
        intent.putExtra(PARAM_WEB_VIEW_LOAD_URL, url);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Sets PARAM_WEB_VIEW_IS_NORMAL_FULL_SCREEN and never PARAM_WEB_VIEW_IS_FULL_SCREEN, and sends
     * an empty ref and item type.
     */
    public static void startIntentNormalFullScreen(Context context, String url, String title, boolean isLoadLocalData, boolean
            isNormalFullScreen, String
                                                           weatherList, boolean isWithShare, boolean isWithLoading, boolean isTransParentTitle) {
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        intent.putExtra(PARAM_WEB_VIEW_LOAD_URL, url);
        intent.putExtra(PARAM_WEB_VIEW_TITLE, title);
        intent.putExtra(PARAM_WEB_VIEW_IS_LOAD_LOCAL_DATA, isLoadLocalData);
        intent.putExtra(PARAM_WEB_VIEW_IS_NORMAL_FULL_SCREEN, isNormalFullScreen);
        intent.putExtra(PARAM_WEB_VIEW_WEATHER_LIST, weatherList);
        intent.putExtra(PARAM_WEB_VIEW_WITH_SHARE, isWithShare);
        intent.putExtra(PARAM_WEB_VIEW_WITH_LOADING, isWithLoading);
        intent.putExtra(PARAM_WEB_VIEW_HIDE_TITLE_BAR, isTransParentTitle);
        intent.putExtra(BaseWebViewActivity.PARAM_REF, "");
        intent.putExtra(BaseWebViewActivity.PARAM_ITEM_TYPE, "");
        context.startActivity(intent);
    }

    /**
     * Writes every option extra from its arguments and starts the activity from the given context.
     */
    private static void startInternal(Context context, String url, String title, boolean isLoadLocalData, boolean
            isFullScreen, String weatherList, boolean isWithShare, boolean isWithLoading, boolean isTransParentTitle,
                                      String ref, String itemType) {
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        intent.putExtra(PARAM_WEB_VIEW_LOAD_URL, url);
        intent.putExtra(PARAM_WEB_VIEW_TITLE, title);
        intent.putExtra(PARAM_WEB_VIEW_IS_LOAD_LOCAL_DATA, isLoadLocalData);
        intent.putExtra(PARAM_WEB_VIEW_IS_FULL_SCREEN, isFullScreen);
        intent.putExtra(PARAM_WEB_VIEW_WEATHER_LIST, weatherList);
        intent.putExtra(PARAM_WEB_VIEW_WITH_SHARE, isWithShare);
        intent.putExtra(PARAM_WEB_VIEW_WITH_LOADING, isWithLoading);
        intent.putExtra(PARAM_WEB_VIEW_HIDE_TITLE_BAR, isTransParentTitle);
        intent.putExtra(BaseWebViewActivity.PARAM_REF, ref);
        intent.putExtra(BaseWebViewActivity.PARAM_ITEM_TYPE, itemType);
        context.startActivity(intent);
    }

    @Override
    protected boolean shouldInitOnCreate() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492901);
        // On recreation the fragment manager restores the fragment added earlier, so adding
        // another one here would stack a second copy.
        if (savedInstanceState != null) {
            return;
        }
        Fragment yynWebViewFragment = new YynWebViewFragment();
        yynWebViewFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(2131297769, yynWebViewFragment).commit();
    }
}
