/*
 * Wraps a nested badge object from JSON and exposes its fields flat, with fallbacks when the
 * nested object is missing. Inner maps the "image" and "owner_type" keys and turns the owner type
 * string into one of three integer constants. Badge parcels a 1/0 presence flag before Inner's
 * fields. Inner reads and writes its five fields in one fixed order.
 */
package com.edmodo.app.model.datastructure.oneapi

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

data class Badge(val badge: Inner?) : LongIdentifiable, Parcelable {
    /**
     * A missing inner badge yields id 0, so every such badge shares the same id.
     */
    override val id: Long
        get() = badge?.id ?: 0L

    val title: String?
        get() = badge?.title

    val description: String?
        get() = badge?.description

    val imageUrl: String?
        get() = badge?.imageUrl

    /**
     * Falls back to 0, the same value as OWNER_TYPE_SYSTEM, when the inner badge is missing.
     */
    val ownerType: Int
        get() = badge?.ownerType ?: 0

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The presence flag lets the Badge parcel constructor restore a null inner badge without
        // reading further.
        if (badge != null) {
            parcel.writeInt(1)
            badge.writeToParcel(parcel, 0)
        }
        else {
            parcel.writeInt(0)
        }
    }

    /**
     * This class is needed for Jackson to be able to parse
     * the nested object.
     */
    class Inner(override val id: Long,
                val title: String?,
                val description: String?,
                @JsonProperty("image")
                val imageUrl: String?,
                @JsonProperty("owner_type")
                private val ownerTypeString: String?) : LongIdentifiable, Parcelable {

        /**
         * Matching is exact and case-sensitive: "district" gives 1 and "user" gives 2. Anything
         * else, including null or "District", gives OWNER_TYPE_SYSTEM (0).
         */
        @get:JsonIgnore
        val ownerType: Int
            get() = when (ownerTypeString) {
                "district" -> OWNER_TYPE_DISTRICT

                "user" -> OWNER_TYPE_USER

                else -> OWNER_TYPE_SYSTEM
            }

        /**
         * Arguments are positional, so this read order must match writeToParcel: id, title,
         * description, image URL, owner type string.
         */
        constructor(parcel: Parcel) : this(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(title)
            parcel.writeString(description)
            parcel.writeString(imageUrl)
            // The raw string is parceled rather than the mapped integer, so an unrecognized owner
            // type survives the round trip unchanged.
            parcel.writeString(ownerTypeString)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Inner> = object : Parcelable.Creator<Inner> {
                override fun createFromParcel(parcel: Parcel): Inner {
                    return Inner(parcel)
                }

                override fun newArray(size: Int): Array<Inner?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Reads the presence flag first; zero produces a Badge whose inner badge is null.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) Inner.CREATOR.createFromParcel(parcel) else null)

    companion object {
        // Integer results of ownerType. System is also the value used for missing or unrecognized
        // owner types.
        const val OWNER_TYPE_SYSTEM = 0

        const val OWNER_TYPE_DISTRICT = 1

        const val OWNER_TYPE_USER = 2

        @JvmField
        val CREATOR = object : Parcelable.Creator<Badge> {
            override fun createFromParcel(parcel: Parcel): Badge {
                return Badge(parcel)
            }

            override fun newArray(size: Int): Array<Badge?> {
                return arrayOfNulls(size)
            }
        }
    }
}
