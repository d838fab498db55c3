/*
 * Drives a student's quiz detail screen from the quiz's submission status. initViews sorts the
 * status into two groups: no submission or status 0 or 1, and everything else. From that group it
 * picks the call-to-action label, shows or hides the edit icon, and builds the bottom-sheet
 * options. onActionButtonClick repeats the same grouping to decide what a tap does. Taking a quiz
 * may first create a submission over the network, then starts QuizActivity for request code 1500.
 * Marking the quiz complete or incomplete sends a status update, finishes the fragment and posts
 * an event.
 */
package com.edmodo.progress.detail;

import com.edmodo.app.page.todo.TimelineItemDetailActivity;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.androidlibrary.AlertDialogFactory;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.androidlibrary.datastructure.grades.Grade;
import com.edmodo.androidlibrary.datastructure.quizzes.Quiz;
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.post.CreateQuizSubmissionRequest;
import com.edmodo.androidlibrary.network.put.UpdateTimelineStatusRequest;
import com.edmodo.androidlibrary.todo.detail.TimelineQuizDetailFragment;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.Check;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.widget.bottomsheet.BottomSheetOption;
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.util.cache.CacheHelper;
import com.edmodo.quizzes.transaction.QuizActivity;
import com.edmodo.util.NetworkErrorUtil;

import java.util.ArrayList;

