/*
 * Fetches a page of reactions for one post from the reactions endpoint and parses them with
 * LikeReactionsParser. The callback also receives the response headers.
 */
package com.edmodo.network.get;

import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.datastructures.oneapi.Reaction;
import com.edmodo.network.OneAPIRequest;
import com.edmodo.network.parsers.like.LikeReactionsParser;

import java.util.List;

public class ReactionsListRequest extends OneAPIRequest<List<Reaction>> {
    private static final String API_NAME = "reactions";

    private static final String MESSAGE_IDS = "message_ids";
    private static final String PAGE = "page";

    public ReactionsListRequest(NetworkCallbackWithHeaders<List<Reaction>> networkCallback,
                                long postId,
                                int page) {
        super(Method.GET, API_NAME, new LikeReactionsParser(), networkCallback);
        // The single post id is sent under the plural key message_ids.
        addUrlParam(MESSAGE_IDS, postId);
        addUrlParam(PAGE, page);
    }
}
