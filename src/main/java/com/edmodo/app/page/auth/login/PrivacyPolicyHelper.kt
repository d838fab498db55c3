/*
 * Maps the page constants below to a localized page title and to the web address to load for that
 * page. Base paths come from the current AppSettings at the moment of each call.
 */
package com.edmodo.app.page.auth.login

import android.content.Context
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings

object PrivacyPolicyHelper {

    const val PAGE_TERMS_OF_SERVICE = 0
    const val PAGE_PRIVACY_POLICY = 1
    const val PAGE_STUDENT_SIGN_UP_CENTER = 2
    const val PAGE_PARENT_CODE_CENTER = 3
    const val PAGE_EDMODO_ORG = 4

    /**
     * Only terms, privacy and the org page have their own titles; PAGE_STUDENT_SIGN_UP_CENTER,
     * PAGE_PARENT_CODE_CENTER and any unknown int all get the helper-center title.
     */
    @JvmStatic
    fun getTitle(context: Context, pageToLoad: Int) : String =
            when (pageToLoad) {
                PAGE_TERMS_OF_SERVICE -> context.getString(R.string.terms_of_service)
                PAGE_PRIVACY_POLICY -> context.getString(R.string.privacy_policy)
                PAGE_EDMODO_ORG -> context.getString(R.string.edmodo)
                else -> context.getString(R.string.edmodo_helper_center)
            }

    /**
     * Terms and privacy pages build on webPath, the parent-code article builds on helpCenterPath,
     * and the org page is a fixed address. Any other value, including PAGE_STUDENT_SIGN_UP_CENTER,
     * gets the student sign-up article.
     */
    @JvmStatic
    fun getUrl(pageToLoad: Int) : String =
            when (pageToLoad) {
                PAGE_TERMS_OF_SERVICE -> AppSettings.current.webPath + "/mobile/tos/"
                PAGE_PRIVACY_POLICY -> AppSettings.current.webPath + "/mobile/privacy/"
                PAGE_PARENT_CODE_CENTER -> AppSettings.current.helpCenterPath + "/en-us/articles/205005364-Find-a-Student-s-Parent-Code"
                PAGE_EDMODO_ORG -> "https://www.school-network.example"
                else -> AppSettings.current.helpCenterPath + "/en-us/articles/205009754-Student-Sign-Up"
            }

}
