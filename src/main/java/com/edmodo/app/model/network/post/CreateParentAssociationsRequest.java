/*
 * Associates a parent with a group by POSTing the parent id and group code to
 * "parent_associations", with "entity_type" fixed to "group". A static helper builds the body
 * before the superclass constructor runs.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.ParentAssociation;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Associate a parent with a group identified by its group code
 */
public class CreateParentAssociationsRequest extends OneAPIRequest<ParentAssociation> {

    private static final String API_NAME = "parent_associations";

    public CreateParentAssociationsRequest(long parentId, String groupCode,
                                           NetworkCallback<ParentAssociation> callback) {
        super(Method.POST, API_NAME,
                constructParameters(parentId, groupCode),
                callback);
    }

    /**
     * Neither value is checked here: a parent id of 0 and a null group code are both sent as
     * given.
     */
    private static Map<String, Object> constructParameters(long parentId, String groupCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("parent_id", parentId);
        params.put("group_code", groupCode);
        params.put("entity_type", "group"); //always associating with a group

        return params;
    }

}
