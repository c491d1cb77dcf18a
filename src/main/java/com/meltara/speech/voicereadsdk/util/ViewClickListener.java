/*
 * An OnClickListener that passes every click on to onViewClick, which subclasses implement.
 */
package com.meltara.speech.voicereadsdk.util;

import android.view.View;

public abstract class ViewClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
