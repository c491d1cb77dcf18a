package com.meltara.speech.voicereadsdk.helper;

import android.content.res.Resources;
import android.graphics.Color;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.download.DownloadTaskManager;
import com.meltara.speech.voicereadsdk.progress.ProgressButtonHelper;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceVerticalTextSwitcher;

import java.io.File;

/**
 * Shows a download's progress on its button; a failure gives the button its texts back.
 */
public class DownloadButtonListener implements DownloadTaskManager.Listener {

    public final XlxVoiceVerticalTextSwitcher button;

    /**
     * The page config's MIUI mode is taken but changes nothing, as in DownloadHelper, which
     * installs the finished app.
     */
    public DownloadButtonListener(XlxVoiceVerticalTextSwitcher button, PageConfig pageConfig) {
        this.button = button;
    }

    @Override
    public void onProgress(int progress) {
        Resources resources = button.getResources();
        button.setSingleText(progress + "% 极速下载中…");
        // drawProgress clears the previous bar first, so repeated calls do not stack layers.
        ProgressButtonHelper.drawProgress(button, progress, Color.parseColor("#EC9200"),
                resources.getDimensionPixelSize(R.dimen.xlx_voice_dp_4),
                resources.getDimensionPixelSize(R.dimen.xlx_voice_dp_7));
    }

    @Override
    public void onSuccess(File file) {
        // The bar is removed before the install text shows.
        ProgressButtonHelper.clearProgress(button);
        button.setSingleText("立即安装");
    }

    @Override
    public void onFailure() {
        ProgressButtonHelper.clearProgress(button);
        // The button's own list is set again, bringing back the texts it showed before the
        // download.
        button.setTextList(button.textList);
    }
}
