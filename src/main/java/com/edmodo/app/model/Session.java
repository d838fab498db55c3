/*
 * Stores and reads the signed-in session in the SharedPref preference store: API access and
 * refresh tokens with expiry tracking, the current user's profile, school and district, enterprise
 * features and permissions, primary phone number and ad targeting settings. Save methods such as
 * saveCurrentUserProfile, saveCurrentUser and updateUserSchoolState copy fields from server models
 * into preference keys. Getters read those keys back, and a few rebuild User or Community objects
 * from them. Nothing is held in memory, so values last across launches until deleteSession clears
 * the user and A/B test files and the cookies. The user saves compare incoming school data with
 * the stored values before overwriting them, and post a UserSchoolChange event when they differ.
 */
package com.edmodo.app.model;

import android.webkit.CookieManager;

import com.edmodo.app.model.datastructure.School;
import com.edmodo.app.model.datastructure.profile.EnterpriseAccountPermission;
import com.edmodo.app.model.datastructure.profile.UserMobileNumbersItem;
import com.edmodo.app.model.datastructure.profile.ValidatedMobileNumber;
import com.edmodo.app.model.datastructure.recipients.Community;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.recipients.UserAvatars;
import com.edmodo.app.model.datastructure.recipients.UserSchool;
import com.edmodo.app.model.datastructure.recipients.UserSchoolState;
import com.edmodo.app.model.pref.SharedPref;
import com.edmodo.app.model.pref.SharedPrefKey;
import com.edmodo.app.track.TrackingSendKt;
import com.edmodo.app.util.ABTestUtils;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.EnterpriseHelperKt;
import com.edmodo.app.util.EventBusUtil;
import com.edmodo.app.util.event.SubscribeEvent;
import com.edmodo.library.util.JsonUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.edmodo.app.model.pref.SharedPrefKey.*;

/**
 * Has no instance state and every member is static, so all callers share the one preference store
 * through these methods.
 */
public class Session {
    /**
     * A 30 * 60 = 1800-second margin subtracted from the server's token lifetime, so a token
     * counts as expired half an hour before its stated lifetime ends.
     */
    private static final int ONE_API_EXPIRE_THRESHOLD_IN_SECOND = 30 * 60;

    /**
     * Clears the user and A/B test preference files, then all WebView cookies. The tracking update
     * runs last, after the stored user data is gone.
     */
    public static void deleteSession() {
        SharedPref.clearUserFile();
        SharedPref.clearAbTestFile();
        clearCookies();
        TrackingSendKt.setAnonymousPropertiesIfNeeded();
    }

    public static void clearCookies() {
        // removeAllCookies works asynchronously. Passing null gives no callback, so callers cannot
        // tell when removal has finished.
        CookieManager.getInstance().removeAllCookies(null);
    }

    public static String getAccessToken() {
        return SharedPref.getString(ONE_API_ACCESS_TOKEN);
    }

    /**
     * A null token is stored as "" and the update time is still stamped, so isAccessTokenExpired
     * then reports true through its empty-token check. The lifetime is kept separately, so set it
     * with setExpireInSecond as well, since expiry uses both values.
     */
    public static void setAccessToken(String token) {
        SharedPref.set(ONE_API_ACCESS_TOKEN, token == null ? "" : token);
        setAccessTokenLastUpdatedAt(System.currentTimeMillis());
    }

    /**
     * True only when a non-empty refresh token is stored. setRefreshToken(null) stores "", which
     * reads here as no token.
     */
    public static boolean hasRefreshToken() {
        return !Check.isNullOrEmpty(getRefreshToken());
    }

    public static String getRefreshToken() {
        return SharedPref.getString(ONE_API_REFRESH_TOKEN);
    }

    /**
     * Null becomes "" rather than removing the key. Unlike setAccessToken, no timestamp is
     * recorded.
     */
    public static void setRefreshToken(String refreshToken) {
        SharedPref.set(ONE_API_REFRESH_TOKEN, refreshToken == null ? "" : refreshToken);
    }

    /**
     * Lifetime in seconds for the current access token. isAccessTokenExpired reads it together
     * with the timestamp from setAccessToken.
     */
    public static void setExpireInSecond(int expireInSecond) {
        SharedPref.set(ONE_API_ACCESS_TOKEN_EXPIRES_IN, expireInSecond);
    }

    public static int getExpireInSecond() {
        return SharedPref.getInt(ONE_API_ACCESS_TOKEN_EXPIRES_IN);
    }

    /**
     * Expired when no token is stored, or when the time since the last setAccessToken exceeds the
     * lifetime minus the 1800-second margin. Example: a lifetime of 3600 gives (3600 - 1800) *
     * 1000 = 1,800,000 ms, so a token stored at time T expires after T plus 30 minutes. A lifetime
     * of 1800 or less gives a bound of zero or below, so the token counts as expired at once. The
     * int difference is widened by 1000L before multiplying, so the product cannot overflow int.
     */
    public static boolean isAccessTokenExpired() {
        return Check.isNullOrEmpty(getAccessToken()) ||
                ((System.currentTimeMillis() - getAccessTokenLastUpdatedAt()) > (getExpireInSecond() - ONE_API_EXPIRE_THRESHOLD_IN_SECOND) * 1000L);
    }

    /**
     * Wall-clock milliseconds stamped by setAccessToken. The setter is private, so only a token
     * save can move it.
     */
    private static long getAccessTokenLastUpdatedAt() {
        return SharedPref.getLong(ONE_API_ACCESS_TOKEN_UPDATED_AT);
    }

    private static void setAccessTokenLastUpdatedAt(long updateTimestamp) {
        SharedPref.set(ONE_API_ACCESS_TOKEN_UPDATED_AT, updateTimestamp);
    }

