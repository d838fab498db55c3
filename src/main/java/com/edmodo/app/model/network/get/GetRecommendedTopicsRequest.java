/*
 * Fetches recommended topics and then, before the callback runs, filters the list in place. It
 * drops null entries and topics the user already follows, and marks each remaining topic as
 * popular. The overridden emit does the request, the filtering and the callback itself.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.recipients.Topic;
import com.edmodo.app.model.network.EdmodoRequestResult;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class GetRecommendedTopicsRequest extends OneAPIRequest<List<Topic>> {
    private static final String API_NAME = "topics/recommended";

    public GetRecommendedTopicsRequest(final NetworkCallbackWithHeaders<List<Topic>> callback) {
        super(Method.GET, API_NAME, callback);
    }

    @Override
    protected void emit(Function1<? super EdmodoRequestResult<List<Topic>>, Unit> callback)
            throws Exception {
        // If request() throws, the exception leaves emit and the callback is not invoked.
        final EdmodoRequestResult<List<Topic>> results = request();
        final List<Topic> topics = results.getResult();

        if (topics != null) {
            // The loop removes entries through the iterator to avoid
            // ConcurrentModificationException, so the returned list must support removal. For
            // example, [A followed, null, B] becomes [B], with B marked popular.
            final Iterator<Topic> iterator = topics.iterator();
            while (iterator.hasNext()) {
                final Topic topic = iterator.next();
                // If the topic is invalid, or the user already follows the topic,
                // remove it from result list.
                if (topic == null || topic.isFollowing()) {
                    iterator.remove();
                } else {
                    // Mark the remaining topics as popular.
                    topic.setPopular(true);
                }
            }
        }

        // The same result object is passed on, now holding the filtered list. A null list is
        // passed on unchanged.
        callback.invoke(results);
    }

}
