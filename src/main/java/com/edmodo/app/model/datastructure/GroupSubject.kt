/*
 * Models a subject with a key, a name and an optional list of nested SubSubject entries, and turns
 * a sub-subject key into its name. writeToParcel stores the two strings, a presence flag for the
 * list, the list size, and then, for each element, its own presence flag followed by that
 * element's fields. The Creator reads that exact sequence back, so both a null list and null
 * elements survive the round trip.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable

/**
 * Contains data about a subject or subsubject associated with a group.
 */
data class GroupSubject(

        val key: String?,

        val name: String?,

        val subSubjects: List<SubSubject?>?

) : Parcelable {

    /**
     * Returns the name of the sub-subject whose key matches (ignoring case),
     * falling back to the given key, or an empty string if that is null.
     */
    fun getSubSubjectName(subSubject: String?): String {
        var name = subSubject
        // firstOrNull takes the first match, so the earlier entry wins when keys repeat; a null
        // subSubject matches only an entry whose key is also null.
        val subject: SubSubject? = subSubjects?.firstOrNull { subSubject.equals(it?.key, ignoreCase = true) }
        // Example: for "ALG" and an entry keyed "alg" with a null name, the result stays "ALG"; a
        // null subSubject with no match gives "".
        if (subject?.name != null) {
            name = subject.name
        }
        return name ?: ""
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(name)

        if (subSubjects != null) {
            dest.writeInt(1)
            dest.writeInt(subSubjects.size)

            for (item in subSubjects) {
                if (item != null) {
                    dest.writeInt(1)
                    // The element writes its key and name inline, with no type marker, so the
                    // reader must already know to use SubSubject.CREATOR here.
                    item.writeToParcel(dest, 0)
                } else {
                    dest.writeInt(0)
                }
            }
        } else {
            dest.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<GroupSubject> {
        override fun createFromParcel(source: Parcel): GroupSubject {
            val key: String? = source.readString()
            val name: String? = source.readString()
            var subjects: MutableList<SubSubject?>? = null

            if (source.readInt() != 0) {
                val length: Int = source.readInt()
                // An empty list comes back as an empty list, not null, because its presence flag
                // was written as 1.
                subjects = ArrayList(length)
                for (i in 0 until length) {
                    val item = if (source.readInt() != 0) {
                        SubSubject.CREATOR.createFromParcel(source)
                    } else {
                        null
                    }
                    subjects.add(item)
                }
            }

            return GroupSubject(
                    key = key,
                    name = name,
                    subSubjects = subjects
            )
        }

        override fun newArray(size: Int): Array<GroupSubject?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR = Creator()
    }

    data class SubSubject(

            val key: String?,

            val name: String?

    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(key)
            dest.writeString(name)
        }

        class Creator : Parcelable.Creator<SubSubject> {
            override fun createFromParcel(source: Parcel): SubSubject =
                    SubSubject(
                            key = source.readString(),
                            name = source.readString()
                    )
            override fun newArray(size: Int): Array<SubSubject?> = arrayOfNulls(size)
        }

        companion object {

            @JvmField
            val CREATOR = Creator()
        }
    }
}
