/*
 * Typed key naming a preference, the file constant that holds it, and its default.
 */
package com.edmodo.app.model.pref

data class PrefKey<T>(
    val file: Int,
    val name: String,
    val defValue: T? = null
)
