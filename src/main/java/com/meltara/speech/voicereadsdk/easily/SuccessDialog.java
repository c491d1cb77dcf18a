/*
 * Shows the reward count with a plus prefix and the reward name. Back presses and outside touches
 * cannot cancel it, so in this flow the dismiss that showAndAutoDismiss posts to the UI handler
 * 3000 ms after show closes it and fires any dismiss listener.
 */
package com.meltara.speech.voicereadsdk.easily;

import android.content.Context;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.common.UiThread;
import com.meltara.speech.voicereadsdk.dialog.BaseDialog;

public class SuccessDialog extends BaseDialog {

    public TextView titleView;

    public SuccessDialog(Context context, AdReward adReward) {
        super(context, R.style.xlx_voice_dialog);
        setContentView(R.layout.xlx_voice_dialog_easily_task_success);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        titleView = findViewById(R.id.xlx_voice_tv_title);
        ((TextView) findViewById(R.id.xlx_voice_tv_reward_count)).setText("+" + adReward.getFormatRewardCount());
        ((TextView) findViewById(R.id.xlx_voice_tv_reward_name)).setText(adReward.getRewardName());
    }

    public void showAndAutoDismiss() {
        show();
        UiThread.HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                SuccessDialog.this.dismiss();
            }
        }, 3000);
    }

}
