/*
 * Carries an institution's id plus optional name and type between Android components as a
 * Parcelable. writeToParcel and the nested Creator must agree on the field order: id, then name,
 * then type.
 */
package com.edmodo.app.model.datastructure.groups

import android.os.Parcel
import android.os.Parcelable

data class InstitutionGroupSimple(
    val institutionId: Long,
    val institutionName: String? = null,
    val institutionType: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * createFromParcel reads in the same order, so a field added here must be added there at the
     * same position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(institutionId)
        dest.writeString(institutionName)
        dest.writeString(institutionType)
    }

    class Creator : Parcelable.Creator<InstitutionGroupSimple> {

        /**
         * readString gives back null for a null that was written, so the optional name and type
         * survive the round trip.
         */
        override fun createFromParcel(parcel: Parcel): InstitutionGroupSimple {
            val institutionId = parcel.readLong()
            val institutionName = parcel.readString()
            val institutionType = parcel.readString()
            return InstitutionGroupSimple(institutionId, institutionName, institutionType)
        }

        override fun newArray(size: Int): Array<InstitutionGroupSimple?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<InstitutionGroupSimple> = InstitutionGroupSimple.Creator()
    }
}
