/*
 * Keeps two process-wide LRU caches of discover cards, one for single resources and one for
 * collections, in front of their network requests. Both getters take the same path. A null
 * callback makes the call a no-op and a non-positive id reports an error at once. A cache hit
 * answers synchronously, and a miss queues a request bound to the given lifecycle owner whose
 * non-null result is cached before being passed on.
 */
package com.edmodo.androidlibrary.stream;

import androidx.collection.LruCache;
import androidx.lifecycle.LifecycleOwner;

import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetDiscoverCollectionRequest;
import com.edmodo.androidlibrary.network.get.GetDiscoverSingleResourceRequest;

/**
 * 管理 单图、合集 缓存
 */
public class DiscoverStreamCardCache {

    private static DiscoverStreamCardCache mInstance;

    /**
     * androidx LruCache counts entries by default, so at most 12 single resources are kept and the
     * least recently used is evicted first.
     */
    private LruCache<Long, DiscoverSingleResource> mSingleResourceCache = new LruCache<>(12);
    /**
     * Same eviction rule, limited to 5 collections.
     */
    private LruCache<Long, DiscoverCollection> mCollectionCache = new LruCache<>(5);

    private DiscoverStreamCardCache() {
    }


    /**
     * Lazily creates the shared instance on first call; all callers then share these caches.
     */
    public static DiscoverStreamCardCache getInstance() {
        if (mInstance == null) {
            synchronized (DiscoverStreamCardCache.class) {
                if (mInstance == null) {
                    mInstance = new DiscoverStreamCardCache();
                }
            }
        }
        return mInstance;
    }

    public void getDiscoverSingleResource(long resourceId, NetworkCallback<DiscoverSingleResource> callback,
                                          LifecycleOwner lifecycleOwner) {
        if (callback == null) {
            return;
        }

        if (resourceId <= 0) {
            callback.onError(new NetworkError("resourceId <= 0"));
            return;
        }

        // A hit calls onSuccess before this method returns; a miss calls back later from the
        // request.
        DiscoverSingleResource singleResource = mSingleResourceCache.get(resourceId);
        if (singleResource != null) {
            callback.onSuccess(singleResource);
        } else {
            GetDiscoverSingleResourceRequest request = new GetDiscoverSingleResourceRequest(resourceId,
                    new NetworkCallback<DiscoverSingleResource>() {
                        @Override
                        public void onSuccess(DiscoverSingleResource res) {
                            // Null results are passed on but not cached, so the next call for this
                            // id requests again.
                            if (res != null) {
                                mSingleResourceCache.put(resourceId, res);
                            }
                            callback.onSuccess(res);
                        }

                        @Override
                        public void onError(NetworkError error) {
                            callback.onError(error);
                        }
                    });
            // The owner is handed to the request queue; the cache is filled only if onSuccess
            // runs.
            request.addToQueue(lifecycleOwner);
        }
    }

    public void getDiscoverCollection(long collectionId, NetworkCallback<DiscoverCollection> callback,
                                      LifecycleOwner lifecycleOwner) {
        if (callback == null) {
            return;
        }

        if (collectionId <= 0) {
            callback.onError(new NetworkError("resourceId <= 0"));
            return;
        }

        // Collections use their own cache, so the same id can be stored in both without clashing.
        DiscoverCollection collection = mCollectionCache.get(collectionId);
        if (collection != null) {
            callback.onSuccess(collection);
        } else {
            GetDiscoverCollectionRequest request = new GetDiscoverCollectionRequest(collectionId,
                    new NetworkCallback<DiscoverCollection>() {
                        @Override
                        public void onSuccess(DiscoverCollection res) {
                            if (res != null) {
                                mCollectionCache.put(collectionId, res);
                            }
                            callback.onSuccess(res);
                        }

                        @Override
                        public void onError(NetworkError error) {
                            callback.onError(error);
                        }
                    });
            request.addToQueue(lifecycleOwner);
        }
    }
}
