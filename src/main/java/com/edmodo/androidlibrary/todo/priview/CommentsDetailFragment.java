/*
 * Comment thread for one assignment submission, keyed by an assignment id and a submitter id.
 * onCreate takes the ids from the arguments, or on recreation restores the ids and the loaded
 * comments from saved state. onViewCreated wires up the list and the compose box, then shows
 * restored comments through initView or fetches them through refreshData. onPostInputButtonClick
 * refuses to post while an upload runs or when both text and attachments are empty. Otherwise
 * sendReply posts the text with the current attachments and, on success, appends the reply and
 * resets the compose box. The attachment-added callbacks clear both inherited lists before adding,
 * so a new attachment replaces the previous one. The compose box is hidden for user type 3 and on
 * the error view.
 */
package com.edmodo.androidlibrary.todo.priview;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.AttachmentManager;
import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.attach.AddAttachmentBottomSheetFragment;
import com.edmodo.androidlibrary.attach.BaseAttachmentsFragment;
import com.edmodo.androidlibrary.attach.EdmodoAttachmentManager;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.androidlibrary.datastructure.LocalFile;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.datastructure.stream.Reply;
import com.edmodo.androidlibrary.image.preview.ImagePreviewActivity;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetAssignmentSubmissionRepliesRequest;
import com.edmodo.androidlibrary.network.post.CreateAssignSubmissionReplyRequest;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.util.track.TrackSketch;
import com.edmodo.androidlibrary.widget.ComposeResponseView;
import com.edmodo.library.core.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentsDetailFragment extends BaseAttachmentsFragment
        implements CommentsDetailAdapter.CommentsDetailAdapterListener,
        ComposeResponseView.ComposeResponseViewListener {
    /**
     * The list starts empty so that onViewCreated fetches comments. It is replaced by the saved
     * list on recreation, and refreshData refills it in place.
     */
    private List<Reply> mComments = new ArrayList<>();
    private CommentsDetailAdapter mAdapter;
    private int mUserType;
    private long mAssignmentId;
    private long mAssignmentSubmitterId;
    private ComposeResponseView mComposeResponseView;

    public static CommentsDetailFragment newInstance(long assignmentId,
                                                     long assignmentSubmitterId) {
        CommentsDetailFragment fragment = new CommentsDetailFragment();
        Bundle args = new Bundle();
        args.putLong("assignment_id", assignmentId);
        args.putLong("submitter_id", assignmentSubmitterId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mAssignmentId = savedInstanceState.getLong("assignment_id");
            mAssignmentSubmitterId = savedInstanceState.getLong("submitter_id");
            // Restoring the list here lets onViewCreated skip the network fetch when the list is
            // non-empty.
            mComments = savedInstanceState.getParcelableArrayList("comments");
        } else if (getArguments() != null) {
            Bundle args = getArguments();
            mAssignmentId = args.getLong("assignment_id");
            mAssignmentSubmitterId = args.getLong("submitter_id");
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerViewComments = view.findViewById(R.id.recycler_view_comments);

        recyclerViewComments.setHasFixedSize(true);
        recyclerViewComments.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CommentsDetailAdapter(this);
        recyclerViewComments.setAdapter(mAdapter);

        mUserType = Session.getCurrentUserType();
        mComposeResponseView = view.findViewById(R.id.text_input_view);
        mComposeResponseView.setListener(this);

        mComposeResponseView.setAttachmentsAllowed(true);
        mComposeResponseView.setEditingEnabled(true, R.string.ask_question_about_assignment);
        mComposeResponseView.setVisibility(
                (mUserType == 3) ? View.GONE : View.VISIBLE);

        // A non-empty list means restored state, so initView redraws it without a request. An
        // empty list, including a restored empty one, triggers refreshData.
        if (mComments.size() > 0) {
            initView();
        } else {
            refreshData();
        }
    }

    protected void initView() {
        // The media attachment takes priority, and only the first entry of either list is shown,
        // in line with the one-attachment rule of the add callbacks.
        if (!mMediaAttachments.isEmpty()) {
            mComposeResponseView.setAttachment(mMediaAttachments.get(0));
        } else if (!mNonMediaAttachments.isEmpty()) {
            mComposeResponseView.setAttachment(mNonMediaAttachments.get(0));
        }
        // Marks uploads that are still running after recreation, so the compose view shows them as
        // pending until onS3UploadSuccess clears the flag.
        for (String localId : mAttachmentManager.getUploadTrackingSet()) {
            mComposeResponseView.setAttachmentUploading(localId, true);
        }
        mAdapter.setList(mComments);
        mAdapter.notifyDataSetChanged();
        setRefreshing(false);
        showNormalView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The comments are copied into a new ArrayList because putParcelableArrayList takes an
        // ArrayList and mComments is declared as a List.
        outState.putParcelableArrayList("comments", new ArrayList<>(mComments));
        outState.putLong("assignment_id", mAssignmentId);
        outState.putLong("submitter_id", mAssignmentSubmitterId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comments_detail;
    }

    @Override
    protected int getNormalViewSwipeLayoutId() {
        return R.id.swipe_refresh_layout;
    }

    @Override
    protected String getNoDataString() {
        return getString(R.string.no_comments_yet);
    }

    @Override
    public void onPostInputButtonClick(String input) {
        // The checks run in order: an upload in progress blocks posting even with text, and
        // whitespace-only text is rejected only when there are no attachments. For example, the
        // input "  " with one attached file is still sent.
        if (mAttachmentManager.isUploading()) {
            ToastUtil.showShort(R.string.still_attaching_file);
        } else if (input.trim().isEmpty() && getAttachments().isEmpty()) {
            ToastUtil.showShort(R.string.reply_message_empty);
        } else {
            sendReply(input);
        }
    }

    @Override
    public void onAttachmentButtonClick() {
        if (getContext() != null) {
            AddAttachmentBottomSheetFragment.newInstance(getContext())
                    .setAttachOperationCallback(this)
                    .showOnResume(this);
        }
        // The keyboard is hidden even when getContext() is null and no sheet is shown.
        DeviceUtil.hideVirtualKeyboard(getActivity());
    }

    @Override
    public void onAttachmentGifButtonClick() {

    }

    @Override
    public void onAttachmentRemoved(final Attachable attachable) {
        // The attachment is removed from both lists because the callback does not say which list
        // holds it; a list without it is left unchanged.
        mMediaAttachments.remove(attachable);
        mNonMediaAttachments.remove(attachable);
    }

    @Override
    public void onMediaItemSelected(int position, File file) {
        FragmentActivity activity = getActivity();
        ActivityUtil.startActivity(activity, ImagePreviewActivity.createIntent(
                activity, file, 6));
    }

    @Override
    public void refreshData() {
        // The loading view shows until a callback runs, and both callbacks stop the swipe-refresh
        // indicator.
        showLoadingView();
        new GetAssignmentSubmissionRepliesRequest(new NetworkCallback<List<Reply>>() {
            @Override
            public void onSuccess(final List<Reply> data) {
                setRefreshing(false);
                // An empty result shows the no-data view and leaves mComments untouched.
                if (data.size() > 0) {
                    showNormalView();
                    // clear followed by addAll keeps the same list object that the adapter and
                    // onSaveInstanceState use.
                    mComments.clear();
                    mComments.addAll(data);
                    mAdapter.setList(mComments);
                    mAdapter.notifyDataSetChanged();
                } else {
                    showNoDataView();
                }
            }

            @Override
            public void onError(final NetworkError error) {
                showErrorView();
                setRefreshing(false);
            }
        }, mAssignmentSubmitterId, mAssignmentId).addToQueue(this);
    }

    private void sendReply(String input) {
        mComposeResponseView.setLoading(true);
        DeviceUtil.hideVirtualKeyboard(getActivity());
        new CreateAssignSubmissionReplyRequest(new NetworkCallback<Reply>() {
            @Override
            public void onSuccess(Reply data) {
                // After the append, the previous last row is redrawn because its last-item flag
                // changed. For example, with 3 items after the add, index 3 - 2 = 1 is the former
                // last row, and Math.max keeps the index at 0 when the list holds one item.
                // getBodyPosition turns that list index into an adapter position.
                mAdapter.add(data);
                mAdapter.notifyItemChanged(mAdapter.getBodyPosition(
                        Math.max(0, mAdapter.getListSize() - 2)));

                // The call is qualified with the outer class because it runs inside the anonymous
                // callback, so subclass overrides of onCreateReplySuccess apply.
                CommentsDetailFragment.this.onCreateReplySuccess(data);
                showNormalView();
            }

            @Override
            public void onError(final NetworkError error) {
                // Only the loading state is cleared on error; the typed text and the attachment
                // lists are left as they were.
                mComposeResponseView.setLoading(false);
                ToastUtil.showShort(R.string.error_comment_assignment);
                LogUtil.e(error, () -> "Could not comment an assignment");
            }
        }, mAssignmentSubmitterId, mAssignmentId, input, getAttachments()).addToQueue(this);

    }

    /**
     * Called when a reply has been posted successfully.
     */
    protected void onCreateReplySuccess(Reply data) {
        // One tracking event is sent per attachment of the posted reply, with the "comment" type
        // and the reply id.
        if (data.getAttachments() != null) {
            for (Attachable attachable : data.getAttachments().getAllAttachments()) {
                new TrackSketch.SketchOnItemPosted().send("comment",
                        data.getId(), attachable);
            }
        }
        // The compose view and both lists are cleared so the next reply does not carry the
        // previous attachments.
        mComposeResponseView.reset();
        mMediaAttachments.clear();
        mNonMediaAttachments.clear();
    }

    /**
     * Each call builds a new list, media first and then non-media. It serves both the emptiness
     * check and the request payload.
     */
    protected List<Attachable> getAttachments() {
        List<Attachable> attachments = new ArrayList<>();
        attachments.addAll(mMediaAttachments);
        attachments.addAll(mNonMediaAttachments);
        return attachments;
    }

    @Override
    public EdmodoAttachmentManager createAttachmentManager() {
        // Returns null when the fragment is not attached to an activity; otherwise the host
        // activity is cast to BaseActivity.
        if (getActivity() == null) {
            return null;
        }
        return new EdmodoAttachmentManager((BaseActivity) getActivity(), this,
                AttachmentManager.OnActivityResultTarget.FRAGMENT, this, true, this);
    }

    @Override
    public void onS3UploadSuccess(LocalFile localFile) {
        super.onS3UploadSuccess(localFile);
        // Clears the uploading flag for this file's id, which onLocalFileCreated set.
        mComposeResponseView.setAttachmentUploading(localFile.getId(), false);
    }

    @Override
    public void onS3UploadFailure(LocalFile localFile) {
        super.onS3UploadFailure(localFile);
        // On failure the compose view drops all of its attachments, not only the failed one.
        mComposeResponseView.clearAttachments();
    }

    @Override
    public void onLocalFileCreated(LocalFile localFile) {
        // Only one attachment is kept at a time.
        mMediaAttachments.clear();
        mNonMediaAttachments.clear();
        // Both lists are cleared before super runs, so the inherited handler adds to empty lists.
        super.onLocalFileCreated(localFile);
        mComposeResponseView.setAttachment(localFile);
        mComposeResponseView.setAttachmentUploading(localFile.getId(), true);
    }

    @Override
    public void onNonMediaAttachmentAdded(Attachable attachable) {
        // Only one attachment is kept at a time, so both lists are cleared first.
        mMediaAttachments.clear();
        mNonMediaAttachments.clear();
        super.onNonMediaAttachmentAdded(attachable);
        mComposeResponseView.setAttachment(attachable);
    }

    @Override
    public void showErrorView() {
        super.showErrorView();
        // Hiding the compose box on error stops replies from being posted. showNormalView and
        // showNoDataView show it again according to the user type.
        mComposeResponseView.setVisibility(View.GONE);
    }

    @Override
    public void showNormalView() {
        super.showNormalView();
        mComposeResponseView.setVisibility(
                (mUserType == 3) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showNoDataView() {
        super.showNoDataView();
        mComposeResponseView.setVisibility(
                (mUserType == 3) ? View.GONE : View.VISIBLE);
    }

    @Override
    public String getPostType() {
        return "assignment_comment";
    }

    @Override
    public void onAvatarClick(User user) {

    }

    protected ComposeResponseView getComposeResponseView() {
        return mComposeResponseView;
    }

}
