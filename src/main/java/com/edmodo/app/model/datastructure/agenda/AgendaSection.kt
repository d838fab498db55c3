/*
 * Carries an agenda section's position and nullable block list across a Parcel. writeToParcel puts
 * the position first and then the list in flagged form, and CREATOR reads them back in that order,
 * so reordering either side shifts every later value.
 */
package com.edmodo.app.model.datastructure.agenda

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class AgendaSection(
        var position: Int = 0,
        val blocks: List<AgendaBlock?>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(position)
        val blocks = blocks
        if (blocks != null) {
            dest.writeInt(1)
            dest.writeInt(blocks.size)
            // Each element is preceded by a presence flag
            for (block in blocks) {
                if (block != null) {
                    dest.writeInt(1)
                    // Nested blocks are written with flags 0, and AgendaBlock.CREATOR must read
                    // back exactly these bytes, or the rest of the section is misaligned.
                    block.writeToParcel(dest, 0)
                } else {
                    dest.writeInt(0)
                }
            }
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AgendaSection> = object : Parcelable.Creator<AgendaSection> {
            override fun createFromParcel(source: Parcel): AgendaSection {
                val position = source.readInt()
                var list: ArrayList<AgendaBlock?>? = null
                if (source.readInt() != 0) {
                    var size = source.readInt()
                    list = ArrayList(size)
                    // The loop counts down from the written size, so a size of 0 gives an empty
                    // list, which differs from the null produced when the outer flag is 0.
                    while (size != 0) {
                        list.add(if (source.readInt() != 0) AgendaBlock.CREATOR.createFromParcel(source) as AgendaBlock else null)
                        size--
                    }
                }
                return AgendaSection(position, list)
            }

            override fun newArray(size: Int): Array<AgendaSection?> = arrayOfNulls(size)
        }
    }
}
