/*
 * Gives an object a nullable String id; equalsByTypeAndId treats two null ids as equal.
 */
package com.edmodo.library.core.datastructure

interface StringIdentifiable {
    val id: String?
}
