/*
 * Defines Discover tracking events and routes resource-specific dismiss and page events by
 * resource ID. Events built on TrackDiscover put a "context" of discover_page in the shared
 * constructor, after passing their four strings up to TrackDiscoverData. The nested TrackAction
 * classes bypass that constructor and get no such put here. Five resource IDs map to dedicated
 * webview classes. Any other ID falls back to a remote config lookup whose product group feeds the
 * generic ResourceContent classes. Callers use the two static companion functions, which build a
 * fresh event object on each call and send it at once.
 */
package com.edmodo.app.track

import com.edmodo.app.util.FirebaseRemoteConfigHelper

abstract class TrackDiscover : TrackDiscoverData {
    companion object {
        private const val CONTEXT_DISCOVER_PAGE = "discover_page"

        /**
         * Maps a resource ID to its dismiss event and sends it. For example, 35 sends
         * SurvivorDismissPage. 60 is not hard-coded, so its remote config is fetched, and if that
         * config has product group "abc" a ResourceContentDismissPage for "abc" is sent. An
         * unknown ID with no config, or with a null or empty product group, sends nothing.
         */
        @JvmStatic fun sendDismissPage(resourceId: Long){
            when(resourceId){
                23L -> HnpDismissPage().send()
                24L -> SchulteDismissPage().send()
                35L -> SurvivorDismissPage().send()
                47L -> JumpStartDismissPage().send()
                53L -> FirewordsDismissPage().send()
                else -> {
                    val config = FirebaseRemoteConfigHelper.getDiscoverResourceConfig(resourceId)
                    if (config != null && !config.productGroup.isNullOrEmpty()) {
                        // The check above has already excluded null, so the elvis fallback only
                        // satisfies the nullable type of productGroup.
                        ResourceContentDismissPage(config.productGroup ?: "").send()
                    }
                }

            }
        }

        /**
         * Same routing as sendDismissPage, but every send here takes propertyValue. Only the
         * fallback branch also passes the config's eventKey, so for those resources the key comes
         * from remote config rather than from the class.
         */
        @JvmStatic fun sendPageEvent(resourceId: Long, propertyValue: String){
            when(resourceId){
                23L -> HnpPageEvent().send(propertyValue)
                24L -> SchultePageEvent().send(propertyValue)
                35L -> SurvivorPageEvent().send(propertyValue)
                47L -> JumpStartPageEvent().send(propertyValue)
                53L -> FirewordsPageEvent().send(propertyValue)
                else -> {
                    val config = FirebaseRemoteConfigHelper.getDiscoverResourceConfig(resourceId)
                    if (config != null && !config.productGroup.isNullOrEmpty()) {
                        ResourceContentPageEvent(config.productGroup ?: "").send(config.eventKey, propertyValue)
                    }
                }
            }
        }
    }

    /**
     * Every TrackDiscover subclass passes through here, so each carries the discover_page context
     * unless a subclass puts "context" again later.
     */
    constructor(
        productGroup: String,
        element: String,
        action: String,
        name: String)
            : super(productGroup, element, action, name){
        putString("context", CONTEXT_DISCOVER_PAGE)
    }

    /**
     * Each hard-coded resource has three events under one product group: a landing_page display, a
     * close_button dismiss and an app display.
     */
    class HnpLandingPage: TrackDiscover(
        "hnp_webview",
        "landing_page",
        "display",
        "hnp_webview_landing_page_display"),
        DiscoverLandingPageSender

    /**
     * Of the five dismiss events, only the Hnp one pairs with LocalHourSender; the other four use
     * EmptySender.
     */
    class HnpDismissPage: TrackDiscover(
        "hnp_webview",
        "close_button",
        "dismiss",
        "hnp_webview_close_button_dismiss"),
        LocalHourSender

    class HnpPageEvent: TrackDiscover(
        "hnp_webview",
        "app",
        "display",
        "hnp_webview_app_display"),
        DiscoverHnpEventSender

    class SchulteLandingPage: TrackDiscover(
        "schulte_webview",
        "landing_page",
        "display",
        "schulte_webview_landing_page_display"),
        DiscoverLandingPageSender

