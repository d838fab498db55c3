/*
 * Deletes one library item at library_items/<docId>; the class extends the raw OneAPIRequest type,
 * while the callback expects a JSONObject.
 */
package com.edmodo.network.delete;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.network.OneAPIRequest;

import org.json.JSONObject;

public class DeleteLibraryItemRequest extends OneAPIRequest {

    public DeleteLibraryItemRequest(long docId, NetworkCallback<JSONObject> callback) {
        super(Method.DELETE, "library_items", callback);
        addSegment(docId);
    }

}
