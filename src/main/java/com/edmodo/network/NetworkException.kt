/*
 * Sealed unchecked base, so a when over network failures can be exhaustive.
 */
package com.edmodo.network

sealed class NetworkException(message: String) : RuntimeException(message)
