/*
 * A WebView set up once in its constructor: listeners are installed first, then the web settings.
 * Downloads are sent to an outside app, and a long press on an image offers a one-item menu that
 * saves the image to shared pictures storage. The class also lets a host watch scroll changes
 * through a single optional listener. It sends every one-argument loadUrl through the
 * header-taking overload.
 */
package com.bralera.intl.yyn.ui.view.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.ui.view.StringListDialogFragment;
import com.bralera.intl.yyn.ui.view.TipsToast;
import com.bralera.intl.yyn.utils.BitmapUtils;
import com.bralera.intl.yyn.utils.CodeUtil;
import com.bralera.intl.yyn.utils.StringUtils;

import timber.log.Timber;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class BaseWebView extends WebView {
    /**
     * The constructor's context, kept so the download listener can start the viewing intent.
     */
    private Context context;
    /**
     * Holds null until a listener is set; onScrollChanged checks for null before forwarding.
     */
    private OnScrollChangedListener scrollChangedListener;

    public BaseWebView(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor also ends up here. The listeners are installed before the
     * settings are applied.
     */
    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initListeners();
        initWebSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings() {
        this.setClickable(true);
        this.setOverScrollMode(OVER_SCROLL_ALWAYS);

        WebSettings webSettings = this.getSettings();
        //java和js互交
        webSettings.setJavaScriptEnabled(true);
        //设置编码格式
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持访问文件
        webSettings.setAllowFileAccess(true);
        //解决webview中对一些元素的缩放与渲染
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(false);
        //设置此属性，可隐藏缩放工具
        webSettings.setBuiltInZoomControls(false);
        //定义该属性是为了让宽高屏幕自适应
        webSettings.setUseWideViewPort(true);
        //其他细节操作
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // The app token is added straight after the default user agent, with no space or separator
        // between them.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "yynintl/1.9.0.500");

        // These calls come after the earlier false settings and override them, so the view ends up
        // with zoom and built-in zoom controls turned on.
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        // Mixed content modes exist only from API 21, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Does nothing except on API 17.
        resetAccessibilityState();

        // Runs at construction, so each new view starts with an empty back list and no saved form
        // data.
        this.clearHistory();// 不保存历史记录
        this.clearFormData();// 清除表单数据
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void removeSearchBoxJavaBridge() {
        removeJavascriptInterface("searchBoxJavaBridge_");
    }

    private void initListeners() {
        // A download is not fetched here. Its URL is handed to whatever app handles ACTION_VIEW,
        // and any failure, such as no matching app, is only logged.
        setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        });

        setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // The hit test describes what was under the long press. Only an image hit, inside
                // a FragmentActivity host, opens the menu.
                HitTestResult result = getHitTestResult();
                if (result == null) {
                    return false;
                }
                if (result.getType() == HitTestResult.IMAGE_TYPE && getContext() instanceof FragmentActivity) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(CodeUtil.getStringById(R.string.download));
                    StringListDialogFragment fragment = StringListDialogFragment.newInstance(list);
                    fragment.setOnItemSelectListener(new StringListDialogFragment.OnItemSelectListener() {
                        @Override
                        public void onItemSelected(int selectedIndex, String str) {
                            // The list has one entry, the download label, so index 0 is the only
                            // choice that saves.
                            if (selectedIndex == 0) {
                                // For an image hit, getExtra holds the image URL. That URL is both
                                // the load source and the seed of the file name.
                                final String url = result.getExtra();
                                BitmapUtils.loadImage(url, new BitmapUtils.DownloadCallback() {
                                    @Override
                                    public void onResponse(CloseableReference<CloseableImage> closeableReference) {
                                        if (closeableReference != null) {
                                            if (closeableReference.get() instanceof CloseableBitmap) {
                                                Bitmap bitmap = ((CloseableBitmap) closeableReference.get()).getUnderlyingBitmap();
                                                // Target folder is the public Pictures directory
                                                // plus a DCIM subfolder. The file name is the MD5 of
                                                // the URL plus ".jpg", so saving the same URL twice
                                                // writes to the same file.
                                                File dir = new File(
                                                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/DCIM/");
                                                String fileName = StringUtils.md5(url) + ".jpg";
                                                try {
                                                    if (BitmapUtils.saveBitmap(bitmap, new File(dir, fileName).getAbsolutePath())) {
                                                        // The toast shows only when saveBitmap reports
                                                        // success. A false result or a thrown exception
                                                        // stays silent to the user.
                                                        TipsToast.INSTANCE.show(R.string.save_photo_toast);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                // The pipeline reference is closed only in the
                                                // bitmap branch, after the save attempt.
                                                closeableReference.close();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError() {
                                    }
                                });
                            }
                        }
                    });
                    fragment.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "");
                    // Returning true consumes the long press. Returning false below lets the
                    // WebView's default long-press handling run.
                    return true;
                }
                return false;
            }
        });

        // Below API 17 the named JavaScript interface is removed from this view.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            removeSearchBoxJavaBridge();
        }
    }

    /**
     * 在 Android 4.2 上通过反射关闭 Accessibility 状态
     */
    private void resetAccessibilityState() {
        // Works only on API 17 and only when accessibility is on. It calls the manager's
        // non-public setState(int) through reflection with 0, and any reflection failure is
        // logged.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Context context = getContext();
            if (context != null) {
                try {
                    AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
                    if (!accessibilityManager.isEnabled()) {
                        return;
                    }
                    Class c = accessibilityManager.getClass();
                    Method method = c.getDeclaredMethod("setState", int.class);
                    method.setAccessible(true);
                    method.invoke(accessibilityManager, 0);
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        }
    }

    /**
     * Detaches the view from its parent before destroying it. Any exception here is logged rather
     * than thrown to the caller.
     */
    @Override
    public void destroy() {
        try {
            ViewGroup parent = (ViewGroup) this.getParent();
            if (null != parent) {
                parent.removeView(this);
            }
            super.destroy();
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * 重写loadUrl(String url)方法
     */
    @Override
    public void loadUrl(String url) {
        // Every single-argument load, including the javascript: URLs built by the bridge classes,
        // goes through the header overload with an empty header map.
        super.loadUrl(url, new HashMap<String, String>());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrolled(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setOnSrollChangedListener(OnScrollChangedListener scrollChangedListener) {
        this.scrollChangedListener = scrollChangedListener;
    }
}
