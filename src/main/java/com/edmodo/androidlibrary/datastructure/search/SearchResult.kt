package com.edmodo.androidlibrary.datastructure.search

import com.edmodo.app.model.datastructure.search.PageResult

import com.edmodo.app.model.datastructure.search.ResourceResult

import com.edmodo.app.model.datastructure.search.AppSearchResult

import com.edmodo.app.model.datastructure.search.ResourceSearchResult

import com.edmodo.app.model.datastructure.search.GroupSearchResult

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer
import com.edmodo.androidlibrary.datastructure.stream.Message
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * Interface which defines required properties and behavior for a search result object. To extend
 * [SearchResult], a valid type must be defined for each extension class in JSON.
 */
@SubTypeDeserializer.SubTypes(
        SubTypeDeserializer.Type(name = ["user"], value = UserSearchResult::class),
        SubTypeDeserializer.Type(name = ["group"], value = GroupSearchResult::class),
        SubTypeDeserializer.Type(name = ["message"], value = Message::class),
        SubTypeDeserializer.Type(name = ["content"], value = ResourceSearchResult::class),
        SubTypeDeserializer.Type(name = ["app"], value = AppSearchResult::class),
        SubTypeDeserializer.Type(name = ["discover"], value = ResourceResult::class),
        SubTypeDeserializer.Type(name = ["brand_page"], value = PageResult::class),
        SubTypeDeserializer.Type(name = ["note,user,discover"], value = ResourceSearchResult::class)
)
/**
 * A missing "type" value, or one not listed above, deserializes as Default instead of failing.
 */
@SubTypeDeserializer.TypeInfo(defaultImpl = SearchResult.Default::class, property = "type")
@JsonDeserialize(using = SubTypeDeserializer::class)
interface SearchResult : Parcelable, LongIdentifiable {

    /**
     * Gets the type of this search result.
     *
     * @return The type.
     */
    val type: String?

    /**
     * Gets the thumbnail to be displayed with this search result item in a list.
     *
     * @return A string describing the thumbnail.
     */
    val searchResultThumb: String?
    /**
     * Gets a title describing this search result.
     *
     * @return The search result title.
     */
    val searchResultTitle: String?
    /**
     * Gets a short description describing this search result.
     *
     * @return The description.
     */
    val searchResultDescription: String?
    /**
     * Gets the type of thumbnail that should be used to represent this result.
     *
     * @return The thumbnail type
     */
    val thumbnailType: Int

    /**
     * Gets the resource ID for the thumbnail to be displayed with this search result item in a
     * list.
     *
     * @return A resource ID
     */
    val defaultImageResourceId: Int

    @JsonDeserialize
    data class Default(override val type: String?) : SearchResult {

        /**
         * Default carries no identity; every instance reports id 0.
         */
        @get:JsonIgnore
        override val id: Long get() = 0

        @get:JsonIgnore
        override val searchResultThumb: String?
            get() = null

        @get:JsonIgnore
        override val searchResultTitle: String?
            get() = null

        @get:JsonIgnore
        override val searchResultDescription: String?
            get() = null

        /**
         * 0 equals THUMBNAIL_TYPE_IMAGE.
         */
        @get:JsonIgnore
        override val thumbnailType: Int
            get() = 0

        @get:JsonIgnore
        override val defaultImageResourceId: Int
            get() = 0

        override fun describeContents(): Int = 0

        /**
         * Only type is parceled, since every other property is a constant.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(type)
        }

        class Creator : Parcelable.Creator<Default> {

            override fun createFromParcel(parcel: Parcel): Default =
                    Default(parcel.readString())

            override fun newArray(size: Int): Array<Default?> = arrayOfNulls(size)

        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Default> = Creator()

        }

    }

    /**
     * Values for thumbnailType.
     */
    companion object {

        /**
         * Constant for the image thumbnail type.
         */
        const val THUMBNAIL_TYPE_IMAGE = 0

        /**
         * Constant for the color thumbnail type.
         */
        const val THUMBNAIL_TYPE_COLOR = 1

    }


}
