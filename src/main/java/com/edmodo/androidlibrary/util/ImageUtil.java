package com.edmodo.androidlibrary.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.edmodo.app.util.BitmapUtil;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Map;

/**
 * Image helpers of the library's older screens: Picasso loading (avatars, previews) and the image
 * files they scale and write (the app's own image loading is in
 * {@link com.edmodo.library.ui.util.ImageUtil}, its bitmap work in {@link BitmapUtil}).
 */
public class ImageUtil {

    private ImageUtil() {
    }

    /**
     * Loads the image at {@code url} into the view, showing {@code placeholderResId} while it loads,
     * when it fails, and instead of an empty url.
     */
    public static void loadImageWithPicasso(@Nullable String url, @DrawableRes int placeholderResId,
            ImageView imageView, Context context) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholderResId);
            return;
        }
        Picasso.with(context)
                .load(url)
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .into(imageView);
    }

    /**
     * A Picasso that sends the given headers (e.g. an Authorization bearer token) with every image
     * request it makes.
     */
    public static Picasso getPicassoWithHeaders(final Map<String, String> headers, Context context) {
        OkHttpClient client = new OkHttpClient();
        client.interceptors().add(chain -> {
            Request.Builder builder = chain.request().newBuilder();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            return chain.proceed(builder.build());
        });
        return new Picasso.Builder(context).downloader(new OkHttpDownloader(client)).build();
    }

    /**
     * The image of the file scaled down to fit within the bounds, written to a temporary JPEG file
     * (null when it can't be read or written).
     */
    @Nullable
    public static File scaleImageFromFile(@Nullable AssetFileDescriptor fileDescriptor, int maxWidthPx,
            int maxHeightPx) {
        if (fileDescriptor == null) {
            return null;
        }
        return BitmapUtil.scaleImageFromFile(fileDescriptor.getParcelFileDescriptor(), maxWidthPx, maxHeightPx);
    }

    /**
     * Writes the bitmap as JPEG to the file; true if it was written.
     */
    public static boolean writeImageToFile(Bitmap bitmap, File file) {
        return BitmapUtil.writeImageToFile(bitmap, file);
    }
}
