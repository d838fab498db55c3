/*
 * Turns a Retrofit call into the value a service method declares. A declared `Call<...>` gets the
 * call back unexecuted. Any other type makes the call run synchronously: a failed response throws
 * `NetworkError`, and a successful body's text is parsed as JSON into the declared type. Retrofit
 * is asked for a `String` body so the text can be reshaped before parsing, which `PageResult`
 * needs for its paging headers.
 */
package com.edmodo.androidlibrary.network.base

import com.edmodo.androidlibrary.network.NetworkError
import com.edmodo.androidlibrary.network.NetworkResponse
import com.edmodo.library.util.JsonUtil
import com.fasterxml.jackson.core.type.TypeReference
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Response
import retrofit2.Retrofit

class JsonCallAdapterFactory : CallAdapter.Factory() {

    /**
     * The adapter keeps `returnType` from this lookup, and every `adapt` goes through
     * `adaptWithType`, whatever the annotations.
     */
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *> {
        return object : CallAdapter<Any, Any?> {

            /**
             * Requesting a String body leaves parsing to `adaptWithType`, which can then add
             * header values to the JSON.
             */
            override fun responseType(): Type = String::class.java

            override fun adapt(call: Call<Any>): Any? = adaptWithType(returnType, call)
        }
    }

    companion object {
        /**
         * Strips every character that is not a digit or minus, then parses. A missing or
         * unparsable header gives 0: "12 items" becomes 12, while "1-2" stays "1-2" and gives 0.
         */
        private fun headerInt(response: Response<*>, name: String): Int {
            return response.headers()[name]
                    ?.replace("[^-\\d]".toRegex(), "")
                    ?.toIntOrNull() ?: 0
        }

        /**
         * A wildcard such as `? extends Foo` resolves to its first upper bound, `Foo`.
         */
        private fun getResponseType(type: Type): Type {
            return when(type) {
                is WildcardType -> type.upperBounds[0]
                else -> type
            }
        }

        fun adaptWithType(returnType: Type, call: Call<*>): Any? {
            val responseType = getResponseType(returnType)
            val rawType = (responseType as? ParameterizedType)?.rawType
            // The call is returned without running, so the caller decides when and how to execute
            // it.
            if (rawType == Call::class.java) {
                return call
            }

            // Blocks the calling thread until the response arrives.
            val response = call.execute()
            val body = response.body()?.toString()

            if (!response.isSuccessful) {
                val json = response.errorBody()?.string()
                throw NetworkError(NetworkResponse(response.code(), json, null))
            }

            // With body "[...]" and headers x-total-count 42 and x-page-count 3, this yields
            // {"data": [...], "total": 42, "page_count": 3}. A null or blank body gives "data":
            // null.
            val stringData = if (rawType == PageResult::class.java) {
                val total = headerInt(response, "x-total-count")
                val pageCount = headerInt(response, "x-page-count")
                // Wrap the list body and the paging headers into one JSON object for PageResult
                "{\"data\": ${body?.ifBlank { null }}, \"total\": $total, \"page_count\": $pageCount}"
            } else {
                body
            }
            // The anonymous `TypeReference` overrides `getType` to hand Jackson the reflected
            // `responseType`, since no static generic type is available here.
            return JsonUtil.fromJson(stringData, object: TypeReference<Any>() {
                override fun getType() = responseType
            })
        }
    }
}
