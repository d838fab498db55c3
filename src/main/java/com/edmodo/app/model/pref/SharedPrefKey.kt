/*
 * Declares the app's preference keys as PrefKey constants, each built from an Int, a string name
 * and, for some keys only, a third value of the key's own type. The type parameter fixes what each
 * key holds: String, Long, Int, Boolean, Set<String> or List<String>. Keys sit in blocks that
 * share the first argument, 11, 12, 21 or 22, and that number is set per key, not by name prefix.
 * Every constant except LEAK_CANARY_ENABLED is @JvmField, so Java code reads them as plain static
 * fields of SharedPrefKey, with no getter call.
 */
package com.edmodo.app.model.pref

/**
 * As a Kotlin object, SharedPrefKey builds all of these keys once, when it is first accessed, and
 * every caller shares those same PrefKey instances.
 */
object SharedPrefKey {

    /**
     * This key and the environment strings below pass no third argument, so they rely on whatever
     * PrefKey's two-argument constructor supplies.
     */
    @JvmField val APP_INSTANCE_ID: PrefKey<String> = PrefKey(11, "app_instance_id")
    /**
     * The stored name ends in _2 while the constant does not, so trace saved data by the string,
     * not the constant. It passes -1L as its third argument, as the Long keys
     * CURRENT_USER_INSTITUTION_REF_ID and CURRENT_USER_ENTERPRISE_ACCOUNT_ID do, while
     * CURRENT_USER_ID passes none.
     */
    @JvmField val FIREBASE_TRACK_USER_ID: PrefKey<Long> = PrefKey(11, "firebase_track_user_id_2", -1L)
    @JvmField val LAST_USER_ENV: PrefKey<String> = PrefKey(11, "last_user_env")
    @JvmField val EDMODO_ENV: PrefKey<String> = PrefKey(11, "edmodo_env")
    @JvmField val EDMODO_ENV_DETAIL: PrefKey<String> = PrefKey(11, "edmodo_env_detail")
    // Set by automated test runs (AutoTestActivity) to switch the tour and banner ads on or off.
    @JvmField val ENABLE_TOUR: PrefKey<Boolean> = PrefKey(11, "enable_tour", true)
    /**
     * Shares the explicit true third argument with ENABLE_TOUR. Most Boolean keys in this object
     * pass no third argument at all.
     */
    @JvmField val ENABLE_BANNER_AD: PrefKey<Boolean> = PrefKey(11, "enable_banner_ad", true)
    /**
     * An Int key with no third argument, unlike ONE_API_ACCESS_TOKEN_EXPIRES_IN, which passes -1.
     */
    @JvmField val STORED_VERSION_CODE: PrefKey<Int> = PrefKey(11, "stored_version_code")
    @JvmField val NEXT_NOTIFICATION_SETTINGS_REPORT_TIME: PrefKey<Long> = PrefKey(11, "next_notification_settings_report_time")
    @JvmField val CHANNEL: PrefKey<String> = PrefKey(11, "channel")

    @JvmStatic val LEAK_CANARY_ENABLED: PrefKey<Boolean> = PrefKey(11, "leak_canary_enabled")

    /**
     * The three login-input keys take 12, apart from the 21 block that holds the CURRENT_USER_
     * keys and LAST_LOGIN_USERNAME.
     */
    @JvmField val FLAG_REMEMBER_USERNAME: PrefKey<Boolean> = PrefKey(12, "flag_remember_username")
    @JvmField val LAST_INPUT_USERNAME_TAB: PrefKey<String> = PrefKey(12, "last_input_username_tab")
    @JvmField val LAST_INPUT_USERNAME: PrefKey<String> = PrefKey(12, "last_input_username")

    // current user properties
    @JvmField val CURRENT_USER_ID: PrefKey<Long> = PrefKey(21, "user_id")

