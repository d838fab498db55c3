/*
 * Shows a student's submission for an assignment, or lets them compose and turn in a new one, on
 * top of the inherited composer (message body, media and non-media attachment lists, and
 * mAdapter). onCreate restores mAssignment, and onViewCreated binds the views, then shows either
 * the locked view or the normal view. setSubmittedAssignment switches between a read-only
 * submitted layout and an editable one, depending on whether mAssignment carries a submission.
 * submitAssignment sends the typed text and attachments; on success it sets result 900, tracks
 * each returned attachment, posts a change event and finishes. onResubmitAssignmentClick clears
 * the submission only in memory, so the editable layout comes back.
 */
package com.edmodo.androidlibrary.todo.priview;

import com.edmodo.androidlibrary.util.ModelBridge;

import android.os.Bundle;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.edmodo.androidlibrary.AttachmentManager;
import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.androidlibrary.attach.AddAttachmentBottomSheetFragment;
import com.edmodo.androidlibrary.attach.EdmodoAttachmentManager;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.androidlibrary.composer.BaseComposerFragment;
import com.edmodo.androidlibrary.composer.ComposerAdapter;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission;
import com.edmodo.androidlibrary.datastructure.grades.Grade;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.post.CreateAssignmentSubmissionRequest;
import com.edmodo.app.util.BrowserUtil;
import com.edmodo.app.util.Check;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.app.util.LinkUtil;
import com.edmodo.app.util.LinkifiedRule;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.util.track.TrackSketch;
import com.edmodo.androidlibrary.views.NoDataViewHolder;
import com.edmodo.app.widget.ViewStateManager;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.core.datastructure.LongIdentifiable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Displays the student's submission for an assignment.
 * Allows a student to submit an assignment for the first time.
 */
public class SubmissionDetailFragment extends BaseComposerFragment {

    /**
     * View ids handed to ViewStateManager; the locked-after-due state reuses the generic no-data
     * layout, whose texts are filled in onViewCreated.
     */
    private static final int ID_NORMAL_VIEW = R.id.normal_view;
    private static final int ID_LOCKED_AFTER_DUE_VIEW = R.id.no_data_view;

    /**
     * ARG_ASSIGNMENT keys both the creation arguments and the saved instance state;
     * ARG_ATTACHMENTS is only ever read from the arguments.
     */
    private static final String ARG_ASSIGNMENT = "assignment";
    private static final String ARG_ATTACHMENTS = "attachments";

    /**
     * Stays null when neither saved state nor arguments hold an assignment, which is why most
     * methods below return early or fall back on null.
     */
    private Assignment mAssignment;

    private LinearLayout mSubmittedAssignmentLinearLayout;
    private TextView mSubmissionContentTextView;
    private TextView mSubmissionGradeTextView;
    private RecyclerView mAttachmentsRecyclerView;
    private Button mAttachButton;

