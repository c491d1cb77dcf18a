package com.meltara.speech.voicereadsdk.m0;

import android.content.DialogInterface;

public class DialogHelper {

    public void dismiss(DialogInterface dialog) {
        dialog.dismiss();
    }

    /**
     * Closes a dialog from a view of its own, which has no DialogInterface at hand.
     */
    public static class DialogCloseAction {

        /**
         * Holds the dialog together with the helper that will close it.
         */
        public final DialogHelper dismisser;
        public final DialogInterface dialog;

        public DialogCloseAction(DialogHelper dismisser, DialogInterface dialog) {
            this.dismisser = dismisser;
            this.dialog = dialog;
        }
    }
}
