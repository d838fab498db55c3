/*
 * Opens a tapped URL from a linkified answer through the app's internal deep-link handler, using
 * the tapped view's context.
 */
package com.edmodo.quizzes.taking

import android.view.View
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.util.DeepLinkUtil

internal object WebUrlTextClickListener : LinkifiedRule.OnTextClickClickListener {
    override fun onTextClick(view: View, textClicked: String) {
        DeepLinkUtil.startInternalDeepLink(view.context, textClicked)
    }
}
