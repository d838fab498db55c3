/*
 * Wraps a list of batch entries that starts as an empty mutable list; the list itself and each
 * entry may still be null.
 */
package com.edmodo.app.model.datastructure.batch

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BatchResponse(
        val responses: MutableList<BatchResponseBody?>? = mutableListOf()
) : Parcelable
