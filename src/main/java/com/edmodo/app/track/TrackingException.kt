/*
 * Wraps another throwable as the cause of a checked exception kept internal to this module.
 */
package com.edmodo.app.track

internal class TrackingException(cause: Throwable) : Exception(cause)
