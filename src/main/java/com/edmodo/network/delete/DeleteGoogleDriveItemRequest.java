/*
 * Deletes one file by sending DELETE with the caller's access token to the path files/<fileId>. A
 * static helper builds that path because it has to be passed to super(...) before any instance
 * code can run.
 */
package com.edmodo.network.delete;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.network.GoogleDriveRequest;

/**
 * Deletes a file from Google Drive
 */
public class DeleteGoogleDriveItemRequest extends GoogleDriveRequest {

    private static final String KEY_FILE_ID = "fileId";

    private static final String API_NAME = "files";

    public DeleteGoogleDriveItemRequest(String accessToken, String fileId, NetworkCallback callback) {
        super(Method.DELETE, constructApiName(fileId), accessToken, null, callback);

        // The id is also sent as a fileId query parameter, so "abc" produces files/abc with
        // fileId=abc.
        addUrlParam(KEY_FILE_ID, fileId);
    }

    private static String constructApiName(String fileId) {
        return API_NAME + "/" + fileId;
    }
}
