/*
 * Shows one chat room's messages in a RecyclerView with reversed layout, sends text, library-item
 * and uploaded-file messages, receives new ones over a web socket, and lets the user copy or
 * delete selected messages. Room data comes from saved state or arguments in onCreate and is
 * staged in private collections. On the first onResume, loadMessages hands that staged data to
 * ChatAdapter, and from then on the adapter holds the list, states, layout map and selection. Each
 * outgoing message is added to the adapter with state 301 and a local unsent id, then sent with
 * CreateChatMessageRequest; on success the server copy replaces it with state 300, and on failure
 * it is marked 302. The socket channel is joined on resume and closed on pause, and closed
 * channels or socket errors go through reconnect, which reloads messages and joins again. Every
 * successful load or join marks the room as seen for the current member and cancels the room's
 * notification.
 */
package com.edmodo.androidlibrary.chat;

import com.edmodo.androidlibrary.util.ModelBridge;

import com.edmodo.app.page.chat.view.ChatAdapter;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.edmodo.androidlibrary.BaseAlertDialogFactory;
import com.edmodo.androidlibrary.BaseAttachmentsUploadFragment;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.SketchTrackingUtil;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.app.page.chat.view.ChatMessageBaseViewHolder;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.LocalFile;
import com.edmodo.androidlibrary.datastructure.S3UploadParams;
import com.edmodo.app.model.datastructure.chat.ChatMessage;
import com.edmodo.app.model.datastructure.chat.ChatMessageAttachment;
import com.edmodo.app.model.datastructure.chat.ChatRoom;
import com.edmodo.app.model.datastructure.chat.ChatRoomMember;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.androidlibrary.datastructure.library.LibraryUserType;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.app.model.network.APIBuilder;
import com.edmodo.androidlibrary.network.BundleRequest;
import com.edmodo.androidlibrary.network.ChatWebSocketClient;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.delete.DeleteChatMessageRequest;
import com.edmodo.androidlibrary.network.get.GetChatMessagesRequest;
import com.edmodo.androidlibrary.network.get.GetChatRoomMembersRequest;
import com.edmodo.androidlibrary.network.get.GetChatRoomRequest;
import com.edmodo.androidlibrary.network.post.CreateChatMessageRequest;
import com.edmodo.androidlibrary.network.put.UpdateChatRoomMemberSeenRequest;
import com.edmodo.androidlibrary.settings.AppSettings;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.AttachmentsUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.util.track.TrackSketch;
import com.edmodo.app.widget.bottomsheet.BottomSheetOption;
import com.edmodo.app.page.common.EndlessScrollListener;
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment;
import com.edmodo.androidlibrary.widget.SendMessageView;
import com.edmodo.library.core.LogUtil;
import com.google.android.material.snackbar.BaseTransientBottomBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.phoenixframework.channels.Envelope;

/**
 * Behavior:
 * <ul>
 *     <li>Pull most recent messages for initial load of chat-room</li>
 *     <li>Retrieve more messages for pagination in same way, pull older messages</li>
 *     <li>Use websockets to receive messages in real-time</li>
 * </ul>
 */
