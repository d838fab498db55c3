/*
 * Shows one conversation's details and lets the user change or remove it. onCreate reads the
 * ChatRoom from the "chat_room" extra and finishes at once if it is absent. Otherwise it fills the
 * header with avatars and title, and adds the members and resources section fragments. The
 * settings button opens a bottom sheet whose choice is routed by option id to a hide/unhide
 * request, an archive/unarchive request or a delete confirmation. Each request shows the progress
 * bar until its callback runs. A successful update replaces mChatRoom and sets result 1601
 * carrying the updated room, while a successful delete sets result 1602 and finishes.
 */
package com.edmodo.androidlibrary.chat;

import com.edmodo.androidlibrary.util.ModelBridge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.BaseAlertDialogFactory;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.app.model.datastructure.chat.ChatRoom;
import com.edmodo.app.model.datastructure.chat.ChatRoomMember;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.delete.DeleteChatRoomRequest;
import com.edmodo.androidlibrary.network.put.UpdateChatRoomRequest;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.views.StackedAvatarsLayoutManager;
import com.edmodo.app.widget.bottomsheet.BottomSheetOption;
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows information and options related to a conversation.
 */
public class ChatInfoPanelActivity extends BaseActivity implements ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener {

    /**
     * Ids of the bottom sheet entries; they only need to differ from one another so
     * onBottomSheetOptionSelected can tell which entry was tapped.
     */
    private static final int OPTION_ID_TOGGLE_VISIBILITY = 100;
    private static final int OPTION_ID_TOGGLE_ARCHIVED = 101;
    private static final int OPTION_ID_DELETE = 102;

    /**
     * The container view ids also serve as the keys for finding an already attached section
     * fragment.
     */
    private static final int FRAGMENT_ID_MEMBERS_SECTION = R.id.fragment_container_members_section;
    private static final int FRAGMENT_ID_RESOURCES_SECTION = R.id.fragment_container_resources_section;

    private ProgressBar mProgressBar;
    private ChatRoom mChatRoom;

    /**
     * The extra key must match the one onCreate reads; without it the activity closes immediately.
     */
    public static Intent createIntent(Context context, ChatRoom chatRoom) {
        Intent intent = new Intent(context, ChatInfoPanelActivity.class);
        intent.putExtra("chat_room", chatRoom);
        return intent;
    }

