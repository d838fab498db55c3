/*
 * Builds a PUT request to "resource_reactions" that changes the reaction type of one reaction and
 * returns the ResourceReaction. The body map is built before the super call, and the reaction id
 * is then passed to addSegment.
 */
package com.edmodo.androidlibrary.network.put;

import com.edmodo.app.model.datastructure.discover.ResourceReaction;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdateResourceReactionRequest extends OneAPIRequest<ResourceReaction> {

    private static final String API_NAME = "resource_reactions";

    public UpdateResourceReactionRequest(long reactionId, String reactionName,
                                         NetworkCallback<ResourceReaction> callback) {
        super(Method.PUT, API_NAME, constructBodyParams(reactionName), callback);
        addSegment(reactionId);
    }

    private static Map<String, Object> constructBodyParams(String reactionName) {
        Map<String, Object> params = new HashMap<>();
        // The reaction name is sent as given under "reaction_type", with no check or mapping.
        params.put("reaction_type", reactionName);
        return params;
    }
}
