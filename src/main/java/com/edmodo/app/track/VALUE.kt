/*
 * Holds the constant values that tracking code passes as event fields. Most are lowercase
 * snake_case strings, and callers reference them instead of writing the literals. A small run of
 * Int constants sits among them, so the types are mixed. Several strings repeat or nearly repeat
 * one another.
 */
package com.edmodo.app.track

/**
 * Constant values of Tracking event
 */
object VALUE {
    /**
     * The strings are compile-time constants, so they are inlined at each use and can serve as
     * annotation arguments or `when` branches.
     */
    const val ANDROID = "android"
    const val ONBOARDING = "onboarding"

    /**
     * An outcome pair: a result takes one of these two values.
     */
    const val SUCCESS = "success"
    const val FAIL = "fail"

    const val MIX_PANEL = "mix_panel"
    const val NORMAL = "normal"
    const val POPULAR = "popular"
    const val MANUAL = "manual"
    const val CONTROL = "control"
    const val REFERRAL_PAGE = "referral_page"
    const val DISCOVER_PAGE = "discover_page"
    const val HASHTAG_PAGE = "hashtag_page"
    const val LIBRARY_PAGE = "library_page"
    const val SEARCH_PAGE = "search_page"
    const val HOME_PAGE = "home_page"
    const val GROUP_PAGE = "group_page"
    const val PLANNER_PAGE = "planner_page"
    const val HOME_PAGE_TOUR = "home_page_tour"
    const val REWARDS_PAGE = "rewards_page"
    const val DEVICE_NOTIFICATION_SETTING = "device_notification_setting"
    const val MARKETING_NOTIFICATION = "marketing_notification"

    const val BELL_NOTIFICATION = "bell_notification"
    const val PROFILE_DROPDOWN_MENU = "profile_dropdown_menu"
    const val NEW_FEATURES_MODAL = "new_features_modal"
    const val EVENT_DETAIL_MODAL = "event_detail_modal"
    const val SINGLE_POST_PAGE = "single_post_page"
    const val CONTENT_DETAIL_PAGE = "content_detail_page"
    const val ZOOM_SETTINGS = "zoom_settings"

    const val NEW_ASSIGNMENT = "new_assignment"
    const val NEW_NOTE = "new_note"
    const val NEW_TASK = "new_task"

    const val TRACKING_EVENT_POSTED = "posted"
    const val TRACKING_EVENT_ATTACHED = "attached"
    const val COMMENT = "comment"
    const val REPLY = "reply"
    const val TRACKING_EVENT_STARTED = "started"
    const val SUB_REPLY = "sub_reply"

    const val CLASS_TOUR = "class_tour"
    const val HOME_PAGE_CARD = "home_page_card"
    const val DISCOVER_TOUR = "discover_tour"
    /**
     * Uses hyphens, unlike the underscore style of every other string here, so a value built by
     * hand in snake_case will not match it.
     */
    const val TEST_FEED_CARD = "test-feed-card"

    const val NEW_HOME_STREAM_NOTE = "new_home_stream_note"
    const val MESSAGE = "message"
    const val NEW_DIRECT_MESSAGE = "new_direct_message"

    // Discover
    const val DISCOVER_RESOURCE_DETAILS_PAGE = "discover_resource_details_page"
    /**
     * Differs from the constant above only by "detail" versus "details". The two are distinct
     * strings and are not interchangeable.
     */
    const val DISCOVER_RESOURCE_DETAIL_PAGE = "discover_resource_detail_page"
    const val DISCOVER_SEE_ALL_PAGE = "discover_see_all_page"
    const val DISCOVER_VIDEO_LIST_PAGE = "discover_video_list_page"
    /**
     * These values drop the "discover_" prefix that their names carry.
     */
    const val DISCOVER_COLLECTION_DETAILS_PAGE = "collection_details_page"
    const val DISCOVER_RESOURCE_SHARE_MODAL = "resource_share_modal"

    const val TAB_1_STREAM = "tab_1_stream"

    /**
     * These five are Int, not String, so they fit only where an integer value is taken.
     */
    const val ALL_TEACHERS = 1
    const val TEACHER_IN_SCHOOL = 2
    const val CONNECTIONS = 3
    const val DISTRICT = 4
    const val GROUP = 5
    /**
     * These two are strings again, despite following the Int run.
     */
    const val HIGHER_ED = "higher_ed"
    const val HOME_SCHOOL = "home_school"

    // custom product feature for new post, comment, reply
    const val PRODUCT_FREATURE_POST = "post"
    /**
     * Equal to COMMENT and REPLY above, so either constant produces the same value.
     */
    const val PRODUCT_FREATURE_COMMENT = "comment"
    const val PRODUCT_FREATURE_REPLY = "reply"
    const val PRODUCT_GROUP = "sketchpad"
}
