/*
 * Shows one chat room as a message list, fetching history and room details through queued network
 * requests and receiving live messages from a socket client while the fragment is resumed.
 * Outgoing text, library items and uploaded device files are put into the adapter first as unsent
 * entries. They are later replaced by the server's copy or marked failed. Selecting messages opens
 * an action mode whose Copy and Delete items depend on message type and ownership. Adapter
 * contents, selection, per-message states and pending uploads go into the saved-instance bundle,
 * and onCreate restores them into fields that loadMessages hands back to the adapter once.
 */
package com.edmodo.app.page.chat

import com.edmodo.app.base.setResult
import com.edmodo.app.base.finish
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.ActionMode
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.collection.LongSparseArray
import androidx.recyclerview.widget.LinearLayoutManager
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.S3UploadParams
import com.edmodo.app.model.datastructure.chat.ChatMessage
import com.edmodo.app.model.datastructure.chat.ChatMessageAttachment
import com.edmodo.app.model.datastructure.chat.ChatRoom
import com.edmodo.app.model.datastructure.chat.ChatRoomMember
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.LibraryUserType
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.APIBuilder
import com.edmodo.app.model.network.BundleRequest
import com.edmodo.app.model.network.ChatWebSocketClient
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.delete.DeleteChatMessageRequest
import com.edmodo.app.model.network.get.GetChatMessagesRequest
import com.edmodo.app.model.network.get.GetChatRoomMembersRequest
import com.edmodo.app.model.network.get.GetChatRoomRequest
import com.edmodo.app.model.network.post.CreateChatMessageRequest
import com.edmodo.app.model.network.put.UpdateChatRoomMemberSeenRequest
import com.edmodo.app.page.attachment.BaseAttachmentsUploadFragment
import com.edmodo.app.page.chat.view.ChatAdapter
import com.edmodo.app.page.chat.view.ChatMessageBaseViewHolder
import com.edmodo.app.page.chat.view.ChatSnackbar
import com.edmodo.app.page.chat.view.SendMessageView
import com.edmodo.app.page.common.BaseAlertDialogFactory
import com.edmodo.app.page.common.EndlessScrollListener
import com.edmodo.app.page.stream.composer.SketchTrackingUtil
import com.edmodo.app.track.TrackSketch
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.util.cache.CacheHelper
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.chat_fragment.*
import org.phoenixframework.channels.Envelope
import java.io.IOException
import java.util.Date

/**
 * The fragment is the listener for the socket client, for each message row's callbacks and for the
 * compose view, so all three report into the methods below.
 */
