/*
 * Turns a discover URL on the platform domain into a publisher id, a category label, an action
 * label and a deep-link name, and lets that value travel through a Parcel. The URL is checked
 * segment by segment. A few fixed destinations map to hard-coded ids and labels. Any other path is
 * resolved through the discover resource config keyed by the full path, with the category label
 * taken from a string resource when one exists. A URL that fails any check yields null.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.util.ABTestUtils
import com.edmodo.app.util.FirebaseRemoteConfigHelper
import com.edmodo.app.util.UrlUtil
import com.edmodo.library.ui.util.UiUtil

/**
 * Record the category and action for publisher
 */
@Deprecated(message = "If Discover v2 is available, this can be deleted")
data class PublisherExtend(val id: Long,
                           val description: String?,
                           val actionName: String?,
                           val deepLinkName: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // The field order here must match the read order in createFromParcel.
            writeLong(id)
            writeString(description)
            writeString(actionName)
            writeString(deepLinkName)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PublisherExtend> = object : Parcelable.Creator<PublisherExtend> {
            override fun createFromParcel(parcel: Parcel): PublisherExtend {
                return parcel.run { PublisherExtend(readLong(), readString(), readString(), readString()) }
            }

            override fun newArray(size: Int): Array<PublisherExtend?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun createPublisherExtend(url: String?): PublisherExtend? {
            // Passes 0 as the publisher id, which only shows up in the result when the path falls
            // through to the resource config and merchandising is enabled.
            return createPublisherExtend(url, 0)
        }

        @JvmStatic
        fun createPublisherExtend(url: String?, publisherId: Long): PublisherExtend? {
            val uri = UrlUtil.parse(url)
            // The host check uses contains, so any host that includes the platform domain passes.
            // A URL that cannot be parsed or has no host gives null.
            if (uri == null || uri.host == null || !uri.host!!.contains(AppSettings.current.platformDomain)) {
                return null
            }
            // The first path segment must be exactly "discover".
            if ("discover" != UrlUtil.getSegmentString(uri, 0)) {
                return null
            }
            var destination = UrlUtil.getSegmentString(uri, 1)
            // "game" or "games" is an optional middle segment, so /discover/games/survivor and
            // /discover/survivor both give destination "survivor".
            if ("game" == destination || "games" == destination) {
                destination = UrlUtil.getSegmentString(uri, 2)
            }
            // A path such as /discover/games with no third segment ends here with null.
            if (destination == null) {
                return null
            }
            // Fixed destinations return before any config lookup, and "collections" always gets id
            // 0. An unmatched destination falls through to the config.
            when (destination) {
                "survivor" -> return PublisherExtend(158287561L,
                        Edmodo.getStringById(R.string.game),
                        Edmodo.getStringById(R.string.play),
                        destination)
                "happynotperfect" -> return PublisherExtend(147746580L,
                        Edmodo.getStringById(R.string.app),
                        Edmodo.getStringById(R.string.open),
                        destination)
                "firewords" -> return PublisherExtend(162786880L,
                        Edmodo.getStringById(R.string.game),
                        Edmodo.getStringById(R.string.play),
                        destination)
                "schulte" -> return PublisherExtend(152582442L,
                        Edmodo.getStringById(R.string.game),
                        Edmodo.getStringById(R.string.play),
                        destination)
                "collections" -> return PublisherExtend(0L,
                        Edmodo.getStringById(R.string.discover_collection),
                        Edmodo.getStringById(R.string.view_collection),
                        destination)
                "jumpstart" -> return PublisherExtend(148295765L,
                        Edmodo.getStringById(R.string.game),
                        Edmodo.getStringById(R.string.play),
                        destination)
            }
            // The lookup uses the whole path rather than the destination, and a missing config
            // makes the result null.
            val resourceConfig = FirebaseRemoteConfigHelper.getDiscoverResourceConfig(uri.path)
            return resourceConfig?.let {
                // A zero string id means the translation key has no resource, so the config's
                // fallback text is used instead.
                var categoryName: String? =
                        UiUtil.getStringId(Edmodo.getInstance(), it.androidCategoryTranslationKey)
                                .takeIf { translationStringId -> translationStringId != 0 }
                                ?.let { stringId ->
                                    Edmodo.getStringById(stringId)
                                } ?: it.categoryFallbackString

                val publisherIdTemp : Long

                // With merchandising enabled the caller's id wins, which is 0 from the
                // one-argument overload. Otherwise the config's id is used.
                if (ABTestUtils.isDiscoverMerchandisingEnabled()){
                    publisherIdTemp = publisherId
                }else{ publisherIdTemp = it.publisherId }

                PublisherExtend(publisherIdTemp,
                        categoryName,
                        Edmodo.getStringById(R.string.open),
                        it.deepLinkPath)
            }
        }
    }
}
