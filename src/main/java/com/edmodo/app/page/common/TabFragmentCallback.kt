package com.edmodo.app.page.common

/**
 * Callback through which tab fragments ask their host to perform actions.
 */
interface TabFragmentCallback
{
    // Asks the host to scroll the current tab's content to its top.
    fun scrollToTop()

    fun refreshAds()
}