    @Override
    public void onBottomSheetOptionSelected(BottomSheetOption option) {
        // Unknown ids are only logged, so a stray option does nothing and does not crash the
        // activity.
        int optionId = option.getId();
        switch (optionId) {
            case OPTION_ID_TOGGLE_VISIBILITY:
                updateHiddenStatus();
                break;
            case OPTION_ID_TOGGLE_ARCHIVED:
                updateArchivedStatus();
                break;
            case OPTION_ID_DELETE:
                showDeleteChatroomDialog();
                break;
            default:
                ExceptionLogUtil.log(new IllegalArgumentException("Unexpected option id: " + optionId));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityExtension.showBackButton(this);
        setTitle(R.string.title_conversation_info);

        // The progress bar is looked up before the null check, but it is only used by requests
        // that need a chat room.
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mChatRoom = getIntent().getParcelableExtra("chat_room");
        // Returning after finish() stops the init methods below, which all dereference mChatRoom.
        if (mChatRoom == null) {
            finish();
            return;
        }

        initHeaderView();
        initMembersFragment();
        initResourcesFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_chat_info;
    }

    private void initHeaderView() {
        StackedAvatarsLayoutManager avatarsLayoutManager = new StackedAvatarsLayoutManager(
                findViewById(StackedAvatarsLayoutManager.CONTAINER_VIEW_ID));
        // Members are converted to User so the avatar manager can draw them; a room with a null
        // member list shows no avatars.
        List<User> members = new ArrayList<>();
        if (mChatRoom.getMembers() != null) {
            for (ChatRoomMember chatRoomMember : mChatRoom.getMembers()) {
                members.add(ModelBridge.convert(chatRoomMember.getUser(), User.class));
            }
        }
        avatarsLayoutManager.setAvatars(members, Session.getCurrentUserId());

        TextView titleView = (TextView) findViewById(R.id.texview_conversation_title);
        titleView.setText(mChatRoom.getTitle());

        findViewById(R.id.imageview_settings).setOnClickListener(view ->
                showOptionsBottomSheet());
    }

    private void initMembersFragment() {
        // After recreation the restored fragment is already in its container, so this check keeps
        // a second copy from being stacked on top of it.
        if (ActivityExtension.findFragmentById(this, FRAGMENT_ID_MEMBERS_SECTION) == null) {
            ChatMembersFragment fragment = ChatMembersFragment.createInstance(mChatRoom);
            ActivityExtension.addFragment(this, FRAGMENT_ID_MEMBERS_SECTION, fragment);
        }
    }

    private void initResourcesFragment() {
        if (ActivityExtension.findFragmentById(this, FRAGMENT_ID_RESOURCES_SECTION) == null) {
            ChatResourcesFragment fragment = ChatResourcesFragment.newInstance(mChatRoom.getId());
            ActivityExtension.addFragment(this, FRAGMENT_ID_RESOURCES_SECTION, fragment);
        }
    }

    /**
     * The hide/unhide entry is always present, and its label shows the action that would change
     * the current state. Archive and delete are added only for group rooms created by the current
     * user. For example, the creator of a group chat sees three entries, while anyone in a direct
     * message sees one. The list's capacity of 3 matches that maximum.
     */
    private void showOptionsBottomSheet() {
        ArrayList<BottomSheetOption> options = new ArrayList<>(3);
        options.add(new BottomSheetOption(OPTION_ID_TOGGLE_VISIBILITY, mChatRoom.isVisible() ? getString(R.string.hide)
                : getString(R.string.unhide)));
        if (!mChatRoom.isDirectMessage() && mChatRoom.getCreatorId() == Session.getCurrentUserId()) {
            options.add(new BottomSheetOption(OPTION_ID_TOGGLE_ARCHIVED, mChatRoom.isArchived() ? getString(
                    R.string.action_unarchive) : getString(R.string.action_archive)));
            options.add(new BottomSheetOption(OPTION_ID_DELETE, getString(R.string.delete)));
        }
        ListSelectionBottomSheetFragment fragment = ListSelectionBottomSheetFragment.newInstance(getString(
                R.string.title_conversation_options), options);
        fragment.showOnResume(this);
    }

    /**
     * The requested value is the opposite of the current one: a visible room sends "hidden".
     * mChatRoom itself is not changed until onSuccess hands the server's room to
     * handleConversationUpdated.
     */
    private void updateHiddenStatus() {
        mProgressBar.setVisibility(View.VISIBLE);

        UpdateChatRoomRequest.newUpdateChatRoomVisibilityRequest(mChatRoom.getId(),
                mChatRoom.isVisible() ? "hidden" : "visible", new NetworkCallback<ChatRoom>() {
            @Override
            public void onSuccess(ChatRoom result) {
                mProgressBar.setVisibility(View.GONE);
                handleConversationUpdated(result, true, false);
            }

            @Override
            public void onError(NetworkError error) {
                mProgressBar.setVisibility(View.GONE);
                ToastUtil.showShort(R.string.error_general);
            }
        }).addToQueue(this);
    }

    private void updateArchivedStatus() {
        mProgressBar.setVisibility(View.VISIBLE);
        // The local flag is flipped first, so the isArchived() value passed below is already the
        // target state. For example, an unarchived room becomes true here and the request asks for
        // true.
        mChatRoom.setArchived(!mChatRoom.isArchived());

        UpdateChatRoomRequest.newUpdateChatRoomArchivedRequest(mChatRoom.getId(), mChatRoom.isArchived(),
                new NetworkCallback<ChatRoom>() {
                    @Override
                    public void onSuccess(ChatRoom result) {
                        mProgressBar.setVisibility(View.GONE);
                        handleConversationUpdated(result, false, true);
                    }

                    @Override
                    public void onError(NetworkError error) {
                        mProgressBar.setVisibility(View.GONE);
                        ToastUtil.showShort(R.string.error_general);
                    }
                }).addToQueue(this);
    }

    private void showDeleteChatroomDialog() {
        // Deletion runs only from the dialog's confirm listener, never directly from the bottom
        // sheet.
        BaseAlertDialogFactory.showDeleteChatroomDialog(this,
                (dialogInterface, i) -> deleteChatRoom());
    }

    /**
     * On success the activity sets result 1602 with no data and closes. On error it stays open
     * with an error toast.
     */
    private void deleteChatRoom() {
        mProgressBar.setVisibility(View.VISIBLE);

        new DeleteChatRoomRequest(mChatRoom.getId(), new NetworkCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                mProgressBar.setVisibility(View.GONE);
                setResult(1602);
                ToastUtil.showShort(R.string.message_conversation_deleted);
                finish();
            }

            @Override
            public void onError(NetworkError error) {
                mProgressBar.setVisibility(View.GONE);
                ToastUtil.showShort(R.string.error_general);
            }
        }).addToQueue(this);
    }

    /**
     * A null server result keeps the previous mChatRoom, so the toast and result below still have
     * a room to report. The message is chosen from the state after the update: a visibility change
     * that leaves the room visible shows the unhidden message.
     */
    private void handleConversationUpdated(@Nullable ChatRoom updatedChatRoom, boolean visibilityUpdated,
            boolean archiveStatusUpdated) {
        if (updatedChatRoom != null) {
            mChatRoom = updatedChatRoom;
        }

        @StringRes int messageId = 0;
        if (visibilityUpdated) {
            messageId = mChatRoom.isVisible() ? R.string.message_conversation_unhidden : R.string.message_conversation_hidden;
        } else if (archiveStatusUpdated) {
            messageId = mChatRoom.isArchived() ? R.string.message_conversation_archived : R.string.message_conversation_unarchived;
        } else {
            ExceptionLogUtil.log(new IllegalStateException("handleConversationUpdated() called " +
                    "when neither thevisibility nor archived status was updated!"));
        }
        ToastUtil.showShort(messageId);

        // The result is replaced on every successful update, so the caller receives the room as it
        // was after the last change made before the activity closes.
        Intent intent = new Intent();
        intent.putExtra("chat_room", mChatRoom);
        setResult(1601, intent);
    }
}
