/*
 * Represents the all-connections recipient as a Parcelable, with name and type getters derived
 * from its stored fields for BaseRecipient and UserType. The derived getters carry @JsonIgnore so
 * Jackson does not write them. writeToParcel and CREATOR share one field order, with a presence
 * flag before avatars.
 */
package com.edmodo.app.model.datastructure.recipients

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class AllConnections(override val id: Long,
                          val type: String?,
                          val username: String? = null,
                          val userTitle: String? = null,
                          val firstName: String? = null,
                          val lastName: String? = null,
                          override val avatars: UserAvatars? = null
) : Parcelable, BaseRecipient, UserType, LongIdentifiable, UserAvatars.Simple {

    /**
     * Builds a value from the id alone; type is passed as null and every other field takes its
     * null default.
     */
    constructor(id: Long) : this(id, null)

    @get:JsonIgnore
    override val recipientType
        get() = BaseRecipient.ALL_CONNECTIONS

    @get:JsonIgnore
    override val userTypeString
        get() = type

    /**
     * The name is firstName only; lastName is not joined in, so name is null whenever firstName is
     * null.
     */
    @get:JsonIgnore
    override val name
        get() = firstName

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(id)
            writeString(type)
            writeString(username)
            writeString(userTitle)
            writeString(firstName)
            writeString(lastName)
            // Writes 1 and then the avatars, or 0 alone when avatars is null, which
            // createFromParcel reads back as null.
            avatars?.also {
                writeInt(1)
                it.writeToParcel(parcel, 0)
            } ?: writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AllConnections> {
            override fun createFromParcel(parcel: Parcel) = AllConnections(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else UserAvatars.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<AllConnections?> = arrayOfNulls(size)
        }
    }
}
