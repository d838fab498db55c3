/*
 * Holds a tree of search filters, a list of Filter entries whose Facets may nest further Facets,
 * and moves it between Android components through Parcel. It also turns the user's selection back
 * into JSON. Every level writes its fields in a fixed order, with a 1/0 flag before each nullable
 * list and before each list element, and its Creator reads them back in that same order, so both
 * sides must change together. Selection state lives in the mutable active and fold fields.
 * setChildrenActive, valid and childValid walk the Facets tree, and the getJson methods build a
 * JSONArray only from selected branches.
 */
package com.edmodo.app.model.datastructure.search

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.databind.annotation.JsonDeserialize

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@JsonDeserialize
data class SearchFilter(val filters: List<Filter?>?) : Parcelable {

    override fun describeContents() = 0

    /**
     * Layout: a present list writes 1, then the size, then per element either 1 followed by that
     * Filter's fields or 0 for a null element; a null list is a single 0. Example: [f, null]
     * writes 1, 2, 1, <f's fields>, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val list = filters
        if (list != null) {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (f in list) {
                if (f != null) {
                    parcel.writeInt(1)
                    f.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<SearchFilter> {
        override fun createFromParcel(parcel: Parcel): SearchFilter {
            // The leading flag separates a null list (0) from a present one, which may be empty.
            val filters = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                ArrayList<Filter?>(size).apply {
                    // Counts down from size while nonzero, so size 3 runs three times (3, 2, 1)
                    // and size 0 runs none; the counter value itself is not used.
                    for (i in generateSequence(size) { it - 1 }.takeWhile { it != 0 }) {
                        add(if (parcel.readInt() != 0) Filter.CREATOR.createFromParcel(parcel)
                        else null)
                    }
                }
            } else null
            return SearchFilter(filters)
        }

        override fun newArray(size: Int) = arrayOfNulls<SearchFilter>(size)
    }

    /**
     * fold is mutable and travels through the parcel, but getJson ignores it.
     */
    class Filter(val title: String?, val facets: List<Facets?>?, val type: String?, var fold: Boolean = true) : Parcelable {

        override fun describeContents() = 0

