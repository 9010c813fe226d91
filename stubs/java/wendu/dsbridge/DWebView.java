// Stand-in for the DSBridge web view (wendu.dsbridge.DWebView); written from the app's calls and the
// library's documented JavaScript protocol, not the vendor's code. It is a plain WebView that keeps
// the JavaScript objects added to it by namespace and answers the page's calls through the
// "_dsbridge" JavaScript interface: call("[namespace.]method", "{\"data\": arg, \"_dscbstub\": cb}").
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DWebView extends WebView {

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike DSBridge, no built-in "_dsb" object is kept, so the page's _dsb calls such as
        // hasNativeMethod get code -1.
        super.addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    public DWebView(Context context) {
        this(context, null);
    }

    /**
     * Keeps the object under the namespace; a null namespace is the default namespace "".
     */
    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace, object);
        }
    }

    /** What the page's script calls: runs a @JavascriptInterface method of a kept object. */
    public final class Bridge {
        @JavascriptInterface
        public String call(String methodName, String argStr) throws JSONException {
            int dot = methodName.lastIndexOf('.');
            Object target = javaScriptNamespaceInterfaces.get(dot < 0 ? "" : methodName.substring(0, dot));
            String name = methodName.substring(dot + 1);
            JSONObject args = new JSONObject(argStr == null || argStr.isEmpty() ? "{}" : argStr);
            Object arg = args.opt("data");
            String callback = args.optString("_dscbstub", "");
            JSONObject answer = new JSONObject().put("code", -1);
            if (target == null) {
                return answer.toString();
            }
            try {
                for (Method m : target.getClass().getMethods()) {
                    if (!m.getName().equals(name) || m.getAnnotation(JavascriptInterface.class) == null) continue;
                    if (m.getParameterTypes().length == 2) { // asynchronous: the answer goes to the page's callback
                        m.invoke(target, arg, new CompletionHandler<Object>() {
                            @Override
                            public void complete(Object retValue) {
                                answer(callback, retValue);
                            }

                            @Override
                            public void complete() {
                                answer(callback, null);
                            }
                        });
                        return answer.put("code", 0).toString();
                    }
                    Object ret = m.getParameterTypes().length == 1 ? m.invoke(target, arg) : m.invoke(target);
                    return answer.put("code", 0).put("data", ret == null ? "" : ret).toString();
                }
            } catch (ReflectiveOperationException e) {
                return answer.toString();
            }
            return answer.toString();
        }
    }

    private void answer(String callback, Object value) {
        String js = "window." + callback + "(" + JSONObject.quote(value == null ? "" : value.toString()) + ")";
        post(() -> evaluateJavascript(js, null));
    }
}