    /**
     * A null user is ignored and nothing is written. Unlike saveCurrentUser, this also stores the
     * country, A/B test placements, school city and state, district details from the nested
     * district object, and the school verification status. It leaves username, formal name,
     * subjects, sync, ads, admin-rights institution and enterprise data as they were.
     */
    public static void saveCurrentUserProfile(User user) {
        if (user == null) {
            return;
        }

        ABTestUtils.saveABTestPlacements(user.getAbTestPlacements());
        TrackingSendKt.saveUserProperties(user.getId(), user.getUserType());
        SharedPref.set(USER_COUNTRY, user.getUserCountry());
        SharedPref.set(CURRENT_USER_ID, user.getId());
        SharedPref.set(CURRENT_USER_TYPE, user.getUserType());
        SharedPref.set(CURRENT_USER_TITLE, user.getUserTitle());
        SharedPref.set(CURRENT_USER_FIRST_NAME, user.getFirstName());
        SharedPref.set(CURRENT_USER_LAST_NAME, user.getLastName());
        SharedPref.set(CURRENT_USER_AVATAR_SMALL_URL, user.getSmallAvatar());
        SharedPref.set(CURRENT_USER_AVATAR_LARGE_URL, user.getLargeAvatar());
        SharedPref.set(CURRENT_USER_EMAIL, user.getEmail());
        SharedPref.set(CURRENT_USER_PARENT_EMAIL, user.getParentEmail());
        SharedPref.set(CURRENT_USER_SECONDARY_EMAIL, user.getSecondaryEmail());
        SharedPref.set(CURRENT_USER_COUNTRY_ID, user.getCountryId());

        // Must run before saveUserSchoolStatus and the school id write below, because it compares
        // the incoming values with the stored ones. Moved after them, it would compare the user
        // with itself and find no difference.
        boolean hasSchoolChanged = checkHasSchoolChanged(user);

        saveUserSchoolStatus(user);

        SharedPref.set(CURRENT_USER_SCHOOL_ID, user.getSchoolId());
        SharedPref.set(CURRENT_USER_SCHOOL_NAME, user.getSchoolName());
        SharedPref.set(CURRENT_USER_SCHOOL_CITY, user.getSchoolCity());
        SharedPref.set(CURRENT_USER_SCHOOL_STATE, user.getSchoolState());
        SharedPref.set(CURRENT_USER_DISTRICT_ID, user.getDistrictId());

        // When the user has no district, the four district keys are removed rather than left
        // holding an earlier district. The district id above is written either way.
        Community district = user.getDistrict();
        if (district != null) {
            SharedPref.set(CURRENT_USER_DISTRICT_NAME, district.getName());
            SharedPref.set(CURRENT_USER_DISTRICT_AVATAR_URL, district.getLargeAvatar());
            SharedPref.set(CURRENT_USER_DISTRICT_CITY, district.getCity());
            SharedPref.set(CURRENT_USER_DISTRICT_STATE, district.getState());
        } else {
            SharedPref.remove(CURRENT_USER_DISTRICT_NAME);
            SharedPref.remove(CURRENT_USER_DISTRICT_AVATAR_URL);
            SharedPref.remove(CURRENT_USER_DISTRICT_CITY);
            SharedPref.remove(CURRENT_USER_DISTRICT_STATE);
        }

        SharedPref.set(CURRENT_USER_PARENT_CODE, user.getParentCode());
        SharedPref.set(CURRENT_USER_LOCATION, user.getLocation());
        SharedPref.set(CURRENT_USER_START_LEVEL, user.getStartLevel());
        SharedPref.set(CURRENT_USER_END_LEVEL, user.getEndLevel());
        SharedPref.set(CURRENT_USER_CREATED_AT, user.getCreatedAt());
        SharedPref.set(CURRENT_USER_TIME_ZONE_ID, user.getTimeZoneId());
        SharedPref.set(CURRENT_USER_TIME_ZONE, user.getTimeZone());

        SharedPref.set(CURRENT_USER_IS_EMAIL_VERIFIED, user.isEmailVerified());
        SharedPref.set(CURRENT_USER_IS_PARENT_EMAIL_VERIFIED, user.isParentEmailVerified());
        SharedPref.set(CURRENT_USER_IS_SECONDARY_EMAIL_VERIFIED, user.isSecondaryEmailVerified());
        SharedPref.set(CURRENT_USER_DISPLAY_ONBOARDING, user.isDisplayOnboarding());

        SharedPref.set(CURRENT_USER_DATE_OF_BIRTH, user.getDateOfBirth());

        SharedPref.set(CURRENT_USER_SCHOOL_VERIFICATION_STATUS, user.getSchoolVerificationStatus());
        SharedPref.set(CURRENT_USER_VERIFIED_INSTITUTION_MEMBER, user.isVerifiedInstitutionMember());
        SharedPref.set(CURRENT_USER_INSTITUTION_TYPE, user.getAdminRightsInstitutionType());
        SharedPref.set(CURRENT_USER_INSTITUTION_REF_ID, user.getAdminRightsInstitutionRefId());
        SharedPref.set(CURRENT_USER_IS_COPPA_VERIFIED, user.isCoppaVerified());
        SharedPref.set(CURRENT_USER_VANITY, user.getVanity());

        // The event is posted only after every key is written, so a subscriber that reads Session
        // sees the new school values.
        if (hasSchoolChanged) {
            EventBusUtil.post(new SubscribeEvent.UserSchoolChange());
        }
    }

