/*
 * Turns local stream-update broadcasts into fetches of new items. The caller gives a LiveUpdater,
 * which builds the request and receives the results. activate registers a receiver for the
 * UPDATE_STREAM action with LocalBroadcastManager, and deactivate unregisters it. Each broadcast
 * queues a new request. A non-empty result goes to onNewItemsAvailable, and errors are only
 * logged. A static flag records the most recent activate or deactivate call made by any instance.
 */
package com.edmodo.stream;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.library.core.LogUtil;

import java.util.List;
import java.util.Map;

public class LiveUpdateManager<T> {

    /**
     * Static, so every instance and type argument shares it; one manager's deactivate clears it
     * even while another manager is still registered.
     */
    private static boolean sLiveUpdateManagerRegistered;
    private final Context mContext;
    private final LiveUpdater<T> mLiveUpdater;

    private final BroadcastReceiver mBroadcastReceiver;

    public static boolean isLiveUpdateManagerRegistered() {
        return sLiveUpdateManagerRegistered;
    }

    public static void setLiveUpdateManagerRegistered(boolean liveUpdateManagerRegistered) {
        sLiveUpdateManagerRegistered = liveUpdateManagerRegistered;
    }

    public LiveUpdateManager(Context context, LiveUpdater<T> liveUpdater) {
        mContext = context;
        mLiveUpdater = liveUpdater;
        // The receiver is built once, so activate and deactivate register and unregister the same
        // object.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mLiveUpdater.getNewItemsRequest(new NetworkCallbackWithHeaders<List<T>>() {
                    @Override
                    public void onSuccess(List<T> result, Map<String, String> headers) {
                        // Empty lists are dropped, so the updater hears only about batches that
                        // contain items.
                        if (!result.isEmpty()) {
                            mLiveUpdater.onNewItemsAvailable(result);
                        }
                    }

                    @Override
                    public void onError(NetworkError error) {
                        LogUtil.e(error, () -> "Error downloading new items via LiveUpdateManager");
                    }
                }).addToQueue();
            }
        };
    }

    public void activate() {
        LocalBroadcastManager.getInstance(mContext)
                .registerReceiver(mBroadcastReceiver,
                        new IntentFilter("com.edmodo.action.UPDATE_STREAM"));
        setLiveUpdateManagerRegistered(true);
    }

    public void deactivate() {
        LocalBroadcastManager.getInstance(mContext)
                .unregisterReceiver(mBroadcastReceiver);
        setLiveUpdateManagerRegistered(false);
    }

    /**
     * getNewItemsRequest must return a request wired to the given callback; the manager calls
     * addToQueue on it. onNewItemsAvailable only ever receives non-empty lists.
     */
    public interface LiveUpdater<T> {
        EdmodoRequest<List<T>> getNewItemsRequest(NetworkCallbackWithHeaders<List<T>> requestCallback);
        void onNewItemsAvailable(List<T> items);
    }
}
