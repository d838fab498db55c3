/*
 * A stream slot for an ad, whose ad objects and load progress live in mutable fields that are set
 * after construction. loadStatus starts at STATUS_INIT and takes one of the four STATUS_* values.
 * Parcelling does not carry the ad objects or the status: it writes a marker, and reading it back
 * builds a fresh NativeAd with null ads and STATUS_INIT.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.google.android.gms.ads.formats.NativeAppInstallAd
import com.google.android.gms.ads.formats.NativeContentAd
import com.edmodo.app.model.datastructure.ApiTypes

/**
 * Represents a Google DFP ad item in the news feed.
 */
@JsonDeserialize
class NativeAd: StreamItem {

    var installAd: NativeAppInstallAd? = null

    var contentAd: NativeContentAd? = null

    var publisherAdView: PublisherAdView? = null

    var bannerAdView: PublisherAdView? = null

    /**
     * Takes only the STATUS_* constants below, from 0 (init) to 3 (load failed).
     */
    @NativeAdLoadStatus
    var loadStatus = STATUS_INIT

    override val nestedItemType: Int
        @JsonIgnore
        get() = ApiTypes.NATIVE_AD

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1) // marker read back by Creator; ad state itself is not parcelled
    }

    /**
     * Typed as nullable because a zero marker yields null instead of an instance.
     */
    class Creator: Parcelable.Creator<NativeAd?> {

        override fun createFromParcel(source: Parcel): NativeAd? {
            // writeToParcel always writes 1, so parcels made by this class always restore a new
            // empty NativeAd.
            return if (source.readInt() != 0) {
                NativeAd()
            } else {
                null
            }
        }

        override fun newArray(size: Int): Array<NativeAd?> {
            return arrayOfNulls(size)
        }
    }


    companion object {

        @NativeAdLoadStatus
        const val STATUS_INIT = 0
        @NativeAdLoadStatus
        const val STATUS_LOADING = 1
        @NativeAdLoadStatus
        const val STATUS_LOAD_SUCCESS = 2
        @NativeAdLoadStatus
        const val STATUS_LOAD_FAIL = 3

        @JvmField
        val CREATOR: Parcelable.Creator<NativeAd?> = Creator()
    }


}
