/*
 * Shows a single comment on an announcement together with its replies, inside an
 * AnnouncementMessageRepliesFragment. createIntent stores the comment and three settings as intent
 * extras, and createMainContentFragment reads them back under the same keys. Bottom-sheet
 * selections are passed on to the hosted fragment.
 */
package com.edmodo.app.page.stream.detail

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment

class AnnouncementMessageRepliesActivity : BaseActivity(), ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener {

    override fun createMainContentFragment(): Fragment {
        // Missing boolean extras default to false. The reply extra is passed on as-is, so it may
        // be null.
        return AnnouncementMessageRepliesFragment
                .newInstance(intent.getParcelableExtra("reply"),
                        intent.getBooleanExtra("reply_button_clicked", false),
                        intent.getBooleanExtra("replyable", false),
                        intent.getStringExtra("gif_from_page"))
    }

    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        // Selections that arrive before the main fragment exists, or when it is not a
        // BaseRepliesFragment, are dropped.
        if (mainContentFragment == null) return
        val fragment = mainContentFragment!!
        if (fragment is BaseRepliesFragment<*, *>) {
            fragment.onBottomSheetOptionSelected(option)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showBackButton()
    }

    companion object {
        /**
         * The extra keys here must match those read in createMainContentFragment. The fragment can
         * only read the comment back because Reply is put in as a Parcelable.
         */
        fun createIntent(comment: Reply?, replyButtonClicked: Boolean, canReply: Boolean, fromPage: String?): Intent {
            val intent = Intent(Edmodo.getInstance(), AnnouncementMessageRepliesActivity::class.java)
            intent.putExtra("reply", comment)
            intent.putExtra("reply_button_clicked", replyButtonClicked)
            intent.putExtra("replyable", canReply)
            intent.putExtra("gif_from_page", fromPage)
            return intent
        }
    }
}
