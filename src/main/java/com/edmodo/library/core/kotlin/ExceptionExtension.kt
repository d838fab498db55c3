package com.edmodo.library.core.kotlin

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.UndeclaredThrowableException

val DEFAULT_EXCLUSION_CAUSES = arrayOf(
  InvocationTargetException::class.java,
  UndeclaredThrowableException::class.java
)

/**
 * find the root cause for given throwable, ie to filter the noisy error message
 */
tailrec fun Throwable.findRootCause(
  vararg exclude: Class<out Throwable> = DEFAULT_EXCLUSION_CAUSES
): Throwable {
  val cause = this.cause
  // Unwraps only the listed wrapper types; stops when there is no cause or the cause points to
  // itself.
  if (cause != null && cause != this && exclude.any { it.isAssignableFrom(this.javaClass) }) {
    return cause.findRootCause(*exclude)
  }

  return this
}
