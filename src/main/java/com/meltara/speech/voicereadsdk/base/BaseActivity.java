/*
 * Base screen that registers itself with ActivityStack.Holder.INSTANCE from onCreate until
 * onDestroy. It also offers a lazily built loading dialog and a hook that runs when the screen
 * restarts.
 */
package com.meltara.speech.voicereadsdk.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.meltara.speech.voicereadsdk.b1.ActivityStack;
import com.meltara.speech.voicereadsdk.dialog.LoadingDialog;

public class BaseActivity extends AppCompatActivity {

    /**
     * Null until the first showLoading, then reused for every later show and hide.
     */
    public LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.Holder.INSTANCE.add(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onRestart runs only when a stopped screen comes back, not on its first start.
        attachVideoSurface();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStack.Holder.INSTANCE.remove(this);
    }

    /**
     * Called when the screen comes back to the front; a screen that plays video attaches its
     * surface to the player again here.
     */
    public void attachVideoSurface() {
    }

    public void showLoading() {
        // Built once, so repeated calls show the same dialog rather than stacking new ones.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        // Calling this before any showLoading does nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