public class ChatFragment extends BaseAttachmentsUploadFragment
        implements ChatWebSocketClient.WebSocketClientListener,
                   ChatMessageBaseViewHolder.ChatMessageBaseViewHolderListener,
                   SendMessageView.SendMessageViewListener {

    /**
     * Ids of the attachment bottom-sheet options. onAttachmentButtonClick builds the options with
     * these ids and onAddItemClick matches them, so the values only need to be distinct from one
     * another.
     */
    private static final int SHEET_ID_PICTURE_FROM_CAMERA_ROLL = 0;
    private static final int SHEET_ID_TAKE_PHOTO = 1;
    private static final int SHEET_ID_FILE_FROM_LIBRARY = 2;
    private static final int SHEET_ID_FILE_FROM_DEVICE = 3;
    private static final int SHEET_ID_DRAW_SKETCH = 4;


    /**
     * Bundle keys for restored state. Each ids/values pair keys two parallel arrays that a save
     * method writes and the matching load method reads back in onCreate.
     */
    private static final String KEY_MESSAGE_STATES = "message_states";
    private static final String KEY_STATE_LIST_MESSAGE_IDS = "state_list_message_ids";
    private static final String KEY_PENDING_UPLOAD_IDS = "pending_upload_ids";
    private static final String KEY_PENDING_CHAT_MESSAGES = "pending_chat_messages";
    private static final String KEY_SHOW_DATE_ARRAY = "show_date_array";
    private static final String KEY_LAYOUT_MAP_MESSAGE_IDS = "layout_map_message_ids";
    private static final String KEY_LAYOUT_MAP_VALUES = "layout_map_values";

    /**
     * reconnect compares the counter before incrementing it. With 3, the channel is rejoined four
     * times (counter 1 to 4), and the fifth call shows the could-not-connect snackbar instead.
     */
    private static final int MAX_RECONNECT_TRIES = 3;
    /**
     * Delay used by processSentMessageWithDelayIfNecessary when the server copy is an image; every
     * other type is swapped in with zero delay.
     */
    private static final int IMAGE_MESSAGE_DELAY_MILLIS = 2000;

    private ViewGroup mSnackbarContainer;
    private FrameLayout mReadOnlyRoomIndicator;
    private TextView mReadOnlyArchivedTextView;
    private SendMessageView mSendMessageView;
    /**
     * Created in onViewCreated. After loadMessages, every read of messages, states, layout map and
     * selection goes through it, including in onSaveInstanceState.
     */
    protected ChatAdapter mChatAdapter;
    protected ChatRoom mChatRoom;
    private ChatWebSocketClient mClient;

    /**
     * Stays -1 when neither a ChatRoom nor a room id was supplied. Its int cast is also the
     * notification id cancelled in updateSeenStatus.
     */
    protected long mRoomId = -1L;
    /**
     * Only saved state carries this value, so it starts at -1. updateSeenStatus tests for -1 to
     * choose between fetching the member and sending the seen update.
     */
    protected long mChatRoomMemberId = -1L;

    /**
     * Counts reconnect attempts. In this class it is set back to zero only by the retry action on
     * the could-not-connect snackbar.
     */
    private int mReconnectRetryCount;
    /**
     * Indefinite snackbar that onJoinedChannel dismisses. reconnect replaces it with a new one, so
     * the next successful join dismisses the newer snackbar.
     */
    private ChatSnackbar mConnectingSnackBar;

    /**
     * Messages restored in onCreate. They are held here until loadMessages passes them to the
     * adapter and clears this list.
     */
    private final List<ChatMessage> mChatMessages = new ArrayList<>();
    /**
     * Message id to layout value, restored from the two KEY_LAYOUT_MAP arrays. It is staging only,
     * handed over and cleared the same way as mChatMessages.
     */
    private final LongSparseArray<Integer> mLayoutMap = new LongSparseArray<>();
    /**
     * Message id to message state value, such as 301 or 302. It is staged and cleared together
     * with the other restored collections.
     */
    private final LongSparseArray<Integer> mMessageStates = new LongSparseArray<>();
    /**
     * Upload id, which is the LocalFile id, mapped to the placeholder message it belongs to. An
     * entry leaves the map when its upload succeeds or fails, and the map survives recreation
     * through the KEY_PENDING keys.
     */
    private final Map<String, ChatMessage> mMessagesPendingUpload = new HashMap<>();
    /**
     * Only the keys carry information: the restore step maps every saved id to true.
     */
    private final LongSparseArray<Boolean> mShowDateSparseArray = new LongSparseArray<>();
    /**
     * Selection restored from saved state. loadMessages reopens the action mode from it before
     * clearing it.
     */
    private final ArrayList<ChatMessage> mSelectedMessages = new ArrayList<>();

    /**
     * Non-null while the selection action mode is showing. onDestroyActionMode sets it back to
     * null.
     */
    private ActionMode mActionMode;

    /**
     * Id of the last message in the list at the time older messages were last requested.
     */
    private long mMaxId = 0;

    /**
     * Whether onCreate restored data from saved instance state that loadMessages still has to
     * hand over to the adapter.
     */
    private boolean mSavedStateAvailable = false;

    /**
     * The same literal is given to the sketch tracking event in sendMessage.
     */
    @Override
    public String getPostType() {
        return "chat_message";
    }

    /**
     * A parcelled room lets onViewCreated apply it right away, without a room request.
     */
    public static ChatFragment newInstance(final ChatRoom chatRoom) {
        final Bundle arguments = new Bundle();
        arguments.putParcelable("chat_room", chatRoom);

        return newInstance(arguments);
    }

    /**
     * With only an id, mChatRoom stays null and onViewCreated fetches the room through
     * requestRoomInfo.
     */
    public static ChatFragment newInstance(final long chatRoomId) {
        final Bundle arguments = new Bundle();
        arguments.putLong("chat_room_id", chatRoomId);

        return newInstance(arguments);
    }

    /**
     * A null or empty draft is not stored, so onViewCreated neither prefills the input nor opens
     * the keyboard.
     */
    public static ChatFragment newInstance(final ChatRoom chatRoom,
                                           final String messageToBeSent) {
        final Bundle arguments = new Bundle();
        arguments.putParcelable("chat_room", chatRoom);
        if (!Check.isNullOrEmpty(messageToBeSent)) {
            arguments.putString("chat_message_to_be_sent", messageToBeSent);
        }

        return newInstance(arguments);
    }

    public static ChatFragment newInstance(final long chatRoomId,
                                           final String messageToBeSent) {
        final Bundle arguments = new Bundle();
        arguments.putLong("chat_room_id", chatRoomId);
        if (!Check.isNullOrEmpty(messageToBeSent)) {
            arguments.putString("chat_message_to_be_sent", messageToBeSent);
        }

        return newInstance(arguments);
    }

    /**
     * Shared tail of all factories. Arguments are the only data source onCreate reads on first
     * creation.
     */
    private static ChatFragment newInstance(final Bundle arguments) {
        final ChatFragment chatFragment = new ChatFragment();
        chatFragment.setArguments(arguments);

        return chatFragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle dataBundle;

        // Saved state wins over arguments, and an empty bundle stands in when both are missing, so
        // every load method below gets a non-null bundle. Only the saved-state path sets
        // mSavedStateAvailable.
        if (null != savedInstanceState) {
            dataBundle = savedInstanceState;
            mSavedStateAvailable = true;
        } else {
            if (null != getArguments()) {
                dataBundle = getArguments();
            } else {
                dataBundle = new Bundle();
            }
        }

        // Retrieve extras
        mChatRoom = dataBundle.getParcelable("chat_room");

        // A parcelled room takes priority over a raw id. Example: arguments holding only
        // chat_room_id 42 give mRoomId 42 with mChatRoom null, and empty arguments give -1.
        mRoomId = (null == mChatRoom)
            ? dataBundle.getLong("chat_room_id", -1L)
            : mChatRoom.getId();

        mChatRoomMemberId = dataBundle.getLong("chat_room_member_id", -1L);

        loadChatMessagesFromBundle(dataBundle);
        loadPendingUploadsFromBundle(dataBundle);
        loadMessageStatesFromBundle(dataBundle);
        loadShowDateSparseArrayFromBundle(dataBundle);
        loadLayoutMapFromBundle(dataBundle);

        // The selection is only staged here because the adapter does not exist until
        // onViewCreated.
        final ArrayList<ChatMessage> selectedMessages = dataBundle.getParcelableArrayList("selected_messages");
        if (null != selectedMessages) {
            mSelectedMessages.clear();
            mSelectedMessages.addAll(selectedMessages);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_fragment;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        mChatAdapter = new ChatAdapter(Session.getCurrentUserId(), this);

        // reverseLayout true draws position 0 at the bottom and the list end at the top. Scrolling
        // toward that end is what makes PagedScrollListener ask for more messages.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL,
                true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new PagedScrollListener());
        // A zero change duration removes the cross-fade RecyclerView plays when a row is updated
        // in place, as happens on every state change.
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setChangeDuration(0);
        }
        recyclerView.setAdapter(mChatAdapter);

        setHasOptionsMenu(true);

        mSnackbarContainer = view.findViewById(R.id.snack_bar_coordinator_layout);
        mReadOnlyRoomIndicator = view.findViewById(R.id.read_only_chat_indicator);
        mReadOnlyArchivedTextView = view.findViewById(R.id.read_only_or_archived_textview);
        mSendMessageView = view.findViewById(R.id.send_message_view);
        mSendMessageView.setListener(this);

        mConnectingSnackBar = ChatSnackbar.make(mSnackbarContainer,
                R.string.connecting,
                BaseTransientBottomBar.LENGTH_INDEFINITE,
                R.color.chat_snackbar_orange);

        // A subclass that returns false from shouldConnectToSocket never shows the connecting
        // snackbar.
        if (shouldConnectToSocket()) {
            mConnectingSnackBar.show();
        }

        // The client must exist before onResume joins the channel and onPause closes it; both
        // calls dereference it without a null check.
        mClient = new ChatWebSocketClient(new APIBuilder(AppSettings.getPipemanServerPath())
                .addParam("access_token", Session.getAccessToken())
                .build(),
                Session.getCurrentUserId(),
                this);

        // This has to run after the views and adapter above are set, because onChatRoomAvailable
        // uses them. Without a room, the header and input state wait for requestRoomInfo.
        if (mChatRoom == null) {
            requestRoomInfo();
        } else {
            onChatRoomAvailable(mChatRoom);
        }

        // Only the factories that take a non-empty draft put this key, so other arguments leave
        // the input empty.
        if (getArguments() != null
                && getArguments().containsKey("chat_message_to_be_sent")) {
            mSendMessageView.setCommentText(getArguments().getString("chat_message_to_be_sent"));
            mSendMessageView.showKeyboard();
        }
    }

    @Override
    public void onActivityResult(final int requestCode,
                                 final int resultCode,
                                 final Intent data) {
        // 2000 is the request code onOptionsItemSelected uses for the info panel. Result 1601
        // brings a room that is applied again; result 1602 is passed on to this fragment's caller
        // and the screen closes.
        if (requestCode == 2000) {
            if (resultCode == 1601) {
                onChatRoomAvailable(data.getParcelableExtra("chat_room"));
            } else if (resultCode == 1602) {
                FragmentExtension.setResult(this, 1602, data);
                FragmentExtension.finish(this);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.chat_fragment_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem itemSelected) {
        if (itemSelected.getItemId() == R.id.mnu_chat_info) {
            ActivityUtil.startActivityForResult(this, ChatInfoPanelActivity.createIntent(getContext(), mChatRoom), 2000);
            return true;
        } else {
            return super.onOptionsItemSelected(itemSelected);
        }
    }

    @Override
    public void onSaveInstanceState(final @NonNull Bundle outState) {
        // onCreate reads every key written here. Message data is taken from the adapter, because
        // the staging fields are already empty once loadMessages has run.
        outState.putLong("chat_room_id", mRoomId);
        outState.putLong("chat_room_member_id", mChatRoomMemberId);
        outState.putParcelable("chat_room", mChatRoom);
        outState.putParcelableArrayList("chat_messages", (ArrayList<? extends Parcelable>) mChatAdapter.getList());
        saveMessageStatesToOutState(outState);
        savePendingUploadsToOutState(outState);
        saveLayoutMapToBundle(outState);
        outState.putParcelableArrayList("selected_messages", mChatAdapter.getSelectedMessages());
        saveShowDateSparseArrayToBundle(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected CharSequence getTitle() {
        // Falls back to the base title while the room is still loading or has an empty title.
        if (mChatRoom != null && !Check.isNullOrEmpty(mChatRoom.getTitle())) {
            return mChatRoom.getTitle();
        } else {
            return super.getTitle();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fills the list or merges the latest page on every resume, including the first one after
        // recreation.
        loadMessages();

        if (shouldConnectToSocket()) {
            // Attempt to join channel after loading messages
            mClient.joinUserChannel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the join in onResume, so a paused fragment gives up its connection until it
        // resumes.
        mClient.closeSocket();
    }

    @Override
    public void onJoinedChannel() {
        // Dismisses whichever connecting snackbar is current, either the first one or the one
        // reconnect put in place.
        if (mConnectingSnackBar != null) {
            mConnectingSnackBar.dismiss();
        }

        updateSeenStatus();
    }

    @Override
    public void onMessageReceived(final ChatMessage message) {
        // The channel can deliver messages for any room; only messages whose room id matches
        // mRoomId are added here.
        if (message.getChatRoomId() == mRoomId) {
            processIncomingMessageWithDelayIfNecessary(message);
        }
    }

    @Override
    public void onMessageParsingError() {
        ChatSnackbar.showErrorSnackbar(mSnackbarContainer, R.string.unable_to_read_message);
    }

    @Override
    public void onNetworkError(final Envelope error) {
        ChatSnackbar.showErrorSnackbar(mSnackbarContainer, R.string.error_network);
    }

    /**
     * A closed channel and a socket error both go through reconnect and share its retry counter.
     */
    @Override
    public void onChannelClosed() {
        reconnect();
    }

    @Override
    public void onSocketConnectionError(IOException exception) {
        reconnect();
    }

    @Override
    public void onMessageClicked(final ChatMessage message) {
        // Text, embed and unknown messages do nothing on click, while image, file, link and
        // message types open their attachment. Any other type value is logged and otherwise
        // ignored.
        int type = message.getType();

        switch (type) {
            case ChatMessage.TYPE_TEXT:
            case ChatMessage.TYPE_EMBED:
            case ChatMessage.TYPE_UNKNOWN:
                break;

            case ChatMessage.TYPE_IMAGE:
            case ChatMessage.TYPE_FILE:
            case ChatMessage.TYPE_LINK:
            case ChatMessage.TYPE_MESSAGE:
                AttachmentsUtil.showAttachment(getContext(), message.getAttachment(), 6);
                break;

            default:
                ExceptionLogUtil.log(new IllegalArgumentException("Unexpected ChatMessage type: " + type));
                return;
        }
    }

    /**
     * Passing true makes prepMessageForSending reset the existing row's state to 301 instead of
     * adding a second row.
     */
    @Override
    public void onRetrySendClicked(final ChatMessage message) {
        prepAndSendMessage(message, true);
    }

    /**
     * Hands startActionMode a one-element list, which either opens the action mode or refreshes
     * the menu of the one already showing.
     */
    @Override
    public void onSelectMessage(final ChatMessage message) {
        startActionMode(Collections.singletonList(message));
    }

    /**
     * Deselecting the last selected message also finishes the action mode, which clears the
     * selection through onDestroyActionMode.
     */
    @Override
    public void onDeselectMessage(final ChatMessage message) {
        mChatAdapter.deselectItem(message);
        if (mChatAdapter.getSelectedMessages().isEmpty() && mActionMode != null) {
            mActionMode.finish();
        }
    }

    @Override
    public boolean isAnyMessageSelected() {
        return !mChatAdapter.getSelectedMessages().isEmpty();
    }

    /**
     * The list read when the dialog opens is the one deleted when the user confirms.
     */
    public void showDeleteMessagesDialog() {
        final List<ChatMessage> selectedMessages = mChatAdapter.getSelectedMessages();
        BaseAlertDialogFactory.showDeleteChatMessagesDialog(getActivity(),
                selectedMessages.size(),
                (dialog, which) -> deleteChatMessages(selectedMessages));
    }

    @Override
    public void onAttachmentButtonClick() {
        // Hides the keyboard first so the bottom sheet is not drawn under it.
        DeviceUtil.hideVirtualKeyboard(getActivity());
        final ArrayList<BottomSheetOption> options = new ArrayList<>();
        options.add(new BottomSheetOption(SHEET_ID_TAKE_PHOTO, getString(R.string.option_take_photo)));
        options.add(new BottomSheetOption(SHEET_ID_PICTURE_FROM_CAMERA_ROLL, getString(R.string.picture_from_camera_roll)));

        // Parent users do not get the library option, so the sheet then has four options instead
        // of five.
        if (Session.getCurrentUserType() != User.TYPE_PARENT) {
            options.add(new BottomSheetOption(SHEET_ID_FILE_FROM_LIBRARY, getString(LibraryUserType.libraryOrBackpackRes(R.string.file_from_library))));
        }

        options.add(new BottomSheetOption(SHEET_ID_FILE_FROM_DEVICE, getString(R.string.file_from_device)));
        // SketchTrackingUtil decides whether the sketch option is shown highlighted.
        options.add(new BottomSheetOption(SHEET_ID_DRAW_SKETCH,
                getString(R.string.draw_a_sketch),
                SketchTrackingUtil.shouldHighlightBottomSheetOption()));

        final ListSelectionBottomSheetFragment sheet = ListSelectionBottomSheetFragment.newInstance(
                getString(R.string.add_an_attachment), options);

        sheet.showOnResume(getActivity());
    }

    @Override
    public void onPostCommentButtonClick(final String commentText) {
        // The input is cleared before sending. The message gets the adapter's next unsent id,
        // which stays until the server copy replaces it.
        mSendMessageView.setCommentText("");
        prepAndSendMessage(
            new ChatMessage(
                mChatAdapter.getNextUnsentMessageId(),
                mRoomId,
                commentText,
                new Date(),
                appUser(Session.getCompactUser())),
            false);
    }

    /**
     * Routes each bottom-sheet choice to the matching picker in the base class. Files picked there
     * come back through addLocalFile or onLibraryItemAdded.
     */
    public void onAddItemClick(final BottomSheetOption option) {
        switch (option.getId()) {
            case SHEET_ID_TAKE_PHOTO:
                onTakePhotoClick();
                break;

            case SHEET_ID_PICTURE_FROM_CAMERA_ROLL:
                onOpenGalleryClick();
                break;

            case SHEET_ID_FILE_FROM_LIBRARY:
                onAddFileFromLibraryClick();
                break;

            case SHEET_ID_FILE_FROM_DEVICE:
                onAddFileFromDeviceClick();
                break;

            case SHEET_ID_DRAW_SKETCH:
                onDrawSketchClick();
                break;

            default:
                String errorMessage = "Unexpected attachment BottomSheetOption id: " + option.getId();
                ExceptionLogUtil.log(new IllegalArgumentException(errorMessage));
                break;
        }
    }

    public void sendLibraryItemMessage(final Attachable attachable) {
        // Only ChatMessageAttachment instances can be sent; anything else gets the
        // invalid-attachment toast.
        if (attachable instanceof ChatMessageAttachment) {
            if (attachable instanceof EdmodoLibraryItem) {
                final EdmodoLibraryItem libraryItem = (EdmodoLibraryItem) attachable;
                // Assignment, quiz content, note and symlink items are refused with a toast. A
                // shared item is unwrapped and its inner item goes through this same method, so it
                // passes the same checks; any other library type falls through to sending.
                switch (libraryItem.getTypeInt()) {
                    case EdmodoLibraryItem.TYPE_ASSIGNMENT:
                    case EdmodoLibraryItem.TYPE_QUIZ_CONTENT:
                    case EdmodoLibraryItem.TYPE_NOTE:
                    case EdmodoLibraryItem.TYPE_SYM_LINK:
                        ToastUtil.showLong(R.string.invalid_dm_attachment);
                        return;
                    case EdmodoLibraryItem.TYPE_SHARED_ITEM:
                        sendLibraryItemMessage(libraryItem.getItem());
                        return;
                }
            }

            // The cast relies on the instanceof check at the top of this method.
            prepAndSendMessage(
                new ChatMessage(
                    mChatAdapter.getNextUnsentMessageId(),
                    mRoomId,
                    (ChatMessageAttachment) attachable,
                    new Date(),
                    appUser(Session.getCompactUser())),
                false);
        } else {
            ToastUtil.showLong(R.string.invalid_dm_attachment);
        }

    }

    @Override
    protected void addLocalFile(final Uri uri) {
        // Builds a LocalFile from the picked Uri with the library helper, then continues in the
        // LocalFile overload below.
        addLocalFile(com.edmodo.androidlibrary.util.AttachmentsUtil.createLocalFile(getContext(), uri, true));
    }

    @Override
    protected void addLocalFile(final LocalFile localFile) {
        // The placeholder message appears at once with state 301 while the file uploads.
        final ChatMessage message = new ChatMessage(
            mChatAdapter.getNextUnsentMessageId(),
            mRoomId,
            localFile,
            new Date(),
            appUser(Session.getCompactUser()));
        mChatAdapter.add(message, 301);

        // A file without an id is shown but never tracked, so none of the upload callbacks below
        // can reach its message.
        if (localFile.getId() != null) {
            mMessagesPendingUpload.put(localFile.getId(), message);
        }

        // Starts the upload flow. Its callbacks below find the placeholder by the file id.
        getS3UploadParams(localFile);
    }

    @Override
    protected void onLibraryItemAdded(final Attachable libraryItem) {
        sendLibraryItemMessage(libraryItem);
    }

    @Override
    protected void onGetS3UploadParamsSuccess(final LocalFile file,
                                              final S3UploadParams s3UploadParams) {
        // Records the S3 file name on the placeholder's LocalFile so the later send includes it.
        // An untracked id, or an attachment that is not a LocalFile, leaves nothing to update.
        final String randomFileName = s3UploadParams.getFilename();
        final ChatMessage chatMessage = mMessagesPendingUpload.get(file.getId());
        if (chatMessage != null && chatMessage.getAttachment() instanceof LocalFile) {
            ((LocalFile) chatMessage.getAttachment()).setS3Filename(randomFileName);
        }
    }

    @Override
    protected void handleS3UploadSuccess(final LocalFile localFile) {
        // An upload whose id is not tracked has no message to send and is ignored.
        final ChatMessage message = mMessagesPendingUpload.remove(localFile.getId());
        if (message != null) {
            prepAndSendMessage(message, false);
        }
    }

    @Override
    protected void handleS3UploadFailure(final String currentUploadId) {
        // The message stays in the list with state 302 and leaves the pending map. A retry from
        // its row then sends it directly through prepAndSendMessage.
        final ChatMessage message = mMessagesPendingUpload.remove(currentUploadId);
        if (message != null) {
            mChatAdapter.setMessageState(message, 302);
        }
    }

    /**
     * Returns true here. Overriding it to return false skips the connecting snackbar and every
     * channel join in this class.
     */
    protected boolean shouldConnectToSocket() {
        return true;
    }

    /**
     * Expects one of the View visibility constants, such as View.GONE.
     */
    protected void toggleSendMessageViewVisibility(final int visibility) {
        mSendMessageView.setVisibility(visibility);
    }

    /**
     * Perform tasks necessary to display messages. Handle messages from saved bundle data and check
     * the server for new messages not already in the list. If there's nothing in the saved bundle,
     * request the latest messages from the server.
     */
    protected void loadMessages() {
        final List<ChatMessage> listMessages = mChatAdapter.getList();
        // Three cases. An empty list with nothing restored fetches the first page. An empty list
        // with restored data hands the staged collections to the adapter, clears them and resets
        // the flag, so a later resume with an empty list fetches instead of reusing stale data. A
        // filled list only merges the latest page.
        if (listMessages.isEmpty() && !mSavedStateAvailable) {
            requestInitialMessages();
        } else if (listMessages.isEmpty()) {
            // Fill data from bundle set in onCreate
            mChatAdapter.setData(mChatMessages, mLayoutMap, mMessageStates, mSelectedMessages, mShowDateSparseArray);

            // A restored selection reopens the action mode unless one is already showing.
            if (!mSelectedMessages.isEmpty() && mActionMode == null) {
                startActionMode(mSelectedMessages);
            }

            mChatMessages.clear();
            mLayoutMap.clear();
            mMessageStates.clear();
            mSelectedMessages.clear();
            mShowDateSparseArray.clear();
            mSavedStateAvailable = false;

            checkForNewMessages();
        } else {
            checkForNewMessages();
        }
    }

    protected void prepMessageForSending(final ChatMessage message,
                                         final boolean isRetry) {
        // A retry only changes the state of the row that is already in the list; a new message is
        // added as a new row.
        if (isRetry) {
            mChatAdapter.setMessageState(message, 301);
        } else {
            mChatAdapter.add(message, 301);
        }
    }

    protected void sendMessage(final ChatMessage newMessage) {
        // On success the server copy replaces the local message, after a delay when it is an
        // image. The sketch tracking event is sent only when the outgoing message had an unsent
        // attachment. On error the local message stays with state 302 so it can be retried.
        new CreateChatMessageRequest(newMessage,
            new NetworkCallback<ChatMessage>() {
                @Override
                public void onSuccess(final ChatMessage sentMessage) {
                    processSentMessageWithDelayIfNecessary(newMessage, sentMessage);
                    if (null != newMessage.getUnsentAttachment()) {
                        new TrackSketch.SketchOnItemPosted().send("chat_message",
                                sentMessage.getId(),
                                ModelBridge.toLibraryAttachable(newMessage.getUnsentAttachment()));
                    }
                }

                @Override
                public void onError(NetworkError error) {
                    LogUtil.e(error, () -> "Unable to create message");
                    mChatAdapter.setMessageState(newMessage, 302);
                }
            }).addToQueue(this);
    }

    protected void requestRoomInfo() {
        // On success the room is applied like one passed to a factory. On error only a toast and a
        // log entry follow, and the input keeps the visibility it had.
        new GetChatRoomRequest(mRoomId, new NetworkCallback<ChatRoom>() {
            @Override
            public void onSuccess(final ChatRoom chatRoom) {
                onChatRoomAvailable(chatRoom);
            }

            @Override
            public void onError(final NetworkError error) {
                ToastUtil.showLong(R.string.failed_to_load_chat_room_info);
                LogUtil.e(error, () -> String.format("Couldn't get info for chat-room: %s :: %s", mRoomId,
                            error.networkResponse != null ? error.networkResponse.getData() : ""));
            }
        }).addToQueue(this);
    }

    protected void requestInitialMessages() {
        // Reset maxId any time there's a screen refresh for the chat-room
        mMaxId = 0;

        new GetChatMessagesRequest(mRoomId, new NetworkCallback<List<ChatMessage>>() {
            @Override
            public void onSuccess(List<ChatMessage> networkMessages) {
                // setList replaces the adapter's whole list with this first page.
                mChatAdapter.setList(networkMessages);

                updateSeenStatus();
            }

            @Override
            public void onError(NetworkError error) {
                ToastUtil.showLong(R.string.error_retrieving_chat_history);
                LogUtil.e(error, () -> "Unable to download chat messages");
            }
        }).addToQueue(this);
    }

    /**
     * Runs on first load and again when the info panel returns an updated room.
     */
    private void onChatRoomAvailable(final ChatRoom chatRoom) {
        mChatRoom = chatRoom;
        // The title is set only while attached, since the room can arrive from a network callback
        // after the fragment has left its activity.
        if (isAdded() && getActivity() != null) {
            getActivity().setTitle(mChatRoom.getTitle());
        }
        mChatAdapter.setObservedUserIds(mChatRoom.getObservedUserIds());
        // Read-only is checked before archived, so a room that is both is handled as read-only,
        // and the archived text is only set for archived rooms.
        if (mChatRoom.isReadOnly()) {
            mSendMessageView.setVisibility(View.GONE);
            mReadOnlyRoomIndicator.setVisibility(View.VISIBLE);
        } else if (mChatRoom.isArchived()) {
            mSendMessageView.setVisibility(View.GONE);
            mReadOnlyArchivedTextView.setText(R.string.conversation_has_been_archived);
            mReadOnlyRoomIndicator.setVisibility(View.VISIBLE);
        } else {
            mSendMessageView.setVisibility(View.VISIBLE);
            mSendMessageView.setEditingEnabled(true, R.string.type_a_message);
            mSendMessageView.setPostButtonText(R.string.send);
        }
    }

    private void startActionMode(final List<ChatMessage> messages) {
        // The adapter gets the selection before any mode work, so onPrepareActionMode reads the
        // new selection.
        mChatAdapter.setSelectedMessages(messages);
        // An existing mode is invalidated so its menu is rebuilt for the new selection.
        if (mActionMode != null) {
            mActionMode.invalidate();
            return;
        }
        final Activity activity = getActivity();
        // Without an attached, non-finishing activity, the selection stays in the adapter but no
        // action mode is opened.
        if (!isAdded() || activity == null || activity.isFinishing()) {
            return;
        }

        mActionMode = activity.startActionMode(new ActionMode.Callback() {
            @Override
            public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
                // The menu starts empty and is built here, first after creation and again on every
                // invalidate. Copy is offered only when every selected message is text, and delete
                // only when every selected message was created by the current user; a null creator
                // counts as another user.
                final long currentUserId = Session.getCurrentUserId();

                boolean mainChatMessageSelected = false;
                boolean otherUserMessageSelected = false;
                boolean itemsChanged = false;
                // Example: one text message by the current user enables both copy and delete;
                // adding an image from someone else removes both.
                for (final ChatMessage message : mChatAdapter.getSelectedMessages()) {
                    if (message.getType() != ChatMessage.TYPE_TEXT) {
                        mainChatMessageSelected = true;
                    }
                    if (!otherUserMessageSelected) {
                        final com.edmodo.app.model.datastructure.recipients.User creator = message.getCreator();
                        otherUserMessageSelected = (creator == null || creator.getId() != currentUserId);
                    }
                }
                final MenuItem copyItem = menu.findItem(R.id.action_copy);
                final MenuItem deleteItem = menu.findItem(R.id.action_delete);
                if (mainChatMessageSelected && copyItem != null) {
                    menu.removeItem(R.id.action_copy);
                    itemsChanged = true;
                } else if (!mainChatMessageSelected && copyItem == null) {
                    mode.getMenuInflater().inflate(R.menu.menu_copy, menu);
                    itemsChanged = true;
                }
                if (otherUserMessageSelected && deleteItem != null) {
                    menu.removeItem(R.id.action_delete);
                    itemsChanged = true;
                } else if (!otherUserMessageSelected && deleteItem == null) {
                    mode.getMenuInflater().inflate(R.menu.menu_delete, menu);
                    itemsChanged = true;
                }
                // Returning true only when an item was added or removed tells the framework to
                // redraw the menu.
                return itemsChanged;
            }

            @Override
            public boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
                // Returns true with an empty menu; onPrepareActionMode adds the items.
                return true;
            }

            @Override
            public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
                final int itemId = item.getItemId();
                if (itemId == R.id.action_delete) {
                    showDeleteMessagesDialog();
                    return true;
                }
                if (itemId == R.id.action_copy) {
                    copyMessageContentToClipboard();
                    return true;
                }
                return false;
            }

            @Override
            public void onDestroyActionMode(final ActionMode mode) {
                // Covers every way the mode ends, including the back button, so the selection
                // never outlives the mode.
                mChatAdapter.deselectAll();
                mActionMode = null;
            }
        });
    }

    private void prepAndSendMessage(final ChatMessage unsentMessage, final boolean isRetry) {
        // The row is added or reset to state 301 before the request is queued, so the send
        // callbacks always find it in the adapter.
        prepMessageForSending(unsentMessage, isRetry);
        sendMessage(unsentMessage);
    }

    private void requestMoreMessages() {
        final List<ChatMessage> listMessages = mChatAdapter.getList();

        if (listMessages.isEmpty() || listMessages.get(mChatAdapter.getListSize() - 1) == null) {
            // Nothing to page from yet; wait until the list has a last message.
            return;
        }

        // The id of the list's last entry becomes the anchor, and the request asks for the page
        // relative to it in this room.
        mMaxId = listMessages.get(mChatAdapter.getListSize() - 1).getId();

        new GetChatMessagesRequest(mMaxId, mRoomId, new NetworkCallback<List<ChatMessage>>() {
            @Override
            public void onSuccess(List<ChatMessage> olderMessages) {
                // The first returned entry is dropped before the rest are appended. An empty page
                // adds nothing but still updates the seen status.
                if (olderMessages.size() > 0) {
                    olderMessages.remove(0);
                    mChatAdapter.add(olderMessages);
                }

                updateSeenStatus();
            }

            @Override
            public void onError(NetworkError error) {
                ToastUtil.showLong(R.string.error_retrieving_chat_history);
                LogUtil.e(error, () -> "Unable to download more chat messages");
            }
        }).addToQueue(this);
    }

    private void checkForNewMessages() {
        new GetChatMessagesRequest(mRoomId, new NetworkCallback<List<ChatMessage>>() {
            @Override
            public void onSuccess(List<ChatMessage> checkMessages) {
                // The adapter merges the latest page with what it already shows, so both new
                // messages and server copies of sent ones can appear.
                mChatAdapter.updateFromServerMessages(checkMessages);

                updateSeenStatus();
            }

            @Override
            public void onError(NetworkError error) {
                ToastUtil.showLong(R.string.unable_to_check_for_new_messages);
                LogUtil.e(error, () -> "Unable to check for new messages");
            }
        }).addToQueue(this);
    }

    private void reconnect() {
        // Does nothing while detached, since the snackbars need the view.
        if (isAdded()) {
            if (mReconnectRetryCount > MAX_RECONNECT_TRIES) {
                final ChatSnackbar snackbar = ChatSnackbar.showSnackbar(mSnackbarContainer,
                        R.string.could_not_connect,
                        BaseTransientBottomBar.LENGTH_INDEFINITE);
                // The retry action resets the counter and runs reconnect again, which allows
                // another full round of attempts.
                snackbar.setAction(R.string.retry, view -> {
                    mReconnectRetryCount = 0;
                    reconnect();
                });
                snackbar.show();
            } else {
                mReconnectRetryCount++;
                // Replaces the connecting snackbar, so the next onJoinedChannel dismisses this
                // one.
                mConnectingSnackBar = ChatSnackbar.showErrorSnackbar(mSnackbarContainer,
                        R.string.lost_connection_reconnecting,
                        BaseTransientBottomBar.LENGTH_INDEFINITE);
                mConnectingSnackBar.show();
                // Reloads before rejoining, the same order onResume uses.
                loadMessages();
                if (shouldConnectToSocket()) {
                    mClient.joinUserChannel();
                }
            }
        }
    }

    /**
     * Stores the adapter's message states in outState as two parallel arrays of message ids and
     * states.
     * @param outState  Bundle for return data retrieval
     */
    private void saveMessageStatesToOutState(final @NonNull Bundle outState) {
        final LongSparseArray<Integer> messageStateList =  mChatAdapter.getMessageStates();
        final int arraySize = messageStateList.size();
        final long[] messageId = new long[arraySize];
        final int[] messageState = new int[arraySize];

        // Example: states {17 → 301, 42 → 302} become ids [17, 42] and states [301, 302]; index i
        // of both arrays describes one message.
        for (int i = 0; i < arraySize; i++) {
            messageId[i] = messageStateList.keyAt(i);
            messageState[i] = messageStateList.valueAt(i);
        }

        outState.putLongArray(KEY_STATE_LIST_MESSAGE_IDS, messageId);
        outState.putIntArray(KEY_MESSAGE_STATES, messageState);
    }

    /**
     * See {@link ChatFragment#saveMessageStatesToOutState(Bundle)}
     * @param dataBundle  Bundle for return data retrieval
     */
    private void loadMessageStatesFromBundle(final Bundle dataBundle) {
        // Both keys must be present, or the staged states are left as they were. The length of the
        // ids array drives the loop.
        if (dataBundle.containsKey(KEY_STATE_LIST_MESSAGE_IDS)
                && dataBundle.containsKey(KEY_MESSAGE_STATES)) {
            final long[] listMessageIds = dataBundle.getLongArray(KEY_STATE_LIST_MESSAGE_IDS);
            final int[] listMessageStates = dataBundle.getIntArray(KEY_MESSAGE_STATES);

            mMessageStates.clear();

            if (null != listMessageIds && null != listMessageStates) {
                for (int i = 0; i < listMessageIds.length; i++) {
                    mMessageStates.put(listMessageIds[i], listMessageStates[i]);
                }
            }
        }
    }

    private void loadChatMessagesFromBundle(final Bundle dataBundle) {
        // A missing key or a null list leaves the staged messages unchanged.
        if (dataBundle.containsKey("chat_messages")) {
            final ArrayList<ChatMessage> chatMessages
                = dataBundle.getParcelableArrayList("chat_messages");

            if (null != chatMessages) {
                mChatMessages.clear();
                mChatMessages.addAll(chatMessages);
            }
        }
    }

    /**
     * Store map of upload ids to messages in outState.
     * @param outState  bundle to which the map should be saved
     */
    private void savePendingUploadsToOutState(final @NonNull Bundle outState) {
        final int size = mMessagesPendingUpload.size();
        final ArrayList<String> ids = new ArrayList<>(size);
        final ArrayList<Parcelable> messages = new ArrayList<>(size);

        // The map is flattened into two lists in a single pass, so ids.get(i) and messages.get(i)
        // always form one entry.
        for (final Map.Entry<String, ChatMessage> entry : mMessagesPendingUpload.entrySet()) {
            ids.add(entry.getKey());
            messages.add(entry.getValue());
        }

        outState.putStringArrayList(KEY_PENDING_UPLOAD_IDS, ids);
        outState.putParcelableArrayList(KEY_PENDING_CHAT_MESSAGES, messages);
    }

    /**
     * See {@link ChatFragment#savePendingUploadsToOutState(Bundle)}
     * @param dataBundle  bundle from which pending uploads should be restored
     */
    private void loadPendingUploadsFromBundle(final Bundle dataBundle) {
        // Both keys must be present before the map is cleared and rebuilt, and each message is
        // cast back from Parcelable.
        if (dataBundle.containsKey(KEY_PENDING_UPLOAD_IDS) && dataBundle.containsKey(KEY_PENDING_CHAT_MESSAGES)) {
            final ArrayList<String> ids = dataBundle.getStringArrayList(KEY_PENDING_UPLOAD_IDS);
            final ArrayList<Parcelable> messages = dataBundle.getParcelableArrayList(KEY_PENDING_CHAT_MESSAGES);

            mMessagesPendingUpload.clear();
            if (null != ids && null != messages) {
                for (int i = 0; i < ids.size(); i++) {
                    mMessagesPendingUpload.put(ids.get(i), (ChatMessage) messages.get(i));
                }
            }
        }
    }

    private void saveShowDateSparseArrayToBundle(final Bundle bundle) {
        final LongSparseArray<Boolean> showDateList = mChatAdapter.getShowDateList();
        // Only the keys are written; loadShowDateSparseArrayFromBundle maps each one back to true.
        final long[] messageId = new long[showDateList.size()];

        for (int i = 0; i < showDateList.size(); i++) {
            messageId[i] = showDateList.keyAt(i);
        }

        bundle.putLongArray(KEY_SHOW_DATE_ARRAY, messageId);
    }

    private void loadShowDateSparseArrayFromBundle(final Bundle bundle) {
        // Cleared first, so a bundle without the key leaves an empty array.
        mShowDateSparseArray.clear();

        final long[] messageIds = bundle.getLongArray(KEY_SHOW_DATE_ARRAY);
        if (null != messageIds) {
            for (long messageId : messageIds) {
                mShowDateSparseArray.put(messageId, true);
            }
        }
    }

    private void saveLayoutMapToBundle(final Bundle bundle) {
        // Same parallel-array layout as the message states: index i of both arrays is one
        // message's id and its layout value.
        final LongSparseArray<Integer> layoutMapList = mChatAdapter.getLayoutMap();

        final long[] messageId = new long[layoutMapList.size()];
        final int[] layoutValue = new int[layoutMapList.size()];

        for (int i = 0; i < layoutMapList.size(); i++) {
            messageId[i] = layoutMapList.keyAt(i);
            layoutValue[i] = layoutMapList.valueAt(i);
        }

        bundle.putLongArray(KEY_LAYOUT_MAP_MESSAGE_IDS, messageId);
        bundle.putIntArray(KEY_LAYOUT_MAP_VALUES, layoutValue);
    }

    private void loadLayoutMapFromBundle(final Bundle savedInstanceState) {
        // Cleared even when the bundle lacks both keys, as it does with plain arguments.
        mLayoutMap.clear();

        final long[] messageIds = savedInstanceState.getLongArray(KEY_LAYOUT_MAP_MESSAGE_IDS);
        final int[] layoutValues = savedInstanceState.getIntArray(KEY_LAYOUT_MAP_VALUES);
        if (messageIds != null && layoutValues != null) {
            for (int i = 0; i < messageIds.length; i++) {
                mLayoutMap.put(messageIds[i], layoutValues[i]);
            }
        }
    }

    private void updateSeenStatus() {
        // Without a member id, this call only fetches it; getChatRoomMember then calls back into
        // this method, which sends the seen update.
        if (mChatRoomMemberId == -1L) {
            getChatRoomMember();
        } else {
            new UpdateChatRoomMemberSeenRequest(mChatRoomMemberId)
                .addToQueue(this);
        }

        Context context = getContext();
        if (context != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The cast keeps the low 32 bits of the room id; for example, room 42 cancels
            // notification id 42. getContext is checked because this also runs from network
            // callbacks.
            manager.cancel((int) mRoomId);
        }
    }

    private void getChatRoomMember() {
        new GetChatRoomMembersRequest(mRoomId, Session.getCurrentUserId(),
                new NetworkCallback<List<ChatRoomMember>>() {
                    @Override
                    public void onSuccess(final List<ChatRoomMember> chatRoomMembers) {
                        // The request passes the current user id, and the first member returned
                        // supplies the id. Setting it before the call makes updateSeenStatus send
                        // the seen request instead of fetching again.
                        mChatRoomMemberId = chatRoomMembers.get(0).getId();
                        updateSeenStatus();
                    }

                    @Override
                    public void onError(final NetworkError error) {
                        LogUtil.e(error, () -> "Unable to retrieve ChatRoomMember");
                    }
                }
            )
            .includeInvisibleParents(true)
            .addToQueue(this);
    }

    private void processSentMessageWithDelayIfNecessary(final ChatMessage newMessage,
                                                                       final ChatMessage sentMessage) {
        // new Handler() posts to the calling thread's looper. The delay is
        // IMAGE_MESSAGE_DELAY_MILLIS for an image and zero otherwise.
        new Handler().postDelayed(
            () -> {
                // The local placeholder is swapped for the server copy with state 300, then the
                // latest page is merged.
                mChatAdapter.replaceItem(newMessage,
                        sentMessage,
                        300);
                checkForNewMessages();
            },
            (sentMessage.getType() == ChatMessage.TYPE_IMAGE
                    ? IMAGE_MESSAGE_DELAY_MILLIS
                    : 0));
    }

    private void processIncomingMessageWithDelayIfNecessary(final ChatMessage message) {
        // Image messages are added 2000 ms after arrival; others are added on the next pass of the
        // looper. Each arrival also marks the room as seen.
        new Handler().postDelayed(
            () -> {
                mChatAdapter.add(message, 300);
                updateSeenStatus();
            },
            (message.getType() == ChatMessage.TYPE_IMAGE
                    ? 2000
                    : 0));
    }

    private void deleteChatMessages(final List<ChatMessage> messagesToDelete) {
        final int size = messagesToDelete.size();
        // size is captured so the plural toast counts the whole batch. The callback returns early
        // when detached because getResources needs an attached fragment.
        final BundleRequest bundleRequest = new BundleRequest((bundle, isError) -> {
            if (!isAdded()) {
                return;
            }
            final Resources res = getResources();
            if (isError) {
                ToastUtil.showShort(res.getQuantityString(R.plurals.error_deleting_x_chat_messages, size, size));
            } else {
                ToastUtil.showShort(res.getQuantityString(R.plurals.x_messages_deleted, size, size));
            }
        });

        for (final ChatMessage message : messagesToDelete) {
            // Every message first shows state 301. Unsent messages are removed from the adapter
            // directly, and only the others get a DeleteChatMessageRequest.
            mChatAdapter.setMessageState(message, 301);
            if (message.isUnsentMessage()) {
                mChatAdapter.remove(message);
            } else {
                bundleRequest.addRequest(new DeleteChatMessageRequest(message.getId(),
                    new NetworkCallback<Void>() {
                        @Override
                        public void onSuccess(final Void result) {
                            mChatAdapter.remove(message);
                        }

                        @Override
                        public void onError(final NetworkError error) {
                            // A failed delete puts the row back to state 300 so it looks as it did
                            // before the attempt.
                            mChatAdapter.setMessageState(message, 300);
                            LogUtil.e(error, () -> "Error deleting chat message.");
                        }
                    }));
            }
        }
        // The selection ends right after the requests are queued. Rows stay in the list with state
        // 301 until each request answers.
        bundleRequest.addToQueue(this);
        exitMessageSelection();
    }


    private void copyMessageContentToClipboard() {
        // Collects the text of each selected message and skips empty ones. Example: "hi", an image
        // with no text, and "there" copy as "hi", a blank line, then "there".
        final List<String> messageContents =
                Stream.of(mChatAdapter.getSelectedMessages())
                        .map(ChatMessage::getText)
                        .filterNot(TextUtils::isEmpty)
                        .toList();
        // The toast only appears when some text was copied, but the selection ends either way.
        if (!messageContents.isEmpty()) {
            DeviceUtil.copyToClipboard(TextUtils.join("\n\n", messageContents));
            ToastUtil.showShort(R.string.message_contents_copied);
        }
        exitMessageSelection();
    }

    private void exitMessageSelection() {
        // Clears the adapter selection even when no action mode is showing, for example when
        // startActionMode returned early.
        mChatAdapter.deselectAll();
        if (mActionMode != null) {
            mActionMode.finish();
        }
    }

    /**
     * Requests older messages when the list is scrolled close to its end.
     */
    private class PagedScrollListener extends EndlessScrollListener {
        /**
         * Passed to EndlessScrollListener, which calls onLoadingMoreData when the list comes close
         * to its end.
         */
        private static final int ENDLESS_SCROLL_VISIBLE_THRESHOLD = 5;

        private PagedScrollListener() {
            super(ENDLESS_SCROLL_VISIBLE_THRESHOLD);
        }

        @Override
        protected void onLoadingMoreData(final int page) {
            requestMoreMessages();
        }

        @Override
        protected int getItemCount() {
            return mChatAdapter.getListSize();
        }
    }

    /** The app's model of the user, as the app's chat messages carry their creator. */
    private static com.edmodo.app.model.datastructure.recipients.User appUser(User user) {
        return ModelBridge.convert(user, com.edmodo.app.model.datastructure.recipients.User.class);
    }
}
