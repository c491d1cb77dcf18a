// Stand-in for the uni-app (Weex) runtime: a module keeps the page instance whose context it acts on.
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;
}
