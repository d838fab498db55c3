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

/**
 * The current user's school state as one value, for views that show the select-school button
 * (empty or rejected), the pending note (pending) or nothing (joined).
 */
const val SCHOOL_STATE_EMPTY = 1
const val SCHOOL_STATE_PENDING = 16
const val SCHOOL_STATE_JOINED = 256
const val SCHOOL_STATE_REJECT = 4096

/**
 * A pending or rejected join request decides the state; without one, a set school id means joined
 * and none means empty.
 */
fun obtainSchoolState(): Int = when {
    isPending() -> SCHOOL_STATE_PENDING
    isReject(obtainSchoolStatus()) -> SCHOOL_STATE_REJECT
    hasJoinedSchool() -> SCHOOL_STATE_JOINED
    else -> SCHOOL_STATE_EMPTY
}

fun isSchoolEmpty(schoolState: Int = obtainSchoolState()): Boolean = SCHOOL_STATE_EMPTY == schoolState

fun isSchoolPending(schoolState: Int = obtainSchoolState()): Boolean = SCHOOL_STATE_PENDING == schoolState

fun isSchoolJoined(schoolState: Int = obtainSchoolState()): Boolean = SCHOOL_STATE_JOINED == schoolState

fun isSchoolReject(schoolState: Int = obtainSchoolState()): Boolean = SCHOOL_STATE_REJECT == schoolState

fun isSchoolRejectedOrEmpty(): Boolean = obtainSchoolState().let { isSchoolReject(it) || isSchoolEmpty(it) }

fun isSchoolPendingOrReject(): Boolean = obtainSchoolState().let { isSchoolPending(it) || isSchoolReject(it) }

/**
 * Whether the given user's school or join-request status differs from the one in the session; take
 * it before saving the user.
 */
fun hasSchoolChange(user: User?): Boolean = Session.checkHasSchoolChanged(user)
