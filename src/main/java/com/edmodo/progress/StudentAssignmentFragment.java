/*
 * Shows one student's work on one assignment: a header with the title, due date, turn-in status,
 * student name and avatar, then the assignment description, the submitted content, the score and a
 * list of comments with an input row. Each static factory packs assignment and student data into
 * the arguments bundle, and onCreate copies it into fields. onCreateView builds the header and the
 * list, then starts the grade, submission and comment requests. Their callbacks fill the views and
 * switch between the loading, normal and error states. Teachers, judged by the session user type,
 * can edit and post a score, while students get a button that opens the turn-in screen.
 */
package com.edmodo.progress;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.edmodo.Code;
import com.edmodo.InputTextWatcher;
import com.edmodo.Session;
import com.edmodo.ViewStateFragment;
import com.edmodo.androidlibrary.AttachmentsLinearLayout;
import com.edmodo.androidlibrary.datastructure.AttachmentsSet;
import com.edmodo.androidlibrary.datastructure.SubmissionAndGrade;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission;
import com.edmodo.androidlibrary.datastructure.grades.Grade;
import com.edmodo.androidlibrary.datastructure.stream.Reply;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.androidlibrary.util.ImageUtil;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.androidlibrary.util.ModelBridge;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.assignments.TurnInAssignmentActivity;
import com.edmodo.datastructures.SubmissionComment;
import com.edmodo.datastructures.notifications.lookup.UserAssignment;
import com.edmodo.network.get.GetAssignmentRequest;
import com.edmodo.network.get.GetAssignmentSubmissionRepliesRequest;
import com.edmodo.network.get.GetAssignmentSubmissionsRequest;
import com.edmodo.network.get.GetGradesRequest;
import com.edmodo.network.post.AssignGradeRequest;
import com.edmodo.network.post.PostSubmissionCommentRequest;
import com.edmodo.app.util.DateUtil;
import com.edmodo.widget.ProgressImageButton;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.app.widget.tint.TintableTextView;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;
import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields are filled once in onCreate from the bundle, so every factory must write the same
 * keys; a missing long or boolean key reads back as 0 or false.
 */
public class StudentAssignmentFragment extends ViewStateFragment {

    /**
     * Used as the log tag in the comment and grade callbacks.
     */
    private static final Class CLASS = StudentAssignmentFragment.class;

    /**
     * The header layout is added as a ListView header, so it scrolls with the comment rows.
     */
    private static final int HEADER_LAYOUT_ID = R.layout.progress_assignment_details_header;
    private static final int LIST_LAYOUT_ID = R.layout.view_state_layouts;

    /**
     * Bundle keys shared by the factories and onCreate; dates under these keys are stored in
     * seconds, not milliseconds.
     */
    private static final String ASSIGNMENT_ID = "assignment_id";
    private static final String ASSIGNMENT_TITLE = "assignment_title";
    private static final String ASSIGNMENT_DUE_DATE = "assignment_due_date";
    private static final String ASSIGNMENT_TURNED_IN_DATE = "assignment_turned_in_date";
    private static final String ASSIGNMENT_IS_GRADED = "assignment_is_graded";
    private static final String STUDENT_ID = "student_id";
    private static final String STUDENT_NAME = "student_name";
    private static final String STUDENT_AVATAR_URL = "student_avatar_url";

    /**
     * The id sent with the grade, submission, comment and grade-posting requests.
     */
    private long mAssignmentId;
    private String mAssignmentTitle;
    /**
     * Seconds since the epoch; the header multiplies it by 1000 to get a Date again, and 0 stands
     * for a missing due date.
     */
    private long mAssignmentDueDate;
    private long mAssignmentTurnedInDate;
    /**
     * Selects which branch getGrade takes; set to true after a grade is posted so the refreshed
     * view loads the saved grade.
     */
    private boolean mAssignmentGraded;

    /**
     * The student whose work is shown; for a teacher this differs from the session user, and it
     * keys the grade, submission and comment requests.
     */
    private long mStudentId;
    private String mStudentName;
    private String mStudentAvatarUrl;

