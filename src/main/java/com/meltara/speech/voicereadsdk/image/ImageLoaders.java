/*
 * One shared loader holds an OkHttp client and an LRU cache of up to 16 decoded bitmaps, keyed by
 * the URL string. loadImage returns at once for a null or unparsable address. A cached bitmap is
 * set directly on the caller's thread. Otherwise the image is downloaded and decoded in OkHttp's
 * callback, cached, and posted to the view on the main thread.
 */
package com.meltara.speech.voicereadsdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

import com.meltara.speech.voicereadsdk.common.UiThread;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches images over HTTP off the main thread and sets them on the main thread. Decoded images
 * are kept by address, so a preloaded one shows at once.
 */
public class ImageLoaders {

    public static final ImageLoaders INSTANCE = new ImageLoaders();

    public final OkHttpClient client = new OkHttpClient();
    /**
     * LruCache counts entries here, not bytes, since sizeOf is not overridden.
     */
    public final LruCache<String, Bitmap> bitmaps = new LruCache<>(16);

    public static ImageLoaders getInstance() {
        return INSTANCE;
    }

    public void loadImage(Context context, String url) {
        // With no view, this only fills the cache.
        loadImage(context, url, null);
    }

    public void loadImage(Context context, final String url, final ImageView imageView) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            return;
        }
        Bitmap bitmap = bitmaps.get(url);
        if (bitmap != null) {
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
            return;
        }
        client.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            // Network failures are dropped, and the view keeps whatever it already showed.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                response.close();
                // A body that is not an image decodes to null and is not cached.
                if (bitmap == null) {
                    return;
                }
                bitmaps.put(url, bitmap);
                if (imageView != null) {
                    UiThread.HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        });
    }
}
