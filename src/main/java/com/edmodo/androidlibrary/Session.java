/*
 * Keeps the signed-in user's session on the device as key/value entries, reached through the
 * static accessors of SharedPrefUtil, the per-user SharedPref from getUserPref(), a global store
 * and a not-cleared user store. Login and refresh code writes the API tokens, expiry seconds and
 * update time, and isAccessTokenExpired combines all three to decide when a refresh is due.
 * Profile responses are copied into many keys by saveCurrentUserProfile or saveCurrentUser, and
 * dozens of small getters read them back with fixed defaults. Those getters also rebuild compact
 * User and Community objects. Ad targeting, third-party tokens and UI flags live in the same
 * stores, and deleteSession removes the per-user state along with WebView cookies and A/B data.
 */
package com.edmodo.androidlibrary;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.edmodo.androidlibrary.datastructure.School;
import com.edmodo.androidlibrary.datastructure.profile.UserMobileNumbersItem;
import com.edmodo.app.model.datastructure.profile.ValidatedMobileNumber;
import com.edmodo.androidlibrary.datastructure.recipients.Community;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.recipients.UserAvatars;
import com.edmodo.androidlibrary.util.ABTestUtils;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.androidlibrary.util.SharedPref;
import com.edmodo.androidlibrary.util.SharedPrefUtil;
import com.edmodo.androidlibrary.util.track.TrackingSendKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * All state sits in preference storage, so every member is static and no instance is ever needed.
 */
public class Session {

    /**
     * Safety margin subtracted from the server's expires_in, so the token counts as expired this
     * many seconds before the server would reject it.
     */
    private static final int ONE_API_EXPIRE_THRESHOLD_IN_SECOND = 30;

    /**
     * Calls run in a fixed order: stored preferences first, then WebView cookies, then A/B
     * placements. Tracking is switched to anonymous properties last, once the stored user data has
     * been removed.
     */
    public static void deleteSession() {
        SharedPrefUtil.removeAll();
        clearCookies();
        ABTestUtils.removeAll();
        TrackingSendKt.setAnonymousPropertiesIfNeeded();
    }

    /**
     * Clears every WebView cookie so a later web login cannot reuse the previous user's web
     * session.
     */
    public static void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();

