/*
 * Shows the replies on one assignment submission and lets the user post a new reply with at most
 * one attachment. onCreate reads the assignment and submitter ids, and onViewCreated wires the
 * list and the compose box. It then either redraws comments it already holds through initView or
 * fetches them through refreshData. A post goes through onPostInputButtonClick, then sendReply,
 * then onCreateReplySuccess, which appends the reply and clears the compose state. The upload and
 * attachment callbacks share the inherited media and non-media lists with that send path, and keep
 * the compose box's attachment and uploading flags matching them.
 */
package com.edmodo.app.page.todo.assignment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.FragmentExtension;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.File;
import com.edmodo.app.model.datastructure.LocalFile;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.stream.Reply;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.get.GetAssignmentSubmissionRepliesRequest;
import com.edmodo.app.model.network.post.CreateAssignSubmissionReplyRequest;
import com.edmodo.app.page.attachment.AddAttachmentBottomSheetFragment;
import com.edmodo.app.page.attachment.AttachmentManager;
import com.edmodo.app.page.attachment.BaseAttachmentsFragmentJava;
import com.edmodo.app.page.attachment.EdmodoAttachmentManager;
import com.edmodo.app.page.common.image.ImagePreviewActivity;
import com.edmodo.app.track.TrackSketch;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.widget.ComposeResponseView;
import com.edmodo.library.core.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the comments on an assignment submission and lets the user reply.
 */
