/*
 * POSTs a reaction on a discover item to the resource_reactions endpoint, sending the item id, its
 * type and the reaction type as flat body keys. The static helper builds the map before the
 * superclass constructor runs, so it works only from its arguments and reads no instance state.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.app.model.datastructure.discover.ResourceReaction;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * A POST request to create a reaction.
 */
public class CreateResourceReactionRequest extends OneAPIRequest<ResourceReaction> {

    private static final String API_NAME = "resource_reactions";

    /**
     * Resource type constants
     */
    public static final String DISCOVER_RESOURCE = "discover_resource";
    /**
     * These are the values meant for the resourceType argument. The constructor does not check
     * that argument, so any string is sent as given.
     */
    public static final String DISCOVER_COLLECTION = "discover_collection";

    public CreateResourceReactionRequest(
            long resourceId,
            String resourceType,
            String reactionType,
            NetworkCallback<ResourceReaction> callback) {
        super(
            1,
            API_NAME,
            constructBodyParams(resourceId, resourceType, reactionType),
            callback);
    }

    private static Map<String, Object> constructBodyParams(
            long resourceId,
            String resourceType,
            String reactionType) {
        Map<String, Object> bodyParams = new HashMap<>();

        bodyParams.put("resource_id", resourceId);
        bodyParams.put("resource_type", resourceType);
        bodyParams.put("reaction_type", reactionType);

        return bodyParams;
    }
}
