/*
 * Holds lists of group levels and subject areas and answers lookups over them. It finds a
 * sub-subject's parent subject, turns a level key into its name, and supplies default keys. The
 * lists and their elements may all be null. Parceling writes each list as a presence flag, a size,
 * then a flag and data per element, and CREATOR reads the same layout back, levels first.
 */
package com.edmodo.app.model.datastructure.oneapi

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.GroupLevel
import com.edmodo.app.model.datastructure.GroupSubject

data class GroupMetadata(
        val levels: List<GroupLevel?>?,
        val subjectAreas: List<GroupSubject?>?
) : Parcelable {

    /**
     * Returns the first subject area holding a sub-subject whose key matches ignoring case, or
     * null if none does. A null name matches a null key or null sub-subject, since two nulls
     * compare equal.
     */
    fun getParentSubject(subSubjectName: String?): GroupSubject? {
        return subjectAreas?.find { subject ->
            subject?.subSubjects?.find { it?.key.equals(subSubjectName, ignoreCase = true) } != null
        }
    }

    /**
     * Falls back to the key itself when no level matches or the match has no name, and to "" when
     * the key is null. For example, "grade_1" with no matching level returns "grade_1".
     */
    fun getGroupLevel(groupLevel: String?): String {
        return levels?.find { it?.key.equals(groupLevel, ignoreCase = true) }?.name ?: groupLevel ?: ""
    }

    /**
     * Gives "all" when the subject list, its first entry, or that entry's sub-subjects are null or
     * empty.
     */
    fun getDefaultSubSubjectKey() = subjectAreas?.firstOrNull()?.subSubjects?.firstOrNull()?.key ?: "all"

    /**
     * Gives "pre_kindergarten" when the level list is null or empty, or its first entry is null.
     */
    fun getDefaultGroupLevelKey() = levels?.firstOrNull()?.key ?: "pre_kindergarten"

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Example: levels [A, null] write 1, 2, 1, A's data, 0. A null list writes only 0.
        when (levels) {
            null -> dest.writeInt(0)

            else -> {
                dest.writeInt(1)
                dest.writeInt(levels.size)
                levels.forEach {
                    when (it) {
                        null -> dest.writeInt(0)

                        else -> {
                            dest.writeInt(1)
                            it.writeToParcel(dest, 0)
                        }
                    }
                }
            }
        }

        when (subjectAreas) {
            null -> dest.writeInt(0)

            else -> {
                dest.writeInt(1)
                dest.writeInt(subjectAreas.size)
                subjectAreas.forEach {
                    when (it) {
                        null -> dest.writeInt(0)

                        else -> {
                            dest.writeInt(1)
                            it.writeToParcel(dest, 0)
                        }
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GroupMetadata> {
            override fun createFromParcel(source: Parcel) = run {
                // A size of 0 gives the empty range 1..0, so an empty list comes back empty rather
                // than null.
                val levels = when (source.readInt()) {
                    0 -> null

                    else -> (1..source.readInt()).map { source.readInt().takeIf { it != 0 }?.run { GroupLevel.CREATOR.createFromParcel(source) } }
                }
                // Subjects are read after levels, matching the write order.
                val subjects = when (source.readInt()) {
                    0 -> null

                    else -> (1..source.readInt()).map { source.readInt().takeIf { it != 0 }?.run { GroupSubject.CREATOR.createFromParcel(source) } }
                }
                GroupMetadata(levels, subjects)
            }

            override fun newArray(size: Int) = arrayOfNulls<GroupMetadata>(size)
        }
    }
}
