/*
 * Exposes the XSW SDK to uni-app JavaScript, with every method running on the UI thread and
 * forwarding to a static XSWManager call. Each method first checks that the host instance's
 * context is an Activity and otherwise does nothing, giving the caller no signal. Any exception
 * from XSWManager is printed and swallowed, so failures never reach JavaScript. The init overloads
 * only hand an XswConfig to XSWManager.setConfig, and the show methods pass the context plus the
 * caller's extra string, so any required order between them is decided inside XSWManager.
 */
package com.prirovel.unisdk;

import android.app.Activity;

import com.prirovel.xswsdk.XSWManager;
import com.prirovel.xswsdk.XswConfig;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniDestroyableModule;

public class PriroVelModule extends UniDestroyableModule {

    @UniJSMethod(uiThread = true)
    public void init(String appId, String appKey){
        if (mUniSDKInstance.getContext() instanceof Activity) {
            try {
                XSWManager.setConfig(new XswConfig(appId,appKey));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @UniJSMethod(uiThread = true)
    public void init(String appId, String appKey,String title){
        if (mUniSDKInstance.getContext() instanceof Activity) {
            try {
                XswConfig xswConfig=new XswConfig(appId,appKey);
                xswConfig.setTitle(title);
                XSWManager.setConfig(xswConfig);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @UniJSMethod(uiThread = true)
    public void open(String extra){
        if (mUniSDKInstance.getContext() instanceof Activity) {
            try {
                XSWManager.open(mUniSDKInstance.getContext(),extra);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The taskId arrives from JavaScript as a long and is passed through unchanged with the extra
     * string.
     */
    @UniJSMethod(uiThread = true)
    public void showTaskDetail(String extra, long taskId){
        if (mUniSDKInstance.getContext() instanceof Activity) {
            try {
                XSWManager.showTaskDetail(mUniSDKInstance.getContext(),extra,taskId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @UniJSMethod(uiThread = true)
    public void showMine(String extra){
        if (mUniSDKInstance.getContext() instanceof Activity) {
            try {
                XSWManager.showMine(mUniSDKInstance.getContext(),extra);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @UniJSMethod(uiThread = true)
    public void showFastArea(String extra){
        if (mUniSDKInstance.getContext() instanceof Activity) {
            try {
                XSWManager.showFastArea(mUniSDKInstance.getContext(),extra);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @UniJSMethod(uiThread = true)
    public void showRankingList(String extra){
        if (mUniSDKInstance.getContext() instanceof Activity) {
            try {
                XSWManager.showRankingList(mUniSDKInstance.getContext(),extra);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The module keeps no fields of its own, so there is nothing to release on destroy.
     */
    @Override
    public void destroy() {

    }
}
