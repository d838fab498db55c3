/*
 * Carries a per-class count of new posts both as a raw JSON string and as a map parsed from it,
 * and moves both across Android parcels. When only the string is given, the map default parses it;
 * when unparcelled, the stored map is passed in directly, so no parse runs. writeToParcel and
 * CREATOR must keep the same order: the string, a presence flag, then size-prefixed key/value
 * pairs.
 */
package com.edmodo.app.model.datastructure.groups

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.library.util.JsonUtil
import com.fasterxml.jackson.core.type.TypeReference

data class CountNewPosts(private val newPostsPerClass: String?,
                         val newPostsPerClassMap: Map<String, String>? = JsonUtil.fromJson(newPostsPerClass, object : TypeReference<Map<String, String>>() {})): Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CountNewPosts> = object : Parcelable.Creator<CountNewPosts> {
            override fun createFromParcel(parcel: Parcel): CountNewPosts {
                val newPostsPerClass = parcel.readString()
                val newPostsPerLoginMap: MutableMap<String, String>?
                // A non-zero flag means a map follows, prefixed by its entry count
                if (parcel.readInt() != 0) {
                    val length = parcel.readInt()
                    // LinkedHashMap keeps the entries in the order they were written.
                    newPostsPerLoginMap = LinkedHashMap(length)
                    // Runs length times: with 3 entries, i takes 3, 2, 1. Each pass reads a key
                    // and then its value, matching the write order.
                    for (i in length downTo 1) {
                        newPostsPerLoginMap.put(parcel.readString(), parcel.readString())
                    }
                } else {
                    newPostsPerLoginMap = null
                }
                return CountNewPosts(newPostsPerClass, newPostsPerLoginMap)
            }

            override fun newArray(size: Int): Array<CountNewPosts?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(newPostsPerClass)
        val map = newPostsPerClassMap
        if (map != null) {
            dest.writeInt(1)
            dest.writeInt(map.size)
            for ((key, value) in map) {
                dest.writeString(key)
                dest.writeString(value)
            }
        } else {
            dest.writeInt(0)
        }
    }
}
