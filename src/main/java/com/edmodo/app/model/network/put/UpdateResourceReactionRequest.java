/*
 * Sends a PUT to resource_reactions that changes an existing reaction's type, with the reaction id
 * as a segment and the new type under reaction_type, returning the updated ResourceReaction.
 */
package com.edmodo.app.model.network.put;

import com.edmodo.app.model.datastructure.discover.ResourceReaction;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdateResourceReactionRequest extends OneAPIRequest<ResourceReaction> {
    private static final String API_NAME = "resource_reactions";

    public UpdateResourceReactionRequest(long resourceReactionId,
                                         String newReactionType,
                                         NetworkCallback<ResourceReaction> callback) {
        super(Method.PUT, API_NAME, constructBodyParams(newReactionType), callback);

        addSegment(resourceReactionId);
    }

    private static Map<String, Object> constructBodyParams(String reactionType) {
        Map<String, Object> bodyParams = new HashMap<>();
        // The reaction type string is put as given, with no check for null or for its value.
        bodyParams.put("reaction_type", reactionType);

        return bodyParams;
    }
}
