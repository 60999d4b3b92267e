/*
 * Stand-in for JsBridge (com.github.lzyzsd.jsbridge, published on JitPack, not Maven Central).
 * Sends a handler's answer back to the page's callback.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
