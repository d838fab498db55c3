/*
 * Shows a chat room's details (stacked member avatars, title, a members section and a resources
 * section) and lets the user hide or unhide, archive or unarchive, or delete the room from a
 * bottom sheet. The room arrives as the "chat_room" parcelable extra and is read into mChatRoom
 * before the layout is built; every later step reads that field. Each option routes through
 * onBottomSheetOptionSelected to a network request. Successful hide and archive updates replace
 * mChatRoom and return it with result code 1601, while a successful delete sets result code 1602
 * and closes the screen.
 */
package com.edmodo.app.page.chat

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.addFragment
import com.edmodo.app.base.findFragmentById
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.chat.ChatRoom
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.delete.DeleteChatRoomRequest
import com.edmodo.app.model.network.put.UpdateChatRoomRequest
import com.edmodo.app.page.chat.fragment.ChatMembersFragment
import com.edmodo.app.page.chat.fragment.ChatResourcesFragment
import com.edmodo.app.page.common.BaseAlertDialogFactory
import com.edmodo.app.page.profile.helper.StackedAvatarsLayoutManager
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.LogUtil

/**
 * Activity for displaying chat room information.
 */
class ChatInfoPanelActivity : BaseActivity(),
    ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener {

    companion object {

        /**
         * Container ids for the two child fragments. Each is checked before adding, so a fragment
         * already in its container is not added a second time.
         */
        private val FRAGMENT_ID_MEMBERS_SECTION = R.id.fragment_container_members_section
        private val FRAGMENT_ID_RESOURCES_SECTION = R.id.fragment_container_resources_section

        /**
         * Ids given to the bottom sheet options in showOptionsBottomSheet and matched back in
         * onBottomSheetOptionSelected. Any other id is logged as an unexpected argument and not
         * acted on.
         */
        private const val OPTION_ID_TOGGLE_VISIBILITY = 100
        private const val OPTION_ID_TOGGLE_ARCHIVED = 101
        private const val OPTION_ID_DELETE = 102

        /**
         * The room goes under the "chat_room" key that onCreate reads. A null room leaves the
         * header empty, skips the resources section and makes the settings button do nothing.
         */
        fun createIntent(chatRoom: ChatRoom?): Intent {
            return Intent(Edmodo.getInstance(), ChatInfoPanelActivity::class.java).apply {
                putExtra("chat_room", chatRoom)
            }
        }

    }

    /**
     * Null when the extra is missing, in which case every option action does nothing. After each
     * successful hide or archive update it is replaced by the server's copy.
     */
    private var mChatRoom: ChatRoom? = null

    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        when (option.id) {
            OPTION_ID_TOGGLE_ARCHIVED -> updateArchivedStatus()
            OPTION_ID_TOGGLE_VISIBILITY -> updateHiddenStatus()
            OPTION_ID_DELETE -> showDeleteChatRoomDialog()
            else -> ExceptionLogUtil.log(IllegalArgumentException("Unexpected option id: " + option.id))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so the field is already set while the base class runs its own
        // setup.
        mChatRoom = intent?.getParcelableExtra("chat_room")
        super.onCreate(savedInstanceState)
        showBackButton()
        setTitle(R.string.title_conversation_info)
        initHeaderView()
        initMembersFragment()
        initResourcesFragment()
    }

    override fun getLayoutResource() = R.layout.activity_chat_info

    private fun initHeaderView() {
        // Avatars come from each member's user, skipping null members and null users; with no room
        // the list is empty. The current user id is passed alongside the list.
        val stackedAvatarsLayoutManager = StackedAvatarsLayoutManager(findViewById<View>(StackedAvatarsLayoutManager.CONTAINER_VIEW_ID))
        stackedAvatarsLayoutManager
                .setAvatars(mChatRoom?.members?.mapNotNull { it?.user } ?: emptyList(),
                        Session.getCurrentUserId())
        findViewById<TextView?>(R.id.texview_conversation_title)?.text = mChatRoom?.title
        findViewById<ImageView?>(R.id.imageview_settings)?.setOnClickListener { showOptionsBottomSheet() }
    }

    private fun initMembersFragment() {
        if (findFragmentById(FRAGMENT_ID_MEMBERS_SECTION) == null) {
            addFragment(FRAGMENT_ID_MEMBERS_SECTION, ChatMembersFragment.createInstance(mChatRoom))
        }
    }

    private fun initResourcesFragment() {
        // The resources fragment needs a room id, so it is added only when one exists. The !!
        // relies on this check having just passed.
        if (findFragmentById(FRAGMENT_ID_RESOURCES_SECTION) == null && mChatRoom?.id != null) {
            addFragment(FRAGMENT_ID_RESOURCES_SECTION, ChatResourcesFragment.newInstance(mChatRoom!!.id))
        }
    }

    private fun showOptionsBottomSheet() {
        mChatRoom?.let {
            val options = mutableListOf<BottomSheetOption>()

            val displayText: String = if (it.isVisible)
                getString(R.string.hide)
            else
                getString(R.string.unhide)
            options.add(BottomSheetOption(OPTION_ID_TOGGLE_VISIBILITY, displayText))

            // Archive and delete are offered only for non-direct rooms the current user created.
            // For example, a direct message, or a room whose creatorId differs, shows just the
            // hide/unhide entry.
            if (!it.isDirectMessage && it.creatorId == Session.getCurrentUserId()) {
                val archiveDisplayText = if (it.isArchived)
                    getString(R.string.action_unarchive)
                else
                    getString(R.string.action_archive)
                options.add(BottomSheetOption(OPTION_ID_TOGGLE_ARCHIVED, archiveDisplayText))

                val deleteDisplayText = getString(R.string.delete)
                options.add(BottomSheetOption(OPTION_ID_DELETE, deleteDisplayText))
            }

            ListSelectionBottomSheetFragment.newInstance(
                    getString(R.string.title_conversation_options),
                    options)
                    .showOnResume(this)
        }
    }

    private fun updateHiddenStatus() {
        mChatRoom?.let {
            findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.VISIBLE

            // The requested status is the opposite of the current one: a visible room asks for
            // "hidden" and a hidden one asks for "visible".
            val status = if (it.isVisible) {
                "hidden"
            } else {
                "visible"
            }
            UpdateChatRoomRequest.newUpdateChatRoomVisibilityRequest(it.id, status, object : NetworkCallback<ChatRoom>() {

                override fun onSuccess(result: ChatRoom?) {
                    findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
                    // The flags tell handleConversationUpdated which toast to pick.
                    handleConversationUpdated(result, true, false)
                }

                override fun onError(error: NetworkError) {
                    findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
                    NetworkErrorHandler.showToast(error)
                    LogUtil.e(error)
                }

            }).addToQueue(this)
        }
    }

    private fun updateArchivedStatus() {
        mChatRoom?.let {
            findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.VISIBLE

            // The local flag is flipped before the request and its new value is sent. For example,
            // an unarchived room becomes isArchived = true, and the request carries true.
            it.isArchived = !it.isArchived
            UpdateChatRoomRequest.newUpdateChatRoomArchivedRequest(it.id, it.isArchived, object : NetworkCallback<ChatRoom>() {

                override fun onSuccess(result: ChatRoom?) {
                    findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
                    handleConversationUpdated(result, false, true)
                }

                override fun onError(error: NetworkError) {
                    findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
                    NetworkErrorHandler.showToast(error)
                    LogUtil.e(error)
                }

            }).addToQueue(this)
        }
    }

    private fun showDeleteChatRoomDialog() {
        BaseAlertDialogFactory.showDeleteChatroomDialog(this,
                DialogInterface.OnClickListener { _, _ -> deleteChatRoom() })
    }

    private fun deleteChatRoom() {
        mChatRoom?.let {
            findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.VISIBLE
            DeleteChatRoomRequest(it.id, object : NetworkCallback<Void?>() {

                override fun onSuccess(result: Void?) {
                    findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
                    // Result code 1602 is set only on this path, after a successful delete, and
                    // the activity then finishes.
                    setResult(1602)
                    ToastUtil.showShort(R.string.message_conversation_deleted)
                    finish()
                }

                override fun onError(error: NetworkError) {
                    findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
                    NetworkErrorHandler.showToast(error)
                    LogUtil.e(error)
                }

            })
                    .addToQueue(this)
        }
    }

    /**
     * Stores the server's updated room and shows a toast based on its new state; with a null
     * result nothing changes and no result is set. If both flags are true, the visibility message
     * wins because it is checked first. The updated room is returned under the same "chat_room"
     * key used by createIntent, with result code 1601.
     */
    private fun handleConversationUpdated(result: ChatRoom?, isVisibilityUpdated: Boolean, isArchivedUpdated: Boolean) {
        result?.let {
            mChatRoom = result
            val messageResId: Int = when {
                isVisibilityUpdated -> {
                    if (it.isVisible)
                        R.string.message_conversation_unhidden
                    else
                        R.string.message_conversation_hidden
                }
                isArchivedUpdated -> {
                    if (it.isArchived)
                        R.string.message_conversation_archived
                    else
                        R.string.message_conversation_unarchived
                }
                else -> {
                    ExceptionLogUtil.log(IllegalStateException("handleConversationUpdated() called when neither the" +
                            "visibility nor archived status was updated!"))
                    0
                }
            }
            ToastUtil.showShort(messageResId)
            val intent = Intent()
            intent.putExtra("chat_room", mChatRoom)
            setResult(1601, intent)
        }
    }

}
