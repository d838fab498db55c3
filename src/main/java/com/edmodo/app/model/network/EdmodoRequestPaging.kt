/*
 * Adds a paged form of request() for list requests. It reads the total count and page count from
 * the response headers into a PageResult.
 */
@file:JvmName("EdmodoRequestKt")

package com.edmodo.app.model.network

import android.os.Parcelable
import com.edmodo.app.model.network.base.PageResult

@Throws(NetworkError::class)
fun <D : Parcelable>EdmodoRequest<List<D>>.requestPageResult(): PageResult<D>? {
    try {
        val requestResult = request()
        val result = requestResult.result
        val totalCountString = requestResult.headers?.get("x-total-count")
        val pageCountString = requestResult.headers?.get("x-page-count")
        // Returns null only when the body and both headers are all missing. Any exception is
        // rethrown as a NetworkError.
        return if (result == null && totalCountString == null && pageCountString == null) null
        else PageResult(result, totalCountString, xPageCount = pageCountString)
    }catch (e: Exception){
        throw e.toNetworkError()
    }

}
