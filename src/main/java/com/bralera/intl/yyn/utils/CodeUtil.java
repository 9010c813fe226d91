/*
 * Static helpers used across the app. Most resolve resources through the TravelApplication
 * singleton rather than a passed context. Others compare six-digit city codes, launch intents to
 * install an APK, open a URL scheme or dial, adjust views, and assemble share, report and favorite
 * models before handing them to ShareManager. Many of them catch exceptions, log them and return a
 * default (null, "" or false) instead of throwing.
 */
package com.bralera.intl.yyn.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.helper.FileHelper;
import com.bralera.intl.yyn.manager.EventTrackManager;
import com.bralera.intl.yyn.manager.FavoriteManager;
import com.bralera.intl.yyn.manager.LocationManager;
import com.bralera.intl.yyn.manager.ShareManager;
import com.bralera.intl.yyn.manager.login.LoginManager;
import com.bralera.intl.yyn.model.Article;
import com.bralera.intl.yyn.model.CollectInfo;
import com.bralera.intl.yyn.model.Comment;
import com.bralera.intl.yyn.model.ComplaintReason;
import com.bralera.intl.yyn.model.ShareCustomInfo;
import com.bralera.intl.yyn.model.ShareCustomItem;
import com.bralera.intl.yyn.model.ShareInfo;
import com.bralera.intl.yyn.model.ShareModelFromSever;
import com.bralera.intl.yyn.model.ShareReporteModel;
import com.bralera.intl.yyn.model.user.TravelUser;
import com.bralera.intl.yyn.network.model.CommonCity;
import com.bralera.intl.yyn.prefs.PreferenceUtils;
import com.bralera.intl.yyn.system.TravelApplication;
import com.bralera.intl.yyn.ui.view.TipsToast;

import logging.core.Logger;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Properties;

public class CodeUtil {

    /**
     * 通过城市adcode,返回是否与当前城市adcode相同
     */
    public static boolean isSameCity(CommonCity city) {
        if (city == null) {
            return false;
        }

        // The current code comes from LocationManager; isSameCityCode gives false when either code
        // is missing or not six characters long.
        return isSameCityCode(LocationManager.INSTANCE.getCityCode(), city.getAdcode());
    }

    public static int getDimenPixelSize(@DimenRes int id) {
        // getDimensionPixelSize rounds to whole pixels and keeps any non-zero size at least 1px.
        return TravelApplication.getInstance().getResources().getDimensionPixelSize(id);
    }

    public static String getStringById(@StringRes int resId) {
        return TravelApplication.getInstance().getString(resId);
    }

    public static void openApkInstaller(Context context, String apkPath) {
        if (context == null) {
            return;
        }

        // A missing file stops here with a toast instead of launching an installer on a bad URI.
        if (TextUtils.isEmpty(apkPath) || !FileHelper.fileExists(apkPath)) {
            TipsToast.INSTANCE.show(R.string.tips_update_apk_file_not_exists);
            return;
        }

        File apkFile = new File(apkPath);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 由于没有在Activity环境下启动Activity,设置下面的标签
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            // The authority string must match the FileProvider declared for the app, or
            // getUriForFile throws IllegalArgumentException.
            Uri apkUri =
                    FileProvider.getUriForFile(context.getApplicationContext(), "com.bralera.intl.yyn.fileprovider", apkFile);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Unlike openUrl, an ActivityNotFoundException from this call is not caught.
        context.startActivity(intent);
    }

    //判断两个城市是否是同一个城市
    public static boolean isSameCityCode(String cityCode, String referCode) {
        // Both codes must be six characters after trimming; anything else, including null, counts
        // as no match.
        if (null == cityCode || cityCode.trim().length() != 6) {
            return false;
        }
        if (null == referCode || referCode.trim().length() != 6) {
            return false;
        }

        referCode = referCode.trim();
        cityCode = cityCode.trim();

        if (cityCode.equals(referCode)) {
            return true;
        } else {
            // Codes starting with 110, 120, 310 or 500 match on those three digits alone, so
            // 110001 and 110999 count as the same city.
            if (cityCode.startsWith("110")) {
                return referCode.startsWith("110");
            } else if (cityCode.startsWith("120")) {
                return referCode.startsWith("120");
            } else if (cityCode.startsWith("310")) {
                return referCode.startsWith("310");
            } else if (cityCode.startsWith("500")) {
                return referCode.startsWith("500");
            } else {
                // Every other code matches on its first four digits: 123401 and 123402 match,
                // while 123401 and 123501 do not.
                String prefix0;
                String prefix1;
                prefix0 = cityCode.substring(0, 4);
                prefix1 = referCode.substring(0, 4);
                return prefix0.equals(prefix1);
            }
        }
    }