    // AUTHENTICATION
    @JvmField val CURRENT_USER_TYPE: PrefKey<Int> = PrefKey(21, "user_type")
    @JvmField val CURRENT_USER_USERNAME: PrefKey<String> = PrefKey(21, "user_username")
    @JvmField val CURRENT_USER_TITLE: PrefKey<String> = PrefKey(21, "user_title")
    @JvmField val CURRENT_USER_FIRST_NAME: PrefKey<String> = PrefKey(21, "user_first_name")
    @JvmField val CURRENT_USER_LAST_NAME: PrefKey<String> = PrefKey(21, "user_last_name")
    @JvmField val CURRENT_USER_FORMAL_NAME: PrefKey<String> = PrefKey(21, "user_formal_name")
    @JvmField val CURRENT_USER_AVATAR_SMALL_URL: PrefKey<String> = PrefKey(21, "user_avatar_small_url")
    @JvmField val CURRENT_USER_AVATAR_LARGE_URL: PrefKey<String> = PrefKey(21, "user_avatar_large_url")
    @JvmField val CURRENT_USER_EMAIL: PrefKey<String> = PrefKey(21, "user_email")
    @JvmField val CURRENT_USER_PARENT_EMAIL: PrefKey<String> = PrefKey(21, "user_parent_email")
    @JvmField val CURRENT_USER_SECONDARY_EMAIL: PrefKey<String> = PrefKey(21, "user_secondary_email")
    @JvmField val CURRENT_USER_COUNTRY_ID: PrefKey<String> = PrefKey(21, "user_country_id")
    /**
     * This stored name and the two on the next lines drop the user_ prefix that most CURRENT_USER_
     * keys carry in their strings.
     */
    @JvmField val CURRENT_USER_IS_PARENT_EMAIL_VERIFIED: PrefKey<Boolean> = PrefKey(21, "parent_email_verified")
    @JvmField val CURRENT_USER_IS_EMAIL_VERIFIED: PrefKey<Boolean> = PrefKey(21, "email_verified")
    @JvmField val CURRENT_USER_IS_SECONDARY_EMAIL_VERIFIED: PrefKey<Boolean> = PrefKey(21, "secondary_email_verified")
    @JvmField val CURRENT_USER_IS_SYNC_ENABLED: PrefKey<Boolean> = PrefKey(21, "user_is_sync_enabled")
    @JvmField val CURRENT_USER_TIME_ZONE: PrefKey<String> = PrefKey(21, "user_time_zone")
    @JvmField val CURRENT_USER_TIME_ZONE_ID: PrefKey<String> = PrefKey(21, "user_time_zone_id")
    /**
     * The level and created_at names also lack any user prefix, so grep for the bare strings when
     * looking for stored data.
     */
    @JvmField val CURRENT_USER_START_LEVEL: PrefKey<String> = PrefKey(21, "start_level")
    @JvmField val CURRENT_USER_END_LEVEL: PrefKey<String> = PrefKey(21, "end_level")
    @JvmField val CURRENT_USER_CREATED_AT: PrefKey<String> = PrefKey(21, "created_at")
    @JvmField val CURRENT_USER_VERIFIED_INSTITUTION_MEMBER: PrefKey<Boolean> = PrefKey(21, "user_verified_institution_member")
    @JvmField val CURRENT_USER_INSTITUTION_TYPE: PrefKey<String> = PrefKey(21, "user_institution_type")
    /**
     * Passes -1L as the third argument, while the other ID keys in this block, such as
     * CURRENT_USER_SCHOOL_ID and CURRENT_USER_DISTRICT_ID, pass none.
     */
    @JvmField val CURRENT_USER_INSTITUTION_REF_ID: PrefKey<Long> = PrefKey(21, "user_institution_ref_id", -1L)
    @JvmField val CURRENT_USER_IS_COPPA_VERIFIED: PrefKey<Boolean> = PrefKey(21, "user_is_coppa_verified")
    @JvmField val CURRENT_USER_IS_ADS_ELIGIBLE: PrefKey<Boolean> = PrefKey(21, "user_is_ads_eligible")
    /**
     * The only Set<String> key in this object. ADS_SUBJECTS below holds subjects as a single
     * String instead.
     */
    @JvmField val CURRENT_USER_SUBJECTS: PrefKey<Set<String>> = PrefKey(21, "user_subjects")
    @JvmField val CURRENT_USER_LIVE_CLASS: PrefKey<Boolean> = PrefKey(21, "current_user_live_class")
    @JvmField val CURRENT_USER_HAS_ZOOM: PrefKey<Boolean> = PrefKey(21, "current_user_has_zoom")
    @JvmField val CURRENT_USER_HAS_TEAMS: PrefKey<Boolean> = PrefKey(21, "current_user_has_teams")
    @JvmField val CURRENT_USER_LICENSED_ZOOM: PrefKey<Boolean> = PrefKey(21, "current_user_licensed_zoom")

