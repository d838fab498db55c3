/*
 * Glide app module that makes Glide fetch GlideUrl models through an OkHttp client limited to
 * HTTP/1.1 and carrying a FirebaseGzipInterceptor.
 */
package com.edmodo.androidlibrary.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.edmodo.androidlibrary.network.FirebaseGzipInterceptor;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class EdmodoGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient clientWithCerts = UnsafeOkHttpClient.newBuilder()
                .addInterceptor(new FirebaseGzipInterceptor())
                .build();
        // replace drops the loaders already registered for the GlideUrl to InputStream pair, so
        // every URL image load goes through this client.
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(clientWithCerts));
    }
}
