/*
 * Stand-in for JsBridge (com.github.lzyzsd.jsbridge, published on JitPack, not Maven Central).
 * Routes yy:// bridge urls to the BridgeWebView's handlers and, when a page finishes, injects
 * the page-side WebViewJavascriptBridge object.
 */
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    private static final String BRIDGE_JS = "javascript:(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var cbs={},hs={},n=0;"
            + "function send(h,id,d){var f=document.createElement('iframe');f.style.display='none';"
            + "f.src='yy://'+h+'/'+id+'/'+encodeURIComponent(typeof d==='string'?d:JSON.stringify(d));"
            + "document.documentElement.appendChild(f);"
            + "setTimeout(function(){f.parentNode.removeChild(f);},0);}"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(h,d,cb){var id='cb_'+(++n);if(cb){cbs[id]=cb;}send(h,id,d);},"
            + "registerHandler:function(h,fn){hs[h]=fn;},"
            + "_callFromNative:function(h,data,id){var fn=hs[h];if(fn){fn(data,function(r){if(id){send('_response',id,r);}});}},"
            + "_handleMessageFromNative:function(id,data){var cb=cbs[id];delete cbs[id];if(cb){cb(data);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(e);})();";

    private final BridgeWebView webView;

    /**
     * @param webView the bridge view; when null, the view passed to each callback is used
     */
    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    private BridgeWebView bridgeOf(WebView view) {
        if (webView != null) {
            return webView;
        }
        return view instanceof BridgeWebView ? (BridgeWebView) view : null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        BridgeWebView bridge = bridgeOf(view);
        if (bridge != null && bridge.dispatch(url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (view != null) {
            // JsBridge also delivers its queued startup messages at this point; this stub only
            // injects the script, so nothing sent through callHandler before now reaches the page.
            view.loadUrl(BRIDGE_JS);
        }
    }
}
