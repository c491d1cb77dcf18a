/*
 * Downloads one app package to a cache file. There is one manager per ad id, log id and package
 * name, kept in a static map for the life of the process. start() fetches on OkHttp's background
 * thread, writes to a .part file and renames it when complete. Progress and the final result are
 * posted to the main thread for every registered listener. The downloading flag, set by start and
 * cleared in the posted result, makes a second start return while a request is running.
 */
package com.meltara.speech.voicereadsdk.download;

import android.content.Context;

import com.meltara.speech.voicereadsdk.common.UiThread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One app's download, kept for the process by ad, log and package: it fetches off the main thread
 * and tells its listeners on the main thread.
 */
public class DownloadTaskManager {

    public interface Listener {
        void onProgress(int progress);

        void onSuccess(File file);

        void onFailure();
    }

    /**
     * Read and written inside the synchronized getInstance.
     */
    public static final Map<String, DownloadTaskManager> MANAGERS = new HashMap<>();
    public static final OkHttpClient CLIENT = new OkHttpClient();

    public final File file;
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();
    public boolean downloading;

    public DownloadTaskManager(File file) {
        this.file = file;
    }

    public static synchronized DownloadTaskManager getInstance(Context context, String adId, String logId, String packageName) {
        // Example: ad 7, log 42 and package a.b give the key 7_42_a.b and the file
        // download/7_42_a.b.apk under the cache dir.
        String key = adId + "_" + logId + "_" + packageName;
        DownloadTaskManager manager = MANAGERS.get(key);
        if (manager == null) {
            manager = new DownloadTaskManager(new File(new File(context.getCacheDir(), "download"), key + ".apk"));
            MANAGERS.put(key, manager);
        }
        return manager;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public boolean isDownloading() {
        return downloading;
    }

    /**
     * The file is written under a temporary name and renamed once whole, so it exists only complete.
     */
    public void start(String url) {
        if (downloading) {
            return;
        }
        downloading = true;
        final File part = new File(file.getPath() + ".part");
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // OkHttp gives -1 when the length is unknown; every progress reported is then
                    // 0.
                    long total = response.body().contentLength();
                    // Creates the download directory on first use; a directory that still cannot
                    // be written makes the FileOutputStream below throw an IOException.
                    file.getParentFile().mkdirs();
                    InputStream in = response.body().byteStream();
                    try (OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int shown = -1;
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            // Example: 3,500,000 of 7,000,000 bytes gives 50; multiplying before
                            // dividing keeps whole percents even when the file is small.
                            int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            // Progress never goes down, and only a change of percent is posted, so
                            // listeners get at most 101 progress calls rather than one per 8 KB
                            // buffer.
                            if (progress != shown) {
                                shown = progress;
                                post(progress);
                            }
                        }
                    }
                    // A failed rename reports failure to the listeners like any other error.
                    finish(part.renameTo(file) ? file : null);
                } catch (IOException e) {
                    // Drops the partial file so a later start begins from zero; when the failure
                    // came before the file was created, delete simply returns false.
                    part.delete();
                    finish(null);
                } finally {
                    // Closes the body on every path, including the early failure on an HTTP
                    // status.
                    response.close();
                }
            }
        });
    }

    private void post(final int progress) {
        UiThread.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners) {
                    listener.onProgress(progress);
                }
            }
        });
    }

    private void finish(final File result) {
        UiThread.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // Cleared on the main thread before the listeners run, so a listener can call
                // start again from onFailure.
                downloading = false;
                for (Listener listener : listeners) {
                    if (result == null) {
                        listener.onFailure();
                    } else {
                        listener.onSuccess(result);
                    }
                }
            }
        });
    }
}
