/*
 * Fills one shared timeline detail layout from a TimelineItem. setItem picks the content kind
 * (assignment, quiz, event or task), and the matching method gathers an icon, title, date,
 * creator, description and class. The two setViews methods then write these into views that the
 * constructor looks up once. The seven-argument setViews reads the content type from
 * mTimelineItem, so setItem stores the item before it dispatches. setItem rewrites the date views
 * and hides the grade views, so setGrade, setCompletionDate and setSubmissionDate should be called
 * after it.
 */
package com.edmodo.app.page.todo;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.model.datastructure.ApiTypes;
import com.edmodo.app.model.datastructure.assignments.Assignment;
import com.edmodo.app.model.datastructure.grades.Grade;
import com.edmodo.app.model.datastructure.planner.GenericClass;
import com.edmodo.app.model.datastructure.quizzes.Quiz;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.stream.Event;
import com.edmodo.app.model.datastructure.stream.Task;
import com.edmodo.app.model.datastructure.stream.TimelineContent;
import com.edmodo.app.model.datastructure.stream.TimelineItem;
import com.edmodo.app.util.ABTestUtils;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.MarkwonHelper;

import java.util.Date;
import java.util.Locale;

/*********
 * View holder for the content shared by timeline detail pages.
 */
public class TimelineDetailContent {

    protected final TextView mGradeTitleTextView;
    protected final TextView mGradeTextView;
    protected final TextView mDescriptionTitleTextView;
    protected final TextView mDescriptionTextView;
    private final View mTimelineContainer;
    private final ImageView mThumbnailImageView;
    private final ImageView mClockIconImageView;
    private final ImageView mCheckboxIconImageView;
    private final TextView mNameTextView;
    private final TextView mTvContentTypeAndGroup;
    private final TextView mDueSubmissionTextView;
    private final TextView mQuizInfoTextView;
    /**
     * Item last passed to setItem. The seven-argument setViews reads its content type, so it must
     * be assigned before any per-kind method runs.
     */
    private TimelineItem mTimelineItem;

    /*********
     * Basic constructor.
     *
     * @param view to parse layouts from.
     */
    public TimelineDetailContent(final View view) {
        // findViewById returns null when an id is absent from the inflated layout, which is why
        // the date, title and description setters check their views for null before using them.
        mTimelineContainer = view.findViewById(R.id.container_timeline_item_student_shared_content);
        mThumbnailImageView = (ImageView) view.findViewById(R.id.image_view_thumbnail);
        mNameTextView = (TextView) view.findViewById(R.id.text_view_name);
        mTvContentTypeAndGroup = (TextView) view.findViewById(R.id.tv_content_type_and_group);
        mClockIconImageView = (ImageView) view.findViewById(R.id.image_view_clock_icon);
        mCheckboxIconImageView = (ImageView) view.findViewById(R.id.image_view_checkbox_icon);
        mDueSubmissionTextView = (TextView) view.findViewById(R.id.text_view_due_submission_date);
        mGradeTitleTextView = (TextView) view.findViewById(R.id.text_view_grade_title);
        mGradeTextView = (TextView) view.findViewById(R.id.text_view_grade);
        mQuizInfoTextView = (TextView) view.findViewById(R.id.text_view_quiz_info);
        mDescriptionTitleTextView = (TextView) view.findViewById(R.id.text_view_description_title);
        mDescriptionTextView = (TextView) view.findViewById(R.id.text_view_description);
    }

    /*********
     * Sets up timeline item for the holder.
     *
     * @param timelineItem timeline item to initialize holder with.
     */
    public void setItem(final TimelineItem timelineItem) {
        // Stored first because setViews reads mTimelineItem.getContentType(). A null item is
        // stored too, but it never reaches setViews because it falls to the else branch below.
        mTimelineItem = timelineItem;

        TimelineContent content = null;
        if (timelineItem != null) {
            content = timelineItem.getContent();
        }

        if (content instanceof Assignment) {
            mTimelineContainer.setVisibility(View.VISIBLE);
            setAssignment((Assignment) content);
        } else if (content instanceof Quiz) {
            mTimelineContainer.setVisibility(View.VISIBLE);
            setQuiz((Quiz) content);
        } else if (content instanceof Event) {
            mTimelineContainer.setVisibility(View.VISIBLE);
            setEvent((Event) content);
        } else if (content instanceof Task) {
            mTimelineContainer.setVisibility(View.VISIBLE);
            setTask((Task) content);
        } else {
            // Null items, null content and any other content class hide the whole container and
            // log an IllegalArgumentException rather than throwing. The logged message reads
            // "null" when content is null.
            mTimelineContainer.setVisibility(View.GONE);
            ExceptionLogUtil.log(new IllegalArgumentException("Invalid TimelineItem type: " + content));
        }
    }

