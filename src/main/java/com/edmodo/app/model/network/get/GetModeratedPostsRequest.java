package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.stream.moderated.ModeratedPosts;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.List;

public class GetModeratedPostsRequest extends OneAPIRequest<List<ModeratedPosts>> {

    private static final String API_NAME = "moderated_items";

    /**
     * Retrieve messages needing moderation
     *
     * @param groupId  The group ID the Edmodo request should pull moderation items from.
     * @param page     The page on which to find moderation items.
     * @param callback The origination channel for listening to the result of this network request.
     */
    public GetModeratedPostsRequest(long groupId, int page, NetworkCallbackWithHeaders<List<ModeratedPosts>> callback) {
        // Page-based form, 20 items per page, covering messages, replies and sub-replies.
        super(Method.GET, API_NAME, callback);

        addUrlParam("group_id", groupId);
        addUrlParam("per_page", 20);
        addUrlParam("page", page);
        addUrlParam("item_types", "message,reply,sub_reply");
    }

    /**
     * Retrieve messages needing moderation
     *
     * @param groupId  The group ID the Edmodo request should pull moderation items from.
     * @param maxId    The maximum item ID to retrieve.
     * @param callback The origination channel for listening to the result of this network request.
     */
    public GetModeratedPostsRequest(long groupId, long maxId, NetworkCallbackWithHeaders<List<ModeratedPosts>> callback) {
        // Cursor-based form that uses max_id instead of page, so both do not appear in the same
        // request.
        super(Method.GET, API_NAME, callback);

        addUrlParam("group_id", groupId);
        addUrlParam("per_page", 20);
        addUrlParam("max_id", maxId);
        addUrlParam("item_types", "message,reply,sub_reply");
    }

    /**
     * Retrieve messages needing moderation
     *
     * @param groupId  The group ID the Edmodo request should pull moderation items from.
     * @param callback The origination channel for listening to the result of this network request.
     */
    public GetModeratedPostsRequest(long groupId, NetworkCallbackWithHeaders<List<ModeratedPosts>> callback) {
        // Fetches at most one item, enough to tell whether anything is waiting for moderation.
        super(Method.GET, API_NAME, callback);

        addUrlParam("group_id", groupId);
        addUrlParam("per_page", 1);
        addUrlParam("page", 1);
        addUrlParam("item_types", "message,reply,sub_reply");
    }
}
