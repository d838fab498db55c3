/*
 * Sends one shared item (a local file, a link or a message) as a chat message to the recipients
 * picked in the base ComposeChatRoomFragment. The item arrives in the arguments and is turned into
 * an unsent ChatMessage in onCreate; both are kept across recreation in the saved state. Pressing
 * post checks for recipients and a message. A file is then uploaded first by the attachment
 * manager, whose success callback continues the send. Sending reuses the base class's
 * mExistingChatRoom when it is set, and otherwise creates a room, stores its id on the message and
 * posts it. Once a request is under way, its failure or the final send result finishes the screen.
 */
package com.edmodo.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.edmodo.androidlibrary.AttachmentManager;
import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.SketchTrackingUtil;
import com.edmodo.androidlibrary.attach.EdmodoAttachmentManager;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.app.page.chat.ComposeChatRoomFragment;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.androidlibrary.datastructure.LocalFile;
import com.edmodo.app.model.datastructure.chat.ChatMessage;
import com.edmodo.app.model.datastructure.chat.ChatRoom;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.post.CreateChatMessageRequest;
import com.edmodo.androidlibrary.network.post.CreateChatRoomRequest;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.widget.ComposeResponseView;
import com.edmodo.library.ClassroomAttachmentManager;
import com.edmodo.library.core.LogUtil;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A prebuilt fragment that receives a shared item and posts it directly as a chat message.
 */
