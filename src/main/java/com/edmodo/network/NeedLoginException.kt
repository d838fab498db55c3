/*
 * NetworkException subtype thrown when the handler rejects a token-requiring call.
 */
package com.edmodo.network

class NeedLoginException(message: String) : NetworkException(message)