    /**
     * A null user is ignored. This path stores username, formal name, subjects, sync and ads
     * flags, admin institution and all enterprise data. The district name comes straight from the
     * user rather than a nested object; school city and state and the district city, state and
     * avatar are not written here.
     */
    public static void saveCurrentUser(User user) {
        if (user == null) {
            return;
        }

        TrackingSendKt.saveUserProperties(user.getId(), user.getUserType());
        SharedPref.set(CURRENT_USER_ID, user.getId());
        SharedPref.set(CURRENT_USER_TYPE, user.getUserType());
        SharedPref.set(CURRENT_USER_USERNAME, user.getUsername());
        SharedPref.set(CURRENT_USER_TITLE, user.getUserTitle());
        SharedPref.set(CURRENT_USER_FIRST_NAME, user.getFirstName());
        SharedPref.set(CURRENT_USER_LAST_NAME, user.getLastName());
        SharedPref.set(CURRENT_USER_FORMAL_NAME, user.getFormalName());
        SharedPref.set(CURRENT_USER_AVATAR_SMALL_URL, user.getSmallAvatar());
        SharedPref.set(CURRENT_USER_AVATAR_LARGE_URL, user.getLargeAvatar());
        SharedPref.set(CURRENT_USER_EMAIL, user.getEmail());
        SharedPref.set(CURRENT_USER_PARENT_EMAIL, user.getParentEmail());
        SharedPref.set(CURRENT_USER_SECONDARY_EMAIL, user.getSecondaryEmail());
        SharedPref.set(CURRENT_USER_COUNTRY_ID, user.getCountryId());

        // As in saveCurrentUserProfile, the comparison needs the old stored school id and join
        // status, so it comes before they are overwritten.
        boolean hasSchoolChanged = checkHasSchoolChanged(user);

        saveUserSchoolStatus(user);

        SharedPref.set(CURRENT_USER_SCHOOL_ID, user.getSchoolId());
        SharedPref.set(CURRENT_USER_SCHOOL_NAME, user.getSchoolName());
        SharedPref.set(CURRENT_USER_DISTRICT_ID, user.getDistrictId());
        SharedPref.set(CURRENT_USER_DISTRICT_NAME, user.getDistrictName());
        SharedPref.set(CURRENT_USER_PARENT_CODE, user.getParentCode());

        // Subjects are saved as a set, so duplicates collapse and list order is lost. For example,
        // [math, art, math] comes back from getCurrentUserSubjects as two entries in set order. A
        // null list removes the key rather than storing an empty set.
        List<String> subjects = user.getSubjectEnums();
        if (subjects != null) {
            SharedPref.set(CURRENT_USER_SUBJECTS, new HashSet<>(subjects));
        } else {
            SharedPref.remove(CURRENT_USER_SUBJECTS);
        }

        SharedPref.set(CURRENT_USER_DATE_OF_BIRTH, user.getDateOfBirth());
        SharedPref.set(CURRENT_USER_LOCATION, user.getLocation());
        SharedPref.set(CURRENT_USER_START_LEVEL, user.getStartLevel());
        SharedPref.set(CURRENT_USER_END_LEVEL, user.getEndLevel());
        SharedPref.set(CURRENT_USER_CREATED_AT, user.getCreatedAt());
        SharedPref.set(CURRENT_USER_TIME_ZONE_ID, user.getTimeZoneId());
        SharedPref.set(CURRENT_USER_TIME_ZONE, user.getTimeZone());

        SharedPref.set(CURRENT_USER_IS_EMAIL_VERIFIED, user.isEmailVerified());
        SharedPref.set(CURRENT_USER_IS_PARENT_EMAIL_VERIFIED, user.isParentEmailVerified());
        SharedPref.set(CURRENT_USER_IS_SECONDARY_EMAIL_VERIFIED, user.isSecondaryEmailVerified());

        SharedPref.set(CURRENT_USER_IS_SYNC_ENABLED, user.isSyncEnabled());
        SharedPref.set(CURRENT_USER_VERIFIED_INSTITUTION_MEMBER, user.isVerifiedInstitutionMember());
        SharedPref.set(CURRENT_USER_INSTITUTION_TYPE, user.getAdminRightsInstitutionType());
        SharedPref.set(CURRENT_USER_INSTITUTION_REF_ID, user.getAdminRightsInstitutionRefId());
        SharedPref.set(CURRENT_USER_IS_COPPA_VERIFIED, user.isCoppaVerified());
        SharedPref.set(CURRENT_USER_IS_ADS_ELIGIBLE, user.isAdsEligible());
        SharedPref.set(CURRENT_USER_ADMIN_RIGHTS_INSTITUTION, user.getAdminRightsInstitution());
        SharedPref.set(CURRENT_USER_DISPLAY_ONBOARDING, user.isDisplayOnboarding());
        SharedPref.set(CURRENT_USER_VANITY, user.getVanity());

        // Each feature flag becomes false when the user has no enterprise features object, so
        // every flag from an earlier save is overwritten, never kept.
        User.EnterpriseFeatures enterpriseFeatures = user.getEnterpriseFeatures();
        boolean hasLiveClass = enterpriseFeatures != null && enterpriseFeatures.getLiveClass();
        SharedPref.set(CURRENT_USER_LIVE_CLASS, hasLiveClass);

        boolean hasZoom = enterpriseFeatures != null && enterpriseFeatures.getZoom();
        SharedPref.set(CURRENT_USER_HAS_ZOOM, hasZoom);

        boolean hasLicensedZoom = enterpriseFeatures != null && enterpriseFeatures.getLicensedZoom();
        SharedPref.set(CURRENT_USER_LICENSED_ZOOM, hasLicensedZoom);

        boolean hasTeams = enterpriseFeatures != null && enterpriseFeatures.getTeams();
        SharedPref.set(CURRENT_USER_HAS_TEAMS, hasTeams);

        boolean hasAnnouncement = enterpriseFeatures != null && enterpriseFeatures.getAnnouncement();
        SharedPref.set(CURRENT_USER_ANNOUNCEMENT, hasAnnouncement);

        // Defaults of 0 and "" are written when there is no enterprise account, so a previous
        // account's id, name and code are cleared.
        long accountId = 0;
        String accountCode = "";
        String accountName = "";
        User.EnterpriseAccount enterpriseAccount = user.getEnterpriseAccount();
        if (enterpriseAccount != null) {
            accountId = enterpriseAccount.getId();
            accountCode = enterpriseAccount.getCode();
            accountName = enterpriseAccount.getName();

            // Permissions are stored as JSON text from JsonUtil and parsed back in
            // getEnterpriseAccountPermissions.
            String permissionsJson = JsonUtil.toJson(enterpriseAccount.getEnterpriseAccountPermission());
            SharedPref.set(CURRENT_USER_ENTERPRISE_ACCOUNT_PERMISSIONS, permissionsJson);
        } else {
            // The cast selects the String overload of set, since a bare null would match more than
            // one overload. The stored null makes getEnterpriseAccountPermissions return null.
            SharedPref.set(CURRENT_USER_ENTERPRISE_ACCOUNT_PERMISSIONS, (String) null);
        }

        SharedPref.set(CURRENT_USER_ENTERPRISE_ACCOUNT_ID, accountId);
        SharedPref.set(CURRENT_USER_ENTERPRISE_ACCOUNT_NAME, accountName);
        SharedPref.set(CURRENT_USER_ENTERPRISE_ACCOUNT_CODE, accountCode);

        if (hasSchoolChanged) {
            EventBusUtil.post(new SubscribeEvent.UserSchoolChange());
        }
    }