    /**
     * Shows both grade views even when grade is null, then writes score over total, or the
     * not-available text. setViews hides these views for every item, so this only takes effect
     * when called after setItem.
     */
    public void setGrade(Grade grade) {
        mGradeTitleTextView.setVisibility(View.VISIBLE);
        mGradeTextView.setVisibility(View.VISIBLE);
        if (grade != null) {
            mGradeTextView.setText(Edmodo.getStringById(R.string.x_by_y,
                    grade.getGradeScore(), grade.getGradeTotal()));
        } else {
            mGradeTextView.setText(R.string.not_available);
        }
        mGradeTitleTextView.setText(R.string.your_grade);
    }

    /**
     * Hides the checkbox, shows the clock and replaces the due text with a completion date in
     * black. It returns with nothing changed if any of the three views is missing from the layout.
     */
    public void setCompletionDate(final Date date) {
        if (mClockIconImageView == null || mCheckboxIconImageView == null || mDueSubmissionTextView == null) {
            return;
        }

        mCheckboxIconImageView.setVisibility(View.GONE);

        mClockIconImageView.setVisibility(View.VISIBLE);
        mClockIconImageView.setImageResource(R.drawable.ic_clock);
        mDueSubmissionTextView.setText(Edmodo.getStringById(
                R.string.completion_date,
                DateUtil.getUSDateTimeString(date)));
        mDueSubmissionTextView.setTextColor(ContextCompat.getColor(mDueSubmissionTextView.getContext(), R.color.black));

    }

    /**
     * Mirror of setCompletionDate: hides the clock, shows the checkbox and writes the submission
     * date in black. Unlike setCompletionDate, it leaves the clock's image untouched.
     */
    public void setSubmissionDate(final Date date) {
        if (mClockIconImageView == null || mCheckboxIconImageView == null || mDueSubmissionTextView == null) {
            return;
        }

        mClockIconImageView.setVisibility(View.GONE);

        mCheckboxIconImageView.setVisibility(View.VISIBLE);

        mDueSubmissionTextView.setText(Edmodo.getStringById(
                R.string.submission_date,
                DateUtil.getUSDateTimeString(date)));
        mDueSubmissionTextView.setTextColor(ContextCompat.getColor(mDueSubmissionTextView.getContext(), R.color.black));
    }

    /**
     * Chooses icon and colour by comparing date with the current time. A null date hides the text
     * and the checkbox but leaves the clock as it was. A date equal to now is not before it, so it
     * takes the future branch. For example, an assignment due one hour ago gets the late icon and
     * red text.
     */
    public void setDueOrLateDate(final Date date, final int contentType) {
        if (mClockIconImageView == null || mCheckboxIconImageView == null || mDueSubmissionTextView == null) {
            return;
        }

        if (date == null) {
            mCheckboxIconImageView.setVisibility(View.GONE);
            mDueSubmissionTextView.setVisibility(View.GONE);
            return;
        }

        // Visibility is restored here because an earlier call with a null date may have hidden the
        // text.
        mDueSubmissionTextView.setVisibility(View.VISIBLE);
        mDueSubmissionTextView.setText(
                Edmodo.getStringById(R.string.due_on_x, String.valueOf(DateUtil.getDateTimeForPlanner(date))));

        if (date.before(new Date())) {

            // past events are shown as done rather than late
            if (contentType == ApiTypes.EVENT) {
                mClockIconImageView.setVisibility(View.GONE);
                mCheckboxIconImageView.setVisibility(View.VISIBLE);
                mDueSubmissionTextView.setTextColor(ContextCompat
                        .getColor(mDueSubmissionTextView.getContext(),
                                R.color.black));
            } else {
                mClockIconImageView.setImageResource(R.drawable.ic_late);
                mClockIconImageView.setVisibility(View.VISIBLE);
                mCheckboxIconImageView.setVisibility(View.GONE);

                mDueSubmissionTextView
                        .setTextColor(ContextCompat
                                .getColor(mDueSubmissionTextView
                                                .getContext(),
                                        R.color.core_red));
            }
        } else {
            mClockIconImageView.setImageResource(R.drawable.ic_clock);
            mClockIconImageView.setVisibility(View.VISIBLE);
            mCheckboxIconImageView.setVisibility(View.GONE);

            mDueSubmissionTextView.setTextColor(ContextCompat.getColor(mDueSubmissionTextView.getContext(), R.color.black));
        }
    }

    /**
     * Updates title for the item.
     *
     * @param title title to set
     */
    public void setTitle(final String title) {
        if (mNameTextView == null) {
            return;
        }
        mNameTextView.setText(title);
    }

