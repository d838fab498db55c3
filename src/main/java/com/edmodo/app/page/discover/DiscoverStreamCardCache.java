/*
 * Keeps one shared cache of Discover single resources and collections, keyed by resource id, so
 * stream cards need not refetch them. Each getter checks its LRU cache first and answers a hit at
 * once, before returning. On a miss it queues a network request, stores any non-null result and
 * then forwards the result or error to the caller's callback. The two caches are independent, so
 * the same id can be held in both.
 */
package com.edmodo.app.page.discover;

import androidx.collection.LruCache;
import androidx.lifecycle.LifecycleOwner;

import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.NetworkErrorKt;
import com.edmodo.app.model.network.get.GetDiscoverCollectionRequest;
import com.edmodo.app.model.network.get.GetDiscoverSingleResourceRequest;

public class DiscoverStreamCardCache {
    /**
     * Created lazily by getInstance and then kept for the life of the process, so cached entries
     * outlive any single screen.
     */
    private static DiscoverStreamCardCache mInstance;
    private LruCache<Long, DiscoverSingleResource> mSingleResourceCache;
    private LruCache<Long, DiscoverCollection> mCollectionCache;

    private DiscoverStreamCardCache() {
        // LruCache counts entries here, so at most 12 resources and 5 collections are kept; for
        // example, a sixth distinct collection evicts the least recently read one.
        mSingleResourceCache = new LruCache<>(12);
        mCollectionCache = new LruCache<>(5);
    }

    public static DiscoverStreamCardCache getInstance() {
        if (mInstance == null) {
            synchronized (DiscoverStreamCardCache.class) {
                // The second null check inside the lock stops a thread that was waiting on the
                // lock from building a second instance after another thread already did.
                if (mInstance == null) {
                    mInstance = new DiscoverStreamCardCache();
                }
            }
        }
        return mInstance;
    }

    public void getDiscoverSingleResource(long resourceId, NetworkCallback<DiscoverSingleResource> callback, LifecycleOwner lifecycleOwner) {
        // A null callback makes the call a no-op, with no cache lookup and no request.
        if (callback == null) {
            return;
        }
        // Ids of zero or below are rejected through onError without touching the cache or the
        // network.
        if (resourceId <= 0) {
            callback.onError(NetworkErrorKt.toNetworkError(new IllegalArgumentException("resourceId <= 0")));
            return;
        }
        DiscoverSingleResource singleResource = mSingleResourceCache.get(resourceId);
        if (singleResource != null) {
            // A hit calls back on the calling thread before this method returns, while a miss
            // calls back later, so callers must handle both timings.
            callback.onSuccess(singleResource);
        } else {
            GetDiscoverSingleResourceRequest request = new GetDiscoverSingleResourceRequest(resourceId, new NetworkCallback<DiscoverSingleResource>() {

                @Override
                public void onSuccess(DiscoverSingleResource discoverSingleResource) {
                    // A null body is passed on to the caller but not cached, so the next call for
                    // this id fetches again.
                    if (discoverSingleResource != null) {
                        mSingleResourceCache.put(resourceId, discoverSingleResource);
                    }
                    callback.onSuccess(discoverSingleResource);
                }

                @Override
                public void onError(NetworkError error) {
                    callback.onError(error);
                }
            });
            request.addToQueue(lifecycleOwner);
        }
    }

    /**
     * Follows the same flow as getDiscoverSingleResource, using the separate 5-entry collection
     * cache and collection request.
     */
    public void getDiscoverCollection(long resourceId, NetworkCallback<DiscoverCollection> callback, LifecycleOwner lifecycleOwner) {
        if (callback == null) {
            return;
        }
        if (resourceId <= 0) {
            callback.onError(NetworkErrorKt.toNetworkError(new IllegalArgumentException("resourceId <= 0")));
            return;
        }
        DiscoverCollection cacheCollection = mCollectionCache.get(resourceId);
        if (cacheCollection != null) {
            callback.onSuccess(cacheCollection);
        } else {
            GetDiscoverCollectionRequest request = new GetDiscoverCollectionRequest(resourceId, new NetworkCallback<DiscoverCollection>() {

                @Override
                public void onSuccess(DiscoverCollection discoverCollection) {
                    if (discoverCollection != null) {
                        mCollectionCache.put(resourceId, discoverCollection);
                    }
                    callback.onSuccess(discoverCollection);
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