    class SchulteDismissPage: TrackDiscover(
        "schulte_webview",
        "close_button",
        "dismiss",
        "schulte_webview_close_button_dismiss"),
        EmptySender

    class SchultePageEvent: TrackDiscover(
        "schulte_webview",
        "app",
        "display",
        "schulte_webview_app_display"),
        DiscoverSchulteEventSender

    class SurvivorLandingPage: TrackDiscover(
        "survivor_webview",
        "landing_page",
        "display",
        "survivor_webview_landing_page_display"),
        DiscoverLandingPageSender

    class SurvivorDismissPage: TrackDiscover(
        "survivor_webview",
        "close_button",
        "dismiss",
        "survivor_webview_close_button_dismiss"),
        EmptySender

    class SurvivorPageEvent: TrackDiscover(
        "survivor_webview",
        "app",
        "display",
        "survivor_webview_app_display"),
        DiscoverSurvivorEventSender

    class JumpStartLandingPage: TrackDiscover(
        "jumpstart_webview",
        "landing_page",
        "display",
        "jumpstart_webview_landing_page_display"),
        DiscoverLandingPageSender

    class JumpStartDismissPage: TrackDiscover(
        "jumpstart_webview",
        "close_button",
        "dismiss",
        "jumpstart_webview_close_button_dismiss"),
        EmptySender

    class JumpStartPageEvent: TrackDiscover(
        "jumpstart_webview",
        "app",
        "display",
        "jumpstart_webview_app_display"),
        DiscoverJumpStartEventSender

    class FirewordsLandingPage: TrackDiscover(
        "firewords_webview",
        "landing_page",
        "display",
        "firewords_webview_landing_page_display"),
        DiscoverLandingPageSender

    class FirewordsDismissPage: TrackDiscover(
        "firewords_webview",
        "close_button",
        "dismiss",
        "firewords_webview_close_button_dismiss"),
        EmptySender

    class FirewordsPageEvent: TrackDiscover(
        "firewords_webview",
        "app",
        "display",
        "firewords_webview_app_display"),
        DiscoverFirewordsEventSender

    //the track is used for discover resources without a dedicated track
    abstract class TrackResourceContentDiscover : TrackDiscover{
        /**
         * The name parameter defaults to toName applied to the other three strings. The subclasses
         * below pass only three arguments, so the name follows whatever productGroup they receive.
         */
        constructor(
            productGroup: String,
            element: String,
            action: String,
            name: String = toName(productGroup, element, action))
                : super(productGroup, element, action, name)
    }

    /**
     * productGroup defaults to "as" when no argument is given. For dismiss and page events, the
     * companion functions always pass the config's product group instead.
     */
    class ResourceContentLandingPage(productGroup: String = "as"):
        TrackResourceContentDiscover(productGroup, "landing_page", "display"),
        DiscoverLandingPageSender

    class ResourceContentDismissPage(productGroup: String = "as"):
        TrackResourceContentDiscover(productGroup, "close_button", "dismiss"),
        EmptySender

    class ResourceContentPageEvent(productGroup: String = "as"):
        TrackResourceContentDiscover(productGroup, "app", "display"),
        DiscoverResourceContentEventSender

    /**
     * The collection events split across two product groups: the view and share buttons log under
     * discover_page, while the detail event logs under discover_collection with a landing-page
     * sender.
     */
    class CollectionViewBtnEvent : TrackDiscover(
        "discover_page",
        "cta_button",
        "display",
        "discover_page_cta_button_display"),
        DiscoverCollectionEventSender

    class CollectionShareBtnEvent : TrackDiscover(
        "discover_page",
        "share_button",
        "click",
        "discover_page_share_button_click"),
        DiscoverCollectionEventSender

    class CollectionDetailEvent : TrackDiscover(
        "discover_collection",
        "landing_page",
        "display",
        "discover_collection_landing_page_display"),
        DiscoverLandingPageSender

