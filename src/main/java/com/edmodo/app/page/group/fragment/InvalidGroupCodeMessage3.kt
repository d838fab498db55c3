/*
 * Returns the fixed invalid-code notice whenever this no-argument function runs.
 */
package com.edmodo.app.page.group.fragment

internal object InvalidGroupCodeMessage3 : () -> String {
    override fun invoke(): String = "Invalid group code."
}
