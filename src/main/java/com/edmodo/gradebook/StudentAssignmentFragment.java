/*
 * Shows one student's work on one assignment: name and avatar, turned-in date, score and total,
 * assignment title, and the turned-in response with its attachments. The public factories reduce
 * three different sources to one set of Fragment arguments, and onCreateView reads them back into
 * fields and views. A teacher sees the score block in normal or edit mode depending on whether a
 * graded date exists; a student sees it read-only or with a submit/resubmit button. Grading posts
 * to the server and, on success, rewrites the score and total arguments. The response area keeps
 * exactly one of six views visible, and a downloaded response is cached for reuse.
 */
package com.edmodo.gradebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.android.volley.VolleyError;
import com.edmodo.BaseActivity;
import com.edmodo.InputTextWatcher;
import com.edmodo.NestedFragment;
import com.edmodo.Session;
import com.edmodo.assignments.TurnInAssignmentActivity;
import com.edmodo.datastructures.User;
import com.edmodo.datastructures.grades.Grade;
import com.edmodo.datastructures.grades.TurnedInAssignment;
import com.edmodo.datastructures.grades.UserGrade;
import com.edmodo.datastructures.notifications.lookup.Assignment;
import com.edmodo.datastructures.notifications.lookup.UserAssignment;
import com.edmodo.datastructures.postsstream.AssignmentPost;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.VolleyManager;
import com.edmodo.network.get.TurnedInAssignmentRequest;
import com.edmodo.network.post.AssignGradeRequest;
import com.edmodo.app.page.profile.ProfileActivity;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.util.edmodo.GradeUtil;
import com.edmodo.util.lang.DateUtil;
import com.edmodo.util.lang.StringUtil;
import com.edmodo.util.log.LogUtil;
import com.edmodo.util.system.DeviceUtil;
import com.edmodo.widget.CoverImageView;
import com.edmodo.app.widget.ProgressButton;
import com.seltadex.edmodo.R;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment UI, which shows details of a student's assignment:
 * <ul>
 *  <li>Student name</li>
 *  <li>Avatar url</li>
 *  <li>Turned-in date, if any</li>
 *  <li>Graded date, if any</li>
 *  <li>Score, if any</li>
 *  <li>Total, if any</li>
 *  <li>Assignment title</li>
 *  <li>Assignment id</li>
 *  <li>Whether current user is a teacher</li>
 * </ul>
 *
 */
public class StudentAssignmentFragment extends NestedFragment {
    /**
     * Bundle keys.
     */

    private static final String STUDENT_NAME_ARG_KEY = "studentNameArgKey";
    private static final String AVATAR_URL_ARG_KEY = "avatarUrlArgKey";
    private static final String TURNED_IN_DATE_ARG_KEY = "turnedInDateArgKey";
    private static final String GRADED_DATE_ARG_KEY = "gradedDateArgKey";
    private static final String SCORE_ARG_KEY = "scoreArgKey";
    private static final String TOTAL_ARG_KEY = "totalArgKey";
    /**
     * Read only in edit mode, where it fills the total field when the stored total is empty.
     */
    private static final String DEFAULT_TOTAL_ARG_KEY = "defaultTotalArgKey";
    private static final String ASSIGNMENT_TITLE_ARG_KEY = "assignmentTitleArgKey";
    private static final String USER_ID_ARG_KEY = "userIdArgKey";
    private static final String ASSIGNMENT_ID_ARG_KEY = "assignmentIdArgKey";
    private static final String IS_TEACHER_ARG_KEY = "isTeacherArgKey";
    private static final String ASSIGNMENT_DESCRIPTION_ARG_KEY = "assignmentDescriptionArgKey";



    /**
     * Key for the parcelable AssignmentPost; the value is null unless the Fragment was built from
     * an AssignmentPost.
     */
    private static final String ASSIGNMENT= "assignment";




    /**
     * Tag passed to LogUtil for the error logs written here.
     */
    private static final Class CLASS = StudentAssignmentFragment.class;

    /**
     * Request codes for child Activity requests.
     */

