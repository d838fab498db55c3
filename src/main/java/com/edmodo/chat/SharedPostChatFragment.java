/*
 * Lists chat members and chat rooms as recipients, so a shared stream message can be sent to one
 * of them along with an optional typed comment. The message comes from the newInstance arguments
 * or from saved state, and the header shows its sender's avatar, name and title. When send is
 * tapped for a recipient, onSendClicked builds ChatMessage objects that have not been sent yet.
 * sendMessage then resolves a chat room id, creating a room first for a user. finallySendMessage
 * posts all the messages in one bundled request. Each recipient whose bundle succeeds joins
 * mSentSet, which isRecipientSelected reports back.
 */
package com.edmodo.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.app.model.datastructure.chat.ChatMessage;
import com.edmodo.app.model.datastructure.chat.ChatRoom;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.app.model.datastructure.recipients.ChatRoomRecipient;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.network.BundleRequest;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetRecipientsRequest;
import com.edmodo.androidlibrary.network.post.CreateChatMessageRequest;
import com.edmodo.androidlibrary.network.post.CreateChatRoomRequest;
import com.edmodo.androidlibrary.recipients.BaseRecipientsListFragment;
import com.edmodo.androidlibrary.recipients.adapters.RecipientsListAdapter;
import com.edmodo.androidlibrary.stream.list.views.MessageHeaderViewHolder;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.util.track.TrackSketch;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.ui.util.ImageUtil;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SharedPostChatFragment extends BaseRecipientsListFragment {
    private static final int LAYOUT_ID = R.layout.shared_post_chat_fragment;

    private Message mMessage;
    private TextView mEditTextComment;
    /**
     * Recipients that a bundle was sent to without error. The set only grows, and
     * onSaveInstanceState does not save it, so it starts empty again after recreation.
     */
    private Set<BaseRecipient> mSentSet= new HashSet<>();

    public static SharedPostChatFragment newInstance(Message message) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("message", message);
        bundle.putBoolean("single_select", true);

        SharedPostChatFragment chatSelectListFragment = new SharedPostChatFragment();
        chatSelectListFragment.setArguments(bundle);

        return chatSelectListFragment;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.send_to);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read only on first creation; after that, the copy saved in
        // onSaveInstanceState is used. If the arguments are null, mMessage stays null and
        // onViewCreated leaves the header unfilled.
        if (savedInstanceState == null) {
            Bundle arguments = getArguments();

            if (arguments != null) {
                mMessage = arguments.getParcelable("message");
            }
        } else {
            mMessage = savedInstanceState.getParcelable("message");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("message", mMessage);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The header views are filled only when a message exists. A message with no creator passes
        // an empty avatar URL rather than dereferencing null.
        if (mMessage != null) {
            ImageUtil.loadUserAvatarImage(
                    view.getContext(),
                    mMessage.getCreator() != null ? mMessage.getCreator().getSmallAvatar() : "",
                    (ImageView) view.findViewById(R.id.image_view_avatar), true
            );
            MessageHeaderViewHolder.setSenderText(
                    mMessage,
                    null,
                    (TextView) view.findViewById(R.id.textview_sender_recipient),
                    false
            );
            MessageHeaderViewHolder.setSenderTitleText(
                    mMessage,
                    null,
                    (TextView) view.findViewById(R.id.text_view_sender_title)
            );
        }

        // onSendClicked reads the comment text from this view at the moment of the tap.
        mEditTextComment = view.findViewById(R.id.edit_text_comment);
    }

    @Override
    protected String getNoDataString() {
        return getString(R.string.no_user_recipients);
    }

    @Override
    protected RecipientsListAdapter getAdapter() {
        return new RecipientsListAdapter(this, 2);
    }

    @Override
    protected EdmodoRequest<List<BaseRecipient>> getInitialNetworkRequest(NetworkCallbackWithHeaders<List<BaseRecipient>> callback, int page) {
        // Asks for 20 recipients per page of both chat members and chat rooms, filtered by the
        // base class's current search query.
        return new GetRecipientsRequest(mSearchQuery, getRecipientType(), page, 20, callback)
                .setCombined(true)
                .setIncludeMembers(true);
    }

    @Override
    protected EdmodoRequest<List<BaseRecipient>> getMoreNetworkRequest(NetworkCallbackWithHeaders<List<BaseRecipient>> callback, int page) {
        // Identical to the initial request; only the page number passed in by the base class
        // differs.
        return new GetRecipientsRequest(mSearchQuery, getRecipientType(), page, 20, callback)
                .setCombined(true)
                .setIncludeMembers(true);
    }

    @Override
    public void onSendClicked(BaseRecipient recipient) {
        // The comment is whatever the field holds at tap time, and it may be empty.
        sendMessage(recipient, mEditTextComment.getText().toString(), mMessage);
    }

    /**
     * The shared post is always the first message, and the comment follows only if it is
     * non-empty. Both get the current time and the current compact user as sender, and they carry
     * distinct ids, -1 and -2. Example: a comment of "hi" gives [post(-1), "hi"(-2)], while an
     * empty field gives [post(-1)] only.
     */
    private void sendMessage(BaseRecipient recipient, String commentText, Message messageText) {
        List<ChatMessage> unsentMessages = new ArrayList<>();

        ChatMessage chatMessageText = new ChatMessage(
                -1L,
                0,
                messageText,
                new Date(),
                com.edmodo.app.model.Session.getCompactUser()
        );

        unsentMessages.add(chatMessageText);

        if (!Check.isNullOrEmpty(commentText)) {
            ChatMessage chatMessageComment = new ChatMessage(
                    -2L,
                    0,
                    commentText,
                    new Date(),
                    com.edmodo.app.model.Session.getCompactUser()
            );

            unsentMessages.add(chatMessageComment);
        }

        sendMessage(recipient, unsentMessages);
    }

    /**
     * Sends all messages to the recipient's chat room; for a user recipient the chat room is
     * created first.
     */
    private void sendMessage(BaseRecipient recipient, List<ChatMessage> unsentMessages) {
        // For a user, nothing is sent until the room request succeeds. If it fails, the error is
        // logged, a toast is shown and no message goes out. A recipient that is neither a User nor
        // a ChatRoomRecipient matches no branch, so nothing is sent.
        if (recipient instanceof User) {
            List<Long> userList = new ArrayList<>();

            userList.add(((User) recipient).getId());

            new CreateChatRoomRequest(userList, new NetworkCallback<ChatRoom>() {
                @Override
                public void onSuccess(ChatRoom data) {
                    // Every message gets the new room's id before any of them is posted.
                    for (ChatMessage chatMessage : unsentMessages) {
                        chatMessage.setChatRoomId(data.getId());
                    }

                    finallySendMessage(recipient, unsentMessages);
                }

                @Override
                public void onError(NetworkError error) {
                    LogUtil.e(error, () -> "Unable to create chat_room");
                    ToastUtil.showLong(R.string.could_not_create_chat_room);
                }
            }).addToQueue(SharedPostChatFragment.this);
        }
        else if (recipient instanceof ChatRoomRecipient) {
            // if the recipient is already a chatRoom, we can call sendMessage immediately.
            for (ChatMessage chatMessage : unsentMessages) {
                chatMessage.setChatRoomId(((ChatRoomRecipient) recipient).getId());
            }

            finallySendMessage(recipient, unsentMessages);
        }
    }

    /**
     * Wraps one CreateChatMessageRequest per message in a single BundleRequest. Its callback
     * receives hasError for the whole bundle. Only on success is the recipient added to mSentSet,
     * the list refreshed so isRecipientSelected shows it, and onRecipientAdded called. On failure
     * no toast is shown here; each failed message is only logged.
     */
    private void finallySendMessage(BaseRecipient recipient, List<ChatMessage> unsentMessages) {
        BundleRequest bundleRequest = new BundleRequest((bundle, hasError) -> {
                    if (!hasError) {
                        ToastUtil.showShort(com.edmodo.androidlibrary.R.string.message_sent);
                        mSentSet.add(recipient);
                        mAdapter.notifyDataSetChanged();

                        onRecipientAdded(recipient);
                    }
                }
        );

        for (ChatMessage chatMessage : unsentMessages) {
            bundleRequest.addRequest(
                    new CreateChatMessageRequest(
                            chatMessage,
                            new NetworkCallback<ChatMessage>() {
                                @Override
                                public void onSuccess(ChatMessage data) {
                                    // An analytics event is sent only for a message that carried
                                    // an unsent attachment, and it uses the server id from the
                                    // response.
                                    if (chatMessage.getUnsentAttachment() != null) {
                                        new TrackSketch.SketchOnItemPosted()
                                                .send("chat_message",
                                                        data.getId(),
                                                        (com.edmodo.androidlibrary.datastructure.Attachable)
                                                                chatMessage.getUnsentAttachment());
                                    }
                                }

                                @Override
                                public void onError(NetworkError error) {
                                    LogUtil.e(error, () -> "Unable to create message");
                                }
                            }
                    )
            );
        }

        bundleRequest.addToQueue(this);
    }

    @Override
    public boolean isRecipientSelected(BaseRecipient recipient) {
        // "Selected" here means a successful send reached this recipient, not that it was tapped.
        return mSentSet.contains(recipient);
    }

    @Override
    public int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected String getRecipientType() {
        // Yields "chat_member,chat_room", so users and existing rooms come back in one search. The
        // two branches of sendMessage handle these two kinds.
        return "chat_member"
                + ","
                + "chat_room";
    }

    @Override
    public void onRecipientClicked(SubscribeEvent.RecipientClicked event) {
        // Do nothing.
    }
}