    /**
     * 将context转化为Activity, 如果不是Activity，返回null
     */
    public static Activity unwrapActivity(Context context) {
        if (null == context) {
            return null;
        }
        // Activity is itself a ContextWrapper, so this test must come before the wrapper branch,
        // or an Activity would be unwrapped past and lost.
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            // Recurses through base contexts until it meets an Activity or a non-wrapper context;
            // an Application context ends in null.
            return unwrapActivity(((ContextWrapper) context).getBaseContext());
        } else {
            return null;
        }
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (null != closeable) {
                // Only IOException is swallowed; a runtime exception thrown by close() still
                // reaches the caller.
                closeable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String formatSafely(String format, Object... args) {
        /**
         * 格式化出错时返回原字符串
         */
        try {
            // With no args the string is returned untouched, so a literal % in it is never treated
            // as a format specifier.
            if (null != args && args.length != 0) {
                format = String.format(Locale.getDefault(), format, args);
            }
        } catch (Exception e) {
            // A mismatch such as formatSafely("%d items", "x") lands here, and the unformatted
            // pattern is returned.
            Logger.error(e);
        }
        return format;
    }

    public static String getStringWithArgs(@StringRes int resId, Object... args) {
        // Unlike formatSafely, a format mismatch here throws to the caller.
        return TravelApplication.getInstance().getString(resId, args);
    }

    public static int getColor(@ColorRes int textColorRed) {
        return ContextCompat.getColor(TravelApplication.getInstance(), textColorRed);
    }

    //open other application by url scheme
    public static void openUrl(Context context, String uri) {
        try {
            // A null context or empty uri does nothing; an unknown scheme's
            // ActivityNotFoundException is logged and swallowed below.
            if (context != null && !TextUtils.isEmpty(uri)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(uri));
                context.startActivity(intent);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * 获取App名字
     */
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // "" is returned only when the app's own package cannot be found.
        return "";
    }

    /**
     * 增加view的可点击区域，（左边和上边是负值）
     */
    public static void expandTouchArea(final View view, final int top, final int bottom, final int left, final int right) {
        ((View) view.getParent()).post(new Runnable() {
            @Override
            public void run() {
                // The view's bounds are read inside the posted Runnable, on a later turn of the UI
                // thread's queue, not at call time. Each side moves outward by its argument: a hit
                // rect of (10,10,50,50) with all four set to 8 becomes (2,2,58,58).
                Rect bounds = new Rect();
                view.setEnabled(true);
                view.getHitRect(bounds);
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);

                // A parent holds one TouchDelegate, so expanding a second child of the same parent
                // replaces the first. A view detached before this ran has no parent and is
                // skipped.
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

    public static void hideSoftKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Without a focused view there is no window token to pass, so nothing is hidden.
            if (null != activity.getCurrentFocus()) {
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Throwable t) {
            // Throwable is caught, so even a null activity is only logged.
            Logger.error(t);
        }
    }

    public static String toJson2(Object object) {
        String json = "";
        try {
            // Null input gives "" here, where Gson itself would produce "null"; a Gson failure
            // also leaves "".
            if (null != object) {
                Gson gson = new Gson();
                json = gson.toJson(object);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return json;
    }

    public static boolean isFlingHintShown() {
        return PreferenceUtils.getBoolean2("sp_common_system", "key_video_fling_is_show", true);
    }

    public static boolean isCommentOwner(Comment comment) {
        boolean isLogin = LoginManager.getInstance().isLoggedIn();

        if (!isLogin) {
            return false;
        }
        if (null == comment || null == comment.getUser()) {
            return false;
        }
        TravelUser loginUser = LoginManager.getInstance().getUser();
        if (null != loginUser) {
            // Ownership means the logged-in uid equals the comment author's yn_uid; a missing
            // login user gives false.
            if (loginUser.getUid().equals(comment.getUser().getYn_uid())) {
                return true;
            }
        }
        return false;
    }

    public static void shareArticle(Context context, Article articleInfo, boolean fullScreen, ShareManager.SHARE_TYPE shareType,
                                    ShareManager.OnItemClickListener onItemClickListener,
                                    FavoriteManager.FavoriteCallback favoriteCallback,
                                    ShareManager.OnItemClickListener onCustomItemListener) {

        // Nothing is shared without the server-supplied share model.
        if (null == articleInfo || null == articleInfo.getShare()) {
            return;
        }
        ShareModelFromSever share = articleInfo.getShare();
        ShareInfo shareInfo = new ShareInfo(share.getUrl(), share.getPic(), share.getTitle());
        shareInfo.setShare_content(share.getContent());
        shareInfo.setMiniProgram(false);
        shareInfo.setMiniProgramId(share.getWxapp_id());
        shareInfo.setMiniProgramPath(share.getPage());
        shareInfo.setFullScreenLiveShare(fullScreen);

        // The report model carries the article id and __ref plus two properties: title, and type
        // (慢直播 for slow live, 事件直播 otherwise). The LIVE resource type is set only when item_type
        // is "live".
        ShareReporteModel shareReporteModel = new ShareReporteModel();
        shareReporteModel.setId(articleInfo.getId());
        shareReporteModel.set__ref(articleInfo.get__ref());
        //分享功能上报
        shareReporteModel.setMta_id("yyn_live_share_click");
        Properties properties = new Properties();
        //分享直播，上报标题，分享type(事件直播 or 慢直播)
        properties.put("title", articleInfo.getTitle());
        properties.put("type", articleInfo.isSlowLive() ? "慢直播" : "事件直播");
        shareReporteModel.setProperties(properties);
        if (articleInfo.getItem_type().equals("live")) {
            shareReporteModel.setResourceType(EventTrackManager.ReportItemType.LIVE.toString());
        }

        // Favorite state for the share sheet: the type is always "live", collecting is allowed
        // only when logged in, and clicks and favorite results go to the two given callbacks.
        CollectInfo collectInfo = new CollectInfo();
        collectInfo.setId(articleInfo.getId());
        collectInfo.set__ref(articleInfo.get__ref());
        collectInfo.setCurrentFavor(articleInfo.isIs_collect());
        collectInfo.setType("live");
        collectInfo.setAllowCollect(LoginManager.getInstance().isLoggedIn());
        collectInfo.setItemClickListener(onItemClickListener);
        collectInfo.setCallback(favoriteCallback);

        if (!fullScreen && articleInfo.isSlowLive()) {//全屏和事件直播不需要添加定制化分享
            //定制化分享
            ShareCustomInfo shareCustomInfo = new ShareCustomInfo();
            // The two extra items carry ids 1 and 2; taps on them go to onCustomItemListener,
            // which can tell them apart by these ids.
            shareCustomInfo.setItemClickListener(onCustomItemListener);
            ArrayList<ShareCustomItem> shareCustomItemList = new ArrayList<>();
            //精彩实况
            ShareCustomItem liveHighlights = new ShareCustomItem(1, R.drawable.csj_comment_share_fire, CodeUtil.getStringById(R.string.wonderful_broadcast));
            //视频编辑
            ShareCustomItem videoEdit = new ShareCustomItem(2, R.drawable.csj_comment_share_video, CodeUtil.getStringById(R.string.video_edit));
            shareCustomItemList.add(liveHighlights);
            shareCustomItemList.add(videoEdit);
            shareCustomInfo.setItemList(shareCustomItemList);

            ShareManager.getInstance().shareWithCustom(context, shareInfo, shareType, collectInfo, shareCustomInfo, shareReporteModel);

        } else {
            // Full-screen or event live gets the plain share sheet without the custom items.
            ShareManager.getInstance().share(context, shareInfo, shareType, collectInfo, shareReporteModel);
        }
    }

    public static ComplaintReason parseComplaintReason(String reason) {
        ComplaintReason complaintReason = null;
        try {
            // Expects "id,text": "3,Spam" gives ComplaintReason(3, "Spam"), while input without a
            // comma gives null.
            if (null != reason && reason.contains(",")) {
                String[] dataArray = reason.split(",");
                String reasonId = ListUtils.getElement(dataArray, 0);
                String reasonText = ListUtils.getElement(dataArray, 1);
                // isDigitsOnly("") is true, so ",text" reaches parseInt(""), which throws and is
                // caught, leaving null; an id too large for int ends the same way.
                if (TextUtils.isDigitsOnly(reasonId) && !TextUtils.isEmpty(reasonText)) {
                    complaintReason = new ComplaintReason(Integer.parseInt(reasonId), reasonText);
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return complaintReason;
    }
}
