/*
 * Carries an unlink outcome as a required boolean result with an optional message, and can be
 * passed in a Parcel.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UnlinkAccountResponse(val message: String?, val result: Boolean) : Parcelable
