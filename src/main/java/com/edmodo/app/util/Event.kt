package com.edmodo.app.util

/**
 * Data posted through a LiveData that is to be handled once (a navigation or a result), not again
 * when an observer re-subscribes after a configuration change.
 */
open class Event<out T : Any>(private val content: T) {

    private var hasBeenHandled = false

    /**
     * The content, or null once it has been read through here before.
     */
    val contentIfNotHandled: T?
        get() = if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
}