    /**
     * VideoDisplay and VideoViewAllClick use the list-level sender, while click, save, share and
     * play use the per-item sender, and like has its own sender.
     */
    class VideoDisplay : TrackDiscover(
        "discover_page",
        "video_list",
        "display",
        "discover_page_video_list_display"),
        DiscoverVideoDisplaySender

    class VideoClick : TrackDiscover(
        "video_list",
        "video",
        "click",
        "video_list_video_click"),
        DiscoverVideoItemSender

    class VideoSave : TrackDiscover(
        "video",
        "save_button",
        "click",
        "video_save_button_click"),
        DiscoverVideoItemSender

    class VideoShare : TrackDiscover(
        "resource_card",
        "share_button",
        "click",
        "resource_card_share_button_click"),
        DiscoverVideoItemSender

    class VideoViewAllClick : TrackDiscover(
        "video_list",
        "see_all_video",
        "click",
        "video_list_see_all_video_click"),
        DiscoverVideoDisplaySender

    class VideoLike : TrackDiscover(
        "discover_video",
        "like_button",
        "click",
        "discover_video_like_button_click"),
        DiscoverVideoLikeSender

    class VideoPlay : TrackDiscover(
        "discover_page",
        "video",
        "display",
        "discover_page_video_display"),
        DiscoverVideoItemSender

    // the PopularVideo tracks use the same events as the *Video tracks,
    // but send the data of the popular video list
    class PopularVideoDisplay : TrackDiscover(
        "discover_page",
        "video_list",
        "display",
        "discover_page_video_list_display"),
        DiscoverPopularVideoListDisplaySender

    /**
     * Each Popular event repeats the four strings of its Video counterpart, so the two differ only
     * in the sender each implements.
     */
    class PopularVideoClick : TrackDiscover(
        "video_list",
        "video",
        "click",
        "video_list_video_click"),
        DiscoverPopularVideoListItemSender

    class PopularVideoSave : TrackDiscover(
        "video",
        "save_button",
        "click",
        "video_save_button_click"),
        DiscoverPopularVideoListItemSender

    class PopularVideoShare : TrackDiscover(
        "resource_card",
        "share_button",
        "click",
        "resource_card_share_button_click"),
        DiscoverPopularVideoListItemSender

    class PopularVideoViewAllClick : TrackDiscover(
        "video_list",
        "see_all_video",
        "click",
        "video_list_see_all_video_click"),
        DiscoverPopularVideoListDisplaySender

    /**
     * From here the classes extend TrackAction, not TrackDiscover, so the discover_page context
     * put in TrackDiscover's constructor does not reach them.
     */
    class ActionHnpMeditationShareClick : TrackAction(
        "hnp_webview",
        "share_button",
        "click",
        "hnp_webview_share_button_click"),
        ActionHnpMeditationShareClickSender

    class ActionDiscoverAnnouncementDialogDisplay : TrackAction(
        "discover_app_dialog",
        "dialog",
        "display",
        "discover_app_dialog_dialog_display"),
        EmptySender

    class ActionDiscoverAnnouncementDialogClick : TrackAction(
        "discover_app_dialog",
        "cta_button",
        "click",
        "discover_app_dialog_cta_button_click"),
        EmptySender

    class ActionDiscoverStartNowClick : TrackAction(
        "discover_tab",
        "start_now_button",
        "click",
        "discover_tab_start_now_button_click"),
        EmptySender

    class ActionDiscoverPlayNowClick : TrackAction(
        "discover_tab",
        "play_now_button",
        "click",
        "discover_tab_play_now_button_click"),
        EmptySender

    class ActionDiscoverLearnMoreClick : TrackAction(
        "discover_tab",
        "learn_more_button",
        "click",
        "discover_tab_learn_more_button_click"),
        EmptySender

    /**
     * The navbar display event pairs with LocalHourSender, as HnpDismissPage does, while the other
     * TrackAction events here use EmptySender or the share sender.
     */
    class ActionDiscoverTabNavbarDisplay : TrackAction(
        "discover_tab",
        "navbar",
        "display",
        "discover_tab_navbar_display"),
        LocalHourSender
}
