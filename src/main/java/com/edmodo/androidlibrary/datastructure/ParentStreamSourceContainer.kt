/*
 * Wraps one polymorphic stream source entry as a type tag plus two optional typed payloads, and
 * turns a list of such wrappers into concrete ParentStreamSource objects. writeToParcel and
 * CREATOR share one field order: the type string, then a 1/0 presence flag before each nested
 * parcelable. toSourceList picks the payload named by the type tag, drops null or unknown entries,
 * and keeps only sources whose streamSourceType is "group" or "relationship".
 */
package com.edmodo.androidlibrary.datastructure

import com.edmodo.app.model.datastructure.ParentStreamSource

import com.edmodo.app.model.datastructure.ParentAssociation

import com.edmodo.app.model.datastructure.Relationship

import android.os.Parcel
import android.os.Parcelable

/**
 * Container object required to convert list of polymorphic ParentStreamSource objects.
 */
data class ParentStreamSourceContainer(
    val type: String?,
    val relationship: Relationship?,
    val parentAssociation: ParentAssociation?
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Each nullable nested object is preceded by a 1/0 flag so createFromParcel knows whether to
     * read it; changing this order breaks reading.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        if (relationship != null) {
            parcel.writeInt(1)
            relationship.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (parentAssociation != null) {
            parcel.writeInt(1)
            parentAssociation.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ParentStreamSourceContainer> {
            // Reads in exactly the order written; a nonzero flag triggers the nested CREATOR,
            // otherwise the field stays null.
            override fun createFromParcel(parcel: Parcel): ParentStreamSourceContainer =
                ParentStreamSourceContainer(
                    parcel.readString(),
                    if (parcel.readInt() != 0) Relationship.CREATOR.createFromParcel(parcel) else null,
                    if (parcel.readInt() != 0) ParentAssociation.CREATOR.createFromParcel(parcel) else null
                )

            override fun newArray(size: Int): Array<ParentStreamSourceContainer?> = arrayOfNulls(size)
        }

        /**
         * Get List Of Stream Sources from Container
         */
        @JvmStatic
        fun toSourceList(list: List<ParentStreamSourceContainer?>?): List<ParentStreamSource> {
            val finalList: MutableList<ParentStreamSource> = mutableListOf()
            // The tag alone picks the field: type "relationship" with a null relationship yields
            // null even if parentAssociation is set, and any other tag yields null.
            val tempList = (list ?: emptyList()).map { container ->
                when (container?.type) {
                    "relationship" -> container?.relationship
                    "parent_association" -> container?.parentAssociation
                    else -> null
                }
            }

            // For example, a ParentAssociation whose streamSourceType is "group" is kept, while
            // one with any other streamSourceType is dropped.
            tempList.forEach {
                it?.let { parentStreamSource ->
                    if (parentStreamSource.streamSourceType == "group" ||
                        parentStreamSource.streamSourceType == "relationship"
                    ) {
                        finalList.add(parentStreamSource)
                    }
                }
            }
            // A null or empty input, or one where every entry is filtered out, gives an empty
            // list.
            return finalList
        }
    }
}
