/*
 * Defines the action events: each nested class fixes four constructor strings and mixes in one
 * sender interface whose send method supplies the per-event fields. The base init stores context
 * "android" while an instance is being built, before any send call. Every nested class passes a
 * name equal to its first three strings joined by underscores, e.g. "dfp", "dfp", "got_ad" gives
 * "dfp_dfp_got_ad"; keep that pattern when adding a class.
 */
package com.edmodo.app.track

abstract class TrackAction(g: String, e: String,
    a: String, name: String) : Track(g, e, a, name) {

    /**
     * Runs after the Track constructor and before any nested class body, so no subclass here can
     * skip this field; none of them adds an init of its own.
     */
    init {
        putString("context", "android")
    }

    /**
     * The got_ad and no_ad pair differ in their third string and sender interface, so the ad
     * outcome is chosen by which class is built, not by a send argument.
     */
    class ActionGotAd: TrackAction("dfp", "dfp", "got_ad",
        "dfp_dfp_got_ad"), ActionAdsSuccessSender

    class ActionNoAd: TrackAction("dfp", "dfp", "no_ad",
        "dfp_dfp_no_ad"), ActionAdsFailedSender

    class ActionHomeStreamScrollAction: TrackAction("stream", "stream",
        "display", "stream_stream_display"),
        ActionHomeStreamScrollSender

    /**
     * Enable and Disable share ActionDeviceNotificationSettingSender; the new setting state is
     * told apart only by the second string and the name.
     */
    class ActionDeviceNotificationSettingEnable: TrackAction("notifications", "setting_enabled", "submit", "notifications_setting_enabled_submit"),
        ActionDeviceNotificationSettingSender

    class ActionDeviceNotificationSettingDisable: TrackAction("notifications", "setting_disabled", "submit", "notifications_setting_disabled_submit"),
        ActionDeviceNotificationSettingSender

    /**
     * This and the other tab_button display classes all mix in LocalHourSender and differ only in
     * their strings, so a new page event of this kind needs just another class of the same shape.
     */
    class ActionSchoolStream: TrackAction("school_stream_page", "tab_button", "display", "school_stream_page_tab_button_display"),
            LocalHourSender

    class ActionAssignmentCenterFinish: TrackAction("assignment_finished", "tab_button", "display",
            "assignment_finished_tab_button_display"), LocalHourSender

    class ActionAssignmentCenterReview: TrackAction("assignment_reviewed", "tab_button", "display",
            "assignment_reviewed_tab_button_display"), LocalHourSender

    class ActionSetting: TrackAction("settings_page", "tab_button",
        "display", "settings_page_tab_button_display"),
            LocalHourSender

    class ActionDistrictStream: TrackAction("district_stream_page", "tab_button", "display", "district_stream_page_tab_button_display"),
            LocalHourSender

    class ActionClassStream: TrackAction("class_stream_page", "tab_button", "display", "class_stream_page_tab_button_display"),
            LocalHourSender

    class ActionStream: TrackAction("stream_page", "tab_button", "display",
            "stream_page_tab_button_display"), LocalHourSender

    class ActionClassList: TrackAction("class_list_page", "tab_button", "display",
            "class_list_page_tab_button_display"), LocalHourSender

    class ActionBackPack: TrackAction("backpack_page", "tab_button", "display",
            "backpack_page_tab_button_display"), LocalHourSender

    class ActionLibrary: TrackAction("library_page", "tab_button", "display", "library_page_tab_button_display"),
            LocalHourSender

    class ActionProfile: TrackAction("profile_page", "tab_button", "display",
            "profile_page_tab_button_display"), LocalHourSender

    class ActionAssignmentCenterTodo: TrackAction("assignment_todo", "tab_button", "display",
        "assignment_todo_tab_button_display"), LocalHourSender

    class ActionMainStreamFabClick: TrackAction("mobile_pages", "fab_button_action", "click",
        "mobile_pages_fab_button_action_click"),
        ActionMainStreamFabClickSender

    /**
     * The three feed_card classes share ActionFeedCardSender, so display, CTA click and dismiss
     * take the same send fields and differ only in their strings.
     */
    class ActionFeedCardDisplaySender: TrackAction("feed_card", "feed_card", "display",
        "feed_card_feed_card_display"), ActionFeedCardSender

    class ActionFeedCardCTA: TrackAction("feed_card", "cta_button", "click",
        "feed_card_cta_button_click"), ActionFeedCardSender

    class ActionFeedCardDismiss: TrackAction("feed_card", "feed_card", "dismiss",
        "feed_card_feed_card_dismiss"), ActionFeedCardSender

    /**
     * Navbar events use navbar as the second string; this one's first string is stream, not the
     * stream_page used by ActionStream.
     */
    class ActionStreamNavbarDisplay: TrackAction("stream", "navbar", "display",
        "stream_navbar_display"), LocalHourSender

    class ActionClassListNavbarDisplay: TrackAction("class_list_page", "navbar", "display",
        "class_list_page_navbar_display"), LocalHourSender
    class ActionDirectMessageListNavbarDisplay: TrackAction("direct_message_list_page", "navbar",
        "display", "direct_message_list_page_navbar_display"), LocalHourSender

    class ActionAssignmentCenterTodoNavbarDisplay: TrackAction("assignment_todo", "navbar",
        "display", "assignment_todo_navbar_display"), LocalHourSender

    class ActionNotificationListNavbarDisplay: TrackAction("notification_list_page", "navbar",
        "display", "notification_list_page_navbar_display"), LocalHourSender

    class ActionMoreNavbarDisplay: TrackAction("more_page", "navbar",
        "display", "more_page_navbar_display"), LocalHourSender

    /**
     * The three marketing_bell classes share ActionMarketingSender; the bell click and the bell
     * display both use notification and differ only in the third string.
     */
    class ActionMarketBellNotificationClick: TrackAction("marketing_bell", "notification", "click",
        "marketing_bell_notification_click"), ActionMarketingSender

    class ActionMarketCtaClick: TrackAction("marketing_bell", "cta_button", "click",
        "marketing_bell_cta_button_click"), ActionMarketingSender

    class ActionMarketMarketDisplay: TrackAction("marketing_bell", "notification", "display",
        "marketing_bell_notification_display"), ActionMarketingSender

    /**
     * The only action here tied to a push notification; it mixes in EmptySender rather than
     * LocalHourSender.
     */
    class ActionNotificationNewTopicClick: TrackAction("new_topic_posts", "push_notification", "click",
        "new_topic_posts_push_notification_click"), EmptySender
}
