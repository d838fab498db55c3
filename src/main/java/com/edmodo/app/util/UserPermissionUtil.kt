/*
 * Answers feature-gating questions about the current user and device, reading user type, email
 * verification, birthday, enterprise permissions and feature flags from Session or DeviceUtil on
 * each call, with no cached state. Most checks pair the user type with one further condition, such
 * as an A/B test, email verification or an enterprise flag. The enterprise permission list is
 * filtered by role against either the user's own type or their admin institution. The
 * primary-email check is built on that filtered list.
 */
package com.edmodo.app.util

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.profile.EnterpriseAccountPermission
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.recipients.UserType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.JvmStatic

object UserPermissionUtil {

    @JvmStatic
    fun hasDiscover(): Boolean {
        val userType = Session.getCurrentUserType()
        return userType == User.TYPE_TEACHER || userType == User.TYPE_STUDENT
    }

    @JvmStatic
    fun hasHnpShare(): Boolean {
        return Session.getCurrentUserType() == User.TYPE_TEACHER
    }

    @JvmStatic
    fun hasHashtag(): Boolean {
        return Session.getCurrentUserType() == User.TYPE_TEACHER
    }

    @JvmStatic
    fun hasMyRewards(): Boolean {
        // Non-teachers get false without consulting the A/B test.
        if (Session.getCurrentUserType() == User.TYPE_TEACHER) {
            return ABTestUtils.isEdmodoRewardsProgramEnabled()
        }
        return false
    }

    @JvmStatic
    fun hasTeacherFollow(user: User?): Boolean {
        user ?: return false
        return hasTeacherFollow(user.isEmailVerified, user.createdAt)
    }

    @JvmStatic
    fun hasTeacherFollow(): Boolean {
        return hasTeacherFollow(
            Session.isCurrentUserEmailVerified(),
            Session.getCurrentUserCreatedAt()
        )
    }

    /**
     * Both public overloads funnel here; when createdAt yields no date, only a verified email
     * grants the feature.
     */
    private fun hasTeacherFollow(isEmailVerified: Boolean, createdAt: String?): Boolean {
        var createdDate = DateUtil.getDateFromUTCString(createdAt)
        var createdTime: Long? = createdDate?.time
        // accounts created before this timestamp don't need a verified email
        return isEmailVerified ||
            (createdTime != null && createdTime < 1559779200000L)
    }

    @JvmStatic
    fun hasUSLocale(): Boolean {
        var locale = DeviceUtil.getDeviceLocale()
        return locale.country.equals("US", ignoreCase = true)
    }

    @JvmStatic
    fun hasEnLanguage(): Boolean {
        return DeviceUtil.getDeviceLanguage().equals("en", ignoreCase = true)
    }

    @JvmStatic
    fun canPostToCommunity(): Boolean {
        // Any type other than student qualifies, provided the user is also a verified institution
        // member.
        return Session.getCurrentUserType() != User.TYPE_STUDENT &&
            Session.isCurrentUserVerifiedInstitutionMember()
    }

    /**
     * Maps an admin role name to the institution kind Session reports for the current admin; keys
     * match case-sensitively, unlike the lowercased own-role check below.
     */
    private val adminTypeMap =
        mapOf(
            "enterprise_admin" to "enterprise_accounts",
            "district_admin" to "districts",
            "school_admin" to "schools"
        )

    /**
     * Args:
     *     onlyAdmin(bool): if True, only admin roles matching the current user's admin
     * institution are kept; otherwise permissions for the current user's own role are kept too.
     */
    @JvmStatic
    fun getCurrentUserPermission(onlyAdmin: Boolean): List<EnterpriseAccountPermission>? {
        val userType = Session.getCurrentUserType()
        val adminInstitution = Session.getCurrentUserAdminInstitution()

        // An empty permission list becomes null, so callers get null rather than an empty list; a
        // non-empty list can still filter down to empty.
        return Session.getEnterpriseAccountPermissions()?.filterNotNull()?.takeIf { !it.isNullOrEmpty() }
            ?.filter {
                if (!onlyAdmin && it.role != null &&
                    it.role!!.lowercase(Locale.ENGLISH) == UserType.getUserTypeString(userType)
                ) {
                    return@filter true
                }
                // Example: role "district_admin" survives only when the admin institution is
                // "districts"; a role absent from the map looks up null and survives only if the
                // admin institution is also null.
                return@filter adminTypeMap[it.role] == adminInstitution
            }
    }

    /**
     * Args:
     *     onlyAdmin(bool): passed on to [getCurrentUserPermission].
     * Returns True when there is no matching permission or any of them allows the change.
     */
    @JvmStatic
    fun getCurrentUserCanChangePrimaryEmail(onlyAdmin: Boolean): Boolean {
        val permissions = getCurrentUserPermission(onlyAdmin)
        // The return inside run leaves the whole function, and it fires only when permissions
        // exist but none allows the change; null or empty permissions fall through to true.
        permissions?.takeIf { !it.isNullOrEmpty() }?.filter { it.canChangePrimaryEmail }
            ?.run {
                if (isNullOrEmpty()) {
                    return false
                }
            }
        return true
    }

    /**
     * Without an argument, the default reads the session birthday as yyyy-MM-dd on every call;
     * JvmOverloads also gives Java callers a no-argument overload.
     */
    @JvmStatic
    @JvmOverloads
    fun isCoveredByCOPPA(birthday: Date? = DateUtil.getDateFromString(
        Session.getCurrentUserBirthday(),
        SimpleDateFormat(
            "yyyy-MM-dd",
            Locale.getDefault()
        )
    ) ): Boolean {
        // Covered while birthday plus 13 years is not yet past. Example: born ten years ago, the
        // user turns 13 in three years, so this returns true; a null birthday gives false.
        birthday?.let {
            return !DateUtil.isBeforeCurrentDate(DateUtil.addYears(it, 13))
        } ?: return false
    }

    @JvmStatic
    fun hasZoom(): Boolean {
        // Either Zoom flag suffices, but only once isEnterpriseUser passes.
        return isEnterpriseUser() &&
            (Session.hasZoomEnabled() ||
                Session.licensedZoomEnabled())
    }

    @JvmStatic
    fun hasTeams(): Boolean {
        return isEnterpriseUser() && Session.hasTeamsEnabled()
    }
}
