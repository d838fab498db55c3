/*
 * Defines the Discover tracking events as nested subclasses, each fixing a group, event and action
 * triple and mixing in a sender interface. Subclasses of TrackDiscover get "context" set to
 * "discover_page" by the shared init, while the Action classes extend TrackAction and never pass
 * through that init. The companion routes a resource ID to the matching dismiss or page event
 * class. Five IDs have dedicated webview classes, and any other ID falls back to remote config,
 * which supplies the product group.
 */
package com.edmodo.androidlibrary.util.track

import com.edmodo.androidlibrary.util.FirebaseRemoteConfigHelper

/**
 * When name is omitted it is built by toName from the same three strings, so every subclass here
 * gets a name derived from its triple.
 */
abstract class TrackDiscover(group: String, event: String, action: String, name: String = toName(group, event, action)): TrackDiscoverData(group, event, action, name) {
    init {
        // Runs after the superclass constructor, so every TrackDiscover subclass already carries
        // context "discover_page" by the time send is called on it.
        putString("context", "discover_page")
    }

    class HnpLandingPage: TrackDiscover("hnp_webview", "landing_page", "display"), DiscoverLandingPageSender
    class HnpDismissPage: TrackDiscover("hnp_webview", "close_button", "dismiss"), LocalHourSender
    class HnpPageEvent: TrackDiscover("hnp_webview", "app", "display"), DiscoverHnpEventSender

    class SchulteLandingPage: TrackDiscover("schulte_webview", "landing_page", "display"), DiscoverLandingPageSender
    class SchulteDismissPage: TrackDiscover("schulte_webview", "close_button", "dismiss"), EmptySender
    class SchultePageEvent: TrackDiscover("schulte_webview", "app", "display"), DiscoverSchulteEventSender

    class SurvivorLandingPage: TrackDiscover("survivor_webview", "landing_page", "display"), DiscoverLandingPageSender
    class SurvivorDismissPage: TrackDiscover("survivor_webview", "close_button", "dismiss"), EmptySender
    class SurvivorPageEvent: TrackDiscover("survivor_webview", "app", "display"), DiscoverSurvivorEventSender

    class JumpStartLandingPage: TrackDiscover("jumpstart_webview", "landing_page", "display"), DiscoverLandingPageSender
    class JumpStartDismissPage: TrackDiscover("jumpstart_webview", "close_button", "dismiss"), EmptySender
    class JumpStartPageEvent: TrackDiscover("jumpstart_webview", "app", "display"), DiscoverJumpStartEventSender

    class FirewordsLandingPage: TrackDiscover("firewords_webview", "landing_page", "display"), DiscoverLandingPageSender
    class FirewordsDismissPage: TrackDiscover("firewords_webview", "close_button", "dismiss"), EmptySender
    class FirewordsPageEvent: TrackDiscover("firewords_webview", "app", "display"), DiscoverFirewordsEventSender

    /**
     * productGroup takes the place of a fixed group; with no argument it is "as", so
     * ResourceContentDismissPage() tracks group "as" with event "close_button" and action
     * "dismiss".
     */
    class ResourceContentLandingPage(productGroup: String = "as"): TrackDiscover(productGroup, "landing_page", "display"), DiscoverLandingPageSender
    class ResourceContentDismissPage(productGroup: String = "as"): TrackDiscover(productGroup, "close_button", "dismiss"), EmptySender
    class ResourceContentPageEvent(productGroup: String = "as"): TrackDiscover(productGroup, "app", "display"), DiscoverResourceContentEventSender

    class CollectionViewBtnEvent : TrackDiscover("discover_page", "cta_button", "display"), DiscoverCollectionEventSender
    class CollectionShareBtnEvent: TrackDiscover("discover_page", "share_button", "click"), DiscoverCollectionEventSender
    class CollectionDetailEvent : TrackDiscover("discover_collection", "landing_page", "display"), DiscoverLandingPageSender

