/*
 * Stores A/B test groups per test key and answers feature checks from them. Groups arrive through
 * saveAbTestState, directly or through saveABTestPlacements, and are persisted by SharedPref. When
 * debug settings are on, a JSON list of overrides in the default preferences replaces the incoming
 * group for matching keys at save time. The feature checks read the saved group back through
 * getAbTestState and mostly compare it with "enabled" in isEnabled. A few checks return a constant
 * or also depend on the user's role.
 */
package com.edmodo.app.util

import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.ABTestPlacements
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.page.common.debug.DebugAbFlagSettingActivity
import com.edmodo.library.util.JsonUtil
import com.fasterxml.jackson.core.type.TypeReference

import java.util.Locale

/**
 * [ABTestUtils] contains all ab tests provided currently.
 * Please add annotations to each test.
 */
object ABTestUtils {

    /**
     * Resolved lazily on first use from the application instance; only the debug override reader
     * uses it.
     */
    private val sp: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(Edmodo.getInstance())
    }

    // Debug overrides of ab test groups, only read when debug settings are enabled
    private val debugAbTestKeySet: Map<String, String>?
        get() {
            // Parsed again on every access rather than cached. The stored JSON list of name/value
            // settings becomes a key-to-group map, and for duplicate names the last one wins.
            // Debug settings off, nothing stored, or any exception during parsing all yield null,
            // meaning no overrides.
            if (AppSettings.current.isDebugSettingEnabled) {
                try {
                    val strList = sp.getString("ab_flag_test", "")

                    if (!strList.isNullOrEmpty()) {
                        return JsonUtil.fromJson(strList, object : TypeReference<List<DebugAbFlagSettingActivity.AbFlagSetting>>() {})?.map {
                            it.name to it.value
                        }?.toMap()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            return null
        }

    @JvmStatic
    fun saveAbTestState(key: String?, group: String?) {
        // Null or empty keys return before anything is written, which is what lets the key!! below
        // hold.
        if (key.isNullOrEmpty()) {
            return
        }

        // A debug override wins over the group passed in, even over a null group. For example,
        // override {"agenda": "enabled"} with group "control" saves "enabled" for agenda.
        val debugSubGroup = debugAbTestKeySet?.get(key)
        var subGroup = group

        if (debugSubGroup != null) {
            subGroup = debugSubGroup
        }

        SharedPref.setAbTest(key!!, subGroup)
    }

    @JvmStatic
    fun getAbTestState(key: String?): String? {
        // A null key is looked up under an empty key instead.
        return SharedPref.getAbTest(key ?: "")
    }

    @JvmStatic
    fun saveABTestPlacements(abTestPlacements: ABTestPlacements?) {
        // Only the rewards program group is taken from the placements; a null placements object
        // passes a null group on for that key.
        saveAbTestState(TestKey.EDMODO_REWARDS_PROGRAM, abTestPlacements?.edmodoRewardsProgram)
    }

    /**
     * The values are used verbatim as storage keys and mix hyphens, underscores and upper case.
     * Changing one makes its check read a different stored group.
     */
    object TestKey {
        const val EDMODO_REWARDS_PROGRAM = "edmodo_rewards_program"
        const val REMOVE_LOCATION_USER_INTEREST_ONBOARDING_MOBILE = "remove-location-user-interest-onboarding-mobile"
        const val GROUP_MEMBER_MESSAGES_BUTTON_MOBILE = "group-member-messages-button-mobile"
        const val HOMEPAGE_EMPTY_STATE = "homepage_empty_state"
        const val NEW_GROUP_UPDATES_MOBILE = "new-group-updates-mobile"
        const val GIF_PICKER = "gif-picker-official"
        const val SEARCH_PAGE_FILTERS = "search-page-filters"
        const val SEARCH_PRIVATE_DISCOVER = "search-private-discover"
        const val LIBRARY_STORAGE_LIMITATION = "library-storage-limitation"
        const val DISCOVER_MERCHANDISING = "discover-merchandising"
        const val REMOVE_HASHTAGS_FROM_HOMEPAGE = "remove-hashtags-from-homepage"
        const val PLANNER_MIGRATION = "planner-migration-mobile"
        const val CLASSGROUP_IMAGE_FEATURE = "classgroup-image-feature"
        const val TIMELINE_INSIGHTS = "timeline-insights"
        const val MOBILE_ROUTING = "mobile-routing"
        const val MOBILE_ROUTING_PLAN_A = "mobile-routing-plan-a"
        const val MOBILE_SELF_JOIN_SCHOOL = "mobile_self_join_school"
        const val MOBILE_STUDENT_BIRTH_INPUT = "mobile-student-birth-input"
        const val MOBILE_TEACHER_BIRTH_INPUT = "mobile-teacher-birth-input"
        const val MOBILE_PARENT_BIRTH_INPUT = "mobile-parent-birth-input"
        const val MOBILE_EGYPT_ONB_NEXT_ENABLED = "mobile-egypt-onb-next-enabled"
        const val LIMIT_EGYPT_TEACHER_SIGN_UP = "Limit_Egypt_Teacher_Sign_Up"
        const val EGYPT_EMAIL_SUFFIX_LIST = "Egypt_Email_Suffix_List"
        const val STUDENT_REGISTRATION_DOB_VERIFICATION = "student-registration-dob-verification"
        const val DISCOVER_POPULAR_VIDEO_LANDING_PAGE_MOBILE = "discover-popular-video-landing-page-mobile"
        const val SSO_AUTH_DISABLED = "sso-auth-disabled"
        const val AGENDA = "agenda"
        const val NEW_ASSIGNMENT_GRADING = "new-assignment-grading"
        const val NEW_ASSIGNMENT_SUBMISSION = "new-assignment-submission"
        const val WHATS_NEW_ANNOUNCEMENTS = "whats-new-announcements"
        const val DISABLE_POSTS_SEARCH_RESULTS = "disable-posts-search-results"
        const val OPEN_GROUP = "opengroup"
        const val RICH_TEXT_INPUT_ROLLOUT = "rich-text-input-rollout"
        const val RICH_TEXT_INPUT_GROUP_COMPOSER_ROLLOUT = "rich-text-input-group-composer-rollout"
    }

    object TestState {
        const val ENABLED = "enabled"
        const val DISABLED = "disabled"
        const val CONTROL = "control"
        const val WITH_SCHOOL = "WITH_SCHOOL"

        const val SHARE_NUDGE_SHOW_AFTER_HOURS = "show_after_hours"
        const val SHARE_NUDGE_SHOW_DAY_TIME = "show_day_time"
        /**
         * These private states are reachable only through disabledStatus.
         */
        private const val NONPARTICIPANT = "nonparticipant"
        private const val READY_STATE = "ready_state"
        private const val PAUSED_STATE = "paused_state"
        private const val EXCLUDED_USER = "excluded_user"

        /**
         * Holds lowercase values, which isDisabled matches after lowercasing the stored group.
         */
        val disabledStatus = arrayOf(READY_STATE, PAUSED_STATE, NONPARTICIPANT, EXCLUDED_USER, CONTROL)
    }

    private fun isEnabled(key: String): Boolean {
        // The comparison ignores case, so "Enabled" counts; a missing group compares unequal and
        // gives false.
        return TestState.ENABLED.equals(getAbTestState(key), ignoreCase = true)
    }

    private fun isDisabled(key: String, disabledStatus: Array<String> = TestState.disabledStatus): Boolean {
        // Lowercases with an English locale, so the match does not depend on the device locale.
        // For example, "Paused_State" becomes "paused_state" and counts as disabled.
        return disabledStatus.contains(getAbTestState(key)!!.toLowerCase(Locale.ENGLISH))
    }

    @JvmStatic
    fun isEdmodoRewardsProgramEnabled(): Boolean {
        // Each single-key check below follows this pattern: it is true only when the stored group
        // for its key equals "enabled", ignoring case.
        return isEnabled(TestKey.EDMODO_REWARDS_PROGRAM)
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
    fun isNewGroupUpdatesEnabled(): Boolean {
        return isEnabled(TestKey.NEW_GROUP_UPDATES_MOBILE)
    }

    @JvmStatic
    fun isHomepageEmptyStateEnable(): Boolean {
        return isEnabled(TestKey.HOMEPAGE_EMPTY_STATE)
    }

    @JvmStatic
    fun isRemoveHashtagFromHomePageEnabled(): Boolean {
        return isEnabled(TestKey.REMOVE_HASHTAGS_FROM_HOMEPAGE)
    }

    @JvmStatic
    fun isClassGroupImageFeatureEnable(): Boolean {
        return isEnabled(TestKey.CLASSGROUP_IMAGE_FEATURE)
    }

    @JvmStatic
    fun isGifPickerEnable(): Boolean {
        return isEnabled(TestKey.GIF_PICKER)
    }

    @JvmStatic
    fun isSearchFilterEnable(): Boolean {
        return isEnabled(TestKey.SEARCH_PAGE_FILTERS)
    }

    @JvmStatic
    fun isSearchPrivateEnable(): Boolean {
        return isEnabled(TestKey.SEARCH_PRIVATE_DISCOVER)
    }

    /**
     * Check if library storage limitation is enabled
     *
     * */
    @JvmStatic
    fun isLibraryStorageLimitationEnable(): Boolean {
        return isEnabled(TestKey.LIBRARY_STORAGE_LIMITATION)
    }

    /**
     * Always true; the stored group for DISCOVER_MERCHANDISING is not consulted.
     */
    @JvmStatic
    fun isDiscoverMerchandisingEnabled() = true

    @JvmStatic
    fun isTimelineInsights(): Boolean {
        return isEnabled(TestKey.TIMELINE_INSIGHTS)
    }

    @JvmStatic
    fun isPlannerMigration(): Boolean {
        // Teachers get true whatever group is stored; for everyone else the stored group decides.
        return isEnabled(TestKey.PLANNER_MIGRATION)
                || Session.isTeacher()
    }

    @JvmStatic
    fun isMobileRoutingEnabled(): Boolean {
        return isEnabled(TestKey.MOBILE_ROUTING)
    }

    @JvmStatic
    fun isMobileRoutingPlanAEnabled(): Boolean {
        return isEnabled(TestKey.MOBILE_ROUTING_PLAN_A)
    }

    @JvmStatic
    fun isSelfJoinSchoolEnable(): Boolean {
        return isEnabled(TestKey.MOBILE_SELF_JOIN_SCHOOL)
    }

    @JvmStatic
    fun isStudentBirthInputEnabled(): Boolean {
        return isEnabled(TestKey.MOBILE_STUDENT_BIRTH_INPUT)
    }

    @JvmStatic
    fun isTeacherBirthInputEnabled(): Boolean {
        return isEnabled(TestKey.MOBILE_TEACHER_BIRTH_INPUT)
    }

    @JvmStatic
    fun isParentBirthInputEnabled(): Boolean {
        return isEnabled(TestKey.MOBILE_PARENT_BIRTH_INPUT)
    }

    @JvmStatic
    fun isAgendaEnable(): Boolean {
        return isEnabled(TestKey.AGENDA)
    }

    @JvmStatic
    fun isOpenGroupEnable(): Boolean {
        return isEnabled(TestKey.OPEN_GROUP)
    }

    @JvmStatic
    fun isGroupRichTextEnable(): Boolean {
        return isEnabled(TestKey.RICH_TEXT_INPUT_GROUP_COMPOSER_ROLLOUT)
    }

    @JvmStatic
    fun isRichTextInputEnable(): Boolean {
        return isEnabled(TestKey.RICH_TEXT_INPUT_ROLLOUT)
    }

    @JvmStatic
    fun isNewAssignmentGradingEnable(): Boolean {
        return isEnabled(TestKey.NEW_ASSIGNMENT_GRADING)
    }

    @JvmStatic
    fun isNewAssignmentSubmissionEnable(): Boolean {
        return isEnabled(TestKey.NEW_ASSIGNMENT_SUBMISSION)
    }

    @JvmStatic
    fun isWhatsNewAnnouncementEnable(): Boolean {
        return isEnabled(TestKey.WHATS_NEW_ANNOUNCEMENTS)
    }

    @JvmStatic
    fun isDisablePostsSearchResults(): Boolean {
        return isEnabled(TestKey.DISABLE_POSTS_SEARCH_RESULTS)
    }

    @JvmStatic
    fun isDiscoverPopularVideoLandingPageEnabled(): Boolean {
        // Always true; the stored group for DISCOVER_POPULAR_VIDEO_LANDING_PAGE_MOBILE is not
        // read.
        return true
    }


}
