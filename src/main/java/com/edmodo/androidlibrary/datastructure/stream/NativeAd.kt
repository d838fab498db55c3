package com.edmodo.androidlibrary.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.google.android.gms.ads.formats.NativeAppInstallAd
import com.google.android.gms.ads.formats.NativeContentAd

/**
 * An ad row of the library's stream (nested type 10): the stream screens put it in their list of
 * [StreamItem]s, load an ad into it and the stream adapter shows whichever ad it holds. Written
 * from those callers (the app's NativeAd is a stream item of the app's models, which these lists
 * can't hold).
 */
class NativeAd : StreamItem {

    /** The ads are runtime state: they are not parcelled. */
    var installAd: NativeAppInstallAd? = null

    var contentAd: NativeContentAd? = null

    var publisherAdView: PublisherAdView? = null

    var bannerAdView: PublisherAdView? = null

    /** 0 not loaded yet, 1 loading, 2 loaded, 3 failed. */
    var loadStatus = 0

    override val nestedItemType: Int
        @JsonIgnore
        get() = 10

    override val isMessage: Boolean
        @JsonIgnore
        get() = false

    override fun describeContents(): Int = 0

    /** Only a presence marker: a parcelled ad comes back as a fresh, unloaded one. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NativeAd?> = object : Parcelable.Creator<NativeAd?> {
            override fun createFromParcel(source: Parcel): NativeAd? =
                if (source.readInt() != 0) NativeAd() else null

            override fun newArray(size: Int): Array<NativeAd?> = arrayOfNulls(size)
        }
    }
}
