/*
 * Supplies the fixed already-member notice through a no-argument string function.
 */
package com.edmodo.app.page.group.fragment

internal object AlreadyMemberMessage2 : () -> String {
    override fun invoke(): String = "Already a member of this group."
}
