package com.edmodo.stream.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.AttachmentManager;
import com.edmodo.androidlibrary.BaseActivity;
import com.edmodo.androidlibrary.attach.AddAttachmentBottomSheetFragment;
import com.edmodo.androidlibrary.attach.BaseAttachmentsFragment;
import com.edmodo.androidlibrary.attach.EdmodoAttachmentManager;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.androidlibrary.datastructure.LocalFile;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.datastructure.stream.Reply;
import com.edmodo.androidlibrary.image.preview.ImagePreviewActivity;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.delete.DeleteReplyRequest;
import com.edmodo.androidlibrary.network.get.oneapi.GetRepliesRequest;
import com.edmodo.androidlibrary.stream.detail.BaseRepliesAdapter;
import com.edmodo.androidlibrary.util.ActivityUtil;
import com.edmodo.androidlibrary.util.AnimationUtil;
import com.edmodo.androidlibrary.util.DeviceUtil;
import com.edmodo.androidlibrary.util.ToastUtil;
import com.edmodo.androidlibrary.util.track.TrackSketch;
import com.edmodo.androidlibrary.widget.BottomSheetOption;
import com.edmodo.androidlibrary.widget.ComposeResponseView;
import com.edmodo.androidlibrary.widget.ListSelectionBottomSheetFragment;
import com.edmodo.library.ClassroomAttachmentManager;
import com.edmodo.library.core.LogUtil;
import com.edmodo.util.MessageUtil;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reply thread screen: lists replies, loads older pages on demand, composes replies with one
 * attachment, and deletes replies.
 */
