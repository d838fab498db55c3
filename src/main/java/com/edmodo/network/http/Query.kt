package com.edmodo.network.http

/**
 * This annotation is used to add query field to the annotated functions.
 * */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention
annotation class Query(val name: String = "")
