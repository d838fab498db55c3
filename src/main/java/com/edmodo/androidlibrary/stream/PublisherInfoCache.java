/*
 * Caches publisher avatar URLs by publisher user id for the life of the process, fetching a
 * publisher only on a miss. getPublisher ignores a null callback and reports an error for a
 * non-positive id. It answers a hit synchronously, and otherwise queues a GetPublisherRequest tied
 * to the lifecycle owner.
 */
package com.edmodo.androidlibrary.stream;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LifecycleOwner;

import com.edmodo.app.model.datastructure.publishers.Publisher;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetPublisherRequest;

// 缓存发布者logo
public class PublisherInfoCache {

    private static PublisherInfoCache mInstance;

    /**
     * Unbounded map from publisher user id to avatar URL; entries are never removed.
     */
    private LongSparseArray<String> mPublisherHashMap = new LongSparseArray<>();

    private PublisherInfoCache() {
    }

    /**
     * Lazily creates the shared instance on first call.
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

    public void getPublisher(LifecycleOwner lifecycleOwner, long publisherUserId, NetworkCallback<String> callback) {
        if (callback == null) {
            return;
        }

        if (publisherUserId <= 0) {
            callback.onError(new NetworkError("publisherUserId <= 0"));
            return;
        }

        String avatarUrl = mPublisherHashMap.get(publisherUserId);
        if (avatarUrl != null) {
            callback.onSuccess(avatarUrl);
        } else {
            GetPublisherRequest request = new GetPublisherRequest(new NetworkCallback<Publisher>() {
                @Override
                public void onSuccess(Publisher res) {
                    // A null publisher or a missing avatar gives null, which is passed to the
                    // caller but not stored, so the next call requests again.
                    String url = res != null ? res.getAvatarUrl() : null;
                    if (url != null) {
                        mPublisherHashMap.put(publisherUserId, url);
                    }
                    callback.onSuccess(url);
                }

                @Override
                public void onError(NetworkError error) {
                    callback.onError(error);
                }
            }, publisherUserId);
            request.addToQueue(lifecycleOwner);
        }
    }
}
