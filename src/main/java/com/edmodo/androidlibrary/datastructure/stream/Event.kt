/*
 * Models a calendar event that appears in the timeline and serves as a notification target. It can
 * be built from JSON by Jackson, from a post's metadata, or as a copy of another event, and it
 * moves between Android components as a Parcelable. When attachments are not given, they default
 * to those inside the content wrapper. presentAt lives outside the primary constructor, so the
 * data class's equals, hashCode and copy() ignore it, and the parcel drops it too. writeToParcel
 * and CREATOR share one fixed field order and must change together.
 */
package com.edmodo.androidlibrary.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.datastructure.AttachmentsSet
import com.edmodo.androidlibrary.datastructure.notifications.NotificationTarget
import com.edmodo.app.model.datastructure.planner.GenericClass
import com.edmodo.app.model.datastructure.recipients.RecipientList
import com.edmodo.androidlibrary.datastructure.recipients.User
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date

@JsonDeserialize
data class Event (
    val id: Long,
    val description: String?,
    val startsAt: Date?,
    val endsAt: Date?,
    @JsonProperty("dismissed") val isDismissed: Boolean,
    override val creator: User?,
    override val recipients: RecipientList?,
    private val content: AttachmentsSet.Wrapper?,
    override val attachments: AttachmentsSet? = content?.attachments,
    override val createdAt: Date?,
    override val completedAt: Date?

) : NotificationTarget, TimelineContent {

    /**
     * The form the older parsers and the Realm store build: the event's own fields and the post's
     * metadata (creator, recipients, attachments, creation date); not dismissed, not completed.
     */
    constructor(id: Long, description: String?, startsAt: Date?, endsAt: Date?, metaData: MessageMetaData?) : this(
        id, description, startsAt, endsAt, false, metaData?.creator?.let { User(it) }, metaData?.recipients,
        null, metaData?.attachments, metaData?.createdAt, null)

    /**
     * A copy of [event] (the timeline shows one copy per day of a multi-day event, each with its
     * own [presentAt]).
     */
    constructor(event: Event) : this(event.id, event.description, event.startsAt, event.endsAt,
        event.isDismissed, event.creator, event.recipients, event.content, event.attachments,
        event.createdAt, event.completedAt) {
        // presentAt is not a constructor parameter, so it has to be copied here; without this line
        // the copy would carry no display day.
        presentAt = event.presentAt
    }

    /** The day this copy of the event is shown on in the timeline; not part of the JSON or the parcel. */
    @JsonIgnore
    @get:JsonIgnore
    var presentAt: Date? = null


    @get:JsonIgnore override val contentText: String? get() = description
    /**
     * The first group among the recipients stands for the event's class; it is null when there are
     * no recipients or no groups.
     */
    @get:JsonIgnore override val genericClass: GenericClass? get() = recipients?.groups?.firstOrNull()
    @get:JsonIgnore override val contentType: Int get() = 2

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order: id, description, both dates as Serializable, dismissed as 1/0, then creator,
     * recipients, content and attachments each behind a 1/0 presence flag, then createdAt and
     * completedAt.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(description)
        dest.writeSerializable(startsAt)
        dest.writeSerializable(endsAt)
        dest.writeInt((if (isDismissed) 1 else 0))
        if (creator != null) {
            dest.writeInt(1)
            creator.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (recipients != null) {
            dest.writeInt(1)
            recipients.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (content != null) {
            dest.writeInt(1)
            content.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        // Attachments are written even when they came from content, so the reader receives them
        // directly rather than through the constructor default.
        if (attachments != null) {
            dest.writeInt(1)
            attachments.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeSerializable(createdAt)
        dest.writeSerializable(completedAt)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<Event> = object : Parcelable.Creator<Event> {
            // Each nullable object is read only when its flag is nonzero, matching the writer. A
            // null creator reads back as the lone 0, and recipients' flag comes next. presentAt is
            // never read and stays null.
            override fun createFromParcel(`in`: Parcel): Event = Event(
                `in`.readLong(),
                `in`.readString(),
                `in`.readSerializable() as Date?,
                `in`.readSerializable() as Date?,
                `in`.readInt() != 0,
                if (`in`.readInt() != 0 ) User.CREATOR.createFromParcel(`in`) else null,
                if (`in`.readInt() != 0 ) RecipientList.CREATOR.createFromParcel(`in`) else null,
                if (`in`.readInt() != 0 ) AttachmentsSet.Wrapper.CREATOR.createFromParcel(`in`) else null,
                if (`in`.readInt() != 0 ) AttachmentsSet.CREATOR.createFromParcel(`in`) else null,
                `in`.readSerializable() as Date?,
                `in`.readSerializable() as Date?
            )

            override fun newArray(size: Int): Array<Event?> = arrayOfNulls(size)
        }

    }
}
