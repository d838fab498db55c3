package com.edmodo.androidlibrary.network.base

/**
 * Indicates that the interface should work without a token.
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Guest
