/*
 * Downloads a file from a Google Drive URL. It reuses EdmodoDownloadRequest and adds a Bearer
 * Authorization header built from the access token. The callback receives an Integer paired with
 * the downloaded File.
 */
package com.edmodo.network.get;

import android.util.Pair;

import com.edmodo.androidlibrary.network.NetworkCallback;

import java.io.File;

public class GoogleDriveDownloadRequest extends EdmodoDownloadRequest {
    public GoogleDriveDownloadRequest(String downloadUrl,
                                      String filename,
                                      String accessToken,
                                      NetworkCallback<Pair<Integer, File>> networkCallback) {
        super(downloadUrl, filename, networkCallback);

        // Add the access token to the download request header
        addHeader("Authorization", "Bearer " + accessToken);
    }
}
