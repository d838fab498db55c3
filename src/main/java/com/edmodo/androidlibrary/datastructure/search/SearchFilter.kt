/*
 * Models a tree of search filters: a SearchFilter holds Filters, each Filter holds Facets, and
 * Facets nest inside Facets to any depth. Each level writes itself to a Parcel with a 1/0 presence
 * flag before each nullable list and before each list element. Its Creator reads the fields back
 * in exactly the same order, so a field added to writeToParcel must go in the same position in
 * createFromParcel. Filter.json and Facets.json turn the selection state into a JSON array with
 * nested objects for sub-selections; a branch with nothing selected yields null and is left out.
 */
package com.edmodo.androidlibrary.datastructure.search

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@JsonDeserialize
data class SearchFilter(
        val filters: List<Filter?>?
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SearchFilter> = Creator()

    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Layout is 1, size, then a 1 plus the element (or a lone 0) per entry; a null list writes
        // only a single 0.
        filters?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach {
                it?.let {
                    dest.writeInt(1)
                    // The nested Filter writes its fields inline rather than through
                    // writeParcelable, so no class name is stored and the reader must call
                    // Filter.CREATOR directly.
                    it.writeToParcel(dest, 0)
                } ?: dest.writeInt(0)
            }
        } ?: dest.writeInt(0)
    }

    class Creator : Parcelable.Creator<SearchFilter> {

        override fun createFromParcel(parcel: Parcel): SearchFilter =
                SearchFilter(if (parcel.readInt() != 0) {
                    val n = parcel.readInt()
                    val list = ArrayList<Filter?>(n)
                    repeat(n) {
                        list.add(if (parcel.readInt() != 0) {
                            Filter.CREATOR.createFromParcel(parcel)
                        } else {
                            null
                        })
                    }
                    list
                } else {
                    null
                })

        override fun newArray(size: Int): Array<SearchFilter?> = arrayOfNulls(size)

    }

    /**
     * A top-level filter group; fold is mutable, defaults to true and is parcelled but plays no
     * part in json.
     */
    class Filter(
            val title: String?,
            val facets: List<Facets?>?,
            val type: String?,
            var fold: Boolean = true
    ) : Parcelable {

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Filter> = Creator()

        }

        /**
         * Builds the selection array from the facets: an active facet with no selected descendants
         * becomes its plain name, and a facet with selected descendants becomes an object mapping
         * its name to its child array. For example, A active and B inactive with active child C
         * gives ["A", {"B": ["C"]}].
         */
        val json: JSONArray?
            get() {
                facets?.let {
                    val json = JSONArray()
                    var valid: Boolean = false
                    // Null facet entries are skipped, and unselected facets add nothing.
                    it.filterNotNull().forEach {
                        val childJson = it.json
                        if (childJson != null) {
                            JSONObject().let {
                                o -> o.put(it.name, childJson)
                                json.put(o)
                            }
                            valid = true
                        } else if (it.active) {
                            json.put(it.name)
                            valid = true
                        }
                    }
                    // If nothing is selected the result is null instead of an empty array, so
                    // callers can drop the whole filter.
                    return if (valid) json else null
                } ?: return null
            }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Write order is title, the facets block, type, then fold as 1/0.
            dest.writeString(title)
            facets?.let {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach {
                    it?.let {
                        dest.writeInt(1)
                        it.writeToParcel(dest, 0)
                    } ?: dest.writeInt(0)
                }
            } ?: dest.writeInt(0)
            dest.writeString(type)
            dest.writeInt(if (fold) 1 else 0)
        }

        class Creator : Parcelable.Creator<Filter> {

            override fun createFromParcel(parcel: Parcel): Filter =
                    Filter(parcel.readString(),
                            if (parcel.readInt() != 0) {
                                val n = parcel.readInt()
                                val list = ArrayList<Facets?>(n)
                                repeat(n) {
                                    list.add(
                                            if (parcel.readInt() != 0) {
                                                Facets.CREATOR.createFromParcel(parcel)
                                            } else {
                                                null
                                            }
                                    )
                                }
                                list
                            } else {
                                null
                            },
                            parcel.readString(),
                            (parcel.readInt() != 0))

            override fun newArray(size: Int): Array<Filter?> = arrayOfNulls(size)

        }
    }

    /**
     * A facet node; lev, fold and active are mutable so selection state can change after parsing.
     */
    class Facets(
            val name: String?,
            val available: Boolean,
            val facets: List<Facets?>?,
            var lev: Int,
            var fold: Boolean = true,
            var active: Boolean
    ) : Parcelable {

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Facets> = Creator()
        }

        /**
         * Matches Filter.json but decides object-versus-name with childValid(); a facet whose
         * subtree is selected is emitted as an object even if it is also active itself.
         * JSONObject.put can throw JSONException, for example on a null name.
         */
        @get:Throws(JSONException::class)
        val json: JSONArray?
            get() {
                facets?.let {
                    val json = JSONArray()
                    var valid = false
                    it.filterNotNull().forEach {
                        if (it.childValid()) {
                            JSONObject().let {
                                o -> o.put(it.name, it.json)
                                json.put(o)
                            }
                            valid = true
                        } else if (it.active) {
                            json.put(it.name)
                            valid = true
                        }
                    }
                    return if (valid) json else null
                } ?: return null
            }

        /**
         * Sets active on each available child and recurses into it; unavailable children and their
         * whole subtrees are left unchanged, and this facet's own active flag is not touched.
         */
        fun setChildrenActive(active: Boolean) {
            facets?.filterNotNull()?.filter {
                it.available
            }?.forEach {
                it.active = active
                it.setChildrenActive(active)
            }
        }

        /**
         * True when this facet is active or any descendant is active at any depth.
         */
        fun valid(): Boolean = if (active) true else childValid()

        /**
         * The return inside forEach exits childValid at the first valid child; null or empty
         * facets give false.
         */
        fun childValid(): Boolean = facets?.let {
            it.filterNotNull().forEach {
                if (it.valid()) {
                    return true
                }
            }
            false
        }?: false

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Write order is name, available, the facets block, lev, fold, then active.
            dest.writeString(name)
            dest.writeInt(if (available) 1 else 0)
            facets?.let {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach {
                    it?.let {
                        dest.writeInt(1)
                        it.writeToParcel(dest, 0)
                    } ?: dest.writeInt(0)
                }
            } ?: dest.writeInt(0)
            dest.writeInt(lev)
            dest.writeInt(if (fold) 1 else 0)
            dest.writeInt(if (active) 1 else 0)
        }

        class Creator : Parcelable.Creator<Facets> {

            /**
             * Reads in write order; nested facets are rebuilt recursively through the same
             * CREATOR.
             */
            override fun createFromParcel(parcel: Parcel): Facets =
                    Facets(parcel.readString(),
                            (parcel.readInt() != 0),
                            if (parcel.readInt() != 0) {
                                val n = parcel.readInt()
                                val list = ArrayList<Facets?>(n)
                                repeat(n) {
                                    list.add(
                                            if (parcel.readInt() != 0) {
                                                Facets.CREATOR.createFromParcel(parcel)
                                            } else {
                                                null
                                            }
                                    )
                                }
                                list
                            } else {
                                null
                            },
                            parcel.readInt(),
                            (parcel.readInt() != 0),
                            (parcel.readInt() != 0))

            override fun newArray(size: Int): Array<Facets?> = arrayOfNulls(size)

        }
    }
}
