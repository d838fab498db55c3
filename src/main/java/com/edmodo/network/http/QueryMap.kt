/*
 * Memberless marker annotation whose Target limits it to value parameters.
 */
package com.edmodo.network.http

@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class QueryMap
