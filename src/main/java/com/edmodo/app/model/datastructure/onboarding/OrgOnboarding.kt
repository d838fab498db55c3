/*
 * Holds a user's organization-onboarding state and decides from it whether onboarding should be
 * shown. It is passed between Android components as a Parcelable. The parcel constructor must read
 * fields in exactly the order writeToParcel writes them: id, conflict email, activation status,
 * then a 1/0 flag, followed by the enterprise account only when the flag is 1.
 */
package com.edmodo.app.model.datastructure.onboarding

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.recipients.User.EnterpriseAccount
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore

data class OrgOnboarding(
        override val id: Long,
        val conflictEmail: String?,
        val activationStatus: String?,
        val enterpriseAccount: EnterpriseAccount?
) : Parcelable, LongIdentifiable {

    /**
     * True if it is necessary to display the organization onboarding UI.
     */
    @get:JsonIgnore val isDisplayOnboarding: Boolean
        get() = !conflictEmail.isNullOrBlank()
                && activationStatus.let { !it.isNullOrBlank() && it != ACTIVATED }

    /**
     * Null when no enterprise account is attached. The JsonIgnore on the getter keeps this derived
     * value out of Jackson's property handling.
     */
    @get:JsonIgnore val enterpriseName: String?
        get() = enterpriseAccount?.name

    /**
     * The int read before the account is the presence flag. A nonzero value means the account's
     * own parcel data follows.
     */
    constructor(parcel: Parcel) : this(
            id = parcel.readLong(),
            conflictEmail = parcel.readString(),
            activationStatus = parcel.readString(),
            enterpriseAccount = if (parcel.readInt() != 0) EnterpriseAccount.CREATOR.createFromParcel(parcel) else null
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(conflictEmail)
        parcel.writeString(activationStatus)

        // The flag written before the optional account lets the reader know whether account bytes
        // follow at all.
        if (enterpriseAccount != null) {
            parcel.writeInt(1)
            enterpriseAccount.writeToParcel(parcel, 0)
        }
        else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrgOnboarding> {
            override fun createFromParcel(parcel: Parcel): OrgOnboarding {
                return OrgOnboarding(parcel)
            }

            override fun newArray(size: Int): Array<OrgOnboarding?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The comparison with this value is case-sensitive. For example, conflict email "a@b" with
         * status "pending" or "Activated" shows onboarding, while status "activated" does not.
         */
        private const val ACTIVATED = "activated"
    }
}
