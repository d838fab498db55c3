/*
 * Callback for a Snapshot token request that queues the held request again once a token arrives,
 * which re-runs that request's token checks. A failure is only logged, so the held request is not
 * sent and its own callback hears nothing.
 */
package com.edmodo.network;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.util.log.LogUtil;
import com.edmodo.datastructures.snapshot.OAuthToken;

class SnapshotAccessTokenCallback implements NetworkCallback<OAuthToken> {
    final SnapshotNetworkRequest request;

    SnapshotAccessTokenCallback(SnapshotNetworkRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(OAuthToken response) {
        LogUtil.d(SnapshotNetworkRequest.class, "Got access_token: " + response);

        request.addToQueue();
    }

    @Override
    public void onError(NetworkError pError) {
        LogUtil.e(getClass(), "Failed to get access_token.", pError);
    }
}
