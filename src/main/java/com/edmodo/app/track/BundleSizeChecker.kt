/*
 * Measures a Bundle by writing it to a Parcel and reports any Bundle above 400KB that is carried
 * by an activity start or a saved state, through a logged BundleSizeException and a TooLarge
 * tracking event. An oversized Bundle is then measured key by key, and each key above 50KB is
 * reported the same way. Both checks catch and log any Exception themselves.
 */
package com.edmodo.app.track

import android.content.Intent
import android.os.Bundle
import android.os.Parcel

import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.library.core.LogUtil

internal object BundleSizeChecker {

  /**
   * Both limits are compared with Parcel.dataSize byte counts, and keys are examined only after
   * the whole Bundle exceeds MAX_ALL.
   */
  private const val MAX_ALL = 400 * 1024 // 400KB
  private const val MAX_KEY = 50 * 1024 // 50KB

  /**
   * Checks a Bundle sent with intent; the reported target is the intent's component class name, or
   * action(...) when the intent has no component.
   */
  @JvmStatic
  fun checkStartSize(bundle: Bundle?, className: String, intent: Intent) {
    if (bundle == null) {
      return
    }

    try {
      val bundleSize = bundleSize(bundle)
      if (bundleSize > MAX_ALL) {
        val activityName = intent.component?.className ?: "action(${intent.action})"
        val message = "Object to be sent is too large (size = $bundleSize):$className->$activityName"

        ExceptionLogUtil.log(BundleSizeException(message))
        TrackBundleSize.TooLarge().send("[start]$activityName:total_size")

        // Example: a 500KB Bundle with one 60KB key sends [start]Target:total_size and then
        // [start]Target:thatKey; keys of 50KB or less, and keys holding null, are skipped.
        for (key in bundle.keySet()) {
          val obj = bundle[key]
          val keySize = bundleKeySize(bundle, key)
          if (keySize > MAX_KEY && obj != null) {
            val keyMessage = "Object to be sent is too large (size = $keySize):$className->$activityName#$key=${obj.javaClass.simpleName}"
            ExceptionLogUtil.log(BundleSizeException(keyMessage))
            TrackBundleSize.TooLarge().send("[start]$activityName:$key")
          }
        }
      }
    } catch (exception: Exception) {
      ExceptionLogUtil.log(exception)
    }
  }

  /**
   * Runs the same check on a saved-state Bundle, using [save] tags and naming only className as
   * the target.
   */
  @JvmStatic
  fun checkSize(outState: Bundle?, className: String) {
    if (outState == null) {
      return
    }

    try {
      val bundleSize = bundleSize(outState)
      if (bundleSize > MAX_ALL) {
        val message = "Object to be saved is too large (size = $bundleSize):$className"

        ExceptionLogUtil.log(BundleSizeException(message))
        TrackBundleSize.TooLarge().send("[save]$className:total_size")

        for (key in outState.keySet()) {
          val obj = outState[key]
          val keySize = bundleKeySize(outState, key)
          if (keySize > MAX_KEY && obj != null) {
            val keyMessage = "Object to be saved is too large (size = $keySize):$className#$key=${obj.javaClass.simpleName}"
            ExceptionLogUtil.log(BundleSizeException(keyMessage))
            TrackBundleSize.TooLarge().send("[save]$className:$key")
          }
        }
      }
    } catch (exception: Exception) {
      ExceptionLogUtil.log(exception)
    }
  }

  /**
   * Logs the single-key size of each key; it returns early unless debug logging is enabled and the
   * Bundle has at least one key.
   */
  private fun printBundleKeySizeInDebug(bundle: Bundle?, className: String) {
    if (!LogUtil.isDebugEnabled()) {
      return
    }

    if (bundle == null || bundle.keySet().isEmpty()) {
      return
    }

    val result = StringBuilder(className)
      .append(":{")

    for (key in bundle.keySet()) {
      val keySize = bundleKeySize(bundle, key)
      result.append("\n")
        .append("$key:$keySize")
    }

    result.append("}")

    LogUtil.d { result.toString() }
  }

  private fun bundleKeySize(bundle: Bundle, key: String): Int {
    // Bundleのサイズを測る時、parcelからパケットできるため、キーだけ残し、それ以外を削除する
    val newBundle = Bundle(bundle)
    // The key set is copied to a list before anything is removed, so the loop does not iterate
    // over the set it is changing.
    newBundle.keySet()
      .toList()
      .filterNot { it == key }
      .forEach { newBundle.remove(it) }

    return bundleSize(newBundle)
  }

  private fun bundleSize(bundle: Bundle): Int {
    val parcel = Parcel.obtain()
    parcel.writeBundle(bundle)
    // The count includes the Bundle's own parcel framing, so a one-key result is a little larger
    // than that value alone.
    val result = parcel.dataSize()
    parcel.recycle()

    return result
  }

  private class BundleSizeException(message: String) : Exception(message)
}
