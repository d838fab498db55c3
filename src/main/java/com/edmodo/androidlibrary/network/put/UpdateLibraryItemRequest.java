/*
 * Sends a PUT to library_items that writes back one library item's type, position, favorite,
 * shared and id fields. Owner and parent fields are added by the rules below, and the item id also
 * becomes the path segment.
 */
package com.edmodo.androidlibrary.network.put;

import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItemType;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateLibraryItemRequest extends OneAPIRequest<EdmodoLibraryItem> {
    private static final String API_NAME = "library_items";

    public UpdateLibraryItemRequest(EdmodoLibraryItem itemToMove,
            NetworkCallback<EdmodoLibraryItem> callback) {
        super(Method.PUT, API_NAME, constructBodyParams(itemToMove), callback);

        addSegment(itemToMove.getId());
    }

    private static Map<String, Object> constructBodyParams(EdmodoLibraryItem itemToMove) {
        Map<String, Object> params = new HashMap<>();

        int typeInt = itemToMove.getTypeInt();
        // The numeric type is converted to its string form before sending, so the body carries the
        // string rather than the int.
        String typeString = EdmodoLibraryItemType.Companion.getItemTypeString(typeInt);
        long parentId = itemToMove.getParentId();

        params.put("type", typeString);
        params.put("position", itemToMove.getPosition());
        params.put("favorite", itemToMove.isFavorite());
        params.put("shared", itemToMove.isShared());
        params.put("id", itemToMove.getId());

        String ownerType = itemToMove.getOwnerType();
        if (ownerType != null) {
            params.put("owner_type", ownerType);
        }

        long ownerId = itemToMove.getOwnerId();
        // Owner fields are optional: a null owner type, or an owner id of zero or less, leaves
        // that key out.
        if (ownerId > 0) {
            params.put("owner_id", ownerId);
        }

        // parent_id is always present. A parent id of zero or less is sent as explicit JSON null,
        // so 0 becomes null while 42 stays 42.
        if (parentId > 0) {
            params.put("parent_id", parentId);
        } else {
            params.put("parent_id", JSONObject.NULL);
        }

        return params;
    }
}
