/*
 * Models a OneDrive sharing link read from JSON and passes it between Android components as a
 * Parcelable. The outer object writes its id, then a 1/0 presence int, then hands off to the
 * nested Link's writeToParcel. The outer CREATOR reads the id and the int, and calls Link.CREATOR
 * only when the int is nonzero, so the writers and readers must keep the same field order.
 * linkType turns the link's type text into an integer code and logs any value it does not
 * recognise.
 */
package com.edmodo.app.model.datastructure.library

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.util.ExceptionLogUtil
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

data class OneDriveShareLink(
    val id: String?,
    val link: Link?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // The presence int lets a null link survive the round trip. The reader checks this same
        // int before it reads Link's two strings.
        if (link != null) {
            dest.writeInt(1)
            link.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    @get:JsonIgnore
    val linkWebUrl: String?
        get() = link?.webUrl

    @get:JsonIgnore
    val linkType: Int
        get() {
            // A null link also gives a null type, which falls to the else branch. For example,
            // "edit" gives TYPE_EDIT (1) and "view" gives 0, the same value as TYPE_VIEW. Any
            // other text, or null, is logged and gives TYPE_UNKNOWN.
            return when (link?.type) {
                TYPE_STRING_VIEW -> 0
                TYPE_STRING_EDIT -> TYPE_EDIT
                else -> {
                    ExceptionLogUtil.log(IllegalArgumentException("Invalid OneDriveShareLink type: ${link?.type}"))
                    TYPE_UNKNOWN
                }
            }
        }

    data class Link(
        @JsonProperty("webUrl") val webUrl: String?,
        val type: String?
    ) : Parcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Link's layout is webUrl then type, both nullable strings, read back in the same
            // order by its CREATOR.
            dest.writeString(webUrl)
            dest.writeString(type)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Link> = object : Parcelable.Creator<Link> {
                override fun createFromParcel(source: Parcel): Link {
                    return Link(
                        webUrl = source.readString(),
                        type = source.readString()
                    )
                }

                override fun newArray(size: Int): Array<Link?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    companion object {

        private const val TYPE_STRING_VIEW = "view"
        private const val TYPE_STRING_EDIT = "edit"

        const val TYPE_VIEW = 0
        const val TYPE_EDIT = 1
        const val TYPE_UNKNOWN = 404

        @JvmField
        val CREATOR: Parcelable.Creator<OneDriveShareLink> = object : Parcelable.Creator<OneDriveShareLink> {
            override fun createFromParcel(source: Parcel): OneDriveShareLink {
                // Named arguments are evaluated in the order written, so the id is read before the
                // flag, matching writeToParcel.
                return OneDriveShareLink(
                    id = source.readString(),
                    link = if (source.readInt() != 0) Link.CREATOR.createFromParcel(source) else null
                )
            }

            override fun newArray(size: Int): Array<OneDriveShareLink?> = arrayOfNulls(size)
        }

    }

}
