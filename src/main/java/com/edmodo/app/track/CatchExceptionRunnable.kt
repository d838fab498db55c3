/*
 * Runs the wrapped lambda and catches any Throwable, printing it and then taking its root cause.
 * That cause is logged as a TrackingException, unless EdmodoRequestLogger marks it as ignored, in
 * which case it only goes to LogUtil.e.
 */
package com.edmodo.app.track

import com.edmodo.app.model.network.EdmodoRequestLogger
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.findRootCause

internal class CatchExceptionRunnable(val runnable: () -> Unit) : Runnable {

  override fun run() {
    try {
      runnable()
    } catch (throwable: Throwable) {
      throwable.printStackTrace()

      val rootCause = throwable.findRootCause()
      if (EdmodoRequestLogger.isLogIgnored(rootCause)) {
        LogUtil.e(rootCause)
      } else {
        ExceptionLogUtil.log(TrackingException(rootCause))
      }
    }
  }
}
