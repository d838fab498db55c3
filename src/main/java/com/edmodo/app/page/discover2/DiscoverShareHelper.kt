/*
 * Converts discover cards into shareable attachments, and recognizes discover links in messages or
 * attachment lists so it can read resource or collection ids from them. Sharing chooses one of
 * four results: an app/game deep link, a video embed, a detail page link, or the collection's own
 * link. Recognition looks only at an attachment list that holds exactly one Link. It parses that
 * Link's URL and requires the host to contain the platform domain and the first path segment to be
 * "discover". The id then comes from the later path segments or from remote config, and 0
 * throughout means "not a discover link".
 */
package com.edmodo.app.page.discover2

import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.discover.DiscoverCollection
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.util.FirebaseRemoteConfigHelper
import com.edmodo.app.util.UrlUtil

/**
 * Holds no state of its own and reads AppSettings.current on every call, so results follow
 * whatever settings are current at call time.
 */
object DiscoverShareHelper {
    /**
     * @param discoverCard [DiscoverSingleResource] | [DiscoverCollection]
     * @param isVideoInlinePlay this is for youtube and nexxgen video
     * @return attachable
     */
    @JvmOverloads
    fun getShareAttachable(discoverCard: IDiscoverCard?, isVideoInlinePlay: Boolean = false): Attachable? {
        // Null and any card type other than the two handled here produce null.
        return if (discoverCard is DiscoverSingleResource) {
            if (discoverCard.isApp || discoverCard.isGame) {
                getAppAndGameDeepLink(discoverCard)
            } else {
                // The embed is used only when the caller asks for inline play and the video is one
                // of the two inline kinds; every other single resource shares its detail page
                // link.
                if (isVideoInlinePlay && (discoverCard.isYoutubeVideo || discoverCard.isNexxGenNewsVideo)) {
                    discoverCard.createNotAutoPlayEmbed()
                } else {
                    discoverCard.createDetailPageLink()
                }
            }
        } else if (discoverCard is DiscoverCollection) {
            discoverCard.link
        } else {
            null
        }
    }

    private fun getAppAndGameDeepLink(singleResource: DiscoverSingleResource?): Link? {
        singleResource ?: return null
        // Built-in resource ids: 23 happynotperfect, 35 survivor, 24 schulte, 47 jumpstart, 53 firewords
        val linkUrl =
            if (singleResource.id == 23L) {
                val targetLink = singleResource.targetLink
                if (targetLink != null) {
                    // For this id the resource's own target URL wins, and the settings link is the
                    // fallback when either the target or its URL is missing.
                    targetLink.linkUrl ?: AppSettings.current.hnpDeepLink
                } else {
                    AppSettings.current.hnpDeepLink
                }
            } else if (singleResource.id == 35L) {
                AppSettings.current.survivorDeepLinkUrl
            } else if (singleResource.id == 24L) {
                AppSettings.current.schulteDeepLinkUrl
            } else if (singleResource.id == 47L) {
                AppSettings.current.jumpStartDeepLinkUrl
            } else if (singleResource.id == 53L) {
                AppSettings.current.firewordsDeepLinkUrl
            } else {
                // Any other app or game is looked up in remote config by id; with no entry it is
                // shared like an ordinary resource through its detail page link, skipping the Link
                // built below.
                val config = FirebaseRemoteConfigHelper.getDiscoverResourceConfig(singleResource.id) ?: run {
                    return singleResource.createDetailPageLink()
                }
                // The config path is joined to newWebPath with no separator added, so the path
                // must supply its own.
                AppSettings.current.newWebPath + config.deepLinkPath
            }
        return Link(singleResource.creator?.name, linkUrl, singleResource.thumbnailUrl, false, singleResource.creatorId)
    }

    fun isDiscoverCard(message: Message?): Boolean {
        // Either id being above zero marks the message as a discover card.
        return getDiscoverSingleResourceId(message) > 0L || getDiscoverCollectionId(message) > 0L
    }

    fun isDiscoverCard(attachmentList: List<Attachable>?): Boolean {
        return getDiscoverSingleResourceId(attachmentList) > 0L || getDiscoverCollectionId(attachmentList) > 0L
    }

    fun getDiscoverLink(message: Message?): Link? {
        val list = message?.attachments?.allAttachments
        // Only a message with exactly one attachment counts; with several attachments this returns
        // null even if one of them is a Link.
        if (list != null && list.size == 1) {
            val attachable = list[0]
            if (attachable is Link) return attachable
        }
        return null
    }

    fun getDiscoverSingleResourceId(message: Message?): Long {
        return getDiscoverSingleResourceId(message?.attachments?.allAttachments)
    }

    fun getDiscoverSingleResourceId(link: Link?): Long {
        return if (link != null) getDiscoverSingleResourceId(link.linkUrl) else 0L
    }

    fun getDiscoverCollectionId(message: Message?): Long {
        return getDiscoverCollectionId(message?.attachments?.allAttachments)
    }

    fun getDiscoverCollectionId(link: Link?): Long {
        return if (link != null) getDiscoverCollectionId(link.linkUrl) else 0L
    }

    /**
     * Lists with zero or several items, or whose one item is not a Link, give 0.
     */
    private fun getDiscoverSingleResourceId(attachmentList: List<Attachable?>?): Long {
        if (attachmentList != null && attachmentList.size == 1) {
            val attachable = attachmentList[0]
            if (attachable is Link) return getDiscoverSingleResourceId(attachable.linkUrl)
        }
        return 0
    }

    private fun getDiscoverCollectionId(attachmentList: List<Attachable?>?): Long {
        if (attachmentList != null && attachmentList.size == 1) {
            val attachable = attachmentList[0]
            if (attachable is Link) return getDiscoverCollectionId(attachable.linkUrl)
        }
        return 0
    }

    private fun getDiscoverSingleResourceId(deepLink: String?): Long {
        val uri = UrlUtil.parse(deepLink) ?: return 0
        if (uri.host != null
            && uri.host!!.contains(AppSettings.current.platformDomain) && UrlUtil.getSegmentString(uri, 0) == "discover"
        ) {
            // Example: the path /discover/resource/123 yields the third segment read as a Long,
            // while /discover/resource with fewer or more segments yields 0.
            when (UrlUtil.getSegmentString(uri, 1)) {
                "resource" -> return if (uri.pathSegments.size == 3) UrlUtil.getSegmentLong(uri, 2) else 0
                "happynotperfect" -> return 23L
                "survivor" -> return 35L
                "schulte" -> return 24L
                "jumpstart" -> return 47L
                "firewords" -> return 53L
            }

            // Second segments matched by none of the cases fall back to a remote config lookup
            // keyed by the full path; with no entry the result is 0.
            val config = FirebaseRemoteConfigHelper.getDiscoverResourceConfig(uri.path)
            return if (config != null) {
                config.resourceId
            } else 0
        }
        return 0
    }

    private fun getDiscoverCollectionId(deepLink: String?): Long {
        val uri = UrlUtil.parse(deepLink) ?: return 0
        if (uri.host != null
            && uri.host!!.contains(AppSettings.current.platformDomain) && "discover" == UrlUtil.getSegmentString(uri, 0)
        ) {
            // Only /discover/collections/<id> with exactly three segments gives an id, so
            // /discover/collections/7 is read as 7.
            when (UrlUtil.getSegmentString(uri, 1)) {
                "collections" -> return if (uri.pathSegments.size == 3) UrlUtil.getSegmentLong(uri, 2) else 0
            }
        }
        return 0
    }
}