    /**
     * True when either the school id or the join-request status differs from what is stored. Both
     * statuses go through Check.orEmpty before equals. Example: stored id 12 with "pending" and
     * incoming id 12 with "verified" gives true, while incoming id 12 with "pending" gives false.
     * A null user gives false.
     */
    public static boolean checkHasSchoolChanged(User user) {
        if (user != null) {
            String newSchoolJoinRequestStatus = Check.orEmpty(user.getJoinSchoolRequestStatus());
            String oldSchoolJoinRequestStatus = Check.orEmpty(getCurrentUserSchoolJoinRequestStatus());
            boolean sameSchoolJoinRequestStatus = newSchoolJoinRequestStatus.equals(oldSchoolJoinRequestStatus);

            boolean isSameSchool = user.getSchoolId() == getCurrentUserSchoolId();
            return !isSameSchool || !sameSchoolJoinRequestStatus;
        }
        return false;
    }

    /**
     * The user must be non-null, since it is dereferenced without a check. The join status written
     * here is what checkHasSchoolChanged compares against next time, and the enterprise id is what
     * getCurrentUserSchoolIsEnterprise tests.
     */
    public static void saveUserSchoolStatus(User user) {
        SharedPref.set(CURRENT_USER_SCHOOL_JOIN_REQUEST_STATUS, user.getJoinSchoolRequestStatus());
        SharedPref.set(CURRENT_USER_SCHOOL_ENTERPRISE_ACCOUNT_ID, user.getEnterpriseAccountId());
    }

    /**
     * A null school writes id 0 and empty strings. Unlike the user saves, this posts no
     * UserSchoolChange event and leaves the join status and the school's enterprise id untouched.
     */
    public static void saveCurrentUserSchool(School school) {
        long schoolId = 0;
        String name = "";
        String city = "";
        String avatarUrl = "";

        if (school != null) {
            schoolId = school.getId();
            name = school.getName();
            city = school.getCity();
            // The cover image serves as the school avatar.
            avatarUrl = school.getCoverImageUrl();
        }

        SharedPref.set(CURRENT_USER_SCHOOL_ID, schoolId);
        // Null or empty names and cities are stored as "", so readers get an empty string instead.
        SharedPref.set(CURRENT_USER_SCHOOL_NAME, Check.isNullOrEmpty(name) ? "" : name);
        SharedPref.set(CURRENT_USER_SCHOOL_CITY, Check.isNullOrEmpty(city) ? "" : city);

        // The school state is always written as an empty string, replacing any state stored by an
        // earlier save.
        String state = "";
        SharedPref.set(CURRENT_USER_SCHOOL_STATE, Check.isNullOrEmpty(state) ? "" : state);

        SharedPref.set(CURRENT_USER_SCHOOL_AVATAR_URL, !Check.isNullOrEmpty(avatarUrl) ? avatarUrl : "");
    }

    public static long getCurrentUserId() {
        return SharedPref.getLong(CURRENT_USER_ID);
    }

    public static int getCurrentUserType() {
        return SharedPref.getInt(CURRENT_USER_TYPE);
    }

    public static String getCurrentUsername() {
        return SharedPref.getString(CURRENT_USER_USERNAME);
    }

    public static String getCurrentUserTitle() {
        return SharedPref.getString(CURRENT_USER_TITLE);
    }

    public static String getCurrentUserFirstName() {
        return SharedPref.getString(CURRENT_USER_FIRST_NAME);
    }

    public static String getCurrentUserLastName() {
        return SharedPref.getString(CURRENT_USER_LAST_NAME);
    }

    public static String getCurrentUserFormalName() {
        return SharedPref.getString(CURRENT_USER_FORMAL_NAME);
    }

    public static String getCurrentUserAvatarLargeImageUrl() {
        return SharedPref.getString(CURRENT_USER_AVATAR_LARGE_URL);
    }

    /**
     * A null avatar is ignored and the current URL is kept. Any other value, "" included, replaces
     * it.
     */
    public static void setCurrentUserAvatarLargeImageUrl(String avatar) {
        if (avatar != null) {
            SharedPref.set(CURRENT_USER_AVATAR_LARGE_URL, avatar);
        }
    }

    public static String getCurrentUserEmail() {
        return SharedPref.getString(CURRENT_USER_EMAIL);
    }

    public static String getCurrentUserParentEmail() {
        return SharedPref.getString(CURRENT_USER_PARENT_EMAIL);
    }

    public static String getCurrentUserSecondaryEmail() {
        return SharedPref.getString(CURRENT_USER_SECONDARY_EMAIL);
    }

    public static String getCurrentUserCountryId() {
        return SharedPref.getString(CURRENT_USER_COUNTRY_ID);
    }

    public static boolean isCurrentUserEmailVerified() {
        return SharedPref.get(CURRENT_USER_IS_EMAIL_VERIFIED);
    }

    public static boolean isCurrentUserParentEmailVerified() {
        return SharedPref.get(CURRENT_USER_IS_PARENT_EMAIL_VERIFIED);
    }

    public static boolean isCurrentUserSecondaryEmailVerified() {
        return SharedPref.get(CURRENT_USER_IS_SECONDARY_EMAIL_VERIFIED);
    }

    /**
     * Stored as given. getCurrentUserBirthday converts slashes to dashes when reading, not here.
     */
    public static void setCurrentUserBirthday(String birthday) {
        SharedPref.set(CURRENT_USER_DATE_OF_BIRTH, birthday);
    }

