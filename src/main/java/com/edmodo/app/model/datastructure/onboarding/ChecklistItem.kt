/*
 * Holds one onboarding checklist entry: an id from the companion constants, a string resource id,
 * a title key and a completion flag. It is written to and rebuilt from an Android Parcel. The
 * secondary constructor works out the flag from an OnboardingChecklists map, so callers don't have
 * to.
 */
package com.edmodo.app.model.datastructure.onboarding

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.library.core.datastructure.LongIdentifiable

data class ChecklistItem(
        override val id: Long,
        val strId: Int,
        val title: String?,
        val completed: Boolean = false) : Parcelable, LongIdentifiable {
    companion object {
        const val ID_CREATE_CLASS: Long = 1
        const val ID_CREATE_AGENDA: Long = 2
        const val ID_ADD_STUDENTS: Long = 3
        const val ID_SEND_POST: Long = 4
        const val ID_CREATE_ASSIGNMENT: Long = 5
        const val ID_CREATE_QUIZ: Long = 6

        @JvmField
        val CREATOR = Creator()
    }

    // Completed when the server-sent checklist has a non-empty value for this title
    constructor(id: Long,
                strId: Int,
                title: String?,
                list: OnboardingChecklists?)
            : this(id, strId, title, list?.items?.get(title)?.isNotEmpty() ?: false)

    override fun describeContents() = 0

    /**
     * The fields are written as long, int, string, int, and Creator.createFromParcel must read
     * them in exactly this order; the Boolean travels as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(strId)
        parcel.writeString(title)
        parcel.writeInt(if (completed) 1 else 0)
    }

    class Creator : Parcelable.Creator<ChecklistItem> {
        override fun createFromParcel(parcel: Parcel): ChecklistItem = ChecklistItem(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0)

        override fun newArray(size: Int): Array<ChecklistItem?> = arrayOfNulls(size)
    }
}