    private static final int RESUBMIT_ASSIGNMENT_REQUEST_CODE = 10002;
    /**
     * Both request codes are told apart in onActivityResult: the submit button uses ASSIGN, and
     * the resubmit button uses RESUBMIT.
     */
    private static final int ASSIGN_ASSIGNMENT_REQUEST_CODE = 10001;

    /**
     * UI references.
     */

    private ViewAnimator mScoreTotalViewAnimator;
    private ProgressButton mGradeButton;
    /**
     * Assigned only in initResubmitMode, so it stays null in the teacher and graded-student modes.
     */
    private Button mResubmitButton;
    private View mLoadingIndicatorView;
    private View mNoResponseTextView;
    private TextView mAssignmentResponseTextView;
    private ViewGroup mAttachmentThumbsView;
    private View mNotTurnedInView;
    private View mNetworkErrorView;

    /**
     * Number of the layout file for this Fragment.
     */
    private static final int LAYOUT_ID = R.layout.gradebook_student_assignment_fragment;

    /**
     * Id of the student whose work is shown; it is used for the profile link, for grading and for
     * downloading the response.
     */
    private int mUserId;
    /**
     * Every value this class sets itself is in seconds; 0 means nothing has been turned in.
     */
    private long mTurnedInDate;
    private int mAssignmentId;

    /**
     * Object holding already-retrieved assignment response details.
     */
    private TurnedInAssignment mTurnedInAssignment;

    /**
     * Null when built from the notification or gradebook factories; that null is treated like a
     * post that is already turned in.
     */
    private AssignmentPost mAssignment;

    /**
     * Factory method for initializing this Fragment.
     */
    public static StudentAssignmentFragment newInstance(AssignmentPost assignmentPost) {

        // This date is the last graded-or-turned-in date rather than a pure turn-in date, which is
        // why initAssignmentResponse also checks isTurnedIn.
        Date turnedInDate = assignmentPost.getlastGradedOrTurnedIn();
        Date gradedDate = assignmentPost.getGradedDate();
        // The student path uses the session user, so the name, avatar and user id shown are the
        // viewer's own.
        User user = Session.getCurrentUser();
        long turnedInDateMillis;
        if (turnedInDate == null){

            turnedInDateMillis = 0;
        }else {
            // Despite the variable name, this divides milliseconds by 1000, giving seconds; for
            // example, 86,400,000 ms becomes 86,400. A null date becomes 0, which every check in
            // this class reads as "none".
            turnedInDateMillis= turnedInDate.getTime()/1000;
        }
        long gradedDateMillis ;
        if (gradedDate == null){
            gradedDateMillis  = 0;
        }else {
            gradedDateMillis = gradedDate.getTime()/1000;
        }

        // score and total are turned into text here; the other factories pass null when no grade
        // exists.
        String score = String.valueOf(assignmentPost.getScore());
        String total = String.valueOf(assignmentPost.getTotal());

        // Passes no default total. The post itself goes along so that resubmit mode can choose
        // between submit and resubmit.
        return newInstance(user.getDisplayName(),user.getAvatarImageUrl(),turnedInDateMillis,gradedDateMillis,score,total,null,assignmentPost.getText(),assignmentPost.getDescription(),user.getId(),assignmentPost.getAssignmentId(),assignmentPost,assignmentPost.isTeacher());

    }
    public static StudentAssignmentFragment newInstance(com.edmodo.datastructures.notifications.lookup.User user,
            Assignment assignment, UserAssignment userAssignment) {

        Date turnedInDate  = userAssignment.getTurnedInDate();
        long turnedInDateMillis ;
        if (turnedInDate == null) turnedInDateMillis = 0;
        else turnedInDateMillis = turnedInDate.getTime()/1000;

        // Always opens as a teacher with no graded date or score. initScoreTotalBlock therefore
        // goes straight into edit mode, with the total field taken from the assignment's default
        // total.
        return newInstance(user.getFormalName(),user.getAvatarUrl(),turnedInDateMillis,0,null,null,assignment.getDefaultTotal(),assignment.getTitle(),assignment.getDescription(),user.getId(),userAssignment.getAssignmentId(),null,true);
    }

