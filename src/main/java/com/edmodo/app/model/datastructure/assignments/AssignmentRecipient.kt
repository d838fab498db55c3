/*
 * Pairs a user with an assignment and that user's submission, any of which may be null, and
 * carries the three between Android components as a Parcelable. The derived getters are hidden
 * from JSON and fall back to 0 or null when a part is missing. writeToParcel and CREATOR must stay
 * in step: each part is written as a 1/0 presence flag followed by its own parcel data, in the
 * order recipient, assignment, submission.
 */
package com.edmodo.app.model.datastructure.assignments

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.model.datastructure.recipients.User
import com.fasterxml.jackson.annotation.JsonIgnore

data class AssignmentRecipient(
    val recipient: User?,
    val assignment: Assignment?,
    val assignmentSubmission: AssignmentSubmission?
) : Parcelable {

    /**
     * Uses the recipient's id first and falls back to the submission creator's id; for example, a
     * null recipient with a creator id of 42 gives 42, and with both missing it gives 0.
     */
    @get:JsonIgnore
    val recipientOrSubmitterId: Long
        get() = recipient?.id ?: assignmentSubmission?.creator?.id ?: 0L

    @get:JsonIgnore
    val grade: Grade?
        get() = assignmentSubmission?.grade

    @get:JsonIgnore
    val assignmentId: Long
        get() = assignment?.id ?: 0L

    // Identity is based on the recipient user's id only.
    override fun hashCode(): Int {
        // Truncates the Long id to Int; with a null recipient it uses 0, so all such instances
        // hash alike.
        return recipient?.id?.toInt() ?: 0
    }

    override fun equals(other: Any?): Boolean {
        // Two recipients with null users compare equal here and share the same hash code.
        return other is AssignmentRecipient && recipient?.id == other.recipient?.id
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        recipient?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)

        assignment?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)

        assignmentSubmission?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssignmentRecipient> = object : Parcelable.Creator<AssignmentRecipient> {
            // Each flag is read before deciding whether to parse the nested object, so the read
            // order must match writeToParcel exactly or every later field is misread.
            override fun createFromParcel(source: Parcel): AssignmentRecipient = AssignmentRecipient(
                if (source.readInt() != 0) User.CREATOR.createFromParcel(source) else null,
                if (source.readInt() != 0) Assignment.CREATOR.createFromParcel(source) else null,
                if (source.readInt() != 0) AssignmentSubmission.CREATOR.createFromParcel(source) else null
            )

            override fun newArray(size: Int): Array<AssignmentRecipient?> = arrayOfNulls(size)
        }
    }
}
