/*
 * Lets a user enter a score and a total for one assignment recipient and submit them from the save
 * menu action. The recipient comes from the arguments or the saved state, and existing grade
 * values are filled into the two fields. gradeAssignment checks the text before sending it. A
 * successful response is returned to the opening activity as a RESULT_OK result carrying the new
 * grade, and the screen closes; a failure leaves it open for another try.
 */
package com.edmodo.progress.detail;

import com.edmodo.androidlibrary.util.ModelBridge;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.app.model.datastructure.assignments.AssignmentRecipient;
import com.edmodo.androidlibrary.datastructure.grades.Grade;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.post.CreateAssignmentGradeRequest;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.util.TypeUtil;
import com.edmodo.library.core.LogUtil;
import com.seltadex.edmodo.R;

public class GradeFragment extends BaseFragment {

    private static final int MENU_LAYOUT_ID = R.menu.grading_menu;

    private AssignmentRecipient mAssignmentRecipient;

    private EditText mGradeEditText;
    private EditText mTotalEditText;

    public static GradeFragment newInstance(AssignmentRecipient assignmentRecipient) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("assignment_recipient", assignmentRecipient);

        GradeFragment fragment = new GradeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Saved state is read first, falling back to the arguments that newInstance set under the
        // same key.
        if (savedInstanceState != null) {
            mAssignmentRecipient = savedInstanceState.getParcelable("assignment_recipient");
        } else if (getArguments() != null) {
            mAssignmentRecipient = getArguments().getParcelable("assignment_recipient");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mGradeEditText = (EditText) view.findViewById(R.id.edit_text_grade);
        mTotalEditText = (EditText) view.findViewById(R.id.edit_text_total);

        if (mAssignmentRecipient != null) {
            // The recipient's grade is converted into a Grade through ModelBridge; both fields
            // stay empty when the recipient or the converted grade is null.
            Grade grade = ModelBridge.convert(mAssignmentRecipient.getGrade(), Grade.class);

            if (grade != null) {
                mGradeEditText.setText(grade.getGradeScore());
                mTotalEditText.setText(grade.getGradeTotal());
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only this menu is inflated, and its save item triggers gradeAssignment.
        inflater.inflate(MENU_LAYOUT_ID, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.mnu_save_grading) {
            gradeAssignment();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("assignment_recipient", mAssignmentRecipient);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected String getTitle() {
        return getString(com.edmodo.androidlibrary.R.string.grade);
    }

    private void gradeAssignment() {
        // The checks run in order and stop at the first failure: an empty grade, then a negative
        // grade, then a negative total.
        String grade = mGradeEditText.getText().toString();

        if (Check.isNullOrEmpty(grade)) {
            ToastUtil.showShort(R.string.grade_empty_message);
            return;
        } else if (isNegative(grade)) {
            ToastUtil.showLong(R.string.grade_cannot_be_negative);
            return;
        }

        String total = mTotalEditText.getText().toString();
        if (isNegative(total)) {
            ToastUtil.showLong(R.string.grade_cannot_be_negative);
            return;
        }

        // A missing recipient ends the save quietly, after the checks, with no toast.
        if (mAssignmentRecipient == null) {
            return;
        }

        // The wait indicator is shown before sending and hidden again in both callbacks.
        FragmentExtension.showWaitIndicator(this, true);
        // The grade and total are sent as the entered text, not as parsed numbers; the recipient
        // id comes from getRecipientOrSubmitterId.
        new CreateAssignmentGradeRequest(
                mAssignmentRecipient.getRecipientOrSubmitterId(),
                mAssignmentRecipient.getAssignmentId(),
                grade,
                total,
                new NetworkCallback<Grade>() {
                    @Override
                    public void onSuccess(Grade data) {
                        FragmentExtension.hideWaitIndicator(GradeFragment.this);

                        // The saved Grade is returned under the grade extra, so the caller can use
                        // it without reloading.
                        Intent intent = new Intent();
                        intent.putExtra("grade", data);
                        FragmentExtension.setResult(GradeFragment.this, Activity.RESULT_OK, intent);
                        FragmentExtension.finish(GradeFragment.this);
                    }

                    @Override
                    public void onError(NetworkError error) {
                        FragmentExtension.hideWaitIndicator(GradeFragment.this);

                        // The fragment stays open with the entered values, so the user can tap
                        // save again.
                        ToastUtil.showShort(R.string.grading_error);
                        LogUtil.e(error, () -> "Unable to submit grade.");
                    }
                }
        ).addToQueue(this);
    }

    /**
     * @return True iff the String is a numeric string less than zero.
     */
    private boolean isNegative(String number) {
        Long longNumber = TypeUtil.toLong(number);
        if (longNumber != null && longNumber < 0) {
            return true;
        }

        // Reached when the long parse gives null or a value that is not below zero; the result
        // then rests on the double parse alone.
        Double doubleNumber = TypeUtil.toDouble(number);
        return (doubleNumber != null && doubleNumber < 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_grade;
    }


}
