/*
 * Opens the thread of one reply. createIntent packs the reply, the reply-button flag, the source
 * page and two Giphy flags into extras. createMainContentFragment unpacks those same keys into a
 * MessageRepliesFragment. Bottom-sheet choices are sent on to that fragment.
 */
package com.edmodo.app.page.stream.detail

import com.edmodo.app.base.showBackButton
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener

class MessageRepliesActivity : BaseActivity(), ListSelectionBottomSheetFragmentListener {

    companion object {
        fun createIntent(comment: Reply?, replyButtonClicked: Boolean, fromPage: String?, isEnableGiphyAttachment: Boolean, isEnableGiphyEntrance: Boolean): Intent {
            val intent = Intent(Edmodo.getInstance(), MessageRepliesActivity::class.java)
            intent.putExtra("reply", comment)
            intent.putExtra("reply_button_clicked", replyButtonClicked)
            intent.putExtra("gif_from_page", fromPage)
            intent.putExtra("giphy_attachment", isEnableGiphyAttachment)
            intent.putExtra("giphy_entrance", isEnableGiphyEntrance)
            return intent
        }
    }

    override fun createMainContentFragment(): Fragment {
        // The keys must match those written in createIntent; any boolean flag that is missing
        // reads as false.
        return MessageRepliesFragment
                .newInstance(intent.getParcelableExtra("reply"),
                        intent.getBooleanExtra("reply_button_clicked", false),
                        intent.getStringExtra("gif_from_page"),
                        intent.getBooleanExtra("giphy_attachment", false),
                        intent.getBooleanExtra("giphy_entrance", false))
    }

    /**
     * The option is forwarded only when the content fragment is a BaseRepliesFragment; in every
     * other case it is silently dropped.
     */
    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        (mainContentFragment as? BaseRepliesFragment<*, *>)?.onBottomSheetOptionSelected(option)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.showBackButton()
    }
}
