/*
 * Hosts HiddenChatRoomsFragment under the hidden messages title, passing along whether invisible
 * roles should be included.
 */
package com.edmodo.app.page.chat

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton

class HiddenChatRoomsActivity : BaseActivity() {

    companion object {

        private const val KEY_WITH_INVISIBLE = "with_invisible_roles"

        fun createIntent(includeInvisibleRoles: Boolean): Intent {
            return Intent(Edmodo.getInstance(), HiddenChatRoomsActivity::class.java)
                    .apply { putExtra(KEY_WITH_INVISIBLE, includeInvisibleRoles) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
        setTitle(R.string.hidden_messages)
    }

    override fun createMainContentFragment(): Fragment{
        // A missing extra reads as false, so only intents built by createIntent with true include
        // invisible roles.
        val withInvisibleRoles = intent.getBooleanExtra(KEY_WITH_INVISIBLE, false)
        return HiddenChatRoomsFragment.newInstance(withInvisibleRoles)
    }

}