open class ChatFragment : BaseAttachmentsUploadFragment(), ChatWebSocketClient.WebSocketClientListener,
  ChatMessageBaseViewHolder.ChatMessageBaseViewHolderListener, SendMessageView.SendMessageViewListener {

  companion object {
    /**
     * The KEY_* pairs name bundle entries: each sparse array or map is stored as a key array plus
     * a parallel value array under its own pair of names.
     */
    private const val KEY_SHOW_DATE_ARRAY = "show_date_array"
    private const val KEY_LAYOUT_MAP_KEY = "layout_map_message_ids"
    private const val KEY_LAYOUT_MAP_VALUE = "layout_map_values"
    private const val KEY_MESSAGE_STATES_KEY = "state_list_message_ids"
    private const val KEY_MESSAGE_STATES_VALUE = "message_states"
    private const val KEY_PENDING_UPLOAD_KEY = "pending_upload_ids"
    private const val KEY_PENDING_UPLOAD_VALUE = "pending_chat_messages"
    /**
     * Image messages, whether sent or received, wait this long before they are shown; other types
     * are shown at once.
     */
    private const val IMAGE_MESSAGE_DELAY_MILLIS = 2000L
    /**
     * reconnect() compares with strict greater-than, so four automatic attempts run before a
     * manual retry is offered.
     */
    private const val MAX_RECONNECT_TRIES = 3
    private const val ENDLESS_SCROLL_VISIBLE_THRESHOLD = 5

    // Action click ids for the attachment options bottomsheet
    private const val SHEET_ID_PICTURE_FROM_CAMERA_ROLL = 0
    private const val SHEET_ID_TAKE_PHOTO = 1
    private const val SHEET_ID_FILE_FROM_LIBRARY = 2
    private const val SHEET_ID_FILE_FROM_DEVICE = 3
    private const val SHEET_ID_DRAW_SKETCH = 4

    @JvmStatic
    fun newInstance(roomId: Long): ChatFragment {
      return newInstance(roomId, null)
    }

    @JvmStatic
    fun newInstance(roomId: Long, messageToBeSent: String?): ChatFragment {
      // Only the id is stored here, so chat_room is absent and onViewCreated fetches the room
      // details.
      return ChatFragment().applyArguments {
        // These key names must match what onCreate reads back, from arguments or from saved state.
        putLong("chat_room_id", roomId)
        putString("chat_message_to_be_sent", messageToBeSent)
      }
    }

    @JvmStatic
    fun newInstance(room: ChatRoom?): ChatFragment {
      return newInstance(room, null)
    }

    @JvmStatic
    fun newInstance(chatRoom: ChatRoom?, messageToBeSent: String?): ChatFragment {
      // chat_room_id is not stored here, so onCreate falls back to the parcelled room's id, or to
      // -1 when the room is null.
      return ChatFragment().applyArguments {
        putParcelable("chat_room", chatRoom)
        putString("chat_message_to_be_sent", messageToBeSent)
      }
    }

    /**
     * Flattens a LongSparseArray into parallel arrays in index order, which is ascending key order
     * for LongSparseArray, so the pair can go into a Bundle.
     */
    private fun <T> toPair(sparseArray: LongSparseArray<T>): Pair<LongArray, List<T>> {
      val longs = ArrayList<Long>()
      val values = ArrayList<T>()

      for (i in 0 until sparseArray.size()) {
        longs.add(sparseArray.keyAt(i))
        values.add(sparseArray.valueAt(i))
      }

      return Pair(longs.toLongArray(), values)
    }

    /**
     * Rebuilds a sparse array from parallel arrays. If the lengths differ nothing is copied: 3 ids
     * with 2 values gives an empty array, not a partial one.
     */
    private fun <T> toLongSparseArray(pair: Pair<LongArray, List<T>>): LongSparseArray<T> {
      val longs = pair.first
      val values = pair.second
      val sparseArray = LongSparseArray<T>()

      if (longs.size == values.size) {
        for (i in longs.indices) {
          sparseArray.put(longs[i], values[i])
        }
      }

      return sparseArray
    }

    /**
     * Splits a map into key and value lists in iteration order, which for the LinkedHashMap used
     * here is insertion order.
     */
    private fun <K, V> toPair(map: Map<K, V>): Pair<List<K>, List<V>> {
      val keys = ArrayList<K>()
      val values = ArrayList<V>()

      for ((key, value) in map) {
        keys.add(key)
        values.add(value)
      }

      return Pair(keys, values)
    }

    /**
     * Inverse of the map toPair. It returns an empty map when the lists differ in length, and a
     * repeated key keeps its last value.
     */
    private fun <K, V> toMap(pair: Pair<List<K>, List<V>>): MutableMap<K, V> {
      val keys = pair.first
      val values = pair.second
      val map = LinkedHashMap<K, V>()

      if (keys.size == values.size) {
        for (i in keys.indices) {
          map[keys[i]] = values[i]
        }
      }

      return map
    }
  }

  /**
   * Lazy, so the current user id is read on first use; the adapter gets this fragment as its row
   * listener.
   */
  protected val mChatAdapter: ChatAdapter by lazy { ChatAdapter(Session.getCurrentUserId(), this) }
  /**
   * Built on first use from the configured server path, with the session access token added as an
   * access_token parameter.
   */
  private val mClient: ChatWebSocketClient by lazy {
    ChatWebSocketClient(
      APIBuilder(AppSettings.current.pipemanServerPath)
        .addParam("access_token", Session.getAccessToken())
        .build(),
      Session.getCurrentUserId(), this
    )
  }
  /**
   * The current [ActionMode] displayed in the toolbar.
   */
  private var mActionMode: ActionMode? = null
  protected var mChatRoom: ChatRoom? = null
  private var mConnectingSnackBar: ChatSnackbar? = null
  /**
   * Paging cursor: the id of the oldest loaded message, reset to 0 before a fresh history load.
   */
  private var mMaxId: Long = 0
  /**
   * Counts automatic reconnects; only the Retry action on the could-not-connect snackbar resets
   * it.
   */
  private var mReconnectRetryCount: Int = 0
  /**
   * True when onCreate received a saved bundle; loadMessages uses it once to push the restored
   * fields into the adapter, then clears it.
   */
  private var mSavedStateAvailable: Boolean = false
  /**
   * -1 means unknown; onCreate sets it from the arguments or the room.
   */
  protected var mRoomId = -1L
  /**
   * Stays -1 until getChatRoomMembers finds the current user's membership; updateSeenStatus
   * branches on it.
   */
  protected var mChatRoomMemberId = -1L
  // State variables for handling Activity/Fragment Lifecycle (only used to restore state if
  // Fragment was destroyed while app was in the background)
  private var mChatMessages: MutableList<ChatMessage?> = ArrayList()
  /**
   * Restored map from message id to layout, handed to the adapter once and then cleared.
   */
  private var mLayoutMap = LongSparseArray<Int>()
  private var mMessageStates = LongSparseArray<Int>()
  /**
   * Keyed by local file id; holds the placeholder message shown while that file uploads, so the
   * upload callbacks can find it.
   */
  private var mMessagesPendingUpload: MutableMap<String, ChatMessage> = LinkedHashMap()
  /**
   * Only the keys are saved; on restore every stored id maps to true.
   */
  private val mShowDateSparseArray = LongSparseArray<Boolean>()
  private var mSelectedMessages: MutableList<ChatMessage?> = ArrayList()

  override fun getLayoutId(): Int {
    return R.layout.chat_fragment
  }

  /**
   * The adapter and listeners are set before room info is applied, because onChatRoomAvailable
   * touches send_message_view.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Reverse layout draws position 0 at the bottom. The list's last entry serves as the cursor
    // for older pages, so the oldest messages sit at the top.
    recycler_view?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true)
    recycler_view?.addOnScrollListener(PagedScrollListener())
    // A zero change duration makes state changes on a row (pending, sent, failed) redraw without a
    // cross-fade.
    recycler_view?.itemAnimator?.changeDuration = 0
    recycler_view?.adapter = mChatAdapter
    send_message_view?.setListener(this)
    mConnectingSnackBar = ChatSnackbar.make(
      snack_bar_coordinator_layout, R.string.connecting,
      Snackbar.LENGTH_INDEFINITE, R.color.chat_snackbar_orange)

    // This snackbar stays up until onJoinedChannel dismisses it.
    if (shouldConnectToSocket()) {
      mConnectingSnackBar?.show()
    }

    // The local copy lets the null check smart-cast the mutable property.
    val chatRoom = mChatRoom
    if (chatRoom == null)
      requestRoomInfo()
    else
      onChatRoomAvailable(chatRoom)

    // Runs only on first creation, so a recreated fragment does not put the prefilled text back
    // over what the user has typed.
    if (savedInstanceState == null) {
      // Insert the prefilled text message if one was passed in.
      arguments?.let {
        if (it.containsKey("chat_message_to_be_sent")) {
          send_message_view?.setCommentText(it.getString("chat_message_to_be_sent"))
          send_message_view?.showKeyboard()
        }
      }
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    when (requestCode) {
      // 2000 is the request code used when the info panel is opened from the menu.
      2000 ->
        when (resultCode) {
          // A 1601 result carries a room that is applied again; a 1602 result is passed on as this
          // screen's result, and the screen closes.
          1601 -> onChatRoomAvailable(data?.getParcelableExtra("chat_room"))
          1602 -> {
            this.setResult(1602, data)
            this.finish()
          }
          else -> {
          }
        }
      else -> super.onActivityResult(requestCode, resultCode, data)
    }
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.chat_fragment_menu, menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.mnu_chat_info -> {
        ActivityUtil.startActivityForResult(
          this, ChatInfoPanelActivity.createIntent(mChatRoom),
          2000)
        return true
      }
      else -> return super.onOptionsItemSelected(item)
    }
  }

  override fun getTitle(): String? {
    return mChatRoom?.title
  }

  /**
   * Each resume loads or refreshes messages, then rejoins the socket channel that onPause closed.
   */
  override fun onResume() {
    super.onResume()
    loadMessages()

    if (shouldConnectToSocket()) {
      mClient.joinUserChannel()
    }
  }

  /**
   * The socket is closed while paused, so live messages are missed until onResume runs
   * loadMessages again.
   */
  override fun onPause() {
    mClient.closeSocket()
    super.onPause()
  }

  /**
   * Joining the channel counts as the user viewing the room, so the seen marker is sent.
   */
  override fun onJoinedChannel() {
    mConnectingSnackBar?.dismiss()
    updateSeenStatus()
  }

  /**
   * Messages for other rooms on the same user channel are dropped.
   */
  override fun onMessageReceived(message: ChatMessage?) {
    if (message != null && message.chatRoomId == mRoomId) {
      processIncomingMessageWithDelayIfNecessary(message)
    }
  }

  override fun onMessageParsingError() {
    // Just show an error message
    ChatSnackbar.showErrorSnackbar(snack_bar_coordinator_layout, R.string.unable_to_read_message)
  }

  override fun onNetworkError(error: Envelope?) {
    ChatSnackbar.showErrorSnackbar(snack_bar_coordinator_layout, R.string.error_network)
  }

  /**
   * A closed channel and a socket error both go through the same bounded reconnect path.
   */
  override fun onChannelClosed() {
    reconnect()
  }

  override fun onSocketConnectionError(exception: IOException?) {
    reconnect()
  }

  override fun onMessageClicked(chatMessage: ChatMessage?) {
    // A null message has no type and falls to the else branch, which only logs.
    when (chatMessage?.type) {
      // Nothing to open for these message types
      ChatMessage.TYPE_TEXT, ChatMessage.TYPE_EMBED, ChatMessage.TYPE_UNKNOWN -> {
      }

      ChatMessage.TYPE_IMAGE, ChatMessage.TYPE_FILE, ChatMessage.TYPE_LINK, ChatMessage.TYPE_MESSAGE ->
        AttachmentsUtil.showAttachment(context, chatMessage!!.attachment as Attachable, 6)
      else -> ExceptionLogUtil.log(IllegalArgumentException("Unexpected ChatMessage type: " + chatMessage?.type))
    }
  }

  /**
   * A retry reuses the same message object; it is set back to pending, not added again.
   */
  override fun onRetrySendClicked(message: ChatMessage?) {
    prepAndSendMessage(message, true)
  }

  override fun onSelectMessage(chatMessage: ChatMessage?) {
    // A null message gives an empty list, which still starts or refreshes the action mode.
    startActionMode(listOfNotNull(chatMessage))
  }

  /**
   * When the last message is deselected the action mode ends, and onDestroyActionMode then clears
   * the whole selection.
   */
  override fun onDeselectMessage(chatMessage: ChatMessage?) {
    if (chatMessage != null) {
      mChatAdapter.deselectItem(chatMessage)
      if (mChatAdapter.selectedMessages.isEmpty()) {
        mActionMode?.finish()
      }
    }
  }

  override fun isAnyMessageSelected(): Boolean {
    return mChatAdapter.selectedMessages.isNotEmpty()
  }

  /**
   * The selection is captured when the dialog opens, and confirming deletes exactly those
   * messages.
   */
  fun showDeleteMessagesDialog() {
    val selectedMessages = mChatAdapter.selectedMessages

    BaseAlertDialogFactory.showDeleteChatMessagesDialog(activity, selectedMessages.size,
      DialogInterface.OnClickListener { _, _ ->
        deleteChatMessages(selectedMessages)
      })
  }

  /**
   * Options are added in display order: take photo, camera roll, library (omitted for parents),
   * device file, sketch. onAddItemClick matches them by id, not by position.
   */
  override fun onAttachmentButtonClick() {
    DeviceUtil.hideVirtualKeyboard(activity)
    val options = ArrayList<BottomSheetOption>()
    options.add(BottomSheetOption(SHEET_ID_TAKE_PHOTO, getString(R.string.option_take_photo)))
    options.add(
      BottomSheetOption(
        SHEET_ID_PICTURE_FROM_CAMERA_ROLL,
        getString(R.string.picture_from_camera_roll)
      )
    )
    if (Session.getCurrentUserType() != User.TYPE_PARENT) {
      options.add(
        BottomSheetOption(
          SHEET_ID_FILE_FROM_LIBRARY,
          getString(LibraryUserType.libraryOrBackpackRes(R.string.file_from_library))
        )
      )
    }
    options.add(
      BottomSheetOption(
        SHEET_ID_FILE_FROM_DEVICE,
        getString(R.string.file_from_device)
      )
    )
    // The sketch option may carry a highlight flag supplied by the tracking helper.
    val showUnreadCount = SketchTrackingUtil.shouldHighlightBottomSheetOption()
    options.add(
      BottomSheetOption(
        SHEET_ID_DRAW_SKETCH,
        getString(R.string.draw_a_sketch), showUnreadCount
      )
    )
    ListSelectionBottomSheetFragment.newInstance(
      getString(R.string.add_an_attachment), options
    ).showOnResume(activity)
  }

  /**
   * The input is cleared before sending, and a null comment becomes an empty text message; its id
   * comes from the adapter's counter for unsent messages.
   */
  override fun onPostCommentButtonClick(comment: String?) {
    send_message_view?.setCommentText("")

    prepAndSendMessage(ChatMessage(mChatAdapter.nextUnsentMessageId, mRoomId, comment ?: "",
      Date(), Session.getCompactUser()), false)
  }

  /**
   * Ids match the SHEET_ID_* values built in onAttachmentButtonClick; any other id, including a
   * null option, is only logged.
   */
  fun onAddItemClick(option: BottomSheetOption?) {
    when (option?.id) {
      SHEET_ID_PICTURE_FROM_CAMERA_ROLL -> onOpenGalleryClick()
      SHEET_ID_FILE_FROM_LIBRARY -> onAddFileFromLibraryClick()
      SHEET_ID_FILE_FROM_DEVICE -> onAddFileFromDeviceClick()
      SHEET_ID_TAKE_PHOTO -> onTakePhotoClick()
      SHEET_ID_DRAW_SKETCH -> onDrawSketchClick()
      else -> ExceptionLogUtil.log(IllegalArgumentException(
        "Unexpected attachment BottomSheetOption id: " +
          option?.id))
    }

  }

  /**
   * Only ChatMessageAttachment values can be sent; a null value also fails the is check and shows
   * the same toast.
   */
  private fun sendLibraryItemMessage(attachable: Attachable?) {
    if (attachable !is ChatMessageAttachment) {
      ToastUtil.showLong(R.string.invalid_dm_attachment)
      return
    }

    // Some library types are rejected. A shared-item wrapper recurses on its inner item, so a
    // wrapped assignment is rejected as well.
    if (attachable is EdmodoLibraryItem) {
      when (attachable.typeInt) {
        EdmodoLibraryItem.TYPE_ASSIGNMENT, EdmodoLibraryItem.TYPE_QUIZ_CONTENT, EdmodoLibraryItem.TYPE_NOTE,
        EdmodoLibraryItem.TYPE_SYM_LINK -> {
          ToastUtil.showLong(R.string.invalid_dm_attachment)
          return
        }
        // Wrapper item: send the wrapped library item instead
        EdmodoLibraryItem.TYPE_SHARED_ITEM -> {
          sendLibraryItemMessage(attachable.item)
          return
        }
      }
    }

    prepAndSendMessage(ChatMessage(mChatAdapter.nextUnsentMessageId, mRoomId, attachable, Date(),
      Session.getCompactUser()), false)
  }

  /**
   * Turns a picked URI into a LocalFile and continues in the overload below.
   */
  override fun addLocalFile(localFileUri: Uri?) {
    val localFile = AttachmentsUtil.createLocalFile(context, localFileUri,true)
    addLocalFile(localFile)
  }

  /**
   * The placeholder is shown at once, recorded under the file's id, and upload parameters are
   * requested; the upload callbacks below then find it by that id. A file without an id is shown
   * but not recorded.
   */
  override fun addLocalFile(localFile: LocalFile?) {
    if (localFile != null) {
      val chatMessage = ChatMessage(mChatAdapter.nextUnsentMessageId, mRoomId, localFile as ChatMessageAttachment, Date(),
        Session.getCompactUser())

      mChatAdapter.add(chatMessage, 301)

      if (localFile.id != null) {
        mMessagesPendingUpload[localFile.id] = chatMessage
      }

      getS3UploadParams(localFile)
    }
  }

  override fun onLibraryItemAdded(libraryItem: Attachable?) {
    sendLibraryItemMessage(libraryItem)
  }

  /**
   * Stores the server-assigned S3 filename on the pending placeholder's attachment, which is the
   * object later sent.
   */
  override fun onGetS3UploadParamsSuccess(localFile: LocalFile?, s3UploadParams: S3UploadParams?) {
    val fileName = s3UploadParams?.filename

    val chatMessage = mMessagesPendingUpload[localFile?.id]
    val pendingUploadFile = chatMessage?.attachment as? LocalFile

    pendingUploadFile?.s3Filename = fileName
  }

  /**
   * Removing by id hands the placeholder to sending only once; an unknown id yields null, and
   * prepAndSendMessage returns early.
   */
  override fun handleS3UploadSuccess(localFile: LocalFile?) {
    prepAndSendMessage(mMessagesPendingUpload.remove(localFile?.id), false)
  }

  /**
   * A failed upload stops tracking the placeholder and marks it failed, so it can be retried
   * through onRetrySendClicked.
   */
  override fun handleS3UploadFailure(uploadId: String?) {
    val chatMessage = mMessagesPendingUpload.remove(uploadId)
    if (chatMessage != null) {
      mChatAdapter.setMessageState(chatMessage, ChatMessageBaseViewHolder.STATE_FAILED)
    }
  }

  protected fun toggleSendMessageViewVisibility(visibility: Int) {
    send_message_view?.visibility = visibility
  }

  /**
   * An empty adapter without saved state fetches history. An empty adapter after a restore gets
   * the saved fields back and then checks for newer messages. A filled adapter only checks for
   * newer messages. After process death, for example, the flag is true and the adapter is new, so
   * the middle branch runs once.
   */
  protected fun loadMessages() {
    val list = mChatAdapter.list

    if (list.isEmpty() && !mSavedStateAvailable) {
      requestInitialMessages()
    } else if (list.isEmpty()) {
      // A restored selection starts the action mode again if none is showing.
      mChatAdapter.setData(mChatMessages, mLayoutMap, mMessageStates, mSelectedMessages, mShowDateSparseArray)

      if (mSelectedMessages.isNotEmpty() && mActionMode == null) {
        startActionMode(mSelectedMessages)
      }

      // The fields are cleared after the handover, so a later resume does not load them again.
      mChatMessages.clear()
      mLayoutMap.clear()
      mMessageStates.clear()
      mSelectedMessages.clear()
      mShowDateSparseArray.clear()
      mSavedStateAvailable = false

      checkForNewMessages()
    } else {
      checkForNewMessages()
    }
  }

  /**
   * Open so subclasses can change how a pending message appears: a retry only switches the state
   * back to pending, while a new message is inserted.
   */
  protected open fun prepMessageForSending(unsentMessage: ChatMessage?, isRetry: Boolean) {
    if (isRetry) {
      mChatAdapter.setMessageState(unsentMessage, ChatMessageBaseViewHolder.STATE_PENDING)
    } else {
      mChatAdapter.add(unsentMessage, 301)
    }
  }

  /**
   * On success the placeholder is replaced by the server copy, and if it carried an unsent
   * attachment a sketch-posted event is tracked with the server id, or with 0 when the response is
   * null. On error the placeholder stays and is marked failed.
   */
  protected open fun sendMessage(unsentMessage: ChatMessage?) {
    CreateChatMessageRequest(unsentMessage, object : NetworkCallback<ChatMessage>() {
      override fun onSuccess(response: ChatMessage?) {
        processSentMessageWithDelayIfNecessary(unsentMessage, response)

        unsentMessage?.unsentAttachment
          ?.also { TrackSketch.SketchOnItemPosted()
            .send("chat_message", response?.id ?: 0L, it as Attachable)
          }
      }

      override fun onError(error: NetworkError) {
        LogUtil.e(error) { "Unable to create message" }
        mChatAdapter.setMessageState(unsentMessage, ChatMessageBaseViewHolder.STATE_FAILED)
      }
    }).addToQueue(this)
  }

  /**
   * Fetches room details by mRoomId when none were passed in. On failure a toast is shown and the
   * compose view stays as laid out.
   */
  protected open fun requestRoomInfo() {
    GetChatRoomRequest(mRoomId, object : NetworkCallback<ChatRoom>() {
      override fun onSuccess(chatRoom: ChatRoom?) {
        onChatRoomAvailable(chatRoom)
      }

      override fun onError(error: NetworkError) {
        ToastUtil.showLong(R.string.failed_to_load_chat_room_info)
        LogUtil.e(error) {"Couldn't get info for chat-room: " + mRoomId + " :: " + error.message}
      }
    }).addToQueue(this)
  }

  /**
   * Resets the paging cursor, replaces the adapter list with the latest page, then marks the room
   * seen.
   */
  protected open fun requestInitialMessages() {
    mMaxId = 0

    GetChatMessagesRequest(mRoomId, object : NetworkCallback<List<ChatMessage>>() {
      override fun onSuccess(response: List<ChatMessage>?) {
        mChatAdapter.setList(response)
        updateSeenStatus()
      }

      override fun onError(error: NetworkError) {
        ToastUtil.showLong(R.string.error_retrieving_chat_history)
        LogUtil.e(error) {"Unable to download chat messages"}
      }
    }).addToQueue(this)
  }

  /**
   * Read-only takes precedence over archived, and only the last branch enables typing; a null room
   * is ignored.
   */
  internal fun onChatRoomAvailable(chatRoom: ChatRoom?) {
    if (chatRoom != null) {
      mChatRoom = chatRoom
      setTitle()

      mChatAdapter.setObservedUserIds(chatRoom.observedUserIds)

      if (chatRoom.isReadOnly) {
        send_message_view?.visibility = View.GONE
        read_only_chat_indicator?.visibility = View.VISIBLE
      } else if (chatRoom.isArchived) {
        send_message_view?.visibility = View.GONE
        read_only_or_archived_textview?.setText(R.string.conversation_has_been_archived)
        read_only_chat_indicator?.visibility = View.VISIBLE
      } else {
        send_message_view?.visibility = View.VISIBLE
        send_message_view?.setEditingEnabled(true, R.string.type_a_message)
        send_message_view?.setPostButtonText(R.string.send)
      }
    }
  }

  /**
   * If an action mode already exists it is only invalidated, so onPrepareActionMode recomputes the
   * menu for the new selection.
   */
  private fun startActionMode(selectedChatMessages: List<ChatMessage?>) {
    mChatAdapter.setSelectedMessages(selectedChatMessages)
    if (mActionMode != null) {
      mActionMode?.invalidate()
      return
    }

    val activity = activity
    // The mode needs an attached activity that is not finishing; otherwise the selection is set in
    // the adapter without a toolbar mode.
    if (isAdded && activity != null && !activity.isFinishing) {
      mActionMode = activity.startActionMode(object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
          return true
        }

        // Called each time the action mode is shown. Always called after onCreateActionMode, but
        // may be called multiple times if the mode is invalidated.
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
          val currentUserId = Session.getCurrentUserId()

          // Copy is only offered when every selected message is a text message.
          var nonTextMessageIncluded = false

          var nonOwnedMessageIncluded = false // if the user doesn't own this message, they shouldn't have the option to delete it

          // One non-text message is enough to hide Copy, and one message from another user is
          // enough to hide Delete; selecting your own text plus someone else's image removes both.
          for (chatMessage in mChatAdapter.selectedMessages) {
            if (chatMessage == null || chatMessage.type != ChatMessage.TYPE_TEXT) {
              nonTextMessageIncluded = true
            }

            if (chatMessage.creator?.id == currentUserId) {
            } else {
              nonOwnedMessageIncluded = true
            }
          }


          var anyChange = false // Stores whether or not the menu has changed (by adding or removing items, etc.)

          val copyMenuItem = menu.findItem(R.id.action_copy)
          val deleteMenuItem = menu.findItem(R.id.action_delete)

          // If non-text message is included
          if (nonTextMessageIncluded && copyMenuItem != null) {
            // ...remove Copy menu item if it's not null
            menu.removeItem(R.id.action_copy)
            anyChange = true
          } else if (!nonTextMessageIncluded && copyMenuItem == null) {
            // ...add Copy menu item if it's missing
            mode.menuInflater.inflate(R.menu.menu_copy, menu)
            anyChange = true
          }

          // If there exists a message owned by someone else
          if (nonOwnedMessageIncluded && deleteMenuItem != null) {
            // ...remove Delete menu item if it's not null
            menu.removeItem(R.id.action_delete)
            anyChange = true
          } else if (!nonOwnedMessageIncluded && deleteMenuItem == null) {
            // ...add Delete menu item if it's missing
            mode.menuInflater.inflate(R.menu.menu_delete, menu)
            anyChange = true
          }

          // Returning true tells the framework the menu changed and must be refreshed.
          return anyChange
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
          when (item.itemId) {
            R.id.action_delete -> {
              showDeleteMessagesDialog()
              return true
            }
            R.id.action_copy -> {
              copyMessageContentToClipboard()
              return true
            }
          }

          return false
        }

        // Runs on finish() or on back; it clears the adapter selection and forgets the mode, so
        // the next selection creates a new one.
        override fun onDestroyActionMode(mode: ActionMode) {
          mChatAdapter.deselectAll()
          mActionMode = null
        }
      })
    }
  }

  private fun prepAndSendMessage(unsentMessage: ChatMessage?, isRetry: Boolean) {
    // An upload whose id is not tracked has no message to send and is ignored.
    if (unsentMessage == null) {
      return
    }
    // The message is shown or set to pending before the request is queued, so an error callback
    // always finds it in the adapter.
    prepMessageForSending(unsentMessage, isRetry)
    sendMessage(unsentMessage)
  }

  /**
   * Pages backwards: the last item is taken as the oldest loaded message and its id becomes the
   * cursor.
   */
  private fun requestMoreMessages() {
    val list = mChatAdapter.list
    if (list.isEmpty()) {
      return
    }

    mMaxId = list.last()!!.id

    GetChatMessagesRequest(mMaxId, mRoomId, object : NetworkCallback<List<ChatMessage>>() {
      override fun onSuccess(response: List<ChatMessage>?) {
        if (response != null && response.isNotEmpty()) {
          // Drops the cursor message if the server returns it again: with cursor 120 and response
          // ids 120, 119, 118, only 119 and 118 are added.
          mChatAdapter.add(response.filter { it?.id  != mMaxId })
        }

        updateSeenStatus()
      }

      override fun onError(error: NetworkError) {
        ToastUtil.showLong(R.string.error_retrieving_chat_history)
        LogUtil.e(error) {"Unable to download more chat messages"}
      }
    }).addToQueue(this)
  }

  /**
   * Fetches the latest page and lets the adapter merge it with what is shown, after null entries
   * are removed.
   */
  private fun checkForNewMessages() {
    GetChatMessagesRequest(mRoomId, object : NetworkCallback<List<ChatMessage>>() {
      override fun onSuccess(response: List<ChatMessage>?) {
        mChatAdapter.updateFromServerMessages(response?.filterNotNull() ?: emptyList())
        updateSeenStatus()
      }

      override fun onError(error: NetworkError) {
        ToastUtil.showLong(R.string.unable_to_check_for_new_messages)
        LogUtil.e(error) {"Unable to check for new messages"}
      }
    }).addToQueue(this)
  }

  /**
   * Does nothing while detached. The first four calls raise the count from 1 to 4 and rejoin. The
   * fifth finds 4 > 3 and shows a could-not-connect snackbar whose Retry resets the count to 0 and
   * starts again.
   */
  private fun reconnect() {
    if (isAdded) {
      if (mReconnectRetryCount > MAX_RECONNECT_TRIES) {
        val retrySnackBar = ChatSnackbar.showSnackbar(snack_bar_coordinator_layout, R.string.could_not_connect, Snackbar.LENGTH_INDEFINITE)
        retrySnackBar.setAction(R.string.retry) {
          mReconnectRetryCount = 0
          reconnect()
        }
        retrySnackBar.show()
      } else {
        ++mReconnectRetryCount
        // The new snackbar replaces the field, so onJoinedChannel dismisses this one.
        mConnectingSnackBar = ChatSnackbar.showErrorSnackbar(snack_bar_coordinator_layout, R.string.lost_connection_reconnecting, Snackbar.LENGTH_INDEFINITE)
        mConnectingSnackBar?.show()
        loadMessages()
        if (shouldConnectToSocket()) {
          mClient.joinUserChannel()
        }
      }
    }
  }

  /**
   * Without a member id the members are fetched first, and that callback calls this method again;
   * with an id, the seen update is queued.
   */
  private fun updateSeenStatus() {
    if (mChatRoomMemberId == -1L) {
      getChatRoomMembers()
    } else {
      UpdateChatRoomMemberSeenRequest(mChatRoomMemberId).addToQueue(this)
    }

    // Dismiss any notifications for this chat room.
    val notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE)
    if (notificationManager is NotificationManager) {
      notificationManager.cancel(mRoomId.toInt())
    }
  }

  /**
   * Stores the member list on the room and takes the current user's membership id from it; if no
   * member matches, the id stays -1.
   */
  private fun getChatRoomMembers() {
    GetChatRoomMembersRequest(mRoomId, object : NetworkCallback<List<ChatRoomMember>>() {
      override fun onSuccess(response: List<ChatRoomMember>?) {
        mChatRoom?.members = response

        // server needs memberId to update "last seen"
        if (response != null) {
          for (chatMember in response) {
            if (chatMember != null && chatMember.user?.id == Session.getCurrentUserId()) {
              mChatRoomMemberId = chatMember.id
            }
          }
        }

        updateSeenStatus()
      }

      override fun onError(error: NetworkError) {
        LogUtil.e(error) {"Unable to retrieve ChatRoomMember"}
      }
    }).includeInvisibleParents(true).addToQueue(this)
  }

  /**
   * Replaces the placeholder with the server message, then fetches the newest messages. For an
   * image this waits 2000 ms, so a sent photo's server copy appears two seconds after success.
   */
  private fun processSentMessageWithDelayIfNecessary(unsentMessage: ChatMessage?, sentMessage: ChatMessage?) {
    val isImage = sentMessage != null && sentMessage.type == ChatMessage.TYPE_IMAGE
    val delay = if (isImage) IMAGE_MESSAGE_DELAY_MILLIS else 0L

    Handler().postDelayed({
      mChatAdapter.replaceItem(unsentMessage, sentMessage, 300)
      checkForNewMessages()
    }, delay)
  }

  /**
   * Incoming messages follow the same delay rule, then are added and the room is marked seen.
   */
  private fun processIncomingMessageWithDelayIfNecessary(message: ChatMessage?) {
    val isImage = message != null && message.type == ChatMessage.TYPE_IMAGE
    val delay = if (isImage) IMAGE_MESSAGE_DELAY_MILLIS else 0L

    Handler().postDelayed({
      mChatAdapter.add(message, 300)
      updateSeenStatus()
    }, delay)
  }

  /**
   * Unsent messages are removed locally at once, and sent ones get delete requests gathered in one
   * bundle. Each success removes its row and each failure restores the sent state. The bundle
   * callback shows one plural toast for the whole count, local removals included, and only while
   * attached.
   */
  private fun deleteChatMessages(chatMessages: List<ChatMessage>) {
    val messageCount = chatMessages.size

    val request = BundleRequest(object : BundleRequest.BundleRequestCallback {
      override fun onAllRequestsFinished(bundle: Bundle?, hasError: Boolean) {
        if (isAdded) {
          val resources = resources

          if (hasError) {
            val errorText = resources.getQuantityString(R.plurals.error_deleting_x_chat_messages, messageCount,
              messageCount)
            ToastUtil.showShort(errorText)
          } else {
            val messagesDeletedText = resources.getQuantityString(R.plurals.x_messages_deleted, messageCount,
              messageCount)
            ToastUtil.showShort(messagesDeletedText)
          }
        }
      }
    })

    for (chatMessage in chatMessages) {
      mChatAdapter.setMessageState(chatMessage, ChatMessageBaseViewHolder.STATE_PENDING)

      if (chatMessage.isUnsentMessage) {
        mChatAdapter.remove(chatMessage)
      } else {
        request.addRequest(DeleteChatMessageRequest(chatMessage.id, object : NetworkCallback<Void>() {
          override fun onSuccess(response: Void?) {
            mChatAdapter.remove(chatMessage)
          }

          override fun onError(error: NetworkError) {
            mChatAdapter.setMessageState(chatMessage, ChatMessageBaseViewHolder.STATE_SENT)
            LogUtil.e(error) {"Error deleting chat message."}
          }
        }))
      }
    }

    request.addToQueue(this)
    // Selection ends right after queuing, before any delete result arrives.
    exitMessageSelection()
  }

  /**
   * Joins the non-empty texts of the selected messages with blank lines. If none has text nothing
   * is copied, but selection still ends.
   */
  private fun copyMessageContentToClipboard() {
    val textContent = mChatAdapter.selectedMessages
      .mapNotNull { it.text }
      .filter { it.isNotEmpty() }
      .joinToString(separator = "\n\n")
    if (textContent.isNotEmpty()) {
      DeviceUtil.copyToClipboard(textContent)
      ToastUtil.showShort(R.string.message_contents_copied)
    }
    exitMessageSelection()
  }

  /**
   * Finishing the mode also triggers onDestroyActionMode, which deselects again and clears
   * mActionMode.
   */
  private fun exitMessageSelection() {
    mChatAdapter.deselectAll()
    mActionMode?.finish()
  }

  /**
   * A saved bundle takes precedence over arguments, and both use the same keys, so first creation
   * reads the room and id from the arguments. mSavedStateAvailable is true only for a real saved
   * bundle.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setHasOptionsMenu(true)
    mSavedStateAvailable = savedInstanceState != null
    val state = savedInstanceState ?: arguments

    if (state != null) {
      mChatRoom = state.getParcelable("chat_room")
      // chat_room_id falls back to the parcelled room's id, then to -1.
      mRoomId = state.getLong("chat_room_id", mChatRoom?.id ?: -1L)
      mChatRoomMemberId = state.getLong("chat_room_member_id", -1L)
      // A missing cache entry keeps the current empty list.
      mChatMessages = CacheHelper.getParcelListCache<ChatMessage>(state, "chat_messages")?.toMutableList<ChatMessage?>() ?: mChatMessages
      mSelectedMessages = CacheHelper.getParcelListCache<ChatMessage>(state, "selected_messages")?.toMutableList<ChatMessage?>() ?: mSelectedMessages

      val longIds = state.getLongArray(KEY_MESSAGE_STATES_KEY)
      val values = state.getIntArray(KEY_MESSAGE_STATES_VALUE)
      if (longIds != null && values != null) {
        mMessageStates = toLongSparseArray(Pair(longIds, values.toList()))
      }

      // Pending uploads are restored only when both the id list and the message list exist; lists
      // of different lengths give an empty map through toMap.
      val pendingUploadIds = state.getStringArrayList(KEY_PENDING_UPLOAD_KEY)
      val chatMessages = CacheHelper.getParcelListCache<ChatMessage>(state, KEY_PENDING_UPLOAD_VALUE)
      if (pendingUploadIds != null && chatMessages != null) {
        mMessagesPendingUpload = toMap(Pair(pendingUploadIds, chatMessages))
      }

      val showDateLongIds = state.getLongArray(KEY_SHOW_DATE_ARRAY)
      if (showDateLongIds != null) {
        mShowDateSparseArray.clear()
        for(id in showDateLongIds) {
          mShowDateSparseArray.put(id, true)
        }
      }

      val layoutLongIds = state.getLongArray(KEY_LAYOUT_MAP_KEY)
      val layouts = state.getIntArray(KEY_LAYOUT_MAP_VALUE)
      if (layoutLongIds != null && layouts != null) {
        mLayoutMap = toLongSparseArray(Pair(layoutLongIds, layouts.toList()))
      }
    }
  }

  /**
   * Saves the adapter's live state rather than the restore fields, which loadMessages empties.
   * Each sparse array is split into parallel arrays, and for show-date only the keys are kept.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    outState.putParcelable("chat_room", mChatRoom)
    outState.putLong("chat_room_id", mRoomId)
    outState.putLong("chat_room_member_id", mChatRoomMemberId)
    CacheHelper.putParcelListCache(outState, this, "chat_messages", mChatAdapter.list)
    CacheHelper.putParcelListCache(outState, this, "selected_messages", mChatAdapter.selectedMessages)

    val messageStatesPair = toPair(mChatAdapter.messageStates)
    outState.putLongArray(KEY_MESSAGE_STATES_KEY, messageStatesPair.first)
    outState.putIntArray(KEY_MESSAGE_STATES_VALUE, messageStatesPair.second.toIntArray())

    val pendingUploadPair = toPair(mMessagesPendingUpload)
    outState.putStringArrayList(KEY_PENDING_UPLOAD_KEY, ArrayList(pendingUploadPair.first))
    CacheHelper.putParcelListCache(outState, this, KEY_PENDING_UPLOAD_VALUE, pendingUploadPair.second)

    outState.putLongArray(KEY_SHOW_DATE_ARRAY, toPair(mChatAdapter.showDateList).first)

    val layoutMapPair = toPair(mChatAdapter.layoutMap)
    outState.putLongArray(KEY_LAYOUT_MAP_KEY, layoutMapPair.first)
    outState.putIntArray(KEY_LAYOUT_MAP_VALUE, layoutMapPair.second.toIntArray())
    super.onSaveInstanceState(outState)
  }

  override fun getPostType(): String {
    return "chat_message"
  }

  /**
   * Open hook: a subclass returning false skips the socket join and the connecting snackbar.
   */
  protected open fun shouldConnectToSocket(): Boolean {
    return true
  }

  /**
   * Asks for older messages when scrolling comes within 5 items of the end. The page number is
   * ignored, because requestMoreMessages uses the oldest loaded id as its cursor.
   */
  private inner class PagedScrollListener : EndlessScrollListener(ENDLESS_SCROLL_VISIBLE_THRESHOLD) {

    override fun getItemCount(): Int = mChatAdapter.listSize

    override fun canLoadMoreData(): Boolean {
      return true
    }

    override fun onLoadingMoreData(page: Int) {
      requestMoreMessages()
    }
  }
}
