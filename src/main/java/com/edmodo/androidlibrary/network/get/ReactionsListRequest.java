/*
 * Fetches one page of reactions on a single message with a GET on reactions. The message id is
 * sent under the message_ids key.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.stream.Reaction;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.List;

public class ReactionsListRequest extends OneAPIRequest<List<Reaction>> {

    private static final String API_NAME = "reactions";
    private static final String MESSAGE_IDS = "message_ids";
    private static final String PAGE = "page";

    /**
     * Create a request to get reactions on a specific message
     */
    public ReactionsListRequest (NetworkCallbackWithHeaders<List<Reaction>> callback,
                                 long messageId, int pageNumber) {

        super(Method.GET, API_NAME, callback);

        addUrlParam(MESSAGE_IDS, messageId);
        // Only the page number is set; this request adds no page size.
        addUrlParam(PAGE, pageNumber);


    }

}
