/*
 * Holds one discover home section whose content is a list of DiscoverSingleResource items, with
 * the same title, subtitle, type, icon and query fields as the collection section plus an integer
 * icon resource id. It round-trips through an Android Parcel using one layout: content block, six
 * nullable strings, iconResId, then query block. Reordering either side breaks reading. The
 * companion also holds helpers that classify a section by its type string and by an integer
 * content type.
 */
package com.edmodo.app.model.datastructure.discover2

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

@JsonDeserialize
data class DiscoverHomeResource(
        val content: List<DiscoverSingleResource?>?,
        override val titleTranslationKey: String?,
        override val titleTranslationFallback: String?,
        override val subtitleTranslationKey: String?,
        override val subtitleTranslationFallback: String?,
        override val type: String?,
        override val icon: String?,
        val iconResId: Int,
        override val query: HashMap<String, String>?) : DiscoverHome {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Content is written as a presence flag and count, then for each element either 1 plus its
     * fields or 0 for null. A null list writes only 0. Example: [r] writes 1, 1, 1, r's fields.
     */
    override fun writeToParcel(dest: Parcel, flag: Int) {
        if (content != null) {
            dest.writeInt(1)
            dest.writeInt(content.count())
            content.forEach {
                when (it != null) {
                    true -> {
                        dest.writeInt(1)
                        it.writeToParcel(dest, 0)
                    }
                    else -> dest.writeInt(0)
                }
            }
        } else {
            dest.writeInt(0)
        }
        dest.writeString(titleTranslationKey)
        dest.writeString(titleTranslationFallback)
        dest.writeString(subtitleTranslationKey)
        dest.writeString(subtitleTranslationFallback)
        dest.writeString(type)
        dest.writeString(icon)
        // iconResId is a bare int with no presence flag, sitting between icon and query.
        // createFromParcel reads it in this exact slot.
        dest.writeInt(iconResId)
        if (query != null) {
            dest.writeInt(1)
            dest.writeInt(query.count())
            query.forEach { (k, v) ->
                dest.writeString(k)
                dest.writeString(v)
            }
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DiscoverHomeResource> = object : Parcelable.Creator<DiscoverHomeResource> {
            override fun createFromParcel(source: Parcel): DiscoverHomeResource {
                var dsr: List<DiscoverSingleResource?>? = null

                // dsrSize holds the presence flag, not the size. The element count is the next int
                // read.
                val dsrSize = source.readInt()
                if (dsrSize != 0) {
                    dsr = (0 until source.readInt()).mapTo(ArrayList()) {
                        val hasNext = source.readInt()
                        when (hasNext != 0) {
                            // DiscoverSingleResource's creator must read exactly what its
                            // writeToParcel wrote so the following strings stay aligned.
                            true -> DiscoverSingleResource.CREATOR.createFromParcel(source)
                            else -> null
                        }
                    }
                }

                val titleTranslationKey = source.readString()
                val titleTranslationFallback = source.readString()
                val subtitleTranslationKey = source.readString()
                val subtitleTranslationFallback = source.readString()
                val type = source.readString()
                val icon = source.readString()
                val iconResId = source.readInt()

                // Reads a count of key and value pairs into a fresh HashMap, or yields null when
                // the flag is 0.
                val query: HashMap<String, String>? = when (source.readInt() != 0) {
                    true -> {
                        val hashMap = HashMap<String, String>()

                        (0 until source.readInt()).forEach {
                            hashMap.put(source.readString(), source.readString())
                        }
                        hashMap
                    }
                    else -> null
                }

                return DiscoverHomeResource(dsr,
                                            titleTranslationKey,
                                            titleTranslationFallback,
                                            subtitleTranslationKey,
                                            subtitleTranslationFallback,
                                            type,
                                            icon,
                                            iconResId,
                                            query)
            }

            override fun newArray(size: Int): Array<DiscoverHomeResource?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Tags for the type field. isResource and isCollection compare with ==, so a null or other
         * type gives false for both.
         */
        const val TYPE_RESOURCE = "RESOURCE"
        const val TYPE_COLLECTION = "COLLECTION"

        @JvmStatic fun isResource(type: String?): Boolean {
            return type == TYPE_RESOURCE
        }

        @JvmStatic fun isCollection(type: String?): Boolean {
            return type == TYPE_COLLECTION
        }

        //content types
        const val CONTENT_TYPE_UNKNOW = -1
        const val CONTENT_TYPE_EDMODO = 0
        const val CONTENT_TYPE_PRIVATE = 1

        /**
         * Returns 3 for CONTENT_TYPE_PRIVATE and 6 for any other value, including
         * CONTENT_TYPE_UNKNOW and CONTENT_TYPE_EDMODO.
         */
        @JvmStatic fun getContentSectionItemSize(type: Int): Int {
            return when (type) {
                CONTENT_TYPE_PRIVATE -> 3
                else -> 6
            }
        }

        /**
         * True only for CONTENT_TYPE_PRIVATE. Both -1 and 0 give false.
         */
        @JvmStatic fun isPrivateDiscover(type: Int): Boolean {
            return type == CONTENT_TYPE_PRIVATE
        }
    }

}