    @JvmField val CURRENT_USER_ANNOUNCEMENT: PrefKey<Boolean> = PrefKey(21, "current_user_announcement")
    /**
     * The stored name is singular, current_user_enterprise_account_permission, though the constant
     * is plural.
     */
    @JvmField val CURRENT_USER_ENTERPRISE_ACCOUNT_PERMISSIONS: PrefKey<String> = PrefKey(21, "current_user_enterprise_account_permission")
    @JvmField val CURRENT_USER_ENTERPRISE_ACCOUNT_CODE: PrefKey<String> = PrefKey(21, "current_user_enterprise_account_code")
    /**
     * Stored as current_user_enterprise_account_id, a different string from
     * CURRENT_USER_SCHOOL_ENTERPRISE_ACCOUNT_ID's enterprise_account_id, so the two never share a
     * slot even though both are Long.
     */
    @JvmField val CURRENT_USER_ENTERPRISE_ACCOUNT_ID: PrefKey<Long> = PrefKey(21, "current_user_enterprise_account_id", -1L)
    @JvmField val CURRENT_USER_ENTERPRISE_ACCOUNT_NAME: PrefKey<String> = PrefKey(21, "current_user_enterprise_account_name")
    @JvmField val CURRENT_USER_PRIMARY_PHONE_NUMBER_ID: PrefKey<String> = PrefKey(21, "user_primary_phone_number_id")
    @JvmField val CURRENT_USER_PRIMARY_PHONE_NUMBER: PrefKey<String> = PrefKey(21, "user_primary_phone_number")
    @JvmField val CURRENT_USER_PRIMARY_PHONE_NUMBER_NATIONAL_FORMAT: PrefKey<String> = PrefKey(21, "user_primary_phone_number_national_format")
    @JvmField val CURRENT_USER_PRIMARY_PHONE_NUMBER_CARRIER_NAME: PrefKey<String> = PrefKey(21, "user_primary_phone_number_carrier_name")
    @JvmField val CURRENT_USER_PRIMARY_PHONE_NUMBER_COUNTRY_CODE: PrefKey<String> = PrefKey(21, "user_primary_phone_number_country_code")
    @JvmField val CURRENT_USER_PRIMARY_PHONE_NUMBER_VERIFIED: PrefKey<Boolean> = PrefKey(21, "user_primary_phone_number_verified")

    /**
     * Sits in block 21 with the current-user data, while LAST_INPUT_USERNAME and
     * FLAG_REMEMBER_USERNAME use 12.
     */
    @JvmField val LAST_LOGIN_USERNAME: PrefKey<String> = PrefKey(21, "last_login_username")

    // SCHOOL
    @JvmField val CURRENT_USER_SCHOOL_ID: PrefKey<Long> = PrefKey(21, "user_school_id")
    @JvmField val CURRENT_USER_SCHOOL_NAME: PrefKey<String> = PrefKey(21, "user_school_name")
    @JvmField val CURRENT_USER_SCHOOL_JOIN_REQUEST_STATUS: PrefKey<String> = PrefKey(21, "school_join_request_status")
    @JvmField val CURRENT_USER_PENDING_SCHOOL_ID: PrefKey<Long> = PrefKey(21, "user_pending_school_id")
    /**
     * Its string, enterprise_account_id, is the generic form and has no school or user prefix,
     * unlike the other school keys.
     */
    @JvmField val CURRENT_USER_SCHOOL_ENTERPRISE_ACCOUNT_ID: PrefKey<Long> = PrefKey(21, "enterprise_account_id")
    @JvmField val CURRENT_USER_SCHOOL_CITY: PrefKey<String> = PrefKey(21, "current_user_school_city")
    @JvmField val CURRENT_USER_SCHOOL_STATE: PrefKey<String> = PrefKey(21, "current_user_school_state")
    @JvmField val CURRENT_USER_SCHOOL_AVATAR_URL: PrefKey<String> = PrefKey(21, "user_school_avatar_url")
    @JvmField val CURRENT_USER_VANITY: PrefKey<String> = PrefKey(21, "user_vanity")

