/*
 * A parcelable value describing one popup choice: a share type, a community type, an optional name
 * and description, and two icon resource ints. Each secondary constructor passes its arguments on
 * to a fuller constructor, and the missing community type, icons or description become 0 or null.
 * Equality and hash depend only on shareType, so options with the same share type are equal in
 * sets and maps, whatever their names or icons. Parceling writes the fields in a fixed order, and
 * CREATOR reads them back in that same order.
 */
package com.edmodo.composer

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.androidlibrary.recipients.ShareType

data class PopupOption(val shareType: ShareType,
                       val communityType: Int,
                       val name: String?,
                       val description: String?,
                       val audienceIcon: Int,
                       val smallAudienceIcon: Int) : Parcelable {

    constructor(shareType: ShareType,
                communityType: Int,
                name: String?,
                audienceIcon: Int,
                smallAudienceIcon: Int): this(shareType, communityType, name, null, audienceIcon, smallAudienceIcon)

    constructor(shareType: ShareType,
                name: String?,
                audienceIcon: Int,
                smallAudienceIcon: Int): this(shareType, 0, name, audienceIcon, smallAudienceIcon)

    /**
     * Example: PopupOption(type, "x", icon) goes through two constructors and ends with
     * communityType 0, description null and smallAudienceIcon 0.
     */
    constructor(shareType: ShareType,
                name: String?,
                audienceIcon: Int): this(shareType, name, audienceIcon, 0)

    constructor(shareType: ShareType,
                communityType: Int,
                name: String?,
                description: String?): this(shareType, communityType, name, description, 0, 0)

    constructor(shareType: ShareType,
                name: String?,
                description: String?): this(shareType, 0, name, description)

    override fun equals(other: Any?): Boolean = other is PopupOption && other.shareType == this.shareType

    override fun hashCode(): Int {
        // The hash is consistent with equals, because equal options always share a shareType and
        // so share its ordinal.
        return shareType.ordinal
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The enum is written by name and restored with valueOf, so a name that is not in
        // ShareType on read throws IllegalArgumentException. These six writes must stay in the
        // same order as the reads in createFromParcel.
        parcel.writeString(shareType.name)
        parcel.writeInt(communityType)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeInt(audienceIcon)
        parcel.writeInt(smallAudienceIcon)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PopupOption> {
            override fun createFromParcel(source: Parcel): PopupOption {
                // The !! throws if a null string is read here; writeToParcel always writes a
                // non-null enum name at this position.
                val shareType = ShareType.valueOf(source.readString()!!)
                val communityType = source.readInt()
                val name = source.readString()
                // This fourth value is the description that writeToParcel wrote, despite the local
                // name.
                val groupName = source.readString()
                val audienceIcon = source.readInt()
                val smallAudienceIcon = source.readInt()
                return PopupOption(shareType, communityType, name, groupName, audienceIcon, smallAudienceIcon)
            }

            override fun newArray(size: Int): Array<PopupOption?> = arrayOfNulls(size)
        }
    }
}
