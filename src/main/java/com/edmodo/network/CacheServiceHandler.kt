/*
 * Error hook for cache proxies; by default it rethrows the exception.
 */
package com.edmodo.network

interface CacheServiceHandler {
    /**
     * 当访问CacheService时，如果出现异常，由该函数捕获，然后交由用户处理
     */
    fun onException(e: Exception) {
        throw e
    }
}
