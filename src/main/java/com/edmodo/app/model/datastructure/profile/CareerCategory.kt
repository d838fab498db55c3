/*
 * Describes a career category with an id, a title, an optional pair of avatar URLs and an image
 * URL, and can be passed through Android Parcels. writeToParcel writes a presence flag before the
 * nested avatars so that createFromParcel knows whether to read them. Both sides must keep the
 * order id, title, flag, then the avatars if present, then imageUrl. largeAvatarUrl is derived
 * from the avatars and kept out of JSON.
 */
package com.edmodo.app.model.datastructure.profile

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore

data class CareerCategory(
    val id: Long,
    val title: String?,
    val avatars: CategoryAvatars?,
    val imageUrl: String?
) : Parcelable {

    /**
     * This returns null when avatars is null, otherwise the nested large URL. JsonIgnore keeps
     * this derived value out of serialized output.
     */
    @get:JsonIgnore
    val largeAvatarUrl: String?
        get() {
            return avatars?.largeAvatarUrl
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        // Writes the flag 1 followed by the two avatar strings, or the flag 0 alone. Without the
        // flag, the reader could not tell a missing avatars object from its strings.
        if (avatars != null) {
            parcel.writeInt(1)
            avatars.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(imageUrl)
    }

    /**
     * Small class to hold the small and large avatars as a unit.
     */
    data class CategoryAvatars(
        val smallAvatarUrl: String?,
        val largeAvatarUrl: String?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(smallAvatarUrl)
            parcel.writeString(largeAvatarUrl)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CategoryAvatars> = object: Parcelable.Creator<CategoryAvatars> {
                override fun createFromParcel(parcel: Parcel): CategoryAvatars {
                    return CategoryAvatars(parcel.readString(), parcel.readString())
                }

                override fun newArray(size: Int): Array<CategoryAvatars?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CareerCategory> = object: Parcelable.Creator<CareerCategory> {
            override fun createFromParcel(parcel: Parcel): CareerCategory {
                val id: Long = parcel.readLong()
                val title: String? = parcel.readString()
                // Any nonzero flag means the nested CategoryAvatars is read inline, which consumes
                // two strings before imageUrl.
                val avatar: CategoryAvatars? = if (parcel.readInt() == 0) null else CategoryAvatars.CREATOR.createFromParcel(parcel)
                val imageUrl: String? = parcel.readString()
                return CareerCategory(id, title, avatar, imageUrl)
            }

            override fun newArray(size: Int): Array<CareerCategory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
