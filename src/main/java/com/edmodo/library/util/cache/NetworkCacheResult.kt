/*
 * Holds one cached network response (group, key, optional headers, text body, a parcelable or list
 * of parcelables, and the time it was cached) and carries it through an Android Parcel.
 * writeToParcel writes the fields in a fixed order, and CREATOR reads them back in that same
 * order. Each nullable collection is preceded by a 1/0 flag and then a count, so the reader knows
 * whether entries follow and how many. A change to either side must be mirrored on the other.
 */
package com.edmodo.library.util.cache

import android.os.Parcel
import android.os.Parcelable

/**
 * cacheTime defaults to the current time in milliseconds, but createFromParcel passes the stored
 * value, so a rebuilt result keeps its original cache time.
 */
data class NetworkCacheResult(
        val cacheGroup: String? = null,
        val key: String,
        val headers: Map<String, String>? = null,
        val body: String? = null,
        val bodyParcelable: Parcelable? = null,
        val bodyList: List<Parcelable?>? = null,
        val cacheTime: Long = System.currentTimeMillis()
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cacheGroup)
        parcel.writeString(key)
        // Layout is flag 1, size, then key and value strings in pairs; flag 0 means a null map, so
        // an empty map (flag 1, size 0) reads back as empty, not null.
        if (headers != null) {
            parcel.writeInt(1)
            parcel.writeInt(headers.size)
            headers.forEach {
                parcel.writeString(it.key)
                parcel.writeString(it.value)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(body)
        parcel.writeParcelable(bodyParcelable, flags)
        // Uses the same flag and size layout as headers; elements may be null and each goes
        // through writeParcelable.
        if (bodyList != null) {
            parcel.writeInt(1)
            parcel.writeInt(bodyList.size)
            bodyList.forEach { parcel.writeParcelable(it, flags) }
        } else {
            parcel.writeInt(0)
        }
        // Written last, so CREATOR must read it last.
        parcel.writeLong(cacheTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NetworkCacheResult> = object : Parcelable.Creator<NetworkCacheResult> {
            override fun createFromParcel(parcel: Parcel): NetworkCacheResult {
                return NetworkCacheResult(
                        cacheGroup = parcel.readString(),
                        key = parcel.readString(),
                        headers = if (parcel.readInt() != 0) {
                            // Here this is the count read just after the flag; for example, flag 1
                            // and count 2 make the loop read four strings as two pairs.
                            with(parcel.readInt()) {
                                val map = kotlin.collections.mutableMapOf<String, String>()
                                var i = 0
                                while (i < this) {
                                    map.put(parcel.readString(), parcel.readString())
                                    i++
                                }
                                map
                            }
                        } else {
                            null
                        },
                        body = parcel.readString(),
                        bodyParcelable = parcel.readParcelable(NetworkCacheResult::class.java.classLoader),
                        bodyList = if (parcel.readInt() != 0) {
                            with(parcel.readInt()) {
                                val list = kotlin.collections.mutableListOf<Parcelable?>()
                                var i = 0
                                while (i < this) {
                                    // Elements are loaded through this class's class loader, so
                                    // their classes must be visible to it.
                                    list.add(parcel.readParcelable(NetworkCacheResult::class.java.classLoader))
                                    i++
                                }
                                list
                            }
                        } else {
                            null
                        },
                        cacheTime = parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<NetworkCacheResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
