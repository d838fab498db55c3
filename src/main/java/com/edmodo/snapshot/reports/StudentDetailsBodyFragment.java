/*
 * Shows every question one student answered for one standard, one page per question, with a line
 * above saying whether the visible answer was right. onViewCreated wires up the retry button,
 * pager adapter and page indicator. It then reuses the question-answer list saved in instance
 * state or fetches it with GetSnapshotReportsAnswersRequest. mQuestionAnswerList is shared by the
 * network callback, the page listener and onSaveInstanceState, and a ViewStateManager switches
 * between the loading, normal and error views. Each page is a read-only QuestionAnswerFragment
 * that marks the given choice and the correct choice.
 */
package com.edmodo.snapshot.reports;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.datastructure.snapshot.Choice;
import com.edmodo.androidlibrary.datastructure.snapshot.reports.QuestionAnswer;
import com.edmodo.androidlibrary.datastructure.snapshot.reports.QuestionAnswers;
import com.edmodo.androidlibrary.datastructure.snapshot.reports.Student;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.snapshot.reports.GetSnapshotReportsAnswersRequest;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.androidlibrary.widget.RegisteredFragmentStatePagerAdapter;
import com.edmodo.app.widget.ViewStateManager;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.ui.pageindicator.CirclePageIndicator;

