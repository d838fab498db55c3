/*
 * Models an assignment that Jackson builds from API JSON and that also serves as a notification
 * target, task item, timeline content and attachable file. Those roles are answered by getters
 * over its own fields and its attached submission. Attachments default to the ones inside the
 * wrapped content when none are given. Parcel support writes every field in a fixed order, with a
 * 1/0 presence flag before each nullable object. The nested Creator reads them back in that same
 * order, so the two lists must always change together.
 */
package com.edmodo.app.model.datastructure.assignments

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.ApiTypes
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.AttachmentsSet
import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.model.datastructure.notifications.NotificationTarget
import com.edmodo.app.model.datastructure.planner.GenericClass
import com.edmodo.app.model.datastructure.recipients.RecipientList
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.RecipientIds
import com.edmodo.app.model.datastructure.stream.TaskItem
import com.edmodo.app.model.datastructure.stream.TimelineContent
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date

/**
 * Grade and submission are marked as ignored for JSON, so they are filled only through the
 * constructor, a parcel round-trip or later assignment to their vars.
 */
@JsonDeserialize
data class Assignment(
        override val id: Long,
        override var title: String?,
        var description: String?,
        override val dueAt: Date?,
        val turnedInCount: Int,
        @JsonProperty("lock_after_due")
        var isLockAfterDue: Boolean,
        @JsonProperty("viewable_in_gradebook")
        var isViewableInGradebook: Boolean,
        var gradePercentage: String?,
        var timelineItemId: String?,
        override val creator: User?,
        override val recipients: RecipientList?,
        private val content: AttachmentsSet.Wrapper?,
        override var attachments: AttachmentsSet? = content?.attachments,
        override val createdAt: Date?,
        override val completedAt: Date?,
        override val usersGroups: List<Long>? = null,
        override val recipientIds: RecipientIds? = null,
        @JsonIgnore var grade: Grade?,
        @JsonIgnore var submission: AssignmentSubmission?) :
        NotificationTarget,
        TaskItem,
        TimelineContent,
        Attachable,
        LongIdentifiable {

    /**
     * A null due date is treated as time 0, so an assignment without a due date always reports
     * past due: 0L is below any current clock value.
     */
    val isPastDueDate: Boolean get() = System.currentTimeMillis() > (dueAt?.time ?: 0L)

    // region TaskItem


    @get:JsonIgnore
    override val submittedAt: Date? get() = submission?.submittedAt

    // endregion TaskItem

    // region TimelineContent

    @get:JsonIgnore
    override val contentType: Int
        get() = ApiTypes.ASSIGNMENT
    @get:JsonIgnore
    override val contentText: String?
        get() = description

    // endregion TimelineContent

    // region Attachable

    @get:JsonIgnore
    override val fileTitle: String?
        get() {
            return title
        }

    @get:JsonIgnore
    override val fileSubtitle: String?
        get() {
            return description
        }

    @get:JsonIgnore
    override val fileCategory: String?
        get() {
            return null
        }

    // Prefers a recipient group the user belongs to, otherwise the first recipient group
    @get:JsonIgnore
    override val genericClass: GenericClass?
        get() {
            // If usersGroups is null, contains yields null and the comparison with true fails, so
            // the fallback is used. With groups A(id 1) and B(id 2) and usersGroups [2], B is
            // returned; with usersGroups null, A is returned. The fallback reads the unfiltered
            // list, so its first element may itself be null.
            return recipients?.groups?.filterNotNull()?.firstOrNull { usersGroups?.contains(it.id) == true }
                    ?: recipients?.groups?.firstOrNull()
        }

    // endregion Attachable

    val submissionUserId: Long
        get() = submission?.creator?.id ?: 0L

    // region Parcelable

    override fun describeContents(): Int = 0

    /**
     * Each write here pairs positionally with an argument in Creator.createFromParcel; adding,
     * removing or reordering a field on only one side misaligns every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeSerializable(dueAt)
        parcel.writeInt(turnedInCount)
        // Booleans go out as ints 1 or 0 and are read back as "not zero".
        parcel.writeInt(if (isLockAfterDue) 1 else 0)
        parcel.writeInt(if (isViewableInGradebook) 1 else 0)
        parcel.writeString(gradePercentage)
        parcel.writeString(timelineItemId)
        // Nullable objects are written as a 1 flag followed by their own parcel data, or a lone 0
        // when absent.
        creator?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run { parcel.writeInt(0) }
        recipients?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run { parcel.writeInt(0) }
        // Both the wrapper and the attachments are written, so an attachments value that was
        // reassigned after construction survives instead of being re-derived from content.
        content?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run { parcel.writeInt(0) }
        attachments?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run { parcel.writeInt(0) }
        parcel.writeSerializable(createdAt)
        parcel.writeSerializable(completedAt)
        // The list is written as a presence flag, then its size, then a flag and a long for each
        // element; the reader relies on the size to know how many pairs follow.
        usersGroups?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach {
                it?.let {
                    parcel.writeInt(1)
                    parcel.writeLong(it)
                } ?: run { parcel.writeInt(0) }
            }
        } ?: run { parcel.writeInt(0) }
        recipientIds?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run { parcel.writeInt(0) }
        // Grade and submission are kept across parcelling even though JSON binding skips them.
        grade?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run { parcel.writeInt(0) }
        submission?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run { parcel.writeInt(0) }
    }

    class Creator : Parcelable.Creator<Assignment> {
        /**
         * Arguments are positional and follow the exact write order in writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): Assignment = Assignment(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Date?,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.takeIf { it.readInt() != 0 }?.let { User.CREATOR.createFromParcel(it) },
                parcel.takeIf { it.readInt() != 0 }?.let { RecipientList.CREATOR.createFromParcel(it) },
                parcel.takeIf { it.readInt() != 0 }?.let { AttachmentsSet.Wrapper.CREATOR.createFromParcel(it) },
                parcel.takeIf { it.readInt() != 0 }?.let { AttachmentsSet.CREATOR.createFromParcel(it) },
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                parcel.takeIf { it.readInt() != 0 }?.let {
                    val size = it.readInt()
                    // Reads size pairs, each a flag and, only when the flag is nonzero, a long. A
                    // size of 2 with flags 1 and 0 gives the stored value followed by null.
                    List<Long?>(size) { if (parcel.readInt() != 0) parcel.readLong() else null } as List<Long>
                },
                parcel.takeIf { it.readInt() != 0 }?.let { RecipientIds.CREATOR.createFromParcel(it) },
                parcel.takeIf { it.readInt() != 0 }?.let { Grade.CREATOR.createFromParcel(it) },
                parcel.takeIf { it.readInt() != 0 }?.let { AssignmentSubmission.CREATOR.createFromParcel(it) })

        override fun newArray(size: Int): Array<Assignment?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField val CREATOR: Parcelable.Creator<Assignment> = Creator()
    }

    // endregion Parcelable
}
