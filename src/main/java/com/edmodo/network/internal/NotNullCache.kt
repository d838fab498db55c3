/*
 * A thread-safe map that builds each missing value once. Reads first skip the lock, and a second
 * check inside the lock keeps two threads from both storing a value.
 */
package com.edmodo.network.internal

import java.util.concurrent.ConcurrentHashMap

class NotNullCache<Key : Any, Value : Any> {
    private val cache = ConcurrentHashMap<Key, Value>()

    fun getOrCreate(key: Key, creator: () -> Value): Value {
        val value = cache[key]

        if (value != null) {
            return value
        }

        return synchronized(this.cache) {
            val cached = cache[key]

            if (cached != null) {
                cached
            } else {
                // If creator throws, nothing is stored and the next call tries again.
                val newValue = creator()

                cache[key] = newValue
                newValue
            }
        }
    }
}
