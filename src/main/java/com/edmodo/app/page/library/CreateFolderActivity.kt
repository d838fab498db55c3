/*
 * Shows a back button and hosts a CreateFolderFragment built with no arguments; createIntent
 * carries no extras, so the fragment gets no input from the intent.
 */
package com.edmodo.app.page.library

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.page.library.fragment.CreateFolderFragment

class CreateFolderActivity : BaseSingleFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
    }

    override fun createMainContentFragment(): Fragment {
        return CreateFolderFragment()
    }

    companion object {
        /**
         * Uses the application instance as the context, so callers need no Activity to build the
         * intent.
         */
        fun createIntent(): Intent {
            return Intent(Edmodo.getInstance(), CreateFolderActivity::class.java)
        }
    }
}
