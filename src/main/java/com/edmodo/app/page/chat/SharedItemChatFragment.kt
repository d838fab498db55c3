/*
 * Sends one shared item to the selected recipients as a single chat message, then closes the
 * screen. onCreate restores or builds the attachment and an unsent ChatMessage wrapping it, and
 * onSaveInstanceState stores both under the same keys so they survive recreation. When the post
 * button is pressed, a file or image held as a LocalFile is uploaded first and the upload callback
 * carries on; message and link types go straight on. If there is no existing room, a room is
 * created first and its id is copied into the message before sending. Every failure path, and a
 * successful send, hides the wait indicator and finishes the fragment.
 */
package com.edmodo.app.page.chat

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.chat.ChatMessage
import com.edmodo.app.model.datastructure.chat.ChatMessageAttachment
import com.edmodo.app.model.datastructure.chat.ChatRoom
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.post.CreateChatMessageRequest
import com.edmodo.app.model.network.post.CreateChatRoomRequest
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.attachment.ClassroomAttachmentManager
import com.edmodo.app.page.attachment.EdmodoAttachmentManager
import com.edmodo.app.page.stream.composer.SketchTrackingUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.ComposeResponseView
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import java.util.Date

/**
 * [ComposeChatRoomFragment] used to send a shared item as a chat message:
 * 1. A [ChatMessage] is created with the shared [Attachable]
 * 2. A local file attachment is uploaded first, if needed
 * 3. A [ChatRoom] is created (if needed) and the [ChatMessage] is sent
 * 4. SharedItemChatFragment finishes itself
 */
