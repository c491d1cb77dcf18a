/*
 * Exits through ExitManager whenever the dialog it listens to is dismissed, and it does not keep
 * the activity it is given.
 */
package com.meltara.speech.voicereadsdk.easily;

import android.content.DialogInterface;

import com.meltara.speech.voicereadsdk.util.ExitManager;

public class EasilyDismissListener implements DialogInterface.OnDismissListener {

    public EasilyDismissListener(BaseEasilyTaskActivity activity) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ExitManager.Holder.INSTANCE.exit();
    }
}
