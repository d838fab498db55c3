/*
 * Builds a POST that adds a permission to a Google Drive file. The request is made for the given
 * account name, and the body grants the reader role to anyone who has the link. The body is fixed
 * and uses none of the arguments.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.network.GoogleDriveRequest;
import com.edmodo.androidlibrary.network.NetworkCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a request to change permissions on a Google Drive file.
 *
 */
public class ChangeGoogleDrivePermissionRequest extends GoogleDriveRequest<Object> {

    private static final String API_NAME = "files/%s/permissions";

    private static final String ROLE = "role";
    private static final String TYPE = "type";
    private static final String WITH_LINK = "withLink";

    private static final String READER = "reader";
    private static final String ANYONE = "anyone";

    public ChangeGoogleDrivePermissionRequest(String googleAccountName,
            String googleDriveFileId,
            NetworkCallback<Object> callback) {
        // The account name is passed to the superclass apart from the path, and the file id fills
        // the %s, e.g. "abc" gives files/abc/permissions.
        super(Method.POST, String.format(API_NAME, googleDriveFileId), googleAccountName,
                constructBodyParams(), callback);
    }

    /**
     * Helper method to construct the body parameters
     *
     */
    private static Map<String, Object> constructBodyParams() {
        Map<String, Object> bodyParams = new HashMap<>();

        bodyParams.put(ROLE, READER);
        bodyParams.put(TYPE, ANYONE);
        // Put in as a boxed Boolean, not as the string "true".
        bodyParams.put(WITH_LINK, true);

        return bodyParams;
    }

}
