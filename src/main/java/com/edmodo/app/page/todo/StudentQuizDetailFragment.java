/*
 * Shows a student's quiz item from the timeline and drives what the student can do with it.
 * initViews reads the quiz submission status to pick the call-to-action label, the dates or grade
 * shown, and the options in the edit bottom sheet. onActionButtonClick repeats the same status
 * test to choose between opening, taking or reviewing the quiz. Taking a quiz runs date and lock
 * checks, creates a submission on the server when none exists, then starts QuizActivity with
 * request code 1500; a successful result is passed up and closes this screen. Marking complete or
 * incomplete sends a status update, closes the screen and posts an event with the updated item.
 */
package com.edmodo.app.page.todo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.base.FragmentExtension;
import com.edmodo.app.model.datastructure.grades.Grade;
import com.edmodo.app.model.datastructure.quizzes.Quiz;
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission;
import com.edmodo.app.model.datastructure.stream.TimelineItem;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.NetworkErrorHandler;
import com.edmodo.app.model.network.post.CreateQuizSubmissionRequest;
import com.edmodo.app.model.network.put.UpdateTimelineStatusRequest;
import com.edmodo.app.page.common.AlertDialogFactory;
import com.edmodo.app.page.todo.quiz.QuizActivity;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.EventBusUtil;
import com.edmodo.app.util.NetworkErrorUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.util.event.SubscribeEvent;
import com.edmodo.app.widget.bottomsheet.BottomSheetOption;
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.core.kotlin.ViewExtensionKt;
import com.edmodo.library.util.cache.CacheHelper;

import java.util.ArrayList;