import com.edmodo.widget.HtmlChoice;
import com.edmodo.widget.HtmlChoiceGroup;
import com.edmodo.widget.SnapshotWebView;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public class StudentDetailsBodyFragment extends BaseFragment {

    /**
     * These error, loading and normal view ids go to the ViewStateManager, and
     * downloadQuestionAnswerList and onViewCreated switch between them with show().
     */
    private static final int ERROR_VIEW_ID = R.id.snapshot_report_student_detail_body_error;

    private static final int LOADING_VIEW_ID = R.id.loading_indicator;

    private static final int NORMAL_VIEW_ID = R.id.snapshot_report_student_detail_body;

    private static final String ARG_STUDENT =
            "student";

    private static final String ARG_STANDARD_ID =
            "standard_id";

    /**
     * Key under which the list is kept across recreation, so a configuration change shows the
     * saved answers instead of fetching them again.
     */
    private static final String EXTRA_QUESTION_ANSWER_LIST =
            "question_answer_list";

    /**
     * StudentDetailsFragment.onStandardSelected calls this each time a different nonzero standard
     * is picked.
     */
    public static StudentDetailsBodyFragment newInstance(@NonNull Student student, int standardId) {
        StudentDetailsBodyFragment fragment = new StudentDetailsBodyFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_STUDENT, student);
        args.putInt(ARG_STANDARD_ID, standardId);
        fragment.setArguments(args);
        return fragment;
    }

    private Student mStudent;

    private int mStandardId;

    private int mAnswerCorrectTextColor;

    private int mAnswerWrongTextColor;

    /**
     * Built once in onCreate with the student's first name filled in, so
     * updateAnswerResultTextView only picks between the two prepared texts.
     */
    private String mAnswerCorrectText;

    private String mAnswerWrongText;

    private TextView mAnswerResultTextView;

    /**
     * Null until a download succeeds or state is restored, and null again if the response body is
     * null. Pager positions index straight into it.
     */
    private List<QuestionAnswer> mQuestionAnswerList;

    private ViewStateManager mViewStateManager;

    private QuestionAnswerPagerAdapter mAdapter;

    private CirclePageIndicator mPageIndicator;
    /** The pager the indicator follows; moving it moves the indicator. */
    private ViewPager mQuestionsPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            Bundle arguments = getArguments();
            mStudent = arguments.getParcelable(ARG_STUDENT);
            mStandardId = arguments.getInt(ARG_STANDARD_ID);
        }

        // Falls back to an empty name so both format strings still resolve when there is no
        // student argument.
        String studentName = mStudent != null ? mStudent.getFirstName() : "";
        mAnswerCorrectText = BaseEdmodoContext
                .getStringById(R.string.answer_correct, studentName);
        mAnswerWrongText = BaseEdmodoContext
                .getStringById(R.string.answer_wrong, studentName);
        mAnswerCorrectTextColor = BaseEdmodoContext.getColorById(com.edmodo.androidlibrary.R.color.green1);
        mAnswerWrongTextColor = BaseEdmodoContext.getColorById(R.color.core_red);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view state manager, result view, adapter and pager must all exist before a download
        // starts, because both the restore path and the network callback use them.
        mViewStateManager = createViewStateManager(view);
        initRetryButton(view);

        mAnswerResultTextView = view.findViewById(R.id.answer_result);

        mAdapter = new QuestionAnswerPagerAdapter(getChildFragmentManager());
        mPageIndicator = initPageIndicator(view, mAdapter);

        if (savedInstanceState != null) {
            mQuestionAnswerList = savedInstanceState.getParcelableArrayList(
                    EXTRA_QUESTION_ANSWER_LIST);
        }

        // An empty saved list counts as no list and starts a fresh download.
        if (mQuestionAnswerList == null || mQuestionAnswerList.isEmpty()) {
            downloadQuestionAnswerList();
        } else {
            mViewStateManager.show(NORMAL_VIEW_ID);
            // The pager is reset to page 0 before the adapter is refilled, so the result line, set
            // from item 0, matches the page on screen.
            mQuestionsPager.setCurrentItem(0);
            mAdapter.addAll(mQuestionAnswerList);
            updateAnswerResultTextView(mQuestionAnswerList.get(0).isAnswerCorrect());
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Nothing is saved until a list exists. The list is copied because Bundle stores
        // parcelable lists only as ArrayList.
        if (mQuestionAnswerList != null) {
            outState.putParcelableArrayList(EXTRA_QUESTION_ANSWER_LIST,
                    new ArrayList<>(mQuestionAnswerList));
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.snapshot_reports_student_details_body_fragment;
    }

    private void initRetryButton(@NonNull View view) {
        Button mRetryButton = view.findViewById(R.id.button_retry);
        // Retry runs the whole download again, which first switches back to the loading view.
        mRetryButton.setOnClickListener(v -> downloadQuestionAnswerList());
    }

    private CirclePageIndicator initPageIndicator(@NonNull View container,
            @NonNull QuestionAnswerPagerAdapter adapter) {

        ViewPager pager = container.findViewById(R.id.vp_questions);
        pager.setAdapter(adapter);
        // Kept in a field so the restore path and the download callback can jump back to page 0.
        mQuestionsPager = pager;

        CirclePageIndicator indicator = container.findViewById(com.edmodo.androidlibrary.R.id.indicator);
        indicator.setViewPager(pager);
        // Page changes arrive through the indicator's listener, and only onPageSelected does
        // anything with them.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position,
                    float positionOffset,
                    int positionOffsetPixels) {
                // Do nothing.
            }

            @Override
            public void onPageSelected(int position) {
                // The position indexes mQuestionAnswerList directly, which depends on the adapter
                // having been filled from this same list in the same order.
                QuestionAnswer answer = mQuestionAnswerList.get(position);
                updateAnswerResultTextView(answer.isAnswerCorrect());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Do nothing.
            }
        });

        return indicator;
    }

    /**
     * Sets text, colour and a start-side icon together. For example, a wrong answer shows
     * mAnswerWrongText in core_red with the small wrong icon. The relative drawable puts the icon
     * on the left in left-to-right layouts and on the right in right-to-left ones.
     */
    private void updateAnswerResultTextView(boolean isCorrect) {
        int resultTextColor;
        String resultText;
        int iconId;

        if (isCorrect) {
            resultText = mAnswerCorrectText;
            resultTextColor = mAnswerCorrectTextColor;
            iconId = R.drawable.snapshot_reports_results_correct_small;

        } else {
            resultText = mAnswerWrongText;
            resultTextColor = mAnswerWrongTextColor;
            iconId = R.drawable.snapshot_reports_results_wrong_small;
        }

        mAnswerResultTextView.setText(resultText);
        mAnswerResultTextView.setTextColor(resultTextColor);
        mAnswerResultTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                iconId, 0, 0, 0);
    }

    private void downloadQuestionAnswerList() {
        // Show loading screen
        mViewStateManager.show(LOADING_VIEW_ID);

        // Download the question-answer list
        NetworkCallback<QuestionAnswers> callback = new NetworkCallback<QuestionAnswers>() {
            @Override
            public void onSuccess(@Nullable QuestionAnswers questionAnswers) {

                // A null response becomes a null list. The normal view still appears, but the
                // adapter keeps what it had and the result line is left unchanged.
                List<QuestionAnswer> answerList = null;
                if (questionAnswers != null) {
                    answerList = questionAnswers.getAnswers();
                }
                mQuestionAnswerList = answerList;

                // Show the question answer screen
                mViewStateManager.show(NORMAL_VIEW_ID);

                mQuestionsPager.setCurrentItem(0);
                if (answerList != null) {
                    mAdapter.addAll(answerList);
                }
                // The result line follows item 0 because the pager was just set to page 0. An
                // empty list skips the update.
                if (mQuestionAnswerList != null && !mQuestionAnswerList.isEmpty()) {
                    updateAnswerResultTextView(mQuestionAnswerList.get(0).isAnswerCorrect());
                }
            }

            @Override
            public void onError(@Nullable NetworkError networkError) {
                // Any failure switches to the error view, whose retry button runs this method
                // again.
                LogUtil.e(networkError, () -> "Unable to download question-answers list.");
                mViewStateManager.show(ERROR_VIEW_ID);
            }
        };

        // Without a student, the request is sent with id 0.
        int studentId = mStudent == null ? 0 : mStudent.getId();
        GetSnapshotReportsAnswersRequest request = new GetSnapshotReportsAnswersRequest(studentId,
                mStandardId,
                callback);
        request.addToQueue(this);
    }

    @NonNull
    private ViewStateManager createViewStateManager(@NonNull View view) {
        return new ViewStateManager(view, LOADING_VIEW_ID, NORMAL_VIEW_ID, ERROR_VIEW_ID);
    }

    /**
     * Supplies one QuestionAnswerFragment per item and caches each one in an array parallel to
     * mItems.
     */
    private static final class QuestionAnswerPagerAdapter
            extends RegisteredFragmentStatePagerAdapter {

        private List<QuestionAnswer> mItems = new ArrayList<>();

        /**
         * Reallocated empty on each addAll, so slot i caches only the fragment built for mItems at
         * index i.
         */
        private QuestionAnswerFragment[] mFragments;

        QuestionAnswerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Reuse the cached fragment while it still shows the same question.
            QuestionAnswerFragment f = mFragments[position];
            QuestionAnswer item = mItems.get(position);

            // A cached fragment is reused only if it still shows the same question id.
            // Objects.equals makes two null ids count as equal.
            if (f != null && Objects.equals(item.getQuestionId(), f.getQuestionId())) {
                return f;
            }

            mFragments[position] = QuestionAnswerFragment.newInstance(item);

            return mFragments[position];
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop every page and ask for it again on
            // notifyDataSetChanged, so a refilled list never keeps old fragments.
            return POSITION_NONE;
        }

        /**
         * Replaces the items rather than appending to them: it clears the list, allocates a fresh
         * cache sized to the new items and notifies the pager.
         */
        public void addAll(@NonNull Collection<QuestionAnswer> items) {
            mItems.clear();
            mItems.addAll(items);
            mFragments = new QuestionAnswerFragment[items.size()];
            notifyDataSetChanged();
        }
    }

    /**
     * Renders one question-answer read-only: the stimulus if there is one, the question HTML and
     * every choice, with the student's given choice checked and the correct choice tinted.
     */
    public static final class QuestionAnswerFragment extends BaseFragment {

        private static final String ARG_QUESTION_ANSWER = "question_answer";

        public static QuestionAnswerFragment newInstance(QuestionAnswer item) {
            QuestionAnswerFragment f = new QuestionAnswerFragment();
            Bundle arguments = new Bundle();
            arguments.putParcelable(ARG_QUESTION_ANSWER, item);
            f.setArguments(arguments);
            return f;
        }

        private QuestionAnswer mQuestionAnswer;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                mQuestionAnswer = getArguments().getParcelable(ARG_QUESTION_ANSWER);
            }
        }

        @Override
        public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // Without an argument, the page stays as its bare layout.
            if (mQuestionAnswer == null) {
                LogUtil.e(() -> "No value found for question answer.");
                return;
            }

            SnapshotWebView webView_stimulus = view.findViewById(R.id.WebView_stimulus);
            if (mQuestionAnswer.getStimulus() != null) {
                webView_stimulus.setVisibility(View.VISIBLE);
                webView_stimulus.loadData(mQuestionAnswer.getStimulus());
            } else {
                webView_stimulus.setVisibility(View.GONE);
            }

            SnapshotWebView webView_question = view.findViewById(R.id.WebView_question);
            webView_question.loadData(mQuestionAnswer.getQuestion());

            HtmlChoiceGroup group = view.findViewById(R.id.HtmlChoiceGroup);
            // A generated id keeps choice groups on different pages of the same pager from sharing
            // the layout's single id.
            group.setId(ViewUtil.generateViewId());

            // A null choice list renders no choices.
            List<Choice> choices = mQuestionAnswer.getChoices() != null ?
                    mQuestionAnswer.getChoices() : new ArrayList<>();

            for (Choice choice : choices) {
                HtmlChoice htmlChoice = new HtmlChoice(getContext(), choice.getContentHtml());
                group.addChoice(htmlChoice);

                // Each choice id is narrowed to int and compared with the given and correct
                // values. With given 2 and correct 3, choice 2 is checked and choice 3 gets the
                // snapshot_meets background. A right answer puts both marks on one choice.
                int choiceIndex = (int) choice.getId();

                if (choiceIndex == mQuestionAnswer.getGiven()) {
                    htmlChoice.setChecked(true);
                } else {
                    htmlChoice.setChecked(false);
                }

                if (choiceIndex == mQuestionAnswer.getCorrect()) {
                    htmlChoice.setBackgroundResource(com.edmodo.androidlibrary.R.color.snapshot_meets);
                } else {
                    htmlChoice.setBackgroundResource(0);
                }

                // Disabled so the student's recorded answer can be viewed but not changed.
                htmlChoice.setEnabled(false);
            }
        }

        @Override
        protected int getLayoutId() {
            return R.layout.snapshot_reports_student_details_question_answer_fragment;
        }

        /**
         * Used by the adapter's cache check. Returns null before onCreate has read the arguments,
         * or when there were none.
         */
        String getQuestionId() {
            return mQuestionAnswer != null ? mQuestionAnswer.getQuestionId() : null;
        }
    }
}
