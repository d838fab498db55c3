/*
 * Defines the common view of a search hit that each result class implements: title, thumbnail,
 * description, fallback image, thumbnail kind and type. It also tells Jackson how to choose the
 * concrete class. The annotations map values of the JSON type property to result classes and name
 * Default as the fallback. Default keeps only the type string, answers zero or null for everything
 * else, and parcels just that string.
 */
package com.edmodo.app.model.datastructure.search

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize(using = SubTypeDeserializer::class)
@SubTypeDeserializer.TypeInfo(property = "type", defaultImpl = SearchResult.Default::class)
@SubTypeDeserializer.SubTypes(
        SubTypeDeserializer.Type(name = ["user"], value = UserSearchResult::class),
        SubTypeDeserializer.Type(name = ["group"], value = GroupSearchResult::class),
        SubTypeDeserializer.Type(name = ["message"], value = Message::class),
        SubTypeDeserializer.Type(name = ["content"], value = ResourceSearchResult::class),
        SubTypeDeserializer.Type(name = ["app"], value = AppSearchResult::class),
        SubTypeDeserializer.Type(name = ["discover", "private_discover"], value = ResourceResult::class),
        SubTypeDeserializer.Type(name = ["brand_page"], value = PageResult::class),
        SubTypeDeserializer.Type(name = ["note,user,discover"], value = ResourceSearchResult::class))
interface SearchResult : Parcelable, LongIdentifiable {

    val searchResultTitle: String?
    val searchResultThumb: String?
    val searchResultDescription: String?
    val defaultImageResourceId: Int
    val thumbnailType: Int
    val type: String?

    companion object {
        const val THUMBNAIL_TYPE_IMAGE = 0
        const val THUMBNAIL_TYPE_COLOR = 1
    }

    /**
     * equals, hashCode and toString are written by hand, and all three depend only on type.
     */
    @JsonDeserialize
    data class Default(
            override val type: String?) : SearchResult {

        override val defaultImageResourceId: Int
            @JsonIgnore
            get() = 0

        /**
         * id is 0 for every Default, so ids cannot tell Default results apart.
         */
        @get:JsonIgnore
        override val id: Long
            get() = 0

        override val searchResultTitle: String?
            @JsonIgnore
            get() = null

        override val searchResultThumb: String?
            @JsonIgnore
            get() = null

        override val searchResultDescription: String?
            @JsonIgnore
            get() = null

        /**
         * Returns 0, the same value as THUMBNAIL_TYPE_IMAGE.
         */
        override val thumbnailType: Int
            @JsonIgnore
            get() = 0

        override fun describeContents() = 0

        /**
         * Only type goes into the parcel; createFromParcel rebuilds the instance from that one
         * string, and every other value comes back from the fixed getters.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(type)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is Default) {
                return type == other.type
            }
            return false
        }

        override fun hashCode(): Int {
            // A null type hashes to 0, so two Default(null) values are equal and share hash 0.
            return type?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Default(type=$type)"
        }

        class Creator : Parcelable.Creator<Default> {
            override fun createFromParcel(`in`: Parcel): Default = Default(`in`.readString())

            override fun newArray(size: Int) = arrayOfNulls<Default>(size)
        }

        companion object {
            @JvmField
            val CREATOR = Creator()
        }
    }
}
