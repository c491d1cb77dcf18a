/*
 * Drives one easy task's button through its stages. While the app is missing, DownloadTaskManager
 * downloads the package, progress goes to the Callback, and the file is handed to DownloadHelper
 * to install. Once the package has a launch intent, the app is started along with a
 * lifecycle-bound countdown of the task's seconds that ends in onRewardCompleted. setTaskData must
 * run before any tap, and callback must be set before download or countdown events arrive.
 * resultHandler takes the host's activity results and acts only on DownloadHelper.REQUEST_INSTALL.
 */
package com.meltara.speech.voicereadsdk.ui.activity.easily.performer;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.LifecycleOwner;

import com.meltara.speech.voicereadsdk.bean.resp.EasilyTaskData;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.component.LifecycleCountDownTimer;
import com.meltara.speech.voicereadsdk.download.DownloadTaskManager;
import com.meltara.speech.voicereadsdk.util.DownloadHelper;

import java.io.File;

/**
 * Does what a task's button stands for: an app that is not installed is downloaded and installed,
 * then opened, and the task's seconds count down to the reward.
 */
public class EasilyTaskPerformer implements DownloadTaskManager.Listener {

    public interface Callback {
        void onDownloadProgress(int progress);

        void onDownloadReset();

        void setContinueButtonText();

        void onCountdown(int duration);

        void onRewardCompleted();
    }

    public interface ResultHandler {
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public final Activity activity;
    public final DownloadHelper downloadHelper;
    public final AdvertDistributeDetails advertDetails;
    public EasilyTaskData taskData;
    public DownloadTaskManager downloadManager;
    public Callback callback;
    /**
     * Set by the first successful open() and never cleared here, so once set it blocks every later
     * tap.
     */
    public LifecycleCountDownTimer countDownTimer;

    /**
     * Back from the installer, the app is opened if it was installed; if not, the next tap
     * installs again.
     */
    public ResultHandler resultHandler = new ResultHandler() {
        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            // Returning false lets the host handle other request codes itself.
            if (requestCode != DownloadHelper.REQUEST_INSTALL) {
                return false;
            }
            // The result code is not read; whether the app got installed is decided by open()
            // finding a launch intent.
            open();
            return true;
        }
    };

    public EasilyTaskPerformer(Activity activity, DownloadHelper downloadHelper, AdvertDistributeDetails advertDetails) {
        this.activity = activity;
        this.downloadHelper = downloadHelper;
        this.advertDetails = advertDetails;
    }

    public void setTaskData(EasilyTaskData taskData) {
        this.taskData = taskData;
        // Must run before onButtonClick, which reads both downloadManager and taskData.
        downloadManager = DownloadTaskManager.getInstance(activity, advertDetails.getAdId(), taskData.getLogId(), taskData.packageName);
    }

    /**
     * Every tap, whatever its type, takes the next step; taps while it downloads or counts down
     * do nothing.
     */
    public void onButtonClick(int type) {
        // Order matters: open() is tried only when no countdown runs and no download is active,
        // and when it finds the app the tap ends after launching it.
        if (countDownTimer != null || downloadManager.isDownloading() || open()) {
            return;
        }
        // A file left by an earlier download is installed again rather than fetched anew.
        if (downloadManager.file.exists()) {
            downloadHelper.install(downloadManager.file);
        } else {
            // The listener is added only for this download and is removed again in onSuccess or
            // onFailure.
            downloadManager.addListener(this);
            downloadManager.start(taskData.downloadUrl);
        }
    }

    private boolean open() {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(taskData.packageName);
        if (launch == null) {
            return false;
        }
        activity.startActivity(launch);
        // duration is in seconds; the long literal makes the millisecond product a long, so it
        // cannot overflow int. The cast requires the activity to be a LifecycleOwner.
        countDownTimer = new LifecycleCountDownTimer(((LifecycleOwner) activity).getLifecycle(), taskData.duration * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 4001 ms left gives (4001 + 999) / 1000 = 5, while
                // 4000 ms gives 4.
                callback.onCountdown((int) ((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                callback.onRewardCompleted();
            }
        };
        countDownTimer.start();
        return true;
    }

    @Override
    public void onProgress(int progress) {
        callback.onDownloadProgress(progress);
    }

    @Override
    public void onSuccess(File file) {
        downloadManager.removeListener(this);
        // The button text changes before the installer opens; the installer's result comes back
        // through resultHandler.
        callback.setContinueButtonText();
        downloadHelper.install(file);
    }

    @Override
    public void onFailure() {
        downloadManager.removeListener(this);
        // The host resets the button through onDownloadReset; the next tap starts again from the
        // file check.
        callback.onDownloadReset();
    }
}
