package com.edmodo.network.http

/**
 * Add this annotation to indicate the request is from guests.
 * */
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CLASS)
@Retention
annotation class Guest
