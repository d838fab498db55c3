/*
 * Builds a PATCH request on the OneDrive items/{id} path that sets the item's parentReference path
 * to the given value. The static helper builds the body before the superclass constructor runs, so
 * the class keeps no per-instance state of its own. A JSON failure while building the body is
 * printed and leaves the body empty.
 */
package com.edmodo.androidlibrary.network.patch;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneDriveRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MoveOneDriveItemRequest extends OneDriveRequest<Void> {
    private static final String ITEMS = "items/";
    private static final String KEY_PARENT_REFERENCE = "parentReference";
    private static final String KEY_PATH = "path";

    public MoveOneDriveItemRequest(String oneDriveItemId,
            String path,
            NetworkCallback<Void> callback) {

        // The id is appended directly to the prefix, e.g. id "ABC" gives "items/ABC".
        super(Method.PATCH, ITEMS + oneDriveItemId, createBodyParams(path), callback);
    }

    /**
     * The body has the shape {parentReference: {path: ...}}, with parentReference stored as a
     * JSONObject value so the path stays nested.
     */
    private static Map<String, Object> createBodyParams(String path) {
        Map<String, Object> bodyParams = new HashMap<>();
        try {
            JSONObject parentReference = new JSONObject();
            parentReference.put(KEY_PATH, path);

            bodyParams.put(KEY_PARENT_REFERENCE, parentReference);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bodyParams;
    }
}
