/*
 * Holds one discover home section whose content is a list of DiscoverCollection items, along with
 * the title, subtitle, type, icon and query fields from DiscoverHome, and converts it to and from
 * an Android Parcel. writeToParcel and CREATOR.createFromParcel share one fixed layout: a content
 * block, six nullable strings, then a query block. Any change to one side must be mirrored on the
 * other in the same order. Nullable lists and maps are encoded as a presence int, then a count,
 * then the entries.
 */
package com.edmodo.app.model.datastructure.discover2

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.discover.DiscoverCollection
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

import kotlin.jvm.JvmField

@JsonDeserialize
data class DiscoverHomeCollection(
        val content: List<DiscoverCollection?>?,
        override val titleTranslationKey: String?,
        override val titleTranslationFallback: String?,
        override val subtitleTranslationKey: String?,
        override val subtitleTranslationFallback: String?,
        override val type: String?,
        override val icon: String?,
        override val query: HashMap<String, String>?) :
        DiscoverHome {

    /**
     * Returns 0 because the parcel carries no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flag: Int) {
        // Layout is 1, then the count, then for each element either 1 followed by its own fields
        // or a lone 0 for null. A null list writes only 0. Example: [a, null] writes 1, 2, 1, a's
        // fields, 0.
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
        // The reader expects these six strings in exactly this order. writeString accepts null, so
        // an absent field comes back as null.
        dest.writeString(titleTranslationKey)
        dest.writeString(titleTranslationFallback)
        dest.writeString(subtitleTranslationKey)
        dest.writeString(subtitleTranslationFallback)
        dest.writeString(type)
        dest.writeString(icon)
        // Layout is 1, then the entry count, then key and value for each entry. A null map writes
        // 0. Example: {x=y} writes 1, 1, x, y.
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
        @JvmField val CREATOR: Parcelable.Creator<DiscoverHomeCollection> = object : Parcelable.Creator<DiscoverHomeCollection> {
            override fun createFromParcel(source: Parcel): DiscoverHomeCollection {
                var dc: List<DiscoverCollection?>? = null
                // This first int is only the presence flag. The element count is read as the next
                // int.
                val dcSize = source.readInt()
                if (dcSize != 0) {
                    dc = (0 until source.readInt()).mapTo(ArrayList()) {
                        val hasNext = source.readInt()
                        when (hasNext != 0) {
                            // DiscoverCollection's creator must consume exactly the bytes its
                            // writeToParcel produced, or every later read shifts.
                            true -> DiscoverCollection.CREATOR.createFromParcel(source)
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

                // Rebuilds a new HashMap from the pairs in parcel order, or returns null when the
                // flag is 0.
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

                return DiscoverHomeCollection(dc,
                                              titleTranslationKey,
                                              titleTranslationFallback,
                                              subtitleTranslationKey,
                                              subtitleTranslationFallback,
                                              type,
                                              icon,
                                              query)
            }

            override fun newArray(size: Int): Array<DiscoverHomeCollection?> {
                return kotlin.arrayOfNulls(size)
            }
        }
    }

}