public class SharedItemChatFragment extends ComposeChatRoomFragment
        implements ComposeResponseView.ComposeResponseViewListener,
        AttachmentManager.AttachmentManagerListener, SketchTrackingUtil.SketchInitiator {

    /**
     * Key for the shared item in both the arguments and the saved state.
     */
    static final String ARG_ATTACHMENT = "attachment";
    /**
     * Key for the unsent message in the saved state.
     */
    public static final String KEY_CHAT_MESSAGE = "chat_message";

    private static final int LAYOUT_ID = R.layout.shared_item_chat_fragment;
    /**
     * Used only to prefix logged error messages with the class name.
     */
    private static final Class<?> CLASS = SharedItemChatFragment.class;

    /**
     * The shared item; null when none was given or after the user removes it.
     */
    private Attachable mAttachment;

    private ComposeResponseView mComposeResponseView;

    /**
     * Built from mAttachment, it receives the chat room id once that is known and is what
     * CreateChatMessageRequest posts; null means there is nothing to send.
     */
    private ChatMessage mUnsentChatMessage;

    /**
     * Created only when the host is a BaseActivity, so every use checks it for null.
     */
    private EdmodoAttachmentManager mAttachmentManager;

    /**
     * Nothing is converted here; on a fresh start, onCreate reads the item back from these
     * arguments and builds the message.
     */
    public static SharedItemChatFragment newInstance(Attachable attachment) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_ATTACHMENT, attachment);

        SharedItemChatFragment fragment = new SharedItemChatFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActivity() instanceof BaseActivity) {
            // Results are routed to the fragment (OnActivityResultTarget.FRAGMENT), which is why
            // onActivityResult below offers them to the manager first.
            mAttachmentManager =
                    new ClassroomAttachmentManager(
                            (BaseActivity) getActivity(),
                            this,
                            AttachmentManager.OnActivityResultTarget.FRAGMENT,
                            this,
                            true,
                            this);

            // This can be null
            if (savedInstanceState != null) {
                mAttachmentManager.onRestoreInstanceState(savedInstanceState);
            }
        }

        // A recreated fragment takes both values from saved state and does not rebuild the
        // message, so a message cleared by removing the attachment stays cleared; on a fresh start
        // with no arguments, both stay null.
        if (savedInstanceState != null) {
            mAttachment = savedInstanceState.getParcelable(ARG_ATTACHMENT);
            mUnsentChatMessage = savedInstanceState.getParcelable(KEY_CHAT_MESSAGE);
        } else {
            if (getArguments() != null) {
                mAttachment = getArguments().getParcelable(ARG_ATTACHMENT);

                // The message is built from the attachment here; an unsupported or missing
                // attachment leaves it null, and sending then shows an error.
                mUnsentChatMessage = createUnsentChatMessage();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mComposeResponseView = view.findViewById(R.id.compose_response_view);
        // Makes this fragment receive the compose view's post button presses through
        // onPostInputButtonClick.
        mComposeResponseView.setListener(this);

        // Prefill the information based on the shared attachments
        mComposeResponseView.setAttachment(mAttachment);

        // Do not allow the user to attach files while the shared item is attached
        mComposeResponseView.setAttachmentsAllowed(false);
    }

    @Override
    protected boolean shouldShowSendMessageView() {
        // Returns false so the base class's own send view is not used; posting goes through the
        // compose view's post button instead.
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The manager's state is written first, then the item and the message, all before super;
        // onCreate reads them back from the same bundle.
        if (mAttachmentManager != null) {
            mAttachmentManager.onSaveInstanceState(outState);
        }

        outState.putParcelable(ARG_ATTACHMENT, mAttachment);
        outState.putParcelable(KEY_CHAT_MESSAGE, mUnsentChatMessage);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The manager gets the first chance at every result; super runs when the manager is absent
        // or reports that it did not handle the request.
        if (mAttachmentManager == null
                || !mAttachmentManager.onActivityResult(requestCode, resultCode, data)) {
            // Fall back to Fragment lifecycle default behavior
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPostInputButtonClick(String textInput) {
        List<BaseRecipient> selectedRecipients = getSelectedRecipients();

        // An empty selection stops here with a toast, so nothing is uploaded or created.
        if (selectedRecipients.size() == 0) {
            ToastUtil.showShort(R.string.no_recipients_message);
            return;
        }

        // The message is null after the attachment was removed or when the item type was
        // unsupported; the error is shown and logged instead of sending.
        if (mUnsentChatMessage == null) {
            ToastUtil.showShort(R.string.error_create_message);
            ExceptionLogUtil.log(
                    new IllegalArgumentException(CLASS.getName() + " No shared item to send"));
            return;
        }

        // For example, a shared image or file waits for its upload and resumes in
        // onS3UploadSuccess, while a link or message goes straight to the room-or-send step.
        switch (mUnsentChatMessage.getType()) {
            case ChatMessage.TYPE_IMAGE:
            case ChatMessage.TYPE_FILE:
                // Check for a local file so we can first upload that to S3
                FragmentExtension.showWaitIndicator(this, false);
                if (mAttachmentManager != null) {
                    // mAttachment is cast to LocalFile here; the wait indicator stays up until an
                    // upload callback and the later send requests end.
                    mAttachmentManager.uploadLocalFile((LocalFile) mAttachment);
                }
                break;

            case ChatMessage.TYPE_LINK:
            case ChatMessage.TYPE_MESSAGE:
                // Check if we have an existing chat to add the message to or a new one to create
                if (mExistingChatRoom == null) {
                    // mExistingChatRoom comes from the base class; when it is null, a room with
                    // the selected recipients is created first.
                    createRoomAndSendMessage();
                } else {
                    // Chat room already exists, just add the message to it
                    mUnsentChatMessage.setChatRoomId(mExistingChatRoom.getId());
                    sendMessage();
                }
                break;
            default:
                // Any other type is only logged, so nothing is sent and the screen stays open.
                ExceptionLogUtil.log(
                        new IllegalAccessException(
                                CLASS.getName()
                                        + " Invalid chat message type: "
                                        + mUnsentChatMessage.getType()));
        }
    }

    @Override
    public void onAttachmentRemoved(Attachable attachment) {
        // Both are cleared together, so a later post stops at the null-message check in
        // onPostInputButtonClick, and the cleared values are also what onSaveInstanceState writes.
        mAttachment = null;
        mUnsentChatMessage = null;
    }

    @Override
    public void onNonMediaAttachmentAdded(Attachable attachment) {
        // No-op - Fragment should only handle cases where a shared media was passed in
    }

    @Override
    public void onS3UploadSuccess(LocalFile file) {
        // Uses the same branching as the link and message case in onPostInputButtonClick, run only
        // after the file has been uploaded.
        if (mExistingChatRoom == null) {
            createRoomAndSendMessage();
        } else {
            mUnsentChatMessage.setChatRoomId(mExistingChatRoom.getId());

            // Send the message now
            sendMessage();
        }
    }

    @Override
    public void onS3UploadFailure(LocalFile file) {
        // After a failed upload the fragment finishes, and no room or message request is made.
        FragmentExtension.hideWaitIndicator(this);

        ToastUtil.showShort(R.string.error_uploading_file);

        LogUtil.e(() -> "Error uploading file to S3");

        FragmentExtension.finish(this);
    }

    @Override
    public void onLocalFileCreated(LocalFile file) {

    }

    /**
     * Chooses the ChatMessage constructor from the runtime type of mAttachment, checked as
     * LocalFile, then Link, then Message, stamping the current time and the compact user from the
     * app's Session. Any other type, or null, returns null and logs the simple class name or
     * "Unknown".
     */
    private ChatMessage createUnsentChatMessage() {

        ChatMessage chatMessage;
        if (mAttachment instanceof LocalFile) {
            chatMessage =
                    new ChatMessage(
                            0, 0, (LocalFile) mAttachment, new Date(), com.edmodo.app.model.Session.getCompactUser());
        } else if (mAttachment instanceof Link) {
            chatMessage =
                    new ChatMessage(0, 0, (Link) mAttachment, new Date(), com.edmodo.app.model.Session.getCompactUser());
        } else if (mAttachment instanceof Message) {
            chatMessage =
                    new ChatMessage(
                            0, 0, (Message) mAttachment, new Date(), com.edmodo.app.model.Session.getCompactUser());
        } else {
            chatMessage = null;

            ExceptionLogUtil.log(
                    new IllegalArgumentException(
                            "Invalid shared item type: "
                                    + (mAttachment != null
                                            ? mAttachment.getClass().getSimpleName()
                                            : "Unknown")));
        }

        return chatMessage;
    }

    /** Creates the parent {@link ChatRoom} before sending the given chat message. */
    private void createRoomAndSendMessage() {
        // Shown here as well so that it also covers the link and message path, which does not show
        // it before calling this method.
        FragmentExtension.showWaitIndicator(this, false);

        List<BaseRecipient> selectedRecipients = getSelectedRecipients();
        // Each selected recipient is cast to User and only its id is sent. For example, with ids 5
        // and 9 the request gets [5, 9], and a returned room id of 42 is stamped on the message
        // before it is sent.
        List<Long> users = new ArrayList<>(selectedRecipients.size());
        for (BaseRecipient recipient : selectedRecipients) {
            users.add(((User) recipient).getId());
        }

        NetworkCallback<ChatRoom> callback =
                new NetworkCallback<ChatRoom>() {

                    @Override
                    public void onSuccess(ChatRoom response) {
                        // The wait indicator is left up on success, because sendMessage continues
                        // the same operation and hides it when done.
                        mUnsentChatMessage.setChatRoomId(response.getId());

                        // Send the message now
                        sendMessage();
                    }

                    @Override
                    public void onError(NetworkError error) {
                        FragmentExtension.hideWaitIndicator(SharedItemChatFragment.this);

                        ToastUtil.showShort(R.string.could_not_create_chat_room);

                        LogUtil.e(error, () -> "Error creating chat room");

                        // Any failure to create the room closes the screen, and the message is not
                        // sent.
                        FragmentExtension.finish(SharedItemChatFragment.this);
                    }
                };

        new CreateChatRoomRequest(users, callback).addToQueue(this);
    }

    private void sendMessage() {
        // The indicator may already be showing from earlier steps; both message callbacks hide it
        // and finish the fragment.
        FragmentExtension.showWaitIndicator(this, false);

        // Create chat message request
        NetworkCallback<ChatMessage> chatMessageNetworkCallback =
                new NetworkCallback<ChatMessage>() {

                    @Override
                    public void onSuccess(ChatMessage response) {
                        FragmentExtension.hideWaitIndicator(SharedItemChatFragment.this);

                        // The success text comes from the library's resources rather than the
                        // app's R.
                        ToastUtil.showShort(com.edmodo.androidlibrary.R.string.message_sent);

                        FragmentExtension.finish(SharedItemChatFragment.this);
                    }

                    @Override
                    public void onError(NetworkError error) {
                        FragmentExtension.hideWaitIndicator(SharedItemChatFragment.this);

                        ToastUtil.showShort(R.string.error_create_message);

                        LogUtil.e(error, () -> "Error creating chat message");

                        FragmentExtension.finish(SharedItemChatFragment.this);
                    }
                };

        CreateChatMessageRequest createChatMessageRequest =
                new CreateChatMessageRequest(mUnsentChatMessage, chatMessageNetworkCallback);

        // The request carries mUnsentChatMessage, which both callers stamp with its chat room id
        // before calling sendMessage.
        createChatMessageRequest.addToQueue(this);
    }

    @Override
    public String getPostType() {
        // A fixed post type string, the same for everything this fragment posts.
        return "chat_message";
    }

    @Override
    public void onAttachmentButtonClick() {
        // No-op - Attachments are not allowed
    }

    @Override
    public void onAttachmentGifButtonClick() {
        // No-op - Attachments are not allowed
    }
}
