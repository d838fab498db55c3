/*
 * Downloads a file through EdmodoDownloadRequest and adds an OAuth bearer Authorization header
 * built from the Google Drive access token. The URL, output path and callback are passed on to the
 * base request unchanged.
 */
package com.edmodo.androidlibrary.network.get;

import android.util.Pair;

import com.edmodo.androidlibrary.network.NetworkCallback;

import java.io.File;

/**
 * Google Drive-specific download request
 */

public class GoogleDriveDownloadRequest extends EdmodoDownloadRequest {

    public GoogleDriveDownloadRequest(String url, String outputPath,
                                      String googleDriveAccessToken,
                                      NetworkCallback<Pair<Integer, File>> callback) {
        super(url, outputPath, callback);

        // Add authorization header
        addHeader("Authorization", "Bearer " + googleDriveAccessToken);
    }

}
