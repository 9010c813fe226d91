/*
 * Routes a JSON call message from a WebView page to a method on the wrapped target object by
 * reflection, and returns a JSON reply. dispatch reads the method name, type tags and argument
 * values, and maps each tag to a Java parameter type. It looks up a public method with exactly
 * that signature, requires @JavascriptInterface on it, and invokes it. When a "function" argument
 * is present, the result goes back through JsCallback; otherwise it is returned as code 200, and
 * any failure yields code 500 with a message.
 */
package com.bralera.intl.yyn.ui.view.webview.jsbridge;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.bralera.intl.yyn.utils.CodeUtil;

import timber.log.Timber;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JS调用方法调用器，按指定方法名和参数分发调用
 */
public class JsMethodDispatcher {

    private Object target;

    public JsMethodDispatcher(Object target) {
        this.target = target;
    }

    public String dispatch(WebView webView, String jsonStr, String url) {
        if (TextUtils.isEmpty(jsonStr))
        {
            logError(jsonStr, url, "call data empty");
            return buildResult(500, "call data empty");
        }

        Object result = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            final String methodName = jsonObject.getString("method");
            final JSONArray types = jsonObject.getJSONArray("types");
            final JSONArray args = jsonObject.getJSONArray("args");
            final String instanceName = jsonObject.getString("instanceName");

            JsCallback callback = null;
            // Both arrays are indexed like the types array; a "function" slot or an unknown tag
            // leaves its type null, and such slots are dropped below.
            Class[] argTypes = new Class[types.length()];
            Object[] argValues = new Object[types.length()];
            for (int i = 0; i < argTypes.length; i++) {
                String type = types.optString(i);
                if ("string".equals(type)) {
                    argTypes[i] = String.class;
                    argValues[i] = args.isNull(i) ? null : args.getString(i);
                } else if ("number".equals(type)) {
                    // The target must declare a primitive int parameter, because getInt truncates,
                    // so 3.7 arrives as 3.
                    argTypes[i] = int.class;
                    argValues[i] = args.getInt(i);
                } else if ("boolean".equals(type)) {
                    argTypes[i] = boolean.class;
                    argValues[i] = args.getBoolean(i);
                } else if ("object".equals(type)) {
                    argValues[i] = args.isNull(i) ? null : args.getJSONObject(i);
                    argTypes[i] = JSONObject.class;
                } else if ("function".equals(type)) {
                    // The "function" argument value is a numeric id rather than a value; if
                    // several are sent, only the last one's callback is kept.
                    callback = new JsCallback(webView, instanceName, args.getInt(i));
                }
            }

            // Counts the slots that got a Java type, for example types
            // ["string","function","number"] give 2, so the signature becomes (String, int).
            int callbackNum = 0;
            for (int i = 0; i < argTypes.length; i++) {
                if (argTypes[i] != null) {
                    callbackNum++;
                }
            }
            Class[] newArgTypes = new Class[callbackNum];
            Object[] newArgValues = new Object[callbackNum];
            int j = 0;
            for (int i = 0; i < argTypes.length; i++) {
                if (argTypes[i] != null) {
                    newArgTypes[j] = argTypes[i];
                    newArgValues[j] = argValues[i];
                    j++;
                }
            }

            // getMethod searches public methods, inherited ones included, and throws
            // NoSuchMethodException unless the parameter types match exactly.
            Method method = target.getClass().getMethod(methodName, newArgTypes);
            // Only the bridge's @JavascriptInterface methods are open to the page.
            if (!method.isAnnotationPresent(JavascriptInterface.class)) {
                throw new NoSuchMethodException(methodName);
            }
            result = method.invoke(target, newArgValues);

            if (null != callback) {
                callback.sendResult(result);
            } else {
                return buildResult(200, result);
            }
        } catch (Throwable e) {
            Timber.e(e);
            String errMsg;
            // Exceptions thrown inside the target arrive wrapped by invoke, so the cause carries
            // the target's own message.
            if (null != e.getCause()) {
                errMsg = "method execute error:" + e.getCause().getMessage();
            } else {
                errMsg = "method execute error:" + e.getMessage();
            }
            logError(jsonStr, url, errMsg);
            return buildResult(500, errMsg);
        }
        // Reached only on the callback path, where the result has already been sent through
        // JsCallback.
        return null;
    }

    private String buildResult(int code, Object result) {
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("code", code);
        resultMap.put("result", result);
        return CodeUtil.toJson2(resultMap);
    }

    private void logError(String data, String url, String errMsg) {
        Timber.tag("JsCallError").d("jsonStr: %s\nerrMsg: %s", data, errMsg);
    }
}