    public static void setCurrentUserSchoolVerificationStatus(String status) {
        SharedPref.set(CURRENT_USER_SCHOOL_VERIFICATION_STATUS, status);
    }

    public static String getCurrentUserSchoolVerificationStatus() {
        return SharedPref.getString(CURRENT_USER_SCHOOL_VERIFICATION_STATUS);
    }

    public static void setCurrentUserEmailVerified(boolean verified) {
        SharedPref.set(CURRENT_USER_IS_EMAIL_VERIFIED, verified);
    }

    public static boolean isCurrentUserSyncEnabled() {
        return SharedPref.get(CURRENT_USER_IS_SYNC_ENABLED);
    }

    public static String getCurrentUserStartLevel() {
        return SharedPref.getString(CURRENT_USER_START_LEVEL);
    }

    public static String getCurrentUserEndLevel() {
        return SharedPref.getString(CURRENT_USER_END_LEVEL);
    }

    public static String getCurrentUserCreatedAt() {
        return SharedPref.getString(CURRENT_USER_CREATED_AT);
    }

    /**
     * checkHasSchoolChanged compares an incoming user's school id against this value.
     * saveCurrentUserSchool and updateUserSchoolState write 0 when there is no school.
     */
    public static long getCurrentUserSchoolId() {
        return SharedPref.getLong(CURRENT_USER_SCHOOL_ID);
    }

    public static String getCurrentUserSchoolName() {
        return SharedPref.getString(CURRENT_USER_SCHOOL_NAME);
    }

    /**
     * The same key is written by saveUserSchoolStatus and updateUserSchoolState. Because
     * checkHasSchoolChanged compares against it, setting it here changes whether the next user
     * save posts a UserSchoolChange event.
     */
    public static void setCurrentUserSchoolJoinRequestStatus(String schoolJoinRequestStatus) {
        SharedPref.set(CURRENT_USER_SCHOOL_JOIN_REQUEST_STATUS, schoolJoinRequestStatus);
    }

    public static String getCurrentUserSchoolJoinRequestStatus() {
        return SharedPref.getString(CURRENT_USER_SCHOOL_JOIN_REQUEST_STATUS);
    }

    /**
     * The school the current user asked to join and that is still waiting for approval; 0 when
     * there is none.
     */
    public static long getCurrentUserPendingSchoolId() {
        return SharedPref.getLong(CURRENT_USER_PENDING_SCHOOL_ID);
    }

    /**
     * Stores the school the user belongs to and the one pending approval. The join-request status
     * follows: "pending" while a request waits, "verified" once the user belongs to a school, and
     * otherwise a "rejected" status is kept while any other one is cleared.
     */
    public static void updateUserSchoolState(UserSchoolState schoolState) {
        // schoolState must be non-null, though either of its parts may be null.
        UserSchool belongsTo = schoolState.getBelongsTo();
        UserSchool pending = schoolState.getPending();

        // Each school key falls back to 0 or "" when belongsTo is null, so no value from a
        // previous school survives.
        SharedPref.set(CURRENT_USER_SCHOOL_ID, belongsTo != null ? belongsTo.getId() : 0L);
        SharedPref.set(CURRENT_USER_SCHOOL_NAME, belongsTo != null ? Check.orEmpty(belongsTo.getName()) : "");
        SharedPref.set(CURRENT_USER_SCHOOL_CITY, belongsTo != null ? Check.orEmpty(belongsTo.getCity()) : "");
        SharedPref.set(CURRENT_USER_SCHOOL_STATE, belongsTo != null ? Check.orEmpty(belongsTo.getState()) : "");
        SharedPref.set(CURRENT_USER_SCHOOL_AVATAR_URL, belongsTo != null ? Check.orEmpty(belongsTo.getLargeAvatar()) : "");
        SharedPref.set(CURRENT_USER_SCHOOL_ENTERPRISE_ACCOUNT_ID, belongsTo != null ? belongsTo.getEnterpriseAccountId() : 0L);
        SharedPref.set(CURRENT_USER_PENDING_SCHOOL_ID, pending != null ? pending.getId() : 0L);

        String status;
        if (pending != null) {
            status = "pending";
        } else if (belongsTo != null) {
            status = "verified";
        } else {
            // The old status is read here before the call below overwrites it. The literal comes
            // first in equals, so a stored null status gives false instead of throwing.
            status = "rejected".equals(getCurrentUserSchoolJoinRequestStatus()) ? "rejected" : null;
        }
        setCurrentUserSchoolJoinRequestStatus(status);
    }

    public static long getCurrentUserSchoolEnterpriseAccountId() {
        return SharedPref.getLong(CURRENT_USER_SCHOOL_ENTERPRISE_ACCOUNT_ID);
    }

    public static void setCurrentUserSchoolEnterpriseAccountId(long enterpriseAccountId) {
        SharedPref.set(CURRENT_USER_SCHOOL_ENTERPRISE_ACCOUNT_ID, enterpriseAccountId);
    }

    /**
     * Compares the stored enterprise account code with "egmoe", ignoring case. saveCurrentUser
     * writes "" when there is no account, which gives false.
     */
    public static boolean isCurrentUserBelongsToMoeUser() {
        return "egmoe".equalsIgnoreCase(SharedPref.getString(CURRENT_USER_ENTERPRISE_ACCOUNT_CODE));
    }

    /**
     * An id above 0 counts as enterprise. The 0 that updateUserSchoolState writes when belongsTo
     * is null counts as not.
     */
    public static boolean getCurrentUserSchoolIsEnterprise() {
        return SharedPref.getLong(CURRENT_USER_SCHOOL_ENTERPRISE_ACCOUNT_ID) > 0;
    }

    public static String getCurrentUserSchoolCity() {
        return SharedPref.getString(CURRENT_USER_SCHOOL_CITY);
    }

    public static String getCurrentUserSchoolState() {
        return SharedPref.getString(CURRENT_USER_SCHOOL_STATE);
    }

    public static String getCurrentUserSchoolAvatarUrl() {
        return SharedPref.getString(CURRENT_USER_SCHOOL_AVATAR_URL);
    }

