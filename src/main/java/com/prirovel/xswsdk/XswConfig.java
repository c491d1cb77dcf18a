/*
 * Holds the app id and key that every page address carries, plus the optional title shown by the
 * web activity.
 */
package com.prirovel.xswsdk;

public class XswConfig {
    public final String appId;
    public final String appKey;
    /**
     * Unlike the id and key, the title can change after construction.
     */
    public String title;

    public XswConfig(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
