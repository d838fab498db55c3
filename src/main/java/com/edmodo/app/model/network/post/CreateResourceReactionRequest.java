/*
 * Posts a reaction on a Discover item to "resource_reactions". The three arguments are copied
 * unchanged into a flat body map, and OneAPIRequest sends it and passes the ResourceReaction reply
 * to the callback.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.discover.ResourceReaction;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class CreateResourceReactionRequest extends OneAPIRequest<ResourceReaction>
{
    private static final String API_NAME = "resource_reactions";

    /**
     * Values callers can pass as resourceType; the constructor takes any string and does not check
     * it against these.
     */
    public static final String DISCOVER_RESOURCE = "discover_resource";
    public static final String DISCOVER_COLLECTION = "discover_collection";

    public CreateResourceReactionRequest(long resourceId, String resourceType,
                                         String reactionType,
                                         NetworkCallback<ResourceReaction> callback)
    {
        super(Method.POST, API_NAME,
              constructBodyParams(resourceId, resourceType, reactionType), callback);
    }

    private static Map<String,Object> constructBodyParams(long resourceId,
                                                          String   resourceType,
                                                          String   reactionType)
    {
        Map<String , Object> params = new HashMap<>();

        // All three keys are always put, so a null resourceType or reactionType goes into the map
        // as a null value instead of being left out.
        params.put("resource_id"   , resourceId);
        params.put("resource_type" , resourceType);
        params.put("reaction_type" , reactionType);

        return params;
    }
}
