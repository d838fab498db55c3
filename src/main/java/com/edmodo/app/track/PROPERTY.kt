/*
 * Holds the string keys for tracking properties, which the sender interfaces pass to putString,
 * putLong and the list variants. Each const val is inlined where it is used, so changing a value
 * changes the key recorded for events.
 */
package com.edmodo.app.track

object PROPERTY {
    /**
     * STEP_DESC below has the same value, so both constants write the same key.
     */
    const val STEP = "step"
    const val STATUS = "status"
    const val AGENDA_ID = "agenda_id"
    const val CAMPAIGN_ID = "campaign_id"
    const val CAMPAIGN_TITLE = "campaign_title"
    const val CAMPAIGN_TYPE = "campaign_type"
    const val DEVICE_ID = "device_id"
    const val LOCALE = "locale"
    const val SLUG = "slug"
    const val SOURCE = "source"
    const val USER_TYPE = "user_type"
    const val TYPE = "type"
    const val CONTENT = "content"
    const val TIME = "time"
    const val TITLE = "title"
    const val APP_VERSION = "app_version"
    const val ID = "id"
    const val USER_ID = "user_id"
    /**
     * The KEY_ prefix is only in the constant names; the stored strings have no prefix.
     */
    const val KEY_POST_ID = "post_id"
    const val KEY_POST_TYPE = "post_type"
    /**
     * ParentInviteSender writes this same string as a literal, so changing it here does not change
     * that sender.
     */
    const val KEY_INVITATION_ID = "parent_invitation_id"
    const val KEY_TRIGGER = "trigger"
    const val RICH_TEXT_SYNTAX = "rich_text_syntax"
    const val VALID_SCHOOL_CODE = "valid_school_code"
    const val OPERATION = "operation"
    /**
     * PlannerCalendarSender also writes target_type as a literal instead of using this constant.
     */
    const val TARGET_TYPE = "target_type"
    const val HNP_EVENT = "hnp_event"
    const val FAB_ACTION_TYPE = "fab_action_type"
    const val PROMOTION_ID = "promotion_id"
    const val REWARD_ID = "reward_id"
    const val APP_INSTALL_DATE = "app_install_date"
    const val RESOURCE_ID = "resource_id"
    const val RESOURCE_TYPE = "resource_type"
    const val JUMPSTART_EVENT = "jumpstart_event"
    const val LINK_ID = "link_id"
    const val GROUP_ID = "group_id"
    const val LOCATION = "location"
    const val LOCATION_SEARCH = "location_search"
    const val TRACKING_ACTION = "tracking_action"
    const val LAYOUT = "layout"
    const val SCHULTE_EVENT = "schulte_event"
    const val FIREWORDS_EVENT = "firewords_event"
    const val SURVIVOR_EVENT = "survivor_event"
    const val SCHOOL_TYPE = "school_type"
    const val SCHOOL_TYPE_ID = "school_type_id"
    const val DISCOVER_RESOURCE_ID = "discover_resource_id"
    const val DISCOVER_RESOURCE_TYPE = "discover_resource_type"
    const val PLATFORM = "platform"
    const val FROM = "from"
    const val THUMB_URL = "thumb_url"
    /**
     * NetworkTimeSender stores 1 here when the rounded time is 30 seconds or more, and 0
     * otherwise; 29600 ms rounds to 30 and gives 1.
     */
    const val VALUE = "value"

    const val SUCCESS = "success"
    const val ENOUGH_POINTS = "enough_points"

    const val LOCAL_HOUR = "local_hour"

    /**
     * ShareInternalServerSender writes this as a one-element long list, not as a single number.
     */
    const val SHARE_TYPE = "share_type"
    /**
     * Set in init by the moderated-post click classes and passed by ShareInternalServerSender.
     */
    const val CONTEXT = "context"
    const val MESSAGE_ID = "message_id"
    const val IS_PRIVATE = "is_private"
    /**
     * Both share senders add hashtags only when the list is non-null and non-empty.
     */
    const val HASHTAGS = "hashtags"
    const val RECIPIENT_ID = "recipient_id"
    const val SENDER_ROLE = "sender_role"
    const val MODERATED_ITEM_TYPE = "moderated_item_type"
    const val FEEDBACK = "feedback"
    const val TEST_VARIANT = "test_variant"
    const val IS_PROMOTED_MESSAGE = "is_promoted_message"
    const val RECIPIENT_ROLE = "recipient_role"
    const val SOCIAL_MEDIA = "social_media"

    const val LIKED = "liked"
    const val CREATE_AT = "create_at"

    const val ROW_ID = "row_id"

    const val P0 = "p0"
    const val P1 = "p1"
    const val P2 = "p2"
    const val P3 = "p3"
    const val ERROR_CODE = "error_code"

    const val PROPERTIES = "properties"
    /**
     * Unlike the other keys, this one is camel case, and PublisherIdSender writes under it.
     */
    const val PUBLISHERID = "publisherId"

    const val DISABLED = "disabled"
    const val NOTIFICATION_TYPE = "notification_type"
    const val UTM_SOURCE = "utm_source"
    const val UTM_MEDIUM = "utm_medium"
    const val UTM_TERM = "utm_term"
    const val UTM_CAMPAIGN = "utm_campaign"
    const val UTM_CONTENT = "utm_content"

    const val SELECTED_INTERESTS = "selected_interests"
    const val SCHOOL_ID = "school_id"

    const val FOR_VERIFICATION = "for_verification"
    /**
     * The word order in the string differs from the constant name, so any search for the key must
     * use the string.
     */
    const val STREAM_SEEN_INDEX = "stream_index_seen"

    const val RECOMMENDATION_ID = "recommendation_id"
    /**
     * MixPanelSubTypeSender writes this key and the sub-type key only for non-null arguments.
     */
    const val EVENT_RESOURCE_TYPE = "event_resource_type"
    const val EVENT_RESOURCE_SUB_TYPE = "event_resource_sub_type"
    const val REQUEST_NAME = "request_name"
    const val RESPONSE_SIZE = "response_size"

    /**
     * NetworkTimeSender stores the rounded seconds here, computed as (ms + 500) / 1000.
     */
    const val SECONDS_UNTIL_ACTION = "seconds_until_action"

    const val PRODUCT_GROUP = "product_group"
    const val PRODUCT_FEATURE = "product_feature"
    const val PRODUCT_VIEW = "product_view"

    const val VISUAL_ELEMENT = "visual_element"

    /**
     * Holds a region and a user id joined by an underscore, such as oregon_42.
     */
    const val NOT_IN_GLOBAL_USER = "not_in_global_user"

    const val AB_TEST_KEY = "ab_test_key"

    const val RECOMMENDATION_VIDEO_ID = "recommendation_video_id"
    const val RECOMMENDATION_VIDEO_TYPE = "recommendation_video_type"
    const val RECOMMENDATION_VIDEO = "recommendation_video"

    const val STEP_DESC = "step"
    const val STEP_NUMBER = "step_number"
    const val INTERESTS_SELECTED = "interests_selected"

    const val ENABLED = "enabled"
    const val TARGET_CLASS_AND_KEY = "target_class_and_key"

    const val COLLECTION_ID = "collection_id"
}
