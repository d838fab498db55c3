/*
 * Event holds one calendar event that Jackson builds from JSON and that Android passes between
 * components as a Parcelable. Getters marked JsonIgnore work out the content type, text, display
 * group, call provider flags and reminder lead time, and are not serialized. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in exactly the same order. Each nullable object
 * is preceded by an int flag, 1 or 0, that tells the reader whether to decode it.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.ApiTypes
import com.edmodo.app.model.datastructure.AttachmentsSet
import com.edmodo.app.model.datastructure.agenda.AgendaInfo
import com.edmodo.app.model.datastructure.notifications.NotificationTarget
import com.edmodo.app.model.datastructure.planner.GenericClass
import com.edmodo.app.model.datastructure.recipients.RecipientList
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.util.DateUtil
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date

/**
 * When a caller omits attachments, the default takes the attachments inside content, so either
 * input shape fills the field.
 */
@JsonDeserialize
data class Event(
        val id: Long = 0,
        val title: String? = null,
        val description: String? = null,
        val startsAt: Date? = null,
        val endsAt: Date? = null,
        @JsonProperty("dismissed") val isDismissed: Boolean = false,
        override val creator: User? = null,
        override var recipients: RecipientList? = null,
        private val content: AttachmentsSet.Wrapper? = null,
        override val attachments: AttachmentsSet? = content?.attachments,
        override val createdAt: Date? = null,
        override val completedAt: Date? = null,
        override val usersGroups: List<Long?>? = null,
        override val recipientIds: RecipientIds? = null,
        val lectureId: String? = null,
        val lecture: Lecture? = null,
        @JsonProperty("agenda") val agendaInfo: AgendaInfo? = null,
        val remindAt: Date? = null,
        val reminderSent: Boolean = false,
        val recurringEvent: RecurringEvent? = null
) : NotificationTarget, TimelineContent, Parcelable {

    override val contentType: Int
        @JsonIgnore get() = ApiTypes.EVENT

    override val contentText: String?
        @JsonIgnore get() = description

    // Prefers a recipient group the user belongs to, otherwise the first recipient group.
    override val genericClass: GenericClass?
        @JsonIgnore get() {
            // Picks the first non-null group whose id is in usersGroups. For example, groups [A(id
            // 5), B(id 9)] with usersGroups [9] gives B. If usersGroups is null, no group matches.
            val genericClass = this.recipients?.groups?.filterNotNull()?.firstOrNull { group -> usersGroups?.contains(group.id) ?: false }
            // The fallback reads the unfiltered list, so it yields null when that list is empty or
            // its first entry is null.
            return genericClass ?: this.recipients?.groups?.firstOrNull()
        }

    /**
     * Both checks are exact, case-sensitive matches, and a null lecture makes them false.
     */
    val isZoom: Boolean @JsonIgnore get() = lecture?.resourceType == "zoom"
    val isTeams: Boolean @JsonIgnore get() = lecture?.resourceType == "teams"
    /**
     * An agenda whose id is 0 or negative does not count.
     */
    val isAgenda: Boolean @JsonIgnore get() = agendaInfo != null && agendaInfo.id > 0

    /**
     * Gives the minutes from remindAt to startsAt; what null dates produce is decided by
     * DateUtil.minutesBetween.
     */
    val reminderMinutes: Int
        @JsonIgnore get() = DateUtil.minutesBetween(remindAt, startsAt)

    /**
     * Returns 0, meaning the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Any added, removed or reordered field must change here and in createFromParcel together, or
     * every later read is misaligned.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeSerializable(startsAt)
        dest.writeSerializable(endsAt)
        // Booleans are written as 1 or 0 and read back as != 0.
        dest.writeInt(if (isDismissed) 1 else 0)
        // Writes the flag 1 followed by the object, or a single 0 when it is null.
        creator?.let { dest.writeInt(1); it.writeToParcel(dest, 0) } ?: dest.writeInt(0)
        recipients?.let { dest.writeInt(1); it.writeToParcel(dest, 0) } ?: dest.writeInt(0)
        // Both content and attachments are written, and the reader passes attachments explicitly,
        // so the content default is not applied again.
        content?.let { dest.writeInt(1); it.writeToParcel(dest, 0) } ?: dest.writeInt(0)
        attachments?.let { dest.writeInt(1); it.writeToParcel(dest, 0) } ?: dest.writeInt(0)
        dest.writeSerializable(createdAt)
        dest.writeSerializable(completedAt)
        // The list is encoded as a presence flag, the size, then a flag and a long for each
        // element. For example, [3, null] becomes 1, 2, 1, 3, 0.
        usersGroups?.let {
            dest.writeInt(1)
            val size = it.size
            dest.writeInt(size)
            // When size is 0, the range 0..-1 is empty, so only the size is written.
            for (i in 0..(size - 1)) {
                val value = it[i]
                if (value == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeLong(value)
                }
            }
        } ?: dest.writeInt(0)

        recipientIds?.let { dest.writeInt(1); it.writeToParcel(dest, 0) } ?: dest.writeInt(0)
        dest.writeString(lectureId)
        lecture?.let { dest.writeInt(1); it.writeToParcel(dest, 0) } ?: dest.writeInt(0)
        agendaInfo?.let { dest.writeInt(1); it.writeToParcel(dest, 0) } ?: dest.writeInt(0)
        dest.writeSerializable(remindAt)
        dest.writeInt(if (reminderSent) 1 else 0)
        recurringEvent?.let { dest.writeInt(1); it.writeToParcel(dest, 0) } ?: dest.writeInt(0)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Event> {
            // Named arguments are evaluated in the order written, so this sequence is the read
            // order and must mirror writeToParcel.
            override fun createFromParcel(source: Parcel) = Event(
                    id = source.readLong(),
                    title = source.readString(),
                    description = source.readString(),
                    startsAt = source.readSerializable() as Date?,
                    endsAt = source.readSerializable() as Date?,
                    isDismissed = source.readInt() != 0,
                    creator = if (source.readInt() != 0) User.CREATOR.createFromParcel(source) else null,
                    recipients = if (source.readInt() != 0) RecipientList.CREATOR.createFromParcel(source) else null,
                    content = if (source.readInt() != 0) AttachmentsSet.Wrapper.CREATOR.createFromParcel(source) else null,
                    attachments = if (source.readInt() != 0) AttachmentsSet.CREATOR.createFromParcel(source) else null,
                    createdAt = source.readSerializable() as Date?,
                    completedAt = source.readSerializable() as Date?,
                    usersGroups = if (source.readInt() != 0) {
                        val size = source.readInt()
                        // The list is pre-sized to the stored count, and each element restores a
                        // null wherever its flag was 0.
                        ArrayList<Long?>(size).apply {
                            for (i in 0..(size - 1))
                                add(if (source.readInt() != 0) source.readLong() else null)
                        }
                    } else null,
                    recipientIds = if (source.readInt() != 0) RecipientIds.CREATOR.createFromParcel(source) else null,
                    lectureId = source.readString(),
                    lecture = if (source.readInt() != 0) Lecture.CREATOR.createFromParcel(source) else null,
                    agendaInfo = if (source.readInt() != 0) AgendaInfo.CREATOR.createFromParcel(source) else null,
                    remindAt = source.readSerializable() as Date?,
                    reminderSent = source.readInt() != 0,
                    recurringEvent = if (source.readInt() != 0) RecurringEvent.CREATOR.createFromParcel(source) else null
            )

            // Allocates an array of nulls for platform code that unparcels arrays of events.
            override fun newArray(size: Int) = arrayOfNulls<Event>(size)
        }
    }
}
