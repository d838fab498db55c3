/*
 * Supplies a fixed error message through a no-argument function.
 */
package com.edmodo.app.page.stream.list

internal object MessageRetrieveErrorText : () -> String {

    override fun invoke(): String = "Could not retrieve message."
}
