/*
 * Models one meeting recording as a chat attachment and video, filled by Jackson deserialization
 * and carried between components as a Parcelable. The CREATOR and writeToParcel pair move every
 * field through a Parcel in one fixed order, with dates passed as Serializable values. The getters
 * marked JsonIgnore turn stored fields into display text: updateAt becomes a modified label, and
 * the recording start and end become a duration label. encode sends only the id, thumbnail and
 * name back as JSON.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.chat.ChatMessageAttachment
import com.edmodo.app.util.DateUtil
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

@JsonDeserialize
data class ZoomRecordingFile(
    override val id: Long = 0,
    val recordingId: String? = null,
    val meetingId: String? = null,
    val meetingUuid: String? = null,
    val hostId: String? = null,
    val meetingStart: Date?,
    val recordingStart: Date?,
    val recordingEnd: Date?,
    val playUrl: String? = null,
    val downloadUrl: String? = null,
    val recordingType: String? = null,
    val createdAt: Date?,
    val updateAt: Date?,
    val description: String? = null,
    override val title: String? = null,
    val type: String? = null,
    override val thumbUrl: String? = null,
) : ChatMessageAttachment, LongIdentifiable, Encodable, Video {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ZoomRecordingFile> = object : Parcelable.Creator<ZoomRecordingFile> {
            // Reads fields in exactly the order writeToParcel writes them, so adding or reordering
            // a field in one place without the other shifts every later value. A null date written
            // as Serializable comes back null, so the Date? casts hold.
            override fun createFromParcel(parcelIn: Parcel) = ZoomRecordingFile(
                id = parcelIn.readLong(),
                recordingId = parcelIn.readString(),
                meetingId = parcelIn.readString(),
                meetingUuid = parcelIn.readString(),
                hostId = parcelIn.readString(),
                meetingStart = parcelIn.readSerializable() as Date?,
                recordingStart = parcelIn.readSerializable() as Date?,
                recordingEnd = parcelIn.readSerializable() as Date?,
                playUrl = parcelIn.readString(),
                downloadUrl = parcelIn.readString(),
                recordingType = parcelIn.readString(),
                createdAt = parcelIn.readSerializable() as Date?,
                updateAt = parcelIn.readSerializable() as Date?,
                description = parcelIn.readString(),
                title = parcelIn.readString(),
                type = parcelIn.readString(),
                thumbUrl = parcelIn.readString()
            )

            // Every slot starts null, and the framework fills the array.
            override fun newArray(size: Int): Array<ZoomRecordingFile?> {
                return arrayOfNulls(size)
            }
        }
    }

    override val contentText: String?
        @JsonIgnore
        get() = description
    override val fileTitle: String?
        @JsonIgnore
        get() = title

    override val fileSubtitle: String
        @JsonIgnore
        get() = "file"

    override val fileCategory: String
        @JsonIgnore
        get() = "file"

    @get:JsonIgnore
    override val fileTypeDisplayString: String?
        get() {
            return Edmodo.getStringById(R.string.modified_ddd, getDateString(updateAt))
        }

    /**
     * Month is not zero-padded but day is, so month 3, day 5 gives 3/05 followed by the four-digit
     * year. Locale.US keeps the digits and separators fixed whatever the device locale. A null
     * date yields an empty string, so the label still formats.
     */
    private fun getDateString(date: Date?): String {
        if (null != date) {
            return SimpleDateFormat("M/dd/yyyy", Locale.US).format(date)
        }
        return ""
    }

    @get:JsonIgnore
    val duration: String
        get() {
            // Only a positive id gets a duration built from recordingStart and recordingEnd. Any
            // other id, including the default 0, returns the delete_recording_successfully string
            // instead.
            if (id > 0L)
                return Edmodo.getStringById(R.string.zoom_recordings_duration, DateUtil.getDurationString(recordingStart, recordingEnd))
            return Edmodo.getStringById(R.string.delete_recording_successfully)
        }

    override val contentType: Int
        @JsonIgnore
        get() = ApiTypes.ZOOM_RECORDING

    override fun encode(): JSONObject {
        val returnValue = JSONObject()
        // An id of 0, the constructor default, is left out of the JSON rather than sent.
        if (id != 0L) {
            returnValue.put("id", id)
        }
        if (thumbUrl != null) {
            returnValue.put("thumb_url", thumbUrl)
        }
        // org.json removes the key when the value is null, so a null title leaves no name entry.
        returnValue.put("name", title)
        return returnValue
    }

    override fun describeContents(): Int {
        // Zero means the parcel holds no file descriptors.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This write order is the read order in createFromParcel, and the two must change
        // together.
        parcel.writeLong(id)
        parcel.writeString(recordingId)
        parcel.writeString(meetingId)
        parcel.writeString(meetingUuid)
        parcel.writeString(hostId)
        parcel.writeSerializable(meetingStart)
        parcel.writeSerializable(recordingStart)
        parcel.writeSerializable(recordingEnd)
        parcel.writeString(playUrl)
        parcel.writeString(downloadUrl)
        parcel.writeString(recordingType)
        parcel.writeSerializable(createdAt)
        parcel.writeSerializable(updateAt)
        parcel.writeString(description)
        parcel.writeString(title)
        parcel.writeString(type)
        parcel.writeString(thumbUrl)
    }

}
