/*
 * Hosts EditEmailFragment as its main content behind a back button. One "title" extra, attached by
 * createIntent, sets the activity title and is also passed to the fragment.
 */
package com.edmodo.app.page.profile.settings

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton

class EditEmailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showBackButton()
        title = intent.getStringExtra("title")
    }

    override fun createMainContentFragment(): Fragment {
        return EditEmailFragment.newInstance(intent.getStringExtra("title"))
    }

    companion object {
        fun createIntent(title: String?): Intent {
            return Intent(Edmodo.getInstance(), EditEmailActivity::class.java)
                .putExtra("title", title)
        }
    }
}