    /**
     * The assignment's content text becomes the description under the instructions heading. The
     * planner-migration flag selects which icon set is used.
     */
    private void setAssignment(final Assignment item) {
        Date dueDate = item.getDueAt();
        int iconResId = ABTestUtils.isPlannerMigration() ? R.drawable.ic_calendar_assignment : R.drawable.ic_assignment;
        setViews(iconResId, item.getTitle(), dueDate, item.getCreator(),
                Edmodo.getStringById(R.string.instructions), item.getContentText(),
                item.getGenericClass());
    }

    private void setQuiz(final Quiz quiz) {
        Date dueDate = quiz.getDueAt();
        QuizContent quizContent = quiz.getQuizContent();
        // These defaults let a quiz with null quizContent still show, with zero questions and an
        // empty title and description. An empty description makes setDescription skip both
        // description views.
        int numberOfQuestions = 0;
        String quizTitle = "";
        String quizDescription = "";
        if (quizContent != null) {
            numberOfQuestions = quizContent.getNumOfQuestions();
            quizTitle = quizContent.getTitle();
            quizDescription = quizContent.getDescription();
        }

        mDueSubmissionTextView.setText(
                Edmodo.getStringById(R.string.due_on_x, String.valueOf(DateUtil.getDateTimeForPlanner(dueDate))));

        mQuizInfoTextView.setVisibility(View.VISIBLE);
        StringBuilder quizInfo = new StringBuilder();
        // Starts with the plural question count, for example the "5 questions" form. The
        // middle-dot separator and the verbose time limit are added only when that string is
        // non-empty.
        quizInfo.append(Edmodo.getQuantityString(R.plurals.n_questions, numberOfQuestions, numberOfQuestions));
        String timeLimit = DateUtil.getHoursMinutesSecondsVerboseString(
                DateUtil.toMilliseconds(quiz.getContentTimeLimit()));
        if (!Check.isNullOrEmpty(timeLimit)) {
            quizInfo.append(" \u00b7 ").append(timeLimit);
        }
        mQuizInfoTextView.setText(quizInfo.toString());

        int iconResId = ABTestUtils.isPlannerMigration() ? R.drawable.ic_calendar_quiz : R.drawable.ic_quiz;
        setViews(iconResId, quizTitle, dueDate, quiz.getCreator(),
                Edmodo.getStringById(R.string.instructions), quizDescription,
                quiz.getGenericClass());
    }

    private void setEvent(final Event item) {
        Date startDate = item.getStartsAt();
        Date endDate = item.getEndsAt();

        StringBuilder eventDateTime = new StringBuilder();
        // Text is "start - end hour" when both dates fall on the same day, otherwise "start date -
        // end date". endDate is then handed to setViews as the date used for the late check.
        eventDateTime.append(DateUtil.getDateForPlannerEvent(startDate)).append(" - ");
        if (DateUtil.isSameDay(startDate, endDate)) {
            eventDateTime.append(DateUtil.getHourForPlanner(endDate));
        } else {
            eventDateTime.append(DateUtil.getDateForPlannerEvent(endDate));
        }
        mDueSubmissionTextView.setText(eventDateTime.toString());

        int iconResId = ABTestUtils.isPlannerMigration() ? R.drawable.ic_calendar_event : R.drawable.ic_event;
        setViews(iconResId, item.getTitle(), endDate, item.getCreator(),
                Edmodo.getStringById(R.string.event_details), item.getDescription(),
                item.getGenericClass());
    }

    private void setTask(Task item) {
        String rawCategory = item.getCategory();
        // A null category counts as a task. Lowercasing with Locale.US makes the match
        // case-insensitive, so "Quiz" selects the quiz case, and any unmatched text falls to
        // default.
        String category = rawCategory == null ? "task" : rawCategory.toLowerCase(Locale.US);
        int iconResId;
        int viewType;
        switch (category) {
            case "assignment":
                iconResId = ABTestUtils.isPlannerMigration() ? R.drawable.ic_calendar_assignment : R.drawable.ic_assignment;
                // viewType is passed to setViews as the content type instead of the stored item's
                // type. It therefore decides the label in showContentTypeAndGroup and the event
                // check in setDueOrLateDate.
                viewType = 1;
                break;
            case "quiz":
                iconResId = ABTestUtils.isPlannerMigration() ? R.drawable.ic_calendar_quiz : R.drawable.ic_quiz;
                viewType = 3;
                break;
            case "event":
                iconResId = ABTestUtils.isPlannerMigration() ? R.drawable.ic_calendar_event : R.drawable.ic_event;
                viewType = 2;
                break;
            default:
                iconResId = (ABTestUtils.isPlannerMigration() ? R.drawable.ic_calendar_task : R.drawable.ic_task);
                viewType = 15;
                break;
        }
        Date date = item.getDueDate();
        if (date != null) {
            mDueSubmissionTextView.setText(
                    Edmodo.getStringById(R.string.due_on_x, String.valueOf(DateUtil.getDateTimeForPlanner(date))));
        }

        // The task's content text serves as the title. The creator is null, so the byline can only
        // show a class name. The notes heading is resolved through the description title view's
        // context.
        setViews(iconResId, item.getContentText(), item.getDueDate(), null,
                mDescriptionTitleTextView.getContext().getString(R.string.notes), item.getDescription(), viewType,
                item.getGenericClass());
    }

