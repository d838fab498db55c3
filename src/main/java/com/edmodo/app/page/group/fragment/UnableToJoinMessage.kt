/*
 * Supplies the fixed unable-to-join notice as a no-argument string function.
 */
package com.edmodo.app.page.group.fragment

internal object UnableToJoinMessage : () -> String {
    override fun invoke(): String = "Unable to join group."
}
