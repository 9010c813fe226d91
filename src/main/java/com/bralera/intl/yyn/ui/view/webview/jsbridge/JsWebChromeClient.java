/*
 * Chrome client for the bridge WebView. JavaScript prompt() calls serve as the call channel into
 * native methods through a dispatcher built from the target object. While the host activity is
 * finishing, alert, confirm, before-unload and prompt dialogs are cancelled instead of shown. It
 * also shows a location permission dialog. File picks take two steps: onShowFileChooser stores the
 * page callback and starts a picker, and the host must then pass its activity result to
 * handleActivityResult so the stored callback gets an answer.
 */
package com.bralera.intl.yyn.ui.view.webview.jsbridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import timber.log.Timber;

import java.lang.ref.WeakReference;

public class JsWebChromeClient extends WebChromeClient {

    /**
     * Built once from the constructor's target object and used only for prompt messages.
     */
    private JsMethodDispatcher dispatcher;

    private ValueCallback<Uri> uploadMessage;
    /**
     * The page's pending file callback, kept from onShowFileChooser until handleActivityResult
     * answers it and clears it.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * A weak reference does not keep the activity reachable, so every use checks for a cleared
     * reference.
     */
    private WeakReference<Activity> activityRef;


    public JsWebChromeClient(Object target, Activity activity) {
        dispatcher = new JsMethodDispatcher(target);
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Returns false when the reference or the activity is gone, so only a live activity that is
     * finishing counts as finishing.
     */
    private boolean isActivityFinishing() {
        boolean state = false;
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null) {
                state = activity.isFinishing();
            }
        }
        return state;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        if (isActivityFinishing()) {
            if (result != null) {
                result.cancel();
            }
            // Returning true tells the WebView the dialog was handled, so no default dialog
            // appears after the cancel.
            return true;
        }
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        if (isActivityFinishing()) {
            if (result != null) {
                result.cancel();
            }
            return true;
        }
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if (isActivityFinishing()) {
            if (result != null) {
                result.cancel();
            }
            return true;
        }
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                              JsPromptResult result) {
        if (isActivityFinishing()) {
            if (result != null) {
                result.cancel();
            }
            return true;
        }
        // The prompt message is the bridge payload. The dispatcher's return string becomes the
        // value that prompt() returns in the page, and no prompt dialog is ever shown.
        String callBackData = dispatcher.dispatch(view, message, url);
        result.confirm(callBackData);
        return true;
    }


    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        Activity activity = activityRef != null ? activityRef.get() : null;
        // With no usable activity, the origin is denied at once and the choice is not retained.
        if (activity == null || activity.isFinishing()) {
            callback.invoke(origin, false, false);
            return;
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button grants access. The last argument, false, means the
                // answer is not remembered, so the origin is asked again next time.
                callback.invoke(origin, which == DialogInterface.BUTTON_POSITIVE, false);
            }
        };
        new AlertDialog.Builder(activity)
                .setMessage(origin + " wants to use your location.")
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .setCancelable(false)
                .show();
    }

    /**
     * Android5.0以上webview中input type=file方法增加
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        try {
            if (activityRef != null) {
                Activity activity = activityRef.get();
                if (activity != null) {
                    // The callback is stored before the picker starts because the answer arrives
                    // later, through handleActivityResult with the same request code, 10001.
                    uploadMessageAboveL = filePathCallback;
                    // 上传文件时调用
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);// 筛选，使用户可以选取文件
                    intent.setType("image/*");
                    activity.startActivityForResult(Intent.createChooser(intent, "File Browser"), 10001);
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }

        // Always returns true, including when the activity is gone and no picker was started.
        return true;
    }

    /**
     * 添加方法处理onShowFileChooser点击事件
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param intent      返回数据
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only results for the chooser's request code are handled here.
        if (requestCode != 10001) {
            return;
        }
        try {
            // A cancelled pick or a result with no data answers the pending callback with null.
            // Without that answer the WebView would not open a file chooser again.
            if (intent == null || resultCode != Activity.RESULT_OK) {
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                } else if (null != uploadMessage) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                return;
            }
            if (uploadMessageAboveL != null) {
                // Only the single URI from getData is passed on. Clearing the field afterwards
                // ensures each callback gets at most one answer.
                uploadMessageAboveL.onReceiveValue(new Uri[]{intent.getData()});
                uploadMessageAboveL = null;
            } else if (null != uploadMessage) {
                uploadMessage.onReceiveValue(intent.getData());
                uploadMessage = null;
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }
}
