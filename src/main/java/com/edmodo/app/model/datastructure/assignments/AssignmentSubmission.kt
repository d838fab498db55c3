/*
 * Holds one submission for an assignment, with its creator, time, text, attachments and a mutable
 * grade, and carries it across Android components as a Parcelable. equals and hashCode cover all
 * seven constructor fields, so changing grade after the object is placed in a hash set or map
 * changes its hash. writeToParcel and CREATOR read and write the fields in one fixed order, and
 * each nullable nested object is preceded by a 1/0 presence flag.
 */
package com.edmodo.app.model.datastructure.assignments

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.AttachmentsSet
import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.model.datastructure.notifications.NotificationLastGroupedTarget
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.AttachmentsContent
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

import java.util.Date

@JsonDeserialize
data class AssignmentSubmission(
    val id: Long,
    val creator: User?,
    val submittedAt: Date?,
    val content: String?,
    val assignmentId: Long,
    override val attachments: AttachmentsSet?,
    var grade: Grade?
) : NotificationLastGroupedTarget, AttachmentsContent, Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AssignmentSubmission) return false
        return id == other.id &&
                creator == other.creator &&
                submittedAt == other.submittedAt &&
                content == other.content &&
                assignmentId == other.assignmentId &&
                attachments == other.attachments &&
                grade == other.grade
    }

    /**
     * Combines the fields in declaration order, multiplying the running value by 31 each time, and
     * a null field contributes 0. Keep this field list in step with equals so that equal objects
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (creator?.hashCode() ?: 0)
        result = 31 * result + (submittedAt?.hashCode() ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + assignmentId.hashCode()
        result = 31 * result + (attachments?.hashCode() ?: 0)
        result = 31 * result + (grade?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        creator?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
        // The Date goes through Java serialization, which handles null, so no presence flag is
        // written for it. The content string likewise uses writeString, which accepts null.
        dest.writeSerializable(submittedAt)
        dest.writeString(content)
        dest.writeLong(assignmentId)
        attachments?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
        grade?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssignmentSubmission> = object : Parcelable.Creator<AssignmentSubmission> {
            // The argument order mirrors writeToParcel field for field, so reordering either side
            // shifts every later read.
            override fun createFromParcel(source: Parcel): AssignmentSubmission = AssignmentSubmission(
                source.readLong(),
                if (source.readInt() != 0) User.CREATOR.createFromParcel(source) else null,
                source.readSerializable() as Date?,
                source.readString(),
                source.readLong(),
                if (source.readInt() != 0) AttachmentsSet.CREATOR.createFromParcel(source) else null,
                if (source.readInt() != 0) Grade.CREATOR.createFromParcel(source) else null
            )

            override fun newArray(size: Int): Array<AssignmentSubmission?> = arrayOfNulls(size)
        }
    }
}