    public static StudentAssignmentFragment newInstance(GradebookActivity.OnStudentSubmissionClickEvent event) {

        UserGrade userGrade = event.getUserGrade();
        Grade grade = event.getGrade();

        String fullName = userGrade.getFormalName();
        String avatarUrl = userGrade.getAvatarUrl();
        // When the event carries no grade, every grade field falls back to 0 or null. This
        // includes the assignment id, so grading and downloads would then use id 0.
        long turnedInDate = (grade == null) ? 0 : grade.getTurnedInDate();
        long gradedDate = (grade == null) ? 0 : grade.getGradedDate();
        String score = (grade == null) ? null : grade.getScore();
        String total = (grade == null) ? null : grade.getTotal();
        String defaultTotal = (grade == null) ? null : grade.getDefaultTotal();
        String assignmentTitle = (grade == null) ? null : grade.getTitle();
        int userId = userGrade.getUserId();
        int assignmentId = (grade == null) ? 0 : grade.getAssignmentId();
        boolean isTeacher = true;


        // No description or post is available on this path, so the resubmit button builds its post
        // from arguments alone.
        return newInstance(fullName, avatarUrl, turnedInDate, gradedDate, score, total, defaultTotal,
                assignmentTitle, null,userId, assignmentId, null,isTeacher);
    }
    /**
     * Factory method for initializing this Fragment.
     */
    private static StudentAssignmentFragment newInstance(String name,
                                                         String avatarUrl, long turnedInDate, long gradedDate, String score, String total,
                                                         String defaultTotal, String assignmentTitle,String assignmentDescription, int userId,int assignmentId,
                                                        AssignmentPost assignmentPost, boolean isTeacher) {
        // Every value goes into the arguments Bundle, which is where onCreateView and all later
        // handlers read state from; the handlers also write updated values back into it.
        StudentAssignmentFragment assignmentFragment = new StudentAssignmentFragment();
        Bundle args = new Bundle();
        args.putString(STUDENT_NAME_ARG_KEY, name);
        args.putString(AVATAR_URL_ARG_KEY, avatarUrl);
        args.putLong(TURNED_IN_DATE_ARG_KEY, turnedInDate);
        args.putLong(GRADED_DATE_ARG_KEY, gradedDate);
        args.putString(SCORE_ARG_KEY, score);
        args.putString(TOTAL_ARG_KEY, total);
        args.putString(DEFAULT_TOTAL_ARG_KEY, defaultTotal);
        args.putString(ASSIGNMENT_TITLE_ARG_KEY, assignmentTitle);
        args.putString(ASSIGNMENT_DESCRIPTION_ARG_KEY, assignmentDescription);
        args.putInt(USER_ID_ARG_KEY, userId);
        args.putInt(ASSIGNMENT_ID_ARG_KEY, assignmentId);
        args.putParcelable(ASSIGNMENT, assignmentPost);
        args.putBoolean(IS_TEACHER_ARG_KEY, isTeacher);
        assignmentFragment.setArguments(args);
        return assignmentFragment;
    }

    /**
     * Inner enumeration of ViewAnimator indexes, for readability.
     */
    private enum ScoreTotalAnimatorViews {
        NORMAL_MODE,
        EDIT_MODE,
        RESUBMIT_MODE
    }

