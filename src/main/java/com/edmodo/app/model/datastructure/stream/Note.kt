/*
 * Message content for notes, alerts and announcements, and also something that can carry
 * attachments. Its display properties all derive from text: title, contentText and fileSubtitle
 * copy it, and fileTitle copies title. encode builds a small JSONObject for sending, while the
 * parcel form writes id, text, richText and then optional attachments behind a presence flag.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.ApiTypes
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.AttachmentsSet
import com.edmodo.app.model.datastructure.Encodable
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import org.json.JSONObject

@JsonDeserialize
data class Note(
    override val id: Long,
    val text: String?,
    val richText: String?,
    override val attachments: AttachmentsSet?
): MessageContent, AttachmentsContent, Attachable, LongIdentifiable, Encodable {

    @get:JsonIgnore
    override val title = text

    @get:JsonIgnore
    override val contentText = text

    /**
     * Initializers run in declaration order, so title must stay above this line; moved above
     * title, fileTitle would capture null.
     */
    @get:JsonIgnore
    override val fileTitle = title

    @get:JsonIgnore
    override val fileSubtitle = text

    @get:JsonIgnore
    override val contentType = ApiTypes.NOTE

    @get:JsonIgnore
    override val fileCategory: String? = null

    /**
     * Only id and text are sent; richText and attachments are not part of this JSON.
     */
    override fun encode(): JSONObject {
        return JSONObject()
            .put("id", id)
            .put("text", text)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(id)
        writeString(text)
        writeString(richText)
        // The flag (1 or 0) tells createFromParcel whether an AttachmentsSet follows, so a null
        // set still parcels.
        if (attachments != null) {
            writeInt(1)
            attachments.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Note> = object : Parcelable.Creator<Note> {
            // Named arguments are evaluated in source order, which reads the fields in the same
            // order writeToParcel wrote them.
            override fun createFromParcel(source: Parcel) = Note(
                id = source.readLong(),
                text = source.readString(),
                richText = source.readString(),
                attachments = if (source.readInt() != 0)
                {
                    AttachmentsSet.CREATOR.createFromParcel(source)
                } else {
                    null
                }
            )

            override fun newArray(size: Int): Array<Note?> {
                return arrayOfNulls(size)
            }

        }

    }
}
