package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable

/**
 * Wraps two optional payloads; the type string, presumably, says which one is filled, though
 * nothing here enforces that.
 */
data class ParentStreamSourceContainer(
  val type: String?,
  val relationship: Relationship?,
  val parentAssociation: ParentAssociation?,
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  /**
   * Order: type, relationship flag and data, association flag and data. Each flag is 1 if present,
   * else 0, so the reader knows whether to parse the object.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    with(dest) {
      writeString(type)
      if (relationship != null) {
        writeInt(1)
        relationship.writeToParcel(dest, 0)
      } else {
        writeInt(0)
      }

      if (parentAssociation != null) {
        writeInt(1)
        parentAssociation.writeToParcel(dest, 0)
      } else {
        writeInt(0)
      }
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ParentStreamSourceContainer> = object : Parcelable.Creator<ParentStreamSourceContainer> {
      override fun createFromParcel(parcel: Parcel): ParentStreamSourceContainer {
        return with(parcel) {
          ParentStreamSourceContainer(
            type = readString(),
            relationship = if (readInt() != 0) Relationship.CREATOR.createFromParcel(this) else null,
            parentAssociation = if (readInt() != 0) ParentAssociation.CREATOR.createFromParcel(this) else null)
        }
      }

      override fun newArray(size: Int): Array<ParentStreamSourceContainer?> {
        return arrayOfNulls(size)
      }
    }
  }
}
