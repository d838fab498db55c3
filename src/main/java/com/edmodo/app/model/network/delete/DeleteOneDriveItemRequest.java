/*
 * Builds a DELETE request for one OneDrive item by concatenating the item id onto the items/ path,
 * so no addSegment call is needed.
 */
package com.edmodo.app.model.network.delete;

import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneDriveRequest;

public class DeleteOneDriveItemRequest extends OneDriveRequest<Object> {

    /**
     * The trailing slash lets plain concatenation produce "items/{id}", for example "items/42".
     */
    private static final String ITEMS = "items/";

    public DeleteOneDriveItemRequest(String itemId, NetworkCallback<Object> networkCallback) {
        super(Method.DELETE, ITEMS + itemId, networkCallback);
    }
}
