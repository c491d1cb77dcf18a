/*
 * Builds the address of one of the XSW pages and opens it in XswWebViewActivity. Each public
 * method only names a page path and optionally a task id. openPage joins the path to the meta-data
 * base address, adds appId, appKey and extra from the shared static config, and passes the address
 * and title as extras. setConfig must be called before any page opens.
 */
package com.prirovel.xswsdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.prirovel.xswsdk.activity.XswWebViewActivity;

/**
 * Opens the pages of the configured app in XswWebViewActivity; their base address is the app's
 * manifest meta-data xsw_base_url.
 */
public class XSWManager {
    /**
     * Static state shared by every open call; it stays null until setConfig runs, and page opening
     * reads its fields.
     */
    private static XswConfig config;

    public static void setConfig(XswConfig xswConfig) {
        config = xswConfig;
    }

    public static void open(Context context, String extra) throws PackageManager.NameNotFoundException {
        openPage(context, "index", extra, null);
    }

    public static void showTaskDetail(Context context, String extra, long taskId) throws PackageManager.NameNotFoundException {
        openPage(context, "task/detail", extra, String.valueOf(taskId));
    }

    public static void showMine(Context context, String extra) throws PackageManager.NameNotFoundException {
        openPage(context, "mine", extra, null);
    }

    public static void showFastArea(Context context, String extra) throws PackageManager.NameNotFoundException {
        openPage(context, "fast", extra, null);
    }

    public static void showRankingList(Context context, String extra) throws PackageManager.NameNotFoundException {
        openPage(context, "ranking", extra, null);
    }

    private static void openPage(Context context, String page, String extra, String taskId) throws PackageManager.NameNotFoundException {
        // Reads the base address from this app's manifest meta-data; NameNotFoundException comes
        // from the package lookup.
        String baseUrl = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("xsw_base_url");
        Uri.Builder url = Uri.parse(baseUrl).buildUpon().appendEncodedPath(page)
                .appendQueryParameter("appId", config.appId)
                .appendQueryParameter("appKey", config.appKey)
                .appendQueryParameter("extra", extra);
        // Only the task detail page passes a task id, which is then added as a taskId query
        // parameter.
        if (taskId != null) {
            url.appendQueryParameter("taskId", taskId);
        }
        Intent intent = new Intent(context, XswWebViewActivity.class);
        intent.putExtra("url", url.build().toString());
        // The title is null unless setTitle was called on the config.
        intent.putExtra("title", config.title);
        context.startActivity(intent);
    }
}
