/*
 * Pairs a cache group with a time, by default when created.
 */
package com.edmodo.library.util.cache

data class NetworkCacheTimeout(
        val cacheGroup: String,
        val cacheTime: Long = System.currentTimeMillis())
