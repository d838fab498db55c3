/*
 * Hosts the email editing screen. A caller-supplied title is passed through the launch Intent,
 * used as the window title, and handed to EditEmailFragment, which fills the main content.
 */
package com.edmodo.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.ActivityExtension

/**
 * Activity used for editing user email.
 */
class EditEmailActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityExtension.showBackButton(this)

        // When the Intent has no "title" extra, this is null, and null is also what the fragment
        // receives.
        title = intent.getStringExtra("title")
    }

    override fun createMainContentFragment(): Fragment? {
        return EditEmailFragment.newInstance(intent.getStringExtra("title"))
    }

    companion object {
        fun createIntent(context: Context?, title: String?): Intent {
            val intent = Intent(context, EditEmailActivity::class.java)
            // A null title is not stored, so the screen later reads it back as null.
            if (title != null) {
                intent.putExtra("title", title)
            }
            return intent
        }
    }
}
