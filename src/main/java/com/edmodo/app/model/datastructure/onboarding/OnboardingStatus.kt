/*
 * Carries the onboarding state from the server: the variant that applies, its ordered step names,
 * the current step, and whether onboarding should be shown at all. The companion object holds the
 * known step names as string constants. The object round-trips through an Android Parcel, with its
 * fields written and read in the same fixed order.
 */
package com.edmodo.app.model.datastructure.onboarding

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.fasterxml.jackson.annotation.JsonProperty

data class OnboardingStatus(override val id: Long,
                            val variant: String?,
                            val variantNumber: Int,
                            val variantSteps: List<String>?,
                            val currentStep: String?,
                            @JsonProperty("display_onboarding")
                            val isDisplayOnboarding: Boolean) : Parcelable, LongIdentifiable {
    companion object {
        // STEP constants
        const val HOME                  = "home"
        const val INTENTION_PICKER      = "intention_picker2"
        const val BIRTH_DATE            = "birth_date"
        const val COMPLETE_PROFILE      = "complete_profile"
        const val COMPLETE_PROFILE2     = "complete_profile2"
        const val UPLOAD_AVATAR         = "upload_avatar"
        const val VERIFY_EMAIL          = "verify_email"
        const val VERIFY_PHONE          = "verify_phone_number"
        const val RESET_PASSWORD        = "reset_password"
        const val STUDENT_NAMES         = "student_names"
        const val ACCOUNT_SAFETY        = "account_safety"
        const val VERIFY_PARENT_EMAIL   = "verify_parent_email"
        const val MOBILE_SSO_INPUT_FILED = "mobile_sso_input_field"

        @JvmField
        val CREATOR = Creator()
    }

    override fun describeContents() = 0

    /**
     * The order is long, string, int, string list, string, int, and createFromParcel must match
     * it; a new field has to go at the same position in both methods.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(variant)
        parcel.writeInt(variantNumber)
        // writeStringList accepts a null list, and createStringArrayList reads it back as null, so
        // variantSteps keeps the difference between null and empty.
        parcel.writeStringList(variantSteps)
        parcel.writeString(currentStep)
        parcel.writeInt(if (isDisplayOnboarding) 1 else 0)
    }

    class Creator : Parcelable.Creator<OnboardingStatus> {
        override fun createFromParcel(parcel: Parcel): OnboardingStatus = OnboardingStatus(
                parcel.readLong(),
                parcel.readString(),
                parcel.readInt(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readInt() != 0)

        override fun newArray(size: Int): Array<OnboardingStatus?> = arrayOfNulls(size)
    }
}
