package com.edmodo.app.page.auth.step

/**
 * Lets an auth step ask its host for back navigation.
 */
interface AuthToolbarNavIconSetter {
    /**
     * Shows a back arrow in the toolbar.
     */
    fun showBackButton()
}
