/*
 * Sends the library item delete to the library_items endpoint, written inline rather than in a
 * constant, with the numeric item id added through addSegment.
 */
package com.edmodo.app.model.network.delete;

import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

/**
 * Delete a library item
 */

public class DeleteLibraryItemRequest extends OneAPIRequest<Void> {

    public DeleteLibraryItemRequest(long libraryItemId,
                                    NetworkCallback<Void> networkCallback) {
        super(Method.DELETE, "library_items", networkCallback);

        addSegment(libraryItemId);
    }
}
