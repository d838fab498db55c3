/*
 * Models a school that is read from JSON through Jackson and passed between Android components as
 * a Parcelable. The raw JSON id is kept as a private string and turned into a numeric id on
 * demand. The words "home" and "higher_ed" become negative sentinel ids, and the companion
 * factories build those special schools with localized names. writeToParcel and CREATOR handle
 * every field in one fixed order, with a 1/0 flag before the optional district and avatars. The
 * nested Simple interface lets other types expose the fields of their school.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.recipients.UserAvatars
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A data structure representing a school.
 */
data class School(

    @JsonProperty("id")
    private val idString: String?,

    val name: String? = null,
    val address: String? = null,
    val city: String? = null,
    val county: String? = null,
    val state: String? = null,

    val zipCode: String? = null,
    val countryId: String? = null,

    val subdomain: String? = null,

    val startLevel: String? = null,
    val endLevel: String? = null,
    val userCreated: Int,
    val officialId: String? = null,
    val coverImageUrl: String? = null,
    val communityName: String? = null,
    private val district: SchoolDistrict? = null,

    val enterpriseAccountId: Long = 0L,

    override val avatars: UserAvatars? = null

) : Parcelable, LongIdentifiable, UserAvatars.Simple {

    /**
     * The id is stored as its decimal string so the id getter can parse it back; for example, 42
     * becomes "42" and reads back as 42. userCreated is fixed to 1.
     */
    constructor(
        id: Long,
        name: String?

    ) : this(
        idString = id.toString(),
        name = name,
        userCreated = 1
    )

    /**
     * idString is null here, so the id getter of such an instance always returns ID_NO_SCHOOL.
     */
    constructor(
        name: String?,
        address: String?,
        city: String?,
        state: String?,
        zipCode: String?,
        countryId: String?,
        startLevel: String?,
        endLevel: String?,
        userCreated: Int
    ) : this(
        idString = null,
        name = name,
        address = address,
        city = city,
        state = state,
        zipCode = zipCode,
        countryId = countryId,
        startLevel = startLevel,
        endLevel = endLevel,
        userCreated = userCreated
    )

    /**
     * Only nulls are dropped, and the parts are joined with ", "; for example, city "Austin",
     * state null and countryId "US" give "Austin, US". Empty strings are kept here, unlike in
     * cityStateString.
     */
    val schoolInfo: String
        get() = listOfNotNull(city, state, countryId).joinToString()

    val districtName: String?
        get() = district?.name

    /**
     * A null id, or text that is not a number such as "abc", falls back to ID_NO_SCHOOL (0). Any
     * other numeric string parses as-is, so "-2" also yields ID_HIGHER_ED.
     */
    @get:JsonIgnore
    override val id: Long
        get() = when (idString) {
            "home" -> ID_HOME_SCHOOL
            "higher_ed" -> ID_HIGHER_ED
            else -> idString?.toLongOrNull() ?: ID_NO_SCHOOL
        }

    /**
     * Only a positive account id counts; the default 0 and any negative value mean the school is
     * not an enterprise school.
     */
    fun isEnterprise(): Boolean {
        return enterpriseAccountId > 0
    }

    /**
     * Drops empty strings as well as nulls; for example, city "" and state "TX" give "TX", and if
     * both are empty the result is "".
     */
    @get:JsonIgnore
    val cityStateString: String
        get() = listOf(city, state)
            .filterNot { it.isNullOrEmpty() }.joinToString()

    public override fun describeContents(): Int {
        return 0
    }

    /**
     * The district parcels only its name, and its CREATOR reads that one string back.
     */
    data class SchoolDistrict(
        val name: String?) : Parcelable {
        public override fun describeContents(): Int {
            return 0
        }

        public override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SchoolDistrict?> =
                object : Parcelable.Creator<SchoolDistrict?> {
                    public override fun createFromParcel(parcel: Parcel): SchoolDistrict {
                        return SchoolDistrict(
                    parcel.readString())
                    }

                    public override fun newArray(size: Int): Array<SchoolDistrict?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * Exposes the properties of an associated school.
     */
    interface Simple {
        /**
         * Implementers supply school. The default getters below return null when it is absent, and
         * schoolId returns ID_NO_SCHOOL instead.
         */
        val school: School?

        /**
         * The city of the school, if any.
         */
        @get:JsonIgnore
        val schoolCity: String?
            get() = school?.city

        /**
         * The name of the school, if any.
         */
        @get:JsonIgnore
        val schoolName: String?
            get() = school?.name

        /**
         * The id of the school, or [ID_NO_SCHOOL] when there is none.
         */
        @get:JsonIgnore
        val schoolId: Long
            get() = school?.id ?: ID_NO_SCHOOL

        /**
         * The state of the school, if any.
         */
        @get:JsonIgnore
        val schoolState: String?
            get() = school?.state

    }

    companion object {

        /**
         * The id getter returns these values: 0 for a missing or unparsable id, and the two
         * negatives for the "home" and "higher_ed" words.
         */
        const val ID_NO_SCHOOL = 0L
        const val ID_HOME_SCHOOL = -1L
        const val ID_HIGHER_ED = -2L

        /**
         * Built through the (id, name) constructor, so idString is "-1"; id still reads back as
         * ID_HOME_SCHOOL, through number parsing rather than the "home" word.
         */
        @JvmStatic
        fun getHomeSchool(): School {
            return School(
                id = ID_HOME_SCHOOL,
                name = Edmodo.getStringById(STRING_HOME_SCHOOL)
            )
        }

        @JvmStatic
        fun getHigherEdSchool(): School {
            return School(
                id = ID_HIGHER_ED,
                name = Edmodo.getStringById(STRING_HIGHER_EDUCATION)
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<School?> = object : Parcelable.Creator<School?> {
            // Reads in exactly the order writeToParcel writes. Adding or reordering a field on
            // only one side shifts every later read to the wrong data.
            override fun createFromParcel(parcel: Parcel): School {
                return School(
                    idString = parcel.readString(),
                    name = parcel.readString(),
                    address = parcel.readString(),
                    city = parcel.readString(),
                    county = parcel.readString(),
                    state = parcel.readString(),
                    zipCode = parcel.readString(),
                    countryId = parcel.readString(),
                    subdomain = parcel.readString(),
                    startLevel = parcel.readString(),
                    endLevel = parcel.readString(),
                    userCreated = parcel.readInt(),
                    officialId = parcel.readString(),
                    coverImageUrl = parcel.readString(),
                    communityName = parcel.readString(),
                    district = if (parcel.readInt() != 0) {
                        // A non-zero flag means writeToParcel wrote the district name right after
                        // it.
                        SchoolDistrict.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    enterpriseAccountId = parcel.readLong(),
                    avatars =  if (parcel.readInt() != 0) {
                        // Reads back what avatars.writeToParcel wrote after its presence flag.
                        UserAvatars.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    }

                )
            }

            override fun newArray(size: Int): Array<School?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * These are string resource ids for the localized names of the two sentinel schools built
         * by the factories above.
         */
        private val STRING_HOME_SCHOOL: Int = R.string.home_school
        private val STRING_HIGHER_EDUCATION: Int = R.string.higher_education

    }
    public override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(idString)
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeString(city)
        parcel.writeString(county)
        parcel.writeString(state)
        parcel.writeString(zipCode)
        parcel.writeString(countryId)
        parcel.writeString(subdomain)
        parcel.writeString(startLevel)
        parcel.writeString(endLevel)
        parcel.writeInt(userCreated)
        parcel.writeString(officialId)
        parcel.writeString(coverImageUrl)
        parcel.writeString(communityName)
        // The 1/0 flag comes before the district so CREATOR knows whether a district name follows.
        if (district != null) {
            parcel.writeInt(1)
            district.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeLong(enterpriseAccountId)
        // The property is copied into a local so the null check and the write use the same value.
        val avatars = this.avatars
        if (avatars != null) {
            parcel.writeInt(1)
            avatars.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }
}
