/*
 * Wraps a throwable cause in an exception type that Keep protects from code shrinking.
 */
package com.edmodo.androidlibrary.util.track

import androidx.annotation.Keep

@Keep
internal class TrackingException(cause: Throwable): Exception(cause)
