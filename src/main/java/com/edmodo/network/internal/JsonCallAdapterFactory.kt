package com.edmodo.network.internal

import com.edmodo.library.util.JsonUtil
import com.edmodo.network.ServerException
import com.edmodo.network.http.HeaderResult
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.Locale
import okhttp3.Response

class JsonCallAdapterFactory {
    companion object {
        /**
         * A wildcard such as "? extends Foo" resolves to its first upper bound, Foo.
         */
        private fun getResponseType(type: Type): Type = when(type) {
            is WildcardType -> type.upperBounds[0]
            else -> type
        }

        /**
         * This method will receive a response and decide to use HeaderResult or not.
         *
         * If the response type is annotated with HeaderResult, the body is wrapped as "data" and the
         * listed header values are added beside it, keyed by their lower-cased names with '-' as '_'.
         */
        fun adaptWithType(returnType: Type, response: Response, readBody: Boolean = true): Any? {
            // The body can be read only once. Blank text is treated as null. Without readBody
            // (@NoContent) the result is made from the headers alone.
            var body = if (readBody) response.body?.string() else response.close().let { null }
            if (body.isNullOrBlank()) {
                body = null
            }

            // The body is read first, so the ServerException carries the error text.
            if (!response.isSuccessful) {
                throw ServerException(response.code, body.orEmpty())
            }

            val responseType = getResponseType(returnType)

            // Generic types are checked through their raw class.
            val headerResult = when (responseType) {
                is Class<*> -> responseType.getAnnotation(HeaderResult::class.java)
                is ParameterizedType -> (responseType.rawType as Class<*>).getAnnotation(HeaderResult::class.java)
                else -> null
            }

            // If there is the HeaderResult annotation, parse the json as "{ data: ..., <header fields> }"
            if (headerResult != null) {
                // For example, header "X-Total-Count" becomes key "x_total_count". Missing headers
                // are dropped.
                val meta = headerResult
                    .names
                    .map { it.replace('-', '_').lowercase(Locale.ENGLISH) to response.header(it) }
                    .filter { it.second != null }
                    .toMap()
                // The meta json's first '{' becomes ',' and it is appended to the data value. For
                // example, {"a":"1"} yields {"data": body,"a":"1"}, and a null body becomes
                // "data": null.
                body = if (meta.isEmpty()) {
                    "{\"data\": $body}"
                } else {
                    "{\"data\": $body${JsonUtil.toJson(meta)?.replaceFirst('{', ',') ?: "}"}"
                }
            }

            return JsonUtil.fromJsonWithResponseType(body, responseType)
        }
    }
}
