/*
 * Lets Retrofit service methods return their parsed body directly instead of a Call. get wraps
 * each method's return type in an adapter that hands off to adaptWithType. That function runs the
 * call on the current thread, parses the body text as JSON into that type, and throws
 * ServerNetworkError on a non-success status. Methods declared to return Call get the call back
 * without it running, and PageResult types get paging counts from response headers.
 */
package com.edmodo.app.model.network.base

import com.edmodo.app.model.network.ServerNetworkError
import com.edmodo.library.util.JsonUtil
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

/**
 * Retrofit2 call adapter that executes the call and parses the response body as json
 * into the requested return type.
 */
class JsonCallAdapterFactory : CallAdapter.Factory() {
    companion object {
        /**
         * Removes every character except digits and minus signs before parsing, so "12 items"
         * gives 12, while a missing header or a value like "1-2" gives 0.
         */
        private fun headerInt(response: Response<*>, name: String) =
            response.headers()[name]?.replace(Regex("[^-\\d]"), "")?.toIntOrNull() ?: 0

        /**
         * A wildcard such as "? extends Foo" is replaced by its first upper bound, Foo.
         */
        private fun getResponseType(type: Type) = if (type is WildcardType) {
            type.upperBounds[0]
        } else {
            type
        }

        fun adaptWithType(returnType: Type, call: Call<*>): Any? {
            val responseType = getResponseType(returnType)

            // Return the call itself so the caller can execute it
            if (responseType is ParameterizedType &&
                responseType.rawType == Call::class.java
            ) {
                return call
            }

            // execute blocks the calling thread until the response arrives.
            val response = call.execute()

            if (response.isSuccessful) {
                // The body is whatever Retrofit converted for the declared String type, turned
                // into text here and parsed by this code.
                val body = response.body()?.toString()

                // For PageResult, use transformed pagination object
                // which contains total count and page count data.
                val jsonToBeParsed = if (responseType is ParameterizedType &&
                    responseType.rawType == PageResult::class.java
                ) {
                    val total = headerInt(response, "x-total-count")
                    val pageCount = headerInt(response, "x-page-count")
                    // A blank body becomes null, which the template writes as JSON null; a body
                    // [1,2] with headers 10 and 2 becomes {"data": [1,2], "total": 10,
                    // "page_count": 2}.
                    val json = body?.takeIf { !it.isNullOrBlank() }
                    "{\"data\": $json, \"total\": $total, \"page_count\": $pageCount}"
                } else {
                    body
                }

                return JsonUtil.fromJsonWithResponseType(jsonToBeParsed, responseType)
            } else {
                // The error body is read in full, and a missing one gives an empty message.
                throw ServerNetworkError(response.code(), response.errorBody()?.string().orEmpty())
            }
        }
    }

    override fun get(
        returnType: Type, annotations: Array<out Annotation>?, retrofit: Retrofit?
    ): CallAdapter<*, *> = object : retrofit2.CallAdapter<Any, Any> {
        // Declaring String makes Retrofit convert the body to a String, which adaptWithType then
        // parses into the real type.
        override fun responseType(): Type = String::class.java
        override fun adapt(call: Call<Any>) = adaptWithType(returnType, call)
    }
}
