/*
 * Shows and edits the reply thread under a single comment. Its state comes from the fragment
 * arguments or from saved state. refreshData loads the replies from the network into the shared
 * mReplies list in reversed order, and initViews pushes that list into the MessageRepliesAdapter
 * and scrolls to the bottom. Posting a reply, deleting a reply or deleting the comment each set an
 * activity result: 808 carries the updated comment and 810 the deleted one. The adapter holds the
 * newest version of the comment, so mComment is re-read from it before being sent back.
 */
package com.edmodo.stream.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.edmodo.androidlibrary.AlertDialogFactory;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.androidlibrary.datastructure.stream.Reply;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.oneapi.GetRepliesRequest;
import com.edmodo.androidlibrary.network.post.PostReplyRequest;
import com.edmodo.androidlibrary.stream.detail.BaseRepliesAdapter;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.util.track.TrackGiphy;
import com.edmodo.gif.GifStreamActivity;
import com.edmodo.library.core.LogUtil;

import java.util.Collections;
import java.util.List;

public class MessageRepliesFragment extends BaseRepliesFragment {
    private Reply mComment;
    private String mFromPage = "";
    private boolean mEnableGiphyAttachment = false;
    /**
     * True only until onCreate reads arguments or saved state, and either path overwrites it.
     */
    private boolean mEnableGiphyEntrance = true;

