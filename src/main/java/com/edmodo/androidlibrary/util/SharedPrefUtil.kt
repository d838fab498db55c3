/*
 * Hands out SharedPref wrappers for four preference files and forwards a family of typed get, put
 * and remove helpers to the file behind userPref. Every accessor builds a fresh SharedPrefImpl on
 * each call. That is cheap because the wrapper holds only a file name and fetches the file when
 * used. The nested SharedPrefsKey object gathers the key strings callers pass to these helpers.
 * Which file a key ends up in is decided by the accessor the caller picks, not by the key.
 */
package com.edmodo.androidlibrary.util

import com.edmodo.androidlibrary.Session

import kotlin.jvm.JvmStatic

object SharedPrefUtil {

    /**
     * These strings are the on-disk file names. Changing one points the app at a different, empty
     * file and leaves the old data behind.
     */
    private val GLOBAL_FILE = "GlobalPreferences"

    private val CLEAR_ON_LOGOUT_USER_FILE = "MainPreferences"

    /**
     * Used only as a prefix: getNotClearedUserPref appends the current user id, so each user gets
     * a separate file.
     */
    private val NOT_CLEAR_ON_LOGOUT_USER_FILE = "UserPreferences"

    private val AB_TEST_FILE = "ABTestPreferences"

    /**
     * One file for the whole app, whichever user is signed in.
     */
    @JvmStatic
    val globalPref: SharedPref
        get() = SharedPrefImpl(GLOBAL_FILE)

    /**
     * Default target of every static helper at the bottom of this object. Its file name carries no
     * user id, so the same file is used whichever user is signed in.
     */
    @JvmStatic
    val userPref: SharedPref
        get() = SharedPrefImpl(CLEAR_ON_LOGOUT_USER_FILE)

    @JvmStatic
    fun getNotClearedUserPref(): SharedPref {
        return SharedPrefImpl(NOT_CLEAR_ON_LOGOUT_USER_FILE + Session.getCurrentUserId())
    }

    @JvmStatic
    fun getAbTestPref(): SharedPref {
        return SharedPrefImpl(AB_TEST_FILE)
    }

