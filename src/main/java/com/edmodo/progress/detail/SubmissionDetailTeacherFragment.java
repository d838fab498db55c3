/*
 * Shows a teacher one recipient's submission: its attachments, text response and grade, all read
 * from the AssignmentRecipient passed in. The grade button opens GradeActivity with request code
 * 904. An OK result with a grade writes it back into the submission, refreshes the grade row and
 * sets RESULT_OK on this screen for its host. The recipient is restored from saved state when
 * present, otherwise from the arguments.
 */
package com.edmodo.progress.detail;

import com.edmodo.androidlibrary.util.ModelBridge;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edmodo.androidlibrary.AttachmentsLinearLayout;
import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.androidlibrary.datastructure.AttachmentsSet;
import com.edmodo.app.model.datastructure.assignments.AssignmentRecipient;
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission;
import com.edmodo.androidlibrary.datastructure.grades.Grade;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.Check;
import com.seltadex.edmodo.R;

/**
 * Displays the following information for a submission:
 * - Attachments
 * - Text response
 * - Grade info
 *
 */
public class SubmissionDetailTeacherFragment extends BaseFragment {

    /**
     * Grade row views: the container is hidden until a grade exists, and the button label switches
     * from grade to edit grade once setGrade runs.
     */
    private RelativeLayout mGradeContainer;
    private TextView mGradeTextView;
    private Button mGradeButton;

    /**
     * Read in onCreate and written back in onSaveInstanceState under the same key. It may be null
     * if neither bundle supplies it, in which case the view shows empty content.
     */
    private AssignmentRecipient mAssignmentRecipient;

    /**
     * Instantiates a new instance.
     *
     * @param recipient The AssignmentRecipient for which to show submission detail.
     */
    public static SubmissionDetailTeacherFragment newInstance(AssignmentRecipient recipient) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("assignment_recipient", recipient);

        SubmissionDetailTeacherFragment fragment = new SubmissionDetailTeacherFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state is preferred over the original arguments, so after recreation the fragment
        // uses the recipient as it was last saved.
        if (savedInstanceState != null) {
            mAssignmentRecipient = savedInstanceState.getParcelable("assignment_recipient");
        } else if (getArguments() != null) {
            mAssignmentRecipient = getArguments().getParcelable("assignment_recipient");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AttachmentsLinearLayout attachmentsEditText
                = view.findViewById(R.id.submission_attachments);
        TextView textResponseTextView = view.findViewById(R.id.text_view_assignment_text_response);

        mGradeContainer = view.findViewById(R.id.grade_container);
        mGradeTextView = view.findViewById(R.id.text_view_grade);
        mGradeButton = view.findViewById(R.id.button_grade);

        mGradeButton.setOnClickListener(v -> ActivityUtil.startActivityForResult(this,
                GradeActivity.createIntent(getActivity(), mAssignmentRecipient),
                904));

        // A missing recipient or submission leaves the defaults: no grade, empty text and no
        // attachments.
        AssignmentSubmission assignmentSubmission = mAssignmentRecipient != null ?
                mAssignmentRecipient.getAssignmentSubmission() : null;

        Grade grade = null;
        String textResponse = "";
        AttachmentsSet attachmentsSet = null;
        if (assignmentSubmission != null) {
            // The app-model grade and attachments are converted to the library types that the
            // views and setGrade use.
            grade = ModelBridge.convert(assignmentSubmission.getGrade(), Grade.class);
            textResponse = assignmentSubmission.getContent();
            attachmentsSet = ModelBridge.convert(assignmentSubmission.getAttachments(), AttachmentsSet.class);
        }

        // Without a grade the row is hidden and the button offers a first grade; otherwise
        // setGrade shows the score and relabels the button.
        if (grade == null) {
            mGradeContainer.setVisibility(View.GONE);
            mGradeButton.setText(com.edmodo.androidlibrary.R.string.grade);
        } else {
            setGrade(grade);
        }

        attachmentsEditText.init(attachmentsSet, true);
        textResponseTextView.setText(textResponse);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("assignment_recipient", mAssignmentRecipient);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 904) {
            if (resultCode == Activity.RESULT_OK) {
                // The grade extra may be absent; the screen still reports RESULT_OK to its host
                // either way.
                Grade grade = data.getParcelableExtra("grade");
                if (grade != null) {
                    AssignmentSubmission submission = mAssignmentRecipient != null ?
                            mAssignmentRecipient.getAssignmentSubmission() : null;
                    if (submission != null) {
                        // Converted back to the app-model Grade so the stored submission matches
                        // what is displayed.
                        submission.setGrade(ModelBridge.convert(grade,
                                com.edmodo.app.model.datastructure.grades.Grade.class));
                    }

                    setGrade(grade);
                }

                FragmentExtension.setResult(this, Activity.RESULT_OK);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private String toScoreString(Context context, String scoreValue, String scoreMaxValue) {
        // Example: score "8" with max "10" is formatted through score_x_of_x with both values;
        // with a null or empty max the result is just "8".
        return (Check.isNullOrEmpty(scoreMaxValue) ? scoreValue : context.getString(R.string.score_x_of_x, scoreValue, scoreMaxValue));
    }

    private void setGrade(Grade grade) {
        mGradeContainer.setVisibility(View.VISIBLE);
        mGradeButton.setText(R.string.edit_grade);
        String scoreString = toScoreString(getContext(), grade.getGradeScore(), grade.getGradeTotal());
        mGradeTextView.setText(scoreString);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_submission_detail_teacher;
    }
}
