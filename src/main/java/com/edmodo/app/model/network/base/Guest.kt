/*
 * Declares a marker annotation for functions or classes, readable at runtime.
 */
package com.edmodo.app.model.network.base

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Guest
