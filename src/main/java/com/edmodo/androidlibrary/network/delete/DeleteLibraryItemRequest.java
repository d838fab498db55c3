package com.edmodo.androidlibrary.network.delete;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

/**
 * Delete Library Item request.
 */
public class DeleteLibraryItemRequest extends OneAPIRequest<Void> {
    /**
     * Construct a Delete Library Item request.
     *
     * @param astId  the library item's id
     * @param callback the callback
     */
    public DeleteLibraryItemRequest(long astId, NetworkCallback<Void> callback) {
        // The resource name is inlined here instead of held in a constant.
        super(Method.DELETE, "library_items", callback);

        // The id, named astId, is appended as the path segment.
        addSegment(astId);
    }
}
