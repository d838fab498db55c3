/*
 * Builds a Google Drive POST that adds a permission to one file, passing the access token to
 * GoogleDriveRequest and no parser. The path comes from formatting the id into API_NAME, so id
 * "xyz" gives "files/xyz/permissions".
 */
package com.edmodo.network.post;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.network.GoogleDriveRequest;

import java.util.HashMap;
import java.util.Map;

public class ChangeGoogleDrivePermissionRequest extends GoogleDriveRequest<Object> {

    private static final String API_NAME = "files/%s/permissions";

    private static final String ROLE = "role";
    private static final String TYPE = "type";
    private static final String WITH_LINK = "withLink";
    private static final String ANYONE = "anyone";
    private static final String READER = "reader";

    public ChangeGoogleDrivePermissionRequest(String googleDriveToken,
                                              String id,
                                              NetworkCallback<Object> callback) {
        super(Method.POST,
                  String.format(API_NAME, id),
                  googleDriveToken,
                  constructBodyParams(),
                  null,
                  callback);
    }

    /**
     * Constructs a permissions resource
     *
     * @return The new resource
     */
    private static Map<String, Object> constructBodyParams() {
        // The body is fixed for every call: role "reader", type "anyone" and "withLink" true, i.e.
        // read access for anyone who has the link.
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put(ROLE, READER);
        bodyParams.put(TYPE, ANYONE);
        bodyParams.put(WITH_LINK, true);
        return bodyParams;
    }
}
