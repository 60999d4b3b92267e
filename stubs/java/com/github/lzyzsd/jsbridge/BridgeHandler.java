/*
 * Stand-in for JsBridge (com.github.lzyzsd.jsbridge, published on JitPack, not Maven Central).
 * A native handler for messages the page sends under one handler name.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    /**
     * @param data     the message text sent by the page
     * @param function answers the page's callback for this message
     */
    void handler(String data, CallBackFunction function);
}
