package com.norrador.network;

import android.content.Context;

import com.norrador.ads.AdError;
import com.norrador.ads.AdLoadCallback;

/**
 * Stand-in for a piece of the native-ads SDK (com.norrador), which no registry serves. Ads are not rebuilt:
 * one request for a native ad. No ad server is reached: a load answers "not available" through
 * the callback's onError.
 */
public class AdRequest {

    private AdLoadCallback callback;
    private boolean cancelled;

    /**
     * @param parameters the targeting parameters (the app's ANRequestParameters), or null
     */
    public AdRequest(String adUnitId, Object parameters, Context context) {
    }

    public void setCallback(AdLoadCallback callback) {
        this.callback = callback;
    }

    public void load() {
        if (!cancelled && callback != null) {
            callback.onError(new AdError("Ads are not available"));
        }
    }

    public void cancel() {
        cancelled = true;
    }
}
