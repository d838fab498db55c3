/*
 * Wraps a (Long, Long) function as an OnProgressListener, passing both arguments through
 * unchanged.
 */
@file:JvmName("OnProgressListenerKt")

package com.edmodo.network

fun ((Long, Long) -> Unit).toOnProgressListener(): OnProgressListener {
    return object : OnProgressListener {
        override fun onProgress(length: Long, total: Long) {
            this@toOnProgressListener(length, total)
        }
    }
}
