/*
 * Requests topic lists from the "topics" endpoint in one of two ways. One pages through topics,
 * optionally sorted; the other filters by a set of hashtags. The public page constructor sends no
 * sort, while createDiscoverTopicsRequest sorts by follower_count descending. Both page paths
 * share the private constructor.
 */
package com.edmodo.androidlibrary.network.get;

import android.text.TextUtils;

import com.edmodo.app.model.datastructure.recipients.Topic;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.app.util.Check;

import java.util.List;

public class GetTopicsRequest extends OneAPIRequest<List<Topic>> {

    public static final String API_NAME = "topics";

    public GetTopicsRequest(int page, NetworkCallbackWithHeaders<List<Topic>> callback) {
        this(page, null, null, callback);
    }

    public static GetTopicsRequest createDiscoverTopicsRequest(int page, NetworkCallbackWithHeaders<List<Topic>> callback) {
        return new GetTopicsRequest(page, "follower_count", "descending", callback);
    }

    /**
     * Each sort parameter is added on its own whenever it is non-empty, so a direction can be sent
     * without sort_by.
     */
    private GetTopicsRequest(int page, String sortBy, String sortDirection,NetworkCallbackWithHeaders<List<Topic>> callback) {
        super(Method.GET, API_NAME, callback);

        addUrlParam("page", page);

        if (!Check.isNullOrEmpty(sortBy)) {
            addUrlParam("sort_by", sortBy);
        }

        if (!Check.isNullOrEmpty(sortDirection)) {
            addUrlParam("sort_direction", sortDirection);
        }
    }

    // Topics matching the given hashtags
    public GetTopicsRequest(List<String> keywords, NetworkCallbackWithHeaders<List<Topic>> callback) {
        super(Method.GET, API_NAME, callback);
        // Keywords are joined with commas, so ["math","art"] becomes "math,art".
        String hashTags = TextUtils.join(",", keywords);
        addUrlParam("hashtags", hashTags);
    }
}
