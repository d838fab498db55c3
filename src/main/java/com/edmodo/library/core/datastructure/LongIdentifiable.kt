/*
 * Gives an object a Long id that equalsByTypeAndId compares.
 */
package com.edmodo.library.core.datastructure

interface LongIdentifiable {
    val id: Long
}