    /**
     * Callback from Android system, when this Fragment is being created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate layout for this Fragment.
        View v = inflater.inflate(LAYOUT_ID, container, false);

        mScoreTotalViewAnimator = (ViewAnimator) v.findViewById(R.id.ViewAnimator_scoreTotal);

        Bundle args = getArguments();

        // Avatar
        mUserId = args.getInt(USER_ID_ARG_KEY);
        CoverImageView profilePicImageView = (CoverImageView) v.findViewById(R.id.profile_picture);
        String avatarUrl = args.getString(AVATAR_URL_ARG_KEY);
        profilePicImageView.setImageUrl(avatarUrl, VolleyManager.getImageLoader());
        // The lambda reads mUserId when the avatar is clicked, not when the listener is created.
        profilePicImageView.setOnClickListener(clicked -> ActivityUtil.startActivity(clicked.getContext(), ProfileActivity.createIntent(mUserId)));

        // Name.
        TextView nameTextView = (TextView) v.findViewById(R.id.TextView_name);
        String name = args.getString(STUDENT_NAME_ARG_KEY);
        nameTextView.setText(name);

        // Turned-in status and date, if any.
        TextView turnedInStatusTextView = (TextView) v.findViewById(R.id.TextView_turnedInStatus);
        mTurnedInDate = args.getLong(TURNED_IN_DATE_ARG_KEY);
        // Zero hides the status line. Any positive value is formatted as the turned-in date, for
        // example 86,400 renders as that many seconds after the epoch if DateUtil takes seconds.
        if (mTurnedInDate > 0) {
            String formattedDate = DateUtil.formatStandard(mTurnedInDate);
            String turnedInText = getString(R.string.turned_in_on_x, formattedDate);
            turnedInStatusTextView.setText(turnedInText);
            turnedInStatusTextView.setVisibility(View.VISIBLE);
        } else {
            turnedInStatusTextView.setVisibility(View.GONE);
        }

        // Score / total.
        mGradeButton = (ProgressButton) mScoreTotalViewAnimator.findViewById(R.id.Button_grade);
        long gradedDate = args.getLong(GRADED_DATE_ARG_KEY);
        // mGradeButton and mAssignment must both be set before initScoreTotalBlock, because edit
        // mode uses the button and resubmit mode checks the post.
        mAssignment = (AssignmentPost) args.getParcelable(ASSIGNMENT);

        // The graded date is passed in here rather than read from a field, because it is not
        // needed after the mode has been chosen.
        initScoreTotalBlock(gradedDate);

        // Assignment title.
        TextView assignmentTextView = (TextView) v.findViewById(R.id.TextView_assignmentTitle);
        String assignmentTitle = args.getString(ASSIGNMENT_TITLE_ARG_KEY);
        assignmentTextView.setText(assignmentTitle);

        // Read after the score block is set up, which works because only click handlers and
        // downloads use mAssignmentId, and those run later.
        mAssignmentId = args.getInt(ASSIGNMENT_ID_ARG_KEY);

        // Turned-in assignment content.
        mLoadingIndicatorView = v.findViewById(R.id.loading_indicator);
        mNoResponseTextView = v.findViewById(R.id.TextView_noResponseText);
        mAssignmentResponseTextView = (TextView) v.findViewById(R.id.TextView_assignmentResponse);
        mAttachmentThumbsView = (ViewGroup) v.findViewById(R.id.attachment_thumbs);
        mNotTurnedInView = v.findViewById(R.id.TextView_notTurnedIn);
        mNetworkErrorView = v.findViewById(R.id.network_error);
        // All six response views must be looked up before this call, because every display path
        // first hides all of them.
        initAssignmentResponse();

        // Return inflated view.
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A resubmit only changes the content of the response, so it is downloaded again; the
        // turned-in date and button label stay as they are.
        if (requestCode == RESUBMIT_ASSIGNMENT_REQUEST_CODE &&
                resultCode == Activity.RESULT_OK) {
            // Re-download student assignment response, since that should have been updated.
            downloadAssignmentResponse();
        } else if (requestCode == ASSIGN_ASSIGNMENT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // This branch can only follow the submit button, which is shown only when mAssignment
            // is non-null and not yet turned in, so mAssignment is set here.
            mAssignment.setTurnedIn();
            mTurnedInDate = System.currentTimeMillis() / 1000;
            // The new date is written back into the arguments so that the resubmit click handler,
            // which reads it from there, sees the assignment as turned in.
            getArguments().putLong(TURNED_IN_DATE_ARG_KEY, mTurnedInDate);
            mResubmitButton.setText(R.string.resubmit);
            // With a positive date and a post now marked turned in, this goes to the download
            // branch; nothing is cached yet, so it shows the loader and fetches.
            initAssignmentResponse();
        } else {
            // Any other request code or result is handed to the superclass unchanged.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Based on whether this Fragment is for current user being a teacher or student,
     * and whether assignment has been previously graded, show
     * normal mode, editable mode, or resubmit mode.
     *
     * @param gradedDate  time in seconds assignment was graded, or 0 if not yet graded.
     */
    private void initScoreTotalBlock(long gradedDate) {
        // Four cases: teacher and graded gives normal mode with an edit button; teacher and
        // ungraded gives edit mode; student and graded gives read-only mode; student and ungraded
        // gives submit/resubmit mode.
        boolean isTeacher = getArguments().getBoolean(IS_TEACHER_ARG_KEY);
        if (isTeacher) {
            if (gradedDate > 0) {
                initScoreTotalNormalMode();
            } else {
                initScoreTotalEditMode(false);
            }
        } else {
            if (gradedDate > 0) {
                initScoreTotalNonEditMode();
            } else {
                initResubmitMode();
            }
        }
    }

