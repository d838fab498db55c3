/*
 * Models an association record that holds a type, an id and an optional nested Entity with a name,
 * levels and avatars, and exposes them through the ParentStreamSource properties. The derived
 * properties and the level getters read through the nullable entity chain, so any missing link
 * gives null. Parceling writes the plain fields first, then each nullable nested object as a 0/1
 * flag followed by its fields. The CREATOR objects read back in the same order, so the write side
 * and the read side must change together.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore

data class ParentAssociation(
  override val id: Long,
  private val entityType: String?,
  private val entityId: Long,
  private val entity: Entity?,
) : LongIdentifiable, Parcelable, ParentStreamSource {

  @get:JsonIgnore
  override val streamSourceType: String?
    get() = entityType

  @get:JsonIgnore
  override val streamSourceName: String?
    get() = this.entity?.name

  @get:JsonIgnore
  override val streamSourceId: Long
    get() = this.entityId

  @get:JsonIgnore
  override val streamAvatarUrl: String?
    get() = this.entity?.avatars?.large

  /**
   * A getter with no backing field, so this type always reports false and nothing can switch
   * announcements on for it.
   */
  @get:JsonIgnore
  override val streamAnnouncementEnable: Boolean
    get() = false

  @JsonIgnore
  fun getStartLevel(): String? {
    return this.entity?.startLevel
  }

  @JsonIgnore
  fun getEndLevel(): String? {
    return this.entity?.endLevel
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    with(dest) {
      writeLong(id)
      writeString(entityType)
      writeLong(entityId)
      // A presence flag comes before the nested entity: 1 means the Entity fields follow and 0
      // means null; createFromParcel reads this int to decide.
      if (entity != null) {
        writeInt(1)
        entity.writeToParcel(dest, 0)
      } else {
        writeInt(0)
      }
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ParentAssociation> = object : Parcelable.Creator<ParentAssociation> {
      override fun createFromParcel(parcel: Parcel): ParentAssociation {
        return with(parcel) {
          // Reads in exactly the order writeToParcel wrote: id, entityType, entityId, then the
          // flag and the optional Entity.
          ParentAssociation(
            id = readLong(),
            entityType = readString(),
            entityId = readLong(),
            entity = if (parcel.readInt() != 0) Entity.CREATOR.createFromParcel(this) else null
          )
        }
      }

      override fun newArray(size: Int): Array<ParentAssociation?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * The name falls back to the title only when a caller leaves it out, so Entity(title = "Math",
   * startLevel = null, endLevel = null, avatars = null) has the name "Math". The creator always
   * passes name, so a null name in a parcel comes back as null rather than as the title.
   */
  data class Entity(val title: String?,
                    val name: String? = title,
                    val startLevel: String?,
                    val endLevel: String?,
                    val avatars: Avatars?) : Parcelable {

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      with(parcel) {
        writeString(title)
        writeString(name)
        writeString(startLevel)
        writeString(endLevel)

        if (avatars != null) {
          writeInt(1)
          avatars.writeToParcel(parcel, 0)
        } else {
          writeInt(0)
        }
      }
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<Entity> = object : Parcelable.Creator<Entity> {
        override fun createFromParcel(parcel: Parcel): Entity {
          return with(parcel) {
            Entity(
              title = readString(),
              name = readString(),
              startLevel = readString(),
              endLevel = readString(),
              avatars = if (parcel.readInt() != 0) Avatars.CREATOR.createFromParcel(this) else null)
          }
        }

        override fun newArray(size: Int): Array<Entity?> {
          return arrayOfNulls(size)
        }
      }
    }
  }

  /**
   * Parcels only the large URL, which is the single value that streamAvatarUrl reads.
   */
  data class Avatars(val large: String?) : Parcelable {

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(large)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<Avatars> = object : Parcelable.Creator<Avatars> {
        override fun createFromParcel(parcel: Parcel): Avatars {
          return Avatars(parcel.readString())
        }

        override fun newArray(size: Int): Array<Avatars?> {
          return arrayOfNulls(size)
        }
      }
    }
  }
}