    /**
     * The list is cast to ArrayList, so callers must pass an ArrayList or null;
     * TimelineAssignmentDetailPagerAdapter passes null, and addSentAttachments then adds nothing.
     */
    public static SubmissionDetailFragment newInstance(Assignment assignment, List<Attachable> attachments) {
        SubmissionDetailFragment fragment = new SubmissionDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_ASSIGNMENT, assignment);
        args.putParcelableArrayList(ARG_ATTACHMENTS, (ArrayList) attachments);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over the arguments so that an in-memory change, such as the submission
        // cleared by onResubmitAssignmentClick, survives recreation instead of reverting to the
        // original argument.
        if (savedInstanceState != null) {
            mAssignment = savedInstanceState.getParcelable(ARG_ASSIGNMENT);
        } else if (getArguments() != null) {
            mAssignment = getArguments().getParcelable(ARG_ASSIGNMENT);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_submission_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Manage view states.
        ViewStateManager viewStateManager = new ViewStateManager(
                view,
                ID_NORMAL_VIEW,
                ID_LOCKED_AFTER_DUE_VIEW
        );

        // Set empty state text for layout_no_data.xml.
        NoDataViewHolder noDataViewHolder = new NoDataViewHolder(view.findViewById(R.id.no_data_view));
        noDataViewHolder.setEmptyState(
                getString(R.string.locked),
                getString(R.string.assignment_locked_message),
                null,
                null
        );

        mSubmittedAssignmentLinearLayout = (LinearLayout) view.findViewById(R.id.linear_layout_submitted_assignment);
        mSubmissionContentTextView = (TextView) view.findViewById(R.id.text_view_submission_content);
        mSubmissionGradeTextView = (TextView) view.findViewById(R.id.text_view_submission_grade);
        mAttachmentsRecyclerView = (RecyclerView) view.findViewById(R.id.attachments_view);
        // mAdapter is the inherited composer adapter, so the worksheets and attachments added
        // later through addAttachments appear in this list.
        mAttachmentsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAttachmentsRecyclerView.setAdapter(mAdapter);

        mAttachButton = (Button) view.findViewById(R.id.button_attach);
        mAttachButton.setOnClickListener((clickedView) -> {
            showAttachmentOptions();
        });

        // Locking needs both lock-after-due and lateness; a null assignment falls through to the
        // normal view.
        if (mAssignment != null
                && mAssignment.isLockAfterDue()
                && mAssignment.isLate()) {
            viewStateManager.show(ID_LOCKED_AFTER_DUE_VIEW);
        } else {
            // Files can be deleted only while nothing is submitted; a null assignment counts as
            // unsubmitted here, unlike in showMessageBody.
            mAdapter.setFileDeletionAllowed(mAssignment == null || mAssignment.getSubmission() == null);
            setSubmittedAssignment();
            viewStateManager.show(ID_NORMAL_VIEW);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the same key onCreate reads first, so a cleared submission is kept.
        outState.putParcelable(ARG_ASSIGNMENT, mAssignment);
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns {@code true} if the user has not submitted the assignment, and {@code false} otherwise.
     *
     * @return {@code true} if the user has not submitted the assignment, and {@code false} otherwise
     */
    @Override
    public boolean showMessageBody() {
        return mAssignment != null && mAssignment.getSubmission() == null;
    }

    @Override
    public String getMessageBodyHint() {
        return getString(R.string.type_your_response_here);
    }

    @Override
    public EdmodoAttachmentManager createAttachmentManager() {
        // Returns null when the host is not a BaseActivity; otherwise the fragment itself fills
        // three of the constructor's parameters.
        return getActivity() instanceof BaseActivity
                ? new EdmodoAttachmentManager(
                        (BaseActivity) getActivity(),
                        this,
                        AttachmentManager.OnActivityResultTarget.FRAGMENT,
                        this,
                        true,
                        this
                ) : null;
    }

    /**
     * Returns {@code true} if the assignment has not been submitted and there is text input or
     * attachments, and {@code false} otherwise.
     *
     * @return {@code true} if the assignment has not been submitted and there is text input or
     *         attachments, and {@code false} otherwise
     */
    public boolean hasContent() {
        // Example: an unsubmitted assignment with an empty body and one media attachment gives
        // true; the same content after a submission exists gives false.
        return mAssignment != null
                && mAssignment.getSubmission() == null
                && (!Check.isNullOrEmpty(mMessageBodyText)
                    || !mMediaAttachments.isEmpty()
                    || !mNonMediaAttachments.isEmpty());
    }

    /**
     * Turns in an assignment for a student.
     */
    public void submitAssignment() {
        if (mAssignment == null) {
            return;
        }

        // Media attachments are added first, then non-media, into one list for the request.
        List<Attachable> attachments = new ArrayList<>();
        attachments.addAll(mMediaAttachments);
        attachments.addAll(mNonMediaAttachments);

        // Shown before the request is queued; both callbacks hide it again.
        FragmentExtension.showWaitIndicator(this, true);

        CreateAssignmentSubmissionRequest request = new CreateAssignmentSubmissionRequest(
                mAssignment.getId(),
                mMessageBodyText,
                attachments,
                new NetworkCallback<AssignmentSubmission>() {
                    @Override
                    public void onSuccess(AssignmentSubmission submission) {
                        FragmentExtension.hideWaitIndicator(SubmissionDetailFragment.this);
                        // The result code is set before finish so the caller receives it.
                        FragmentExtension.setResult(SubmissionDetailFragment.this, 900);

                        //track the attachments of submission
                        if (submission != null && submission.getAttachments() != null){
                            // Sends one tracking event per returned attachment, under the same
                            // post type that getPostType returns.
                            for (Attachable attachable: ModelBridge.toLibraryAttachableList(submission.getAttachments().getAllAttachments())) {
                                new TrackSketch.SketchOnItemPosted().send(
                                        "assignment_submission", submission.getId(), attachable);
                            }
                        }

                        // Posted before finishing, keyed by the assignment id, with the server's
                        // submission object.
                        EventBusUtil.post(new SubscribeEvent.AssignmentSubmissionChange(
                                mAssignment.getId(),
                                submission
                        ));

                        FragmentExtension.finish(SubmissionDetailFragment.this);
                    }

                    @Override
                    public void onError(NetworkError error) {
                        FragmentExtension.hideWaitIndicator(SubmissionDetailFragment.this);
                        // The fragment stays open with the typed text and attachments untouched,
                        // so the student can try again.
                        ToastUtil.showLong(R.string.error_turn_in_assignment_message);
                        LogUtil.e(error, () -> "Error creating assignment submission.");
                    }
                }
        );

        request.addToQueue(this);
    }

    /**
     * Allows the student to re-submit the assignment.
     */
    public void onResubmitAssignmentClick() {

        if (mAssignment == null) {
            return;
        }

        // Clears the submission only locally, so setSubmittedAssignment takes its unsubmitted
        // branch and showMessageBody turns true again.
        mAssignment.setSubmission(null);
        setSubmittedAssignment();
        mAdapter.setFileDeletionAllowed(true);
        // Needed because deletion is enabled after setSubmittedAssignment has already refreshed
        // the list; without it, existing rows keep their old deletion state.
        mAdapter.notifyDataSetChanged();
        mAttachButton.setVisibility(View.VISIBLE);
    }

    /**
     * Displays a previously submitted assignment.
     */
    private void setSubmittedAssignment() {

        if (mAssignment == null) {
            return;
        }

        AssignmentSubmission submission = mAssignment.getSubmission();

        // Submitted branch: read-only content, grade and attachments, with the attach button
        // hidden.
        if (submission != null) {
            mSubmittedAssignmentLinearLayout.setVisibility(View.VISIBLE);

            // Web URLs in the content become blue, clickable spans that are routed to
            // onWebLinkClick.
            LinkifiedRule linkifiedRule = new LinkifiedRule(
                    Patterns.WEB_URL,
                    R.color.core_blue,
                    false,
                    true,
                    this::onWebLinkClick
            );

            Spannable linkfiedContent = LinkUtil.linkifyString(submission.getContent(), linkifiedRule);

            mSubmissionContentTextView.setText(linkfiedContent);
            // Without LinkMovementMethod, the link spans would be drawn but would not react to
            // taps.
            mSubmissionContentTextView.setMovementMethod(LinkMovementMethod.getInstance());

            Grade grade = mAssignment.getGrade();

            // With no grade, a not-graded label is shown; otherwise, for example, a score of 8 and
            // a total of 10 are filled into the score_x_of_x string.
            if (grade == null) {
                mSubmissionGradeTextView.setText(R.string.not_graded);
            } else {
                mSubmissionGradeTextView.setText(getString(R.string.score_x_of_x,
                        grade.getGradeScore(), grade.getGradeTotal()));
            }

            // Resets the lists to the assignment's worksheets, so the submission's attachments are
            // listed after them.
            clearAndAddWorksheets();

            // Ignore duplicate attachments by id.
            Set<Long> attachmentIds = new HashSet<>();
            List<Attachable> attachments
                    = submission.getAttachments() != null ?
                    Stream.of(ModelBridge.toLibraryAttachableList(submission.getAttachments().getAllAttachments()))
                            .filter(attachable -> {
                                if (attachable instanceof LongIdentifiable) {
                                    long id = ((LongIdentifiable) attachable).getId();
                                    boolean exist = attachmentIds.contains(id);
                                    if (!exist) {
                                        attachmentIds.add(id);
                                    }
                                    return !exist;
                                }

                                return true;
                            }).toList() : Collections.emptyList();

            addAttachments(attachments);

            mAdapter.notifyDataSetChanged();
            // Visibility depends on the submission's raw attachment count, before deduplication,
            // so worksheets alone do not make the list visible.
            mAttachmentsRecyclerView.setVisibility(submission.getAttachments() == null
                    || submission.getAttachments().getAllAttachments().size() <= 0
                    ? View.GONE
                    : View.VISIBLE);

            mAttachButton.setVisibility(View.GONE);

        } else {
            // Unsubmitted branch: clears the submitted texts, shows worksheets plus the
            // attachments passed at creation, and re-enables attaching.
            mSubmittedAssignmentLinearLayout.setVisibility(View.GONE);
            mSubmissionContentTextView.setText(null);
            mSubmissionGradeTextView.setText(null);
            clearAndAddWorksheets();
            // Reads from the arguments, so after a resubmit the list shows the attachments given
            // at creation, not those of the cleared submission.
            addSentAttachments();
            mAdapter.notifyDataSetChanged();
            mAttachmentsRecyclerView.setVisibility(View.VISIBLE);
            mAttachButton.setVisibility(View.VISIBLE);
        }
    }

    public void onWebLinkClick(View view, String url) {
        // Opens the tapped URL in a custom tab, using the clicked view's context.
        BrowserUtil.launchEdmodoCustomTab(view.getContext(), url);
    }

    /**
     * Removes the current attachments and adds all of the worksheets in an assignment.
     */
    private void clearAndAddWorksheets() {

        // Both lists are emptied first, so repeated calls from setSubmittedAssignment do not pile
        // up duplicates.
        getMediaAttachments().clear();
        getNonMediaAttachments().clear();

        addAttachments(mAssignment != null && mAssignment.getAttachments() != null ?
                ModelBridge.toLibraryAttachableList(mAssignment.getAttachments().getWorksheets()) : null);
    }

    /**
     * Adds the resources that were attached to a submission.
     */
    private void addSentAttachments() {

        // Reads only the creation arguments; saved instance state is not consulted for
        // attachments.
        Bundle extras = getArguments();

        if (extras != null) {
            ArrayList<? extends Attachable> attachments =
                    extras.getParcelableArrayList(ARG_ATTACHMENTS);

            if (attachments != null) {
                addAttachments(attachments);
            }
        }
    }

    private void showAttachmentOptions() {
        // The bottom sheet reports picked attachments back to this fragment through its
        // attach-operation callback; the lambda's null return value is unused.
        FragmentExtension.runOnActivity(this, (activity) -> {
            AddAttachmentBottomSheetFragment.newInstance(activity)
                    .setAttachOperationCallback(this)
                    .showOnResume(activity);
            return null;
        });
    }

    @Override
    protected ComposerAdapter initAdapter() {
        // Turns off focus-on-create on the inherited adapter.
        return super.initAdapter().setFocusOnCreate(false);
    }

    @Override
    public String getPostType() {
        // Matches the type string used when tracking submission attachments.
        return "assignment_submission";
    }
}
