package com.edmodo.androidlibrary.network.delete;

import com.edmodo.androidlibrary.network.GoogleDriveRequest;
import com.edmodo.androidlibrary.network.NetworkCallback;

/**
 * Delete Google Drive item request.
 */
public class DeleteGoogleDriveItemRequest extends GoogleDriveRequest<Void> {
    private static final String API_NAME = "files";

    /**
     * The name of the query parameter that carries the file id, which is sent alongside the path.
     */
    private static final String KEY_FILE_ID = "fileId";

    /**
     * Construct a Delete Google Drive item request.
     *
     * @param accessToken the Google Drive access token
     * @param fileId the FIle id
     * @param callback the Callback
     */
    public DeleteGoogleDriveItemRequest(String accessToken, String fileId,
            NetworkCallback<Void> callback) {
        // The file id is already in the path here, for example "files/abc", before the constructor
        // body runs.
        super(Method.DELETE, constructApiName(fileId), accessToken, callback);

        // The same file id is also sent as the "fileId" URL parameter, so the id appears in both
        // places.
        addUrlParam(KEY_FILE_ID, fileId);
    }

    /**
     * Static, because it must build the path before super() runs, when instance state is not yet
     * available.
     */
    private static String constructApiName(String fileId) {
        return API_NAME + "/" + fileId;
    }
}
