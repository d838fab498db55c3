/*
 * Lets null keys and null results be cached by putting a private sentinel in their place.
 */
package com.edmodo.network.internal

class NullableCache<Key, Value> {
    private val cache = NotNullCache<Any, Any>()

    @Suppress("UNCHECKED_CAST")
    fun getOrCreate(key: Key?, creator: () -> Value?): Value? =
        cache.getOrCreate(key ?: Null) { creator() ?: Null }.takeIf { it !== Null } as? Value

    private object Null
}
