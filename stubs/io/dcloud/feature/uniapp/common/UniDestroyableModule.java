// Stand-in for the uni-app runtime: a module that is told when its page goes.
package io.dcloud.feature.uniapp.common;

public abstract class UniDestroyableModule extends UniModule {
    public abstract void destroy();
}
