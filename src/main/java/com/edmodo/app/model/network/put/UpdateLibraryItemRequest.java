/*
 * Sends a PUT to library_items that saves an EdmodoLibraryItem's type, position, favourite and
 * shared flags, owner and parent, with the item id both as a segment and in the body.
 */
package com.edmodo.app.model.network.put;

import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem;
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItemType;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateLibraryItemRequest extends OneAPIRequest<EdmodoLibraryItem> {
    private static final String API_NAME = "library_items";

    public UpdateLibraryItemRequest(EdmodoLibraryItem item,
                                    NetworkCallback<EdmodoLibraryItem> networkCallback) {
        super(Method.PUT, API_NAME, constructBodyParams(item), networkCallback);

        addSegment(item.getId());
    }

    private static Map<String, Object> constructBodyParams(EdmodoLibraryItem item) {
        Map<String, Object> bodyParams = new HashMap<>();

        // The integer type is turned into its string name through the EdmodoLibraryItemType
        // companion before it is sent.
        String type = EdmodoLibraryItemType.Companion.getItemTypeString(item.getTypeInt());
        long parentId = item.getParentId();

        bodyParams.put("type", type);
        bodyParams.put("position", item.getPosition());
        bodyParams.put("favorite", item.isFavorite());
        bodyParams.put("shared", item.isShared());
        bodyParams.put("id", item.getId());

        String ownerType = item.getOwnerType();
        // Owner type and owner id are each added only when set: a null type or an id of zero or
        // less is left out.
        if (ownerType != null) {
            bodyParams.put("owner_type", ownerType);
        }

        long ownerId = item.getOwnerId();
        if (ownerId > 0) {
            bodyParams.put("owner_id", ownerId);
        }

        // The parent key is always present: parentId 0 becomes JSONObject.NULL, an explicit JSON
        // null, while 15 is sent as 15.
        if (parentId > 0) {
            bodyParams.put("parent_id", parentId);
        } else {
            bodyParams.put("parent_id", JSONObject.NULL);
        }

        return bodyParams;
    }
}
