/*
 * Shows only a progress bar in the dialog theme; a touch outside the dialog does not close it.
 */
package com.meltara.speech.voicereadsdk.dialog;

import android.content.Context;
import android.widget.ProgressBar;

import com.meltara.speech.voicereadsdk.R;

public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context) {
        super(context, R.style.xlx_voice_dialog);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }
}
