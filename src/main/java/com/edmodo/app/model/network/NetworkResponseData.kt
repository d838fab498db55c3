/*
 * Parcelable holder for a response status code and its optional error fields.
 */
package com.edmodo.app.model.network

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class NetworkResponseData(
    val statusCode: Int,
    val forbiddenFields: String?,
    val errors: List<String>?,
    val error: String?
) : Parcelable
