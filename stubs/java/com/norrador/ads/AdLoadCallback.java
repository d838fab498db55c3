package com.norrador.ads;

/**
 * Stand-in for a piece of the native-ads SDK (com.norrador), which no registry serves. Ads are not rebuilt:
 * the result of an ad request.
 */
public interface AdLoadCallback {

    void onLoaded(NativeAdUnit nativeAdUnit);

    void onError(AdError reason);
}
