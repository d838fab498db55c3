package com.edmodo.network.http

/**
 * @see BodyField
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention
annotation class Body
