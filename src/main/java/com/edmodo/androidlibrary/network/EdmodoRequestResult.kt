/*
 * Carries a parsed result with its headers and raw text; a positive saveTime marks it as cached,
 * and CANCEL is a shared empty result.
 */
package com.edmodo.androidlibrary.network

import com.fasterxml.jackson.annotation.JsonIgnore

data class EdmodoRequestResult<D> @JvmOverloads constructor(@JsonIgnore val result: D?, val headers: Map<String, String>?, val resultString: String = "",
                                  var saveTime: Long = -1L) {

    companion object {
        @JvmField
        val CANCEL = EdmodoRequestResult<Any?>(null, null, "")
    }


    @JsonIgnore
    fun isCachedResult(): Boolean {
        return saveTime > 0
    }
}
