/*
 * Keeps the group each A/B test assigned to this user in a dedicated preference store and answers
 * feature checks from it. Groups are written by saveAbTestState and read back through
 * getAbTestState. Every feature check passes one TestKey to isEnabled, which treats a feature as
 * on only when its stored group equals the ENABLED state. removeAll clears every stored group,
 * after which all checks read as off.
 */
package com.edmodo.androidlibrary.util

import com.edmodo.app.model.datastructure.recipients.ABTestPlacements
import com.edmodo.androidlibrary.settings.AppSettings

import kotlin.jvm.JvmStatic

object ABTestUtils {
    @JvmStatic
    fun removeAll() {
        // Clears every stored group, so all checks read as off until groups are saved again.
        SharedPrefUtil.getAbTestPref().removeAll()
    }

    @JvmStatic
    fun saveAbTestState(key: String?, group: String?) {
        // A null or empty key is skipped silently; the group is passed on as given, even when it
        // is null.
        if (!key.isNullOrEmpty()) {
            SharedPrefUtil.getAbTestPref().putString(key, group)
        }
    }

    @JvmStatic
    fun getAbTestState(key: String?): String? {
        // A null key is read as the empty-string key, which saveAbTestState never writes.
        return SharedPrefUtil.getAbTestPref().getString(key ?: "")
    }

    @JvmStatic
    fun saveABTestPlacements(abTestPlacements: ABTestPlacements?) {
        // Only the rewards program group is taken from the placements; a null placements object
        // passes a null group.
        saveAbTestState(
            TestKey.EDMODO_REWARDS_PROGRAM,
            abTestPlacements?.edmodoRewardsProgram
        )
    }

    private fun isEnabled(testKey: String): Boolean {
        // The comparison ignores case, so a stored "Enabled" counts as on, while "control",
        // "disabled" or a missing group all count as off.
        return TestState.ENABLED.equals(
            getAbTestState(testKey),
            ignoreCase = true
        )
    }

    @JvmStatic
    fun isEdmodoRewardsProgramEnabled(): Boolean = isEnabled(TestKey.EDMODO_REWARDS_PROGRAM)


    @JvmStatic
    fun isDiscoverMerchandisingEnabled(): Boolean {
        // This also needs the development server setting, so on any other server the feature is
        // off whatever group is stored.
        return AppSettings.useDevServer() && isEnabled(TestKey.DISCOVER_MERCHANDISING)
    }

    @JvmStatic
    fun isDiscoverPopularVideoLandingPageEnabled(): Boolean {
        return isEnabled(TestKey.DISCOVER_POPULAR_VIDEO_LANDING_PAGE_MOBILE)
    }

    @JvmStatic
    fun isGroupMemberMessagesButtonEnable(): Boolean {
        return isEnabled(TestKey.GROUP_MEMBER_MESSAGES_BUTTON_MOBILE)
    }

    @JvmStatic
    fun isRemoveLocationUserInterestOnboardingMobile(): Boolean {
        return isEnabled(TestKey.REMOVE_LOCATION_USER_INTEREST_ONBOARDING_MOBILE)
    }

    @JvmStatic
    fun isNewGroupUpdatesEnabled(): Boolean =
        isEnabled(TestKey.NEW_GROUP_UPDATES_MOBILE)

    @JvmStatic
    fun isResourceFlaggingEnable(): Boolean =
        isEnabled(TestKey.RESOURCE_FLAGGING)


    @JvmStatic
    fun isHomepageEmptyStateEnable(): Boolean {
        return isEnabled(TestKey.HOMEPAGE_EMPTY_STATE)
    }

    @JvmStatic
    fun isRemoveHashtagFromHomePageEnabled(): Boolean =
        isEnabled(TestKey.REMOVE_HASHTAGS_FROM_HOMEPAGE)

    @JvmStatic
    fun isClassGroupImageFeatureEnable(): Boolean =
        isEnabled(TestKey.CLASSGROUP_IMAGE_FEATURE)

    @JvmStatic
    fun isGifPickerEnable(): Boolean =
        isEnabled(TestKey.GIF_PICKER)

    @JvmStatic
    fun isSearchFilterEnable(): Boolean =
        isEnabled(TestKey.SEARCH_PAGE_FILTERS)

    @JvmStatic
    fun isMobileOnboardingEnable(): Boolean =
        isEnabled(TestKey.MOBILE_ONBOARDING)

    @JvmStatic
    fun isTimelineInsights(): Boolean =
        isEnabled(TestKey.TIMELINE_INSIGHTS)

    @JvmStatic
    fun isPlannerMigration(): Boolean =
        isEnabled(TestKey.PLANNER_MIGRATION)

    /**
     * These are the preference keys under which each test's group is saved; each check method
     * reads exactly one of them.
     */
    object TestKey {
        const val Egypt_Email_Suffix_List = "Egypt_Email_Suffix_List"
        const val LIMIT_EGYPT_TEACHER_SIGN_UP = "Limit_Egypt_Teacher_Sign_Up"
        const val EDMODO_REWARDS_PROGRAM = "edmodo_rewards_program"
        const val DISCOVER_MERCHANDISING = "discover-merchandising"
        const val DISCOVER_POPULAR_VIDEO_LANDING_PAGE_MOBILE =
            "discover-popular-video-landing-page-mobile"
        const val GROUP_MEMBER_MESSAGES_BUTTON_MOBILE = "group-member-messages-button-mobile"
        const val REMOVE_LOCATION_USER_INTEREST_ONBOARDING_MOBILE =
            "remove-location-user-interest-onboarding-mobile"
        const val NEW_GROUP_UPDATES_MOBILE = "new-group-updates-mobile"
        const val RESOURCE_FLAGGING = "resource-flagging"
        const val HOMEPAGE_EMPTY_STATE = "homepage_empty_state"
        const val REMOVE_HASHTAGS_FROM_HOMEPAGE = "remove-hashtags-from-homepage"
        const val CLASSGROUP_IMAGE_FEATURE = "classgroup-image-feature"
        const val GIF_PICKER = "gif-picker-official"
        const val SEARCH_PAGE_FILTERS = "search-page-filters"
        const val MOBILE_ONBOARDING = "mobile_onboarding"
        const val T2T_SHARE_RESOURCE_PROMPT = "t2t_share_resource_prompt"
        const val TIMELINE_INSIGHTS = "timeline-insights"
        const val PLANNER_MIGRATION = "planner-migration-mobile"
        const val MOBILE_ONBOARDING_SCHOOL_STEP = "mobile_onboarding_school_step"
    }

    /**
     * These are the group values a test can hold; isEnabled compares only against ENABLED, so
     * every other value reads as off.
     */
    object TestState {
        const val ENABLED = "enabled"
        const val DISABLED = "disabled"
        const val CONTROL = "control"
        const val SHARE_NUDGE_SHOW_AFTER_HOURS = "show_after_hours"
        const val SHARE_NUDGE_SHOW_DAY_TIME = "show_day_time"
        const val WITH_SCHOOL = "WITH_SCHOOL"
    }
}
