/*
 * Maps a page constant to a title string resource and to the URL to load. Values 0 and 1 pick the
 * terms and privacy pages; any other value falls through to the help-center title and the fixed
 * sign-up URL.
 */
package com.edmodo.authenticate

import android.content.Context
import com.seltadex.edmodo.R

object PrivacyPolicyHelper {

    const val PAGE_TERMS_OF_SERVICE = 0
    const val PAGE_PRIVACY_POLICY = 1
    const val PAGE_STUDENT_SIGN_UP_CENTER = 2
    private const val URL_STUDENT_SIGN_UP_CENTER = "https://support.example/hc/en-us/articles/205009754-Student-Sign-Up"

    @JvmStatic
    fun getTitle(context: Context, pageToLoad: Int): String {
        return context.getString(when(pageToLoad) {
            PAGE_TERMS_OF_SERVICE -> R.string.terms_of_service
            PAGE_PRIVACY_POLICY -> R.string.privacy_policy
            else -> R.string.edmodo_helper_center
        })
    }

    @JvmStatic
    fun getUrl(context: Context, pageToLoad: Int): String {
        // Only the terms and privacy URLs come from string resources; an unknown value such as 5
        // also yields the sign-up center constant.
        return when(pageToLoad) {
            PAGE_TERMS_OF_SERVICE -> context.getString(R.string.url_terms)
            PAGE_PRIVACY_POLICY -> context.getString(R.string.url_privacy)
            else -> URL_STUDENT_SIGN_UP_CENTER
        }
    }
}
