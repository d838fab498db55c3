/*
 * Describes a reusable assignment template with its title, description, link, creator, creation
 * time, library item id and attachments. It is exposed by its id through LongIdentifiable and
 * passed between Android components as a Parcelable. equals and hashCode span all eight fields, so
 * two templates with the same id but different titles are unequal. Serialization writes the fields
 * in constructor order: strings directly, the date via Java serialization, and the nested User and
 * AttachmentsSet each behind a 1/0 presence flag that CREATOR reads back before deciding whether
 * to parse them.
 */
package com.edmodo.app.model.datastructure.assignments

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.AttachmentsSet
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

import java.util.Date

@JsonDeserialize
data class AssignmentTemplate(
    override val id: Long,
    val title: String?,
    val description: String?,
    val url: String?,
    val creator: User?,
    val createdAt: Date?,
    val libraryItemId: Long,
    val attachments: AttachmentsSet?
) : LongIdentifiable, Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AssignmentTemplate) return false
        return id == other.id &&
                title == other.title &&
                description == other.description &&
                url == other.url &&
                creator == other.creator &&
                createdAt == other.createdAt &&
                libraryItemId == other.libraryItemId &&
                attachments == other.attachments
    }

    /**
     * Each step multiplies the running value by 31 before adding the next field's hash, using 0
     * for nulls. It must cover the same fields as equals.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (creator?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + libraryItemId.hashCode()
        result = 31 * result + (attachments?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(url)
        // Writes 1 and then the user's own parcel data, or only 0 when there is no creator.
        creator?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
        dest.writeSerializable(createdAt)
        dest.writeLong(libraryItemId)
        attachments?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssignmentTemplate> = object : Parcelable.Creator<AssignmentTemplate> {
            // Reads in the same order writeToParcel wrote. A presence flag of 0 yields null
            // without consuming any nested data.
            override fun createFromParcel(source: Parcel): AssignmentTemplate = AssignmentTemplate(
                source.readLong(),
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() != 0) User.CREATOR.createFromParcel(source) else null,
                source.readSerializable() as Date?,
                source.readLong(),
                if (source.readInt() != 0) AttachmentsSet.CREATOR.createFromParcel(source) else null
            )

            override fun newArray(size: Int): Array<AssignmentTemplate?> = arrayOfNulls(size)
        }
    }
}