    public static String getCurrentUserVanity() {
        return SharedPref.getString(SharedPrefKey.CURRENT_USER_VANITY);
    }

    public static long getCurrentUserDistrictId() {
        return SharedPref.getLong(CURRENT_USER_DISTRICT_ID);
    }

    public static String getCurrentUserDistrictName() {
        return SharedPref.getString(CURRENT_USER_DISTRICT_NAME);
    }

    public static String getCurrentUserDistrictCity() {
        return SharedPref.getString(CURRENT_USER_DISTRICT_CITY);
    }

    public static String getCurrentUserDistrictState() {
        return SharedPref.getString(CURRENT_USER_DISTRICT_STATE);
    }

    /**
     * Private because its only caller is getUsersDistrictCommunity, which uses it for the district
     * avatar.
     */
    private static String getCurrentUserDistrictAvatarUrl() {
        return SharedPref.getString(CURRENT_USER_DISTRICT_AVATAR_URL);
    }

    public static String getCurrentUserParentCode() {
        return SharedPref.getString(CURRENT_USER_PARENT_CODE);
    }

    public static boolean isCurrentUserVerifiedInstitutionMember() {
        return SharedPref.get(CURRENT_USER_VERIFIED_INSTITUTION_MEMBER);
    }

    public static String getCurrentUserInstitutionType() {
        return SharedPref.getString(CURRENT_USER_INSTITUTION_TYPE);
    }

    public static long getCurrentUserInstitutionRefId() {
        return SharedPref.getLong(CURRENT_USER_INSTITUTION_REF_ID);
    }

    public static boolean isCurrentUserCoppaVerified() {
        return SharedPref.get(CURRENT_USER_IS_COPPA_VERIFIED);
    }

    /**
     * Admin when the stored admin-rights institution string is non-empty. Only saveCurrentUser
     * writes that key.
     */
    public static boolean isCurrentUserAdmin() {
        return getCurrentUserAdminInstitution().length() > 0;
    }

    /**
     * USER_COUNTRY is written only by saveCurrentUserProfile, so the result reflects the last
     * profile save. The comparison ignores case, so "us" also matches.
     */
    public static boolean isUSCountry() {
        return SharedPref.getString(USER_COUNTRY).equalsIgnoreCase("US");
    }

    public static String getCurrentUserAdminInstitution() {
        return SharedPref.getString(CURRENT_USER_ADMIN_RIGHTS_INSTITUTION);
    }

    public static boolean isCurrentUserAdsEligible() {
        return SharedPref.get(CURRENT_USER_IS_ADS_ELIGIBLE);
    }

    /**
     * Copies the stored set into a new list on each call. The order follows the set, not the order
     * in which the subjects were saved.
     */
    public static List<String> getCurrentUserSubjects() {
        Set<String> subjects = SharedPref.getStringSet(CURRENT_USER_SUBJECTS);
        return new ArrayList<>(subjects);
    }

    public static boolean isLiveClassEnabled() {
        return SharedPref.get(CURRENT_USER_LIVE_CLASS);
    }

    public static boolean hasZoomEnabled() {
        return SharedPref.get(CURRENT_USER_HAS_ZOOM);
    }

    public static boolean hasTeamsEnabled() {
        return SharedPref.get(CURRENT_USER_HAS_TEAMS);
    }

    public static boolean licensedZoomEnabled() {
        return SharedPref.get(CURRENT_USER_LICENSED_ZOOM);
    }

    /**
     * Needs both the stored announcement flag from saveCurrentUser and
     * EnterpriseHelperKt.isEnterpriseUser(). The result is passed into both Community objects
     * built below.
     */
    public static boolean isAnnouncementEnabled() {
        return SharedPref.get(CURRENT_USER_ANNOUNCEMENT) && EnterpriseHelperKt.isEnterpriseUser();
    }

    public static long getEnterpriseAccountId() {
        return SharedPref.getLong(CURRENT_USER_ENTERPRISE_ACCOUNT_ID);
    }

    public static String getEnterpriseAccountName() {
        return SharedPref.getString(CURRENT_USER_ENTERPRISE_ACCOUNT_NAME);
    }

    /**
     * Returns null, not an empty list, when nothing is stored, including after saveCurrentUser
     * found no enterprise account. Otherwise it parses the saved JSON, and the TypeReference keeps
     * the element type.
     */
    public static List<EnterpriseAccountPermission> getEnterpriseAccountPermissions() {
        String permissions = SharedPref.getString(CURRENT_USER_ENTERPRISE_ACCOUNT_PERMISSIONS);
        if (Check.isNullOrEmpty(permissions))
            return null;
        return JsonUtil.fromJson(permissions, new TypeReference<List<EnterpriseAccountPermission>>(){});
    }

    public static String getCurrentUserBirthday() {
        // Only reading converts separators: a value stored as yyyy/MM/dd comes back as yyyy-MM-dd,
        // and one already using dashes is unchanged.
        return SharedPref.getString(CURRENT_USER_DATE_OF_BIRTH).replace("/", "-");
    }

    public static void setCurrentUserLocation(String location) {
        SharedPref.set(CURRENT_USER_LOCATION, location);
    }

    public static String getCurrentUserLocation() {
        return SharedPref.getString(CURRENT_USER_LOCATION);
    }

    public static String getCurrentUserTimeZone() {
        return SharedPref.getString(CURRENT_USER_TIME_ZONE);
    }

    public static String getCurrentUserTimeZoneId() {
        return SharedPref.getString(CURRENT_USER_TIME_ZONE_ID);
    }

    public static void setCurrentUserDisplayOnboarding(boolean isDisplay) {
        SharedPref.set(CURRENT_USER_DISPLAY_ONBOARDING, isDisplay);
    }

    public static boolean isCurrentUserDisplayOnboarding() {
        return SharedPref.get(CURRENT_USER_DISPLAY_ONBOARDING);
    }

    /**
     * Persisted in the preference store, so the flag outlives the process until deleteSession or a
     * later call changes it.
     */
    public static void setFcmRegistered(boolean registered) {
        SharedPref.set(FLAG_FCM_REGISTERED, registered);
    }