    /**
     * Normal, non-editable mode for score-total display.
     */
    private void initScoreTotalNormalMode() {
        mScoreTotalViewAnimator.setDisplayedChild(ScoreTotalAnimatorViews.NORMAL_MODE.ordinal());
        String score = getArguments().getString(SCORE_ARG_KEY);
        String total = getArguments().getString(TOTAL_ARG_KEY);
        TextView scoreTotalTextView = (TextView) mScoreTotalViewAnimator
                .findViewById(R.id.TextView_scoreTotal);
        // Score and total come from the arguments, which onGradeButtonClick updates after a
        // successful save, so calling this again shows the new grade.
        String scoreTotalString = GradeUtil.toScoreString(getActivity(), score, total);
        scoreTotalTextView.setText(scoreTotalString);
        Button editButton = (Button) mScoreTotalViewAnimator.findViewById(R.id.Button_edit);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus is requested only here, after an explicit edit, and not when edit mode is
                // the initial screen.
                initScoreTotalEditMode(true);
            }
        });
    }

    /**
     * Editable mode for score-total display.
     *
     * @param hasFocus whether to focus cursor in EditText.
     */
    private void initScoreTotalEditMode(boolean hasFocus) {
        mScoreTotalViewAnimator.setDisplayedChild(ScoreTotalAnimatorViews.EDIT_MODE.ordinal());
        final EditText scoreEditText = (EditText) mScoreTotalViewAnimator.findViewById(R.id.EditText_score);
        String score = getArguments().getString(SCORE_ARG_KEY);
        scoreEditText.setText(score);
        final EditText totalEditText = (EditText) mScoreTotalViewAnimator.findViewById(R.id.EditText_total);
        String total = getArguments().getString(TOTAL_ARG_KEY);
        String defaultTotal = getArguments().getString(DEFAULT_TOTAL_ARG_KEY);
        // Example: with total null and defaultTotal "100", the total field shows "100"; an entered
        // total always takes priority over the default.
        if (StringUtil.isEmpty(total)) {
            total = defaultTotal;
        }
        totalEditText.setText(total);
        if (hasFocus) {
            scoreEditText.requestFocus();
        }
        // Clears any spinner left from an earlier grading attempt before the button can be used
        // again.
        mGradeButton.showProgressIndicator(false);
        mGradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGradeButtonClick(scoreEditText.getText().toString(),
                        totalEditText.getText().toString());
            }
        });
        // Links the grade button to the score field's text; each entry into edit mode registers a
        // new watcher on the same field.
        InputTextWatcher inputTextWatcher = new InputTextWatcher(mGradeButton);
        inputTextWatcher.register(scoreEditText);
    }

    /**
     * Do not allow student to edit score/total.
     */
    private void initScoreTotalNonEditMode() {
        // Same display as normal mode, but the edit button is hidden and gets no listener, so a
        // student cannot change the grade.
        mScoreTotalViewAnimator.setDisplayedChild(ScoreTotalAnimatorViews.NORMAL_MODE.ordinal());
        String score = getArguments().getString(SCORE_ARG_KEY);
        String total = getArguments().getString(TOTAL_ARG_KEY);
        TextView scoreTotalTextView = (TextView) mScoreTotalViewAnimator
                .findViewById(R.id.TextView_scoreTotal);
        String scoreTotalString = GradeUtil.toScoreString(getActivity(), score, total);
        scoreTotalTextView.setText(scoreTotalString);
        Button editButton = (Button) mScoreTotalViewAnimator.findViewById(R.id.Button_edit);
        editButton.setVisibility(View.GONE);
    }

    /**
     * Student mode for score-total display.
     */
    private void initResubmitMode() {
        mScoreTotalViewAnimator.setDisplayedChild(ScoreTotalAnimatorViews.RESUBMIT_MODE.ordinal());
        mResubmitButton = (Button) mScoreTotalViewAnimator.findViewById(R.id.Button_resubmit);


        // No post, as in the teacher factories, or a post already turned in, leads to resubmit;
        // only a post known not to be turned in leads to submit.
        if (mAssignment == null || mAssignment.isTurnedIn()){
            mResubmitButton.setText(R.string.resubmit);
            mResubmitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Launch Activity to allow student to resubmit assignment.
                    Bundle args = getArguments();
                    int assignmentId = args.getInt(ASSIGNMENT_ID_ARG_KEY);
                    // Any nonzero stored date counts as turned in, including one written by
                    // onActivityResult.
                    boolean isTurnedIn = (args.getLong(TURNED_IN_DATE_ARG_KEY) == 0) ? false : true;

                    String title = args.getString(ASSIGNMENT_TITLE_ARG_KEY);
                    String description = args.getString(ASSIGNMENT_DESCRIPTION_ARG_KEY);


                    // The post is rebuilt from the arguments because mAssignment may be null on
                    // this path; only its id, text and description are passed on.
                    AssignmentPost assignmentPost = (AssignmentPost) new AssignmentPost.Builder().setIsTurnedIn(isTurnedIn).setAssignmentId(assignmentId).setDescription(description).setText(title).build();
                    Intent turnInAssignIntent = TurnInAssignmentActivity.createIntent(getActivity(),
                            assignmentPost.getAssignmentId(), assignmentPost.getText(),
                            assignmentPost.getDescription());
                    ActivityUtil.startActivityForResult(StudentAssignmentFragment.this,
                            turnInAssignIntent, RESUBMIT_ASSIGNMENT_REQUEST_CODE);
                }
            });

        }else {
            // Reached only with a non-null mAssignment, so the click handler can read it directly.
            mResubmitButton.setText(R.string.submit);
            mResubmitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent turnInAssignIntent = TurnInAssignmentActivity.createIntent(getActivity(),
                            mAssignment.getAssignmentId(), mAssignment.getText(),
                            mAssignment.getDescription());
                    ActivityUtil.startActivityForResult(StudentAssignmentFragment.this,
                            turnInAssignIntent, ASSIGN_ASSIGNMENT_REQUEST_CODE);
                }
            });
        }
    }

    /**
     * When user clicks grade button, submit/save grade to the server.
     *
     * @param score  to save.
     * @param total  to save.
     */
    private void onGradeButtonClick(final String score, final String total) {
        // Hides the keyboard and shows the spinner before the request is sent; only onError turns
        // the spinner back off, while onSuccess replaces the view instead.
        DeviceUtil.hideVirtualKeyboard(getActivity(), mGradeButton);
        mGradeButton.showProgressIndicator(true);
        com.edmodo.androidlibrary.network.NetworkCallback<JSONObject> networkCallback =
                new com.edmodo.androidlibrary.network.NetworkCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // Re-initialize Fragment with fresh UI values and normal, non-editable mode.
                Bundle args = getArguments();
                // Saves the submitted values as the new arguments first, because normal mode reads
                // them from there.
                args.putString(SCORE_ARG_KEY, score);
                args.putString(TOTAL_ARG_KEY, total);
                initScoreTotalNormalMode();
            }

            @Override
            public void onError(com.edmodo.androidlibrary.network.NetworkError networkError) {
                // The library error is wrapped in a VolleyError so that it fits the logging and
                // error-message calls used elsewhere in this class.
                VolleyError error = new VolleyError(networkError);
                LogUtil.e(CLASS, "Unable to submit grade.", error);
                mGradeButton.showProgressIndicator(false);
                showNetworkErrorMessage(error);
            }
        };
        // Building the request can throw JSONException; in that case the stack trace is printed
        // and nothing is queued.
        try {
            AssignGradeRequest request = new AssignGradeRequest(mUserId, mAssignmentId, score,
                    total, networkCallback);
            request.addToQueue();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Retrieves a previous-turned in assignment response.
     */
    private void downloadAssignmentResponse() {
        // Show loading indicator.
        displayLoadingIndicator();
        NetworkCallback<TurnedInAssignment> callback = new NetworkCallback<TurnedInAssignment>() {
            @Override
            public void onSuccess(TurnedInAssignment turnedInAssignment) {
                // Caching the response lets initAssignmentResponse show it again without another
                // request.
                mTurnedInAssignment = turnedInAssignment;
                displayAssignmentResponse(mTurnedInAssignment);
            }

            @Override
            public void onError(VolleyError error) {
                displayNetworkError("Error getting assignment content.", error);
            }
        };
        // The request uses mUserId and mAssignmentId, so both must already be set from the
        // arguments.
        TurnedInAssignmentRequest request = TurnedInAssignmentRequest.createRequest(callback,
                mUserId, mAssignmentId);
        request.addToQueue(this);
    }

    /**
     * Since only one of the assignment response Views should be displayed,
     * hide all of them.
     */
    private void hideAllMutuallyExclusiveViews() {
        // The loader, no-response text, response text, attachments, not-turned-in text and network
        // error are mutually exclusive; each display method calls this first.
        mLoadingIndicatorView.setVisibility(View.GONE);
        mNoResponseTextView.setVisibility(View.GONE);
        mAssignmentResponseTextView.setVisibility(View.GONE);
        mAttachmentThumbsView.setVisibility(View.GONE);
        mNotTurnedInView.setVisibility(View.GONE);
        mNetworkErrorView.setVisibility(View.GONE);
    }

    private void displayLoadingIndicator() {
        hideAllMutuallyExclusiveViews();
        mLoadingIndicatorView.setVisibility(View.VISIBLE);
    }

    private void displayNotTurnedInMessage() {
        hideAllMutuallyExclusiveViews();
        mNotTurnedInView.setVisibility(View.VISIBLE);
    }

    private void displayAssignmentResponse(TurnedInAssignment turnedInAssignment) {
        hideAllMutuallyExclusiveViews();
        String responseText = turnedInAssignment.getContent();
        // Empty or missing content shows the no-response placeholder, but the attachments are
        // still initialized below either way.
        if (StringUtil.isEmpty(responseText)) {
            mNoResponseTextView.setVisibility(View.VISIBLE);
        } else {
            mAssignmentResponseTextView.setVisibility(View.VISIBLE);
            mAssignmentResponseTextView.setText(turnedInAssignment.getContent());
        }
        // Files, links and embeds are handed to the thumbnail helper for the attachment container;
        // this requires the host Activity to be a BaseActivity.
        AttachmentThumbnailUtil.init((BaseActivity) getActivity(), mAttachmentThumbsView,
                turnedInAssignment.getFiles(), turnedInAssignment.getLinks(), turnedInAssignment.getEmbeds());
    }

    private void displayNetworkError(String msg, VolleyError error) {
        LogUtil.e(CLASS, msg, error);
        hideAllMutuallyExclusiveViews();
        mNetworkErrorView.setVisibility(View.VISIBLE);
        // The retry listener is set again each time this runs, and clicking it repeats the whole
        // download, loader included.
        Button retryButton = (Button) mNetworkErrorView.findViewById(R.id.Button_retry);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Try to download assignment response again.
                downloadAssignmentResponse();
            }
        });
    }

    private void initAssignmentResponse() {
        // If student has turned in assignment, check whether we've already downloaded
        // turned-in-assignment object. If we have, re-use it. If we haven't,
        // download it.
        if (mTurnedInDate > 0 && (mAssignment == null || mAssignment.isTurnedIn())) {
            // Student has submitted assignment. Show turned-in-assignment.
            if (mTurnedInAssignment != null) {
                // Re-use.
                displayAssignmentResponse(mTurnedInAssignment);
            } else {
                // Download.
                downloadAssignmentResponse();
            }
        } else {
            // Student has not submitted assignment. Show a placeholder message.
            displayNotTurnedInMessage();
        }
    }


}
