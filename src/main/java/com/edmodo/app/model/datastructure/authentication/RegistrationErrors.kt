/*
 * Holds registration error messages for each form field and passes them between Android components
 * as a Parcelable. The outer class wraps an optional Errors object with a list of messages for
 * each field. Derived properties expose only the first message per field, or an empty string when
 * there is none. Writing goes from outer to inner: a presence flag, then the lists in a fixed
 * order that the Parcel constructors read back in the same order.
 */
package com.edmodo.app.model.datastructure.authentication

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore

data class RegistrationErrors(val errors: Errors?): Parcelable {
    data class Errors(
        val phoneNumber: List<String>?,
        val email: List<String>?,
        val firstName: List<String>?,
        val lastName: List<String>?,
        val password: List<String>?,
        val groupCode: List<String>?,
        val schoolCode: List<String>?,
        val username: List<String>?
    ): Parcelable {
        /**
         * Reads the lists in exactly the order writeToParcel writes them; changing either order
         * would give messages to the wrong fields.
         */
        constructor(parcel: Parcel) : this(
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            parcel.createStringArrayList()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Each list is written as it is, so a null list is read back as null rather than as an
            // empty list.
            parcel.writeStringList(phoneNumber)
            parcel.writeStringList(email)
            parcel.writeStringList(firstName)
            parcel.writeStringList(lastName)
            parcel.writeStringList(password)
            parcel.writeStringList(groupCode)
            parcel.writeStringList(schoolCode)
            parcel.writeStringList(username)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Errors> {
            override fun createFromParcel(parcel: Parcel): Errors {
                return Errors(parcel)
            }

            override fun newArray(size: Int): Array<Errors?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Takes the field's first message, so ["taken", "too short"] gives "taken", while a null
     * Errors, a null list or an empty list all give "". JsonIgnore on the getter keeps Jackson
     * from treating this derived value as a JSON property.
     */
    val phoneNumberError: String
        @JsonIgnore
        get() = errors?.phoneNumber?.getOrNull(0) ?: ""

    val emailError: String
        @JsonIgnore
        get() = errors?.email?.getOrNull(0) ?: ""

    val firstNameError: String
        @JsonIgnore
        get() = errors?.firstName?.getOrNull(0) ?: ""

    val lastNameError: String
        @JsonIgnore
        get() = errors?.lastName?.getOrNull(0) ?: ""

    val passwordError: String
        @JsonIgnore
        get() = errors?.password?.getOrNull(0) ?: ""

    val groupCodeError: String
        @JsonIgnore
        get() = errors?.groupCode?.getOrNull(0) ?: ""

    val schoolCodeError: String
        @JsonIgnore
        get() = errors?.schoolCode?.getOrNull(0) ?: ""

    val usernameError: String
        @JsonIgnore
        get() = errors?.username?.getOrNull(0) ?: ""


    /**
     * Nonzero means an Errors block follows; zero means errors is null and nothing more is read.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) {
            Errors.createFromParcel(parcel)
        } else {
            null
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag lets a null Errors be encoded, and the nested block follows it directly with no
        // flag of its own.
        if (errors != null) {
            parcel.writeInt(1)
            errors.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RegistrationErrors> {
        override fun createFromParcel(parcel: Parcel): RegistrationErrors {
            return RegistrationErrors(parcel)
        }

        override fun newArray(size: Int): Array<RegistrationErrors?> {
            return arrayOfNulls(size)
        }
    }
}
