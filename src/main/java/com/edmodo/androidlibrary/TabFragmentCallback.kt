/*
 * Two actions a tab callback provides: refreshing ads and scrolling to top.
 */
package com.edmodo.androidlibrary

interface TabFragmentCallback {
    fun refreshAds()
    fun scrollToTop()
}
