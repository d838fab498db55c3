/*
 * Moves a OneDrive item by sending a PATCH to items/{itemId} whose body sets parentReference to a
 * JSON object holding the target path.
 */
package com.edmodo.app.model.network.patch;

import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneDriveRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MoveOneDriveItemRequest extends OneDriveRequest<Void> {
    private static final String ITEMS = "items/";
    private static final String KEY_PARENT_REFERENCE = "parentReference";
    private static final String KEY_PATH = "path";

    public MoveOneDriveItemRequest(String itemId, String path,
                                   NetworkCallback<Void> callback) {
        // ITEMS ends with a slash, so an itemId of "abc" gives the resource "items/abc".
        super(Method.PATCH, ITEMS + itemId, createBodyParams(path), callback);
    }

    private static Map<String, Object> createBodyParams(String path) {
        Map<String, Object> body = new HashMap<>();
        try {
            JSONObject parentRef = new JSONObject();
            parentRef.put(KEY_PATH, path);
            body.put(KEY_PARENT_REFERENCE, parentRef);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        return body;
    }
}
