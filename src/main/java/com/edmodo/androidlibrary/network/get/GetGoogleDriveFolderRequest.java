/*
 * Lists Google Drive files 20 at a time, ordered folders first and then by title. A folder id
 * narrows the listing through the q query to untrashed children of that folder. A page token taken
 * from an earlier response continues the same listing.
 */
package com.edmodo.androidlibrary.network.get;

import android.text.TextUtils;

import com.edmodo.androidlibrary.datastructure.library.GoogleDriveFilesResponse;
import com.edmodo.androidlibrary.network.GoogleDriveRequest;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.app.util.Check;

public class GetGoogleDriveFolderRequest extends GoogleDriveRequest<GoogleDriveFilesResponse> {

    private static final String API_NAME = "files";

    private static final String KEY_QUERY = "q";
    private static final String KEY_MAX_RESULTS = "maxResults";
    private static final String KEY_PAGE_TOKEN = "pageToken";
    private static final String KEY_ORDER_BY = "orderBy";

    private static final String ORDER_BY_FOLDER = "folder";
    private static final String ORDER_BY_TITLE = "title";

    public GetGoogleDriveFolderRequest(String accessToken, String folderId,
            String nextPageToken, NetworkCallback<GoogleDriveFilesResponse> listener) {
        super(Method.GET, API_NAME, accessToken, listener);
        addUrlParam(KEY_MAX_RESULTS, 20);
        addUrlParam(KEY_ORDER_BY, ORDER_BY_FOLDER + "," + ORDER_BY_TITLE);
        // With a null or empty folder id no q parameter is sent, so the listing is not narrowed to
        // a folder or to untrashed items.
        if (!Check.isNullOrEmpty(folderId)) {
            //Only get folder elements not in trash
            if (TextUtils.equals(folderId, "root")) {
                // For "root" the query becomes "('root' in parents or sharedWithMe) and trashed =
                // false", so files shared with the user are listed alongside the top-level ones.
                addUrlParam(KEY_QUERY, "('" + folderId + "' in parents or sharedWithMe) and "
                                + "trashed = false");
            } else {
                addUrlParam(KEY_QUERY, "'" + folderId + "' in parents and trashed = false");
            }
        }
        // The first page is requested by leaving pageToken out.
        if (!Check.isNullOrEmpty(nextPageToken)) {
            addUrlParam(KEY_PAGE_TOKEN, nextPageToken);
        }
    }
}
