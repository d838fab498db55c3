/*
 * Carries a status code plus optional forbidden-fields text, error list and single error message,
 * and can be passed in a Parcel.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class NetworkResponseData(val statusCode: Int, val forbiddenFields: String?, val errors: List<String>?, val error: String?) : Parcelable
