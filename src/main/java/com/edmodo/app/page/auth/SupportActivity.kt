/*
 * Hosts the help center screen, with a title and a back button. The base activity's content hook
 * supplies a SupportFragment. createInstance builds the launching Intent from the application
 * instance instead of a calling activity.
 */
package com.edmodo.app.page.auth

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton

class SupportActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.help_center)
        showBackButton()
    }

    override fun createMainContentFragment(): Fragment {
        return SupportFragment.newInstance()
    }

    companion object {
        @JvmStatic
        fun createInstance(): Intent = Intent(Edmodo.getInstance(), SupportActivity::class.java)
    }
}