    // DISTRICT
    @JvmField val CURRENT_USER_DISTRICT_ID: PrefKey<Long> = PrefKey(21, "user_district_id")
    @JvmField val CURRENT_USER_DISTRICT_NAME: PrefKey<String> = PrefKey(21, "user_district_name")
    @JvmField val CURRENT_USER_DISTRICT_AVATAR_URL: PrefKey<String> = PrefKey(21, "user_district_avatar_url")
    @JvmField val CURRENT_USER_DISTRICT_CITY: PrefKey<String> = PrefKey(21, "user_district_city")
    @JvmField val CURRENT_USER_DISTRICT_STATE: PrefKey<String> = PrefKey(21, "user_district_state")

    // Parents Login
    @JvmField val CURRENT_USER_PARENT_CODE: PrefKey<String> = PrefKey(21, "user_parent_code")

    /**
     * Institution admin rights are kept as one String, not a Set or List.
     */
    @JvmField val CURRENT_USER_ADMIN_RIGHTS_INSTITUTION: PrefKey<String> = PrefKey(21, "user_admin_rights_institution")

    @JvmField val CURRENT_USER_LOCATION: PrefKey<String> = PrefKey(21, "current_user_location")

    @JvmField val CURRENT_USER_DISPLAY_ONBOARDING: PrefKey<Boolean> = PrefKey(21, "current_user_display_onboarding")
    @JvmField val CURRENT_USER_DATE_OF_BIRTH: PrefKey<String> = PrefKey(21, "current_user_date_of_birth")
    @JvmField val CURRENT_USER_SCHOOL_VERIFICATION_STATUS: PrefKey<String> = PrefKey(21, "current_user_school_verification_status")

    // USER-SPECIFIC LOCALIZATION
    @JvmField val USER_COUNTRY: PrefKey<String> = PrefKey(21, "user_country")

    // FCM
    @JvmField val FLAG_FCM_REGISTERED: PrefKey<Boolean> = PrefKey(21, "flag_fcm_registered")

    /**
     * Uses block 21 like the CURRENT_USER_ ads flag CURRENT_USER_IS_ADS_ELIGIBLE, though its name
     * has no CURRENT_USER_ prefix.
     */
    @JvmField val ABOVE_13_ADS_SERVICE_ENABLED: PrefKey<Boolean> = PrefKey(21, "above_13_ads_service_enabled")

    // SEARCH
    @JvmField val SEARCH_KEYWORD: PrefKey<List<String>> = PrefKey(21, "search_keyword")

    /**
     * OFFICE365_ACCESS_TOKEN and OFFICE_ACCESS_TOKEN below use different strings, so they are two
     * independent keys.
     */
    @JvmField val OFFICE365_ACCESS_TOKEN: PrefKey<String> = PrefKey(21, "office365_access_token")
    // Tokens for the Google Drive and OneDrive APIs, with the time (ms) after which each must be
    // fetched again.
    @JvmField val GOOGLE_ACCESS_TOKEN: PrefKey<String> = PrefKey(21, "google_access_token")
    @JvmField val GOOGLE_ACCESS_TOKEN_EXPIRES_AT: PrefKey<Long> = PrefKey(21, "google_access_token_expires_at")
    @JvmField val OFFICE_ACCESS_TOKEN: PrefKey<String> = PrefKey(21, "office_access_token")
    @JvmField val OFFICE_ACCESS_TOKEN_EXPIRES_AT: PrefKey<Long> = PrefKey(21, "office_access_token_expires_at")
    @JvmField val ONE_API_REFRESH_TOKEN: PrefKey<String> = PrefKey(21, "one_api_refresh_token")
    @JvmField val ONE_API_ACCESS_TOKEN: PrefKey<String> = PrefKey(21, "one_api_access_token")
    /**
     * Unlike the Long _EXPIRES_AT keys above, this one is an Int with -1 passed, paired with
     * ONE_API_ACCESS_TOKEN_UPDATED_AT, a Long with -1L.
     */
    @JvmField val ONE_API_ACCESS_TOKEN_EXPIRES_IN: PrefKey<Int> = PrefKey(21, "one_api_access_token_expires_in", -1)
    @JvmField val ONE_API_ACCESS_TOKEN_UPDATED_AT: PrefKey<Long> = PrefKey(21, "one_api_access_token_updated_at", -1L)

