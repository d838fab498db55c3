/*
 * Process-wide, lazily created cache that maps a publisher user id to its avatar URL. getPublisher
 * answers from memory when it can. Otherwise it queues a GetPublisherRequest, and on success
 * stores a non-null avatar so later calls for that id return at once. Answers reach the caller's
 * NetworkCallback either synchronously from the cache or later from the request.
 */
package com.edmodo.app.page.stream;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LifecycleOwner;

import com.edmodo.app.model.datastructure.publishers.Publisher;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.NetworkErrorKt;
import com.edmodo.app.model.network.get.GetPublisherRequest;

public class PublisherInfoCache {

    private static PublisherInfoCache mInstance;
    /**
     * Keyed by publisher user id. It holds only non-null avatar URLs, and no entry is ever
     * removed.
     */
    private LongSparseArray<String> mPublisherHashMap;

    private PublisherInfoCache() {
        mPublisherHashMap = new LongSparseArray<>();
    }

    /**
     * Double-checked creation: the first null test skips locking once the instance exists. The
     * second test inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static PublisherInfoCache getInstance() {
        if (mInstance == null) {
            synchronized (PublisherInfoCache.class) {
                if (mInstance == null) {
                    mInstance = new PublisherInfoCache();
                }
            }
        }
        return mInstance;
    }

    public void getPublisher(LifecycleOwner owner, long publisherUserId,
            NetworkCallback<String> callback) {
        if (callback == null) {
            return;
        }

        // Ids of zero or less fail at once through onError with no network call; for example, an
        // id of 0 yields an IllegalArgumentException wrapped as a NetworkError.
        if (publisherUserId <= 0) {
            callback.onError(NetworkErrorKt.toNetworkError(new IllegalArgumentException("publisherUserId <= 0")));
            return;
        }

        String url = mPublisherHashMap.get(publisherUserId);
        if (url != null) {
            callback.onSuccess(url);
        } else {
            GetPublisherRequest getParticipantsRequest =
                    new GetPublisherRequest(new NetworkCallback<Publisher>() {
                        @Override
                        public void onSuccess(Publisher result) {
                            String avatar =
                                    result != null ? result.getAvatarUrl() : null;
                            // A null avatar is still passed to the caller but is not cached, so
                            // the next call for that id asks the server again.
                            if (avatar != null) {
                                mPublisherHashMap.put(publisherUserId, avatar);
                            }
                            callback.onSuccess(avatar);
                        }

                        @Override
                        public void onError(NetworkError error) {
                            // Errors are not cached, so a failed id is requested again on its next
                            // lookup.
                            callback.onError(error);
                        }
                    }, publisherUserId);
            getParticipantsRequest.addToQueue(owner);
        }

    }
}
