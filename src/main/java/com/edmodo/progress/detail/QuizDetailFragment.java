/*
 * Shows a quiz's details and lets the user act on it. It loads the quiz, the current user's
 * submissions and the grade in one bundled request, merges them into the timeline item's content,
 * then sets the texts and the action button by role and submission status. The button opens the
 * submissions list for graders, or lets a student take or resume the quiz (first creating a
 * submission if none exists) or view results. The timeline item is kept through CacheHelper in
 * both the arguments and the saved state. Data is reloaded when the quiz-taking screen returns
 * RESULT_OK under request code 1500.
 */
package com.edmodo.progress.detail;

import com.edmodo.app.page.todo.TimelineItemSharedContent;
import com.edmodo.androidlibrary.util.ModelBridge;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.edmodo.androidlibrary.AlertDialogFactory;
import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.androidlibrary.datastructure.grades.Grade;
import com.edmodo.androidlibrary.datastructure.quizzes.Quiz;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission;
import com.edmodo.app.model.datastructure.recipients.RecipientList;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.flow.RequestFlow;
import com.edmodo.androidlibrary.network.get.GetQuizGradesRequest;
import com.edmodo.androidlibrary.network.get.GetQuizRequest;
import com.edmodo.androidlibrary.network.get.GetQuizSubmissionsRequest;
import com.edmodo.androidlibrary.network.post.CreateQuizSubmissionRequest;
import com.edmodo.androidlibrary.quizzes.QuizTool;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.util.cache.CacheHelper;
import com.edmodo.app.page.todo.quiz.QuizSubmissionsActivity;
import com.edmodo.quizzes.transaction.QuizActivity;
import com.edmodo.util.NetworkErrorUtil;
import com.seltadex.edmodo.R;

import java.util.List;

public class QuizDetailFragment extends BaseFragment {

    private static final int LAYOUT_ID = R.layout.fragment_quiz_detail;

    /**
     * This is created in onViewCreated, and initViews writes to it, so initViews can only run
     * after the view exists.
     */
    private TimelineItemSharedContent mTimelineItemSharedContent;

    private TextView mNumberOfQuestionsTextView;
    private TextView mTimeLimitTextView;
    private Button mStartQuizButton;

    private LinearLayout mSubmissionContainer;
    private TextView mGradeTextView;
    private TextView mSubmissionDateTextView;
    private TextView mSubmissionLateTextView;

    /**
     * Taken from the timeline item in onCreate. refreshData turns it into the quiz id and also
     * sends it as the id for the grades request.
     */
    private String mTimelineItemId;

    private TimelineItem mTimelineItem;

