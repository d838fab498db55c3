/*
 * Single-method callback taking a length and a total as Long values.
 */
package com.edmodo.network

fun interface OnProgressListener {
    fun onProgress(length: Long, total: Long)
}
