package com.edmodo.app.model.network.get;

import android.text.TextUtils;

import com.edmodo.app.model.datastructure.library.GoogleDriveFilesResponse;
import com.edmodo.app.model.network.GoogleDriveRequest;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.util.Check;

/**
 * This class represents a request to get the contents of a Google Drive folder through Google Drive API, i.e.
 * files/folders.
 * <p>
 * Optional parameter: folder ID - specifies which folder to request. When not set, no folder query is sent.
 * Additionally, can specify the page token for retrieving sequential pages.
 */
public class GetGoogleDriveFolderRequest extends GoogleDriveRequest<GoogleDriveFilesResponse> {

    /**
     * Drive API "files" endpoint; results are capped at 20 per page and listed folders first, then
     * by title.
     */
    private static final String API_NAME = "files";
    private static final String KEY_QUERY = "q";
    private static final String KEY_ORDER_BY = "orderBy";
    private static final String ORDER_BY_TITLE = "title";
    private static final String ORDER_BY_FOLDER = "folder";
    private static final String KEY_MAX_RESULTS = "maxResults";
    private static final String KEY_PAGE_TOKEN = "pageToken";

    public GetGoogleDriveFolderRequest(String accessToken, String folderId, String pageToken, NetworkCallback<GoogleDriveFilesResponse> callback) {
        super(Method.GET, API_NAME, accessToken, callback);

        addUrlParam(KEY_MAX_RESULTS, 20);
        addUrlParam(KEY_ORDER_BY, ORDER_BY_FOLDER + "," + ORDER_BY_TITLE);

        if (!Check.isNullOrEmpty(folderId)) {
            // For "root" the query also takes in items shared with the user, so the top level
            // shows shared files as well as owned ones.
            if (TextUtils.equals(folderId, "root")) {
                // The folder ID is put inside single quotes unescaped, so it must not contain a
                // quote.
                addUrlParam(KEY_QUERY, "('" + folderId + "' in parents or sharedWithMe) and trashed = false");
            } else {
                addUrlParam(KEY_QUERY, "'" + folderId + "' in parents and trashed = false");
            }
        }

        // The page token comes from the previous response; leaving it out fetches the first page.
        if (!Check.isNullOrEmpty(pageToken)) {
            addUrlParam(KEY_PAGE_TOKEN, pageToken);
        }
    }
}
