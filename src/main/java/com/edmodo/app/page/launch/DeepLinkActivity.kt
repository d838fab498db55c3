/*
 * Shows no layout (resource 0), hands the intent's data URI to DeepLinkUtil.handleLink and
 * finishes the activity when the handler's callback runs.
 */
package com.edmodo.app.page.launch

import android.os.Bundle
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.util.DeepLinkUtil
import com.edmodo.network.http.Guest

/**
 * A [BaseActivity] to handle deep link.
 */
@Guest
class DeepLinkActivity : BaseActivity() {

    override fun getLayoutResource(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DeepLinkUtil.handleLink(this, intent?.data) { finish() }
    }
}
