/*
 * Hosts a SharedItemChatFragment built from an Attachable carried in the launching intent.
 * createIntent stores the attachment as an extra, and createMainContentFragment reads it back
 * under the same key. Both recipient listener callbacks do nothing: changes are ignored and no
 * recipient ids are reported.
 */
package com.edmodo.app.page.chat

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.page.chat.fragment.ChatPreviewFragment
import com.edmodo.app.page.stream.recipients.interfaces.SelectRecipientsListener

class SharedItemChatActivity : BaseActivity(), SelectRecipientsListener, ChatPreviewFragment.ChatPreviewFragmentListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
        setClearHomeAsUpIndicator()
    }

    override fun onRecipientsChanged(recipients: List<BaseRecipient>?) {
    }

    // Overrides for SelectRecipientsListener
    override fun getRecipientIds(): List<Long>? {
        return null
    }

    // Overrides for BaseActivity
    override fun createMainContentFragment(): Fragment {
        // If the extra is missing, null is passed on to newInstance unchanged.
        return SharedItemChatFragment.newInstance(intent.getParcelableExtra<Attachable>(EXTRA_ATTACHMENT))
    }

    companion object {
        /**
         * Shared by createIntent and createMainContentFragment; changing it on one side alone
         * loses the attachment.
         */
        private val EXTRA_ATTACHMENT = "attachment"

        @JvmStatic
        fun createIntent(attachment: Attachable?): Intent {
            // The Intent uses Edmodo.getInstance() as its context rather than a calling activity.
            return Intent(Edmodo.getInstance(), SharedItemChatActivity::class.java).apply {
                putExtra(EXTRA_ATTACHMENT, attachment)
            }
        }
    }
}