public class StudentQuizDetailFragment extends TimelineQuizDetailFragment
        implements ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener {

    /**
     * Ids of the bottom-sheet options built in initViews and matched in
     * onBottomSheetOptionSelected; cancel has no case there, so this fragment takes no action when
     * it is chosen.
     */
    private static final int OPTION_IS_MARKED_AS_COMPLETE = 1001;
    private static final int OPTION_IS_MARKED_AS_INCOMPLETE = 1002;
    private static final int OPTION_IS_MARKED_AS_TAKE_QUIZ = 1003;
    private static final int OPTION_IS_CANCEL = 1004;

    private TextView mQuizCtaTextView;
    private ImageView mEditImageView;

    /**
     * Stores the item id as a plain string and hands the full item to CacheHelper under the
     * "timeline_item" key, rather than putting the item straight into the arguments.
     */
    public static StudentQuizDetailFragment newInstance(TimelineItem item) {
        StudentQuizDetailFragment fragment = new StudentQuizDetailFragment();

        Bundle arguments = new Bundle();
        arguments.putString("id", item.getId());
        CacheHelper.putParcelCache(arguments, fragment, "timeline_item", item);

        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_timeline_quiz_detail;
    }

    @Override
    public void onViewCreated(View rootLayout, Bundle savedInstanceState) {
        super.onViewCreated(rootLayout, savedInstanceState);

        mEditImageView = rootLayout.findViewById(R.id.image_view_edit);

        mQuizCtaTextView = rootLayout.findViewById(R.id.text_view_quiz_cta);

        // The click goes through onActionButtonClick, which re-reads the current item, so a
        // refreshed item changes what the same button does; the lambda returns null to satisfy the
        // Kotlin function type.
        ViewExtensionKt.setOnClickListener(mQuizCtaTextView, 2000L, v -> {
            onActionButtonClick();
            return null;
        });
    }

    @Override
    protected void initViews() {
        // With no item or with non-quiz content, only the error view is shown; super.initViews and
        // all option and listener setup are skipped.
        if (mTimelineItem == null
                || !(mTimelineItem.getContent() instanceof Quiz)) {
            showErrorView();
            return;
        }

        super.initViews();

        final Quiz quiz = (Quiz) mTimelineItem.getContent();
        QuizSubmission submission = quiz.getSubmission();
        // Filled below and captured by the edit icon's click listener, so the sheet shows the
        // options from the latest initViews run; Cancel is appended last in both branches.
        ArrayList<BottomSheetOption> options = new ArrayList<>();

        // Status 0 and 1: the quiz has not been handed in yet
        if (submission == null
                || submission.getStatus() == 1
                || submission.getStatus() == 0) {

            mEditImageView.setVisibility(View.VISIBLE);

            // A done item that is not handed in offers Open quiz plus Mark as incomplete; a
            // not-done item offers the CTA text as a sheet option plus Mark as complete.
            if (mTimelineItem.isMarkedAsDone()) {
                mQuizCtaTextView.setText(getString(R.string.open_quiz));
                mTimelineDetailContent.setCompletionDate(mTimelineItem.getMarkedAsDoneAt());
                options.add(new BottomSheetOption(
                        OPTION_IS_MARKED_AS_INCOMPLETE,
                        getString(R.string.mark_as_incomplete)));
            } else {
                // A non-null submission with status 1 gives Resume; no submission or status 0
                // gives Take. Example: status 1 and not marked done puts Resume quiz on both the
                // button and the sheet option.
                int stringId = submission != null
                        && submission.getStatus() == 1 ?
                        R.string.resume_quiz : R.string.take_quiz;
                mQuizCtaTextView.setText(stringId);
                options.add(new BottomSheetOption(OPTION_IS_MARKED_AS_TAKE_QUIZ,
                        getString(stringId)));
                options.add(new BottomSheetOption(
                        OPTION_IS_MARKED_AS_COMPLETE,
                        getString(R.string.mark_as_complete)));
            }

        } else {

            // The edit icon is hidden for handed-in quizzes, and in this branch the sheet list
            // holds only Cancel.
            mEditImageView.setVisibility(View.GONE);

            // Statuses 2 and 3 only relabel the button. Status 4 also sets the grade, or sets it
            // to null when there is no grade or isShowResults is false. Any other status keeps the
            // CTA text from the layout.
            switch (submission.getStatus()) {
                case 2:
                case 3:
                    mQuizCtaTextView.setText(R.string.review_quiz);
                    break;
                case 4:
                    mQuizCtaTextView.setText(R.string.view_results);
                    Grade grade = quiz.getGrade();
                    if (grade != null
                            && quiz.isShowResults()) {
                        mTimelineDetailContent.setGrade(grade);
                    } else {
                        mTimelineDetailContent.setGrade(null);
                    }
                    break;
            }

            // The submission date is set for every handed-in status, including ones the switch
            // above does not match.
            mTimelineDetailContent.setSubmissionDate(submission.getSubmittedAt());
        }

        options.add(new BottomSheetOption(OPTION_IS_CANCEL, getString(R.string.cancel)));
        mEditImageView.setOnClickListener(view -> {
            ListSelectionBottomSheetFragment fragment = ListSelectionBottomSheetFragment.newInstance(null, options);
            fragment.setListener(StudentQuizDetailFragment.this);
            fragment.showOnResume(this);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // 1500 is the code used by startQuizTakingActivity. On RESULT_OK the result is forwarded
        // to the host and this screen finishes; super is not called for this code, and other
        // result codes are ignored.
        if (requestCode == 1500) {
            if (resultCode == Activity.RESULT_OK) {
                FragmentExtension.setResult(StudentQuizDetailFragment.this, 1500, result);
                FragmentExtension.finish(this);
            }
        } else if (requestCode == 1503) {
            // 1503 is the code used by onOpenQuizClick. An OK result reloads the item, and super
            // still handles the code afterwards.
            if (resultCode == Activity.RESULT_OK) {
                refreshData();
            }
            super.onActivityResult(requestCode, resultCode, result);
        } else {
            super.onActivityResult(requestCode, resultCode, result);
        }
    }

    /**
     * Mirrors the status test in initViews so the button does what its label says: not handed in
     * and done opens the item, not handed in and not done starts taking, and statuses 2 to 4 open
     * results.
     */
    private void onActionButtonClick() {
        if (mTimelineItem == null
                || !(mTimelineItem.getContent() instanceof Quiz)) {
            return;
        }

        final Quiz quiz = (Quiz) mTimelineItem.getContent();
        QuizSubmission submission = quiz.getSubmission();

        if (submission == null
                || submission.getStatus() == 1
                || submission.getStatus() == 0) {
            if (mTimelineItem.isMarkedAsDone()) {
                onOpenQuizClick(mTimelineItem);
            } else {
                onTakeQuizClick(quiz);
            }
            return;
        }

        switch (submission.getStatus()) {
            case 3:
            case 2:
            case 4:
                // Results open only when isShowResults is true; otherwise an OK dialog says
                // viewing results is disabled. Statuses outside 0 to 4 do nothing.
                if (quiz.isShowResults()) {
                    FragmentExtension.runOnActivity(this, activity -> {
                        Intent intent = QuizActivity.viewResult(activity, quiz, quiz.getSubmission());
                        ActivityUtil.startActivity(activity, intent);
                        return null;
                    });
                } else {
                    showTeacherDisableViewingResultDialog();
                }
                break;
        }
    }

    /**
     * Checks run in order and the first match wins: a start date not yet passed, then a passed
     * stop date (only when no submission exists), then the lock. Example: a quiz with a submission
     * whose stop date has passed skips the second check and, if unlocked, resumes. With no
     * submission one is created first; otherwise QuizActivity starts with the existing one.
     */
    private void onTakeQuizClick(final Quiz quiz) {
        if (quiz.getStartAt() != null && !DateUtil.isBeforeCurrentDate(quiz.getStartAt())) {
            showQuizHasNotStartedDialog();
        } else if (quiz.getSubmission() == null && DateUtil.isBeforeCurrentDate(quiz.getStopTakingAt())) {
            showHasPassedQuizDueDateDialog();
        } else if (quiz.isLocked()) {
            showLockedQuizDialog();
        } else {
            if (quiz.getSubmission() == null) {
                createQuizSubmission(quiz);
            } else {
                startQuizTakingActivity(quiz);
            }
        }
    }

    private void showLockedQuizDialog() {
        AlertDialogFactory.showLockedQuizDialog(getActivity(), true, (dialog, which) -> dialog.cancel());
    }

    private void showHasPassedQuizDueDateDialog() {
        AlertDialogFactory.showHasPassedQuizDueDateDialog(getActivity(), (dialog, which) -> dialog.cancel());
    }

    private void showQuizHasNotStartedDialog() {
        AlertDialogFactory.showQuizHasNotStartedDialog(getActivity(), (dialog, which) -> dialog.cancel());
    }

    private void showTeacherDisableViewingResultDialog() {
        AlertDialogFactory.showOkDialog(
                getActivity(),
                0,
                R.string.teacher_has_disabled_viewing_results);
    }

    /**
     * Asks the server for a new submission for this quiz id. On success the returned submission is
     * stored on the quiz before startQuizTakingActivity runs, because that method reads it back
     * through quiz.getSubmission().
     */
    private void createQuizSubmission(final Quiz quiz) {
        CreateQuizSubmissionRequest request = new CreateQuizSubmissionRequest(
                quiz.getId(), 1, new NetworkCallback<QuizSubmission>() {
            @Override
            public void onSuccess(QuizSubmission quizSubmission) {
                quiz.setSubmission(quizSubmission);
                startQuizTakingActivity(quiz);
            }

            @Override
            public void onError(NetworkError error) {
                LogUtil.e(error, () -> "Error creating quiz submission.");

                // Server messages are matched by substring to the same dialogs that the local
                // checks in onTakeQuizClick use. Unmatched text goes to the generic network error
                // toast, and a null message gives a fixed general-error toast.
                String message = NetworkErrorUtil.getErrors(error);
                if (message != null) {
                    if (message.contains("The quiz is past due")) {
                        showHasPassedQuizDueDateDialog();
                    } else if (message.contains("The quiz does not start")) {
                        showQuizHasNotStartedDialog();
                    } else if (message.contains("user can't take the quiz after stop_taking_at")) {
                        showLockedQuizDialog();
                    } else {
                        NetworkErrorHandler.showToast(error);
                    }
                } else {
                    ToastUtil.showShort(R.string.error_general);
                }
            }
        });

        // This request is queued with the fragment passed in, while the status update below is
        // queued without it.
        request.addToQueue(this);
    }

    /**
     * runOnActivity supplies the host activity for building the intent; the start goes through the
     * fragment with code 1500, the code that onActivityResult handles.
     */
    private void startQuizTakingActivity(final Quiz quiz) {
        FragmentExtension.runOnActivity(this, activity -> {
            Intent intent = QuizActivity.takeQuiz(activity, quiz,
                    quiz.getSubmission());
            ActivityUtil.startActivityForResult(this, intent,
                    1500);
            return null;
        });
    }

    @Override
    public void onBottomSheetOptionSelected(BottomSheetOption option) {
        switch (option.getId()) {
            case OPTION_IS_MARKED_AS_COMPLETE:
            case OPTION_IS_MARKED_AS_INCOMPLETE:
                // One branch serves both marking options; whichever id was chosen becomes the flag
                // sent to the server.
                boolean markedAsDone = option.getId() == OPTION_IS_MARKED_AS_COMPLETE;
                markQuizSubmissionStatus(markedAsDone);
                break;
            case OPTION_IS_MARKED_AS_TAKE_QUIZ:
                // The option carries no quiz, so the item is re-checked and cast as on the CTA
                // path, and the same start checks as the button then apply.
                if (mTimelineItem != null && mTimelineItem.getContent() instanceof Quiz) {
                    final Quiz quiz = (Quiz) mTimelineItem.getContent();
                    onTakeQuizClick(quiz);
                }
                break;
        }
    }

    /**
     * Does nothing without an item. On success, result 1500 is set and the screen finishes, then
     * the response is given the requested flag before it is posted, so subscribers receive the
     * item with that flag.
     */
    private void markQuizSubmissionStatus(final boolean markedAsDone) {
        if (mTimelineItem == null) {
            return;
        }

        UpdateTimelineStatusRequest request = new UpdateTimelineStatusRequest(
                mTimelineItem.getId(), markedAsDone, new NetworkCallback<TimelineItem>() {
            @Override
            public void onSuccess(TimelineItem response) {
                FragmentExtension.setResult(StudentQuizDetailFragment.this, 1500);
                FragmentExtension.finish(StudentQuizDetailFragment.this);
                response.setMarkedAsDone(markedAsDone);
                EventBusUtil.post(new SubscribeEvent.TimelineItemMarkAsDoneChanged(response));
            }
        });

        request.addToQueue();
    }

    /**
     * Done quizzes open the general timeline detail screen for the item instead of QuizActivity;
     * an OK result from it (1503) triggers refreshData.
     */
    private void onOpenQuizClick(TimelineItem timelineItem) {
        Intent intent = TimelineItemDetailActivity.createIntent(getContext(), timelineItem);
        ActivityUtil.startActivityForResult(this, intent,
                1503);
    }
}
