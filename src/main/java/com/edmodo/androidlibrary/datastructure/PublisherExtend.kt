/*
 * Builds a Discover publisher description (id, category label, action label, deep link name) from
 * a URL and carries it through a Parcel. createPublisherExtend first checks that the host contains
 * the platform domain and that the first path segment is "discover", then takes a link key from
 * the path. A fixed set of keys maps to built-in ids and localized labels. Any other key is looked
 * up in remote config by the full path. A failed check or a missing config entry yields null.
 */
package com.edmodo.androidlibrary.datastructure

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.androidlibrary.BaseEdmodoContext
import com.edmodo.androidlibrary.BaseEdmodoContext.Companion.getStringById
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.settings.AppSettings
import com.edmodo.androidlibrary.util.FirebaseRemoteConfigHelper
import com.edmodo.app.util.UrlUtil
import com.edmodo.library.ui.util.UiUtil

/**
 * Model class for firebase remote config of Discover resources.
 *
 * @param id             Discover publisher id
 * @param description    Discover resource category
 * @param actionName     primary action for Discover resources
 * @param deepLinkName   deep link path of Discover resource
 *
 */
@Deprecated("If Discover v2 is available, this can be deleted")
class PublisherExtend constructor(
    val id: Long,
    val description: String?,
    val actionName: String?,
    val deepLinkName: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Field order here must match createFromParcel: id, description, actionName, deepLinkName.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(description)
        parcel.writeString(actionName)
        parcel.writeString(deepLinkName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PublisherExtend> {

            override fun createFromParcel(parcel: Parcel): PublisherExtend = PublisherExtend(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())

            override fun newArray(size: Int): Array<PublisherExtend?> = arrayOfNulls(size)

        }

        /**
         * Return [PublisherExtend] from Discover deep link.
         *
         */
        @JvmStatic
        fun createPublisherExtend(url: String?): PublisherExtend? {
            // A null or unparseable url leaves uri null, so the safe-call chain below is not true
            // and the method returns null.
            val uri = UrlUtil.parse(url)
            // This is a substring test on the host, so any host containing the domain text passes.
            if (uri?.host?.contains(AppSettings.platformDomain) == true) {
                if (UrlUtil.getSegmentString(uri, 0) == "discover") {
                    val secondSegment = UrlUtil.getSegmentString(uri, 1)
                    // The key skips an optional "game" or "games" segment:
                    // /discover/games/survivor and /discover/survivor both give "survivor", while
                    // /discover/game with no third segment gives null.
                    return when (if ("game" == secondSegment || "games" == secondSegment)
                        UrlUtil.getSegmentString(uri, 2)
                    else
                        secondSegment) {
                        // A missing key means there is nothing to look up, so the result is null.
                        null -> null
                        "survivor" -> PublisherExtend(158287561,
                            getStringById(R.string.game),
                            getStringById(R.string.play),
                            "survivor")
                        "firewords" -> PublisherExtend(162786880,
                            getStringById(R.string.game),
                            getStringById(R.string.play),
                            "firewords")
                        "jumpstart" -> PublisherExtend(148295765,
                            getStringById(R.string.game),
                            getStringById(R.string.play),
                            "jumpstart")
                        "happynotperfect" -> PublisherExtend(147746580,
                            getStringById(R.string.app),
                            getStringById(R.string.open),
                            "happynotperfect")
                        "collections" -> PublisherExtend(0,
                            getStringById(R.string.discover_collection),
                            getStringById(R.string.view_collection),
                            "collections")
                        "schulte" -> PublisherExtend(152582442,
                            getStringById(R.string.game),
                            getStringById(R.string.play),
                            "schulte")
                        else -> {
                            // Unknown keys are resolved by the whole URI path, not just the key,
                            // so the config must match that path.
                            val discoverResourceConfig =
                                FirebaseRemoteConfigHelper.getDiscoverResourceConfig(uri?.path)
                            if (discoverResourceConfig != null) {
                                // The config gives a string resource name; a result of 0 is
                                // treated as no matching resource.
                                val translationKeyId = UiUtil.getStringId(BaseEdmodoContext.getInstance(),
                                    discoverResourceConfig.androidCategoryTranslationKey)
                                // A found resource yields the localized category; otherwise the
                                // plain fallback text from the config is used.
                                val category = if (translationKeyId != 0)
                                    getStringById(translationKeyId)
                                else
                                    discoverResourceConfig.categoryFallbackString
                                // Config-driven entries always get the "open" action label, and
                                // their deep link name comes from the config, not from the URL.
                                PublisherExtend(discoverResourceConfig.publisherId,
                                    category,
                                    getStringById(R.string.open),
                                    discoverResourceConfig.deepLinkPath)
                            } else
                                null
                        }
                    }
                }
            }
            // Reached only when the host or the first segment check fails, because the when
            // expression above returns directly.
            return null
        }
    }
}
