/*
 * Downloads a file from the given URL through the shared download request, adding an OAuth bearer
 * token in the Authorization header.
 */
package com.edmodo.app.model.network.get;

import android.util.Pair;

import com.edmodo.app.model.network.NetworkCallback;

import java.io.File;

public class GoogleDriveDownloadRequest extends EdmodoDownloadRequest {

    public GoogleDriveDownloadRequest(String url, String fileName, String accessToken,
                                      NetworkCallback<Pair<Integer, File>> callback) {
        super(url, fileName, callback);

        addHeader("Authorization", "Bearer " + accessToken);
    }
}
