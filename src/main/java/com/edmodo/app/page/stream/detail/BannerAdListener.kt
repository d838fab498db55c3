/*
 * Passes a banner ad view to the detail fragment's adapter once the ad has loaded.
 */
package com.edmodo.app.page.stream.detail

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.doubleclick.PublisherAdView

internal class BannerAdListener(private val fragment: MessageDetailFragment, private val publisherAdView: PublisherAdView): AdListener() {

    /**
     * Runs only after a successful load, so a failed ad never reaches the adapter.
     */
    override fun onAdLoaded() {
        fragment.mAdapter.setBannerAdView(publisherAdView)
    }
}
