/*
 * Links a student to a family member with a relation label and exposes the student as a parent
 * stream source. Stream code can read its id, name, avatar and fixed type without knowing about
 * relationships. @JsonIgnore on those getters keeps the derived fields out of JSON. Parceling
 * writes the two strings, then each nullable User behind a 1/0 presence marker, then the
 * announcement flag, and CREATOR reads them back in that same order.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.recipients.User
import com.fasterxml.jackson.annotation.JsonIgnore

data class Relationship(
        val id: String?,
        val relation: String?,
        val student: User?,
        val familyMember: User?,
        override var streamAnnouncementEnable: Boolean = false) : Parcelable, ParentStreamSource {

    @get:JsonIgnore
    override val streamSourceId: Long
        get() {
            // Falls back to 0 when there is no student.
            return student?.id ?: 0
        }

    @get:JsonIgnore
    override val streamSourceName: String?
        get() {
            return student?.name
        }

    @get:JsonIgnore
    override val streamSourceType: String
        get() {
            return "relationship"
        }

    @get:JsonIgnore
    override val streamAvatarUrl: String?
        get() {
            return student?.largeAvatar
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(id)
            writeString(relation)

            // The presence marker tells the reader whether a User payload follows. Without it, a
            // null student would shift every later read.
            if (student != null) {
                writeInt(1)
                student.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }

            if (familyMember != null) {
                writeInt(1)
                familyMember.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }

            // The announcement flag goes last, so it survives parceling even though it is a var
            // that can change after construction.
            writeInt(if (streamAnnouncementEnable) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Relationship> = object : Parcelable.Creator<Relationship> {
            override fun createFromParcel(parcel: Parcel): Relationship {
                return parcel.run {
                    val id = readString()
                    val relation = readString()

                    // Mirrors writeToParcel: a 0 marker skips straight to the next field without
                    // reading a User.
                    val student: User? = if (readInt() != 0) {
                        User.CREATOR.createFromParcel(this)
                    } else {
                        null
                    }

                    val familyMember: User? = if (readInt() != 0) {
                        User.CREATOR.createFromParcel(this)
                    } else {
                        null
                    }

                    // Any nonzero int counts as enabled.
                    val enableStreamAnnouncement = readInt() != 0

                    Relationship(id, relation, student, familyMember, enableStreamAnnouncement)
                }
            }

            override fun newArray(size: Int): Array<Relationship?> {
                return arrayOfNulls(size)
            }
        }
    }
}
