package com.edmodo.app.model

import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.util.ABTestUtils

private const val SCHOOL_STATUS_PENDING = "pending"
private const val SCHOOL_STATUS_REJECT = "rejected"
private const val SCHOOL_STATUS_APPROVE = "verified"

fun obtainSchoolStatus(): String? {
    return Session.getCurrentUserSchoolJoinRequestStatus()
}

fun shouldShowSelectSchoolSection(): Boolean {
    // Pending and rejected requests always show the section so the user can choose again.
    val result: Boolean = when (val status = obtainSchoolStatus()) {
        SCHOOL_STATUS_PENDING,
        SCHOOL_STATUS_REJECT -> {
            true
        }

        else -> {
            // A null or empty status counts as a fresh user, but the section shows only while no
            // school id is set.
            status.isNullOrEmpty() && hasNotJoinSchool()
        }
    }
    return result
}

fun isCurrentUserProfile(profile: User?): Boolean {
    // get current user info
    return profile != null && profile.id == Session.getCurrentUserId()
}

fun isPending(originalState: String?): Boolean = SCHOOL_STATUS_PENDING == originalState

fun isPending(): Boolean = SCHOOL_STATUS_PENDING == obtainSchoolStatus()

fun isReject(originalState: String?): Boolean = SCHOOL_STATUS_REJECT == originalState

fun isApprove(originalState: String?): Boolean = SCHOOL_STATUS_APPROVE == originalState

fun isInit(originalState: String?): Boolean = originalState.isNullOrEmpty()

fun allowShowSchool(): Boolean = SCHOOL_STATUS_APPROVE == obtainSchoolStatus()

/**
 * With the test off every user may see the school, whatever the join status.
 */
fun isSchoolEnable(): Boolean = if (ABTestUtils.isSelfJoinSchoolEnable()) {
    allowShowSchool()
} else {
    // if AB test is not enable, will use default way. Which means will use old way
    true
}

fun hasJoinedSchool(): Boolean = Session.getCurrentUserSchoolId() != 0L

fun hasNotJoinSchool(): Boolean = Session.getCurrentUserSchoolId() == 0L

/**
 * Negative school ids mark home or higher-education schools; zero means no school, positive means
 * a normal school.
 */
fun isHomeOrHigherEduSchool(): Boolean = Session.getCurrentUserSchoolId() < 0L

fun hasJoinedNormalSchool(): Boolean = Session.getCurrentUserSchoolId() > 0L
