/*
 * Shows a parent a read-only preview of one quiz, together with the user's answers and the grade.
 * The quiz, the submission and the creator id arrive as intent extras. On a first load it sends a
 * batch of three requests, one each for answers, quiz content and grades, and then fills a list
 * header and a list adapter from the results. All fields, including the downloaded data and the
 * loaded flag, are saved into the instance state. A recreated activity that already has content
 * redraws it without downloading again.
 */
package com.edmodo.parents.quizzes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.R;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.androidlibrary.datastructure.grades.Grade;
import com.edmodo.androidlibrary.datastructure.quizzes.Quiz;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission;
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer;
import com.edmodo.androidlibrary.network.BundleRequest;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetGradesRequest;
import com.edmodo.androidlibrary.network.get.GetQuizContentRequest;
import com.edmodo.androidlibrary.network.get.GetQuizUserAnswersRequest;
import com.edmodo.androidlibrary.quizzes.QuizContentAdapter;
import com.edmodo.androidlibrary.quizzes.QuizTool;
import com.edmodo.app.util.DateUtil;
import com.edmodo.androidlibrary.util.track.TrackParents;
import com.edmodo.androidlibrary.widget.QuizAnswerTextView;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.core.datastructure.IdentifiableKt;
import com.edmodo.parents.library.ViewStateManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class QuizContentPreviewActivity extends BaseActivity {

    /**
     * Ids of the three views that ViewStateManager swaps between. The normal view is the ListView
     * itself, so showing NORMAL_VIEW_ID reveals the list with its header.
     */
    private static final int LOADING_VIEW_ID = R.id.loading_indicator;
    private static final int ERROR_VIEW_ID = R.id.network_error;
    private static final int NORMAL_VIEW_ID = R.id.listview_quiz_content;

    private long mCreatorId;
    private Quiz mQuiz;
    private QuizSubmission mQuizSubmission;
    private List<QuizUserAnswer> mQuizUserAnswers;
    private QuizContent mQuizContent;
    /**
     * Set to true only when the batch finishes with non-null content. It is saved across
     * recreation, and initViews uses it to choose between rendering and downloading.
     */
    private boolean mContentLoaded = false;

    private ViewStateManager mViewStateManager;
    private TextView mQuizTitleTextView;
    private TextView mQuestionCountTextView;
    private TextView mTimeLimitTextView;
    private TextView mTotalPointsTextView;
    private QuizAnswerTextView mNotGradedAnswerTextView;
    private ListView mListView;

    /**
     * The extra keys here must match the ones onCreate reads. creatorId later identifies whose
     * answers are fetched.
     */
    public static Intent createIntent(Context context, Quiz quiz, QuizSubmission quizSubmission,
                                      long creatorId) {
        Intent intent = new Intent(context, QuizContentPreviewActivity.class);
        intent.putExtra("quiz", quiz);
        intent.putExtra("quiz_submission", quizSubmission);
        intent.putExtra("creator_id", creatorId);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityExtension.showBackButton(this);

        // A null bundle means a fresh launch, so values come from the intent and the tracking
        // event is sent once. On recreation everything, including previously downloaded answers
        // and content, comes back from the bundle instead.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            mQuiz = intent.getParcelableExtra("quiz");
            mQuizSubmission = intent.getParcelableExtra("quiz_submission");
            // If the extra is missing, -1 is used as the creator id.
            mCreatorId = intent.getLongExtra("creator_id", -1);

            new TrackParents.ParentsParentOpensQuizzesDisplay().send();
        } else {
            mQuiz = savedInstanceState.getParcelable("quiz");
            mQuizSubmission = savedInstanceState.getParcelable(
                    "quiz_submission");
            mCreatorId = savedInstanceState.getLong("creator_id");
            mQuizUserAnswers = savedInstanceState.getParcelableArrayList("quiz_user_answer");
            mQuizContent = savedInstanceState.getParcelable("quiz_content");
            mContentLoaded = savedInstanceState.getBoolean("content_loaded");
        }
        initViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("quiz", mQuiz);
        outState.putParcelable("quiz_submission", mQuizSubmission);
        outState.putLong("creator_id", mCreatorId);
        outState.putParcelableArrayList("quiz_user_answer",
                (ArrayList<? extends Parcelable>) mQuizUserAnswers);
        outState.putParcelable("quiz_content", mQuizContent);
        outState.putBoolean("content_loaded", mContentLoaded);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_quiz_content_preview;
    }

    /**
     * Builds the view-state manager and the list header, then either renders the restored data or
     * starts a download.
     */
    private void initViews() {

        View rootView = findViewById(R.id.rootview);
        mViewStateManager = new ViewStateManager(rootView, LOADING_VIEW_ID, ERROR_VIEW_ID,
                NORMAL_VIEW_ID);

        mListView = (ListView) findViewById(NORMAL_VIEW_ID);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The header is inflated against the list for its layout params but is not attached here;
        // addHeaderView attaches it. It is added before showQuizContent calls setAdapter, which
        // older ListView versions require.
        View headerView = inflater.inflate(R.layout.quiz_preview_header, mListView, false);

        mQuizTitleTextView = (TextView) headerView.findViewById(R.id.textview_title);
        mQuestionCountTextView = (TextView) headerView.findViewById(R.id.textview_question_count);
        mTimeLimitTextView = (TextView) headerView.findViewById(R.id.textview_time_limit);
        mTotalPointsTextView = (TextView) headerView.findViewById(R.id.textview_total_points);
        mNotGradedAnswerTextView = (QuizAnswerTextView) headerView.findViewById(R
                .id.answer_text_view_not_graded);

        mListView.addHeaderView(headerView);

        if (mContentLoaded) {
            showQuizContent();
        } else {
            downloadContent();
        }
    }

    private void downloadContent() {
        mViewStateManager.show(LOADING_VIEW_ID);

        // The batch callback runs once after all three requests; an unknown error or missing quiz
        // content counts as failure, otherwise individual onError paths still lead to
        // showQuizContent with whatever fields were filled.
        BundleRequest request = new BundleRequest((result, isUnknownError) -> {
            if (isUnknownError || mQuizContent == null) {
                mContentLoaded = false;
                mViewStateManager.show(ERROR_VIEW_ID);

            } else {
                mContentLoaded = true;
                showQuizContent();
            }
        });

        // A failed answers request only logs, leaving mQuizUserAnswers unchanged (null on a first
        // load). The adapter then receives that null list, while the batch can still succeed.
        request.addRequest(new GetQuizUserAnswersRequest(mCreatorId, QuizTool.getId(mQuiz), 0L,
                QuizTool.getQuestions(mQuiz).size(), new NetworkCallback<List<QuizUserAnswer>>() {
                    @Override
                    public void onSuccess(List<QuizUserAnswer> result) {
                        mQuizUserAnswers = result;
                    }

                    @Override
                    public void onError(NetworkError error) {
                        LogUtil.e(error, () -> "error downloading QuizUserAnswers");
                    }
        }));

        // If the quiz or its content reference is null, id 0 is requested. A failure leaves
        // mQuizContent null, which the batch callback turns into the error view.
        request.addRequest(new GetQuizContentRequest(
                IdentifiableKt.getLongIdOrZero(mQuiz != null ? mQuiz.getQuizContent() : null),
                new NetworkCallback<QuizContent>() {
            @Override
            public void onSuccess(QuizContent result) {
                mQuizContent = result;
            }

            @Override
            public void onError(NetworkError error) {
                LogUtil.e(error, () -> "error downloading QuizContent");
            }
        }));

        // Grades are looked up by quiz id and by the submission creator's id, so mQuizSubmission
        // must be non-null at this point.
        request.addRequest(new GetGradesRequest(QuizTool.getId(mQuiz), IdentifiableKt
                .getLongIdOrZero(mQuizSubmission.getCreator()), new NetworkCallback<List<Grade>>() {
            @Override
            public void onSuccess(List<Grade> list) {
                // Only the first grade is used. An empty list leaves whatever grade the quiz
                // already carried.
                if (list.size() > 0) {
                    mQuiz.setGrade(list.get(0));
                }
            }

            @Override
            public void onError(NetworkError error) {
                LogUtil.e(error, () -> "Could not retrieve grade.");
            }
        }));

        // Nothing is sent until the batch is queued. Each per-request callback fills its field
        // before the batch callback above decides what to show.
        request.addToQueue(this);
    }

    /**
     * Expects mQuiz and mQuizContent to be non-null. It is reached only after a successful batch
     * or from restored state with mContentLoaded true.
     */
    private void showQuizContent() {
        mQuizTitleTextView.setText(mQuizContent.getTitle());
        mQuestionCountTextView.setText(getString(R.string.questions_colon_x,
                mQuizContent.getNumOfQuestions()));
        mTimeLimitTextView.setText(DateUtil.getHoursMinutesString(mQuizContent.getTimeLimit()));

        Grade grade = mQuiz.getGrade();
        if (grade != null && grade.getGradeScore() != null) {
            // The pattern drops needless zeros, so "90.000" prints as 90, "87.5" as 87.5 and
            // "3.14159" as 3.14. A non-numeric score makes parseDouble throw
            // NumberFormatException.
            DecimalFormat format = new DecimalFormat("##.##");
            format.setDecimalSeparatorAlwaysShown(false);
            // When a score exists, the total comes from the submission. This branch reads
            // mQuizSubmission without the null check used further down.
            mTotalPointsTextView.setText(getString(R.string.points_x_out_of_y,
                    format.format(Double.parseDouble(grade.getGradeScore())),
                    String.valueOf(mQuizSubmission.getTotalPoints())));
        } else {
            // With no grade or no score, "?" takes the score's place and the total comes from the
            // quiz content.
            mTotalPointsTextView.setText(getString(R.string.points_x_out_of_y, "?",
                    String.valueOf(mQuizContent.getTotalPoints())));
        }

        // A submission with status 3 shows the not-fully-graded notice. A null submission, or any
        // other status, hides it.
        if (mQuizSubmission != null && mQuizSubmission.getStatus() == 3) {
            mNotGradedAnswerTextView.setStatus(QuizUserAnswer.STATUS_UNGRADED,
                    R.string.not_fully_graded);
        } else {
            mNotGradedAnswerTextView.hide();
        }

        // Because a new adapter is built from current fields on each call, rendering again after
        // restore reflects the saved answers and the quiz's show-results flag.
        mListView.setAdapter(new QuizContentAdapter(mQuizContent, mQuizUserAnswers,
                mQuiz.isShowResults()));

        mViewStateManager.show(NORMAL_VIEW_ID);
    }
}
