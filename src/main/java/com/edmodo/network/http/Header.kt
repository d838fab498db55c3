/*
 * Annotation holding one name String, with no Target declared, so Kotlin's default targets apply.
 */
package com.edmodo.network.http

annotation class Header(val name: String = "")
