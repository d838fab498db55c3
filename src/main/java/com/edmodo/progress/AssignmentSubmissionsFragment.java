/*
 * Shows one assignment's header, with title, due date, description and attachments, above a list
 * of submissions paired with their grades. The arguments carry either the assignment itself or a
 * message whose timeline item wraps it, and onCreate resolves either form into mAssignment.
 * Loading is a two-request chain: submissions are fetched first, then grades, and the two are
 * joined by user id. The joined pairs fill the adapter and the header stats. A pull-to-refresh, a
 * retry tap and an OK result from the detail screen each restart the whole chain.
 */
package com.edmodo.progress;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.edmodo.Code;
import com.edmodo.Session;
import com.edmodo.ViewStateFragment;
import com.edmodo.androidlibrary.AttachmentsLinearLayout;
import com.edmodo.androidlibrary.datastructure.AttachmentsSet;
import com.edmodo.androidlibrary.datastructure.SubmissionAndGrade;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission;
import com.edmodo.androidlibrary.datastructure.grades.Grade;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.DateUtil;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.network.get.GetAssignmentSubmissionsRequest;
import com.edmodo.network.get.GetGradesRequest;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

public class AssignmentSubmissionsFragment extends ViewStateFragment
        implements StudentSubmissionAndGradeListAdapter.StudentsGradeListAdapterListener {

    private static final int HEADER_LAYOUT_ID = R.layout.progress_assignment_details_header;
    private static final int LIST_LAYOUT_ID = R.layout.list_fragment_with_viewstates;

    /**
     * Created in onCreate, attached to the list in onCreateView, and given a new list after each
     * successful load.
     */
    private StudentSubmissionAndGradeListAdapter mAdapter;
    private Assignment mAssignment;
    /**
     * Kept so that initHeaderStats and updateAssignmentStats can reach the header's stat views
     * after the grades arrive. It is set in getListViewHeader.
     */
    private View mListViewHeader;

    /**
     * The "assignment" key must match the containsKey check in onCreate, which picks this branch
     * over the message branch.
     */
    public static AssignmentSubmissionsFragment newInstance(Assignment assignment, long groupId) {

        AssignmentSubmissionsFragment fragment = new AssignmentSubmissionsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("assignment", assignment);
        bundle.putLong("group_id", groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * onCreate expects this message's content to be a TimelineItem whose content is an Assignment.
     * Any other content makes its casts throw ClassCastException.
     */
    public static AssignmentSubmissionsFragment newInstance(Message message) {

        AssignmentSubmissionsFragment fragment = new AssignmentSubmissionsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("message", message);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        // get assignment
        if (args.containsKey("assignment")) {
            // mAssignment must be set here because onCreateView reads it right away to build the
            // header and request submissions.
            mAssignment = args.getParcelable("assignment");
        } else {
            Message message = args.getParcelable("message");
            TimelineItem timelineItem = (TimelineItem) message.getContent();
            mAssignment = (Assignment) timelineItem.getContent();
        }
        mAdapter = new StudentSubmissionAndGradeListAdapter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // The base class inflates the layout from getLayoutId, which is the list layout holding
        // the listview id.
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        ListView listview = (ListView) layout.findViewById(R.id.listview);
        View headerView = getListViewHeader(inflater);
        // The header is added before setAdapter, which older platform versions require for header
        // views.
        listview.addHeaderView(headerView);
        listview.setAdapter(mAdapter);
        // A load starts each time the view is created, so recreating the view refetches the data.
        getAssignmentSubmissions();
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isAdded check ensures getActivity returns an attached activity before the title is
        // set.
        if (isAdded()) {
            getActivity().setTitle(R.string.assignment_detail);
        }
    }

    @Override
    public void onSubmissionAndGradeClicked(SubmissionAndGrade submissionAndGrade) {
        // Opens the detail screen for this assignment and the submitting student, identified by
        // the creator's user id on the submission.
        Intent intent = AssignmentDetailActivity.createIntent(getActivity(),
                mAssignment.getId(),
                submissionAndGrade.getAssignmentSubmission().getCreator().getId());
        // The request code ties this launch to the check in onActivityResult.
        ActivityUtil.startActivityForResult(this, intent, Code.ASSIGNMENT_SUBMISSION);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // refresh only if the detail screen returned OK
        if (requestCode == Code.ASSIGNMENT_SUBMISSION
                && resultCode == Activity.RESULT_OK) {
            getAssignmentSubmissions();
        }
    }

    @Override
    protected String getTitle() {
        return getString(R.string.submission);
    }

    @Override
    protected int getLayoutId() {
        return LIST_LAYOUT_ID;
    }

    @Override
    protected int getNoDataStringResId() {
        return R.string.no_students_yet;
    }

    @Override
    protected SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAssignmentSubmissions();
            }
        };
    }

    @Override
    protected View.OnClickListener getRetryButtonClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getAssignmentSubmissions();
            }
        };
    }

    private View getListViewHeader(LayoutInflater inflater) {
        // Inflated with a null parent because ListView attaches header views itself.
        View layout = inflater.inflate(HEADER_LAYOUT_ID, null, false);
        TextView titleTextView = (TextView) layout.findViewById(R.id.TextView_assignmentTitle);
        TextView dueDateTextView = (TextView) layout.findViewById(R.id.TextView_dueDate);
        String dueDateText = getActivity().getString(R.string.due_date_x,
                DateUtil.getDateTimeString(mAssignment.getDueAt()));
        TextView submissionHeaderTextView = (TextView) layout.findViewById(R.id.TextView_studentSubmissionsHeader);
        AttachmentsLinearLayout attachmentsLinearLayout =
                (AttachmentsLinearLayout) layout.findViewById(R.id.submission_comment_attachments);
        TextView descriptionTextView =
                (TextView) layout.findViewById(R.id.TextView_assignmentDescription);
        AttachmentsSet attachments = mAssignment.getAttachments();
        mListViewHeader = layout;

        // Teachers see a header for all student submissions; any other user type sees the header
        // for their own submission.
        if (Session.getCurrentUserType() == User.TYPE_TEACHER) {
            submissionHeaderTextView.setText(R.string.student_submissions);
        } else {
            submissionHeaderTextView.setText(R.string.my_submission);
        }

        descriptionTextView.setText(mAssignment.getContentText());
        attachmentsLinearLayout.init(attachments, true);
        titleTextView.setText(mAssignment.getTitle());
        dueDateTextView.setText(dueDateText);
        return layout;
    }

    private void getAssignmentSubmissions() {
        // The loading view is shown before the request. The error path replaces it, and on success
        // getGrades replaces it with the normal view.
        showLoadingView();

        NetworkCallback<List<AssignmentSubmission>> assignmentSubmissionCallback =
                new NetworkCallback<List<AssignmentSubmission>>() {
                    @Override
                    public void onSuccess(List<AssignmentSubmission> assignmentSubmissions) {
                        // Success does not touch the views here; it only starts the grades
                        // request, which sees this list through the final parameter.
                        getGrades(assignmentSubmissions);
                    }

                    @Override
                    public void onError(NetworkError error) {

                        // Views are touched only while the fragment is attached. The error is
                        // logged either way.
                        if (isAdded()) {
                            setRefreshing(false);
                            showErrorView();
                        }
                        LogUtil.e(getClass(), "Unable to get assignment submissions.", error);
                    }
                };
        new GetAssignmentSubmissionsRequest(assignmentSubmissionCallback, mAssignment.getId())
                .addToQueue();
    }

    /**
     * Joins each submission to the first grade whose submitter id equals the submission creator's
     * id, scanning all grades for every submission. If submissions come from users 5 and 7 and
     * only user 7 has a grade, the result is (5, null) and (7, grade of 7). The output keeps the
     * submission order and has exactly one entry per submission.
     */
    private void getGrades(final List<AssignmentSubmission> assignmentSubmissions) {
        NetworkCallback<List<Grade>> networkCallback = new NetworkCallback<List<Grade>>() {
            @Override
            public void onSuccess(List<Grade> grades) {

                List<SubmissionAndGrade> submissionAndGrades = new ArrayList<SubmissionAndGrade>();
                for (AssignmentSubmission assignmentSubmission : assignmentSubmissions) {
                    Grade submissionGrade = null;

                    for (Grade grade : grades) {

                        if (assignmentSubmission.getCreator().getId() == grade.getSubmitter()
                                .getId()) {
                            submissionGrade = grade;
                            // The break keeps the first match if several grades share a submitter.
                            break;
                        }
                    }
                    submissionAndGrades.add(
                            new SubmissionAndGrade(assignmentSubmission, submissionGrade));
                }

                // The join runs even after detachment, but the views and adapter are updated only
                // while attached.
                if (isAdded()) {
                    setRefreshing(false);
                    showNormalView();
                    // The stats are written before the list is swapped, and both use the same
                    // joined list.
                    updateAssignmentStats(submissionAndGrades);
                    mAdapter.setList(submissionAndGrades);
                }
            }

            @Override
            public void onError(NetworkError error) {

                if (isAdded()) {
                    setRefreshing(false);
                    showErrorView();
                }
                LogUtil.e(getClass(), "Unable to get grades.", error);
            }
        };

        new GetGradesRequest(GetGradesRequest.TYPE_ASSIGNMENT, mAssignment.getId(), networkCallback).addToQueue();
    }

    private void updateAssignmentStats(List<SubmissionAndGrade> submissionAndGrades) {
        // Users who are not teachers get both the stats block and its separator hidden, not
        // filled.
        if (Session.getCurrentUserType() == User.TYPE_TEACHER) {
            initHeaderStats(submissionAndGrades);
        } else {
            mListViewHeader.findViewById(R.id.assignment_stats).setVisibility(View.GONE);
            mListViewHeader.findViewById(R.id.stats_separator).setVisibility(View.GONE);
        }
    }

    /**
     * Each pair is counted as graded or ungraded by isGraded. The total is the number of pairs,
     * which equals the number of submissions returned.
     */
    private void initHeaderStats(List<SubmissionAndGrade> submissionAndGrades) {
        int totalStudentCount = submissionAndGrades.size();
        TextView notTurnedInTextView =
                (TextView) mListViewHeader.findViewById(R.id.TextView_notTurnedInValue);
        TextView turnedInTextView =
                (TextView) mListViewHeader.findViewById(R.id.TextView_ungradedValue);
        TextView gradedTextView =
                (TextView) mListViewHeader.findViewById(R.id.TextView_gradedValue);
        int gradedCount = 0;
        int ungradedCount = 0;

        for (SubmissionAndGrade submissionAndGrade : submissionAndGrades) {
            if (submissionAndGrade.isGraded()) {
                gradedCount++;
            } else {
                ungradedCount++;
            }
        }

        // The ungraded count goes to the view found by the ungraded-value id. The not-turned-in
        // value is the total minus both counts.
        turnedInTextView.setText(String.valueOf(ungradedCount));
        notTurnedInTextView.setText(
                String.valueOf(totalStudentCount - ungradedCount - gradedCount));
        gradedTextView.setText(String.valueOf(gradedCount));
    }

}