    /**
     * Derived from a non-zero turn-in date and switched on after a successful turn-in;
     * getSubmission only asks the server when it is true.
     */
    private boolean mIsTurnedIn;
    /**
     * Decides whether the grade button or the submit button is offered.
     */
    private boolean mIsTeacher;

    /**
     * Feeds the comment rows; getComments replaces its list on each load.
     */
    private AssignmentSubmissionReplyAdapter mAdapter;

    private TextView mAssignmentDescriptionTextView;
    private AttachmentsLinearLayout mAssignmentAttachmentsLinearLayout;
    private ProgressTextButton mGradeButton;
    private Button mSubmitButton;
    private EditText mScoreEditText;
    private EditText mTotalEditText;
    private TextView mSubmissionContentTextView;
    private AttachmentsLinearLayout mSubmissionAttachmentsLinearLayout;
    private View mCommentsHeader;
    private View mSubmissionScoreRootView;

    private View mCommentInputRootView;
    private ImageView mUserAvatarImageView;
    private EditText mCommentInputEditText;
    private ProgressImageButton mReplyButton;
    private TintableTextView mReplyAttachmentsButton;

    /**
     * Set only when the first returned submission has non-empty content; otherwise it keeps its
     * previous value, which may be null.
     */
    private AssignmentSubmission mSubmission;

    /**
     * Holds only the most recently queued request; each new request overwrites it, so
     * cancelPendingRequest reaches just that last one.
     */
    private EdmodoRequest<?> mPendingRequest = null;

