package com.meltara.speech.voicereadsdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.download.DownloadTaskManager;

import java.io.File;

/**
 * Starts an app's download and hands the finished file to the system's installer.
 */
public class DownloadHelper {

    /**
     * Must match the FileProvider authority declared in the manifest, or getUriForFile throws.
     */
    public static final String AUTHORITY = "com.meltara.speech.voicereadsdk.fileprovider";
    /**
     * The activity's onActivityResult matches this code for the installer's return; it differs
     * from FileChooserHelper's 3002.
     */
    public static final int REQUEST_INSTALL = 3001;

    public final Activity activity;

    /**
     * The page config's MIUI mode is taken but changes nothing: every device gets the system's
     * installer.
     */
    public DownloadHelper(Activity activity, boolean miuiExperiment) {
        this.activity = activity;
    }

    /**
     * Tracks the event and downloads the landing page's app, installing it when done; a
     * downloaded app is installed at once, and nothing new starts while one downloads.
     */
    public static void startDownload(final Context context, final DownloadTaskManager manager, LandingPageDetails details, String event) {
        // The event is tracked on every call, even when nothing new starts.
        EventTracker.track(event, details);
        if (manager.isDownloading()) {
            return;
        }
        // The file's existence alone counts as a finished download.
        if (manager.file.exists()) {
            // NEW_TASK lets a non-activity context start the installer.
            context.startActivity(installIntent(context, manager.file).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        // The listener removes itself on either outcome, so later downloads do not stack old
        // listeners.
        manager.addListener(new DownloadTaskManager.Listener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(File file) {
                manager.removeListener(this);
                context.startActivity(installIntent(context, file).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }

            @Override
            public void onFailure() {
                manager.removeListener(this);
            }
        });
        manager.start(details.getAdvertDetails().downloadUrl);
    }

    /**
     * The installer's return comes to the activity's onActivityResult with REQUEST_INSTALL.
     */
    public void install(File file) {
        activity.startActivityForResult(installIntent(activity, file), REQUEST_INSTALL);
    }

    public static Intent installIntent(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Below Android 7 the plain file address is used as it is.
        Uri uri = Uri.fromFile(file);
        // From Android 7 a file:// address may not leave the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, AUTHORITY, file);
            // The installer can read the shared file only with this grant.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return intent.setDataAndType(uri, "application/vnd.android.package-archive");
    }
}
