// Stand-in for the uni-app runtime: a module keeps the page instance whose context it acts on.
package io.dcloud.feature.uniapp.common;

import com.taobao.weex.WXSDKInstance;

public abstract class UniModule {
    public WXSDKInstance mUniSDKInstance;
}
