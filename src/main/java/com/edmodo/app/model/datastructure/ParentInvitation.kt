/*
 * Wraps a single Long id as a LongIdentifiable that can be parceled. The Parcel holds just that
 * one long, which writeToParcel writes and the creator reads back.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.library.core.datastructure.LongIdentifiable

data class ParentInvitation(override val id: Long) : Parcelable, LongIdentifiable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeLong(id)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ParentInvitation> = object : Parcelable.Creator<ParentInvitation> {
      override fun createFromParcel(parcel: Parcel): ParentInvitation {
        return ParentInvitation(parcel.readLong())
      }

      override fun newArray(size: Int): Array<ParentInvitation?> {
        return arrayOfNulls(size)
      }
    }
  }
}