    /**
     * The string values are the stored identifiers. Renaming a constant keeps saved data
     * reachable, but changing its value leaves earlier data under the old key, where no code reads
     * it.
     */
    object SharedPrefsKey {
        /**
         * The CURRENT_USER_* keys hold the signed-in user's profile fields. Most values start with
         * user_, but several, such as created_at, email_verified, start_level and is_sync_merged,
         * do not, so the prefix cannot be used to find them all.
         */
        const val CURRENT_USER_AVATAR_LARGE_URL = "user_avatar_large_url"
        const val CURRENT_USER_AVATAR_SMALL_URL = "user_avatar_small_url"
        const val CURRENT_USER_COUNTRY_ID = "user_country_id"
        const val CURRENT_USER_DISTRICT_ID = "user_district_id"
        const val CURRENT_USER_DISTRICT_NAME = "user_district_name"
        const val CURRENT_USER_DISTRICT_CITY = "user_district_city"
        const val CURRENT_USER_DISTRICT_STATE = "user_district_state"
        const val CURRENT_USER_DISTRICT_AVATAR_URL = "user_district_avatar_url"
        const val CURRENT_USER_EMAIL = "user_email"
        const val CURRENT_USER_FIRST_NAME = "user_first_name"
        const val CURRENT_USER_ID = "user_id"
        const val CURRENT_USER_IS_PREMIUM = "user_is_premium"
        const val CURRENT_USER_IS_SYNC_ENABLED = "user_is_sync_enabled"
        const val CURRENT_USER_LAST_NAME = "user_last_name"
        const val CURRENT_USER_PARENT_CODE = "user_parent_code"
        const val CURRENT_USER_SCHOOL_AVATAR_URL = "user_school_avatar_url"
        const val CURRENT_USER_SCHOOL_ID = "user_school_id"
        const val CURRENT_USER_SCHOOL_NAME = "user_school_name"
        const val CURRENT_USER_USERNAME = "user_username"
        const val CURRENT_USER_VANITY = "user_vanity"
        const val CURRENT_USER_IS_COPPA_VERIFIED = "user_is_coppa_verified"
        const val CURRENT_USER_CREATED_AT = "created_at"
        const val CURRENT_USER_TYPE = "user_user_type_id"
        const val CURRENT_USER_SUBJECTS = "user_subjects"
        const val CURRENT_USER_SECONDARY_EMAIL = "user_secondary_email"
        const val CURRENT_USER_IS_EMAIL_VERIFIED = "email_verified"
        const val CURRENT_USER_ADMIN_RIGHTS_INSTITUTION = "user_admin_rights_institution"
        const val CURRENT_USER_VERIFIED_INSTITUTION_MEMBER = "user_verified_institution_member"
        const val CURRENT_USER_IS_PASSWORD_RESETTABLE = "user_is_password_resettable"
        const val CURRENT_USER_IS_ADS_ELIGIBLE = "user_is_ads_eligible"
        const val CURRENT_USER_IS_SECONDARY_EMAIL_VERIFIED = "secondary_email_verified"
        const val CURRENT_USER_SHOW_REWARDS_HELP = "current_user_show_rewards_help"
        const val CURRENT_USER_PRIMARY_PHONE_NUMBER_COUNTRY_CODE = "user_primary_phone_number_country_code"
        const val CURRENT_USER_PRIMARY_PHONE_NUMBER_NATIONAL_FORMAT = "user_primary_phone_number_national_format"
        const val CURRENT_USER_PRIMARY_PHONE_NUMBER_ID = "user_primary_phone_number_id"
        const val CURRENT_USER_PRIMARY_PHONE_NUMBER = "user_primary_phone_number"
        const val CURRENT_USER_PRIMARY_PHONE_NUMBER_VERIFIED = "user_primary_phone_number_verified"
        const val CURRENT_USER_PRIMARY_PHONE_NUMBER_CARRIER_NAME = "user_primary_phone_number_carrier_name"
        const val CURRENT_USER_FORMAL_NAME = "user_formal_name"
        const val CURRENT_USER_TITLE = "user_title"
        const val CURRENT_USER_IS_MATH_PLAYGROUND_ENABLED = "current_user_is_math_playground_enabled"
        const val CURRENT_USER_LOCATION = "current_user_location"
        const val CURRENT_USER_TIME_ZONE = "user_time_zone"
        const val CURRENT_USER_TIME_ZONE_ID = "user_time_zone_id"
        const val CURRENT_USER_DISPLAY_ONBOARDING = "current_user_display_onboarding"
        const val CURRENT_USER_DATE_OF_BIRTH = "current_user_date_of_birth"
        const val CURRENT_USER_SCHOOL_STATE = "current_user_school_state"
        const val CURRENT_USER_SCHOOL_CITY = "current_user_school_city"
        const val CURRENT_USER_START_LEVEL = "start_level"
        const val CURRENT_USER_END_LEVEL = "end_level"
        const val CURRENT_USER_IS_SYNC_MERGED = "is_sync_merged"
        const val CURRENT_USER_SCHOOL_VERIFICATION_STATUS = "current_user_school_verification_status"
        const val CURRENT_USER_ANONYMOUS_USER_TYPE = "current_user_anonymous_user_type"
        const val FLAG_REMEMBER_USER_LOGIN = "flag_remember_user_login"
        const val FLAG_FCM_REGISTERED = "flag_fcm_registered"
        const val REMEMBERED_LOGIN = "remembered_login"
        const val POST_PUBLISH_RECIPIENTS = "post_publish_recipients"
        const val LAUNCH_COUNT = "pref_launch_count"
        const val FIRST_LAUNCH_TIME = "pref_first_launch_time"
        const val REMINDER_DUE_TIME = "pref_reminder_time"
        const val APP_RATER_ON = "pref_app_rater_on"
        const val ABOVE_13_ADS_SERVICE_ENABLED = "above_13_ads_service_enabled"
        const val ADS_GRADES = "ads_grades"
        const val ADS_SUBJECTS = "ads_subjects"
        const val ADS_AUDIENCE_TYPE = "ads_audience_type"
        const val ADS_COUNTRY = "ads_country"
        const val ADS_TIME_OF_DAY = "ads_time_of_day"
        const val ADS_DISTRICT = "ads_district"
        const val STORED_VERSION_CODE = "stored_version_code"
        const val COUNTRY_CODE = "country_code"
        const val APP_INSTANCE_ID = "app_instance_id"
        const val NOTIFICATION_TYPE_ID = "notification_type_id"
        const val FIREBASE_TRACK_USER_ID = "firebase_track_user_id_2"
        const val SETUP_URL = "setup_url"
        const val PARENTS_DASHBOARD_TOOLTIP_SHOW = "parents_dashboard_tooltip_show"
        const val PLANNER_REMINDER_STATUS = "planner_reminder_status"
        const val PLANNER_REMINDER_ID = "planner_reminder_id"
        const val PLANNER_REMINDER_TIME = "planner_reminder_time"
        const val CODE = "code"
        const val UNREAD_NOTIFICATION_COUNT = "unread_notification_count"
        const val FIRST_GROUP_IDS = "first_groups_ids"
        const val WELCOME_PAGE_CHECK_IT_OUT_BUTTON_CLICKED = "welcome_page_check_it_out_button_clicked"
        const val SHOWING_SETTINGS_INTRO = "showing_settings_intro"
        const val SHOWING_TASK_CREATION_INTRO = "showing_task_creation_intro"
        const val USER_COUNTRY = "user_country"
        const val INVITE_OTHER_PARENT_CLICKED = "invite_other_parent_clicked"
        const val SHARE_NUDGE_ENGAGED = "share_nudge_engaged"
        const val SHARE_NUDGE_REMINDER = "share_nudge_reminder"
        /**
         * Most ad unit keys end in _ad_unit_id, but AD_UNIT_ID_DUE's value has a different form,
         * so a search by suffix misses it.
         */
        const val AD_UNIT_ID_STREAM = "stream_ad_unit_id"
        const val AD_UNIT_ID_STREAM_HEADER = "stream_header_ad_unit_id"
        const val AD_UNIT_ID_MORE_HEADER = "more_header_ad_unit_id"
        const val AD_UNIT_ID_CLASS_LIST = "class_list_ad_unit_id"
        const val AD_UNIT_ID_PROFILE_TOP = "profile_top_ad_unit_id"
        const val AD_UNIT_ID_MEMBERS_TOP = "members_top_ad_unit_id"
        const val AD_UNIT_ID_BADGES_TOP = "badges_top_ad_unit_id"
        const val AD_UNIT_ID_POST_HEADER = "post_header_ad_unit_id"
        const val AD_UNIT_ID_DUE = "android-parent-due"
        const val AD_UNIT_ID_NOTIFICATIONS = "notifications_ad_unit_id"
        const val AD_UNIT_ID_MESSAGES = "messages_ad_unit_id"
        /**
         * Access and refresh token keys for several services sit in this same object. removeAll()
         * on userPref clears them only if they were written through userPref.
         */
        const val ONEDRIVE_ACCESS_TOKEN = "onedrive_access_token"
        const val ONEDRIVE_REFRESH_TOKEN = "onedrive_refresh_token"
        const val OFFICE365_ACCESS_TOKEN = "office365_access_token"
        const val FOLLOW_HASHTAG_CLOSE_CLICKED = "follow_hashtag_close_clicked"
        const val FOLLOW_HASHTAG_MAYBE_LATER_CLICKED = "follow_hashtag_maybe_later_clicked"
        const val SNAPSHOT_REFRESH_TOKEN = "snapshot_refresh_token"
        const val SNAPSHOT_ACCESS_TOKEN = "snapshot_access_token"
        const val SNAPSHOT_ACCESS_TOKEN_EXPIRES_AT = "snapshot_access_token_expires_at"
        const val WATERBOY_REGISTERED = "waterboy_registered"
        const val CREATED_BY_MOBILE_APP = "created_by_mobile_app"
        const val ONE_API_REFRESH_TOKEN = "one_api_refresh_token"
        const val ONE_API_ACCESS_TOKEN = "one_api_access_token"
        const val ONE_API_ACCESS_TOKEN_EXPIRES_IN = "one_api_access_token_expires_in"
        const val ONE_API_ACCESS_TOKEN_UPDATED_AT = "one_api_access_token_updated_at"
        const val ONEDRIVE_PERSONAL_ENABLED = "onedrive_personal_enabled"
        const val USER_INTERESTS_AND_LOCATION_SET = "user_interests_and_location_set"
    }

