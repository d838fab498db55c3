/*
 * Declares concrete Track events for ads, stream and tab pages, feed cards, navbar displays,
 * marketing bell and push notifications. Each event fixes its three labels in the constructor and
 * mixes in a sender interface whose default send adds its own fields and dispatches. Because the
 * shared init block runs during base construction, every event already holds context set to
 * android before any sender method is called.
 */
package com.edmodo.androidlibrary.util.track

abstract class TrackAction(g: String, e: String, a: String) : Track(g, e, a) {
    init {
        putString("context","android")
    }
    /**
     * Ad fill results share group and event dfp and differ only in the last label, got_ad or
     * no_ad.
     */
    class ActionGotAd : TrackAction("dfp", "dfp", "got_ad"), ActionAdsSender
    class ActionNoAd : TrackAction("dfp", "dfp", "no_ad"), ActionAdsSender
    class ActionHomeStreamScrollAction: TrackAction("stream", "stream", "display"), ActionHomeStreamScrollSender
    /**
     * Enable and disable differ only in the second label, setting_enabled or setting_disabled, and
     * share one sender.
     */
    class ActionDeviceNotificationSettingEnable: TrackAction("notifications", "setting_enabled", "submit"), ActionDeviceNotificationSettingSender
    class ActionDeviceNotificationSettingDisable: TrackAction("notifications", "setting_disabled", "submit"), ActionDeviceNotificationSettingSender
    /**
     * Tab page displays all use tab_button and display with LocalHourSender; only the first label
     * names the page, for example school_stream_page.
     */
    class ActionSchoolStream :  TrackAction("school_stream_page","tab_button", "display"),LocalHourSender
    class ActionAssignmentCenterFinish :  TrackAction("assignment_finished","tab_button", "display"),LocalHourSender
    class ActionAssignmentCenterReview :  TrackAction("assignment_reviewed","tab_button", "display"),LocalHourSender
    class ActionSetting :  TrackAction("settings_page","tab_button", "display"),LocalHourSender
    class ActionDistrictStream :  TrackAction("district_stream_page","tab_button", "display"),LocalHourSender
    class ActionClassStream :  TrackAction("class_stream_page","tab_button", "display"),LocalHourSender
    class ActionStream : TrackAction("stream_page", "tab_button", "display"),LocalHourSender
    class ActionClassList :  TrackAction("class_list_page","tab_button", "display"),LocalHourSender
    class ActionBackPack :  TrackAction("backpack_page","tab_button", "display"),LocalHourSender
    class ActionLibrary :  TrackAction("library_page","tab_button", "display"),LocalHourSender
    class ActionProfile :  TrackAction("profile_page","tab_button", "display"),LocalHourSender
    class ActionAssignmentCenterTodo :  TrackAction("assignment_todo","tab_button", "display"),LocalHourSender
    /**
     * The only event here using click on fab_button_action, under group mobile_pages.
     */
    class ActionMainStreamFabClick :  TrackAction("mobile_pages", "fab_button_action", "click"),ActionMainStreamFabClickSender

    /**
     * Despite the Sender suffix, this is an event class like its siblings; all three feed card
     * events share ActionFeedCardSender and differ in the last two labels.
     */
    class ActionFeedCardDisplaySender : TrackAction("feed_card", "feed_card", "display"), ActionFeedCardSender
    class ActionFeedCardCTA : TrackAction("feed_card", "cta_button", "click"), ActionFeedCardSender
    class ActionFeedCardDismiss : TrackAction("feed_card", "feed_card", "dismiss"), ActionFeedCardSender

    /**
     * Navbar variants use navbar as the second label; this one uses stream as its first label,
     * whereas the tab class above uses stream_page.
     */
    class ActionStreamNavbarDisplay : TrackAction("stream", "navbar", "display"),LocalHourSender
    class ActionClassListNavbarDisplay : TrackAction("class_list_page", "navbar", "display"),LocalHourSender
    class ActionDirectMessageListNavbarDisplay : TrackAction("direct_message_list_page", "navbar", "display"),LocalHourSender
    class ActionAssignmentCenterTodoNavbarDisplay : TrackAction("assignment_todo", "navbar", "display"),LocalHourSender
    class ActionNotificationListNavbarDisplay : TrackAction("notification_list_page", "navbar", "display"),LocalHourSender
    class ActionMoreNavbarDisplay : TrackAction("more_page", "navbar", "display"),LocalHourSender

    /**
     * Marketing bell events: the notification click and display share the first two labels, while
     * the CTA click uses cta_button.
     */
    class ActionMarketBellNotificationClick : TrackAction("marketing_bell", "notification", "click"), ActionMarketingSender
    class ActionMarketCtaClick : TrackAction("marketing_bell", "cta_button", "click"), ActionMarketingSender
    class ActionMarketMarketDisplay : TrackAction("marketing_bell", "notification", "display"), ActionMarketingSender

    /**
     * Sends through EmptySender rather than a dedicated action sender.
     */
    class ActionNotificationNewTopicClick : TrackAction("new_topic_posts", "push_notification", "click"), EmptySender
}
