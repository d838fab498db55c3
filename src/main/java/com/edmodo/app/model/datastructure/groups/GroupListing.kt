/*
 * Describes a listing of a group, holding its ids, type, status, note, dates and institution name,
 * and flattens it into an Android Parcel and back. writeToParcel writes each constructor field in
 * declaration order, and CREATOR reads them in that same order, so adding or reordering a field
 * means changing both together. Longs are written as raw longs, strings as nullable strings, and
 * the two dates as serializable objects.
 */
package com.edmodo.app.model.datastructure.groups

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.library.core.datastructure.LongIdentifiable

import java.util.Date

data class GroupListing(override val id: Long, val groupId: Long, val creatorId: Long,
                        val listingType: String? = null, val listedInId: Long,
                        val status: String? = null, val note: String? = null, val enterpriseAccountId: Long,
                        val creationDate: Date? = null, val modifiedDate: Date? = null,
                        val institutionName: String? = null) :
        Parcelable, LongIdentifiable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GroupListing> = object : Parcelable.Creator<GroupListing> {
            override fun createFromParcel(parcel: Parcel): GroupListing {
                // Arguments are positional, so each read must line up with the write sequence:
                // long, long, long, string, long, string, string, long, two dates, string.
                return GroupListing(parcel.readLong(), parcel.readLong(),
                        parcel.readLong(), parcel.readString(),
                        parcel.readLong(), parcel.readString(),
                        parcel.readString(), parcel.readLong(),
                        parcel.readSerializable() as Date?, parcel.readSerializable() as Date?,
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<GroupListing?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(groupId)
        dest.writeLong(creatorId)
        dest.writeString(listingType)
        dest.writeLong(listedInId)
        dest.writeString(status)
        dest.writeString(note)
        dest.writeLong(enterpriseAccountId)
        dest.writeSerializable(creationDate)
        dest.writeSerializable(modifiedDate)
        dest.writeString(institutionName)
    }
}
