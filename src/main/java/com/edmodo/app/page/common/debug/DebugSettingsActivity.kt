/*
 * Opens the debug settings screen through createIntent, which builds an explicit intent from the
 * application instance. It shows a back button and supplies a DebugSettingsFragment as its main
 * content.
 */
package com.edmodo.app.page.common.debug

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.network.http.Guest

@Guest
class DebugSettingsActivity : BaseActivity() {

    companion object {
        fun createIntent(): Intent {
            return Intent(Edmodo.getInstance(), DebugSettingsActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
    }

    override fun createMainContentFragment(): Fragment {
        return DebugSettingsFragment()
    }

}
