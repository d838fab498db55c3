package com.edmodo.library.util.cache

/**
 * 5 * 1024 * 1024 = 5,242,880 bytes.
 */
private val DEFAULT_MEMORY_CACHE_SIZE: Int = 5 * 1024 * 1024 // 5MB

private val DEFAULT_DISK_CACHE_SIZE: Long = 10 * 1024 * 1024L // 10MB

/**
 * 30 * 60 * 1000 = 1,800,000 ms.
 */
private val DEFAULT_MEMORY_CACHE_TIME = 30 * 60 * 1000L // 30 min
