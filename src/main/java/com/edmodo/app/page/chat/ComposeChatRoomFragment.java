/*
 * Drives the new-chat screen. As recipients are picked from the people list, it looks up an
 * existing chat room with those members and, when one is found, previews it in a child
 * ChatPreviewFragment. mRecipients holds the picked recipients as a set and mSearchQuery holds the
 * current search text; both come from arguments or saved state and are saved again on recreation.
 * Each recipient change goes through onUpdateRecipients, which starts a GetChatRoomsRequest,
 * cancelling any pending one, or drops the room when the set is empty. The preview shows only with
 * no search text and at least one recipient, and the title follows the found room or falls back to
 * "new message".
 */
package com.edmodo.app.page.chat;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.chat.ChatRoom;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.get.GetChatRoomsRequest;
import com.edmodo.app.page.chat.fragment.ChatPreviewFragment;
import com.edmodo.app.page.stream.recipients.PeopleRecipientsListFragment;
import com.edmodo.app.page.stream.recipients.views.RecipientsAutoCompleteViewHolder;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.LifecycleUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.widget.bottomsheet.BottomSheetOption;
import com.edmodo.library.core.LogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ComposeChatRoomFragment
        extends PeopleRecipientsListFragment
        implements RecipientsAutoCompleteViewHolder.RecipientsAutoCompleteViewHolderListener {

    private static final Class<ComposeChatRoomFragment> CLASS = ComposeChatRoomFragment.class;

    private View mChatPreviewFragmentContainer;

    /**
     * Room matching the current recipients, or null while none is known. It is cleared before each
     * lookup and on lookup error, and getTitle reads it.
     */
    protected ChatRoom mExistingChatRoom;
    /**
     * The lookup in flight, kept so a newer recipient change can cancel it; reset to null when the
     * lookup succeeds or fails.
     */
    private GetChatRoomsRequest mGetChatRoomsRequest;
    /**
     * A HashSet, so adding an equal recipient twice keeps one entry, as decided by BaseRecipient's
     * equals and hashCode.
     */
    private Set<BaseRecipient> mRecipients;
    /**
     * Non-empty text here makes possiblyDisplayExistingRoom hide the preview; null means no active
     * search.
     */
    private String mSearchQuery;

    public ComposeChatRoomFragment() {
        // Required empty public constructor.
    }

    public static ComposeChatRoomFragment newInstance() {
        ComposeChatRoomFragment fragment = new ComposeChatRoomFragment();
        // An empty arguments bundle means onCreate starts with no recipients.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public static ComposeChatRoomFragment newInstance(ArrayList<BaseRecipient> recipients) {
        ComposeChatRoomFragment fragment = new ComposeChatRoomFragment();

        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList(
                "recipients", recipients);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a fresh start, recipients come from the arguments and the query starts as null; after
        // recreation, both come from saved state. A missing list yields an empty set on either
        // path.
        if (savedInstanceState == null) {
            Bundle bundle = getArguments();
            ArrayList<BaseRecipient> recipients = null;
            if (bundle != null) {
                recipients = bundle.getParcelableArrayList(
                        "recipients");
            }

            mRecipients = recipients == null ? new HashSet<>() : new HashSet<>(recipients);
            mSearchQuery = null;
        } else {
            ArrayList<BaseRecipient> recipients = savedInstanceState
                    .getParcelableArrayList("recipients");
            mRecipients = recipients == null ? new HashSet<>() : new HashSet<>(recipients);


            mSearchQuery = savedInstanceState.getString("query");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_compose_chat_room;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Found before super, whose first page load (refreshData) already hides the preview.
        mChatPreviewFragmentContainer = view.findViewById(R.id.chat_preview_fragment_container);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList("recipients",
                new ArrayList<>(mRecipients));
        outState.putString("query", mSearchQuery);
        super.onSaveInstanceState(outState);
    }

    /**
     * Expects every recipient to be a User, because each one is cast to read its id; the id order
     * follows the set's iteration order.
     */
    public List<Long> getRecipientIds() {
        List<Long> recipientIds = new ArrayList<Long>(mRecipients.size());

        for (BaseRecipient recipient : mRecipients) {
            recipientIds.add(((User)recipient).getId());
        }

        return recipientIds;
    }

    @Override
    public void onRecipientAdded(BaseRecipient recipient) {
        super.onRecipientAdded(recipient);
        mRecipients.add(recipient);
        onUpdateRecipients();

        // When recipient is added, the search cleared.
        mSearchQuery = null;
    }

    @Override
    public void onRecipientRemoved(BaseRecipient recipient) {
        super.onRecipientRemoved(recipient);
        mRecipients.remove(recipient);

        onUpdateRecipients();
    }

    /**
     * Example: with recipients whose ids are 5 and 9, this requests rooms for those two ids in set
     * order. Removing both leaves the set empty, so the room is dropped and the preview hidden
     * without any request.
     */
    private void onUpdateRecipients() {
        if (mRecipients.size() > 0) {
            checkForChatRoom(getRecipientIds());
        } else {
            mExistingChatRoom = null;
            hideChatPreviewFragment();
        }
    }

    /**
     * Shown once a page of recipients has been set on the list.
     */
    @Override
    public void showNormalView() {
        // Each time the list shows a page, the preview visibility and title are worked out again
        // from the current query, recipients and room.
        super.showNormalView();
        possiblyDisplayExistingRoom();
    }

    @Override
    public void onSearchRecipientsQueryChange(String query) {
        mSearchQuery = query;
        super.onSearchRecipientsQueryChange(query);
    }

    @Override
    public void refreshData() {
        // Each reload hides the preview; it comes back when showNormalView runs again.
        super.refreshData();
        hideChatPreviewFragment();
    }

    /**
     * Forwards a bottom-sheet choice to the preview fragment if one is attached under
     * ChatPreviewFragment.TAG; otherwise the choice is ignored.
     */
    public void onAddItemClick(BottomSheetOption bottomSheetOption) {
        Fragment fragment =
                getChildFragmentManager().findFragmentByTag(ChatPreviewFragment.TAG);
        if (fragment instanceof ChatPreviewFragment) {
            ChatPreviewFragment chatPreviewFragment =
                    (ChatPreviewFragment) fragment;
            chatPreviewFragment.onAddItemClick(bottomSheetOption);
        }
    }

    @Override
    protected String getTitle() {
        if (mExistingChatRoom != null) {
            return mExistingChatRoom.getTitle();
        } else {
            return getString(R.string.new_message);
        }
    }

    @Override
    public void showNoDataView() {
        super.showNoDataView();
        // Keeps the title in step with mExistingChatRoom after switching to the empty state;
        // showErrorView does the same for the error state.
        setTitle(getTitle());
    }

    @Override
    public void showErrorView() {
        super.showErrorView();
        setTitle(getTitle());
    }

    private void possiblyDisplayExistingRoom() {
        // Example: recipients {A} with the query "jo" hide the preview. Clearing the query shows
        // it with mExistingChatRoom, which is null when no room matched.
        if (!Check.isNullOrEmpty(mSearchQuery) || mRecipients.isEmpty()) {
            hideChatPreviewFragment();
        } else {
            showChatPreviewFragment(mExistingChatRoom);
        }
        setTitle(getTitle());
    }

    private void checkForChatRoom(List<Long> recipientIds) {
        // The loading view stays until the callback shows the preview or the error view.
        showLoadingView();

        // If there is a currently pending chat room request, cancel it.
        if (mGetChatRoomsRequest != null) {
            mGetChatRoomsRequest.cancel();
        }

        mExistingChatRoom = null;
        // Asks for page 1 of rooms matching these ids; only the first room returned is used.
        mGetChatRoomsRequest = new GetChatRoomsRequest(
                1, recipientIds, new NetworkCallbackWithHeaders<List<ChatRoom>>() {
            @Override
            public void onSuccess(List<ChatRoom> chatRooms, Map<String, String> headers) {
                // An empty result leaves mExistingChatRoom null, so the preview is shown with no
                // room.
                if (chatRooms.size() > 0) {
                    // If we found an existing chat room then set it as the currently active chat.
                    mExistingChatRoom = chatRooms.get(0);
                }

                possiblyDisplayExistingRoom();
                mGetChatRoomsRequest = null;
            }

            @Override
            public void onError(NetworkError error) {
                // On failure the room is cleared, the preview hidden and the error view shown, and
                // showErrorView also resets the title.
                LogUtil.e(error,
                        () -> "Error finding chat room.");
                ToastUtil.showShort(R.string.error_retrieving_chat_room);
                mGetChatRoomsRequest = null;
                mExistingChatRoom = null;
                hideChatPreviewFragment();
                showErrorView();
            }
        }
        );
        // The request is only queued here; its callbacks run later, after this method has
        // returned.
        mGetChatRoomsRequest.addToQueue(this);
    }

    private void hideChatPreviewFragment() {
        // Needs the container found in onViewCreated. Hiding the preview also refreshes the title.
        mChatPreviewFragmentContainer.setVisibility(View.GONE);
        setTitle(getTitle());
    }

    private void showChatPreviewFragment(final ChatRoom chatRoom) {
        // Returns early when the fragment is not attached, since its child fragment manager cannot
        // be used then.
        if (!isAdded()) {
            return;
        }

        Fragment fragment =
                getChildFragmentManager().findFragmentByTag(ChatPreviewFragment.TAG);
        // The first preview is added with a replace transaction under the tag. Later calls reuse
        // it and only swap its chat room, so shouldShowSendMessageView is read only when the
        // preview is created.
        if (fragment == null) {
            final ChatPreviewFragment chatPreviewFragment =
                    ChatPreviewFragment.newInstance(chatRoom, shouldShowSendMessageView());
            LifecycleUtil.commitTransactionSafely(this, fragmentTransaction ->
                fragmentTransaction.replace(
                        R.id.chat_preview_fragment_container,
                        chatPreviewFragment,
                        ChatPreviewFragment.TAG
                )
            );
        } else {
            // Attempt to reuse the fragment.
            ChatPreviewFragment chatPreviewFragment = (ChatPreviewFragment) fragment;
            chatPreviewFragment.setChatRoom(chatRoom);
        }
        mChatPreviewFragmentContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected String getRecipientType() {
        return "chat_member";
    }

    /**
     * Overridable hook, read once when the preview fragment is first created.
     */
    protected boolean shouldShowSendMessageView() {
        return true;
    }
}
