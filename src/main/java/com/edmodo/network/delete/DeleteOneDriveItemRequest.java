/*
 * Deletes an item by appending the id to items/, so id "X1" targets items/X1 and a null id would
 * give items/null.
 */
package com.edmodo.network.delete;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.network.OneDriveRequest;

public class DeleteOneDriveItemRequest extends OneDriveRequest<Object> {

    private static final String ITEMS = "items/";

    public DeleteOneDriveItemRequest(String id, NetworkCallback<Object> callback) {
        super(Method.DELETE, ITEMS + id, null, callback);
    }

}
