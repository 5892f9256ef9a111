/*
 * Configures one image load through chained setters. load then shows the placeholder at once and
 * downloads the source on a shared thread pool. A decoded bitmap is posted to the main looper to
 * replace the placeholder; a failed read or undecodable data leaves the placeholder in place.
 */
package com.ixmerex.fan.app.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image from its URL into a view: the placeholder shows at once and the downloaded
 * image replaces it once it has arrived.
 */
public final class ImageUriLoaderFactory {
    /**
     * A cached pool reuses idle threads and starts new ones as loads arrive; every load shares it.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private String source;
    private int placeholder;
    private ImageLoadingStrategy strategy = ImageLoadingStrategy.CENTER_INSIDE;

    private ImageUriLoaderFactory() {
    }

    public static ImageUriLoaderFactory configure() {
        return new ImageUriLoaderFactory();
    }

    public ImageUriLoaderFactory source(String source) {
        this.source = source;
        return this;
    }

    public ImageUriLoaderFactory placeholder(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public ImageUriLoaderFactory strategy(ImageLoadingStrategy strategy) {
        this.strategy = strategy;
        return this;
    }

    public void load(ImageView imageView) {
        imageView.setScaleType(strategy.scaleType);
        // An unset placeholder is 0, and setImageResource(0) leaves the view without an image
        // until the download arrives.
        imageView.setImageResource(placeholder);
        // Views may be changed only on the main thread, so the bitmap goes through a handler bound
        // to the main looper.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try (InputStream in = new URL(source).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream returns null for data it cannot decode; in that case the
                // placeholder stays.
                if (bitmap != null) {
                    mainHandler.post(() -> imageView.setImageBitmap(bitmap));
                }
            } catch (IOException e) {
                // The placeholder stays.
            }
        });
    }
}
