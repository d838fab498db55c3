package com.edmodo.app.page.auth.step

/**
 * Interface for go to Edmodo privacy policy.
 */
interface GoPrivacyPolicyListener {
    /**
     * Load the Edmodo website.
     */
    fun onLoadWebView(pageToLoad: Int)
}
