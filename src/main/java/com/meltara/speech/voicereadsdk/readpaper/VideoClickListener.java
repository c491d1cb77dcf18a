package com.meltara.speech.voicereadsdk.readpaper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meltara.speech.voicereadsdk.util.ToastUtils;
import com.meltara.speech.voicereadsdk.util.ViewClickListener;

public class VideoClickListener extends ViewClickListener {

    public final ReadPaperFragment.PlanAdapter adapter;

    public VideoClickListener(ReadPaperFragment.PlanAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewClick(View v) {
        String url = adapter.getActivePlan().getGetCantReadData().getCantOpenStepVideo();
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*");
        // startActivity throws ActivityNotFoundException when no app handles the video type, and
        // the toast is shown in place of a crash.
        try {
            adapter.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("没有可播放视频的应用", false);
        }
    }
}
