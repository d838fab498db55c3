/*
 * Lets a grader enter points for one quiz question and submit them. The question id and maximum
 * points arrive as arguments from newInstance and survive recreation through onSaveInstanceState.
 * The maximum is shown in a text view beside the grade field, and DecimalValueFilter limits what
 * can be typed into that field. Tapping the save menu item runs gradePoints, which checks the
 * entry, derives a status code from grade and maximum, and queues a CreateQuizGradeRequest. On
 * success the fragment hands the saved points and the status back to its host as an OK result and
 * finishes; on failure it shows a toast and stays open.
 */
package com.edmodo.progress.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.post.CreateQuizGradeRequest;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.util.TypeUtil;
import com.edmodo.library.core.LogUtil;
import com.seltadex.edmodo.R;

public class QuizGradeFragment extends BaseFragment {
    private static final int MENU_LAYOUT_ID = R.menu.quiz_grading_menu;

    private EditText mGradeEditText;
    private TextView mTotalEditText;

    /**
     * Both are filled in onCreate from saved state or arguments; totalGrade is the highest grade
     * allowed and stays 0 if neither bundle supplies it.
     */
    private long quizQuestionId;
    private double totalGrade;

    public static QuizGradeFragment newInstance(final long quizQuestionId, final double totalGrade) {
        final QuizGradeFragment quizGradeFragment = new QuizGradeFragment();

        final Bundle bundle = new Bundle();
        bundle.putLong("quiz_question_id", quizQuestionId);
        bundle.putDouble("grade_total", totalGrade);
        quizGradeFragment.setArguments(bundle);

        return quizGradeFragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Saved state is read before arguments so values restored after recreation win; the keys
        // match those written by newInstance and onSaveInstanceState.
        if (savedInstanceState != null) {
            quizQuestionId = savedInstanceState.getLong("quiz_question_id");
            totalGrade = savedInstanceState.getDouble("grade_total", 0);
        } else if (getArguments() != null) {
            quizQuestionId = getArguments().getLong("quiz_question_id");
            totalGrade = getArguments().getDouble("grade_total", 0);
        }
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mGradeEditText = view.findViewById(R.id.edit_text_grade);
        mTotalEditText = view.findViewById(R.id.edit_text_total);

        // setFilters replaces any filters the layout declared, so the decimal filter is the only
        // one on the grade field.
        final InputFilter[] filters = new InputFilter[1];
        filters[0] = new DecimalValueFilter();
        mGradeEditText.setFilters(filters);

        // String.valueOf on a double always includes a decimal part, e.g. a total of 10 shows as
        // "10.0".
        mTotalEditText.setText(String.valueOf(totalGrade));
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.quiz_grading_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean handled = false;
        final int itemId = item.getItemId();
        if (itemId == R.id.mnu_save_grading) {
            gradePoints();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        outState.putLong("quiz_question_id", quizQuestionId);
        outState.putDouble("grade_total", totalGrade);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected String getTitle() {
        return getString(com.edmodo.androidlibrary.R.string.grade);
    }

    private void gradePoints() {
        final String gradeStr = mGradeEditText.getText().toString();
        if (Check.isNullOrEmpty(gradeStr)) {
            ToastUtil.showShort(R.string.grade_empty_message);
            return;
        }

        if (isNegative(gradeStr)) {
            ToastUtil.showLong(R.string.grade_cannot_be_negative);
            return;
        }

        // The total text is what onViewCreated wrote from totalGrade, so this turns away a
        // negative maximum.
        if (isNegative(mTotalEditText.getText().toString())) {
            ToastUtil.showLong(R.string.grade_cannot_be_negative);
            return;
        }

        // A grade TypeUtil can't turn into a double counts as 0. The bound check uses the field
        // totalGrade rather than the text view, e.g. grade 12 against total 10 is refused.
        final Double gradeVal = TypeUtil.toDouble(gradeStr);
        final double grade = gradeVal == null ? 0 : gradeVal;
        if (grade > totalGrade) {
            ToastUtil.showLong(R.string.grade_cannot_be_large_than);
            return;
        }

        // The wait indicator stays up until one of the callbacks hides it.
        FragmentExtension.showWaitIndicator(this, true);

        // Computed once before the request and captured by the callback, so the result intent
        // carries the same status that was passed in the request.
        final int status = generateStatus(totalGrade, grade);
        new CreateQuizGradeRequest(quizQuestionId,
                status,
                grade,
                new NetworkCallback<QuizUserAnswer>() {
                    @Override
                    public void onSuccess(final QuizUserAnswer quizUserAnswer) {
                        FragmentExtension.hideWaitIndicator(QuizGradeFragment.this);

                        final Intent intent = new Intent();
                        // Points default to 0 when the response or its answer is absent; the
                        // points returned by the request, not the typed grade, go back to the
                        // caller.
                        double points = 0;
                        if (quizUserAnswer != null && quizUserAnswer.getAnswer() != null) {
                            points = quizUserAnswer.getAnswer().getPoints();
                        }
                        intent.putExtra("points", points);
                        intent.putExtra("status", status);

                        FragmentExtension.setResult(QuizGradeFragment.this, Activity.RESULT_OK, intent);
                        FragmentExtension.finish(QuizGradeFragment.this);
                    }

                    @Override
                    public void onError(final NetworkError error) {
                        FragmentExtension.hideWaitIndicator(QuizGradeFragment.this);
                        ToastUtil.showShort(R.string.grading_error);
                        LogUtil.e(error, () -> "Unable to submit grade.");
                    }
                }).addToQueue(this);
    }

    /**
     * Tries a long first, then a double, so both "-3" and "-2.5" count as negative; text neither
     * parse accepts counts as not negative.
     */
    private boolean isNegative(final String number) {
        final Long longNum = TypeUtil.toLong(number);
        if (longNum != null && longNum < 0) {
            return true;
        }

        final Double doubleNum = TypeUtil.toDouble(number);
        return (doubleNum != null) && (doubleNum < 0);
    }

    /**
     * Status codes: 1 when points equal the total, 3 when points are 0, 2 when below the total, 4
     * otherwise. E.g. total 10: 10 gives 1, 0 gives 3, 7.5 gives 2. Equality is tested first, so
     * total 0 with points 0 gives 1. gradePoints turns away grades above the total before calling
     * this.
     */
    private int generateStatus(final double total, final double points) {
        final int status;
        if (points == total) {
            status = 1;
        } else if (points == 0) {
            status = 3;
        } else if (points < total) {
            status = 2;
        } else {
            status = 4;
        }

        return status;
    }

    // Accepts non-negative decimals with at most "digits" digits after the decimal point.
    private static class DecimalValueFilter extends DigitsKeyListener {
        /**
         * Maximum count of digits after the point; the constructor sets 1, and setDigits returns
         * this so calls can be chained.
         */
        private int digits;

        DecimalValueFilter() {
            // Unsigned and decimal, so the base listener lets through only digits and a point; a
            // minus sign never reaches the field.
            super(false, true);

            digits = 1;
        }

        public DecimalValueFilter setDigits(final int digits) {
            this.digits = digits;
            return this;
        }

        @Override
        public CharSequence filter(final CharSequence source,
                                   final int start,
                                   final int end,
                                   final Spanned dest,
                                   final int dstart,
                                   final int dend) {

            int sourceStart = start;
            int sourceEnd = end;
            CharSequence sourceCopy = source;

            // The base filter returns null when it keeps the input as is, otherwise the filtered
            // text, which then becomes the source with its own 0-based range.
            CharSequence numberString = super.filter(sourceCopy, sourceStart, sourceEnd, dest, dstart, dend);
            if (numberString != null) {
                sourceCopy = numberString;
                sourceStart = 0;
                sourceEnd = numberString.length();
            }

            // Nothing left to insert, e.g. a deletion or input the base filter stripped entirely.
            if (sourceEnd - sourceStart == 0) {
                return sourceCopy;
            }

            // A point typed at the start gets a leading zero, e.g. "." into an empty field becomes
            // "0.".
            if (sourceCopy.toString().equals(".") && dstart == 0) {
                return "0.";
            }

            // While the field holds just "0", any input other than a point is refused, so "05"
            // can't be formed.
            if (!sourceCopy.toString().equals(".") && dest != null && dest.toString().equals("0"))
                return "";

            int length = dest == null ? 0 : dest.length();
            if (dest != null) {
                // If a point already lies before the insertion spot, the characters after it plus
                // the inserted ones must not exceed digits. With digits 1, "3." plus "5" gives
                // 2-2+1=1 and is kept; "3.5" plus "7" gives 3-2+1=2 and is refused.
                for (int i = 0; i < dstart; i++) {
                    if (dest.charAt(i) == '.') {
                        return length - (i + 1) + (sourceEnd - sourceStart) <= digits
                                ? new SpannableStringBuilder(sourceCopy, sourceStart, sourceEnd)
                                : "";
                    }
                }
            }

            // If the inserted text holds a point, count the existing characters after the replaced
            // range plus those after the new point. With digits 1, inserting "." at index 1 of
            // "357" gives 3-1+0=2, which is refused; "." at the end of "35" gives 0 and passes.
            for (int i = sourceStart; i < sourceEnd; i++) {
                if (sourceCopy.charAt(i) == '.') {
                    if (length - dend + (sourceEnd - (i + 1)) > digits)
                        return "";
                    else
                        break;
                }
            }
            // Accepted input is returned as a new builder over just the kept range.
            return new SpannableStringBuilder(sourceCopy, sourceStart, sourceEnd);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_quiz_grade;
    }
}
