package com.edmodo.network.get;

import android.text.TextUtils;

import com.edmodo.androidlibrary.datastructure.library.GoogleDriveFilesResponse;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.library.GoogleDriveFilesResponseParser;
import com.edmodo.network.GoogleDriveRequest;

public class GetGoogleDriveFolderRequest extends GoogleDriveRequest<GoogleDriveFilesResponse> {

    private final static String API_NAME = "files";

    // The maxResults parameter is interpreted as "maxResultPerPage"
    private static final String KEY_MAX_RESULTS = "maxResults";
    // The order of the files returned. Order the folders at the top
    private static final String ORDER_BY_FOLDER = "folder";
    // The order of the files returned. Then order the files by their titles in alphabetical order.
    private static final String ORDER_BY_TITLE = "title";
    private static final String KEY_ORDER_BY = "orderBy";
    private static final String KEY_PAGE_TOKEN = "pageToken";
    private static final String KEY_QUERY = "q";

    public GetGoogleDriveFolderRequest(String accessToken, String folderId, String pageToken, NetworkCallback<GoogleDriveFilesResponse> callback) {
        super(Method.GET, API_NAME, accessToken, new GoogleDriveFilesResponseParser(), callback);

        // This asks for at most 20 items per page.
        addUrlParam(KEY_MAX_RESULTS, 20);
        // Folders sort before files, then by title.
        addUrlParam(KEY_ORDER_BY, ORDER_BY_FOLDER + "," + ORDER_BY_TITLE);

        // A null or empty folder ID sends no query, so results are not limited to a folder or to
        // non-trashed items.
        if (!TextUtils.isEmpty(folderId)) {
            // Escape backslashes and quotes so the ID stays a single string literal in the query
            String escapedFolderId = folderId.replace("\\", "\\\\").replace("'", "\\'");
            // Without parentheses, "trashed = false" binds only to sharedWithMe under the Drive
            // query's and-before-or rules, so items in the folder are matched whatever their
            // trashed state.
            String query = "'" + escapedFolderId + "' in parents or sharedWithMe and trashed = false";
            addUrlParam(KEY_QUERY, query);
        }

        // The token comes from the previous response. It is omitted for the first page.
        if (!TextUtils.isEmpty(pageToken)) {
            addUrlParam(KEY_PAGE_TOKEN, pageToken);
        }
    }

}
