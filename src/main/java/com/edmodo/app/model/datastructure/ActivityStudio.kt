/*
 * Holds an activity studio item that can travel as a chat attachment or message content, be read
 * by Jackson, be written to JSON through encode and be passed between Android components as a
 * Parcelable. The display getters are computed from the title and a string resource. They are
 * marked JsonIgnore so Jackson does not write them as properties. Parcel writes and CREATOR reads
 * must use the same field order.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.chat.ChatMessageAttachment
import com.edmodo.app.model.datastructure.stream.MessageContent
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import org.json.JSONObject

@JsonDeserialize
data class ActivityStudio(
    override val id: Long = 0L,
    override val title: String? = null,
    val messageId: Long = 0L,
    val activityType: String? = null,
    val isLive: Boolean = false,
    val url: String? = null,
    val asCode: String? = null,
    override val thumbUrl: String? = null
) : ChatMessageAttachment, LongIdentifiable, Encodable, MessageContent {

    @get:JsonIgnore
    override val fileTypeDisplayString: String
        get() {
            return Edmodo.getStringById(R.string.jumpstart_activity_studio)
        }

    @get:JsonIgnore
    override val fileTitle: String?
        get() {
            return title
        }

    @get:JsonIgnore
    override val fileSubtitle: String
        get() {
            return Edmodo.getStringById(R.string.jumpstart_activity_studio)
        }

    /**
     * Id is left out when it is 0 and thumb_url when it is null. Name is always put, but
     * org.json's put with a null value removes the key, so a null title leaves no name.
     */
    override fun encode(): JSONObject {
        return JSONObject().apply {
            if (id != 0L) {
                put("id", id)
            }
            if (thumbUrl != null) {
                put("thumb_url", thumbUrl)
            }
            put("name", title)
        }
    }

    @get:JsonIgnore
    override val contentText: String?
        get() {
            return title
        }

    @get:JsonIgnore
    override val fileCategory: String
        get() {
            return "file"
        }

    @get:JsonIgnore
    override val contentType: Int
        get() {
            return ApiTypes.ACTIVITY_STUDIO
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        dest.writeLong(messageId)
        dest.writeString(activityType)
        // The Boolean is stored as 1 or 0 and read back with any nonzero int meaning true.
        dest.writeInt(if (isLive) 1 else 0)
        dest.writeString(url)
        dest.writeString(asCode)
        dest.writeString(thumbUrl)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityStudio?> = object : Parcelable.Creator<ActivityStudio?> {
            override fun createFromParcel(source: Parcel): ActivityStudio {
                return ActivityStudio(
                    source.readLong(),
                    source.readString(),
                    source.readLong(),
                    source.readString(),
                    source.readInt() != 0,
                    source.readString(),
                    source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<ActivityStudio?> {
                return arrayOfNulls(size)
            }
        }
    }
}