    public static boolean isFcmRegistered() {
        return SharedPref.get(FLAG_FCM_REGISTERED);
    }

    public static String getOffice365AccessToken() {
        return SharedPref.getString(OFFICE365_ACCESS_TOKEN);
    }

    public static void setOffice365AccessToken(String accessToken) {
        SharedPref.set(OFFICE365_ACCESS_TOKEN, accessToken);
    }

    /**
     * Builds a lightweight User from stored fields only. The large avatar URL fills both avatar
     * arguments.
     */
    public static User getCompactUser() {
        return new User(getCurrentUserId(), getCurrentUserFirstName(), getCurrentUserLastName(),
                getCurrentUserAvatarLargeImageUrl(), getCurrentUserAvatarLargeImageUrl());
    }

    /**
     * Rebuilds the user's school as a Community from stored keys, with the id in the string key:
     * school id 42 gives "school/42". Only the second UserAvatars argument is set, from the stored
     * school avatar URL.
     */
    public static Community getUsersSchoolCommunity() {
        return new Community(5, "school/" + getCurrentUserSchoolId(),
                getCurrentUserSchoolId(), getCurrentUserSchoolName(),
                new UserAvatars(null, getCurrentUserSchoolAvatarUrl()),
                getCurrentUserSchoolCity(), getCurrentUserSchoolState(), isAnnouncementEnabled());
    }

    /**
     * Works like getUsersSchoolCommunity for the district: district id 7 gives "district/7". City,
     * state and avatar come from keys that saveCurrentUserProfile writes or removes.
     */
    public static Community getUsersDistrictCommunity() {
        return new Community(2, "district/" + getCurrentUserDistrictId(),
                getCurrentUserDistrictId(), getCurrentUserDistrictName(),
                new UserAvatars(null, getCurrentUserDistrictAvatarUrl()),
                getCurrentUserDistrictCity(), getCurrentUserDistrictState(), isAnnouncementEnabled());
    }

    /**
     * Each ad placement has its own key with a getter and a setter, and the value is stored as
     * given without checks.
     */
    public static String getClassListAdUnitId() {
        return SharedPref.getString(AD_UNIT_ID_CLASS_LIST);
    }

    public static void setClassListAdUnitId(String adUnitId) {
        SharedPref.set(AD_UNIT_ID_CLASS_LIST, adUnitId);
    }

    public static String getMessagesAdUnitId() {
        return SharedPref.getString(AD_UNIT_ID_MESSAGES);
    }

    public static void setMessagesAdUnitId(String adUnitId) {
        SharedPref.set(AD_UNIT_ID_MESSAGES, adUnitId);
    }

    public static String getNotificationsAdUnitId() {
        return SharedPref.getString(AD_UNIT_ID_NOTIFICATIONS);
    }

    public static void setNotificationsAdUnitId(String adUnitId) {
        SharedPref.set(AD_UNIT_ID_NOTIFICATIONS, adUnitId);
    }

    public static String getStreamAdUnitId() {
        return SharedPref.getString(AD_UNIT_ID_STREAM);
    }

    public static void setStreamAdUnitId(String adUnitId) {
        SharedPref.set(AD_UNIT_ID_STREAM, adUnitId);
    }

    public static String getStreamHeaderAdUnitId() {
        return SharedPref.getString(AD_UNIT_ID_STREAM_HEADER);
    }

    public static void setStreamHeaderAdUnitId(String adUnitId) {
        SharedPref.set(AD_UNIT_ID_STREAM_HEADER, adUnitId);
    }

    public static String getDueAdUnitId() {
        return SharedPref.getString(AD_UNIT_ID_DUE);
    }

    public static void setDueAdUnitId(String adUnitId) {
        SharedPref.set(AD_UNIT_ID_DUE, adUnitId);
    }

    public static String getPostHeaderAdUnitId() {
        return SharedPref.getString(AD_UNIT_ID_POST_HEADER);
    }

    public static void setPostHeaderAdUnitId(String adUnitId) {
        SharedPref.set(AD_UNIT_ID_POST_HEADER, adUnitId);
    }

    public static String getMoreHeaderAdUnitId() {
        return SharedPref.getString(AD_UNIT_ID_MORE_HEADER);
    }

    public static void setMoreHeaderAdUnitId(String adUnitId) {
        SharedPref.set(AD_UNIT_ID_MORE_HEADER, adUnitId);
    }

    public static String getBadgesTopAdUnitId() {
        return SharedPref.getString(AD_UNIT_ID_BADGES_TOP);
    }

    public static void setBadgesTopAdUnitId(String adUnitId) {
        SharedPref.set(AD_UNIT_ID_BADGES_TOP, adUnitId);
    }

    public static String getMembersTopAdUnitId() {
        return SharedPref.getString(AD_UNIT_ID_MEMBERS_TOP);
    }

    public static void setMembersTopAdUnitId(String adUnitId) {
        SharedPref.set(AD_UNIT_ID_MEMBERS_TOP, adUnitId);
    }

    public static String getProfileTopAdUnitId() {
        return SharedPref.getString(AD_UNIT_ID_PROFILE_TOP);
    }

    public static void setProfileTopAdUnitId(String adUnitId) {
        SharedPref.set(AD_UNIT_ID_PROFILE_TOP, adUnitId);
    }

    /**
     * Ad targeting values are plain strings passed straight through. Grades and subjects are kept
     * as comma-separated text and only split when read.
     */
    public static String getAdsAudienceType() {
        return SharedPref.getString(ADS_AUDIENCE_TYPE);
    }

    public static void setAdsAudienceType(String adsAudienceType) {
        SharedPref.set(ADS_AUDIENCE_TYPE, adsAudienceType);
    }

    public static String getAdsCountry() {
        return SharedPref.getString(ADS_COUNTRY);
    }

    public static void setAdsCountry(String adsCountry) {
        SharedPref.set(ADS_COUNTRY, adsCountry);
    }

