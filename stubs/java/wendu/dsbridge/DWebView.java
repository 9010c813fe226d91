// Stand-in for the DSBridge web view (wendu.dsbridge.DWebView); written from the app's calls, not the
// vendor's code. It is a plain WebView that keeps the JavaScript objects added to it by namespace;
// it does not inject the DSBridge JavaScript bridge.
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DWebView(Context context) {
        super(context);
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
}
