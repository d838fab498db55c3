/*
 * Holds one resource returned by a search, filled by Jackson from JSON and passed between Android
 * components as a Parcelable. Its title and description come from the nested content object, and
 * its image resource id, thumbnail and thumbnail type are fixed values. writeToParcel and
 * CREATOR.createFromParcel must write and read the same fields in the same order. Each nullable
 * nested object is preceded by an int flag so the reader knows whether to parse it. The nested
 * Image type is parcelled the same way, with its dates stored as Serializable values.
 */
package com.edmodo.app.model.datastructure.search

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date

@JsonDeserialize
data class ResourceResult(
        override val id: Long,
        override val type: String?,
        val source: String?,
        val sourceId: Int,
        val contentType: String?,
        val content: DiscoverSingleResource.Content?,
        val categories: List<String>?,
        val subjects: List<String>?,
        val grades: List<String>?,
        val imageUrls: List<DiscoverSingleResource.ImageUrl?>?,
        val allowedUserTypes: List<String>?,
        val creator: DiscoverSingleResource.ResourceCreator?
) : SearchResult, Parcelable {

    @get:JsonIgnore
    override val searchResultTitle: String?
        get() = content?.title

    @get:JsonIgnore
    override val searchResultDescription: String?
        get() = content?.description

    override fun describeContents() = 0

    /**
     * These three values are constants and do not depend on any field of the result.
     */
    @get:JsonIgnore
    override val defaultImageResourceId: Int
        get() = 0

    @get:JsonIgnore
    override val searchResultThumb: String?
        get() = null

    @get:JsonIgnore
    override val thumbnailType: Int
        get() = 0

    /**
     * Every write here has a matching read in createFromParcel, in the same order, so adding,
     * removing or reordering a field means changing both places together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(type)
        dest.writeString(source)
        dest.writeInt(sourceId)
        dest.writeString(contentType)
        // A 1 flag is followed by the content's own parcel data. A 0 flag stands alone, and the
        // reader then leaves content null.
        if (content != null) {
            dest.writeInt(1)
            content.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        // Android's writeStringList records a null list itself, and createStringArrayList reads it
        // back as null, so these lists need no extra flag.
        dest.writeStringList(categories)
        dest.writeStringList(subjects)
        dest.writeStringList(grades)

        // The layout is an outer flag, then the size, then a flag per element. For example, [a,
        // null] is written as 1, 2, 1, then a's data, then 0.
        if (imageUrls != null) {
            dest.writeInt(1)
            dest.writeInt(imageUrls.size)
            imageUrls.forEach { imageUrl ->
                if (imageUrl != null) {
                    dest.writeInt(1)
                    imageUrl.writeToParcel(dest, 0)
                } else {
                    dest.writeInt(0)
                }
            }
        } else {
            dest.writeInt(0)
        }
        dest.writeStringList(allowedUserTypes)


        if (creator != null) {
            dest.writeInt(1)
            creator.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResourceResult> = object : Parcelable.Creator<ResourceResult> {
            override fun createFromParcel(source: Parcel): ResourceResult {
                val id = source.readLong()
                val type = source.readString()
                val mSource = source.readString()
                val sourceId = source.readInt()
                val contentType = source.readString()
                // The content object is read only when its flag is nonzero, which mirrors the
                // write side.
                var content: DiscoverSingleResource.Content? = null
                if (source.readInt() != 0) {
                    content = DiscoverSingleResource.Content.CREATOR.createFromParcel(source)
                }
                val categories = source.createStringArrayList()
                val subjects = source.createStringArrayList()
                val grades = source.createStringArrayList()
                var mImages: ArrayList<DiscoverSingleResource.ImageUrl?>? = null
                if (source.readInt() != 0) {
                    val size = source.readInt()
                    // The size read above sets the capacity. mapTo then appends one entry per
                    // index, and a zero flag becomes a null element, so null gaps in the list
                    // survive the round trip.
                    mImages = ArrayList(size)
                    (0 until size).mapTo(mImages) {
                        if (source.readInt() != 0) {
                            DiscoverSingleResource.ImageUrl.CREATOR.createFromParcel(source)
                        } else {
                            null
                        }
                    }
                }
                val allowedUserTypes = source.createStringArrayList()
                var resourceCreator: DiscoverSingleResource.ResourceCreator? = null
                if (source.readInt() != 0) {
                    resourceCreator = DiscoverSingleResource.ResourceCreator.CREATOR.createFromParcel(source)
                }
                return ResourceResult(id, type, mSource, sourceId, contentType, content,
                        categories, subjects, grades, mImages, allowedUserTypes, resourceCreator)
            }

            override fun newArray(size: Int): Array<ResourceResult?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Stores both dates with writeSerializable and casts them back to Date? on read, so a null
     * date stays null.
     */
    data class Image(
            val id: Int,
            val resourceId: Int,
            val url: String?,
            val createdAt: Date?,
            val updateAt: Date?) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(id)
            dest.writeInt(resourceId)
            dest.writeString(url)
            dest.writeSerializable(createdAt)
            dest.writeSerializable(updateAt)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Image> = object : Parcelable.Creator<Image> {
                override fun createFromParcel(source: Parcel): Image {
                    // Kotlin evaluates the arguments left to right, which keeps these reads in the
                    // same order as writeToParcel.
                    return Image(source.readInt(), source.readInt(), source.readString(), source.readSerializable() as Date?, source.readSerializable() as Date?)
                }

                override fun newArray(size: Int): Array<Image?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
