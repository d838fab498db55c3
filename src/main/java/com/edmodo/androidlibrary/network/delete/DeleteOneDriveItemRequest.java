package com.edmodo.androidlibrary.network.delete;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneDriveRequest;

/**
 * Delete Item from OneDrive
 */
public class DeleteOneDriveItemRequest extends OneDriveRequest<Object> {
    private static final String ITEMS = "items/";

    /**
     * Construct a OneDrive Delete Item request.
     *
     * @param itemId   the item's id
     * @param callback the callback
     */
    public DeleteOneDriveItemRequest(String itemId, NetworkCallback<Object> callback) {
        // The path is built by string concatenation, for example "items/" plus "42" gives
        // "items/42". No separate segment is added.
        super(Method.DELETE, ITEMS + itemId, callback);
    }
}
