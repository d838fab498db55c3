/*
 * Supplies the fixed unarchive failure notice as a no-argument string function.
 */
package com.edmodo.app.page.group.fragment

internal object UnarchiveErrorMessage : () -> String {
    override fun invoke(): String = "Error unarchiving group."
}
