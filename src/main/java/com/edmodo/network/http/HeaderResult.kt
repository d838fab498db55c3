package com.edmodo.network.http

/**
 * Attach this annotation if you want to return the headers from the result.
 *
 * @param names The header names to extract.
 * */
@Target(AnnotationTarget.CLASS)
@Retention
annotation class HeaderResult(val names: Array<String>)
