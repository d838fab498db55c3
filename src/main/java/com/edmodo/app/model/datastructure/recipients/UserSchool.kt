package com.edmodo.app.model.datastructure.recipients

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.District
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * @property idString The ID of this school.
 * @property nameString The school name.
 * @property communityName The community name of this school.
 * @property startLevel School enrollment starting level.
 * @property endLevel School enrollment ending level. See [startLevel].
 * @property city City.
 * @property districtId The ID of the district that this school belongs to.
 * @property address Street address.
 * @property zipCode Postal / zip code.
 * @property county County.
 * @property state State / Province.
 * @property countryId The ID of the country that this school belongs to.
 * @property officialId The official ID of this school.
 * @property avatars The avatars of this school.
 * @property district The district that this school belongs to.
 * @property enterpriseAccountId The ID of the enterprise account.
 * @property enterpriseAccount The enterprise account attached to this school.
 */
@JsonDeserialize
data class UserSchool(@JsonProperty("id") val idString: String?,
                      @JsonProperty("name") val nameString: String? = null,
                      val communityName: String? = null,
                      val startLevel: String? = null,
                      val endLevel: String? = null,
                      val city: String? = null,
                      val districtId: Long = 0,
                      val address: String? = null,
                      val zipCode: String? = null,
                      val county: String? = null,
                      val state: String? = null,
                      val countryId: String? = null,
                      val officialId: String? = null,
                      override val avatars: UserAvatars? = null,
                      val district: District? = null,
                      val enterpriseAccountId: Long = 0,
                      val enterpriseAccount: User.EnterpriseAccount? = null)
    : Parcelable, LongIdentifiable, UserAvatars.Simple {

    // The special ids "home" and "higher_ed" map to the negative ids -1 and -2.
    override val id: Long @JsonIgnore get() {
        // Any idString that is null or not a decimal number yields 0, so callers cannot tell a
        // missing id from a malformed one. For example, "123" gives 123 and "abc" gives 0.
        return when (idString) {
            "home" -> -1L
            "higher_ed" -> -2L
            else -> idString?.toLongOrNull() ?: 0
        }
    }

    val name: String?
        get() {
            // The home and higher_ed entries carry no displayable school name, so an empty string
            // is shown in place of whatever the server sent in nameString.
            return if (id == -2L || id == -1L) "" else nameString
        }

    override fun describeContents() = 0

    /**
     * The write order must match the argument order in Creator.createFromParcel exactly. Adding,
     * removing or reordering a field on one side corrupts every value read after it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(idString)
        parcel.writeString(nameString)
        parcel.writeString(communityName)
        parcel.writeString(startLevel)
        parcel.writeString(endLevel)
        parcel.writeString(city)
        parcel.writeLong(districtId)
        parcel.writeString(address)
        parcel.writeString(zipCode)
        parcel.writeString(county)
        parcel.writeString(state)
        parcel.writeString(countryId)
        parcel.writeString(officialId)

        // A nullable parcelable is written as an int flag, 1 for present and 0 for absent,
        // followed by its body only when present. The reader checks the flag before reading the
        // body.
        if (avatars != null) {
            parcel.writeInt(1)
            avatars.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (district != null) {
            parcel.writeInt(1)
            district.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        // enterpriseAccountId sits between the district and enterpriseAccount blocks, so the
        // reader must read it at that same position.
        parcel.writeLong(enterpriseAccountId)

        if (enterpriseAccount != null) {
            parcel.writeInt(1)
            enterpriseAccount.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }
    
    class Creator : Parcelable.Creator<UserSchool> {
        /**
         * Values are read positionally into the constructor in the order writeToParcel wrote them.
         * Named arguments are not used here, so the order is the only thing that keeps the fields
         * aligned.
         */
        override fun createFromParcel(`in`: Parcel) = UserSchool(
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readLong(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                if (`in`.readInt() != 0) UserAvatars.CREATOR.createFromParcel(`in`) else null,
                if (`in`.readInt() != 0) District.CREATOR.createFromParcel(`in`) else null,
                `in`.readLong(),
                if (`in`.readInt() != 0) User.EnterpriseAccount.CREATOR.createFromParcel(`in`) else null)

        override fun newArray(size: Int): Array<UserSchool?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserSchool> = Creator()
    }
}
