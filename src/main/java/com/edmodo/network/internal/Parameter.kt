/*
 * Pairs an annotation of type R with a field name and value.
 */
package com.edmodo.network.internal

data class Parameter<R>(
    val annotation: R,
    val fieldName: String,
    val value: Any?
)
