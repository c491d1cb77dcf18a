// Stand-in for the uni-app runtime: a Weex-style app hook called as the application starts.
package io.dcloud.weex;

import android.app.Application;

public interface AppHookProxy {
    void onCreate(Application application);
}
