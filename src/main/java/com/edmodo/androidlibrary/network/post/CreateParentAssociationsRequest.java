/*
 * Links a parent to a group by posting the parent id and a group code to parent_associations.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.app.model.datastructure.ParentAssociation;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class CreateParentAssociationsRequest extends OneAPIRequest<ParentAssociation> {

    private static final String API_NAME = "parent_associations";

    public CreateParentAssociationsRequest(long parentId, String groupCode,
                                           NetworkCallback<ParentAssociation> callback) {
        super(Method.POST, API_NAME, constructParameters(parentId, groupCode), callback);
    }

    /**
     * entity_type is always "group", so the code names a group. Both values are sent as given,
     * with no check for a zero id or a null code.
     */
    private static Map<String, Object> constructParameters(long parentId, String groupCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("parent_id", parentId);
        params.put("group_code", groupCode);
        params.put("entity_type", "group");
        return params;
    }
}
