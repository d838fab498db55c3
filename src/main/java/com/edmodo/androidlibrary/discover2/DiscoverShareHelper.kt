/*
 * Builds shareable attachments from discover cards, and recognizes stream messages whose single
 * link points at a discover resource or collection on the platform domain. App and game resources
 * share a deep link: five fixed ids map to AppSettings values, and any other id maps to a
 * remote-config path. Videos share a non-autoplay embed, and other resources share their detail
 * page. Recognition walks the link's path segments, and the fixed ids there must stay in step with
 * the ids in getAppAndGameDeepLink.
 */
package com.edmodo.androidlibrary.discover2

import com.edmodo.androidlibrary.datastructure.Attachable
import com.edmodo.androidlibrary.datastructure.Link
import com.edmodo.app.model.datastructure.discover.DiscoverCollection
import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard
import com.edmodo.androidlibrary.datastructure.stream.Message
import com.edmodo.androidlibrary.settings.AppSettings
import com.edmodo.androidlibrary.util.FirebaseRemoteConfigHelper
import com.edmodo.app.util.UrlUtil

object DiscoverShareHelper {

    /**
     * Returns null for a null card or for any card that is neither a single resource nor a
     * collection. A collection's share is a new Link copied from its own link's title, URL and
     * thumbnail.
     */
    fun getShareAttachable(discover: IDiscoverCard?): Attachable? = when (discover) {
        is DiscoverSingleResource -> when {
            discover.isApp || discover.isGame -> getAppAndGameDeepLink(discover)
            discover.isVideo -> discover.createNotAutoPlayEmbed()
            else -> discover.createDetailPageLink()
        }
        is DiscoverCollection -> discover.link.let { Link(it.title, it.linkUrl, it.thumbUrl, false) }
        else -> null
    }

    private fun getAppAndGameDeepLink(singleResource: DiscoverSingleResource?): Link? {
        if (singleResource == null) {
            return null
        }
        var deepLink: String? = when (singleResource.id) {
            23L -> AppSettings.hnpDeepLink
            35L -> AppSettings.survivorDeepLinkUrl
            24L -> AppSettings.schulteDeepLinkUrl
            47L -> AppSettings.jumpStartDeepLinkUrl
            53L -> AppSettings.firewordsDeepLinkUrl
            else -> {
                // Any id outside the five fixed ones needs a remote-config entry. That entry's
                // deepLinkPath is appended to newWebPath.
                val resourceConfig = FirebaseRemoteConfigHelper.getDiscoverResourceConfig(singleResource.id)

                if (resourceConfig != null) {
                    AppSettings.newWebPath + resourceConfig.deepLinkPath
                } else {
                    // No remote deep link configured: share the detail page instead
                    return singleResource.createDetailPageLink()
                }
            }
        }

        // Only the fixed-id and remotely configured cases reach this point. The resulting Link
        // uses the creator's name as its title.
        return Link(singleResource.creator?.name,
                deepLink,
                singleResource.thumbnailUrl,
                false)
    }

    /**
     * Both lookups return 0 when nothing matches, so any positive id from either one marks the
     * message as a discover card.
     */
    fun isDiscoverCard(message: Message?) =
            getDiscoverSingleResourceId(message) > 0
                    || getDiscoverCollectionId(message) > 0

    /**
     * Only a message with exactly one attachment, and that attachment a Link, is inspected. A null
     * message, no attachments, several attachments or a non-link attachment all give 0.
     */
    fun getDiscoverSingleResourceId(message: Message?): Long {
        val attachables = message?.attachments?.getAllAttachments()
        var id: Long = 0
        if (attachables != null
                && attachables.size == 1
                && attachables[0] is Link) {
            val link = attachables[0] as Link
            id = getDiscoverSingleResourceId(link.linkUrl)
        }

        return id
    }

    private fun getDiscoverSingleResourceId(deepLink: String?): Long {
        val uri = UrlUtil.parse(deepLink) ?: return 0

        // The host check is a substring match against platformDomain. An unparseable URL, a
        // missing host, or a first segment other than "discover" gives 0.
        if (uri.host?.contains(AppSettings.platformDomain) != true || UrlUtil.getSegmentString(uri, 0) != "discover") {
            return 0
        }

        return when (UrlUtil.getSegmentString(uri, 1)) {
            "happynotperfect" -> 23
            "survivor" -> 35
            "schulte" -> 24
            "jumpstart" -> 47
            "firewords" -> 53
            "resource" -> {
                // The path must have exactly three segments. For example, /discover/resource/123
                // gives 123, but /discover/resource/123/x gives 0.
                if (uri.pathSegments.size == 3) UrlUtil.getSegmentLong(uri, 2) else 0
            }
            else -> {
                // An unrecognized second segment is looked up in remote config by the whole path.
                // A missing entry gives 0.
                FirebaseRemoteConfigHelper.getDiscoverResourceConfig(uri.path)?.resourceId ?: 0
            }
        }
    }

    fun getDiscoverCollectionId(message: Message?): Long {
        val attachables = message?.attachments?.getAllAttachments()
        var id: Long = 0
        if (attachables != null && attachables.size == 1 && attachables[0] is Link) {
            val link = attachables[0] as Link
            id = getDiscoverCollectionId(link.linkUrl)
        }

        return id
    }

    private fun getDiscoverCollectionId(deepLink: String?): Long {
        val uri = UrlUtil.parse(deepLink)
        if (uri?.host?.contains(AppSettings.platformDomain) != true
                || UrlUtil.getSegmentString(uri, 0) != "discover") {
            return 0
        }

        val id: Long = when (UrlUtil.getSegmentString(uri, 1)) {
            "collections" -> {
                // Works like the resource branch: /discover/collections/7 gives 7. Any other
                // second segment, or a segment count other than three, gives 0.
                if (uri.pathSegments.size == 3) UrlUtil.getSegmentLong(uri, 2) else 0
            }
            else -> {
                0
            }
        }
        return id
    }

}
