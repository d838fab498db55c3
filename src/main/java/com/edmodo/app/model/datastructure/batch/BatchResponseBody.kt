/*
 * Holds one batch entry as an integer status and a body kept as a nullable string.
 */
package com.edmodo.app.model.datastructure.batch

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BatchResponseBody(val status: Int, val body: String?) : Parcelable
