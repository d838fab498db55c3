/*
 * Sends several requests as one POST to the batch endpoint, placing each request's entity in a
 * list under a requests key; the callback receives the combined response typed D.
 */
package com.edmodo.androidlibrary.network.post

import com.android.volley.Request
import com.edmodo.androidlibrary.network.EdmodoRequest
import com.edmodo.androidlibrary.network.NetworkCallback
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders
import com.edmodo.androidlibrary.network.OneAPIRequest

/**
 * Sends the given requests together as a single batch request
 */
open class CreateEdmodoBatchRequest<D, T>(requests: List<EdmodoRequest<T>>?,
                                          callback: NetworkCallback<D>?):
        OneAPIRequest<D>(Request.Method.POST,
                "batch",
                constructBodyParams(requests),
                callback as NetworkCallbackWithHeaders<D>?) {

    companion object {

        fun <T> constructBodyParams(requests: List<EdmodoRequest<T>>?): Map<String, Any>? {
            // A null or empty list gives a null body, not an empty requests list.
            if (requests == null || requests.isEmpty()) return null
            // Requests whose entity conversion returns null are dropped, so the batch can hold
            // fewer entries than were passed in.
            val requestEntities = requests.mapNotNull { it.toEdmodoRequestEntity() }
            return mutableMapOf("requests" to requestEntities)
        }
    }

}