    public static MessageRepliesFragment newInstance(
            Reply comment,
            boolean canReply,
            boolean replyButtonClicked,
            @Nullable String fromPage,
            boolean enableGiphyAttachment,
            boolean enableGiphyEntrance) {
        Bundle args = new Bundle();
        args.putParcelable("reply", comment);
        args.putBoolean("replyable", canReply);
        args.putBoolean("reply_button_clicked", replyButtonClicked);
        args.putString("gif_from_page", fromPage);
        args.putBoolean("giphy_attachment", enableGiphyAttachment);
        args.putBoolean("giphy_entrance", enableGiphyEntrance);

        MessageRepliesFragment fragment = new MessageRepliesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the arguments after recreation; only the arguments
        // branch sets mCanReply.
        if (savedInstanceState != null) {
            mComment = savedInstanceState.getParcelable("reply");
            mFromPage = savedInstanceState.getString("gif_from_page", "");
            mEnableGiphyAttachment = savedInstanceState.getBoolean("giphy_attachment");
            mEnableGiphyEntrance = savedInstanceState.getBoolean("giphy_entrance");
        } else if (getArguments() != null) {
            Bundle args = getArguments();
            mComment = args.getParcelable("reply");
            mCanReply = args.getBoolean("replyable");
            mFromPage = args.getString("gif_from_page", "");
            mEnableGiphyAttachment = args.getBoolean("giphy_attachment");
            mEnableGiphyEntrance = args.getBoolean("giphy_entrance");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When there is no compose view, none of the reply controls are set up.
        if (mComposeResponseView != null) {
            mComposeResponseView.setAttachmentsAllowed(true);
            checkGifAttachment(mEnableGiphyAttachment);
            checkGifEntrance(mEnableGiphyEntrance);
            if (mCanReply) {
                mComposeResponseView.setEditingEnabled(true, getAddCommentViewHint());
                // The keyboard opens at once only when the screen was launched from a reply
                // button.
                if (getArguments() != null &&
                        getArguments().getBoolean("reply_button_clicked")) {
                    mComposeResponseView.showKeyboard();
                }
            } else {
                mComposeResponseView.setEditingEnabled(false,
                        com.seltadex.edmodo.R.string.you_cannot_reply_to_this_comment);
            }
        }
    }

    private void checkGifAttachment(boolean enable){
        if (enable) {
            mComposeResponseView.enableGifAttachment();
        } else {
            mComposeResponseView.disableGifAttachment();
        }
    }

    private void checkGifEntrance(boolean enable){
        if (enable) {
            mComposeResponseView.enableGifEntrance();
        } else {
            mComposeResponseView.disableGifEntrance();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the same keys that onCreate reads back from the saved bundle, before the base
        // class adds its own state.
        outState.putParcelable("reply", mComment);
        outState.putString("gif_from_page", mFromPage);
        outState.putBoolean("giphy_attachment", mEnableGiphyAttachment);
        outState.putBoolean("giphy_entrance", mEnableGiphyEntrance);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onReplyIconClick(Reply reply) {
        mComposeResponseView.showKeyboard();
    }

    @NonNull
    @Override
    protected BaseRepliesAdapter getAdapter() {
        // Creates a new adapter and stores it in mAdapter on each call; the later casts to
        // MessageRepliesAdapter depend on it being this type.
        mAdapter = new MessageRepliesAdapter(mComment, this);
        return mAdapter;
    }

    @Override
    protected long getRepliesRequestId() {
        return mComment.getId();
    }

    @Override
    protected int getAddCommentViewHint() {
        return com.edmodo.androidlibrary.R.string.add_a_reply;
    }

    @NonNull
    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    public void onAttachmentGifButtonClick() {
        // Tracking is sent only when a source page is known, but the picker opens either way.
        if(!Check.isNullOrEmpty(mFromPage)) {
            new TrackGiphy.GiphyPickerLauncher()
                    .send(mFromPage, "reply");
        }

        // Runs only while the fragment has an activity. The gif picker is started for a result
        // through this fragment with request code 111, and it slides up from the bottom.
        FragmentExtension.runOnActivity(this, activity -> {
            ActivityUtil.startActivityForResult(this,
                    GifStreamActivity.createIntent(getActivity(),
                            mFromPage,
                            "reply"),
                    111);
            activity.overridePendingTransition(com.edmodo.androidlibrary.R.anim.push_up_in, 0);
            return null;
        });
    }

    @Override
    protected int getRepliesRequestType() {
        // Reply request type 1, matching the reply type 1 that MessageRepliesAdapter reports.
        return 1;
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // Loads the current page of replies whose parent id is this comment.
        new GetRepliesRequest(GetRepliesRequest.TYPE_PARENT_REPLY_ID,
                mComment.getId(),
                mCurrentRepliesPage,
                new NetworkCallback<List<Reply>>() {
                    @Override
                    public void onSuccess(List<Reply> result) {
                        // The list is replaced rather than appended, and it is reversed before
                        // display. For example, a page received as C, B, A is shown as A, B, C,
                        // and initViews then scrolls to A's neighbour at the end, C.
                        mDataFetched = true;
                        mReplies.clear();
                        mReplies.addAll(result);
                        Collections.reverse(mReplies);
                        initViews();
                    }

                    @Override
                    public void onError(NetworkError error) {
                        // On failure the existing list stays as it was, and the user sees only a
                        // short toast.
                        ToastUtil.showShort(com.seltadex.edmodo.R.string.error_general);
                        LogUtil.e(error, () -> "Error retrieving replies.");
                    }
                }).addToQueue(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mAdapter.setList(mReplies);
        scrollToBottom();
        showNormalView();
    }

    @Override
    protected void sendReply(String text) {
        super.sendReply(text);

        PostReplyRequest.replyReply(mComment.getId(),
                text,
                getAttachments(),
                new NetworkCallback<Reply>() {
                    @Override
                    public void onSuccess(Reply result) {
                        // A moderated reply is not added to the list. The approval dialog is shown
                        // only if the fragment is still attached, since it needs the activity.
                        if (result.isModerated()) {
                            if (isAdded()) {
                                AlertDialogFactory.showReplyAwaitingApprovalDialog(getActivity());
                            }
                        } else {
                            mAdapter.add(result);
                            // The adapter holds the current comment (an edit replaces it there).
                            // The count is raised before setComment so the header and "view more"
                            // reflect the new reply.
                            mComment = ((MessageRepliesAdapter) mAdapter).getComment();
                            mComment.setNumReplies(mComment.getNumReplies() + 1);
                            ((MessageRepliesAdapter) mAdapter).setComment(mComment);
                            setUpdatedCommentResult();
                        }
                        // Runs for both moderated and published replies, after the list and the
                        // result have been updated.
                        onCreateReplySuccess(result);
                    }

                    @Override
                    public void onError(NetworkError error) {
                        onCreateReplyFailure(error);
                    }
                }).addToQueue(this);
    }

    @Override
    protected void onCommentDeleted(Reply comment) {
        // Deleting the parent comment ends the screen and returns the deleted comment under result
        // code 810.
        Intent intent = new Intent();
        intent.putExtra("reply", comment);
        FragmentExtension.setResult(this, 810, intent);
        FragmentExtension.finish(this);
    }

    @Override
    protected void onReplyDeleted(Reply reply) {
        // Returns the adapter's current comment as the result; the adapter lowers that comment's
        // reply count when a reply is removed.
        setUpdatedCommentResult();
    }

    private void setUpdatedCommentResult() {
        // Re-reads the adapter's comment, so any edit or count change made there is the one sent
        // back under result code 808. A later call replaces an earlier result.
        mComment = ((MessageRepliesAdapter) mAdapter).getComment();
        Intent intent = new Intent();
        intent.putExtra("reply", mComment);
        FragmentExtension.setResult(this, 808, intent);
    }
}
