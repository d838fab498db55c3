package com.edmodo.app.model.network.post

import com.edmodo.app.model.network.EdmodoBatchResponse
import com.edmodo.app.model.network.EdmodoRequest
import com.edmodo.app.model.network.EdmodoRequestResult
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.OneAPIRequest
import com.edmodo.app.model.network.plus
import com.edmodo.library.core.kotlin.asyncIO
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

/**
 * Lists longer than this are split into sub-batches of at most this many requests.
 */
private const val BATCH_THRESHOLD = 5

/**
 * Sends the given requests as one batch. More than five requests are split into
 * batches of five whose results are merged.
 */
open class CreateEdmodoBatchRequest<T, D>(requests: List<EdmodoRequest<D>>?,
                                     callback: NetworkCallback<EdmodoBatchResponse>?)
    : OneAPIRequest<EdmodoBatchResponse>(Method.POST, "batch", constructBodyParams(requests), callback) {

    /**
     * Set only when the list was split; null means this request sends its own body directly.
     */
    private var batchRequests: List<CreateEdmodoBatchRequest<T, D>>? = null

    companion object {
        /**
         * Populate body parameters for the batch request
         *
         * @return Body parameters as a map of string keys to object, or null when there are no requests
         */
        fun <T> constructBodyParams(requests: List<EdmodoRequest<T>>?): MutableMap<String, Any>? {
            // A null or empty list yields a null body instead of an empty "requests" array.
            if (requests.isNullOrEmpty()) return null

            val requestList = ArrayList<JSONObject>()

            // Requests that give no entity are dropped, so the batch can hold fewer entries than
            // were passed in.
            val edmodoRequests = requests
                    .mapNotNull { it.toEdmodoRequestEntity() }

            edmodoRequests.forEach { requestList.add(it) }

            return mutableMapOf<String, Any>("requests" to requestList)
        }
    }

    init {
        val batchThreshold = BATCH_THRESHOLD
        if (!requests.isNullOrEmpty() && requests.size > batchThreshold) {
            // Groups by position divided by the threshold, so 12 requests give groups for indexes
            // 0-4, 5-9 and 10-11, each sent as its own batch.
            batchRequests = requests.withIndex().groupBy({ it.index / batchThreshold }, { it.value })
                    .entries
                    .map { CreateEdmodoBatchRequest<T, D>(it.value, null) }
                    .toList()
        }
    }

    override fun request(): EdmodoRequestResult<EdmodoBatchResponse> {
        // With sub-batches, this request's own body is never sent; the sub-batches run instead.
        batchRequests?.let { batchRequests ->
            return runBlocking {
                // Each sub-batch is started before any result is awaited, so they run
                // concurrently; reduce keeps the first result and appends the others in batch
                // order.
                val results = batchRequests.map { asyncIO { it.request() } }
                        .map { it.await() }
                        .reduce { acc, result -> acc.copy(acc.result.plus(result.result)) }

                results
            }
        }

        return super.request()
    }
}
