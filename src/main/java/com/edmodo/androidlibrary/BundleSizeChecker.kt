/*
 * Measures Bundles by writing them into a Parcel, both for state being saved and for the extras of
 * an Intent being started. When a whole Bundle exceeds the total limit, it logs an exception and
 * sends a tracking event. It then measures each key on its own and reports every key above the
 * per-key limit. Exceptions raised while measuring or reporting are caught and logged rather than
 * passed to the caller.
 */
package com.edmodo.androidlibrary

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.androidlibrary.util.track.TrackBundleSize

// Logs and tracks saved Bundles and started Intents whose parcel size exceeds the limits below.
object BundleSizeChecker {

	/**
	 * Only wraps a report message so it can be logged as an exception; it is not thrown.
	 */
	private class BundleSizeException(message: String?) : Exception(message)

	/**
	 * Total limit in bytes: 400 * 1024 = 409,600.
	 */
	private const val BUNDLE_LIMIT = 400 * 1024

	/**
	 * Per-key limit of 51,200 bytes. Keys are examined only after the total limit is passed, so a
	 * large key in a small Bundle goes unreported.
	 */
	private const val BUNDLE_KEY_LIMIT = 50 * 1024

	@JvmStatic
	fun checkStartSize(bundle: Bundle?, className: String, intent: Intent) {
		if (bundle == null) {
			return
		}
		try {
			val size = bundleSize(bundle)
			if (size > BUNDLE_LIMIT) {
				// Implicit intents have no component, so they are named by their action, giving
				// "action(null)" when neither is set.
				val target = intent.component?.className ?: "action(${intent.action})"
				val message = "Object to be sent is too large (size = $size):$className->$target"
				ExceptionLogUtil.log(BundleSizeException(message))
				TrackBundleSize.TooLarge().send("[start]$target:total_size")
				for (key in bundle.keySet()) {
					val keyObject = bundle[key]
					val keySize = bundleKeySize(bundle, key)
					// Keys whose value is null are skipped even when their measured size passes
					// the limit.
					if (keySize > BUNDLE_KEY_LIMIT && keyObject != null) {
						val keyMessage = "Object to be sent is too large (size = $keySize):$className->$target#$key=${keyObject.javaClass.simpleName}"
						ExceptionLogUtil.log(BundleSizeException(keyMessage))
						TrackBundleSize.TooLarge().send("[start]$target:$key")
					}
				}
			}
		} catch (e: Exception) {
			ExceptionLogUtil.log(e)
		}
	}

	@JvmStatic
	fun checkSize(outState: Bundle?, className: String) {
		if (outState == null) {
			return
		}
		try {
			val size = bundleSize(outState)
			if (size > BUNDLE_LIMIT) {
				val message = "Object to be saved is too large (size = $size):$className"
				ExceptionLogUtil.log(BundleSizeException(message))
				TrackBundleSize.TooLarge().send("[save]$className:total_size")
				for (key in outState.keySet()) {
					val keyObject: Any? = outState[key]
					val keySize = bundleKeySize(outState, key)
					if (keySize > BUNDLE_KEY_LIMIT && keyObject != null) {
						val keyMessage = "Object to be saved is too large (size = $keySize):$className#$key=${keyObject.javaClass.simpleName}"
						ExceptionLogUtil.log(BundleSizeException(keyMessage))
						TrackBundleSize.TooLarge().send("[save]$className:$key")
					}
				}
			}
		} catch (e: Exception) {
			ExceptionLogUtil.log(e)
		}
	}

	private fun bundleKeySize(bundle: Bundle, key: String): Int {
		// Measures one key by copying the Bundle and stripping every other key, so the caller's
		// Bundle is left untouched; the result includes the Bundle's own parcel overhead.
		val newBundle = Bundle(bundle)
		// toList takes a snapshot of the keys, so removing entries does not alter the set being
		// iterated.
		for (keyInNewBundle in newBundle.keySet().toList()) {
			// remove other keys but preserve the key value
			if (keyInNewBundle != key) {
				newBundle.remove(keyInNewBundle)
			}
		}
		return bundleSize(newBundle)
	}

	private fun bundleSize(bundle: Bundle): Int {
		val parcel: Parcel = Parcel.obtain()
		parcel.writeBundle(bundle)
		// The size is the number of bytes writeBundle produced, and recycle then returns the
		// Parcel to the pool.
		val size: Int = parcel.dataSize()
		parcel.recycle()
		return size
	}

	private fun printBundleKeySizeInDebug(bundle: Bundle, className: String) {}
}
