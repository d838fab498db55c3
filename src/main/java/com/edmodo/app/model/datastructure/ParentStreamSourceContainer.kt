/*
 * Holds a type tag and two optional payloads, a Relationship and a ParentAssociation, and parcels
 * them with 0/1 presence flags in field order. The toSourceList extensions turn a list of these
 * containers into ParentStreamSource items. The tag picks the payload, unknown tags and null
 * entries are dropped, and only sources whose streamSourceType is "group" or "relationship" are
 * kept.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.recipients.User

data class ParentStreamSourceContainer(
  val type: String?,
  val relationship: Relationship?,
  val parentAssociation: ParentAssociation?,
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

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

/**
 * A null list gives null, not an empty list. For example, a container tagged "parent_association"
 * whose association has entityType "group", next to one tagged "other", gives a one-item list.
 */
fun List<ParentStreamSourceContainer?>?.toSourceList(): List<ParentStreamSource>? {
    return this?.mapNotNull { entity ->
        when (entity?.type) {
            "parent_association" -> entity.parentAssociation
            "relationship" -> entity.relationship
            else -> null
        }
    }?.filter {
        it.streamSourceType == "group" || it.streamSourceType == "relationship"
    }
}

fun List<ParentStreamSourceContainer?>?.toSourceList(childEnterPriseFeatures: List<User.ChildEnterPriseFeature?>?): List<ParentStreamSource>? {
    return this?.mapNotNull { entity ->
        when (entity?.type) {
            "parent_association" -> entity.parentAssociation
            "relationship" -> {
                // apply changes the Relationship held inside the container, so the new flag stays
                // on that object after this call returns.
                entity.relationship?.apply {
                    // The result is true when any entry has the student's enterpriseAccountId and
                    // announcement equal to true. A null features list counts as empty and gives
                    // false. An entry with a null account id matches a student whose id is null.
                    val enableStreamAnnouncement = (childEnterPriseFeatures ?: listOf()).any {
                        it?.enterpriseAccountId == student?.enterpriseAccountId && it?.features?.announcement == true
                    }
                    streamAnnouncementEnable = enableStreamAnnouncement
                }
            }
            else -> null
        }
    }?.filter {
        it.streamSourceType == "group" || it.streamSourceType == "relationship"
    }
}
