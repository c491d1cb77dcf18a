/*
 * Resumes the fragment's player when the question dialog closes, undoing the pause made in
 * onProgressUpdate.
 */
package com.meltara.speech.voicereadsdk.introduce;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final BaseIntroduceFragment fragment;

    public DialogDismissListener(BaseIntroduceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.getMediaPlayer().replay();
    }
}
