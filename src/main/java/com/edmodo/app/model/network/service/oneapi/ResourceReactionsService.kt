/*
 * Creates and updates reactions on discover content. Create posts the resource id, its type and a
 * reaction type. Update changes only the reaction type of an existing reaction, addressed by the
 * id in the path. ResourceType holds the two string values meant for the resourceType field.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.discover.ResourceReaction
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path

interface ResourceReactionsService {

    /**
     * Create a resource reaction.
     * @param resourceId DiscoverPageCollection.id or DiscoverResource.id
     */
    @POST(url = "/resource_reactions")
    fun createResourceReaction(
        @BodyField resourceId: Long,
        @BodyField resourceType: String,
        @BodyField reactionType: String
    ): ResourceReaction?

    /**
     * Update an existing resource reaction.
     * @param reactionId ResourceReaction.id
     */
    @PUT(url = "/resource_reactions/{reactionId}")
    fun updateResourceReaction(
        @Path reactionId: Long,
        @BodyField reactionType: String
    ): ResourceReaction?

    object ResourceType {
        // Pass as resourceType when resourceId is a DiscoverResource id.
        const val DISCOVER_RESOURCE = "discover_resource"
        // Pass as resourceType when resourceId is a DiscoverPageCollection id.
        const val DISCOVER_COLLECTION = "discover_collection"
    }
}
