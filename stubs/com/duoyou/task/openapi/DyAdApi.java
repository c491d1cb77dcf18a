// Stand-in for the DuoYou task SDK: keeps its init values and opens the task wall pages with an
// Intent that carries what the caller gave.
package com.duoyou.task.openapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

public class DyAdApi {
    public static final String ACTION_AD_LIST = "com.duoyou.task.openapi.AD_LIST";
    public static final String ACTION_AD_DETAIL = "com.duoyou.task.openapi.AD_DETAIL";

    private static final DyAdApi INSTANCE = new DyAdApi();

    public Application application;
    public String mediaId;
    public String appSecret;
    public String channel;
    private String title;

    public static DyAdApi getDyAdApi() {
        return INSTANCE;
    }

    public void init(Application application, String mediaId, String appSecret, String channel) {
        this.application = application;
        this.mediaId = mediaId;
        this.appSecret = appSecret;
        this.channel = channel;
    }

    public DyAdApi setTitle(String title) {
        this.title = title;
        return this;
    }

    public void jumpAdList(Context context, String userId, int advertType) {
        Intent intent = new Intent(ACTION_AD_LIST);
        intent.putExtra("userId", userId);
        intent.putExtra("advertType", advertType);
        intent.putExtra("title", title);
        start(context, intent);
    }

    public void jumpAdDetail(Context context, String userId, String advertId) {
        Intent intent = new Intent(ACTION_AD_DETAIL);
        intent.putExtra("userId", userId);
        intent.putExtra("advertId", advertId);
        start(context, intent);
    }

    private void start(Context context, Intent intent) {
        intent.putExtra("mediaId", mediaId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