    public static QuizDetailFragment newInstance(TimelineItem timelineItem) {
        QuizDetailFragment fragment = new QuizDetailFragment();

        Bundle args = new Bundle();

        // The same key is read back with CacheHelper.getParcelCache in onCreate.
        CacheHelper.putParcelCache(args, fragment, "timeline_item", timelineItem);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes precedence over the arguments. It holds the item as it was last saved,
        // including any quiz content that refreshData merged into it.
        if (savedInstanceState != null) {
            mTimelineItem = (TimelineItem) CacheHelper.getParcelCache(savedInstanceState, "timeline_item");
        } else if (getArguments() != null) {
            mTimelineItem = (TimelineItem) CacheHelper.getParcelCache(getArguments(), "timeline_item");
        }

        if (mTimelineItem != null) {
            mTimelineItemId = mTimelineItem.getId();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTimelineItemSharedContent = new TimelineItemSharedContent(view);

        mNumberOfQuestionsTextView = view.findViewById(R.id.number_of_questions);
        mTimeLimitTextView = view.findViewById(R.id.time_limit);
        mStartQuizButton = view.findViewById(R.id.start_quiz);
        // The click is resolved at tap time, so it acts on whatever content the latest refresh
        // stored in mTimelineItem.
        mStartQuizButton.setOnClickListener(clickedView -> onActionButtonClick());

        mSubmissionContainer = view.findViewById(R.id.submission_container);
        mGradeTextView = view.findViewById(R.id.text_view_grade);
        mSubmissionDateTextView = view.findViewById(R.id.submission_date);
        mSubmissionLateTextView = view.findViewById(R.id.submission_late);

        // Refreshes after every view field is bound, because the success path calls initViews,
        // which writes to all of them.
        refreshData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The current item, with any merged quiz content, is written before super saves the rest
        // of the state.
        CacheHelper.putParcelCache(outState, this, "timeline_item", mTimelineItem);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 1500 is the request code passed by startQuizTakingActivity. Every other code is
            // passed to super.
            case 1500:
                // Request code of the quiz-taking screen; refresh all Quiz data on success.
                if (resultCode == Activity.RESULT_OK) {
                    refreshData();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.quiz);
    }

    @Override
    public void refreshData() {
        // If no quiz id can be derived, the error view is shown and no request is sent.
        String quizId = QuizTool.getQuizId(mTimelineItemId);

        if (quizId == null) {
            showErrorView();
            LogUtil.e(() -> "Error retrieving Timeline Item.");
            return;
        }

        showLoadingView();

        // The three requests run as one bundle. alwaysCallSuccessOnBundleFail and the empty
        // onError send even partial failures to onSuccess, so the handler checks each result for
        // null: a missing quiz gives the error view, while submissions and grade are optional.
        RequestFlow.create()
                .startBundle()
                .alwaysCallSuccessOnBundleFail()
                .request(new GetQuizRequest(quizId, null))
                .request(new GetQuizSubmissionsRequest(quizId, Session.getCurrentUserId(), null))
                .request(new GetQuizGradesRequest(mTimelineItemId, null))
                .onError(e -> {})
                .endBundle()
                .onSuccess(bundleResult -> {
                    Quiz quiz = bundleResult.getResult(GetQuizRequest.class);
                    List<QuizSubmission> quizSubmissionList = bundleResult.getResult(GetQuizSubmissionsRequest.class);
                    Grade grade = bundleResult.getResult(GetQuizGradesRequest.class);

                    // The refresh indicator is cleared before any of the early returns below.
                    setRefreshing(false);

                    // The response can arrive after the fragment has been detached, when its views
                    // and resources must no longer be touched.
                    if (!isAdded()) {
                        return;
                    }

                    if (quiz == null) {
                        showErrorView();
                        LogUtil.e(() -> "Error retrieving Timeline Item.");
                        return;
                    }

                    if (mTimelineItem != null) {
                        // Keep the Timeline Item's recipients when the Quiz has none.
                        RecipientList recipientList = mTimelineItem.getRecipients();

                        // Example: the item has 3 recipients and the quiz has none, or a null
                        // list, so the quiz takes the item's list. If the quiz has at least one
                        // recipient, its own list is kept.
                        if (recipientList != null && recipientList.getAllRecipients().size() > 0) {
                            if (quiz.getRecipients() == null || quiz.getRecipients().getAllRecipients().size() == 0) {
                                quiz.setRecipients(recipientList);
                            }
                        }

                        // Only the first submission in the returned list is attached to the quiz.
                        if (quizSubmissionList != null && quizSubmissionList.size() > 0) {
                            quiz.setSubmission(quizSubmissionList.get(0));
                        }

                        if (grade != null) {
                            quiz.setGrade(grade);
                        }

                        // The merged quiz becomes the item's content. initViews,
                        // onActionButtonClick and onSaveInstanceState all read it from there.
                        mTimelineItem.setContent(quiz);

                        initViews();
                        showNormalView();
                    } else {
                        showErrorView();
                        LogUtil.e(() -> "Error retrieving Timeline Item.");
                    }
                })
            .addToQueue();
    }

    private void initViews() {
        // Nothing is drawn until a refresh has stored a Quiz with QuizContent.
        if (mTimelineItem == null || !(mTimelineItem.getContent() instanceof Quiz)) {
            return;
        }

        Quiz quiz = (Quiz) mTimelineItem.getContent();

        QuizContent quizContent = quiz.getQuizContent();
        if (quizContent == null) {
            return;
        }

        QuizSubmission quizSubmission = quiz.getSubmission();

        mTimelineItemSharedContent.setTimelineItem(ModelBridge.convert(mTimelineItem,
                com.edmodo.app.model.datastructure.stream.TimelineItem.class));
        // The count is passed twice: once to choose the plural form and once as the format
        // argument.
        mNumberOfQuestionsTextView.setText(BaseEdmodoContext.getQuantityString(
                R.plurals.n_questions,
                quizContent.getNumOfQuestions(),
                quizContent.getNumOfQuestions()
        ));

        mTimeLimitTextView.setText(
                DateUtil.getHoursMinutesSecondsString(
                        DateUtil.toMilliseconds(quiz.getContentTimeLimit())));

        // Graders only get a different button label. The submission container and grade text are
        // not touched on that path.
        if (mTimelineItem.isUserCanGrade()) {
            // Teacher.
            mStartQuizButton.setText(R.string.view_results);
        } else {
            // Student.
            if (quizSubmission == null) {
                // Student has no Submission.
                mStartQuizButton.setText(R.string.take_quiz);
                mSubmissionContainer.setVisibility(View.GONE);
            } else {
                // Student has a Submission.
                switch (quizSubmission.getStatus()) {
                    // Status 0 is shown the same way as having no submission.
                    case 0:
                        mStartQuizButton.setText(R.string.take_quiz);
                        mSubmissionContainer.setVisibility(View.GONE);
                        break;
                    case 1:
                        // Submission created, student started the quiz, but not submitted.
                        mStartQuizButton.setText(com.edmodo.androidlibrary.R.string.resume_quiz);
                        mSubmissionContainer.setVisibility(View.GONE);
                        break;
                    case 2:
                    case 3:
                        // Student has submitted and it's not yet graded.
                        mStartQuizButton.setText(com.edmodo.androidlibrary.R.string.review_quiz);
                        mSubmissionContainer.setVisibility(View.VISIBLE);
                        mGradeTextView.setText(R.string.not_graded);
                        break;
                    // Example: a grade of 8 out of 10 fills score_x_by_x with 8 and 10. If the
                    // request returned no grade, the text reads not available.
                    case 4:
                        mStartQuizButton.setText(R.string.view_results);
                        mSubmissionContainer.setVisibility(View.VISIBLE);

                        Grade grade = quiz.getGrade();
                        if (grade != null) {
                            mGradeTextView.setText(BaseEdmodoContext.getStringById(
                                    com.edmodo.androidlibrary.R.string.score_x_by_x,
                                    grade.getGradeScore(),
                                    grade.getGradeTotal()
                            ));
                        } else {
                            mGradeTextView.setText(R.string.not_available);
                        }

                        break;
                    default:
                        // Unknown status: leave the views as they are.
                        break;
                }
            }
        }

        // The date text is filled in whenever the submission time is known.
        if (quizSubmission != null && quizSubmission.getSubmittedAt() != null) {
            // The submission time is formatted as a date-time string and inserted into the
            // submission_date text.
            mSubmissionDateTextView.setText(BaseEdmodoContext.getStringById(
                    R.string.submission_date,
                    DateUtil.getUSDateTimeString(quizSubmission.getSubmittedAt())
            ));
        }

        // The late label is shown only when the submission time and the due date are both known.
        if (quizSubmission == null
                || quiz.getDueAt() == null
                || quizSubmission.getSubmittedAt() == null) {
            mSubmissionLateTextView.setVisibility(View.GONE);
        } else {
            // Late only when the due date is strictly before the submission time, so a submission
            // at exactly the due time is not marked late.
            if (quiz.getDueAt().before(quizSubmission.getSubmittedAt())) {
                mSubmissionLateTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onActionButtonClick() {
        // The content is not a Quiz until a refresh has succeeded, so a tap before that shows the
        // error view.
        if (!(mTimelineItem.getContent() instanceof Quiz)) {
            showErrorView();
            LogUtil.e(() -> "Error retrieving Timeline Item.");
            return;
        }

        FragmentActivity activity = getActivity();
        Quiz quiz = (Quiz) mTimelineItem.getContent();

        // Graders open the submissions list with the quiz converted to the app model and its
        // recipients, which may have been filled in from the timeline item during refresh.
        if (mTimelineItem.isUserCanGrade()) {
            // Teacher.
            ActivityUtil.startActivity(activity, QuizSubmissionsActivity.Companion.createIntent(
                    ModelBridge.convert(quiz, com.edmodo.app.model.datastructure.quizzes.Quiz.class), quiz.getRecipients()));
        } else {
            // Student.
            QuizSubmission quizSubmission = quiz.getSubmission();

            if (quizSubmission == null) {
                onTakeQuizClick(quiz);
            } else {

                switch (quizSubmission.getStatus()) {
                    // Statuses 0 and 1 both go to onTakeQuizClick. Because a submission already
                    // exists, that method starts the quiz without creating a new one.
                    case 0:
                    case 1:
                        onTakeQuizClick(quiz);
                        break;
                    case 2:
                    case 3:
                    case 4:
                        // Results open only when the quiz allows them and an activity is attached.
                        // Otherwise the disabled-results toast is shown, including when the
                        // activity is null.
                        if (quiz.isShowResults() && activity != null) {
                            ActivityUtil.startActivity(
                                    activity, QuizActivity.viewResult(activity, quiz, quizSubmission));
                        } else {
                            ToastUtil.showLong(com.edmodo.androidlibrary.R.string.teacher_has_disabled_viewing_results);
                        }
                        break;
                    default:
                        // Unknown status: nothing to do.
                        break;
                }
            }
        }
    }

    private void onTakeQuizClick(Quiz quiz) {
        // The locked check comes first, so no submission is created for a locked quiz. A new
        // submission is created only when none exists yet.
        if (quiz.isLocked()) {
            showLockedQuizDialog();
        } else if (quiz.getSubmission() == null) {
            createQuizSubmission(quiz);
        } else {
            startQuizTakingActivity(quiz);
        }
    }

    private void showLockedQuizDialog() {
        AlertDialogFactory.showLockedQuizDialog(
                getActivity(),
                true,
                (dialog, which) -> dialog.cancel());
    }

    private void createQuizSubmission(Quiz quiz) {
        CreateQuizSubmissionRequest submissionRequest = new CreateQuizSubmissionRequest(
                quiz.getId(),
                1,
                new NetworkCallback<QuizSubmission>() {
                    @Override
                    public void onSuccess(QuizSubmission data) {
                        // The new submission is stored on the quiz before the quiz screen starts,
                        // because takeQuiz is given quiz.getSubmission().
                        quiz.setSubmission(data);
                        startQuizTakingActivity(quiz);
                    }

                    @Override
                    public void onError(NetworkError error) {
                        LogUtil.e(error, () -> "Error creating quiz submission.");
                        String errors = NetworkErrorUtil.getErrors(error);

                        // An empty error text or any other message gives the general error toast.
                        // Only text containing "The quiz is past due" gives the past-due message.
                        if (Check.isNullOrEmpty(errors)) {
                            ToastUtil.showShort(R.string.error_general);
                        } else if (errors.contains("The quiz is past due")) {
                            ToastUtil.showShort(com.edmodo.androidlibrary.R.string.quiz_is_past_due);
                        } else {
                            ToastUtil.showShort(R.string.error_general);
                        }
                    }
                });

        // Queued with this fragment as its owner.
        submissionRequest.addToQueue(this);
    }

    private void startQuizTakingActivity(Quiz quiz) {
        // The activity is supplied by runOnActivity, but the request starts from the fragment with
        // code 1500, so the result comes back to onActivityResult here. The lambda must return a
        // value, so it returns null.
        FragmentExtension.runOnActivity(this, activity -> {
            ActivityUtil.startActivityForResult(
                    this,
                    QuizActivity.takeQuiz(activity, quiz, quiz.getSubmission()),
                    1500
            );
            return null;
        });
    }
}