        /**
         * Order: title, facets block (same flag and size layout as the outer list), type, then
         * fold as 1/0; Creator.createFromParcel reads in exactly this order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            val list = facets
            if (list != null) {
                parcel.writeInt(1)
                parcel.writeInt(list.size)
                for (f in list) {
                    if (f != null) {
                        parcel.writeInt(1)
                        f.writeToParcel(parcel, 0)
                    } else {
                        parcel.writeInt(0)
                    }
                }
            } else {
                parcel.writeInt(0)
            }
            parcel.writeString(type)
            parcel.writeInt(if (fold) 1 else 0)
        }

        companion object {
            const val SINGLE = "single"
            const val DOUBLE = "double"
            const val NESTED = "nested"

            @JvmField
            val CREATOR = Creator()
        }

        class Creator : Parcelable.Creator<Filter> {
            override fun createFromParcel(parcel: Parcel): Filter {
                val title = parcel.readString()
                val facets = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    ArrayList<Facets?>(size).apply {
                        for (i in generateSequence(size) { it - 1 }.takeWhile { it != 0 }) {
                            add(if (parcel.readInt() != 0) Facets.CREATOR.createFromParcel(parcel)
                            else null)
                        }
                    }
                } else null
                val type = parcel.readString()
                val fold = parcel.readInt() != 0
                return Filter(title, facets, type, fold)
            }

            override fun newArray(size: Int) = arrayOfNulls<Filter>(size)
        }

        // Selected facets as JSON, or null when nothing is selected.
        fun getJson(): JSONArray? {
            val facets = facets
            if (facets != null) {
                // result records whether anything was added. The return null inside apply leaves
                // getJson itself because apply is inline, so a selection with nothing chosen
                // yields null rather than an empty array.
                var result = false
                return JSONArray().apply {
                    facets.filterNotNull().forEach {
                        // A facet with a selected subtree becomes {name: children}; otherwise an
                        // active facet becomes its bare name. Example: A active with no children,
                        // plus B inactive with an active child C, gives ["A", {"B": ["C"]}].
                        val json = it.getJson()
                        if (json != null) {
                            put(JSONObject().apply {
                                put(it.name, json)
                            })
                            result = true
                        } else if (it.active) {
                            put(it.name)
                            result = true
                        }
                    }
                    if (!result) return null
                }
            }
            return null
        }
    }

    /**
     * A node of the facet tree; id, name, available and facets are fixed, while lev, fold and
     * active can change after construction.
     */
    class Facets(
            val id: String?,
            val name: String?,
            val available: Boolean,
            val facets: List<Facets?>?,
            var lev: Int,
            var fold: Boolean = true,
            var active: Boolean) : Parcelable {

        override fun describeContents() = 0

        /**
         * Order: id, name, available, child block, lev, fold, active. Children are written
         * recursively with the same layout, and Creator.createFromParcel mirrors it.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeInt(if (available) 1 else 0)
            val list = facets
            if (list != null) {
                parcel.writeInt(1)
                parcel.writeInt(list.size)
                for (f in list) {
                    if (f != null) {
                        parcel.writeInt(1)
                        f.writeToParcel(parcel, 0)
                    } else {
                        parcel.writeInt(0)
                    }
                }
            } else {
                parcel.writeInt(0)
            }
            parcel.writeInt(lev)
            parcel.writeInt(if (fold) 1 else 0)
            parcel.writeInt(if (active) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = Creator()
        }

        class Creator : Parcelable.Creator<Facets> {
            override fun createFromParcel(parcel: Parcel): Facets {
                val id = parcel.readString()
                val name = parcel.readString()
                val available = parcel.readInt() != 0
                val facets = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    ArrayList<Facets?>(size).apply {
                        for (i in generateSequence(size) { it - 1 }.takeWhile { it != 0 }) {
                            add(if (parcel.readInt() != 0) Facets.CREATOR.createFromParcel(parcel)
                            else null)
                        }
                    }
                } else null
                val lev = parcel.readInt()
                val fold = parcel.readInt() != 0
                val active = parcel.readInt() != 0
                return Facets(id, name, available, facets, lev, fold, active)
            }

            override fun newArray(size: Int) = arrayOfNulls<Facets>(size)
        }

        // Selected child facets as JSON, or null when nothing is selected.
        @Throws(JSONException::class)
        fun getJson(): JSONArray? {
            val f = facets
            if (f != null) {
                var result = false
                return JSONArray().apply {
                    f.filterNotNull().forEach {
                        // childValid chooses the branch here. A valid child means some descendant
                        // is active, so the nested getJson call in this branch returns a non-null
                        // array.
                        if (it.childValid()) {
                            put(JSONObject().apply {
                                put(it.name, it.getJson())
                            })
                            result = true
                        } else if (it.active) {
                            put(it.name)
                            result = true
                        }
                    }
                    if (!result) return null
                }
            }
            return null
        }

        /**
         * Recursively sets active on every non-null, available descendant; an unavailable facet is
         * skipped together with its whole subtree, and this facet's own active flag is left
         * unchanged.
         */
        fun setChildrenActive(active: Boolean) {
            facets?.apply {
                filterNotNull().filter { it.available }.forEach {
                    it.active = active
                    it.setChildrenActive(active)
                }
            }
        }

        /**
         * A facet counts as valid when it or any descendant is active.
         */
        fun valid(): Boolean{
            if (active) {
                return true
            }
            return childValid()
        }

        fun childValid(): Boolean {
            // Returns true at the first valid non-null child; a null or empty child list, or one
            // with no valid child, gives false.
            facets?.filterNotNull()?.forEach {
                if  (it.valid()) {
                    return true
                }
            } ?: return false
            return false
        }

        /**
         * Builds a leaf: available, no children, lev 0, active false, and fold false, unlike the
         * primary constructor's default of true.
         */
        constructor(id: String?, name: String?) : this(id, name, true, null, 0, false, false)
    }
}
