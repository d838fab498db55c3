/*
 * Holds one app entry from a search response, read by Jackson, and maps its fields onto the
 * SearchResult display properties. It can also travel through an Android Parcel. writeToParcel
 * writes the seven constructor fields in a fixed order, and Creator.createFromParcel reads them
 * back in that same order to rebuild an equal instance.
 */
package com.edmodo.app.model.datastructure.search

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.R
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class AppSearchResult(
        override val id: Long,
        override val type: String?,
        val name: String?,
        val appIcon: String?,
        val longDesc: String?,
        val slug: String?,
        val topics: String?
) : SearchResult {

    /**
     * JsonIgnore on the getter stops Jackson from treating these derived display values as JSON
     * properties when it writes this object.
     */
    @get:JsonIgnore
    override val searchResultThumb: String?
        get() = appIcon

    @get:JsonIgnore
    override val searchResultTitle: String?
        get() = name

    @get:JsonIgnore
    override val searchResultDescription: String?
        get() = name

    /**
     * Placeholder drawable for app results; GroupSearchResult and PageResult return 0 here
     * instead.
     */
    @get:JsonIgnore
    override val defaultImageResourceId: Int
        get() = R.drawable.search_link_resource

    @get:JsonIgnore
    override val thumbnailType: Int
        get() = 0

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The field order here is the parcel layout: createFromParcel reads id, type, name,
        // appIcon, longDesc, slug and topics in this sequence, so adding or reordering a field
        // means changing both sides together.
        dest.writeLong(this.id)
        dest.writeString(this.type)
        dest.writeString(this.name)
        dest.writeString(this.appIcon)
        dest.writeString(this.longDesc)
        dest.writeString(this.slug)
        dest.writeString(this.topics)
    }

    class Creator : Parcelable.Creator<AppSearchResult> {
        override fun createFromParcel(source: Parcel): AppSearchResult = AppSearchResult(
                id = source.readLong(),
                type = source.readString(),
                name = source.readString(),
                appIcon = source.readString(),
                longDesc = source.readString(),
                slug = source.readString(),
                topics = source.readString()
        )

        override fun newArray(size: Int): Array<AppSearchResult?> = arrayOfNulls(size)
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable mechanism looks
         * up by that exact name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AppSearchResult> = Creator()
    }
}
