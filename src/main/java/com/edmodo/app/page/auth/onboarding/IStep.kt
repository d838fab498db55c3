/*
 * Steps are Parcelable so they can be stored in view state.
 */
package com.edmodo.app.page.auth.onboarding

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

interface IStep : Parcelable {

    @Parcelize
    data class Default(val name: String?) : IStep {

        override fun equals(other: Any?): Boolean {
            // Steps with a null or blank name equal nothing, not even themselves; other steps
            // match on equal names.
            return name?.isNotBlank() ?: false && name == (other as? Default)?.name
        }
    }
}