    /**
     * Uses the assignment creation time as the turn-in date and writes no graded flag, so the
     * fragment starts on the ungraded path. getDueAt and getCreatedAt are dereferenced without
     * null checks.
     */
    public static StudentAssignmentFragment newInstance(Assignment assignment,
                                                        User submissionCreator) {
        StudentAssignmentFragment fragment = new StudentAssignmentFragment();

        Bundle args = new Bundle();
        args.putLong(ASSIGNMENT_ID, assignment.getId());
        args.putString(ASSIGNMENT_TITLE, assignment.getTitle());
        // Milliseconds are cut to whole seconds; for example 1,234,567 ms is stored as 1,234.
        args.putLong(ASSIGNMENT_DUE_DATE, assignment.getDueAt().getTime() / 1000);
        args.putLong(ASSIGNMENT_TURNED_IN_DATE, assignment.getCreatedAt().getTime() / 1000);
        args.putLong(STUDENT_ID, submissionCreator.getId());
        args.putString(STUDENT_NAME, submissionCreator.getFormalName());
        args.putString(STUDENT_AVATAR_URL, submissionCreator.getLargeAvatar());

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Used for the session user's own timeline item, so the student fields come from Session
     * rather than from the item.
     */
    public static StudentAssignmentFragment newInstance(TimelineItem timelineItem) {
        StudentAssignmentFragment fragment = new StudentAssignmentFragment();

        Bundle args = new Bundle();
        // Each date stays 0 when its Date is null, which later reads as not turned in, ungraded or
        // no due date.
        long date = 0;
        long gradeDate = 0;
        long dueDate = 0;

        // The cast assumes the timeline item's content is an Assignment; any other content type
        // throws ClassCastException here.
        Assignment assignment = (Assignment) timelineItem.getContent();

        Date tempDate = assignment.getSubmittedAt();
        if (tempDate != null) {
            date = tempDate.getTime() / 1000;
        }

        if (assignment.getGrade() != null) {
            tempDate = assignment.getGrade().getGradedAt();
            if (tempDate != null) {
                gradeDate = tempDate.getTime() / 1000;
            }
        }
        tempDate = assignment.getDueAt();
        if (tempDate != null) {
            dueDate = tempDate.getTime() / 1000;
        }

        args.putLong(ASSIGNMENT_ID, assignment.getId());
        args.putString(ASSIGNMENT_TITLE, assignment.getTitle());
        args.putLong(ASSIGNMENT_DUE_DATE, dueDate);
        args.putLong(ASSIGNMENT_TURNED_IN_DATE, date);
        // Graded means only that the grade carries a graded-at time; a grade with no such time
        // leaves the flag false.
        args.putBoolean(ASSIGNMENT_IS_GRADED, gradeDate != 0);
        args.putLong(STUDENT_ID, Session.getCurrentUserId());
        args.putString(STUDENT_NAME, Session.getCurrentUserFormalName());
        args.putString(STUDENT_AVATAR_URL,
                Session.getCurrentUserAvatarLargeImageUrl());

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Takes the assignment id from userAssignment, not from assignment, and always starts
     * ungraded. This factory and the submission-based one use the small avatar.
     */
    public static StudentAssignmentFragment newInstance(User studentUser,
                                                        Assignment assignment,
                                                        UserAssignment userAssignment) {
        StudentAssignmentFragment fragment = new StudentAssignmentFragment();

        Bundle args = new Bundle();
        long date = 0;
        long dueDate = 0;

        Date dueAt = assignment.getDueAt();
        Date turnedInDate = userAssignment.getTurnedInDate();

        if (turnedInDate != null) {
            date = turnedInDate.getTime() / 1000;
        }
        if (dueAt != null) {
            dueDate = dueAt.getTime() / 1000;
        }

        // Any graded state is discovered only through the user's later actions, because the flag
        // below is fixed to false.
        args.putLong(ASSIGNMENT_ID, userAssignment.getAssignmentId());
        args.putString(ASSIGNMENT_TITLE, assignment.getTitle());
        args.putLong(ASSIGNMENT_DUE_DATE, dueDate);
        args.putLong(ASSIGNMENT_TURNED_IN_DATE, date);
        args.putBoolean(ASSIGNMENT_IS_GRADED, false);
        args.putLong(STUDENT_ID, studentUser.getId());
        args.putString(STUDENT_NAME, studentUser.getFormalName());
        args.putString(STUDENT_AVATAR_URL, studentUser.getSmallAvatar());

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Builds the student fields from the submission's creator after converting it to a User with
     * ModelBridge.
     */
    public static StudentAssignmentFragment newInstance(Assignment assignment,
    SubmissionAndGrade submissionAndGrade) {

        StudentAssignmentFragment fragment = new StudentAssignmentFragment();

        Bundle args = new Bundle();
        args.putLong(ASSIGNMENT_ID, assignment.getId());
        args.putString(ASSIGNMENT_TITLE, assignment.getTitle());
        args.putLong(ASSIGNMENT_DUE_DATE, assignment.getDueAt().getTime() / 1000);
        // The submitted time becomes the turn-in date, so this path always starts as turned in
        // unless that time is the epoch itself.
        args.putLong(ASSIGNMENT_TURNED_IN_DATE, submissionAndGrade.getAssignmentSubmission()
                                                    .getSubmittedAt().getTime() / 1000);
        args.putBoolean(ASSIGNMENT_IS_GRADED, submissionAndGrade.isGraded());

        User submissionCreator = ModelBridge.convert(
                submissionAndGrade.getAssignmentSubmission().getCreator(), User.class);
        args.putString(STUDENT_AVATAR_URL, submissionCreator.getSmallAvatar());
        args.putString(STUDENT_NAME, submissionCreator.getFormalName());
        args.putLong(STUDENT_ID, submissionCreator.getId());
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Must run before onCreateView, which reads every field set here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAssignmentId = getArguments().getLong(ASSIGNMENT_ID);
        mAssignmentTitle = getArguments().getString(ASSIGNMENT_TITLE);
        mAssignmentDueDate = getArguments().getLong(ASSIGNMENT_DUE_DATE);
        mAssignmentTurnedInDate = getArguments().getLong(ASSIGNMENT_TURNED_IN_DATE);
        mAssignmentGraded = getArguments().getBoolean(ASSIGNMENT_IS_GRADED);

        mStudentId = getArguments().getLong(STUDENT_ID);
        mStudentName = getArguments().getString(STUDENT_NAME);
        mStudentAvatarUrl = getArguments().getString(STUDENT_AVATAR_URL);

        // User type 1 is a teacher.
        mIsTeacher = Session.getCurrentUserType() == User.TYPE_TEACHER;
        // A turned-in date of exactly 0 seconds is read as not turned in.
        mIsTurnedIn = mAssignmentTurnedInDate != 0;
    }

    /**
     * The base class inflates the view-state layout; the ListView is found in it and gets the
     * header before its adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        ListView listView = (ListView) root.findViewById(R.id.edittext_folder_name);

        View headerView = getListViewHeader(inflater);

        // The adapter starts empty and is filled when getComments succeeds.
        mAdapter = new AssignmentSubmissionReplyAdapter();

        // The header is added before setAdapter, which matters on older ListView versions that
        // reject headers added after an adapter is set.
        listView.addHeaderView(headerView);
        listView.setAdapter(mAdapter);

        initCommentInputView(root);

        // The three requests run in parallel; the first grade or comment success calls
        // showNormalView, while the submission callback never changes the view state.
        showLoadingView();
        getGrade(mAssignmentGraded);
        getSubmission();
        getComments();

        return root;
    }

    /**
     * Only successful results are handled; a cancelled turn-in leaves the view unchanged. The
     * header status text is not rebuilt here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The same request code is passed in initSubmitAssignment.
                case Code.STREAM_TURN_IN_ASSIGNMENT:
                    // The same label initSubmitAssignment uses for a turned-in assignment.
                    mSubmitButton.setText(getString(R.string.rotate_picture));
                    mIsTurnedIn = true;
                    // getSubmission must run after mIsTurnedIn is set, since it returns early
                    // without a request while the flag is false.
                    getSubmission();
                    break;
            }
        }
    }

    @Override
    protected String getTitle() {
        return getString(R.string.classmates);
    }

    @Override
    protected int getLayoutId() {
        return LIST_LAYOUT_ID;
    }

    @Override
    protected int getNoDataStringResId() {
        return R.string.no_this_is_my_first_time;
    }

    /**
     * Swipe-to-refresh and the retry button both lead to refreshData.
     */
    @Override
    protected SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        };
    }

    @Override
    protected View.OnClickListener getRetryButtonClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshData();
            }
        };
    }

    /**
     * Inflated without a parent because ListView headers are attached by the ListView itself. It
     * also stores the header views in fields that later callbacks fill.
     */
    private View getListViewHeader(LayoutInflater inflater) {
        View root = inflater.inflate(HEADER_LAYOUT_ID, null, false);
        TextView assignmentTitleTextView = (TextView) root.findViewById(R.id.stub_parent_code_section);
        TextView assignmentDueDateTextView = (TextView) root.findViewById(R.id.stub_teacher_badges_section);
        TextView turnedInStatusTextView = (TextView) root.findViewById(R.id.TextView_assignmentDescription);
        ImageView profilePicImageView = (ImageView) root.findViewById(R.id.stub_select_school_section);
        TextView nameTextView = (TextView) root.findViewById(R.id.textview_assignment_title);
        mSubmissionScoreRootView = root.findViewById(R.id.TextView_notTurnedInValue);
        mAssignmentDescriptionTextView = (TextView) root.findViewById(R.id.button_block_connection);
        mAssignmentAttachmentsLinearLayout = (AttachmentsLinearLayout) root.findViewById(R.id.imageview_user_profile_pic);
        mGradeButton = (ProgressTextButton) root.findViewById(R.id.TextView_ungradedValue);
        mSubmitButton = (Button) root.findViewById(R.id.TextView_ungradedLabel);
        mScoreEditText = (EditText) root.findViewById(R.id.TextView_notTurnedInLabel);
        mTotalEditText = (EditText) root.findViewById(R.id.LinearLayout_ungradedStat);
        mSubmissionContentTextView = (TextView) root.findViewById(R.id.assignment_stats);
        mSubmissionAttachmentsLinearLayout = (AttachmentsLinearLayout) root.findViewById(R.id.LinearLayout_notTurnedInStat);
        mCommentsHeader = root.findViewById(R.id.LinearLayout_gradedStat);

        // The score fields stay read-only until a teacher taps the grade button and editScoreMode
        // enables them.
        mScoreEditText.setEnabled(false);
        mTotalEditText.setEnabled(false);

        assignmentTitleTextView.setText(mAssignmentTitle);
        // A due date of 0 still formats as the epoch, since no zero check is made here.
        assignmentDueDateTextView.setText(getString(R.string.due_date_x,
                DateUtil.getDateTimeString(new Date(mAssignmentDueDate * 1000))));

        // The turned-in time is converted back to milliseconds for the formatted string; for
        // example a stored value of 1,234 becomes new Date(1,234,000).
        if (mIsTurnedIn) {
            String dateString = DateUtil.getDateTimeString(new Date(mAssignmentTurnedInDate * 1000));

            dateString = getString(R.string.txt_email_was_sent_to, dateString);
            turnedInStatusTextView.setText(dateString);
        } else {
            String notTurnedInString = getString(R.string.notifications);
            turnedInStatusTextView.setText(notTurnedInString);
        }

        nameTextView.setText(mStudentName);
        // Loads the avatar asynchronously through Picasso's application-wide instance.
        Picasso.with(Edmodo.getInstance()).load(mStudentAvatarUrl).into(profilePicImageView);

        return root;
    }

    /**
     * Fetches the student's submission only when it was turned in; otherwise it writes placeholder
     * text in italics and sends no request.
     */
    private void getSubmission() {
        if (mIsTurnedIn) {
            NetworkCallback<List<AssignmentSubmission>> networkCallback = new
                                    NetworkCallback<List<AssignmentSubmission>>() {
                @Override
                public void onSuccess(List<AssignmentSubmission> submissions) {
                    if (isAdded()) {
                        // Only the first submission in the list is used. An empty list, null
                        // content or empty content shows the no-text string in italics, and the
                        // attachments are not shown.
                        if (submissions.isEmpty() || submissions.get(0).getContent() == null ||
                                submissions.get(0).getContent().equals("")) {
                            mSubmissionContentTextView.setText(getString(R.string.no_text));
                            mSubmissionContentTextView.setTypeface(null, Typeface.ITALIC);
                        } else {
                            // Stores the submission and shows its content and attachments,
                            // converted into an AttachmentsSet.
                            mSubmission = submissions.get(0);
                            mSubmissionContentTextView.setText(
                                    mSubmission.getContent());
                            mSubmissionAttachmentsLinearLayout
                                    .init(ModelBridge.convert(mSubmission.getAttachments(),
                                            AttachmentsSet.class), true);
                        }
                    }
                }

                // Any failure replaces the whole screen with the error view, even though the grade
                // and comments may have loaded.
                @Override
                public void onError(NetworkError error) {
                    if (isAdded()) {
                        setRefreshing(false);
                        showErrorView();
                    }

                    LogUtil.e(getClass(), "Unable to download submission",
                            error);
                }
            };
            mPendingRequest = new GetAssignmentSubmissionsRequest(networkCallback, mStudentId,
                                                            mAssignmentId);
            mPendingRequest.addToQueue();
        } else {
            mSubmissionContentTextView.setText(getString(R.string.title_mr));
            mSubmissionContentTextView.setTypeface(null, Typeface.ITALIC);
        }
    }

    /**
     * With isGraded true it asks for the student's grades and falls back to the plain assignment
     * when none exist. With false it loads the assignment alone. In both branches it also sets up
     * the grade or submit buttons.
     */
    private void getGrade(Boolean isGraded) {
        if (isGraded) {
            NetworkCallback<List<Grade>> networkCallback = new NetworkCallback<List<Grade>>() {
                @Override
                public void onSuccess(List<Grade> grades) {
                    if (isAdded()) {
                        // Only the first grade is shown; its task item supplies the assignment
                        // description.
                        if (grades.size() > 0) {
                            showAssignmentDescription(grades.get(0));
                            setRefreshing(false);
                            showNormalView();
                        } else {
                            // An empty grade list falls back to the ungraded request, which
                            // replaces mPendingRequest and reconfigures the buttons for the
                            // ungraded case.
                            getGrade(false);
                        }
                    }
                }

                @Override
                public void onError(NetworkError error) {
                    if (isAdded()) {
                        setRefreshing(false);
                        showErrorView();
                    }

                    LogUtil.e(getClass(), "Unable to download grade.", error);
                }
            };

            // Students never get the submit button for a graded assignment, because the Grade
            // overload of showAssignmentDescription does not call initSubmitAssignment.
            mSubmitButton.setVisibility(View.GONE);
            mPendingRequest = new GetGradesRequest(networkCallback, mStudentId, mAssignmentId);
            mPendingRequest.addToQueue();

            // The button label set here matches the one used after a grade is posted; tapping it
            // switches the score fields into edit mode.
            if (mIsTeacher) {
                mGradeButton.setText(R.string.edmodo_snapshot);
                mGradeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editScoreMode();
                    }
                });
            } else {
                mGradeButton.setVisibility(View.GONE);
            }

        } else {

            // Ungraded path: the assignment itself supplies the description, and for students its
            // success sets up the submit button.
            NetworkCallback<Assignment> networkCallback = new NetworkCallback<Assignment>() {
                @Override
                public void onSuccess(Assignment assignment) {
                    if (isAdded()) {
                        showAssignmentDescription(assignment);
                        setRefreshing(false);
                        showNormalView();
                    }
                }

                @Override
                public void onError(NetworkError error) {
                    if (isAdded()) {
                        setRefreshing(false);
                        showErrorView();
                    }

                    LogUtil.e(getClass(), "Error downloading data.", error);
                }
            };

            mPendingRequest = new GetAssignmentRequest(networkCallback, mAssignmentId);
            // add this request to the queue.
            mPendingRequest.addToQueue();

            // Teachers see the grade button instead of the submit button; for students the submit
            // button appears only when the request succeeds.
            if (mIsTeacher) {
                mGradeButton.setText(R.string.group_join);
                mGradeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editScoreMode();
                    }
                });
                mSubmitButton.setVisibility(View.GONE);
            } else {
                mGradeButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads the comments on the student's submission into the adapter; it runs at start-up, on
     * refresh and after a comment is posted.
     */
    private void getComments() {
        NetworkCallback<List<Reply>> networkCallback = new NetworkCallback<List<Reply>>() {
            @Override
            public void onSuccess(List<Reply> comments) {
                if (isAdded()) {
                    // An empty list hides the comment header, and only a successful comment post
                    // shows it again.
                    if (comments.size() == 0) {
                        mCommentsHeader.setVisibility(View.GONE);
                    }

                    // The whole list is replaced rather than appended, so reloading after a post
                    // does not duplicate rows.
                    mAdapter.setList(comments);

                    setRefreshing(false);
                    showNormalView();
                }
            }

            @Override
            public void onError(NetworkError error) {
                if (isAdded()) {
                    setRefreshing(false);
                    showErrorView();
                }

                LogUtil.e(CLASS, "Unable to download comments.", error);
            }
        };

        // Comments are keyed by student and assignment, so a teacher sees the thread for this
        // student.
        mPendingRequest = new GetAssignmentSubmissionRepliesRequest(networkCallback, mStudentId,
                mAssignmentId);
        // add this request to the queue.
        mPendingRequest.addToQueue();
    }

    /**
     * Also resets the grade button label, then fills in the description and attachments.
     */
    private void showAssignmentDescription(Assignment assignment) {
        AttachmentsSet attachmentsSet = assignment.getAttachmentsSet();

        mGradeButton.setText(R.string.group_join);
        mAssignmentAttachmentsLinearLayout.init(attachmentsSet, true);
        mAssignmentDescriptionTextView.setText(assignment.getContentText());

        // Only students get the submit button, built from the assignment's own id, title and text.
        if (!mIsTeacher) {
            initSubmitAssignment(assignment.getId(), assignment.getTitle(),
                    assignment.getContentText());
        }
    }

    /**
     * Show the assignment description together with the grade of a graded assignment.
     */
    private void showAssignmentDescription(Grade grade) {
        // The cast assumes every grade's task item is an Assignment.
        Assignment assignment = (Assignment) grade.getTaskItem();

        // The button label returns to the one getGrade set for graded assignments.
        mGradeButton.setText(R.string.edmodo_snapshot);
        mAssignmentDescriptionTextView.setText(assignment.getContentText());

        mAssignmentAttachmentsLinearLayout.init(assignment.getAttachmentsSet(), true);

        displayGrade(grade);
    }

    /**
     * Hides the score area, labels the button by turn-in state and opens the turn-in activity on
     * click. The long id is narrowed to int for the intent, so ids above Integer.MAX_VALUE would
     * be cut short.
     */
    private void initSubmitAssignment(final long assignmentId, final String assignmentTitle,
                                      final String assignmentDescription) {
        // Students who have not been graded have no score to show.
        mSubmissionScoreRootView.setVisibility(View.GONE);

        if (mIsTurnedIn) {
            mSubmitButton.setText(getString(R.string.rotate_picture));
        } else {
            mSubmitButton.setText(getString(R.string.take_the_guessing_out_of_assessing));
        }
        mSubmitButton.setVisibility(View.VISIBLE);
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity returns its result through onActivityResult with the request code
                // below.
                Intent turnInAssignIntent = TurnInAssignmentActivity.
                        createIntent(getActivity(), (int) assignmentId,
                                     assignmentTitle, assignmentDescription);

                // The result comes back to this fragment's onActivityResult.
                ActivityUtil.startActivityForResult(StudentAssignmentFragment.this,
                        turnInAssignIntent,
                        Code.STREAM_TURN_IN_ASSIGNMENT);
            }
        });
    }

    /**
     * Score and total are shown as the raw strings from the grade, with no parsing or formatting.
     */
    private void displayGrade(Grade grade) {
        String displayGradeString = grade.getScore();
        String displayTotalString = grade.getTotal();

        mScoreEditText.setText(displayGradeString);
        mTotalEditText.setText(displayTotalString);
    }

    /**
     * Makes both score fields editable and changes the button's click action from entering edit
     * mode to posting the grade.
     */
    private void editScoreMode() {
        mScoreEditText.setEnabled(true);
        mTotalEditText.setEnabled(true);

        mGradeButton.setText(R.string.create_first_group_skip);
        mGradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is posted unless both fields have text; whitespace counts as text, and
                // the values are never checked to be numbers.
                if (!TextUtils.isEmpty(mScoreEditText.getText())
                        && !TextUtils.isEmpty(mTotalEditText.getText())) {

                    submitGrade(mScoreEditText.getText().toString(),
                                mTotalEditText.getText().toString());
                }
            }
        });
    }

    /**
     * Posts the score and total for this student and assignment. On success it marks the
     * assignment graded and reloads the grade; on failure it shows the network error and keeps the
     * entered values.
     */
    private void submitGrade(String score, String total) {
        NetworkCallback<JSONObject> submitGradeCallback = new NetworkCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (isAdded()) {
                    mGradeButton.showProgressIndicator(false);
                    mGradeButton.setText(R.string.edmodo_snapshot);
                    // Setting the flag before calling getGrade makes a later refresh also take the
                    // graded path.
                    mAssignmentGraded = true;
                    getGrade(mAssignmentGraded);
                }
            }

            @Override
            public void onError(NetworkError error) {
                LogUtil.e(CLASS, "Unable to submit grade.", error);

                if (isAdded()) {
                    mGradeButton.showProgressIndicator(false);
                    showNetworkErrorMessage(error);
                }
            }
        };

        // The keyboard is hidden and the progress indicator is shown before the request is queued,
        // so the button stays busy until a callback runs.
        DeviceUtil.hideVirtualKeyboard(getActivity(), mGradeButton);

        mGradeButton.showProgressIndicator(true);

        // The request constructor may throw JSONException, and then nothing is queued and no
        // callback clears the progress indicator.
        try {
            mPendingRequest = new AssignGradeRequest(mStudentId, mAssignmentId, score, total,
                                                        submitGradeCallback);
            mPendingRequest.addToQueue();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the comment row below the list: the avatar, a text field and a reply button. An
     * empty field shows a toast, and any other text is posted through onCommentEntered.
     */
    private void initCommentInputView(View root) {
        mCommentInputRootView = root.findViewById(R.id.radiogroup_answer);
        mUserAvatarImageView = (ImageView) mCommentInputRootView.findViewById(R.id.view_highlight_bar);
        mCommentInputEditText = (EditText) mCommentInputRootView.findViewById(R.id.radiobutton_true);
        mReplyButton = (ProgressImageButton) mCommentInputRootView.findViewById(R.id.radiobutton_false);
        mReplyAttachmentsButton = (TintableTextView) mCommentInputRootView.findViewById(R.id.correct_textview_true);

        // The reply attachments button is always hidden here.
        mReplyAttachmentsButton.setVisibility(View.GONE);
        mCommentInputEditText.setHint(R.string.learning_style);

        // The watcher is given the reply button and registered on the text field, linking the
        // button to what is typed.
        final InputTextWatcher inputValidator = new InputTextWatcher(mReplyButton);
        inputValidator.register(mCommentInputEditText);

        mReplyButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                String commentInput = mCommentInputEditText.getText()
                                                        .toString();

                                                // Only the empty string is rejected; text that is
                                                // only spaces is still posted.
                                                if (commentInput.isEmpty()) {
                                                    ToastUtil.showShort(R.string.http_hint);
                                                } else {
                                                    onCommentEntered();
                                                    mReplyButton.showProgressIndicator(true);
                                                }

                                            }
                                        }
        );

        // Starts with the progress indicator off; a click turns it on and each post callback turns
        // it off.
        mReplyButton.showProgressIndicator(false);

        mCommentInputRootView.setVisibility(View.VISIBLE);
        ImageUtil.loadImageWithPicasso(Session.getCurrentUserAvatarLargeImageUrl(),
                R.drawable.drawer_shadow, mUserAvatarImageView, Edmodo.getInstance());
        mCommentInputEditText.setText("");
    }

    /**
     * Posts the typed text as the session user's comment on this student's submission. The text is
     * read when the request is built, so edits made afterwards are not sent.
     */
    private void onCommentEntered() {
        long currentUserId = Session.getCurrentUserId();
        NetworkCallback<SubmissionComment> postCommentCallback =
            new NetworkCallback<SubmissionComment>() {
                @Override
                public void onSuccess(SubmissionComment comment) {
                    // On success the input is cleared and the comment header is shown again, then
                    // the comments are reloaded so the new one appears.
                    if (isAdded()) {
                        mReplyButton.showProgressIndicator(false);
                        DeviceUtil.hideVirtualKeyboard(getActivity());
                        mCommentInputEditText.setText("");
                        mCommentsHeader.setVisibility(View.VISIBLE);
                        getComments();
                    }
                }
                @Override
                public void onError(NetworkError error) {
                    if (isAdded()) {
                        mReplyButton.showProgressIndicator(false);
                        // A failed post swaps the whole screen for the error view, not just the
                        // input row.
                        showErrorView();
                    }
                    LogUtil.e(CLASS, "Unable to submit comment.", error);
                }
            };
            mPendingRequest = new PostSubmissionCommentRequest(postCommentCallback,
                                                                currentUserId,
                                                                Session.getCurrentUserType(),
                                                                mStudentId,
                                                                mAssignmentId,
                                                                mCommentInputEditText.getText()
                                                                    .toString());
        mPendingRequest.addToQueue();
    }

    /**
     * Reloads the grade and comments but not the submission. It also hides the comment input row,
     * which only initCommentInputView makes visible.
     */
    private void refreshData() {
        mCommentInputRootView.setVisibility(View.GONE);
        showLoadingView();
        // Cancels only the last stored request before new ones replace it, so its callbacks do not
        // race with the refreshed data.
        cancelPendingRequest();
        getGrade(mAssignmentGraded);
        getComments();
    }

    /**
     * Clearing the field after cancel lets repeated calls run without cancelling the same request
     * twice.
     */
    private void cancelPendingRequest() {
        if (mPendingRequest != null) {
            mPendingRequest.cancel();
            mPendingRequest = null;
        }
    }
}
