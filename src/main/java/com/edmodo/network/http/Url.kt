package com.edmodo.network.http

/**
 * The url can be changed dynamically by add this annotation to the string that you want to set as
 * the url.
 * */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention
annotation class Url
