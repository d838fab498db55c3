/*
 * Removes one or more library items in a single DELETE call by sending all their ids together as
 * one parameter.
 */
package com.edmodo.network.delete;

import com.edmodo.network.NetworkCallback;
import com.edmodo.network.ZendmodoRequest;
import com.edmodo.util.ArrayUtil;

import org.json.JSONObject;

/**
 * Delete library item(s) by id.
 */
public class DeleteLibraryItemsRequest extends ZendmodoRequest<JSONObject> {
    private static final String API_NAME = "libraryitems";
    private static final String LIBRARY_ITEM_IDS = "library_item_ids";

    public DeleteLibraryItemsRequest(int[] libraryItemIds, NetworkCallback<JSONObject> callback) {
        super(Method.DELETE, API_NAME, callback);

        // The ids go out as one JSON array value built by ArrayUtil, not as repeated parameters.
        // An array {3, 7} therefore travels as a single library_item_ids entry.
        addUrlParam(LIBRARY_ITEM_IDS, ArrayUtil.toJSONArray(libraryItemIds));
    }
}
