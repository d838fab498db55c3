package com.edmodo.parents;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.grades.Grade;
import com.edmodo.androidlibrary.datastructure.quizzes.Quiz;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission;
import com.edmodo.parents.library.DateUtil;

/**
 * Activity for quiz details: the quiz's title, its card (creator, date, attachments, class and
 * due date), whether it was submitted and its grade.
 */
public class QuizDetailActivity extends BaseTimelineItemDetailActivity {

    @Override
    protected void initDetailView(TimelineItem timelineItem) {
        Quiz quiz = (Quiz) timelineItem.getContent();
        if (quiz == null) {
            return;
        }

        QuizContent quizContent = quiz.getQuizContent();
        // The header comes first: it holds the status views the lines below update.
        addDetailView(initHeaderView(quizContent != null ? quizContent.getTitle() : null));

        addDetailView(initItemOrSubmissionViews(
                R.layout.detail_item_layout,
                timelineItem.getCreator(),
                DateUtil.getDateString(timelineItem.getCreatedAt()),
                quizContent != null ? quizContent.getDescription() : null,
                timelineItem.getAttachments(),
                true,
                timelineItem.getRecipientsString(),
                DateUtil.getDateString(timelineItem.getDate())));

        QuizSubmission submission = quiz.getSubmission();
        if (submission != null && submission.getSubmittedAt() != null) {
            updateItemSubmittedStatusTextView(quiz.getDueAt() == null
                    || !submission.getSubmittedAt().after(quiz.getDueAt()));
            updateItemExtraStatusTextView(getString(R.string.submitted));
        } else {
            updateItemGradeStatusTextView(getString(R.string.unsubmitted));
            updateItemExtraStatusTextView(DateUtil.getDateString(quiz.getDueAt()));
        }

        Grade grade = quiz.getGrade();
        if (grade != null) {
            updateItemGradeStatusTextView(getString(R.string.grade_x_by_y,
                    grade.getGradeScore(), grade.getGradeTotal()));
        } else if (submission != null && submission.getSubmittedAt() != null) {
            updateItemGradeStatusTextView(getString(R.string.awaiting_grade));
        }
    }
}
