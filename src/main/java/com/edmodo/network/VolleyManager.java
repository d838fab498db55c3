package com.edmodo.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.edmodo.util.storage.LruBitmapCache;
import com.seltadex.edmodo.Edmodo;

/**
 * Singleton class to ensure only one instance of the RequestQueue is needed
 * for the entire application.
 */
public class VolleyManager {
    /**
     * 10 MiB: 10 * 1024 * 1024 = 10485760 bytes.
     */
    private static final int IMAGE_CACHE_SIZE_BYTES = 10 * 1024 * 1024;

    private static RequestQueue sRequestQueue;
    private static ImageLoader sImageLoader;

    static {
        // Runs on first access to this class, so the application instance must already exist by
        // then.
        Context context = Edmodo.getInstance();

        // Using OkHttp for request queue.
        sRequestQueue = Volley.newRequestQueue(context, new OkHttpStack());
        ImageLoader.ImageCache imageCache = new LruBitmapCache(IMAGE_CACHE_SIZE_BYTES);
        sImageLoader = new ImageLoader(sRequestQueue, imageCache);
    }

    public static RequestQueue getRequestQueue() {
        return sRequestQueue;
    }

    public static ImageLoader getImageLoader() {
        return sImageLoader;
    }
}
