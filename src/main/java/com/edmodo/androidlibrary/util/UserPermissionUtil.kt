/*
 * Answers feature-availability checks from the signed-in user's type and flags held by Session,
 * plus device country and language from DeviceUtil. Each check reads current values at call time
 * and caches nothing, so results follow a user switch immediately.
 */
package com.edmodo.androidlibrary.util

import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.DeviceUtil

import com.edmodo.androidlibrary.Session
import com.edmodo.androidlibrary.datastructure.recipients.User

import kotlin.jvm.JvmStatic

object UserPermissionUtil {
    @JvmStatic
    fun hasDiscover(): Boolean {
        // Teachers and students only; any other user type gets false.
        val currentUserType = Session.getCurrentUserType()
        return currentUserType == User.TYPE_TEACHER || currentUserType == User.TYPE_STUDENT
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
        // The A/B test check runs only for teachers, because && short-circuits.
        return Session.getCurrentUserType() == User.TYPE_TEACHER &&
                ABTestUtils.isEdmodoRewardsProgramEnabled()
    }

    @JvmStatic
    fun hasTeacherFollow(user: User?): Boolean {
        // A null user yields false without looking at dates.
        return user != null && hasTeacherFollow(user.isEmailVerified, user.createdAt)
    }

    @JvmStatic
    fun hasTeacherFollow(): Boolean {
        return hasTeacherFollow(Session.isCurrentUserEmailVerified(),
                Session.getCurrentUserCreatedAt())
    }

    /**
     * True when the email is verified, or when the account was created strictly before a fixed
     * epoch-millisecond cutoff. If DateUtil returns null for createdAt, including when createdAt
     * is null, only email verification can grant the feature.
     */
    private fun hasTeacherFollow(isEmailVerified: Boolean, createdAt: String?): Boolean {
        val createdAtTimeMillis: Long? = DateUtil.getDateFromUTCString(createdAt)?.time
        val synchronizePushNotificationStartDate = 1559779200000
        return isEmailVerified || (createdAtTimeMillis != null && createdAtTimeMillis < synchronizePushNotificationStartDate)
    }

    @JvmStatic
    fun hasUSLocale(): Boolean {
        val deviceLocale = DeviceUtil.getDeviceLocale()
        // Case-insensitive, so a country code of "us" also matches.
        return "US".equals(deviceLocale.country, ignoreCase = true)
    }

    @JvmStatic
    fun hasEnLanguage(): Boolean {
        return "en".equals(DeviceUtil.getDeviceLanguage(), ignoreCase = true)
    }

    @JvmStatic
    fun canPostToCommunity(): Boolean {
        // Any non-student type, including unrecognized ones, passes the first test, but verified
        // institution membership is still required.
        return Session.getCurrentUserType() != User.TYPE_STUDENT &&
                Session.isCurrentUserVerifiedInstitutionMember()
    }
}
