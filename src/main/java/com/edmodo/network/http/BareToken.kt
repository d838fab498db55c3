package com.edmodo.network.http

/**
 * Used when you want to add authorization when [Guest] is set.
 * */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention
annotation class BareToken
