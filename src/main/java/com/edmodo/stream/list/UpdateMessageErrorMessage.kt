/*
 * Function object that always returns one fixed error text about retrieving a message.
 */
package com.edmodo.stream.list

internal object UpdateMessageErrorMessage : () -> String {
    override operator fun invoke(): String {
        return "Could not retrieve message."
    }
}