    /**
     * Splits on commas and trims spaces next to each comma: "3 , 4,5" becomes [3, 4, 5], while
     * spaces at the very start or end stay. Null or empty stored text gives null, not an empty
     * list. The result is copied into an ArrayList because Arrays.asList returns a fixed-size
     * list.
     */
    public static ArrayList<String> getAdsGrades() {
        String adsGrades = SharedPref.getString(ADS_GRADES);
        if (Check.isNullOrEmpty(adsGrades)) {
            return null;
        } else {
            return new ArrayList<>(Arrays.asList(adsGrades.split("\\s*,\\s*")));
        }
    }

    public static void setAdsGrades(String adsGrades) {
        SharedPref.set(ADS_GRADES, adsGrades);
    }

    /**
     * Parsed like getAdsGrades, including null for missing text and untrimmed outer spaces.
     */
    public static ArrayList<String> getAdsSubjects() {
        String adsSubjects = SharedPref.getString(ADS_SUBJECTS);
        if (Check.isNullOrEmpty(adsSubjects)) {
            return null;
        } else {
            return new ArrayList<>(Arrays.asList(adsSubjects.split("\\s*,\\s*")));
        }
    }

    public static void setAdsSubjects(String adsSubjects) {
        SharedPref.set(ADS_SUBJECTS, adsSubjects);
    }

    public static String getAdsDistrict() {
        return SharedPref.getString(ADS_DISTRICT);
    }

    public static void setAdsDistrict(String adsDistrict) {
        SharedPref.set(ADS_DISTRICT, adsDistrict);
    }

    public static String getAdsTimeOfDay() {
        return SharedPref.getString(ADS_TIME_OF_DAY);
    }

    public static void setAdsTimeOfDay(String adsTimeOfDay) {
        SharedPref.set(ADS_TIME_OF_DAY, adsTimeOfDay);
    }

    public static boolean isAbove13AdsServiceEnabled() {
        return SharedPref.get(ABOVE_13_ADS_SERVICE_ENABLED);
    }

    public static void setAbove13AdsServiceEnabled(boolean enabled) {
        SharedPref.set(ABOVE_13_ADS_SERVICE_ENABLED, enabled);
    }

    /**
     * Each role check compares the stored type with a User constant, so it reflects the last user
     * save.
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
     * True for either of the two roles. Both read the same stored type, so at most one of them
     * holds.
     */
    public static boolean isStudentOrParent() {
        return isStudent() || isParent();
    }

    /**
     * True when the stored email ends with "moe.edu.eg" or the country id equals "eg" ignoring
     * case. The suffix match is case-sensitive.
     */
    public static boolean isEgyptUser() {
        String email = getCurrentUserEmail();
        String countryId = getCurrentUserCountryId();
        return email.endsWith("moe.edu.eg") || countryId.equalsIgnoreCase("eg");
    }

    /**
     * A null item writes empty strings and false. A missing validated number empties only the
     * phone fields, while the id and verified flag still come from the item. Every key is written
     * each time, so nothing from a previous number remains.
     */
    public static void setCurrentUserPrimaryMobileNumbers(UserMobileNumbersItem primaryMobileNumber) {
        String id = "";
        String phoneNumber = "";
        String nationalFormat = "";
        String carrierName = "";
        String countryCode = "";
        boolean verified = false;

        if (primaryMobileNumber != null) {
            id = primaryMobileNumber.getId();
            ValidatedMobileNumber validatedMobileNumber = primaryMobileNumber.getValidatedMobileNumber();
            if (validatedMobileNumber != null) {
                phoneNumber = validatedMobileNumber.getPhoneNumber();
                nationalFormat = validatedMobileNumber.getNationalFormat();
                carrierName = validatedMobileNumber.getCarrierName();
                countryCode = validatedMobileNumber.getCountryCode();
            }
            verified = primaryMobileNumber.getVerified();
        }

        SharedPref.set(CURRENT_USER_PRIMARY_PHONE_NUMBER_ID, id);
        SharedPref.set(CURRENT_USER_PRIMARY_PHONE_NUMBER, phoneNumber);
        SharedPref.set(CURRENT_USER_PRIMARY_PHONE_NUMBER_NATIONAL_FORMAT, nationalFormat);
        SharedPref.set(CURRENT_USER_PRIMARY_PHONE_NUMBER_CARRIER_NAME, carrierName);
        SharedPref.set(CURRENT_USER_PRIMARY_PHONE_NUMBER_COUNTRY_CODE, countryCode);
        SharedPref.set(CURRENT_USER_PRIMARY_PHONE_NUMBER_VERIFIED, verified);
    }

    public static String getCurrentUserPrimaryPhoneNumberId() {
        return SharedPref.getString(CURRENT_USER_PRIMARY_PHONE_NUMBER_ID);
    }

    public static String getCurrentUserPrimaryPhoneNumber() {
        return SharedPref.getString(CURRENT_USER_PRIMARY_PHONE_NUMBER);
    }

    public static String getCurrentUserPrimaryPhoneNumberNationalFormat() {
        return SharedPref.getString(CURRENT_USER_PRIMARY_PHONE_NUMBER_NATIONAL_FORMAT);
    }

    public static String getCurrentUserPrimaryPhoneNumberCarrierName() {
        return SharedPref.getString(CURRENT_USER_PRIMARY_PHONE_NUMBER_CARRIER_NAME);
    }

    public static String getCurrentUserPrimaryPhoneNumberCountryCode() {
        return SharedPref.getString(CURRENT_USER_PRIMARY_PHONE_NUMBER_COUNTRY_CODE);
    }

    public static boolean getCurrentUserPrimaryPhoneNumberVerified() {
        return SharedPref.get(CURRENT_USER_PRIMARY_PHONE_NUMBER_VERIFIED);
    }

    /**
     * Kept under its own key, separate from the username that saveCurrentUser writes.
     */
    public static void saveLastLoginUsername(String username) {
        SharedPref.set(LAST_LOGIN_USERNAME, username);
    }

    public static String getLastLoginUsername() {
        return SharedPref.getString(LAST_LOGIN_USERNAME);
    }
}
