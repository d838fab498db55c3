/*
 * Shares a Google Drive file by POSTing a permission that lets anyone with the link read it, to
 * files/{fileID}/permissions, authorized with the given Google token.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.model.network.GoogleDriveRequest;
import com.edmodo.app.model.network.NetworkCallback;

import java.util.HashMap;
import java.util.Map;

public class ChangeGoogleDrivePermissionRequest extends GoogleDriveRequest<Object> {
    // Values
    private static final String ANYONE = "anyone";
    private static final String READER = "reader";

    // Fields
    private static final String API_NAME = "files/%s/permissions";

    private static final String ROLE = "role";
    private static final String TYPE = "type";
    private static final String WITH_LINK = "withLink";

    public ChangeGoogleDrivePermissionRequest(String googleToken, String fileID, NetworkCallback<Object> callback) {
        // String.format fills the %s in API_NAME, so a fileID of "f1" yields
        // "files/f1/permissions".
        super(Method.POST, String.format(API_NAME, fileID), googleToken, constructBodyParams(), callback);
    }

    private static Map<String, Object> constructBodyParams() {
        // The body is the same for every file: role reader, type anyone, withLink true.
        Map<String, Object> body = new HashMap<>();
        body.put(ROLE, READER);
        body.put(TYPE, ANYONE);
        body.put(WITH_LINK, true);

        return body;
    }
}
