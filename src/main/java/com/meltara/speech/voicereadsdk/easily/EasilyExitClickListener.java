/*
 * Handles the exit button on the list screen: it logs the exit-click event with that screen's
 * logParams and then exits through ExitManager, the same two steps the close icon in
 * BaseEasilyTaskActivity takes.
 */
package com.meltara.speech.voicereadsdk.easily;

import android.view.View;

import com.meltara.speech.voicereadsdk.api.EventStatistics;
import com.meltara.speech.voicereadsdk.ui.activity.easily.SpeechVoiceEasilyListActivity;
import com.meltara.speech.voicereadsdk.util.ExitManager;
import com.meltara.speech.voicereadsdk.util.ViewClickListener;

public class EasilyExitClickListener extends ViewClickListener {

    public final SpeechVoiceEasilyListActivity easilyListActivity;

    public EasilyExitClickListener(SpeechVoiceEasilyListActivity easilyListActivity) {
        this.easilyListActivity = easilyListActivity;
    }

    @Override
    public void onViewClick(View v) {
        // 数据统计 - 做任任务页面，点击了退出按钮
        EventStatistics.onEvent("easily_task_exit_click", easilyListActivity.logParams);

        ExitManager.Holder.INSTANCE.exit();
    }
}
