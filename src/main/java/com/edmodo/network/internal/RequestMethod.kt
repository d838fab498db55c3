/*
 * Turns the HTTP-verb annotation on a reflected method into a verb string plus that annotation's
 * url.
 */
package com.edmodo.network.internal

import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.HEAD
import com.edmodo.network.http.OPTIONS
import com.edmodo.network.http.PATCH
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import java.lang.reflect.Method

data class RequestMethod(val methodName: String, val url: String) {
    companion object {
        /**
         * These private names match the imported annotation classes; in parse, "is DELETE" tests
         * the annotation type, while RequestMethod.DELETE means this string.
         */
        private const val DELETE = "DELETE"
        private const val GET = "GET"
        private const val HEAD = "HEAD"
        private const val OPTIONS = "OPTIONS"
        private const val PATCH = "PATCH"
        private const val POST = "POST"
        private const val PUT = "PUT"

        /**
         * Scans the annotations in the order reflection returns them and keeps the first verb
         * found; for example, GET(url = "users") yields RequestMethod("GET", "users"). A method
         * with no verb annotation gives null.
         */
        fun parse(method: Method): RequestMethod? =
            method.annotations.firstNotNullOfOrNull { annotation ->
                when (annotation) {
                    is DELETE -> RequestMethod(methodName = RequestMethod.DELETE, url = annotation.url)
                    is GET -> RequestMethod(methodName = RequestMethod.GET, url = annotation.url)
                    is HEAD -> RequestMethod(methodName = RequestMethod.HEAD, url = annotation.url)
                    is OPTIONS -> RequestMethod(methodName = RequestMethod.OPTIONS, url = annotation.url)
                    is PATCH -> RequestMethod(methodName = RequestMethod.PATCH, url = annotation.url)
                    is POST -> RequestMethod(methodName = RequestMethod.POST, url = annotation.url)
                    is PUT -> RequestMethod(methodName = RequestMethod.PUT, url = annotation.url)
                    else -> null
                }
            }
    }
}