public class StudentQuizDetailFragment extends TimelineQuizDetailFragment
        implements ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener {

    /**
     * Ids of the bottom-sheet options, matched in onBottomSheetOptionSelected. OPTION_IS_CANCEL
     * has no case there, so picking it triggers no action in this fragment.
     */
    private static final int OPTION_IS_MARKED_AS_COMPLETE = 1001;
    private static final int OPTION_IS_MARKED_AS_INCOMPLETE = 1002;
    private static final int OPTION_IS_MARKED_AS_TAKE_QUIZ = 1003;
    private static final int OPTION_IS_CANCEL = 1004;

    /**
     * Edit icon that opens the bottom sheet. initViews makes it visible only when there is no
     * submission or the status is 0 or 1.
     */
    private ImageView mEditImageView;
    private TextView mQuizCtaTextView;

    /**
     * The id goes into the bundle as a plain string. The whole item is handed to
     * CacheHelper.putParcelCache under "timeline_item" instead of being put into the bundle
     * directly.
     */
    public static StudentQuizDetailFragment newInstance(TimelineItem timelineItem) {
        StudentQuizDetailFragment fragment = new StudentQuizDetailFragment();

        Bundle arguments = new Bundle();
        arguments.putString("id", timelineItem.getId());

        CacheHelper.putParcelCache(arguments, fragment,
                "timeline_item", timelineItem);

        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mEditImageView = view.findViewById(com.edmodo.androidlibrary.R.id.image_view_edit);
        mQuizCtaTextView = view.findViewById(com.edmodo.androidlibrary.R.id.text_view_quiz_cta);

        // The click handler reads mTimelineItem again at tap time, so it acts on whatever item the
        // fragment holds then, for example after refreshData.
        mQuizCtaTextView.setOnClickListener(v -> onActionButtonClick());
    }

    @Override
    protected void initViews() {
        // A missing item or non-quiz content shows the error view and skips super.initViews as
        // well as all setup below.
        if (mTimelineItem == null || !(mTimelineItem.getContent() instanceof Quiz)) {
            showErrorView();
            return;
        }

        super.initViews();

        Quiz quiz = (Quiz) mTimelineItem.getContent();
        QuizSubmission submission = quiz.getSubmission();

        ArrayList<BottomSheetOption> bottomSheetOptions = new ArrayList<>();

        // This condition must stay the same as the one in onActionButtonClick. Otherwise the label
        // and the sheet options would describe a different action from the one a tap performs.
        if (submission == null || submission.getStatus() == 0
                || submission.getStatus() == 1) {

            mEditImageView.setVisibility(View.VISIBLE);
            // When the item is already marked done, the call to action reads open_quiz, the
            // completion date is shown, and the sheet offers only mark_as_incomplete plus cancel.
            if (mTimelineItem.isMarkedAsDone()) {
                mQuizCtaTextView.setText(getString(com.edmodo.androidlibrary.R.string.open_quiz));
                mTimelineDetailContent.setCompletionDate(mTimelineItem.getMarkedAsDoneAt());

                bottomSheetOptions.add(
                        new BottomSheetOption(
                                OPTION_IS_MARKED_AS_INCOMPLETE,
                                getString(com.edmodo.androidlibrary.R.string.mark_as_incomplete)));
            } else {
                // Status 1 picks resume_quiz; a null submission or status 0 picks take_quiz. The
                // same string id labels both the call to action and the take option. Example:
                // status 1 and not marked done gives the options [resume label, mark_as_complete,
                // cancel].
                int libString = (submission != null
                        && submission.getStatus() == 1)
                        ? com.edmodo.androidlibrary.R.string.resume_quiz
                        : com.seltadex.edmodo.R.string.take_quiz;

                mQuizCtaTextView.setText(libString);

                bottomSheetOptions.add(
                        new BottomSheetOption(OPTION_IS_MARKED_AS_TAKE_QUIZ, getString(libString)));

                bottomSheetOptions.add(
                        new BottomSheetOption(
                                OPTION_IS_MARKED_AS_COMPLETE,
                                getString(com.edmodo.androidlibrary.R.string.mark_as_complete)));
            }
        } else {
            mEditImageView.setVisibility(View.GONE);

            // Statuses 2 and 3 show review_quiz, and status 4 shows view_results and fills in the
            // grade. Any other value leaves the label text as the layout had it. The submission
            // date is set in every case of this branch.
            switch (submission.getStatus()) {

                case 2:
                case 3:
                    mQuizCtaTextView.setText(com.edmodo.androidlibrary.R.string.review_quiz);
                    break;
                case 4:
                    mQuizCtaTextView.setText(com.seltadex.edmodo.R.string.view_results);

                    Grade grade = quiz.getGrade();

                    mTimelineDetailContent.setGrade(grade);
                    break;
                default:
                    break;
            }

            mTimelineDetailContent.setSubmissionDate(submission.getSubmittedAt());
        }

        // Cancel is added after either branch, so it is always the last option.
        bottomSheetOptions.add(
                new BottomSheetOption(OPTION_IS_CANCEL, getString(com.seltadex.edmodo.R.string.cancel)));

        // The lambda captures this call's option list. Each run of initViews builds a new list and
        // replaces the listener, so the sheet reflects the latest state.
        mEditImageView.setOnClickListener(v -> {
            ListSelectionBottomSheetFragment listSelectionBottomSheetFragment =
                    ListSelectionBottomSheetFragment.newInstance(null, bottomSheetOptions);

            listSelectionBottomSheetFragment.setListener(StudentQuizDetailFragment.this);
            listSelectionBottomSheetFragment.showOnResume(StudentQuizDetailFragment.this);
        });
    }

    // Request code 1500: quiz taking, 1503: timeline item detail.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For 1500, only RESULT_OK does anything: the data is passed on as this fragment's result
        // under the same code and the fragment finishes, without calling super. For 1503,
        // RESULT_OK triggers refreshData, and super still receives the result afterwards.
        if (requestCode == 1500) {
            if (resultCode == Activity.RESULT_OK) {
                FragmentExtension.setResult(this, 1500, data);
                FragmentExtension.finish(this);
            }
        } else if (requestCode == 1503) {
            if (resultCode == Activity.RESULT_OK) {
                refreshData();
            }
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getLayoutId() {
        return com.edmodo.androidlibrary.R.layout.fragment_student_timeline_quiz_detail;
    }

    /**
     * Has the same guard and status grouping as initViews. Statuses 2, 3 and 4 all open the
     * results view, but only when quiz.isShowResults allows it; otherwise a toast explains that
     * viewing is disabled. Other statuses outside the first group do nothing.
     */
    private void onActionButtonClick() {
        if (mTimelineItem == null || !(mTimelineItem.getContent() instanceof Quiz)) {
            return;
        }

        Quiz quiz = (Quiz) mTimelineItem.getContent();
        QuizSubmission submission = quiz.getSubmission();

        if (submission == null || submission.getStatus() == 0
                || submission.getStatus() == 1) {

            if (mTimelineItem.isMarkedAsDone()) {
                onOpenQuizClick(mTimelineItem);
            } else {
                onTakeQuizClick(quiz);
            }
        } else {
            switch (submission.getStatus()) {
                case 2:
                case 3:
                case 4:

                    if (quiz.isShowResults()) {
                        FragmentExtension.runOnActivity(this, activity -> {
                            Intent intent = QuizActivity.viewResult(activity, quiz, submission);
                            ActivityUtil.startActivity(activity, intent);
                            return null;
                        });
                    } else {
                        ToastUtil.showLong(com.edmodo.androidlibrary.R.string.teacher_has_disabled_viewing_results);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The lock check runs first, so a locked quiz neither creates a submission nor opens. With no
     * submission, one is created before the quiz starts; with an existing submission, the quiz
     * starts directly.
     */
    private void onTakeQuizClick(Quiz quiz) {
        if (quiz.isLocked()) {
            showLockedQuizDialog();
        } else if (quiz.getSubmission() == null) {
            createQuizSubmission(quiz);
        } else {
            startQuizTakingActivity(quiz);
        }
    }

    private void showLockedQuizDialog() {
        AlertDialogFactory.showLockedQuizDialog(getActivity(), true,
                (dialog1, which) -> dialog1.cancel());

    }

    /**
     * The value 1 is passed through as it stands. On success the new submission is stored on the
     * quiz, so a later tap sees a non-null submission and goes straight to startQuizTakingActivity
     * instead of creating another.
     */
    private void createQuizSubmission(Quiz quiz) {
        new CreateQuizSubmissionRequest(
                quiz.getId(),
                1,
                new NetworkCallback<QuizSubmission>() {
                    @Override
                    public void onSuccess(QuizSubmission result) {
                        quiz.setSubmission(result);

                        startQuizTakingActivity(quiz);
                    }

                    @Override
                    public void onError(NetworkError error) {
                        LogUtil.e(error, () -> "Error creating quiz submission.");

                        // An empty error text shows the general error. Text containing "The quiz
                        // is past due" shows quiz_is_past_due, and any other text also falls back
                        // to the general error. Example: "The quiz is past due." selects the
                        // past-due toast.
                        String errorString = NetworkErrorUtil.getErrors(error);
                        if (Check.isNullOrEmpty(errorString)) {
                            ToastUtil.showShort(com.seltadex.edmodo.R.string.error_general);
                            return;
                        }

                        boolean isQuizExpired = errorString.contains("The quiz is past due");
                        if (isQuizExpired) {
                            ToastUtil.showShort(com.edmodo.androidlibrary.R.string.quiz_is_past_due);
                        } else {
                            ToastUtil.showShort(com.seltadex.edmodo.R.string.error_general);
                        }
                    }
                }).addToQueue(this);
    }

    private void startQuizTakingActivity(Quiz quiz) {
        // The intent is built with the host activity, but it is started for result from this
        // fragment, so the 1500 result arrives in this fragment's onActivityResult.
        FragmentExtension.runOnActivity(this, activity -> {
            Intent intent = QuizActivity.takeQuiz(activity, quiz, quiz.getSubmission());
            ActivityUtil.startActivityForResult(
                    StudentQuizDetailFragment.this,
                    intent,
                    1500);
            return null;
        });
    }

    @Override
    public void onBottomSheetOptionSelected(BottomSheetOption bottomSheetOption) {
        // Complete and incomplete share one call, and the flag comes from comparing ids: picking
        // 1001 passes true and 1002 passes false.
        switch (bottomSheetOption.getId()) {
            case OPTION_IS_MARKED_AS_COMPLETE:
            case OPTION_IS_MARKED_AS_INCOMPLETE:
                markQuizSubmissionStatus(
                        bottomSheetOption.getId() == OPTION_IS_MARKED_AS_COMPLETE);
                break;
            case OPTION_IS_MARKED_AS_TAKE_QUIZ:
                if (mTimelineItem == null || !(mTimelineItem.getContent() instanceof Quiz)) {
                    return;
                }

                Quiz quiz = (Quiz) mTimelineItem.getContent();

                onTakeQuizClick(quiz);
                break;
        }
    }

    /**
     * Does nothing without an item. On success it sets result 1500 and finishes the fragment. It
     * then writes the requested flag onto the returned item before posting it, so subscribers see
     * the new done state.
     */
    private void markQuizSubmissionStatus(boolean isMarkedAsDone) {
        if (mTimelineItem == null) {
            return;
        }

        new UpdateTimelineStatusRequest(
                mTimelineItem.getId(),
                isMarkedAsDone,
                new NetworkCallback<TimelineItem>() {
                    @Override
                    public void onSuccess(TimelineItem result) {
                        FragmentExtension.setResult(
                                StudentQuizDetailFragment.this,
                                1500);
                        FragmentExtension.finish(StudentQuizDetailFragment.this);

                        result.setMarkedAsDone(isMarkedAsDone);
                        EventBusUtil.post(
                                new SubscribeEvent.TimelineItemMarkAsDoneChanged(result));
                    }

                    @Override
                    public void onError(NetworkError error) {
                        ToastUtil.showShort(com.seltadex.edmodo.R.string.error_general);

                        LogUtil.e(
                                error,
                                () -> "Error mark the quiz status as "
                                        + (isMarkedAsDone ? "complete" : "incomplete"));
                    }
                }
        ).addToQueue();
    }

    /**
     * Opens the timeline item detail by id for request code 1503; onActivityResult answers a
     * RESULT_OK there with refreshData.
     */
    private void onOpenQuizClick(TimelineItem timelineItem) {
        Intent intent = TimelineItemDetailActivity.Companion.createIntent(timelineItem.getId());
        ActivityUtil.startActivityForResult(
                this,
                intent,
                1503);
    }
}