    private void setViews(final int itemImage, final String title,
                          final Date itemDueDate, final User creator,
                          final String descriptionText, final String descriptionBody,
                          final GenericClass genericClass) {
        // Uses the stored item's content type. setItem reaches this only with non-null content, so
        // mTimelineItem is non-null here.
        setViews(itemImage, title, itemDueDate, creator, descriptionText, descriptionBody,
                mTimelineItem.getContentType(), genericClass);
    }

    private void setViews(final int itemImage, final String title,
                          final Date itemDueDate, final User creator,
                          final String descriptionText, final String descriptionBody,
                          final int contenType,
                          final GenericClass genericClass) {
        int color;
        String classTitle = null;

        // The class colour comes from its hex string when one is present, otherwise the blue class
        // colour. Color.parseColor throws IllegalArgumentException for text it cannot parse, and
        // this method does not catch it.
        if (genericClass != null) {
            classTitle = genericClass.getName();
            if (!Check.isNullOrEmpty(genericClass.getHexColor())) {
                color = Color.parseColor(genericClass.getHexColor());
            } else {
                color = ContextCompat.getColor(mThumbnailImageView.getContext(), R.color.class_color_blue);
            }
        } else {
            color = ContextCompat.getColor(mThumbnailImageView.getContext(), R.color.class_color_blue);
        }

        // The icon is drawn over a background of the class colour, so the same icon shape appears
        // tinted per class.
        mThumbnailImageView.setImageResource(itemImage);
        mThumbnailImageView.setBackgroundColor(color);
        setTitle(title);
        setDueOrLateDate(itemDueDate, contenType);
        showContentTypeAndGroup(contenType, classTitle, creator);
        mGradeTitleTextView.setVisibility(View.GONE);
        mGradeTextView.setVisibility(View.GONE);
        setDescription(descriptionText, descriptionBody);
    }

    /**
     * Returns before touching either view when the body is null or empty, so an earlier item's
     * heading and text stay as they were. Otherwise the heading is set and MarkwonHelper renders
     * the body into the text view.
     */
    protected void setDescription(final String descriptionText, final String descriptionBody) {
        if (Check.isNullOrEmpty(descriptionBody)
                || mDescriptionTitleTextView == null
                || mDescriptionTextView == null) {
            return;
        }

        mDescriptionTitleTextView.setText(descriptionText);
        MarkwonHelper.setupMarkwon(mDescriptionTextView, descriptionBody);
    }

    /**
     * Prepares string for content type and update class name field correspondingly.
     *
     * @param contentType content type of current item.
     * @param classTitle  class name.
     * @param creator     teacher name.
     */

    private void showContentTypeAndGroup(final int contentType, final String classTitle, final User creator) {
        // Joins up to two parts with " | ": the type label for the four listed types, then the
        // class name if it is non-empty, otherwise the creator's formal name in the creator_title
        // format. For example, an assignment in class Biology gives the assignment label, " | ",
        // Biology. A task with no class and a null creator gives only the task label. An unlisted
        // type with neither part hides the view.
        StringBuilder sb = new StringBuilder();
        String teacherName = null;
        String contentTypeString = null;
        switch (contentType) {
            case ApiTypes.ASSIGNMENT:
                contentTypeString = Edmodo.getStringById(R.string.timeline_type_assignment);
                break;
            case ApiTypes.QUIZ:
                contentTypeString = Edmodo.getStringById(R.string.timeline_type_quzi);
                break;
            case ApiTypes.EVENT:
                contentTypeString = Edmodo.getStringById(R.string.timeline_type_event);
                break;
            case ApiTypes.TASK:
                contentTypeString = Edmodo.getStringById(R.string.timeline_type_task);
                break;
            default:
                break;
        }

        if (!Check.isNullOrEmpty(contentTypeString)) {
            sb.append(contentTypeString);
        }

        if (!Check.isNullOrEmpty(classTitle)) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(classTitle);
        } else {
            if (creator != null) {
                teacherName = creator.getFormalName();
            }

            if (!Check.isNullOrEmpty(teacherName)) {
                if (sb.length() > 0) {
                    sb.append(" | ");
                }
                sb.append(Edmodo.getStringById(R.string.creator_title, teacherName));
            }
        }

        if (sb.length() > 0) {
            mTvContentTypeAndGroup.setText(sb.toString());
            mTvContentTypeAndGroup.setVisibility(View.VISIBLE);
        } else {
            mTvContentTypeAndGroup.setVisibility(View.GONE);
        }
    }
}
