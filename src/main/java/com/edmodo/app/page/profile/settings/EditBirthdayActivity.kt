/*
 * Hosts the birthday editing fragment on a screen with a back button, titled by the signed-in
 * user's type.
 */
package com.edmodo.app.page.profile.settings

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.User
import kotlin.jvm.JvmStatic

class EditBirthdayActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this)
        // Teachers get the birth-year title, and every other user type gets the birthday title.
        title = if (Session.getCurrentUserType() == User.TYPE_TEACHER)
            getString(R.string.settings_birth_year)
        else
            getString(R.string.settings_birthday)
    }

    /**
     * The fragment is supplied through BaseActivity's main-content hook.
     */
    override fun createMainContentFragment(): Fragment = EditBirthdayFragment.newInstance()

    companion object {
        // JvmStatic lets Java callers use createIntent as a static method on the class.
        @JvmStatic
        fun createIntent() = Intent(Edmodo.getInstance(), EditBirthdayActivity::class.java)
    }
}
