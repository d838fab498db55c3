/*
 * Wraps per-field lists of registration error messages and exposes the first message of each field
 * as a non-null string. Each getter reads the first entry of its list and falls back to an empty
 * string, so callers never check for null. Parcelling writes a presence flag and then delegates to
 * Errors. Errors writes its seven lists in a fixed order that its Creator reads back.
 */
package com.edmodo.androidlibrary.datastructure.authentication

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore

data class RegistrationErrors(val errors: Errors?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    @get:JsonIgnore
    val emailError: String
        get() {
            if (errors != null) {
                // getOrNull(0) takes the first message without throwing: email = ["a", "b"] gives
                // "a", while an empty or null list falls through to "".
                val emailError = errors.email?.getOrNull(0)
                if (emailError != null) return emailError
            }

            // An empty string means there is no message for this field; every getter below follows
            // the same rule for its own list.
            return ""
        }

    @get:JsonIgnore
    val firstNameError: String
        get() {
            if (errors != null) {
                val firstNameError = errors.firstName?.getOrNull(0)
                if (firstNameError != null) return firstNameError
            }

            return ""
        }

    @get:JsonIgnore
    val lastNameError: String
        get() {
            if (errors != null) {
                val lastNameError = errors.lastName?.getOrNull(0)
                if (lastNameError != null) return lastNameError
            }

            return ""
        }

    @get:JsonIgnore
    val passwordError: String
        get() {
            if (errors != null) {
                val passwordError = errors.password?.getOrNull(0)
                if (passwordError != null) return passwordError
            }

            return ""
        }

    @get:JsonIgnore
    val groupCodeError: String
        get() {
            if (errors != null) {
                val groupCodeError = errors.groupCode?.getOrNull(0)
                if (groupCodeError != null) return groupCodeError
            }

            return ""
        }

    @get:JsonIgnore
    val schoolCodeError: String
        get() {
            if (errors != null) {
                val schoolCodeError = errors.schoolCode?.getOrNull(0)
                if (schoolCodeError != null) return schoolCodeError
            }

            return ""
        }

    @get:JsonIgnore
    val usernameError: String
        get() {
            if (errors != null) {
                val usernameError = errors.username?.getOrNull(0)
                if (usernameError != null) return usernameError
            }

            return ""
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The int flag records whether errors is present, so createFromParcel can rebuild a null
        // errors instead of reading a missing block.
        if (errors != null) {
            dest.writeInt(1)
            errors.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    /**
     * Each property is the list of messages for one input field, and any list may be null.
     */
    data class Errors(val email: List<String>?,
                      val firstName: List<String>?,
                      val lastName: List<String>?,
                      val password: List<String>?,
                      val groupCode: List<String>?,
                      val schoolCode: List<String>?,
                      val username : List<String>?) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeStringList also accepts a null list, writing a marker that
            // createStringArrayList turns back into null.
            dest.writeStringList(email)
            dest.writeStringList(firstName)
            dest.writeStringList(lastName)
            dest.writeStringList(password)
            dest.writeStringList(groupCode)
            dest.writeStringList(schoolCode)
            dest.writeStringList(username)
        }

        class Creator : Parcelable.Creator<Errors> {
            override fun createFromParcel(source: Parcel): Errors {
                // The seven reads must stay in the order of writeToParcel; adding a field means
                // adding it at the same position in both.
                return Errors(source.createStringArrayList(), source.createStringArrayList(),
                        source.createStringArrayList(), source.createStringArrayList(),
                        source.createStringArrayList(), source.createStringArrayList(),
                        source.createStringArrayList())
            }

            override fun newArray(size: Int): Array<Errors?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR = Creator()
        }
    }

    class Creator : Parcelable.Creator<RegistrationErrors> {
        override fun createFromParcel(source: Parcel): RegistrationErrors {
            // Reads the flag written by writeToParcel: a nonzero value means an Errors block
            // follows.
            return RegistrationErrors(if (source.readInt() != 0) {
                Errors.CREATOR.createFromParcel(source)
            } else {
                null
            })
        }

        override fun newArray(size: Int): Array<RegistrationErrors?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
