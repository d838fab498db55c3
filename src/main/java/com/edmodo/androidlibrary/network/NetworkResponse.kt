package com.edmodo.androidlibrary.network

/**
 * What a failed call got back: its HTTP status code, its body as text and its headers (either may
 * be null). Carried by [NetworkError].
 */
class NetworkResponse(
    val statusCode: Int,
    val data: String?,
    val headers: Map<String, String>?
)
