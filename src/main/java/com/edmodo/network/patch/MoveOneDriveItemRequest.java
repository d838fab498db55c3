/*
 * Builds a OneDrive PATCH request that moves an item by giving it a new parent path. The item id
 * is appended to "items/", so id "abc" yields the path "items/abc".
 */
package com.edmodo.network.patch;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.network.OneDriveRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MoveOneDriveItemRequest extends OneDriveRequest {

    private static final String ITEMS = "items/";
    private static final String KEY_PATH = "path";
    private static final String KEY_PARENT_REFERENCE = "parentReference";

    public MoveOneDriveItemRequest(String itemId,
                                   String pathToMove,
                                   NetworkCallback callback) {
        // The fourth argument is null, so no parser is supplied.
        super(Method.PATCH, ITEMS + itemId, createBodyParams(pathToMove), null, callback);
    }

    /**
     * Produces {"parentReference": {"path": pathToMove}}. If building the nested object throws,
     * the stack trace is printed and the map is returned without that key.
     */
    private static Map<String, Object> createBodyParams(String pathToMove) {
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject parentRefObj = new JSONObject();
            parentRefObj.put(KEY_PATH, pathToMove);
            map.put(KEY_PARENT_REFERENCE, parentRefObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
