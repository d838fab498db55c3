/*
 * Holds a request's parsed result along with its response headers, raw body text and the time it
 * was saved.
 */
package com.edmodo.app.model.network

import com.fasterxml.jackson.annotation.JsonIgnore

data class EdmodoRequestResult<D> @JvmOverloads constructor(@field:JsonIgnore val result: D?, val headers: Map<String, String?>?, val resultString: String = "", var saveTime: Long = -1L) {
    /**
     * The default saveTime of -1 marks a fresh result; any positive time marks a cached one.
     */
    @get:JsonIgnore val isCachedResult: Boolean get() = saveTime > 0

    companion object {
        @JvmField
        val CANCEL = EdmodoRequestResult<Nothing>(null, null)
    }
}
