/*
 * Marker annotation without members, allowed only on function declarations.
 */
package com.edmodo.network.http

@Target(AnnotationTarget.FUNCTION)
annotation class Multipart
