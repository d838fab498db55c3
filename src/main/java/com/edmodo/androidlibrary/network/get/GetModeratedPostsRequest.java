/*
 * Builds GETs to moderated_items for one group, limited to message, reply and sub_reply items. The
 * three constructors differ only in paging: a page number with 20 per page, a max_id cursor with
 * 20 per page, or page 1 with a single item.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.stream.moderated.ModeratedPosts;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.List;

public class GetModeratedPostsRequest extends OneAPIRequest<List<ModeratedPosts>> {

    private static final String API_NAME = "moderated_items";

    public GetModeratedPostsRequest(long id, int pageNumber,
                                    NetworkCallbackWithHeaders<List<ModeratedPosts>> callback) {
        super(Method.GET, API_NAME, callback);
        addUrlParam("group_id", id);
        addUrlParam("per_page", 20);
        addUrlParam("page", pageNumber);
        addUrlParam("item_types", "message,reply,sub_reply");
    }

    /**
     * This overload differs from the page-number one only in its second parameter type. An int
     * argument resolves to the page overload, and a long argument to this max_id one.
     */
    public GetModeratedPostsRequest(long groupId, long maxItemId,
                                    NetworkCallbackWithHeaders<List<ModeratedPosts>> callback) {
        super(Method.GET, API_NAME, callback);
        addUrlParam("group_id", groupId);
        addUrlParam("per_page", 20);
        addUrlParam("max_id", maxItemId);
        addUrlParam("item_types", "message,reply,sub_reply");
    }

    /**
     * Requests just the first item on page 1, for callers that need only one entry rather than a
     * page.
     */
    public GetModeratedPostsRequest(long id, NetworkCallbackWithHeaders<List<ModeratedPosts>> callback) {
        super(Method.GET, API_NAME, callback);
        addUrlParam("group_id", id);
        addUrlParam("per_page", 1);
        addUrlParam("page", 1);
        addUrlParam("item_types", "message,reply,sub_reply");
    }

}
