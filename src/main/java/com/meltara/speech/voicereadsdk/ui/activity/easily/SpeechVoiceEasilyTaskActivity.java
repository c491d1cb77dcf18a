package com.meltara.speech.voicereadsdk.ui.activity.easily;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.easily.BaseEasilyTaskActivity;

/**
 * The task screen: one app to download, open and use for the task's seconds.
 */
public class SpeechVoiceEasilyTaskActivity extends BaseEasilyTaskActivity {

    @Override
    public int getEasilyTaskType() {
        // The task type this screen reports to BaseEasilyTaskActivity.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_easily_task;
    }
}
