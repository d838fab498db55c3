package com.edmodo.network.http

/**
 * This annotation is used to add dynamic url as path to the annotated functions.
 * @see Query
 * */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention
annotation class Path(val name: String = "")
