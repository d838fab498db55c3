/*
 * Builds the intents that open a single message and picks the detail fragment from whichever
 * source the launching intent carries. The source is a full Message, a bare id, or a link in the
 * intent data. createMainContentFragment checks these strictly in that order, so an intent holding
 * both "message" and "id" always takes the message branch. Bottom-sheet selections are handled by
 * the listener that DelegateHandler.delegate returns for "MainFragment".
 */
package com.edmodo.app.page.stream.detail

import com.edmodo.app.base.showBackButton
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.util.Util
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener
import com.edmodo.library.core.kotlin.DelegateHandler

class MessageDetailActivity : BaseActivity(), ListSelectionBottomSheetFragmentListener by DelegateHandler.delegate(ListSelectionBottomSheetFragmentListener::class.java, "MainFragment") {
    companion object {

        /**
         * This creates an intent for messages that are not yet loaded.
         *
         * @param messageId Id of the message
         */
        @JvmStatic
        fun createIntent(messageId: Long, fromPage: String? = ""): Intent {
            // The application instance is used as the context, so the caller needs no Activity to
            // build this intent.
            val intent = Intent(Edmodo.getInstance(), MessageDetailActivity::class.java)
            intent.putExtra("id", messageId)
            intent.putExtra("gif_from_page", fromPage)
            return intent
        }

        /**
         * This creates an intent for messages that have already been loaded.
         *
         * @param message Loaded message
         * @param replyButtonClicked if reply was clicked
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(message: Message?, replyButtonClicked: Boolean = false, fromPage: String? = "", compactRecipients: List<Long>? = null): Intent {
            val intent = Intent(Edmodo.getInstance(), MessageDetailActivity::class.java)
            intent.putExtra("message", message)
            intent.putExtra("reply_button_clicked", replyButtonClicked)
            intent.putExtra("gif_from_page", fromPage)
            // A null list stores a null extra, and getLongArrayExtra later reads it back as null.
            intent.putExtra("compact_recipients", compactRecipients?.toLongArray())
            return intent
        }
    }

    override fun createMainContentFragment(): Fragment? {
        // When the "message" key exists but holds null, the method returns null without trying the
        // id or link branches.
        if (intent.hasExtra("message")) {
            val message = intent.getParcelableExtra<Message>("message")
            if (message != null) {
                val comeFrom = intent.getStringExtra("gif_from_page")
                val replyButtonClicked = intent.getBooleanExtra("reply_button_clicked", false)
                val compactRecipients = intent.getLongArrayExtra("compact_recipients")
                return MessageDetailFragment.newInstance(message, replyButtonClicked, comeFrom = comeFrom, compactRecipients = compactRecipients)
            }
        } else if (intent.hasExtra("id")) {
            // -1 is the default for a missing value, and only ids above zero produce a fragment,
            // so 0 and negatives fall through to null.
            val messageId = intent.getLongExtra("id", -1)
            val comeFrom = intent.getStringExtra("gif_from_page")
            if (messageId > 0) {
                return MessageDetailFragment.newInstance(messageId, comeFrom)
            }
        } else if (intent.data != null) {
            // The whole data URI is converted to a string and parsed for a post id, which also has
            // to be positive to be used.
            val edmodoPostIdFromLink = Util.getEdmodoPostIdFromLink(intent.data.toString())
            if (edmodoPostIdFromLink > 0) {
                return MessageDetailFragment.newInstance(edmodoPostIdFromLink)
            }
        }

        // Null means none of the three sources gave a usable message.
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.showBackButton()
    }
}
