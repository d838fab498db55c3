/*
 * Carries a lecture record and its optional nested meeting settings through an Android Parcel.
 * Each class writes its fields in writeToParcel and reads them back in its CREATOR's
 * createFromParcel. The two sides must visit the same fields in the same order with the same
 * Parcel calls, since a Parcel stores values by position, not by name. Lecture writes
 * MeetingSettings inline in its own parcel after a one-int presence flag, so the nested reader
 * picks up exactly where Lecture's reader stops.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class Lecture(
    val url: String?,
    val id: String?,
    val creatorId: String?,
    val messageId: String?,
    val eventId: String?,
    val startTime: Date?,
    val duration: Long,
    val resourceType: String?,
    val resourceId: String?,
    val title: String?,
    val description: String?,
    val createdAt: Date?,
    val status: String?,
    val updatedAt: String?,
    val type: String?,
    val meetingSettings: MeetingSettings?
): Parcelable {

    override fun describeContents() = 0

    /**
     * The write order here is the only schema: adding, removing or reordering a field needs the
     * same change in createFromParcel, or every later read picks up the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(id)
        parcel.writeString(creatorId)
        parcel.writeString(messageId)
        parcel.writeString(eventId)
        // Dates go through writeSerializable, which handles null; the reader casts the result back
        // with as Date?.
        parcel.writeSerializable(startTime)
        parcel.writeLong(duration)
        parcel.writeString(resourceType)
        parcel.writeString(resourceId)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeSerializable(createdAt)
        parcel.writeString(status)
        parcel.writeString(updatedAt)
        parcel.writeString(type)
        // A 1 or 0 flag precedes the nested object. For example, when meetingSettings is null only
        // a 0 is written, and the reader then builds nothing more.
        parcel.writeInt(if (meetingSettings != null) 1 else 0)
        meetingSettings?.writeToParcel(parcel, 0)
    }

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<Lecture> {

            // Arguments are evaluated left to right, so their order follows the constructor's
            // parameter order and must also match writeToParcel.
            override fun createFromParcel(source: Parcel) = Lecture(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readSerializable() as Date?,
                source.readLong(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readSerializable() as Date?,
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() != 0) MeetingSettings.CREATOR.createFromParcel(source) else null
            )

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int) = arrayOfNulls<Lecture?>(size)
        }

        const val RESOURCE_TYPE_ZOOM = "zoom"
        const val RESOURCE_TYPE_TEAMS = "teams"

    }

    /**
     * Holds Zoom- and Teams-related meeting options. It is parcelled on its own but also written
     * inline by Lecture, so its layout must stay stable for both.
     */
    data class MeetingSettings(
        val id: String?,
        val zoomId: String?,
        val creatorId: String?,
        val createdAt: Date?,
        val updatedAt: Date?,
        val signature: String?,
        val zakToken: String?,
        val zoomToken: String?,
        val requirePassword: Boolean,
        val hostVideoOff: Boolean,
        val participantVideoOff: Boolean,
        val muteParticipants: Boolean,
        val waitingRoom: Boolean,
        val joinBeforeHost: Boolean,
        val recordMeeting: Boolean,
        val zoomUserId: String?,
        val password: String?,
        val teamsId: String?,
        val joinWebUrl: String?
    ): Parcelable {
        override fun describeContents() = 0

        /**
         * Lecture passes 0 as flags here, and the flags value is not used in this method.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(zoomId)
            parcel.writeString(creatorId)
            parcel.writeSerializable(createdAt)
            parcel.writeSerializable(updatedAt)
            parcel.writeString(signature)
            parcel.writeString(zakToken)
            parcel.writeString(zoomToken)
            // Booleans are stored as ints, 1 for true and 0 for false. The reader treats any
            // nonzero value as true.
            parcel.writeInt(if (requirePassword) 1 else 0)
            parcel.writeInt(if (hostVideoOff) 1 else 0)
            parcel.writeInt(if (participantVideoOff) 1 else 0)
            parcel.writeInt(if (muteParticipants) 1 else 0)
            parcel.writeInt(if (waitingRoom) 1 else 0)
            parcel.writeInt(if (joinBeforeHost) 1 else 0)
            parcel.writeInt(if (recordMeeting) 1 else 0)
            parcel.writeString(zoomUserId)
            parcel.writeString(password)
            parcel.writeString(teamsId)
            parcel.writeString(joinWebUrl)
        }

        companion object {

            @JvmField val CREATOR = object : Parcelable.Creator<MeetingSettings> {

                // Reads the same nineteen values in the order writeToParcel wrote them. When
                // called from Lecture's reader, it consumes only its own fields and leaves the
                // parcel positioned after them.
                override fun createFromParcel(source: Parcel) = MeetingSettings(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readSerializable() as Date?,
                    source.readSerializable() as Date?,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()
                )

                override fun newArray(size: Int) = arrayOfNulls<MeetingSettings?>(size)
            }

        }

    }

}
