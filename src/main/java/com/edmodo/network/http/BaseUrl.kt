package com.edmodo.network.http

/**
 * Without this annotation, the url set in [GET], [POST], [PUT] and other annotations will not be
 * combined with the base url. So you can add this annotation to add the base url.
 * @see Url
 * */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention
annotation class BaseUrl
