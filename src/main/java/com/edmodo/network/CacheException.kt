/*
 * Defines a NetworkException subtype that carries only its message text.
 */
package com.edmodo.network

class CacheException(message: String) : NetworkException(message)
