/*
 * Hosts ComposeChatRoomFragment as the screen's main content, handing it the recipients passed in
 * the launch intent. The activity keeps no chat state of its own. Recipient id queries from
 * SelectRecipientsListener and bottom sheet selections are forwarded to that fragment. When the
 * main content fragment is of another type, queries fall back to an empty list and selections do
 * nothing.
 */
package com.edmodo.app.page.chat

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.page.chat.fragment.ChatPreviewFragment
import com.edmodo.app.page.stream.recipients.interfaces.SelectRecipientsListener
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import kotlin.jvm.JvmStatic

class ComposeChatRoomActivity : BaseActivity(),
                                SelectRecipientsListener,
                                ChatPreviewFragment.ChatPreviewFragmentListener,
                                ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener {

    companion object {
        @JvmStatic
        fun createIntent(recipients: List<BaseRecipient?>?): Intent {
            return Intent(Edmodo.getInstance(), ComposeChatRoomActivity::class.java).apply {
                putParcelableArrayListExtra("recipients", recipients?.filterNotNullTo(ArrayList()))
            }
        }
    }

    private var mRecipients: ArrayList<BaseRecipient>? = null

    override fun getRecipientIds(): List<Long> {
        return (mainContentFragment as? ComposeChatRoomFragment)?.getRecipientIds().orEmpty()
    }

    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        (mainContentFragment as? ComposeChatRoomFragment)?.onAddItemClick(option)
    }

    override fun onRecipientsChanged(recipients: List<BaseRecipient?>?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
    }

    override fun createMainContentFragment(): Fragment {
        mRecipients = intent.getParcelableArrayListExtra("recipients")
        return ComposeChatRoomFragment.newInstance(mRecipients)
    }
}