public class CommentsDetailFragment extends BaseAttachmentsFragmentJava
        implements CommentsDetailAdapter.CommentsDetailAdapterListener,
                   ComposeResponseView.ComposeResponseViewListener
{
    private CommentsDetailAdapter mAdapter;
    /**
     * Lives on the fragment, not the view, so it outlasts a view re-creation; when non-empty,
     * onViewCreated redraws from it instead of fetching again.
     */
    private List<Reply> mComments = new ArrayList<>();
    private ComposeResponseView mComposeResponseView;
    private long mAssignmentId;
    private long mAssignmentSubmitterId;
    /**
     * Set in onViewCreated from the session and read by the show*View overrides to hide the
     * compose box for parent accounts.
     */
    private int mUserType;

    /**
     * The two argument keys must match the ones read in onCreate and written in
     * onSaveInstanceState.
     */
    public static CommentsDetailFragment newInstance(long assignmentId, long assignmentSubmitterId)
    {
        CommentsDetailFragment fragment = new CommentsDetailFragment();

        Bundle args = new Bundle();
        args.putLong("assignment_id", assignmentId);
        args.putLong("submitter_id", assignmentSubmitterId);
        fragment.setArguments(args);

        return fragment;
    }

    public CommentsDetailFragment()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Saved state wins over arguments; if neither bundle is present, both ids stay 0.
        if (savedInstanceState != null) {
            mAssignmentId = savedInstanceState.getLong("assignment_id");
            mAssignmentSubmitterId = savedInstanceState.getLong("submitter_id");
        } else if (getArguments() != null) {
            mAssignmentId = getArguments().getLong("assignment_id");
            mAssignmentSubmitterId = getArguments().getLong("submitter_id");
        }
    }

    @Override
    public void onAvatarClick(User user)
    {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView comments = (RecyclerView) view.findViewById(R.id.recycler_view);

        comments.setHasFixedSize(true);

        comments.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAdapter = new CommentsDetailAdapter(this);

        comments.setAdapter(mAdapter);

        // Must be assigned before any show*View call below, since those overrides compare it with
        // User.TYPE_PARENT.
        mUserType = Session.getCurrentUserType();

        mComposeResponseView = (ComposeResponseView) view.findViewById(R.id.composeResponseView);
        mComposeResponseView.setListener(this);
        mComposeResponseView.setAttachmentsAllowed(true);
        mComposeResponseView.setEditingEnabled(
            true, R.string.ask_question_about_assignment);
        mComposeResponseView.setVisibility(mUserType == User.TYPE_PARENT ? View.GONE : View.VISIBLE);

        // Example: a fragment that comes back from the back stack with 4 cached replies calls
        // initView, while a first creation (empty list) fetches; a fetch that returned no replies
        // leaves the list empty, so the next view creation fetches again.
        if (mComments.size() > 0) {
            initView();
        } else {
            refreshData();
        }
    }

    /**
     * Rebuilds the compose box from state that survived view re-creation: the first attachment,
     * media before non-media, plus the upload flags, then pushes the cached comments to the
     * adapter.
     */
    protected void initView()
    {
        // Only one attachment is shown in the compose view
        if (!mMediaAttachments.isEmpty()) {
            mComposeResponseView.setAttachment(mMediaAttachments.get(0));
        }
        else if (!mNonMediaAttachments.isEmpty()) {
            mComposeResponseView.setAttachment(mNonMediaAttachments.get(0));
        }

        // Keep tracking of all uploads
        for (String trackingId : mAttachmentManager.getUploadTrackingSet()) {
            // Re-marks every upload still tracked by the attachment manager, because the new
            // compose view starts without those flags.
            mComposeResponseView.setAttachmentUploading(trackingId, true);
        }

        mAdapter.setList(mComments);
        mAdapter.notifyDataSetChanged();
        setRefreshing(false);
        showNormalView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        outState.putLong("assignment_id", mAssignmentId);
        outState.putLong("submitter_id", mAssignmentSubmitterId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.old_fragment_assignment_comments;
    }

    @Override
    public void onPostInputButtonClick(String inputMessage)
    {
        // The upload check comes first, so nothing is sent while a file is still attaching.
        // Example: text "  " with one attachment is sent; "  " with no attachment shows the
        // empty-reply toast.
        if (mAttachmentManager.isUploading()) {
            ToastUtil.showShort(R.string.still_attaching_file);
        } else {
            if (inputMessage.trim().isEmpty() && getAttachments().isEmpty()) {
                ToastUtil.showShort(R.string.reply_message_empty);
                return;
            }

            sendReply(inputMessage);
        }
    }

    @Override
    public String getPostType()
    {
        return "assignment_comment";
    }

    @Override
    public void onAttachmentButtonClick()
    {
        if (getContext() != null) {
            AddAttachmentBottomSheetFragment.newInstance(getContext())
                    .setAttachOperationCallback(this)
                    .showOnResume(this);
        }
        DeviceUtil.hideVirtualKeyboard(getActivity());
    }

    @Override
    public void onAttachmentGifButtonClick()
    {
    }

    @Override
    public void onAttachmentRemoved(Attachable attachable)
    {
        // The attachable sits in at most one of the two lists, so removing it from both is
        // harmless.
        mMediaAttachments.remove(attachable);
        mNonMediaAttachments.remove(attachable);
    }

    @Override
    public void onMediaItemSelected(int position, File selectedFile)
    {
        FragmentActivity activity = getActivity();
        // Opens a single-file preview of the selected file.
        ActivityUtil.startActivity(activity, ImagePreviewActivity.createIntent(
                selectedFile,
                6
        ));
    }

    @Override
    public boolean onInterceptMediaItemSelected(int position, List<Attachable> attachableList)
    {
        FragmentExtension.runOnActivity(this, activity -> {
            // Opens the preview over the whole attachment list, starting at the tapped position.
            ActivityUtil.startActivity(this, ImagePreviewActivity.createIntent(
                    attachableList,
                    position,
                    6));

            return null;
        });

        return true;
    }

    @Override
    public void refreshData()
    {
        // Loading view first; each callback branch below stops the refresh indicator and switches
        // to a final view.
        showLoadingView();

        GetAssignmentSubmissionRepliesRequest repliesRequest =
                new GetAssignmentSubmissionRepliesRequest(
                        new NetworkCallback<List<Reply>>()
                        {
                            @Override
                            public void onSuccess(List<Reply> replies)
                            {
                                setRefreshing(false);
                                // An empty result shows the no-data view and leaves mComments
                                // unchanged.
                                if (replies.size() > 0) {
                                    showNormalView();
                                    // Clear then addAll so mComments mirrors the server list
                                    // exactly; the adapter is handed this same list object.
                                    mComments.clear();
                                    mComments.addAll(replies);
                                    mAdapter.setList(mComments);
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    showNoDataView();
                                }
                            }

                            @Override
                            public void onError(NetworkError error)
                            {
                                showErrorView();
                                setRefreshing(false);
                            }
                        },
                        mAssignmentSubmitterId,
                        mAssignmentId);
        repliesRequest.addToQueue(this);
    }

    private void sendReply(String inputMessage)
    {
        // Loading is switched off here only on error; the success path instead resets the compose
        // view in onCreateReplySuccess.
        mComposeResponseView.setLoading(true);

        DeviceUtil.hideVirtualKeyboard(getActivity());

        CreateAssignSubmissionReplyRequest createReplyRequest =
                new CreateAssignSubmissionReplyRequest(
                        new NetworkCallback<Reply>()
                        {
                            @Override
                            public void onSuccess(Reply result)
                            {
                                // After add, getListSize() - 2 is the index of the previous last
                                // reply. Example: with 4 replies now it refreshes index 2; with
                                // only the new reply, max(0, -1) gives 0, the new reply itself.
                                mAdapter.add(result);
                                // refresh the reply that was last before the new one
                                mAdapter.notifyItemChanged(mAdapter.getBodyPosition(
                                    Math.max(0, mAdapter.getListSize() - 2)));
                                onCreateReplySuccess(result);

                                showNormalView();
                            }

                            @Override
                            public void onError(NetworkError error)
                            {
                                mComposeResponseView.setLoading(false);
                                ToastUtil.showShort(R.string.error_comment_assignment);

                                LogUtil.e(error, () -> "Could not comment an assignment");
                            }
                        },
                        mAssignmentSubmitterId,
                        mAssignmentId,
                        inputMessage,
                        getAttachments());

        createReplyRequest.addToQueue(this);
    }

    /**
     * Sends one tracking event per attachment of the created reply, then empties the compose box
     * and both attachment lists so the next reply starts blank.
     */
    protected void onCreateReplySuccess(Reply reply)
    {
        // track attachments in comments content
        if (reply.getAttachments() != null) {
            for (Attachable attachable : reply.getAttachments().getAllAttachments()) {
                new TrackSketch.SketchOnItemPosted().send(
                        "comment", reply.getId(), attachable);
            }
        }

        mComposeResponseView.reset();

        // clear attached data
        mMediaAttachments.clear();
        mNonMediaAttachments.clear();
    }

    /**
     * Builds a fresh list on each call, media first and then non-media. It is used both for the
     * empty-reply check and as the request payload.
     */
    protected List<Attachable> getAttachments()
    {
        List<Attachable> attachments = new ArrayList<>();
        attachments.addAll(mMediaAttachments);
        attachments.addAll(mNonMediaAttachments);
        return attachments;
    }

    @Override
    public EdmodoAttachmentManager createAttachmentManager()
    {
        // Returns null when the fragment is not attached to an activity.
        if (getActivity() == null) return null;

        return new EdmodoAttachmentManager((BaseActivity) getActivity(),
                                           this,
                                           AttachmentManager.OnActivityResultTarget.FRAGMENT,
                                           this,
                                           true,
                                           this);
    }

    @Override
    public void onS3UploadPercentageUpdated(LocalFile localFile)
    {
        // The percentage itself is not shown; each progress tick only keeps the uploading flag on.
        mComposeResponseView.setAttachmentUploading(localFile.getId(), true);
    }

    @Override
    public void onS3UploadSuccess(LocalFile localFile)
    {
        super.onS3UploadSuccess(localFile);
        mComposeResponseView.setAttachmentUploading(localFile.getId(), false);
    }

    @Override
    public void onS3UploadFailure(LocalFile localFile)
    {
        super.onS3UploadFailure(localFile);
        // A failed upload drops whatever the compose box was showing as attached.
        mComposeResponseView.clearAttachments();
    }

    @Override
    public void onLocalFileCreated(LocalFile localFile)
    {
        // allow only 1 single attachment
        mMediaAttachments.clear();
        mNonMediaAttachments.clear();

        // Clearing happens before super, so the file super adds becomes the only attachment;
        // example: with one image already attached, picking a second leaves just the second.
        super.onLocalFileCreated(localFile);

        mComposeResponseView.setAttachment(localFile);

        // Start as uploading
        mComposeResponseView.setAttachmentUploading(localFile.getId(), true);
    }

    @Override
    public void onNonMediaAttachmentAdded(Attachable attachable)
    {
        // allow only 1 single attachment
        mMediaAttachments.clear();
        mNonMediaAttachments.clear();

        // Same ordering as onLocalFileCreated: the lists are emptied first, so the added item is
        // the only one left.
        super.onNonMediaAttachmentAdded(attachable);
        mComposeResponseView.setAttachment(attachable);
    }

    @Override
    public void showErrorView()
    {
        super.showErrorView();
        // On error the compose box is hidden for every user type, not only parents.
        mComposeResponseView.setVisibility(View.GONE);
    }

    @Override
    public void showNormalView()
    {
        super.showNormalView();
        // Restores compose visibility after an error view, keeping it hidden for parents.
        mComposeResponseView.setVisibility(mUserType == User.TYPE_PARENT ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showNoDataView()
    {
        super.showNoDataView();
        mComposeResponseView.setVisibility(mUserType == User.TYPE_PARENT ? View.GONE : View.VISIBLE);
    }

    @Override
    protected int getNormalViewSwipeLayoutId()
    {
        return R.id.normal_view;
    }

    @Override
    protected String getNoDataString()
    {
        return getString(R.string.no_comments_yet);
    }

    protected ComposeResponseView getComposeResponseView()
    {
        return mComposeResponseView;
    }
}
