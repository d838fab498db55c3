/*
 * Downloads a file from any URL into a fixed download folder and reports progress through the
 * callback it was given. The caller's URL replaces the base URL outright, so no endpoint name is
 * used. On a successful response, the body is copied to disk byte by byte. Each time the
 * whole-number percentage rises, onSuccess is posted to the main thread with that percentage and
 * the target file, and a final call with 100 follows when the stream ends.
 */
package com.edmodo.network.get;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.network.BaseClassroomRequest;
import okhttp3.Response;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class EdmodoDownloadRequest extends BaseClassroomRequest<Pair<Integer, File>> {

    /**
     * Computed once, when the class loads, from the external storage directory at that moment.
     */
    private static final String SDCARD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    private static final String EDMODO_DIR = "edmodo/";
    private static final String DOWNLOAD_DIR = "download/";

    private final String mUrl;
    private final String mFileName;
    private final NetworkCallback<Pair<Integer, File>> mNetworkCallback;

    public EdmodoDownloadRequest(
            String url, String fileName, NetworkCallback<Pair<Integer, File>> networkCallback) {
        super(Method.GET, null, null, networkCallback);

        mUrl = url;
        mFileName = fileName;
        mNetworkCallback = networkCallback;
    }

    @Override
    protected String constructBaseUrl() {
        return mUrl;
    }

    @Override
    protected void onResponseSuccessful(Response response) throws IOException {
        File fullPath = new File(getDownloadFolderFullPath());
        if (!fullPath.exists() && !fullPath.isDirectory()) {
            fullPath.mkdirs();
        }

        // If the length is unknown, contentLength returns -1 and the increment becomes negative,
        // so no intermediate percentage rises above 0 and only the final 100 is reported.
        long total = response.body().contentLength();
        // Bytes per percent: for a 2,000-byte body this is 20.0, so after 45 bytes newPercentage
        // is 2.
        final double percentageIncrement = total * 1.0f / 100.0f;

        InputStream inputStream = response.body().byteStream();
        BufferedInputStream in = new BufferedInputStream(inputStream);
        // The FileOutputStream opened below truncates any existing file with this name.
        final File file = new File(getDownloadFolderFullPath(), mFileName);

        try {
            BufferedOutputStream out =  new BufferedOutputStream(new FileOutputStream(file));

            try {
                long downloaded = 0;
                int percentage = 0;

                int inByte;
                while((inByte = in.read()) != -1) {
                    downloaded++;
                    final int newPercentage = (int) (downloaded / percentageIncrement);
                    // Only strictly rising values from 1 to 99 are posted, so each intermediate
                    // percentage is sent at most once, and 100 is left to the call after the loop.
                    if (newPercentage > percentage && newPercentage < 100) {
                        percentage = newPercentage;

                        (new Handler(Looper.getMainLooper())).post(new Runnable() {
                            @Override
                            public void run() {
                                mNetworkCallback.onSuccess(new Pair<Integer, File>(newPercentage, file));
                            }
                        });
                    }

                    out.write(inByte);
                }

                (new Handler(Looper.getMainLooper())).post(new Runnable() {
                    @Override
                    public void run() {
                        mNetworkCallback.onSuccess(new Pair<Integer, File>(100, file));
                    }
                });
            } finally {
                // Closes the file even if reading or writing throws; the outer finally then closes
                // the response stream, including when the file could not be opened.
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Starts with the external storage path when storage is mounted, otherwise the filesystem
     * root, then appends the relative download folder.
     */
    private String getDownloadFolderFullPath() {
        StringBuilder sb = new StringBuilder();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            sb.append(SDCARD_DIR);
        } else {
            sb.append("/");
        }
        sb.append(getDownloadFolder());
        return sb.toString();
    }

    /**
     * Returns only the relative folder, EDMODO_DIR followed by DOWNLOAD_DIR, with no storage
     * prefix.
     */
    public static String getDownloadFolder() {
        StringBuilder sb = new StringBuilder();
        sb.append(EDMODO_DIR);
        sb.append(DOWNLOAD_DIR);
        return sb.toString();
    }
}
