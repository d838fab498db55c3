/*
 * Fetches one page of reactions for a single message, sending the message id as message_ids and
 * the page number as page.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.stream.Reaction;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.List;

public class ReactionsListRequest extends OneAPIRequest<List<Reaction>> {
    private final static String API_NAME = "reactions";
    private final static String MESSAGE_IDS = "message_ids";
    private final static String PAGE = "page";

    public ReactionsListRequest(NetworkCallbackWithHeaders<List<Reaction>> reactionsListReq,
                                long id, int pageNumber) {
        super(Method.GET, API_NAME, reactionsListReq);
        // Only one id is sent, even though the key is plural.
        addUrlParam(MESSAGE_IDS, id);
        addUrlParam(PAGE, pageNumber);
    }
}
