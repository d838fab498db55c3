/*
 * Builds a GET to topics/recommended, and emit filters the returned list in place before passing
 * the same response to complete. Null entries and topics the user already follows are removed, and
 * every remaining topic is marked popular.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.recipients.Topic;
import com.edmodo.androidlibrary.network.EdmodoRequestResult;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Returns the recommended {@link Topic}s that the user does not follow yet.
 */
public class GetRecommendedTopicsRequest extends OneAPIRequest<List<Topic>> {

    private static final String API_NAME = "topics" + "/recommended";

    public GetRecommendedTopicsRequest(NetworkCallbackWithHeaders<List<Topic>> callback) {
        super(Method.GET, API_NAME, callback);
    }

    /**
     * Parse the result to remove the regular/following topics.
     */
    @Override
    protected void emit(
        Function1<? super EdmodoRequestResult<List<Topic>>, Unit> complete)
        throws Exception {
        EdmodoRequestResult<List<Topic>> response = request();
        List<Topic> result = response.getResult();
        if (result != null) {
            // The explicit iterator lets entries be removed while looping without a
            // ConcurrentModificationException. This needs the parsed list to support removal. For
            // example, [A following, B not following, null] becomes [B], and B is marked popular.
            Iterator<Topic> iterator = result.iterator();
            while (iterator.hasNext()) {
                Topic topic = iterator.next();
                if (topic != null && !topic.isFollowing()) {
                    topic.setPopular(true);
                } else {
                    iterator.remove();
                }
            }
        }
        // complete gets the same response object, whose result list has now been filtered.
        complete.invoke(response);
    }
}