    // ADS
    @JvmField val AD_UNIT_ID_CLASS_LIST: PrefKey<String> = PrefKey(21, "class_list_ad_unit_id")
    @JvmField val AD_UNIT_ID_MESSAGES: PrefKey<String> = PrefKey(21, "messages_ad_unit_id")
    @JvmField val AD_UNIT_ID_NOTIFICATIONS: PrefKey<String> = PrefKey(21, "notifications_ad_unit_id")
    @JvmField val AD_UNIT_ID_STREAM: PrefKey<String> = PrefKey(21, "stream_ad_unit_id")
    /**
     * The stored name, android-parent-due, uses hyphens and lacks the _ad_unit_id suffix that
     * every other AD_UNIT_ID_ string has.
     */
    @JvmField val AD_UNIT_ID_DUE: PrefKey<String> = PrefKey(21, "android-parent-due")
    @JvmField val AD_UNIT_ID_STREAM_HEADER: PrefKey<String> = PrefKey(21, "stream_header_ad_unit_id")
    @JvmField val AD_UNIT_ID_POST_HEADER: PrefKey<String> = PrefKey(21, "post_header_ad_unit_id")
    @JvmField val AD_UNIT_ID_MORE_HEADER: PrefKey<String> = PrefKey(21, "more_header_ad_unit_id")
    @JvmField val AD_UNIT_ID_BADGES_TOP: PrefKey<String> = PrefKey(21, "badges_top_ad_unit_id")
    @JvmField val AD_UNIT_ID_MEMBERS_TOP: PrefKey<String> = PrefKey(21, "members_top_ad_unit_id")
    @JvmField val AD_UNIT_ID_PROFILE_TOP: PrefKey<String> = PrefKey(21, "profile_top_ad_unit_id")

    /**
     * Every ADS_ key is a String. Grades and subjects are kept as one string each rather than as a
     * collection.
     */
    @JvmField val ADS_AUDIENCE_TYPE: PrefKey<String> = PrefKey(21, "ads_audience_type")
    @JvmField val ADS_COUNTRY: PrefKey<String> = PrefKey(21, "ads_country")
    @JvmField val ADS_GRADES: PrefKey<String> = PrefKey(21, "ads_grades")
    @JvmField val ADS_SUBJECTS: PrefKey<String> = PrefKey(21, "ads_subjects")
    @JvmField val ADS_DISTRICT: PrefKey<String> = PrefKey(21, "ads_district")
    @JvmField val ADS_TIME_OF_DAY: PrefKey<String> = PrefKey(21, "ads_time_of_day")

    /**
     * Takes 22 although every other CURRENT_USER_ key in this object takes 21.
     */
    @JvmField val CURRENT_USER_CALENDAR_TAB_MODE: PrefKey<Int> = PrefKey(22, "current_user_calendar_tab_mode")

    // First time creating classes
    @JvmField val USER_CLASSES_CREATED: PrefKey<Boolean> = PrefKey(22, "user_classes_created")

    @JvmField val USER_INTERESTS_SET: PrefKey<Boolean> = PrefKey(22, "user_interests_set")

    @JvmField val USER_INTERESTS_AND_LOCATION_SET: PrefKey<Boolean> = PrefKey(22, "user_interests_and_location_set")

    /**
     * An Int with no third argument.
     */
    @JvmField val UNREAD_NOTIFICATION_COUNT: PrefKey<Int> = PrefKey(22, "unread_notification_count")

    // APP RATER
    @JvmField val APP_RATER_ON: PrefKey<Boolean> = PrefKey(22, "pref_app_rater_on", true)
    /**
     * The launch time is a Long and the launch count an Int. Neither passes a third argument,
     * unlike APP_RATER_ON, which passes true.
     */
    @JvmField val FIRST_LAUNCH_TIME: PrefKey<Long> = PrefKey(22, "pref_first_launch_time")
    @JvmField val LAUNCH_COUNT: PrefKey<Int> = PrefKey(22, "pref_launch_count")
    @JvmField val REMINDER_DUE_TIME: PrefKey<Long> = PrefKey(22, "pref_reminder_time")

