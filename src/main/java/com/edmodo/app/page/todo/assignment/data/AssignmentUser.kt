/*
 * Holds a user together with their grade, submissions, engagement and notifications for one
 * assignment, and derives a display status from those fields in priority order. An instance can be
 * refreshed in place from another one and passed through a Parcel, where the write and read sides
 * must keep the same field order, presence flags and list sizes.
 */
package com.edmodo.app.page.todo.assignment.data

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission
import com.edmodo.app.model.datastructure.engagements.Engagement
import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.model.datastructure.notifications.Notification
import com.edmodo.app.model.datastructure.recipients.User

import java.util.Date

data class AssignmentUser(
        val user: User,
        var grade: Grade? = null,
        var submissions: MutableList<AssignmentSubmission> = mutableListOf(),
        var engagement: Engagement? = null,
        var notifications: MutableList<Notification> = mutableListOf(),
        var dueAt: Date? = null
) : Parcelable {

    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it, and it is not
     * parceled, so a recreated instance starts again at -1.
     */
    var commentsCount: Int = -1

    val id: Long
        get() = user.id

    val smallAvatar: String?
        get() = user.smallAvatar

    val name: String
        get() = user.name

    /**
     * Treats the first list entry as the latest and is null when there are no submissions.
     */
    val latestSubmission: AssignmentSubmission?
        get() = submissions.firstOrNull()

    /**
     * A resubmission request beats a grade, a grade beats any submission, and a submission beats a
     * view; for example, a graded user who also submitted late reports GRADED.
     */
    val status: AssignmentStatus
        get() = when {
            grade?.isRequestResubmission == true -> AssignmentStatus.RESUBMISSION
            grade?.isGraded == true -> AssignmentStatus.GRADED
            latestSubmission != null -> {
                val submittedTime = latestSubmission?.submittedAt?.time ?: 0
                val time = dueAt?.time ?: 0
                // Equal times count as on time: submitted at 1000 ms against a due time of 1000 ms
                // gives SUBMITTED.
                if (submittedTime > time) {
                    // Submitted late
                    AssignmentStatus.SUBMITTED_LATE
                } else {
                    AssignmentStatus.SUBMITTED
                }
            }
            engagement != null -> AssignmentStatus.VIEWED
            else -> AssignmentStatus.NOT_VIEW
        }

    /**
     * Unread whenever any notification is attached.
     */
    val isUnread: Boolean
        get() = notifications.isNotEmpty()

    /**
     * The lists are taken by reference, so both instances then share them, while user and
     * commentsCount stay unchanged.
     */
    fun updateWith(user: AssignmentUser) {
        grade = user.grade
        submissions = user.submissions
        engagement = user.engagement
        notifications = user.notifications
        dueAt = user.dueAt
    }

    /**
     * Each nullable object is preceded by a 1 or 0 flag and each list by its size, and
     * createFromParcel reads them back in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        user.writeToParcel(parcel, 0)
        grade?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeInt(submissions.size)
        submissions.forEach {
            it.writeToParcel(parcel, 0)
        }
        engagement?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeInt(notifications.size)
        notifications.forEach {
            it.writeToParcel(parcel, 0)
        }
        // Written through Java serialization, which handles a null date as well.
        parcel.writeSerializable(dueAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AssignmentUser> {
        override fun createFromParcel(parcel: Parcel): AssignmentUser {
            val user = User.CREATOR.createFromParcel(parcel)!!
            val grade = if (parcel.readInt() != 0) Grade.CREATOR.createFromParcel(parcel) else null
            val submissionsCount = parcel.readInt()
            val submissions =
                    List(submissionsCount) {
                        (AssignmentSubmission.CREATOR.createFromParcel(parcel))
                    }.toMutableList()
            val engagement =
                    if (parcel.readInt() != 0) Engagement.CREATOR.createFromParcel(parcel) else null
            val notificationsCount = parcel.readInt()
            val notifications =
                    List(notificationsCount) {
                        Notification.CREATOR.createFromParcel(parcel)
                    }.toMutableList()
            val dueAt = parcel.readSerializable() as Date?
            return AssignmentUser(user, grade, submissions, engagement, notifications, dueAt)
        }

        override fun newArray(size: Int): Array<AssignmentUser?> {
            return arrayOfNulls(size)
        }
    }
}
