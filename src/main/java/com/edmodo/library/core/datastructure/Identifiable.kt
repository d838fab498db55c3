/*
 * Values match only with the same runtime class, then by Long or String id, else by equals; two
 * nulls match.
 */
package com.edmodo.library.core.datastructure

fun equalsByTypeAndId(a: Any?, b: Any?): Boolean =
    when {
        a?.javaClass != b?.javaClass -> false
        a is LongIdentifiable && b is LongIdentifiable -> a.id == b.id
        a is StringIdentifiable && b is StringIdentifiable -> a.id == b.id
        else -> a == b
    }

/**
 * Null and non-identifiable values give 0.
 */
fun Any?.getLongIdOrZero(): Long = (this as? LongIdentifiable)?.id ?: 0L
