/*
 * Models the onboarding checklist sent by the server, read in by Jackson, and turns its items map
 * into an ordered list of ChecklistItem entries shown as a stream item. Each ChecklistItem looks
 * up its completion in this object's items by title key, so the keys used in checklist must match
 * those in the map. The object is also written to and rebuilt from an Android Parcel, where the
 * map is preceded by a presence flag and its length.
 */
package com.edmodo.app.model.datastructure.onboarding

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.ApiTypes
import com.edmodo.app.model.datastructure.stream.StreamItem
import com.edmodo.app.util.ABTestUtils
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class OnboardingChecklists @JvmOverloads constructor(
        @JsonProperty("url")
        val url: String?,
        @JsonProperty("id")
        val id: Long,
        @JsonProperty("items")
        val items: Map<String, String>?,
        @JsonProperty("checklist_completed")
        val checklistCompleted: Boolean = false,
        @JsonProperty("collapsed")
        var collapsed: Boolean = false) : Parcelable, StreamItem {
    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    /**
     * Built once on first access and then cached, so the agenda A/B check runs only at that
     * moment. Ids are not positions: with agenda off the list has five entries and skips id 2.
     * Example: items {"create_class": "done", "send_post": ""} marks only create class completed,
     * because an empty value and a missing key both give false.
     */
    val checklist by lazy {
        val list = mutableListOf<ChecklistItem>()
        list.add(ChecklistItem(
                ChecklistItem.ID_CREATE_CLASS,
                R.string.create_a_classroom,
                "create_class",
                this))
        if (ABTestUtils.isAgendaEnable()) {
            list.add(ChecklistItem(
                    ChecklistItem.ID_CREATE_AGENDA,
                    R.string.set_class_agenda,
                    "create_agenda",
                    this))
        }

        list.add(ChecklistItem(
                ChecklistItem.ID_ADD_STUDENTS,
                R.string.add_students,
                "add_students",
                this))
        list.add(ChecklistItem(
                ChecklistItem.ID_SEND_POST,
                R.string.send_a_welcome_post,
                "send_post",
                this))
        list.add(ChecklistItem(
                ChecklistItem.ID_CREATE_ASSIGNMENT,
                R.string.create_an_assignment,
                "create_assignment",
                this))
        list.add(ChecklistItem(
                ChecklistItem.ID_CREATE_QUIZ,
                R.string.create_a_quiz,
                "create_quiz",
                this))

        list
    }

    override val nestedItemType: Int
        @JsonIgnore
        get() = ApiTypes.ONBOARDING_CHECKLISTS

    /**
     * Recomputed on every read and holds one true per completed entry, so its size is the
     * completed count, e.g. 2 when two entries have non-empty values.
     */
    val completd get() = checklist.map { it.completed }.filter { it }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeLong(id)
        // A leading 1 or 0 records whether the map exists, so a null map can be told apart from an
        // empty one when the object is read back.
        if (null != items) {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            for ((key, value) in items.entries) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (checklistCompleted) 1 else 0)
        parcel.writeInt(if (collapsed) 1 else 0)
    }

    class Creator : Parcelable.Creator<OnboardingChecklists> {
        override fun createFromParcel(parcel: Parcel): OnboardingChecklists {
            val url = parcel.readString()
            val id = parcel.readLong()
            val items = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                // LinkedHashMap keeps the entries in the order they were written.
                val map = LinkedHashMap<String, String>(size)
                repeat(size) { map[parcel.readString()] = parcel.readString() }
                map
            } else {
                null
            }
            val checklistCompleted = parcel.readInt() != 0
            val collapsed = parcel.readInt() != 0
            return OnboardingChecklists(url, id, items, checklistCompleted, collapsed)
        }

        override fun newArray(size: Int): Array<OnboardingChecklists?> {
            return arrayOfNulls(size)
        }
    }
}
