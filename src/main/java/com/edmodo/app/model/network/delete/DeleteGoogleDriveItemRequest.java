/*
 * Builds a DELETE request against the Google Drive files endpoint, putting the file id both into
 * the path and into a fileId URL parameter, and forwarding the caller's access token to
 * GoogleDriveRequest.
 */
package com.edmodo.app.model.network.delete;

import com.edmodo.app.model.network.GoogleDriveRequest;
import com.edmodo.app.model.network.NetworkCallback;

/**
 * Delete google drive item by id
 */

public class DeleteGoogleDriveItemRequest extends GoogleDriveRequest<Void> {

    private static final String KEY_FILE_ID = "fileId";

    private static final String API_NAME = "files";

    public DeleteGoogleDriveItemRequest(String accessToken,
                                        String fileId,
                                        NetworkCallback<Void> networkCallback) {
        // The path is built before super runs, because a static helper is the only way to compute
        // a constructor argument ahead of the super call.
        super(Method.DELETE, constructApiName(fileId), accessToken, networkCallback);

        addUrlParam(KEY_FILE_ID, fileId);
    }

    /**
     * Example: fileId "abc" gives "files/abc"; a null fileId gives "files/null" through Java
     * string concatenation.
     */
    private static String constructApiName(String fileId) {
        return API_NAME + "/" + fileId;
    }
}