    // PARENT DASHBOARD
    @JvmField val PARENTS_DASHBOARD_TOOLTIP_SHOW: PrefKey<Boolean> = PrefKey(22, "parents_dashboard_tooltip_show")
    @JvmField val INVITE_OTHER_PARENT_CLICKED: PrefKey<Boolean> = PrefKey(22, "invite_other_parent_clicked")

    /**
     * Passes true, while SHOWING_SETTINGS_INTRO below passes no third argument.
     */
    @JvmField val SHOWING_TASK_CREATION_INTRO: PrefKey<Boolean> = PrefKey(22, "showing_task_creation_intro", true)

    @JvmField val SHOWING_SETTINGS_INTRO: PrefKey<Boolean> = PrefKey(22, "showing_settings_intro")

    @JvmField val FIRST_ZOOM_EVENT_CREATED: PrefKey<Boolean> = PrefKey(22, "first_zoom_event_created")

    @JvmField val FIRST_TEAMS_EVENT_CREATED: PrefKey<Boolean> = PrefKey(22, "first_teams_event_created")

    @JvmField val POST_PUBLISH_RECIPIENTS: PrefKey<String> = PrefKey(22, "post_publish_recipients")

    @JvmField val FINISH_ONBOARDING_BY_MOBILE_APP: PrefKey<Boolean> = PrefKey(22, "finish_onboarding_by_mobile_app")

    @JvmField val COMPLETE_FIRST_HOMEPAGE_TOUR: PrefKey<Boolean> = PrefKey(22, "complete_first_homepage_tour")

    ////////////////////////////////////
    //PROMPT DIALOGS
    ///////////////////////////////////
    @JvmField val ACCOUNT_CREATED_WITH_SCHOOL_PROMPT_DIALOG: PrefKey<Boolean> = PrefKey(22, "account_created_with_school_prompt_dialog")
    @JvmField val DISCOVER_SOMETHING_NEW_PROMPT_DIALOG: PrefKey<Boolean> = PrefKey(22, "discover_something_new_prompt_dialog")

    /**
     * The prompt count is an Int and the last prompt time a Long, stored under separate strings.
     */
    @JvmField val INVITE_PARENT_PROMPT_COUNT: PrefKey<Int> = PrefKey(22, "invite_parent_prompt_count")
    @JvmField val INVITE_PARENT_LAST_PROMPT_TIME: PrefKey<Long> = PrefKey(22, "invite_parent_last_prompt_time")

    /** SKETCHPAD TIPS */
    @JvmField val SKETCHPAD_BOTTOM_SHEET_OPTION_SEEN: PrefKey<Boolean> = PrefKey(22, "sketchpad_bottom_sheet_option_seen")
    @JvmField val SKETCHPAD_COMPOSER_ICON_OPTION_SEEN: PrefKey<Boolean> = PrefKey(22, "sketchpad_composer_icon_option_seen")

    /*
     *UI tips dialogs
     */
    @JvmField val SHOW_TIP_FOR_NEW_ASSIGNMENT_GRADING: PrefKey<Boolean> = PrefKey(22, "show_tip_for_new_assignment_grading")
    @JvmField val SHOW_WHATS_NEW_FOR_NEW_ASSIGNMENT: PrefKey<Boolean> = PrefKey(22, "show_whats_new_for_new_assignment")
    @JvmField val SHOW_SUBMISSION_WHATS_NEW_FOR_NEW_ASSIGNMENT: PrefKey<Boolean> = PrefKey(22, "show_submission_whats_new_for_new_assignment")
    /**
     * The school and district collapse flags are separate keys, so each announcement keeps its own
     * state.
     */
    @JvmField val SCHOOL_ANNOUNCEMENT_IS_COLLAPSED: PrefKey<Boolean> = PrefKey(22, "school_announcement_is_collapsed")
    @JvmField val DISTRICT_ANNOUNCEMENT_IS_COLLAPSED: PrefKey<Boolean> = PrefKey(22, "district_announcement_is_collapsed")
    /**
     * A Boolean with no third argument, like the tip and what's-new keys above it.
     */
    @JvmField val NEW_FEATURES_NOT_SEEN: PrefKey<Boolean> = PrefKey(22, "new_features_not_seen")

    /**
     * HelpCenter
     */
    @JvmField val HAS_SHOW_HELP_CENTER_TOUR: PrefKey<Boolean> = PrefKey(22, "has_show_help_center_tour")

}