    /**
     * These share their triples with the PopularVideo classes below, so the sender interface is
     * the only thing that tells the two families apart.
     */
    class VideoDisplay : TrackDiscover("discover_page", "video_list", "display"), DiscoverVideoDisplaySender
    class VideoClick: TrackDiscover("video_list", "video", "click"), DiscoverVideoItemSender
    class VideoSave: TrackDiscover("video", "save_button", "click"), DiscoverVideoItemSender
    class VideoShare: TrackDiscover("resource_card", "share_button", "click"), DiscoverVideoItemSender
    class VideoViewAllClick: TrackDiscover("video_list", "see_all_video", "click"), DiscoverVideoDisplaySender
    class VideoLike: TrackDiscover("discover_video", "like_button", "click"), DiscoverVideoLikeSender
    class VideoPlay: TrackDiscover("discover_page", "video", "display"), DiscoverVideoItemSender

    class PopularVideoDisplay : TrackDiscover("discover_page", "video_list", "display"), DiscoverPopularVideoListDisplaySender
    class PopularVideoClick: TrackDiscover("video_list", "video", "click"), DiscoverPopularVideoListItemSender
    class PopularVideoSave: TrackDiscover("video", "save_button", "click"), DiscoverPopularVideoListItemSender
    class PopularVideoShare: TrackDiscover("resource_card", "share_button", "click"), DiscoverPopularVideoListItemSender
    class PopularVideoViewAllClick: TrackDiscover("video_list", "see_all_video", "click"), DiscoverPopularVideoListDisplaySender

    /**
     * Extends TrackAction rather than TrackDiscover, so this class and the Action classes below
     * skip the discover_page context set in the init above.
     */
    class ActionHnpMeditationShareClick: TrackAction("hnp_webview", "share_button", "click"), ActionHnpMeditationShareClickSender

    class ActionDiscoverAnnouncementDialogDisplay: TrackAction("discover_app_dialog", "dialog", "display"), EmptySender
    class ActionDiscoverAnnouncementDialogClick: TrackAction("discover_app_dialog", "cta_button", "click"), EmptySender
    class ActionDiscoverStartNowClick: TrackAction("discover_tab", "start_now_button", "click"), EmptySender
    class ActionDiscoverPlayNowClick: TrackAction("discover_tab", "play_now_button", "click"), EmptySender
    class ActionDiscoverLearnMoreClick: TrackAction("discover_tab", "learn_more_button", "click"), EmptySender
    class ActionDiscoverTabNavbarDisplay: TrackAction("discover_tab", "navbar", "display"), LocalHourSender

    companion object {
        @JvmStatic
        fun sendDismissPage(resourceId: Long) {
            when (resourceId) {
                23L -> TrackDiscover.HnpDismissPage().send()
                24L -> TrackDiscover.SchulteDismissPage().send()
                35L -> TrackDiscover.SurvivorDismissPage().send()
                47L -> TrackDiscover.JumpStartDismissPage().send()
                53L -> TrackDiscover.FirewordsDismissPage().send()
                else -> {
                    // Any other ID is looked up in remote config; for ID 99 whose config has
                    // productGroup "x", this sends ResourceContentDismissPage("x"). A null config,
                    // or a null or empty productGroup, sends nothing.
                    val discoverResourceConfig = FirebaseRemoteConfigHelper.getDiscoverResourceConfig(resourceId)
                    if (!discoverResourceConfig?.productGroup.isNullOrEmpty()) {
                        TrackDiscover.ResourceContentDismissPage(discoverResourceConfig?.productGroup ?: "").send()
                    }
                }
            }
        }

        @JvmStatic
        fun sendPageEvent(resourceId: Long, propertyValue: String) {
            when (resourceId) {
                23L -> TrackDiscover.HnpPageEvent().send(propertyValue)
                24L -> TrackDiscover.SchultePageEvent().send(propertyValue)
                35L -> TrackDiscover.SurvivorPageEvent().send(propertyValue)
                47L -> TrackDiscover.JumpStartPageEvent().send(propertyValue)
                53L -> TrackDiscover.FirewordsPageEvent().send(propertyValue)
                else -> {
                    val discoverResourceConfig = FirebaseRemoteConfigHelper.getDiscoverResourceConfig(resourceId)
                    if (!discoverResourceConfig?.productGroup.isNullOrEmpty()) {
                        // The config's eventKey is passed ahead of propertyValue, unlike the
                        // fixed-ID branches, which send propertyValue alone.
                        TrackDiscover.ResourceContentPageEvent(discoverResourceConfig?.productGroup ?: "").send(discoverResourceConfig?.eventKey, propertyValue)
                    }
                }
            }
        }
    }
}