    /**
     * Every helper from here down acts on userPref only. Use globalPref, getNotClearedUserPref()
     * or getAbTestPref() directly for the other files. The one-argument forms take their default
     * from the SharedPref interface. Reading a key with a different typed getter than the one that
     * wrote it makes SharedPreferences throw ClassCastException.
     */
    @JvmStatic
    fun getBoolean(key: String): Boolean = userPref.getBoolean(key)

    @JvmStatic
    fun getBoolean(key: String, defValue: Boolean): Boolean = userPref.getBoolean(key, defValue)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = userPref.putBoolean(key, value)

    @JvmStatic
    fun getInt(key: String): Int = userPref.getInt(key)

    @JvmStatic
    fun getInt(key: String, defValue: Int): Int = userPref.getInt(key, defValue)

    @JvmStatic
    fun putInt(key: String, value: Int) = userPref.putInt(key, value)

    @JvmStatic
    fun getLong(key: String): Long = userPref.getLong(key)

    @JvmStatic
    fun getLong(key: String, defValue: Long): Long = userPref.getLong(key, defValue)

    @JvmStatic
    fun putLong(key: String, value: Long) = userPref.putLong(key, value)

    /**
     * Never null: SharedPrefImpl maps a missing key with a null default to the empty string.
     */
    @JvmStatic
    fun getString(key: String): String = userPref.getString(key)

    @JvmStatic
    fun getString(key: String, defValue: String?): String = userPref.getString(key, defValue)

    /**
     * A null value removes the key, matching what SharedPreferences.Editor.putString does with
     * null.
     */
    @JvmStatic
    fun putString(key: String, value: String?) = userPref.putString(key, value)

    @JvmStatic
    fun getStringSet(key: String): Set<String> = userPref.getStringSet(key)

    /**
     * The returned set comes straight from SharedPreferences, whose sets must not be modified by
     * callers, so copy it before changing it.
     */
    @JvmStatic
    fun getStringSet(key: String, defValue: Set<String>?): Set<String> = userPref.getStringSet(key, defValue)

    @JvmStatic
    fun putStringSet(key: String, value: Set<String>?) = userPref.putStringSet(key, value)

    @JvmStatic
    fun remove(key: String) = userPref.remove(key)

    /**
     * Clears every key in the userPref file only; the global, per-user and A/B test files keep
     * their contents.
     */
    @JvmStatic
    fun removeAll() = userPref.removeAll()

}
