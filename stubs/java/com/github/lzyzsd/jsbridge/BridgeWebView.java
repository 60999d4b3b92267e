/*
 * Stand-in for JsBridge (com.github.lzyzsd.jsbridge, published on JitPack, not Maven Central).
 * A WebView that keeps named native handlers. The page calls
 * WebViewJavascriptBridge.callHandler(name, data, callback) (script injected by
 * BridgeWebViewClient when a page finishes); that loads yy://name/callbackId/urlEncodedData,
 * which the client hands to dispatch(). A handler's answer goes back to the page's callback.
 * callHandler(name, data, callback) calls the handler the page registered with
 * WebViewJavascriptBridge.registerHandler(name, fn); the page's answer comes back as
 * yy://_response/callbackId/urlEncodedData.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    static final String SCHEME = "yy://";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private int callbackSeq;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void callHandler(String handlerName, String data, CallBackFunction responseCallback) {
        String callbackId = "";
        if (responseCallback != null) {
            callbackId = "native_cb_" + (++callbackSeq);
            responseCallbacks.put(callbackId, responseCallback);
        }
        // The call is sent at once, so it is lost if the page-side bridge has not been injected
        // yet; JsBridge instead queues messages sent before the page finishes loading.
        loadUrl("javascript:WebViewJavascriptBridge._callFromNative(" + JSONObject.quote(handlerName) + ","
                + JSONObject.quote(data == null ? "" : data) + "," + JSONObject.quote(callbackId) + ")");
    }

    /**
     * Handles a yy://name/callbackId/data url. Returns false for any other url.
     */
    boolean dispatch(String url) {
        if (url == null || !url.startsWith(SCHEME)) {
            return false;
        }
        String[] parts = url.substring(SCHEME.length()).split("/", 3);
        BridgeHandler handler = handlers.get(parts[0]);
        final String callbackId = parts.length > 1 ? parts[1] : "";
        String data = parts.length > 2 ? Uri.decode(parts[2]) : "";
        if ("_response".equals(parts[0])) {
            CallBackFunction callback = responseCallbacks.remove(callbackId);
            if (callback != null) {
                callback.onCallBack(data);
            }
            return true;
        }
        // A name with no registered handler is dropped without a reply, so the page's callback
        // never runs; JsBridge falls back to its default handler in that case.
        if (handler != null) {
            handler.handler(data, new CallBackFunction() {
                @Override
                public void onCallBack(String response) {
                    loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative("
                            + JSONObject.quote(callbackId) + "," + JSONObject.quote(response == null ? "" : response) + ")");
                }
            });
        }
        return true;
    }
}
