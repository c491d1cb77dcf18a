// Stand-in for the uni-app (Weex) runtime: the module base that is told when its page goes.
package com.taobao.weex;

import com.taobao.weex.common.WXModule;

public class WXSDKEngine {

    public abstract static class DestroyableModule extends WXModule {
        public abstract void destroy();
    }
}
