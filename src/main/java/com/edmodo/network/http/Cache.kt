package com.edmodo.network.http

/**
 * Add cache operation to the enclosing method.
 * [forceRequest] False (default): search the cache first, if the cache hints, return directly, or
 * go to the server. True: force the server get results.
 * [groupName] The group name of the cache. By default, cache belongs to the default group. Make sure
 * you know what you're doing before you change that value.
 * [timeout] The millisecond of the cache last. A value not greater than 0 (-1 by default) means the
 * cache will never expire.
 * */
@Target(AnnotationTarget.FUNCTION)
@Retention
annotation class Cache(
    val forceRequest: Boolean = false,
    val groupName: String = "",
    val timeout: Long = -1L
)
