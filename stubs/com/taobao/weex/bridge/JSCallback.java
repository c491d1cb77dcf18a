// Stand-in for the uni-app (Weex) runtime: the page's callback; the runtime hands in one that
// delivers the value to the page and stays usable after the call.
package com.taobao.weex.bridge;

public interface JSCallback {
    /**
     * Weex's JSCallback also has invoke; this stub has only invokeAndKeepAlive.
     */
    void invokeAndKeepAlive(Object data);
}
