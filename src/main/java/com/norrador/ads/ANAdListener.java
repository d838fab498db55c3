/*
 * Callbacks that ANNativeAd invokes on ad load, load failure, click and impression.
 */
package com.norrador.ads;

public interface ANAdListener {

	boolean onAdClicked(NativeAdUnit adUnit);

	void onAdFailed(String errorCode);

	void onAdImpressionRecorded();

	void onAdLoaded(NativeAdUnit nad);

}
