/*
 * Holds a timeline message's id, text and optional snapshot data. Jackson reads it from JSON, and
 * it passes between Android components as a Parcelable. The text is exposed only as contentText,
 * and contentType is fixed at 5. writeToParcel and CREATOR must keep one field order: id, text, a
 * presence flag, then the SnapshotAppMessage's own parcel data.
 */
package com.edmodo.androidlibrary.datastructure.stream

import com.edmodo.app.model.datastructure.stream.MessageContent

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class AppMessage(

    val id: Long,
    private val text: String?,
    val data: SnapshotAppMessage?

) : MessageContent {

    @get:JsonIgnore override val contentText: String? get() = text
    @get:JsonIgnore override val contentType: Int get() = 5


    /**
     * Parcels only its id as one int, and AppMessage's own parcel never writes an Application.
     */
    data class Application(val id: Int) : Parcelable {

        companion object {

            const val SNAPSHOT_APPLICATION_ID = 1118

            @JvmField val CREATOR: Parcelable.Creator<Application> = object : Parcelable.Creator<Application> {
                override fun createFromParcel(`in`: Parcel): Application = Application(`in`.readInt())

                override fun newArray(size: Int): Array<Application?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(id)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(text)
        // The 1/0 flag tells CREATOR whether snapshot bytes follow; a null data writes only the 0.
        if (data != null) {
            dest.writeInt(1)
            data.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<AppMessage> = object : Parcelable.Creator<AppMessage> {
            // Reads in exactly the write order, and the flag is checked before the snapshot is
            // read, so a null data consumes no further bytes.
            override fun createFromParcel(`in`: Parcel): AppMessage = AppMessage(
                `in`.readLong(),
                `in`.readString(),
                if (`in`.readInt() != 0) SnapshotAppMessage.CREATOR.createFromParcel(`in`) else null)

            override fun newArray(size: Int): Array<AppMessage?> = arrayOfNulls(size)
        }
    }
}
