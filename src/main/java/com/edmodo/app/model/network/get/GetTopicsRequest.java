/*
 * Lists topics either by page, optionally sorted, or by a set of hashtags. The public paging
 * constructor and the discover factory both pass into a private constructor. That constructor
 * always sends page and adds each sort parameter only when it is non-empty. The hashtag
 * constructor sends no page at all.
 */
package com.edmodo.app.model.network.get;

import android.text.TextUtils;

import com.edmodo.app.model.datastructure.recipients.Topic;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.util.Check;

import java.util.List;

/**
 * Request to obtain a list of topics .
 */
public class GetTopicsRequest extends OneAPIRequest<List<Topic>> {

    public static final String API_NAME = "topics";

    /**
     * @param page - Page of topics to get
     */
    public GetTopicsRequest(int page, NetworkCallbackWithHeaders<List<Topic>> callback) {
        // Passing nulls leaves both sort_by and sort_direction out of the URL.
        this(page, null, null, callback);
    }

    public static GetTopicsRequest createDiscoverTopicsRequest (int page, NetworkCallbackWithHeaders<List<Topic>> callback) {
        // Sorts by follower count, highest first.
        return new GetTopicsRequest(page, "follower_count", "descending", callback);
    }


    private GetTopicsRequest(int page, String sortBy, String sortDirection,
                             NetworkCallbackWithHeaders<List<Topic>> callback) {
        super(Method.GET, API_NAME, callback);

        addUrlParam("page", page);
        if (!Check.isNullOrEmpty(sortBy)) {
            addUrlParam("sort_by", sortBy);
        }

        if (!Check.isNullOrEmpty(sortDirection)) {
            addUrlParam("sort_direction", sortDirection);
        }
    }

    /**
     * Hashtags are joined with commas, so tag1 and tag2 become hashtags=tag1,tag2; an empty list
     * sends an empty value.
     */
    public GetTopicsRequest(List<String> topicHashtags, NetworkCallbackWithHeaders<List<Topic>> callback) {
        super(Method.GET, API_NAME, callback);
        addUrlParam("hashtags", TextUtils.join(",", topicHashtags));
    }

}
