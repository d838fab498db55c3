/*
 * A stream item holding only a count of moderated posts, which it reports under the PENDING_POSTS
 * nested item type. Parcelling writes that single int, and the CREATOR reads it back into a new
 * instance.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.edmodo.app.model.datastructure.ApiTypes

/**
 * Stream item holding the number of moderated posts.
 */
@JsonDeserialize
class ModeratedPostsStreamItem(val count: Int): StreamItem {

    /**
     * The value is fixed rather than read from JSON, so JsonIgnore keeps Jackson from expecting or
     * emitting it.
     */
    @get:JsonIgnore
    override val nestedItemType: Int
        get() = ApiTypes.PENDING_POSTS

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only count is written; createFromParcel reads exactly one int in the same position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ModeratedPostsStreamItem> = object : Parcelable.Creator<ModeratedPostsStreamItem> {
            override fun createFromParcel(parcel: Parcel): ModeratedPostsStreamItem {
                return ModeratedPostsStreamItem(parcel.readInt())
            }

            override fun newArray(size: Int): Array<ModeratedPostsStreamItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