public abstract class BaseRepliesFragment
        extends BaseAttachmentsFragment
        implements BaseRepliesAdapter.RepliesAdapterListener,
        ComposeResponseView.ComposeResponseViewListener {

    private static final String KEY_DATA_FETCHED = "data_fetched";
    private static final String KEY_VIEW_PREVIOUS_LOADING = "view_previous_loading";

    private static final int LAYOUT_ID = R.layout.message_detail_fragment;
    private static final int SHEET_ID_DELETE_REPLY = 0;

    protected BaseRepliesAdapter mAdapter;
    protected ComposeResponseView mComposeResponseView;

    protected RecyclerView mRecyclerView;
    protected LinearLayoutManager mLayoutManager;
    protected TextView mTvErrorTip;

    /**
     * Pages start at 1; each "view previous" request asks for the next page.
     */
    protected int mCurrentRepliesPage = 1;
    protected boolean mCanReply;
    protected boolean mDataFetched;
    protected List<Reply> mReplies = new ArrayList<>();

    private Reply mReplyToDelete;
    /**
     * Read by the adapter through isViewPreviousLoading() to draw the loading state.
     */
    private boolean mViewPreviousLoading = false; // For adapter

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the same keys that onSaveInstanceState writes, so both must change together.
        if (savedInstanceState != null) {
            mCanReply = savedInstanceState.getBoolean("replyable");
            mDataFetched = savedInstanceState.getBoolean(KEY_DATA_FETCHED);
            mCurrentRepliesPage = savedInstanceState.getInt("page");
            mViewPreviousLoading = savedInstanceState.getBoolean(KEY_VIEW_PREVIOUS_LOADING);
        }
    }

    @Override
    protected int getNormalViewSwipeLayoutId() {
        return R.id.swipe_refresh_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTvErrorTip = view.findViewById(com.edmodo.androidlibrary.R.id.textview_network_error_msg);
        mRecyclerView = view.findViewById(R.id.list);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(getAdapter());
        AnimationUtil.disableItemUpdateAnimation(mRecyclerView);

        mComposeResponseView = view.findViewById(R.id.add_comment_view);
        mComposeResponseView.setListener(this);
        // Editing stays off until a subclass has loaded the data and decided whether replies are
        // allowed.
        mComposeResponseView.setEditingEnabled(false, getAddCommentViewHint());

        // After recreation with data already fetched, only the views are rebuilt and no new
        // request is made.
        if (!mDataFetched) {
            refreshData();
        } else {
            showNormalView();
            initViews();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("replyable", mCanReply);
        outState.putBoolean(KEY_DATA_FETCHED, mDataFetched);
        outState.putInt("page", mCurrentRepliesPage);
        outState.putBoolean(KEY_VIEW_PREVIOUS_LOADING, mViewPreviousLoading);

        super.onSaveInstanceState(outState);
    }

    @Override
    public EdmodoAttachmentManager createAttachmentManager() {
        if (getActivity() == null) {
            return null;
        }

        return new ClassroomAttachmentManager((BaseActivity) getActivity(), this,
                AttachmentManager.OnActivityResultTarget.FRAGMENT, this, true, this);
    }

    @Override
    public void onS3UploadSuccess(LocalFile file) {
        super.onS3UploadSuccess(file);
        mComposeResponseView.setAttachmentUploading(file.getId(), false);
    }

    @Override
    public void onS3UploadFailure(LocalFile file) {
        super.onS3UploadFailure(file);
        mComposeResponseView.clearAttachments();
    }

    @Override
    public void onLocalFileCreated(LocalFile localFile) {
        // The compose view holds one attachment, so earlier ones are dropped before the new file
        // is added.
        mMediaAttachments.clear();
        mNonMediaAttachments.clear();
        super.onLocalFileCreated(localFile);

        mComposeResponseView.setAttachment(localFile);
        mComposeResponseView.setAttachmentUploading(localFile.getId(), true);
    }

    @Override
    public void onNonMediaAttachmentAdded(Attachable item) {
        mNonMediaAttachments.clear();
        super.onNonMediaAttachmentAdded(item);

        mComposeResponseView.setAttachment(item);
    }

    @Override
    public void onAvatarClick(User user) {
        MessageUtil.onAvatarClick(getActivity(), user);
    }

    @Override
    public void onReplyOptionsMenuClick(Reply reply) {
        mReplyToDelete = reply;
        showEditReplyBottomSheet(reply);
    }

    @Override
    public void onViewPreviousButtonClick() {
        mViewPreviousLoading = true;
        mAdapter.updateViewPrevious();
        // The page is advanced before the request so the next page is asked for; onError undoes
        // this.
        mCurrentRepliesPage++;

        new GetRepliesRequest(getRepliesRequestType(), getRepliesRequestId(), mCurrentRepliesPage, new NetworkCallback<List<Reply>>() {
            @Override
            public void onSuccess(List<Reply> replies) {
                mViewPreviousLoading = false;
                mAdapter.updateViewPrevious();
                // The page comes newest-first; after reversing, it is put on top of the list
                // oldest-first.
                Collections.reverse(replies);
                // mReplies and the adapter must get the same items in the same order to stay in
                // step.
                mReplies.addAll(0, replies);
                mAdapter.add(0, replies);
            }

            @Override
            public void onError(NetworkError error) {
                mViewPreviousLoading = false;
                // The page was not loaded, so a retry must ask for it again.
                mCurrentRepliesPage--;
                mAdapter.updateViewPrevious();
                ToastUtil.showShort(R.string.error_downloading_replies);
                LogUtil.e(error, () -> "Could not retrieve replies.");
            }
        }).addToQueue(this);
    }

    @Override
    public boolean isViewPreviousLoading() {
        return mViewPreviousLoading;
    }

    @Override
    public void onMediaItemSelected(int position, File file) {
        FragmentActivity activity = getActivity();
        Intent imagePreviewActivity = ImagePreviewActivity.createIntent(activity, file, 6);
        ActivityUtil.startActivity(activity, imagePreviewActivity);
    }

    @Override
    public void onPostInputButtonClick(String message) {
        // A reply is held back while any upload runs, and it needs either text that is not blank
        // or an attachment.
        if (mAttachmentManager.isUploading()) {
            ToastUtil.showShort(R.string.still_attaching_file);
        } else if (message.trim().isEmpty() && getAttachments().isEmpty()) {
            ToastUtil.showShort(R.string.reply_message_empty);
        } else {
            sendReply(message);
        }
    }

    @Override
    public void onAttachmentRemoved(Attachable item) {
        mMediaAttachments.remove(item);
        mNonMediaAttachments.remove(item);
        if (item instanceof LocalFile) {
            mAttachmentManager.removeIdFromUploadTracking((LocalFile) item);
        }
    }

    public void onBottomSheetOptionClick(BottomSheetOption option) {
        if (option.getId() == SHEET_ID_DELETE_REPLY) {
            deleteReply();
        }
    }

    @Override
    public void onAttachmentButtonClick() {
        // Without a context the sheet is skipped, but the keyboard is still hidden.
        if (getContext() != null) {
            AddAttachmentBottomSheetFragment.newInstance(getContext())
                    .setAttachOperationCallback(this)
                    .showOnResume(getActivity());
        }
        DeviceUtil.hideVirtualKeyboard(getActivity());
    }

    @Override
    public void onReplyIconClick(Reply reply) {
        // Intentionally empty.
    }

    @Override
    public void onAttachmentGifButtonClick() {
        // Intentionally empty.
    }

    @Override
    public void onViewSubRepliesTextClick(Reply reply) {
        // Intentionally empty.
    }

    protected void scrollToBottom() {
        // Posted so it runs after pending layout passes and the newest item exists.
        mRecyclerView.post(
                () -> mLayoutManager.smoothScrollToPosition(
                        mRecyclerView, null, mAdapter.getItemCount() - 1));
    }

    /**
     * Only resets state and shows loading; subclasses must start the actual fetch.
     */
    @Override
    public void refreshData() {
        showLoadingView();
        mDataFetched = false;
        mCurrentRepliesPage = 1;
    }

    protected void initViews() {
        // Restores at most one attachment, media first, matching the single-attachment compose
        // view.
        if (!mMediaAttachments.isEmpty()) {
            mComposeResponseView.setAttachment(mMediaAttachments.get(0));
        } else if (!mNonMediaAttachments.isEmpty()) {
            mComposeResponseView.setAttachment(mNonMediaAttachments.get(0));
        }

        for (String attachmentId : mAttachmentManager.getUploadTrackingSet()) {
            mComposeResponseView.setAttachmentUploading(attachmentId, true);
        }

        setRefreshing(false);
        showNormalView();
    }

    protected abstract BaseRepliesAdapter getAdapter();
    protected abstract int getAddCommentViewHint();
    /**
     * Subclasses should call this first and then send the request; it locks input and hides the
     * keyboard.
     */
    protected void sendReply(String message) {
        mComposeResponseView.setLoading(true);
        DeviceUtil.hideVirtualKeyboard(getActivity());
    }
    protected abstract int getRepliesRequestType();
    protected abstract void onCommentDeleted(Reply reply);
    protected abstract void onReplyDeleted(Reply reply);
    protected abstract long getRepliesRequestId();

    protected void onCreateReplySuccess(Reply reply) {
        // Each posted attachment is tracked on its own.
        if (reply.getAttachments() != null) {
            for (Attachable attachment : reply.getAttachments().getAllAttachments()) {
                new TrackSketch.SketchOnItemPosted().send("comment", reply.getId(), attachment);
            }
        }

        mComposeResponseView.reset();

        // Attachments are cleared only on success, so a failed send keeps them for a retry.
        mMediaAttachments.clear();
        mNonMediaAttachments.clear();
    }

    protected void onCreateReplyFailure(NetworkError error) {
        mComposeResponseView.setLoading(false);
        ToastUtil.showShort(R.string.error_post_reply);
        LogUtil.e(error, () -> "Error creating reply.");
    }

    @Override
    public int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    public String getPostType() {
        return "comment";
    }

    /**
     * Media attachments come first, then non-media ones.
     */
    protected List<Attachable> getAttachments() {
        List<Attachable> attachments = new ArrayList<>();
        attachments.addAll(mMediaAttachments);
        attachments.addAll(mNonMediaAttachments);
        return attachments;
    }

    private void showEditReplyBottomSheet(final Reply reply) {
        ArrayList<BottomSheetOption> options = new ArrayList<>();
        // A positive parent reply id marks a nested reply; anything else is a top-level comment.
        int stringId = reply.getParentReplyId() > 0 ? R.string.delete_reply : R.string.delete_comment;
        options.add(new BottomSheetOption(SHEET_ID_DELETE_REPLY, getString(stringId)));
        ListSelectionBottomSheetFragment.newInstance(
                getString(R.string.options), options).showOnResume(getActivity());
    }

    private void deleteReply() {
        // Captured so the callbacks act on this reply even if another is picked meanwhile.
        final Reply reply = mReplyToDelete;

        if (reply != null) {
            FragmentExtension.showWaitIndicator(this, false);
            new DeleteReplyRequest(reply.getId(), new NetworkCallback<Void>() {
                @Override
                public void onSuccess(Void data) {
                    FragmentExtension.hideWaitIndicator(BaseRepliesFragment.this);

                    mAdapter.remove(reply);
                    int messageId;
                    // Uses the same parent-id rule as the bottom sheet to choose the toast and the
                    // subclass hook.
                    if (reply.getParentReplyId() > 0) {
                        messageId = com.edmodo.androidlibrary.R.string.reply_deleted;
                        onReplyDeleted(reply);
                    } else {
                        messageId = com.edmodo.androidlibrary.R.string.comment_deleted;
                        onCommentDeleted(reply);
                    }
                    ToastUtil.showShort(messageId);

                    mReplyToDelete = null;
                }

                @Override
                public void onError(NetworkError error) {
                    FragmentExtension.hideWaitIndicator(BaseRepliesFragment.this);
                    mReplyToDelete = null;
                    ToastUtil.showShort(R.string.error_general);
                    LogUtil.e(error, () -> "Error deleting reply.");
                }
            }).addToQueue(this);
        }
    }
}
