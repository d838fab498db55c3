/*
 * Supplies the fixed privacy group code text as a string function.
 */
package com.edmodo.app.page.group.fragment

internal object PrivacyGroupCodeMessage : () -> String {
    override fun invoke(): String = "join privacy group code."
}