class SharedItemChatFragment : ComposeChatRoomFragment(), ComposeResponseView.ComposeResponseViewListener,
        AttachmentManager.AttachmentManagerListener, SketchTrackingUtil.SketchInitiator {

    override fun getPostType() = "chat_message"

    override fun getLayoutId() = R.layout.shared_item_chat_fragment

    /**
     * The shared item, read from the arguments or saved state in onCreate and cleared by
     * onAttachmentRemoved.
     */
    private var mAttachment: Attachable? = null

    /**
     * Wraps mAttachment; its chatRoomId is only filled in just before sending. It is null when the
     * attachment is not a ChatMessageAttachment, and after removal.
     */
    private var mUnsentChatMessage: ChatMessage? = null

    /**
     * Stays null when the host activity is not a BaseActivity, in which case uploads and activity
     * results bypass it.
     */
    private var mAttachmentManager: EdmodoAttachmentManager? = null

    /**
     * Returns false; in this class sending goes through onPostInputButtonClick from the compose
     * response view.
     */
    override fun shouldShowSendMessageView() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ComposeResponseView>(R.id.compose_response_view).setListener(this)
        // mAttachment is already set here because onCreate runs before onViewCreated.
        view.findViewById<ComposeResponseView>(R.id.compose_response_view).setAttachment(mAttachment)

        // Only the shared item can be attached
        view.findViewById<ComposeResponseView>(R.id.compose_response_view).setAttachmentsAllowed(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The attachment manager handles the result first; super only receives it when there is no
        // manager or the manager returns false.
        if (mAttachmentManager == null || !mAttachmentManager!!.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    // region ComposeResponseViewListener

    override fun onPostInputButtonClick(input: String) {
        // Without recipients there is nobody to create a room for or send to, so nothing starts.
        if (selectedRecipients.size == 0) {
            ToastUtil.showShort(R.string.no_recipients_message)
            return
        }

        // A null message gives a null type, which lands in the else branch. For example, after
        // onAttachmentRemoved the log reads "Invalid chat message type: null" and nothing is sent.
        when (mUnsentChatMessage?.type) {
            ChatMessage.TYPE_FILE, ChatMessage.TYPE_IMAGE -> {
                if (mAttachment is LocalFile) {
                    // The local file is uploaded first; the message is sent once the upload succeeds
                    showWaitIndicator(false)

                    mAttachmentManager?.uploadLocalFile(mAttachment as LocalFile)
                }
            }
            ChatMessage.TYPE_MESSAGE, ChatMessage.TYPE_LINK -> {
                if (mExistingChatRoom == null) {
                    // A chat room needs to be created for this chat message
                    createRoomAndSendMessage()
                } else {
                    // The ?: 0 covers the null that the safe call on mExistingChatRoom can return.
                    mUnsentChatMessage?.chatRoomId = mExistingChatRoom?.id ?: 0

                    sendMessage()
                }
            }
            else -> ExceptionLogUtil.log(IllegalAccessException("Invalid chat message type: " + mUnsentChatMessage?.type))
        }
    }

    override fun onAttachmentGifButtonClick() {
        // Not using it
    }

    override fun onAttachmentButtonClick() {
        // Not using it
    }

    /**
     * After removal neither the shared item nor the message built from it is sent.
     */
    override fun onAttachmentRemoved(attachment: Attachable) {
        mAttachment = null
        mUnsentChatMessage = null
    }

    // endregion

    // region AttachmentManager.AttachmentManagerListener

    override fun onNonMediaAttachmentAdded(attachable: Attachable) {
        // Not using it
    }

    override fun onLocalFileCreated(localFile: LocalFile) {
        // Not using it
    }

    /**
     * Continues the flow started by uploadLocalFile in onPostInputButtonClick, using the same room
     * choice as the message and link branch.
     */
    override fun onS3UploadSuccess(localFile: LocalFile) {
        if (mExistingChatRoom == null) {
            // A chat room needs to be created for this chat message
            createRoomAndSendMessage()
        } else {
            mUnsentChatMessage?.chatRoomId = mExistingChatRoom?.id ?: 0

            sendMessage()
        }
    }

    /**
     * The fragment finishes on a failed upload, so there is no retry from this screen.
     */
    override fun onS3UploadFailure(localFile: LocalFile) {
        hideWaitIndicator()
        ToastUtil.showShort(R.string.error_uploading_file)
        LogUtil.e { "Error uploading file to S3" }
        finish()
    }

    // endregion

    private fun createUnsentChatMessage(): ChatMessage? {
        // Any other attachment type, including a null mAttachment, yields null and is logged with
        // its simple class name, or "Unknown" when null.
        if (mAttachment is ChatMessageAttachment) {
            val message = ChatMessage(
                    0,
                    0,
                    mAttachment as ChatMessageAttachment,
                    Date(),
                    Session.getCompactUser())

            return message
        } else {
            ExceptionLogUtil.log(IllegalArgumentException("Invalid shared item type: ${mAttachment?.javaClass?.simpleName ?: "Unknown"}"))
            return null
        }
    }

    private fun createRoomAndSendMessage() {
        showWaitIndicator(false)

        // On success the new room id goes into the message, or 0 when the result is null, before
        // sending. The wait indicator is not hidden here because sendMessage shows it and hides it
        // in its own callbacks.
        CreateChatRoomRequest(recipientIds, object : NetworkCallback<ChatRoom>() {
            override fun onSuccess(result: ChatRoom?) {
                mUnsentChatMessage?.chatRoomId = result?.id ?: 0

                sendMessage()
            }

            override fun onError(error: NetworkError) {
                this@SharedItemChatFragment.hideWaitIndicator()
                ToastUtil.showShort(R.string.could_not_create_chat_room)
                LogUtil.e(error) { "Error creating chat room" }
                this@SharedItemChatFragment.finish()
            }
        }).addToQueue(this)
    }

    private fun sendMessage() {
        showWaitIndicator(false)

        // Both outcomes end the screen with a toast, so a failed send is reported once and not
        // retried.
        CreateChatMessageRequest(mUnsentChatMessage, object : NetworkCallback<ChatMessage>() {
            override fun onSuccess(result: ChatMessage?) {
                this@SharedItemChatFragment.hideWaitIndicator()
                ToastUtil.showShort(R.string.message_sent)
                this@SharedItemChatFragment.finish()
            }

            override fun onError(error: NetworkError) {
                this@SharedItemChatFragment.hideWaitIndicator()
                ToastUtil.showShort(R.string.error_create_message)
                LogUtil.e(error) { "Error creating chat message" }
                this@SharedItemChatFragment.finish()
            }
        }).addToQueue(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (activity as? BaseActivity)?.let {
            // This fragment is passed as the fragment and as the listener, so upload results come
            // back to onS3UploadSuccess and onS3UploadFailure.
            mAttachmentManager = ClassroomAttachmentManager(it, this as BaseFragment,
                    AttachmentManager.OnActivityResultTarget.FRAGMENT, this, true, this)
            mAttachmentManager?.onRestoreInstanceState(savedInstanceState)
        }

        (savedInstanceState ?: arguments)?.let {
            mAttachment = it.getParcelable("attachment")

            // Use the stored message if present, otherwise create a new one
            mUnsentChatMessage = it.getParcelable("chat_message")
                    ?: createUnsentChatMessage()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the manager state and the two keys that onCreate reads back.
        mAttachmentManager?.onSaveInstanceState(outState)

        outState.putParcelable("attachment", mAttachment)
        outState.putParcelable("chat_message", mUnsentChatMessage)

        super.onSaveInstanceState(outState)
    }

    companion object {

        @JvmStatic
        fun newInstance(attachment: Attachable?) = SharedItemChatFragment().applyArguments {
            putParcelable("attachment", attachment)
        }
    }
}
