/*
 * Models a school record that Jackson fills from JSON and that Android passes between components
 * as a Parcelable. The raw id string stays private and is exposed as a Long through id, which maps
 * the special strings and unparsable values to the companion constants. createFromParcel must read
 * fields in exactly the order writeToParcel writes them, with a 0/1 flag in front of the optional
 * district. Simple lets types that hold a School expose its id, name, city and state without a
 * null check at each call site.
 */
package com.edmodo.androidlibrary.datastructure

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.BaseEdmodoContext
import com.edmodo.androidlibrary.R
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Primary constructor used for JSON binding; idString comes from the "id" key, and district stays
 * private, reachable only through districtName.
 */
data class School(
        @JsonProperty("id") private val idString: String?,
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
        @JsonProperty("snapshot_enabled") val isSnapshotEnabled: Boolean,
        val officialId: String? = null,
        val coverImageUrl: String? = null,
        val communityName: String? = null,
        private val district: SchoolDistrict? = null
) : Parcelable, LongIdentifiable {
    companion object {
        /**
         * Special values returned by id; ID_NO_SCHOOL is also the fallback when idString is null
         * or not a number.
         */
        const val ID_HIGHER_ED: Long = -2
        const val ID_HOME_SCHOOL: Long = -1
        const val ID_NO_SCHOOL: Long = 0

        /**
         * Resource ids looked up again for the display name each time homeSchool or higherEdSchool
         * is read.
         */
        private val STRING_HOME_SCHOOL = R.string.home_school
        private val STRING_HIGHER_EDUCATION = R.string.higher_education

        @JvmField
        val CREATOR = object : Parcelable.Creator<School> {

            // Reads values in the same order writeToParcel writes them, so reordering either side
            // shifts every later field. The boolean comes back as a nonzero int, and the district
            // is read only when the flag before it is nonzero.
            override fun createFromParcel(source: Parcel): School {
                return School(
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readInt(),
                        source.readInt() != 0,
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        if (source.readInt() != 0)
                            SchoolDistrict.CREATOR.createFromParcel(source)
                        else null
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<School>(size)
        }

        /**
         * The getter builds a new School on every access; its idString becomes "-1", which id maps
         * back to ID_HOME_SCHOOL.
         */
        @JvmStatic
        val homeSchool: School
            get() = School(ID_HOME_SCHOOL, BaseEdmodoContext.getStringById(STRING_HOME_SCHOOL))

        @JvmStatic
        val higherEdSchool: School
            get() = School(ID_HIGHER_ED, BaseEdmodoContext.getStringById(STRING_HIGHER_EDUCATION))
    }

    interface Simple {

        @JsonIgnore
        fun getSchoolId(): Long {
            return school?.id ?: 0
        }

        @JsonIgnore
        fun getSchoolName(): String? {
            return school?.name
        }

        @JsonIgnore
        fun getSchoolCity(): String? {
            return school?.city
        }

        @JsonIgnore
        fun getSchoolState(): String? {
            return school?.state
        }

        val school: School?

    }

    /**
     * User created school constructor
     */
    @Suppress("unused")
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
            null, name, address, city, null, state, zipCode,
            countryId, null, startLevel, endLevel, userCreated, false)

    /**
     * Builds a minimal school from a numeric id, stored as its decimal string so that id parses it
     * back; userCreated is 1, snapshot is off, and the other fields keep their null defaults.
     */
    constructor(id: Long, name: String?) : this(
            id.toString(),
            name,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            1,
            false)

    /**
     * Joins the non-null parts with ", ": city "Austin", state null and countryId "US" give
     * "Austin, US", and all null gives an empty string.
     */
    val schoolInfo: String
        get() = listOfNotNull(city, state, countryId).joinToString()

    val districtName: String?
        get() = district?.name

    /**
     * Not read from JSON but derived from idString: "home" gives -1, "higher_ed" gives -2, "42"
     * gives 42, and null or text like "abc" gives 0.
     */
    @get:JsonIgnore
    override val id: Long
        get() = when (idString) {
            "home" -> ID_HOME_SCHOOL
            "higher_ed" -> ID_HIGHER_ED
            else -> idString?.toLongOrNull() ?: ID_NO_SCHOOL
        }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(idString)
            writeString(name)
            writeString(address)
            writeString(city)
            writeString(county)
            writeString(state)
            writeString(zipCode)
            writeString(countryId)
            writeString(subdomain)
            writeString(startLevel)
            writeString(endLevel)
            writeInt(userCreated)
            writeInt(if (isSnapshotEnabled) 1 else 0)
            writeString(officialId)
            writeString(coverImageUrl)
            writeString(communityName)

            // Writes 1 followed by the district's fields, or only 0 when there is none, to match
            // the flag check in createFromParcel.
            district?.let {
                writeInt(1)
                it.writeToParcel(dest, 0)
            } ?: writeInt(0)
        }
    }

    /**
     * Holds only a district name and is written inline inside a School's parcel, after its
     * presence flag.
     */
    data class SchoolDistrict(val name: String?) : Parcelable {
        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<SchoolDistrict> = object : Parcelable.Creator<SchoolDistrict> {

                override fun createFromParcel(source: Parcel): SchoolDistrict {
                    return SchoolDistrict(source.readString())
                }

                override fun newArray(size: Int) = arrayOfNulls<SchoolDistrict>(size)

            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(name)
            }
        }

    }

}
