/*
 * Downloads a file from an absolute URL into an edmodo/download/ folder and reports progress
 * through the emit callback. The constructor stores the URL, file name and optional cookie, drops
 * the Content-Type header and disables the timeout. constructBaseUrl then makes the request go
 * straight to that URL. emit executes the request, makes sure the target folder exists, copies the
 * body byte by byte into the file and invokes the callback with Pair(percent, file) results,
 * ending with 100.
 */
package com.edmodo.app.model.network.get;

import android.os.Environment;
import android.util.Pair;

import com.edmodo.app.Edmodo;
import com.edmodo.app.model.network.EdmodoRequest;
import com.edmodo.app.model.network.EdmodoRequestResult;
import com.edmodo.app.model.network.NetworkCallback;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class EdmodoDownloadRequest extends EdmodoRequest<Pair<Integer, File>> {
    private static final String EDMODO_DIR = "edmodo/";
    private static final String DOWNLOAD_DIR = "download/";

    /**
     * Full address to fetch; returned by constructBaseUrl, which is why super receives a null API
     * name.
     */
    private final String mUrl;
    private final String mFileName;
    /**
     * Optional raw cookie header value; null means no cookie header is sent.
     */
    private final String mCookie;

    public EdmodoDownloadRequest(String url, String fileName, NetworkCallback<Pair<Integer, File>> networkCallback) {
        this(url, null, fileName, networkCallback);
    }

    public EdmodoDownloadRequest(String url, String cookie, String fileName, NetworkCallback<Pair<Integer, File>> networkCallback) {
        super(Method.GET, null, networkCallback);
        // Content-Type is removed because this GET sends no body, and the timeout is lifted so
        // long downloads are not cut off.
        removeHeader("Content-Type");
        setNoTimeout(true);
        mUrl = url;
        mCookie = cookie;
        mFileName = fileName;

        if (mCookie != null) {
            addHeader("cookie", mCookie);
        }
    }

    @Override
    protected String constructBaseUrl() {
        return mUrl;
    }

    @Override
    protected void emit(Function1<? super EdmodoRequestResult<Pair<Integer, File>>, Unit> func) throws Exception {
        // The request runs before the folder check, so a directory that cannot be created fails
        // only after the response has arrived.
        Response execute = execute();
        final File downloadFile = new File(getDownloadFolderFullPath());
        // A missing folder, or a path taken by a non-directory, triggers mkdirs; a false return is
        // turned into an IllegalStateException.
        if (!downloadFile.exists() || !downloadFile.isDirectory()) {
            if (!downloadFile.mkdirs()) {
                throw new IllegalStateException("Cannot mkdirs:" + downloadFile);
            }
        }

        ResponseBody body = execute.body();
        // With no body the method returns without invoking the callback at all, not even with 100.
        if (body == null) {
            return;
        }

        // Example: a length of 1000 gives step 10, so progress goes up by one for every 10 bytes
        // read. An unknown length (-1) gives a negative step, and a zero length gives Infinity,
        // which casts to Integer.MAX_VALUE. In both cases progress never falls between the last
        // value and 99, so only the final 100 is reported.
        final double contentLength = 1.0f * body.contentLength();
        final double step = contentLength / 100.0f;
        InputStream inputStream = body.byteStream();
        int downloadProgress = 0;
        int tempDownloadProgress = 0;
        long totalRead = 0;
        final File file = new File(downloadFile, mFileName);
        try (InputStream in = new BufferedInputStream(inputStream);
             OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {

            int data;
            while ((data = in.read()) != -1) {
                totalRead++;
                // Integer percent of bytes read so far, truncated by the int cast.
                downloadProgress = (int) (totalRead / step);
                // Each percent from 1 to 99 is reported at most once and only when it rises; 100
                // is held back until the loop ends, so it is reported exactly once, after the last
                // byte.
                if (downloadProgress > tempDownloadProgress && downloadProgress < 100) {
                    tempDownloadProgress = downloadProgress;
                    EdmodoRequestResult<Pair<Integer, File>> requestResult = new EdmodoRequestResult<>(new Pair<>(tempDownloadProgress, file), null);
                    func.invoke(requestResult);
                }
                // Each byte is written after its progress check, so a reported percent may run one
                // byte ahead of what is in the file; the buffered streams keep the single-byte
                // reads and writes from hitting the disk each time.
                out.write(data);
            }

            // Runs still inside try-with-resources, so the output stream is flushed and closed
            // only after this final callback returns.
            EdmodoRequestResult<Pair<Integer, File>> requestResult = new EdmodoRequestResult<>(new Pair<>(100, file), null);
            func.invoke(requestResult);
        }
    }

    /**
     * When external storage is mounted, the result is the app's external files directory plus
     * "/edmodo/download/"; otherwise the path falls back to "/edmodo/download/" at the filesystem
     * root.
     */
    private String getDownloadFolderFullPath() {
        StringBuilder fullPathBuilder = new StringBuilder();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            fullPathBuilder.append(Edmodo.getInstance().getExternalFilesDir(null).getAbsolutePath());
            fullPathBuilder.append(File.separator);
        } else {
            fullPathBuilder.append("/");
        }
        fullPathBuilder.append(getDownloadFolder());
        return fullPathBuilder.toString();
    }

    private String getDownloadFolder() {
        return EDMODO_DIR + DOWNLOAD_DIR;
    }
}
