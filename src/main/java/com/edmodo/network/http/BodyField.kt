package com.edmodo.network.http

/**
 * This annotation is used to build a field for the RequestBody.
 *
 * [name] The field name you want to be displayed in the body. If no field name set, use the
 * function parameter name instead.
 * [ignoreNull] True (default): Null value will be ignored when building the json body;
 * False: The null value will be put into the json body
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention
annotation class BodyField(val name: String = "", val ignoreNull: Boolean = true)
