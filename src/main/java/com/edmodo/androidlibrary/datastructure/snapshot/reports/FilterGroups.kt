/*
 * Collects a JSON object whose "all" key holds a level list and whose other keys each hold a group
 * keyed by group id. Jackson sends every unknown key through addGroup into otherGroups, and the
 * JsonAnyGetter writes those entries back out as top-level keys. toFilterGroupList flattens the
 * result into a list: a synthetic "all" group first, with its title taken from a string resource,
 * then each non-null group in map order with its id replaced by its map key. The Parcel format
 * writes all, then otherGroups, using presence flags, the key strings and per-value flags.
 * createFromParcel rebuilds the groups into a LinkedHashMap, so their order survives a round trip.
 */
package com.edmodo.androidlibrary.datastructure.snapshot.reports

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.BaseEdmodoContext
import com.edmodo.androidlibrary.R
import com.fasterxml.jackson.annotation.JsonAnyGetter
import com.fasterxml.jackson.annotation.JsonAnySetter

/**
 * com.edmodo.androidlibrary.datastructure.snapshot.reports
 * <p>
 * This is a wrapper for filter groups. This model class is for deserializing when the api response
 * with returning all groups. And an helper method to organize it into a list.
 *
 * Json sample:
 * {
 *   all: [],
 *   500290: {},
 *   411097: {},
 *   443647: {},
 *   ...
 * }
 */
data class FilterGroups(
    val all: List<FilterLevel?>?,
    /**
     * Other keys will be deserialized into here, keyed by the group id.
     */
    @get:JsonAnyGetter
    val otherGroups: MutableMap<String, FilterGroup?>? = mutableMapOf()
) : Parcelable {
    /**
     * If otherGroups was constructed as null, the group is silently dropped; a repeated groupId
     * replaces the earlier value.
     */
    @JsonAnySetter
    fun addGroup(groupId: String, group: FilterGroup?) {
        otherGroups?.put(groupId, group)
    }

    /**
     * For example, {all: [L1], "500290": {title: "Math"}} gives [FilterGroup("all", the all_groups
     * string, [L1]), FilterGroup("500290", "Math", ...)]. A null all adds no "all" group, and null
     * group values are skipped.
     */
    fun toFilterGroupList(): List<FilterGroup> {
        val groupList = mutableListOf<FilterGroup>()
        all?.apply {
            FilterGroup(
                id = "all",
                title = BaseEdmodoContext.getStringById(R.string.all_groups),
                grades = this
            ).let { groupList.add(it) }
        }
        otherGroups?.forEach { (key, filterGroup) ->
            filterGroup?.apply {
                // copy makes the map key the group's id even when the JSON body had another id or
                // none, and it leaves the stored instance unchanged.
                groupList.add(copy(id = key))
            }
        }
        return groupList
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Layout: a flag for all, then its size and each level behind its own flag, then a flag for
     * otherGroups, its size, and for each entry the key followed by a value flag and the group's
     * data.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // all
        if (null != all) {
            dest.writeInt(1)
            dest.writeInt(all.size)
            for (filterLevel in all) {
                if (null != filterLevel) {
                    dest.writeInt(1)
                    filterLevel.writeToParcel(dest, 0)
                } else {
                    dest.writeInt(0)
                }
            }
        } else {
            dest.writeInt(0)
        }
        // other groups
        if (null != otherGroups) {
            dest.writeInt(1)
            dest.writeInt(otherGroups.size)
            for ((key, value) in otherGroups) {
                // The key is written before the value flag, and createFromParcel reads it in that
                // same position.
                dest.writeString(key)
                if (null != value) {
                    dest.writeInt(1)
                    value.writeToParcel(dest, 0)
                } else {
                    dest.writeInt(0)
                }
            }
        } else {
            dest.writeInt(0)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterGroups> = object : Parcelable.Creator<FilterGroups> {

            override fun createFromParcel(`in`: Parcel): FilterGroups {
                val all: MutableList<FilterLevel?>?
                // all
                val hasAll = `in`.readInt()
                if (0 != hasAll) {
                    val allSize = `in`.readInt()
                    all = ArrayList(allSize)
                    for (i in allSize downTo 1) {
                        val hasSubList = `in`.readInt()
                        if (0 != hasSubList) {
                            all.add(FilterLevel.CREATOR.createFromParcel(`in`))
                        } else {
                            all.add(null)
                        }
                    }
                } else {
                    all = null
                }
                // other groups
                val otherGroups: MutableMap<String, FilterGroup?>?
                val hasOtherGroups = `in`.readInt()
                if (0 != hasOtherGroups) {
                    val groupSize = `in`.readInt()
                    // A LinkedHashMap keeps the parceled entry order, so toFilterGroupList returns
                    // groups in the same order after unparceling.
                    otherGroups = LinkedHashMap(groupSize)
                    for (i in groupSize downTo 1) {
                        val key = `in`.readString()
                        val value: FilterGroup?
                        val hasValue = `in`.readInt()
                        value = if (0 != hasValue) {
                            FilterGroup.CREATOR.createFromParcel(`in`)
                        } else {
                            null
                        }
                        otherGroups.put(key, value)
                    }
                } else {
                    otherGroups = null
                }
                // The map is passed in directly, so addGroup on the rebuilt object keeps writing
                // into this LinkedHashMap, or drops groups when it is null.
                return FilterGroups(all, otherGroups)
            }

            override fun newArray(size: Int): Array<FilterGroups?> {
                return arrayOfNulls(size)
            }
        }
    }
}
