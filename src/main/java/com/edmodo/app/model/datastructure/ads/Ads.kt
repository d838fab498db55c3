/*
 * Holds ad configuration in three keyed maps and flattens the whole object tree into a Parcel by
 * hand. Ads, Region, Meta, AdPositions and AdService each write their own fields, and each private
 * Parcel constructor reads that same layout back in the same order. Nullable maps and nullable
 * nested values survive the round trip because a 1/0 presence flag is written before the data.
 * Region keeps its Meta private and exposes only the nested adPositions.
 */
package com.edmodo.app.model.datastructure.ads

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Ads configuration: the ad regions, the key values
 * for the ads being fetched and any ad service
 * configuration.
 */
data class Ads(
    val regions: Map<String, Region?>?,
    val keyValues: Map<String, String>?,
    val adServices: Map<String, AdService?>?
) : Parcelable {

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // Each map is written as int 1, int size, then for each entry the key followed by either 1
        // plus the value's fields or 0; a null map is just int 0. For example, two regions where
        // the second is null gives 1, 2, keyA, 1, region fields, keyB, 0.
        regions?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { entry ->
                dest.writeString(entry.key)
                entry.value?.let { value ->
                    dest.writeInt(1)
                    value.writeToParcel(dest, 0)
                } ?: run {
                    dest.writeInt(0)
                }
            }
        } ?: run {
            dest.writeInt(0)
        }

        // String values need no presence flag because writeString records null itself.
        keyValues?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { entry ->
                dest.writeString(entry.key)
                dest.writeString(entry.value)
            }
        } ?: run {
            dest.writeInt(0)
        }

        // Uses the same flagged layout as regions. The private constructor reads the three maps
        // back in this same order: regions, keyValues, adServices.
        adServices?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { entry ->
                dest.writeString(entry.key)
                entry.value?.let { value ->
                    dest.writeInt(1)
                    value.writeToParcel(dest, 0)
                } ?: run {
                    dest.writeInt(0)
                }
            }
        } ?: run {
            dest.writeInt(0)
        }
    }

    override fun describeContents() = 0

    /**
     * Identified by a Long id. In a Parcel it is written as id, provider, name and key, then a
     * flag and the Meta fields when meta is present.
     */
    data class Region(
        override val id: Long,
        val provider: String? = null,
        val name: String? = null,
        val key: String? = null,
        private val meta: Meta? = null
    ) : Parcelable, LongIdentifiable {

        /**
         * Excluded from Jackson serialization. It is null whenever meta is null or has no
         * adPositions.
         */
        @get:JsonIgnore
        val adPositions: AdPositions?
            get() = meta?.adPositions

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(id)
            dest.writeString(provider)
            dest.writeString(name)
            dest.writeString(key)
            meta?.let {
                dest.writeInt(1)
                it.writeToParcel(dest, 0)
            } ?: run {
                dest.writeInt(0)
            }
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Region> {
                override fun createFromParcel(source: Parcel) = Region(source)
                override fun newArray(size: Int): Array<Region?> = arrayOfNulls(size)
            }
        }

        private constructor(source: Parcel) : this(
            id = source.readLong(),
            provider = source.readString(),
            name = source.readString(),
            key = source.readString(),
            meta = with(source) {
                // Reads the flag written by writeToParcel. A 0 means meta was null, and nothing
                // more follows for this region.
                if (readInt() != 0) {
                    Meta.CREATOR.createFromParcel(source)
                } else {
                    null
                }
            }
        )
    }

    /**
     * Written to a Parcel as a flag followed, when the flag is 1, by the two AdPositions ints.
     */
    data class Meta(
        val adPositions: AdPositions?
    ) : Parcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            adPositions?.let {
                dest.writeInt(1)
                it.writeToParcel(dest, 0)
            } ?: run {
                dest.writeInt(0)
            }
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Meta> {
                override fun createFromParcel(source: Parcel) = Meta(source)
                override fun newArray(size: Int): Array<Meta?> = arrayOfNulls(size)
            }
        }

        private constructor(source: Parcel) : this(
            adPositions = with(source) {
                if (readInt() != 0) {
                    AdPositions.CREATOR.createFromParcel(source)
                } else {
                    null
                }
            }
        )
    }

    /**
     * Two plain ints written and read in fixed-then-interval order, with no flag because neither
     * can be null.
     */
    data class AdPositions(
        val fixed: Int,
        val interval: Int
    ) : Parcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(fixed)
            dest.writeInt(interval)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AdPositions> {
                override fun createFromParcel(source: Parcel) = AdPositions(source)
                override fun newArray(size: Int): Array<AdPositions?> = arrayOfNulls(size)
            }
        }

        private constructor(source: Parcel) : this(
            fixed = source.readInt(),
            interval = source.readInt()
        )
    }

    /**
     * Bound from the JSON key service_enabled. In a Parcel it is a single int, 1 for true and 0
     * for false, and any nonzero int reads back as true.
     */
    data class AdService(
        @param:JsonProperty("service_enabled") val isServiceEnabled: Boolean
    ) : Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isServiceEnabled) 1 else 0)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AdService> {
                override fun createFromParcel(source: Parcel) = AdService(source)
                override fun newArray(size: Int): Array<AdService?> = arrayOfNulls(size)
            }
        }

        private constructor(source: Parcel) : this(
            isServiceEnabled = source.readInt() != 0
        )
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Ads> {
            override fun createFromParcel(source: Parcel) = Ads(source)
            override fun newArray(size: Int): Array<Ads?> = arrayOfNulls(size)
        }
    }

    /**
     * Mirrors writeToParcel exactly: for each map, a flag of 0 yields null, and otherwise the size
     * says how many key/entry pairs to read.
     */
    private constructor(source: Parcel) : this(
        regions = if (source.readInt() != 0) {
            val size = source.readInt()
            val regionMap = mutableMapOf<String, Region?>()
            repeat(size) {
                // The key is read before its flag because writeToParcel writes the key first. A
                // repeated key would overwrite the earlier entry in this map.
                regionMap[source.readString()] = if (source.readInt() != 0) {
                    Region.CREATOR.createFromParcel(source)
                } else {
                    null
                }
            }
            regionMap
        } else {
            null
        },
        keyValues = if (source.readInt() != 0) {
            val size = source.readInt()
            val regionMap = mutableMapOf<String, String>()
            repeat(size) {
                // Reads the key and then the value, matching the write side; this map has no
                // per-entry flag.
                regionMap[source.readString()] = source.readString()
            }
            regionMap
        } else {
            null
        },
        adServices = if (source.readInt() != 0) {
            val size = source.readInt()
            val adServiceMap = mutableMapOf<String, AdService?>()
            repeat(size) {
                // Follows the same key, flag, fields pattern as regions, and each present entry
                // takes exactly one int.
                adServiceMap[source.readString()] = if (source.readInt() != 0) {
                    AdService.CREATOR.createFromParcel(source)
                } else {
                    null
                }
            }
            adServiceMap
        } else {
            null
        }
    )
}
