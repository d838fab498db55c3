package com.edmodo.network

/**
 * Thrown when a service method is called on the Android main thread.
 */
class WrongThreadException(message: String) : NetworkException(message)
