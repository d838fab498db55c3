/*
 * Opens a screen listing the people who liked a message. Callers put the whole parcelable Message
 * into the launch intent. The activity passes it to PeopleWhoLikeFragment as the main content and
 * shows a back button after the base setup.
 */
package com.edmodo.app.page.stream

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.stream.Message

/**
 * Activity to show all people who like a message
 */
class PeopleWhoLikeActivity : BaseActivity() {

    override fun createMainContentFragment(): Fragment =
        PeopleWhoLikeFragment.newInstance(intent.getParcelableExtra<Message>(MESSAGE))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
    }

    companion object {

        private const val MESSAGE = "message"

        @JvmStatic
        fun createIntent(message: Message?): Intent =
            Intent(Edmodo.getInstance(), PeopleWhoLikeActivity::class.java).putExtra(MESSAGE, message)
    }
}