        // From API 21, removeAllCookies runs asynchronously; the null callback means nothing waits
        // for it to finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);
        } else {
            // On older devices the CookieSyncManager is created with the application context
            // before the deprecated synchronous removeAllCookie is called.
            CookieSyncManager.createInstance(BaseEdmodoContext.getInstance());
            cookieManager.removeAllCookie();
        }
    }

    /**
     * Creates the ID lazily. The first call, or any call after the stored value is gone, generates
     * a UUID and saves it, and later calls return that same value. A null or empty stored value
     * counts as missing.
     */
    public static String getAppInstanceId() {
        String appInstanceId = SharedPrefUtil.getString("app_instance_id", "");
        if (Check.isNullOrEmpty(appInstanceId)) {
            appInstanceId = DeviceUtil.generateUniqueUUID();
            SharedPrefUtil.putString("app_instance_id", appInstanceId);
        }
        return appInstanceId;
    }

    public static String getAccessToken() {
        return SharedPrefUtil.getString("one_api_access_token", "");
    }

    /**
     * A null token is stored as "", so getters and the emptiness checks never see null. Each call
     * also stamps the current time, which is where isAccessTokenExpired starts counting.
     */
    public static void setAccessToken(String token) {
        SharedPrefUtil.putString("one_api_access_token", token != null ? token : "");
        setAccessTokenLastUpdatedAt(System.currentTimeMillis());
    }

    /**
     * Because setRefreshToken turns null into "", this is false both when no token was ever saved
     * and when one was cleared.
     */
    public static boolean hasRefreshToken() {
        return !Check.isNullOrEmpty(getRefreshToken());
    }

    public static String getRefreshToken() {
        return SharedPrefUtil.getString("one_api_refresh_token", "");
    }

    public static void setRefreshToken(String token) {
        SharedPrefUtil.putString("one_api_refresh_token", token != null ? token : "");
    }

    /**
     * Holds the lifetime in seconds as the server reports it. It is read together with the
     * timestamp from setAccessToken, so the expiry window starts at the last setAccessToken call,
     * not at this call.
     */
    public static void setExpireInSecond(int expires_in) {
        SharedPrefUtil.putInt("one_api_access_token_expires_in", expires_in);
    }

    public static int getExpireInSecond() {
        // Returns -1 when no lifetime was saved, which makes the expiry check treat any token as
        // already stale.
        return SharedPrefUtil.getInt("one_api_access_token_expires_in", -1);
    }

    /**
     * Two cases count as expired: an empty token, or more time since the last setAccessToken than
     * the lifetime minus the 30-second margin. For example, with expires_in 3600 the limit is
     * (3600 - 30) * 1000 = 3,570,000 ms, so the token is stale just under an hour after it was
     * saved. With the defaults (expires_in -1, updated_at -1) the limit is negative, so any saved
     * token is stale.
     */
    public static boolean isAccessTokenExpired() {
        return Check.isNullOrEmpty(getAccessToken()) ||
                (System.currentTimeMillis() - getAccessTokenLastUpdatedAt()) > (getExpireInSecond() - ONE_API_EXPIRE_THRESHOLD_IN_SECOND) * 1000L;
    }

    /**
     * Returns -1 when no token was ever set. The elapsed time is then close to the full epoch
     * milliseconds, which always passes the expiry limit.
     */
    private static long getAccessTokenLastUpdatedAt() {
        return SharedPrefUtil.getLong("one_api_access_token_updated_at", -1);
    }

    private static void setAccessTokenLastUpdatedAt(long updatedAt) {
        SharedPrefUtil.putLong("one_api_access_token_updated_at", updatedAt);
    }

    public static String getSnapshotAccessToken() {
        return SharedPrefUtil.getString("snapshot_access_token", "");
    }

    public static void setSnapshotAccessToken(String token) {
        SharedPrefUtil.putString("snapshot_access_token", token != null ? token : "");
    }

    public static String getSnapshotRefreshToken() {
        return SharedPrefUtil.getString("snapshot_refresh_token", "");
    }

    public static void setSnapshotRefreshToken(String token) {
        SharedPrefUtil.putString("snapshot_refresh_token", token != null ? token : "");
    }

    /**
     * Compares an absolute deadline in milliseconds with the clock. The default 0 means "invalid"
     * until setSnapshotAccessTokenExpiresAt has run at least once.
     */
    public static boolean isSnapshotAccessTokenValid() {
        return SharedPrefUtil.getLong("snapshot_access_token_expires_at", 0) > System.currentTimeMillis();
    }

    /**
     * Despite the name, the value stored is an absolute deadline. The argument is a lifetime in
     * seconds, turned into now + seconds * 1000; for example, 600 gives a deadline 600,000 ms from
     * now.
     */
    public static void setSnapshotAccessTokenExpiresAt(long expires_in) {
        SharedPrefUtil.putLong("snapshot_access_token_expires_at", System.currentTimeMillis() + expires_in * 1000L);
    }

    /**
     * Does nothing for a null user. Otherwise it saves the user's A/B placements and tracking
     * properties, then copies the profile fields into the per-user store. Unlike saveCurrentUser,
     * it also writes the country used by isUSCountry, the school city and state, and district
     * details taken from the nested Community.
     */
    public static void saveCurrentUserProfile(User user) {
        if (user == null) {
            return;
        }

        ABTestUtils.saveABTestPlacements(user.getAbTestPlacements());
        TrackingSendKt.saveUserProperties(user.getId(), user.getUserType());
        SharedPref sharedPref = SharedPrefUtil.getUserPref();

        sharedPref.putString("user_country", user.getUserCountry());
        // The ID is narrowed to int to fit the int key that getCurrentUserId reads back.
        sharedPref.putInt("user_id", (int) user.getId());
        sharedPref.putInt("user_user_type_id", user.getUserType());
        sharedPref.putString("user_title", user.getUserTitle());
        sharedPref.putString("user_first_name", user.getFirstName());
        sharedPref.putString("user_last_name", user.getLastName());
        sharedPref.putString("user_avatar_small_url", user.getSmallAvatar());
        sharedPref.putString("user_avatar_large_url", user.getLargeAvatar());
        sharedPref.putString("user_email", user.getEmail());
        sharedPref.putString("user_secondary_email", user.getSecondaryEmail());
        sharedPref.putString("user_country_id", user.getCountryId());
        sharedPref.putLong("user_school_id", user.getSchoolId());
        sharedPref.putString("user_school_name", user.getSchoolName());
        sharedPref.putString("current_user_school_city", user.getSchoolCity());
        sharedPref.putString("current_user_school_state", user.getSchoolState());
        sharedPref.putLong("user_district_id", user.getDistrictId());

        Community district = user.getDistrict();
        // Without a district, the four district keys are removed rather than kept, so the getters
        // fall back to "" instead of showing a previous district.
        if (district != null) {
            sharedPref.putString("user_district_name", district.getName());
            sharedPref.putString("user_district_avatar_url", district.getLargeAvatar());
            sharedPref.putString("user_district_city", district.getCity());
            sharedPref.putString("user_district_state", district.getState());
        } else {
            sharedPref.remove("user_district_name");
            sharedPref.remove("user_district_avatar_url");
            sharedPref.remove("user_district_city");
            sharedPref.remove("user_district_state");
        }

        sharedPref.putString("user_parent_code", user.getParentCode());
        sharedPref.putString("current_user_location", user.getLocation());
        sharedPref.putString("start_level", user.getStartLevel());
        sharedPref.putString("end_level", user.getEndLevel());
        sharedPref.putString("created_at", user.getCreatedAt());
        sharedPref.putString("user_time_zone_id", user.getTimeZoneId());
        sharedPref.putString("user_time_zone", user.getTimeZone());
        sharedPref.putBoolean("email_verified", user.isEmailVerified());
        sharedPref.putBoolean("secondary_email_verified", user.isSecondaryEmailVerified());
        sharedPref.putBoolean("current_user_display_onboarding", user.isDisplayOnboarding());
        sharedPref.putString("current_user_date_of_birth", user.getDateOfBirth());
        sharedPref.putString("current_user_school_verification_status", user.getSchoolVerificationStatus());
        sharedPref.putBoolean("user_verified_institution_member", user.isVerifiedInstitutionMember());
        sharedPref.putBoolean("user_is_coppa_verified", user.isCoppaVerified());
        sharedPref.putString("user_vanity", user.getVanity());
    }

    /**
     * Does nothing for a null user. It writes a different set of keys from saveCurrentUserProfile:
     * it adds username, formal name, subjects, premium, sync, ads and admin flags, and takes the
     * district name from the User itself. Keys it does not touch, such as country or district
     * city, keep whatever was stored before.
     */
    public static void saveCurrentUser(User user) {
        if (user == null) {
            return;
        }

        TrackingSendKt.saveUserProperties(user.getId(), user.getUserType());
        SharedPref sharedPref = SharedPrefUtil.getUserPref();
        sharedPref.putInt("user_id", (int) user.getId());
        sharedPref.putInt("user_user_type_id", user.getUserType());
        sharedPref.putString("user_username", user.getUsername());
        sharedPref.putString("user_title", user.getUserTitle());
        sharedPref.putString("user_first_name", user.getFirstName());
        sharedPref.putString("user_last_name", user.getLastName());
        sharedPref.putString("user_formal_name", user.getFormalName());
        sharedPref.putString("user_avatar_small_url", user.getSmallAvatar());
        sharedPref.putString("user_avatar_large_url", user.getLargeAvatar());
        sharedPref.putString("user_email", user.getEmail());
        sharedPref.putString("user_secondary_email", user.getSecondaryEmail());
        sharedPref.putString("user_country_id", user.getCountryId());
        sharedPref.putLong("user_school_id", user.getSchoolId());
        sharedPref.putString("user_school_name", user.getSchoolName());
        sharedPref.putLong("user_district_id", user.getDistrictId());
        sharedPref.putString("user_district_name", user.getDistrictName());
        sharedPref.putString("user_parent_code", user.getParentCode());

        // Subjects are stored as a string set, so duplicates collapse and order is lost. A null
        // list removes the key, and getCurrentUserSubjects then returns an empty list.
        List<String> subjects = user.getSubjectEnums();
        if (subjects != null) {
            HashSet<String> sSet = new HashSet<>(subjects);
            sharedPref.putStringSet("user_subjects", sSet);
        } else {
            sharedPref.remove("user_subjects");
        }

        sharedPref.putString("current_user_date_of_birth", user.getDateOfBirth());
        sharedPref.putString("current_user_location", user.getLocation());
        sharedPref.putString("start_level", user.getStartLevel());
        sharedPref.putString("end_level", user.getEndLevel());
        sharedPref.putString("created_at", user.getCreatedAt());
        sharedPref.putString("user_time_zone_id", user.getTimeZoneId());
        sharedPref.putString("user_time_zone", user.getTimeZone());
        sharedPref.putBoolean("email_verified", user.isEmailVerified());
        sharedPref.putBoolean("secondary_email_verified", user.isSecondaryEmailVerified());
        sharedPref.putBoolean("user_is_premium", user.isPremium());
        sharedPref.putBoolean("user_is_sync_enabled", user.isSyncEnabled());
        sharedPref.putBoolean("is_sync_merged", user.isSyncMerged());
        sharedPref.putBoolean("user_verified_institution_member", user.isVerifiedInstitutionMember());
        sharedPref.putBoolean("user_is_coppa_verified", user.isCoppaVerified());
        sharedPref.putBoolean("user_is_ads_eligible", user.isAdsEligible());
        sharedPref.putString("user_admin_rights_institution", user.getAdminRightsInstitution());
        sharedPref.putString("current_user_anonymous_user_type", user.getAnonymousUserType());
        sharedPref.putBoolean("current_user_display_onboarding", user.isDisplayOnboarding());
        sharedPref.putString("user_vanity", user.getVanity());

    }

    /**
     * A null school resets the stored school to id 0 and empty strings. Null or empty fields are
     * normalised to "" before writing, so the school getters never read back a null written here.
     * The state is always written as "".
     */
    public static void saveCurrentUserSchool(School school) {
        SharedPref sharedPref = SharedPrefUtil.getUserPref();

        long schoolId = 0;
        String schoolName = "";
        String schoolCity = "";
        String schoolState = "";
        String schoolAvatarUrl = "";
        if (school != null) {
            schoolId = school.getId();
            schoolName = school.getName();
            schoolCity = school.getCity();
            schoolState = "";
            schoolAvatarUrl = school.getCoverImageUrl();
        }
        sharedPref.putLong("user_school_id", schoolId);
        sharedPref.putString("user_school_name",
                Check.isNullOrEmpty(schoolName) ? "" : schoolName);
        sharedPref.putString("current_user_school_city",
                Check.isNullOrEmpty(schoolCity) ? "" : schoolCity);
        sharedPref.putString("current_user_school_state",
                Check.isNullOrEmpty(schoolState) ? "" : schoolState);
        sharedPref.putString("user_school_avatar_url",
                Check.isNullOrEmpty(schoolAvatarUrl) ? "" : schoolAvatarUrl);
    }

    /**
     * The ID is stored as an int and widened to long here. It reads 0 when no user has been saved.
     */
    public static long getCurrentUserId() {
        return SharedPrefUtil.getInt("user_id", 0);
    }

    public static int getCurrentUserType() {
        return SharedPrefUtil.getInt("user_user_type_id", 0);
    }

    public static String getCurrentUsername() {
        return SharedPrefUtil.getString("user_username", "");
    }

    public static String getCurrentUserTitle() {
        return SharedPrefUtil.getString("user_title", "");
    }

    public static String getCurrentUserFirstName() {
        return SharedPrefUtil.getString("user_first_name", "");
    }

    public static String getCurrentUserLastName() {
        return SharedPrefUtil.getString("user_last_name", "");
    }

    public static String getCurrentUserFormalName() {
        return SharedPrefUtil.getString("user_formal_name", "");
    }

    public static String getCurrentUserAvatarLargeImageUrl() {
        return SharedPrefUtil.getString("user_avatar_large_url", "");
    }

    /**
     * A null URL leaves the stored avatar unchanged instead of clearing it.
     */
    public static void setCurrentUserAvatarLargeImageUrl(String avatarLargeImageUrl) {
        if (avatarLargeImageUrl != null) {
            SharedPrefUtil.putString("user_avatar_large_url", avatarLargeImageUrl);
        }
    }

    public static String getCurrentUserEmail() {
        return SharedPrefUtil.getString("user_email", "");
    }

    public static String getCurrentUserSecondaryEmail() {
        return SharedPrefUtil.getString("user_secondary_email", "");
    }

    public static String getCurrentUserCountryId() {
        return SharedPrefUtil.getString("user_country_id", "");
    }

    public static boolean isCurrentUserEmailVerified() {
        return SharedPrefUtil.getBoolean("email_verified", false);
    }

    public static boolean isCurrentUserSecondaryEmailVerified() {
        return SharedPrefUtil.getBoolean("secondary_email_verified", false);
    }


    public static void setCurrentUserBirthday(String dob) {
        SharedPrefUtil.putString("current_user_date_of_birth", dob);
    }

    public static void setCurrentUserSchoolVerificationStatus(String status) {
        SharedPrefUtil.putString("current_user_school_verification_status", status);
    }

    public static String getCurrentUserSchoolVerificationStatus() {
        return SharedPrefUtil.getString("current_user_school_verification_status");
    }

    public static void setCurrentUserEmailVerified(boolean isEmailVerified) {
        SharedPrefUtil.putBoolean("email_verified", isEmailVerified);
    }

    public static void setCurrentUserSecondayEmailVerified(boolean isSecondaryEmailVerified) {
        SharedPrefUtil.putBoolean("secondary_email_verified", isSecondaryEmailVerified);
    }

    public static boolean isCurrentUserPremium() {
        return SharedPrefUtil.getBoolean("user_is_premium", false);
    }

    public static void setPremiumEnabled(boolean isPremium) {
        SharedPrefUtil.putBoolean("user_is_premium", isPremium);
    }

    public static boolean isCurrentUserSyncEnabled() {
        return SharedPrefUtil.getBoolean("user_is_sync_enabled", false);
    }

    public static String getCurrentUserStartLevel() {
        return SharedPrefUtil.getString("start_level", "");
    }

    public static String getCurrentUserEndLevel() {
        return SharedPrefUtil.getString("end_level", "");
    }

    public static String getCurrentUserCreatedAt() {
        return SharedPrefUtil.getString("created_at", "");
    }

    public static long getCurrentUserSchoolId() {
        return SharedPrefUtil.getLong("user_school_id", 0);
    }

    public static String getCurrentUserSchoolName() {
        return SharedPrefUtil.getString("user_school_name", "");
    }

    public static String getCurrentUserSchoolCity() {
        return SharedPrefUtil.getString("current_user_school_city", "");
    }

    public static String getCurrentUserSchoolState() {
        return SharedPrefUtil.getString("current_user_school_state", "");
    }

    public static String getCurrentUserSchoolAvatarUrl() {
        return SharedPrefUtil.getString("user_school_avatar_url", "");
    }

    public static String getCurrentUserVanity() {
        return SharedPrefUtil.getString("user_vanity", "");
    }

    public static long getCurrentUserDistrictId() {
        return SharedPrefUtil.getLong("user_district_id", 0);
    }

    public static String getCurrentUserDistrictName() {
        return SharedPrefUtil.getString("user_district_name", "");
    }

    public static String getCurrentUserDistrictCity() {
        return SharedPrefUtil.getString("user_district_city", "");
    }

    public static String getCurrentUserDistrictState() {
        return SharedPrefUtil.getString("user_district_state", "");
    }

    private static String getCurrentUserDistrictAvatarUrl() {
        return SharedPrefUtil.getString("user_district_avatar_url", "");
    }

    public static String getCurrentUserParentCode() {
        return SharedPrefUtil.getString("user_parent_code", "");
    }

    public static boolean isCurrentUserVerifiedInstitutionMember() {
        return SharedPrefUtil.getBoolean("user_verified_institution_member", false);
    }

    public static boolean isCurrentUserCoppaVerified() {
        return SharedPrefUtil.getBoolean("user_is_coppa_verified", false);
    }

    /**
     * Only a non-empty admin-rights string, written by saveCurrentUser, makes the user an admin;
     * the "" default means "not admin".
     */
    public static boolean isCurrentUserAdmin() {
        return getCurrentUserAdminInstitution().length() > 0;
    }

    /**
     * Reads the "user_country" key, which only saveCurrentUserProfile writes. The comparison
     * ignores case, so "us" and "US" both match.
     */
    public static boolean isUSCountry() {
        return SharedPrefUtil.getString("user_country", "").equalsIgnoreCase("US");
    }

    public static String getCurrentUserAdminInstitution() {
        return SharedPrefUtil.getString("user_admin_rights_institution", "");
    }

    public static String getCurrentUserAnonymousType() {
        return SharedPrefUtil.getString("current_user_anonymous_user_type", "");
    }

    public static void saveCurrentUserFirstNameAndLastName(String firstName, String lastName) {
        SharedPrefUtil.putString("user_first_name", firstName);
        SharedPrefUtil.putString("user_last_name", lastName);
    }

    public static boolean isCurrentUserAdsEligible() {
        return SharedPrefUtil.getBoolean("user_is_ads_eligible", false);
    }

    /**
     * The set is copied into a new ArrayList on each call, so callers can change the list without
     * touching the stored set. The order follows the set's iteration, not the order the subjects
     * were saved in.
     */
    public static List<String> getCurrentUserSubjects() {
        Set<String> s = SharedPrefUtil.getStringSet("user_subjects", new HashSet<String>());
        return new ArrayList<>(s);
    }

    /**
     * Normalises slashes to dashes on each read, so "a/b/c" comes back as "a-b-c". The stored
     * value keeps its original form.
     */
    public static String getCurrentUserBirthday() {
        return SharedPrefUtil.getString("current_user_date_of_birth", "").replace("/", "-");
    }

    public static void setCurrentUserLocation(String location) {
        SharedPrefUtil.putString("current_user_location", location);
    }

    public static String getCurrentUserLocation() {
        return SharedPrefUtil.getString("current_user_location", "");
    }

    public static String getCurrentUserTimeZone() {
        return SharedPrefUtil.getString("user_time_zone", "");
    }

    public static String getCurrentUserTimeZoneId() {
        return SharedPrefUtil.getString("user_time_zone_id", "");
    }

    public static void setCurrentUserDisplayOnboarding(boolean displayOnboarding) {
        SharedPrefUtil.putBoolean("current_user_display_onboarding", displayOnboarding);
    }

    public static boolean isCurrentUserDisplayOnboarding() {
        return SharedPrefUtil.getBoolean("current_user_display_onboarding", false);
    }

    public static void setUserLoginRemembered(boolean remember) {
        SharedPrefUtil.putBoolean("flag_remember_user_login", remember);
    }

    /**
     * Defaults to true, so login is remembered until setUserLoginRemembered(false) is saved.
     */
    public static boolean isUserLoginRemembered() {
        return SharedPrefUtil.getBoolean("flag_remember_user_login", true);
    }

    /**
     * The remembered login goes to the global store instead of the default accessors, keeping it
     * apart from the session data the other methods use.
     */
    public static void setRememberedLogin(String login) {
        SharedPrefUtil.getGlobalPref().putString("remembered_login", login);
    }

    public static String getRememberedLogin() {
        return SharedPrefUtil.getGlobalPref().getString("remembered_login");
    }

    public static void setFlagFcmRegistered(boolean fcmRegistered) {
        SharedPrefUtil.putBoolean("flag_fcm_registered", fcmRegistered);
    }

    public static boolean isFcmRegistered() {
        return SharedPrefUtil.getBoolean("flag_fcm_registered", false);
    }

    public static void setUnreadNotificationCount(int unreadNotificationCount) {
        SharedPrefUtil.putInt("unread_notification_count", unreadNotificationCount);
    }

    public static int getUnreadNotificationCount() {
        return SharedPrefUtil.getInt("unread_notification_count", 0);
    }

    public static String getOffice365AccessToken() {
        return SharedPrefUtil.getString("office365_access_token", "");
    }

    public static void setOffice365AccessToken(String accessToken) {
        SharedPrefUtil.putString("office365_access_token", accessToken);
    }

    public static String getOneDriveAccessToken() {
        return SharedPrefUtil.getString("onedrive_access_token", "");
    }

    public static void setOneDriveAccessToken(String accessToken) {
        SharedPrefUtil.putString("onedrive_access_token", accessToken);
    }

    public static String getOneDriveRefreshToken() {
        return SharedPrefUtil.getString("onedrive_refresh_token", "");
    }

    public static void setOneDriveRefreshToken(String refreshToken) {
        SharedPrefUtil.putString("onedrive_refresh_token", refreshToken);
    }

    public static boolean isOneDrivePersonalEnabled() {
        return SharedPrefUtil.getBoolean("onedrive_personal_enabled", false);
    }

    public static void setIsOneDrivePersonalEnabled(boolean isOneDrivePersonalEnabled) {
        SharedPrefUtil.putBoolean("onedrive_personal_enabled", isOneDrivePersonalEnabled);
    }

    /**
     * Builds a lightweight User from the stored ID, names and large avatar URL, without any
     * network call. Fields that were never saved arrive as 0 or "".
     */
    public static User getCompactUser() {
        return new User(Session.getCurrentUserId(),
                Session.getCurrentUserFirstName(),
                Session.getCurrentUserLastName(),
                Session.getCurrentUserAvatarLargeImageUrl(),
                Session.getCurrentUserAvatarLargeImageUrl());
    }

    /**
     * Builds the school as a Community from stored values. The key is "school/" plus the ID, so
     * school ID 42 gives "school/42", and with no saved school the key is "school/0". The avatar
     * object gets only the large URL, with the small one left null.
     */
    public static Community getUsersSchoolCommunity() {
        return new Community(
                5,
                "school/" + Session.getCurrentUserSchoolId(),
                Long.valueOf(Session.getCurrentUserSchoolId()),
                Session.getCurrentUserSchoolName(),
                new UserAvatars(null, Session.getCurrentUserSchoolAvatarUrl()),
                Session.getCurrentUserSchoolCity(),
                Session.getCurrentUserSchoolState()
        );
    }

    /**
     * Same construction as the school community, with the fixed first argument 2, a "district/"
     * key and the district fields. These fields are filled by saveCurrentUserProfile and cleared
     * when the profile has no district.
     */
    public static Community getUsersDistrictCommunity() {
        return new Community(
                2,
                "district/" + Session.getCurrentUserDistrictId(),
                Long.valueOf(Session.getCurrentUserDistrictId()),
                Session.getCurrentUserDistrictName(),
                new UserAvatars(null, Session.getCurrentUserDistrictAvatarUrl()),
                Session.getCurrentUserDistrictCity(),
                Session.getCurrentUserDistrictState()
        );
    }

    /**
     * The ad unit getters default to null, not "", so callers must handle null when no unit has
     * been configured.
     */
    public static String getClassListAdUnitId() {
        return SharedPrefUtil.getString("class_list_ad_unit_id", null);
    }

    public static void setClassListAdUnitId(String adUnitId) {
        SharedPrefUtil.putString("class_list_ad_unit_id", adUnitId);
    }

    public static String getMessagesAdUnitId() {
        return SharedPrefUtil.getString("messages_ad_unit_id", null);
    }

    public static void setMessagesAdUnitId(String adUnitId) {
        SharedPrefUtil.putString("messages_ad_unit_id", adUnitId);
    }

    public static String getNotificationsAdUnitId() {
        return SharedPrefUtil.getString("notifications_ad_unit_id", null);
    }

    public static void setNotificationsAdUnitId(String adUnitId) {
        SharedPrefUtil.putString("notifications_ad_unit_id", adUnitId);
    }

    public static String getStreamAdUnitId() {
        return SharedPrefUtil.getString("stream_ad_unit_id", null);
    }

    public static void setStreamAdUnitId(String adUnitId) {
        SharedPrefUtil.putString("stream_ad_unit_id", adUnitId);
    }

    public static String getStreamHeaderAdUnitId() {
        return SharedPrefUtil.getString("stream_header_ad_unit_id", null);
    }

    public static void setStreamHeaderAdUnitId(String adUnitId) {
        SharedPrefUtil.putString("stream_header_ad_unit_id", adUnitId);
    }

    /**
     * Unlike the other ad unit keys, this one is stored under a hyphenated name; the getter and
     * setter must keep using that exact key.
     */
    public static String getDueAdUnitId() {
        return SharedPrefUtil.getString("android-parent-due", null);
    }

    public static void setDueAdUnitId(String adUnitId) {
        SharedPrefUtil.putString("android-parent-due", adUnitId);
    }

    public static String getPostHeaderAdUnitId() {
        return SharedPrefUtil.getString("post_header_ad_unit_id", null);
    }

    public static void setPostHeaderAdUnitId(String adUnitId) {
        SharedPrefUtil.putString("post_header_ad_unit_id", adUnitId);
    }

    public static String getMoreHeaderAdUnitId() {
        return SharedPrefUtil.getString("more_header_ad_unit_id", null);
    }

    public static void setMoreHeaderAdUnitId(String adUnitId) {
        SharedPrefUtil.putString("more_header_ad_unit_id", adUnitId);
    }

    public static String getBadgesTopAdUnitId() {
        return SharedPrefUtil.getString("badges_top_ad_unit_id", null);
    }

    public static void setBadgesTopAdUnitId(String adUnitId) {
        SharedPrefUtil.putString("badges_top_ad_unit_id", adUnitId);
    }

    public static String getMembersTopAdUnitId() {
        return SharedPrefUtil.getString("members_top_ad_unit_id", null);
    }

    public static void setMembersTopAdUnitId(String adUnitId) {
        SharedPrefUtil.putString("members_top_ad_unit_id", adUnitId);
    }

    public static String getProfileTopAdUnitId() {
        return SharedPrefUtil.getString("profile_top_ad_unit_id", null);
    }

    public static void setProfileTopAdUnitId(String adUnitId) {
        SharedPrefUtil.putString("profile_top_ad_unit_id", adUnitId);
    }

    public static String getAdsAudienceType() {
        return SharedPrefUtil.getString("ads_audience_type", "");
    }

    public static void setAdsAudienceType(String audienceType) {
        SharedPrefUtil.putString("ads_audience_type", audienceType);
    }

    public static String getAdsCountry() {
        return SharedPrefUtil.getString("ads_country", "");
    }

    public static void setAdsCountry(String country) {
        SharedPrefUtil.putString("ads_country", country);
    }

    //get ArrayList object from a comma separated string
    public static ArrayList<String> getAdsGrades() {
        // Splits on commas and trims the whitespace around each one, so "K, 1 ,2" becomes ["K",
        // "1", "2"]. Whitespace before the first item or after the last one is kept. An unset or
        // empty value returns null, not an empty list.
        String grades = SharedPrefUtil.getString("ads_grades", "");
        return Check.isNullOrEmpty(grades) ? null : new ArrayList<>(Arrays.asList(grades.split("\\s*,\\s*")));
    }

    //set/update grades string
    public static void setAdsGrades(String grades) {
        SharedPrefUtil.putString("ads_grades", grades);
    }

    //get ArrayList object from a comma separated string
    public static ArrayList<String> getAdsSubjects() {
        // Parses the stored string the same way as getAdsGrades, and likewise returns null when
        // nothing is stored.
        String subjects = SharedPrefUtil.getString("ads_subjects", "");
        return Check.isNullOrEmpty(subjects) ? null : new ArrayList<>(Arrays.asList(subjects.split("\\s*,\\s*")));
    }

    //set/update subjects string
    public static void setAdsSubjects(String subjects) {
        SharedPrefUtil.putString("ads_subjects", subjects);
    }

    public static String getAdsDistrict() {
        return SharedPrefUtil.getString("ads_district", "");
    }

    public static void setAdsDistrict(String district) {
        SharedPrefUtil.putString("ads_district", district);
    }

    public static String getAdsTimeOfDay() {
        return SharedPrefUtil.getString("ads_time_of_day", "");
    }

    public static void setAdsTimeOfDay(String timeOfDay) {
        SharedPrefUtil.putString("ads_time_of_day", timeOfDay);
    }

    public static boolean isAbove13AdsServiceEnabled() {
        return SharedPrefUtil.getBoolean("above_13_ads_service_enabled", false);
    }

    public static void setAbove13AdsServiceEnabled(boolean above13AdsServiceEnabled) {
        SharedPrefUtil.putBoolean("above_13_ads_service_enabled", above13AdsServiceEnabled);
    }

    /**
     * The share-nudge flags use the store from getNotClearedUserPref, not the default accessors,
     * so they are kept separately from the other session keys.
     */
    public static boolean getShareNudgePromptEngaged() {
        return SharedPrefUtil.getNotClearedUserPref().getBoolean("share_nudge_engaged", false);
    }

    public static void setShareNudgePromptEngaged(Boolean engaged) {
        SharedPrefUtil.getNotClearedUserPref().putBoolean("share_nudge_engaged", engaged);
    }

    public static boolean getShareNudgeReminder() {
        return SharedPrefUtil.getNotClearedUserPref().getBoolean("share_nudge_reminder", false);
    }

    public static void setShareNudgeReminder(Boolean reminder) {
        SharedPrefUtil.getNotClearedUserPref().putBoolean("share_nudge_reminder", reminder);
    }

    public static String getCode() {
        return SharedPrefUtil.getString("code", "");
    }

    public static void setCode(String code) {
        SharedPrefUtil.putString("code", code);
    }

    /**
     * True only for a non-empty stored code; "" and a missing key both count as absent.
     */
    public static boolean hasCode() {
        return !Check.isNullOrEmpty(getCode());
    }

    public static String getSetupUrl() {
        return SharedPrefUtil.getString("setup_url", "");
    }

    public static void setSetupUrl(String setupUrl) {
        SharedPrefUtil.putString("setup_url", setupUrl);
    }

    public static boolean hasSetupUrl() {
        return !Check.isNullOrEmpty(getSetupUrl());
    }

    /**
     * Defaults to true, so the task-creation intro shows until it is turned off explicitly, while
     * the settings intro below defaults to false.
     */
    public static boolean isShowingTaskCreationIntro() {
        return SharedPrefUtil.getBoolean("showing_task_creation_intro", true);
    }

    public static void setShowingTaskCreationIntro(boolean isShowingTaskCreationIntro) {
        SharedPrefUtil.putBoolean("showing_task_creation_intro", isShowingTaskCreationIntro);
    }

    public static boolean isShowingSettingsIntro() {
        return SharedPrefUtil.getBoolean("showing_settings_intro", false);
    }

    public static void setShowingSettingsIntro(boolean isShowingSettingsIntro) {
        SharedPrefUtil.putBoolean("showing_settings_intro", isShowingSettingsIntro);
    }

    /**
     * The user-type checks compare the stored type ID with User constants; before any user is
     * saved, the ID reads 0.
     */
    public static boolean isStudent() {
        return getCurrentUserType() == User.TYPE_STUDENT;
    }

    public static boolean isTeacher() {
        return getCurrentUserType() == User.TYPE_TEACHER;
    }

    public static boolean isParent() {
        return getCurrentUserType() == User.TYPE_PARENT;
    }

    /**
     * Two tests, either of which is enough: the email ends with the Egyptian ministry domain, or
     * the stored country ID equals "eg" ignoring case. The suffix test is case-sensitive.
     */
    public static boolean isEgyptUser() {
        return getCurrentUserEmail().endsWith("moe.edu.eg") ||
                getCurrentUserCountryId().equalsIgnoreCase("eg");
    }

    /**
     * Always writes all six keys. A null item resets them to "" and false. A missing validated
     * number leaves only the four number fields empty, while the item's ID and verified flag are
     * still saved.
     */
    public static void setCurrentUserPrimaryMobileNumbers(UserMobileNumbersItem primaryMobileNumber) {
        SharedPref sharedPref = SharedPrefUtil.getUserPref();

        String id = "";
        String phoneNumber = "";
        String nationalFormat = "";
        String carrierName = "";
        String countryCode = "";
        boolean isVerified = false;

        if (primaryMobileNumber != null) {
            id = primaryMobileNumber.getId();
            ValidatedMobileNumber validatedMobileNumber = primaryMobileNumber.getValidatedMobileNumber();
            if (validatedMobileNumber != null) {
                phoneNumber = validatedMobileNumber.getPhoneNumber();
                nationalFormat = validatedMobileNumber.getNationalFormat();
                carrierName = validatedMobileNumber.getCarrierName();
                countryCode = validatedMobileNumber.getCountryCode();
            }
            isVerified = primaryMobileNumber.getVerified();
        }
        sharedPref.putString("user_primary_phone_number_id", id);
        sharedPref.putString("user_primary_phone_number", phoneNumber);
        sharedPref.putString("user_primary_phone_number_national_format", nationalFormat);
        sharedPref.putString("user_primary_phone_number_carrier_name", carrierName);
        sharedPref.putString("user_primary_phone_number_country_code", countryCode);
        sharedPref.putBoolean("user_primary_phone_number_verified", isVerified);
    }

    public static String getCurrentUserPrimaryPhoneNumberId() {
        return SharedPrefUtil.getString("user_primary_phone_number_id", "");
    }

    public static String getCurrentUserPrimaryPhoneNumber() {
        return SharedPrefUtil.getString("user_primary_phone_number", "");
    }

    public static String getCurrentUserPrimaryPhoneNumberNationalFormat() {
        return SharedPrefUtil.getString("user_primary_phone_number_national_format", "");
    }

    public static String getCurrentUserPrimaryPhoneNumberCarrierName() {
        return SharedPrefUtil.getString("user_primary_phone_number_carrier_name", "");
    }

    public static String getCurrentUserPrimaryPhoneNumberCountryCode() {
        return SharedPrefUtil.getString("user_primary_phone_number_country_code", "");
    }

    public static boolean getCurrentUserPrimaryPhoneNumberVerified() {
        return SharedPrefUtil.getBoolean("user_primary_phone_number_verified", false);
    }
}
