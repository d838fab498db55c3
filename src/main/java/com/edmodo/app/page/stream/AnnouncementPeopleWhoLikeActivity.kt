/*
 * Opens a screen listing the people who liked an announcement. Callers build the launch intent
 * from a message id, and the activity passes that id to AnnouncementPeopleWhoLikeFragment as its
 * main content. It shows a back button after the base setup.
 */
package com.edmodo.app.page.stream

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton

/**
 * Activity to show all people who like an announcement
 *
 */
class AnnouncementPeopleWhoLikeActivity : BaseActivity() {

    override fun createMainContentFragment(): Fragment {
        // If the intent has no id extra, the fragment receives 0.
        return AnnouncementPeopleWhoLikeFragment.newInstance(intent.getLongExtra(MESSAGE_ID, 0))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
    }

    companion object {

        private const val MESSAGE_ID = "message_id"

        fun createIntent(messageId: Long) =
            Intent(Edmodo.getInstance(), AnnouncementPeopleWhoLikeActivity::class.java)
                .putExtra(MESSAGE_ID, messageId)
    }
}
