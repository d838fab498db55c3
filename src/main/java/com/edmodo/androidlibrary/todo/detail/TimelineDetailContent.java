/*
 * Binds one timeline item to a shared detail layout. The constructor looks up every view once, and
 * setItem picks a renderer from the runtime type of the item's content: assignment, quiz, event or
 * task. Each renderer gathers an icon, title, date, creator, description and class, then hands
 * them to setViews. setViews colors the thumbnail, writes the date row and the type/group line,
 * hides the grade row and fills the description. The item is kept in mTimelineItem because one
 * setViews overload reads its content type, and setGrade only stays visible if it is called after
 * setItem.
 */
package com.edmodo.androidlibrary.todo.detail;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.datastructure.grades.Grade;
import com.edmodo.app.model.datastructure.planner.GenericClass;
import com.edmodo.androidlibrary.datastructure.quizzes.Quiz;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.datastructure.stream.Event;
import com.edmodo.androidlibrary.datastructure.stream.Task;
import com.edmodo.androidlibrary.datastructure.stream.TimelineContent;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.util.ABTestUtils;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.MarkwonHelper;

import java.util.Date;

public class TimelineDetailContent
{
    /**
     * Wrapper around all the content views; setItem shows it for a recognised content type and
     * hides it otherwise.
     */
    private View mTimelineContainer;
    private ImageView mThumbnailImageView;
    private TextView mNameTextView;
    private TextView mTvContentTypeAndGroup;

    private ImageView mClockIconImageView;
    private ImageView mCheckboxIconImageView;
    private TextView mDueSubmissionTextView;

    protected TextView mGradeTitleTextView;
    protected TextView mGradeTextView;

    private TextView mQuizInfoTextView;

    protected TextView mDescriptionTitleTextView;
    protected TextView mDescriptionTextView;

    /**
     * Last item passed to setItem, read by the setViews overload that takes no explicit content
     * type.
     */
    private TimelineItem mTimelineItem;

    public TimelineDetailContent(View inflate)
    {
        // Lookups here that find no view yield null; the date setters, setTitle and setDescription
        // check for that and return without doing anything.
        mTimelineContainer = inflate.findViewById(R.id.container_timeline_item_student_shared_content);
        mThumbnailImageView = (ImageView) inflate.findViewById(R.id.image_view_thumbnail);
        mNameTextView = (TextView) inflate.findViewById(R.id.text_view_name);
        mTvContentTypeAndGroup = inflate.findViewById(R.id.tv_content_type_and_group);

        mClockIconImageView = (ImageView) inflate.findViewById(R.id.image_view_clock_icon);
        mCheckboxIconImageView = (ImageView) inflate.findViewById(R.id.image_view_checkbox_icon);
        mDueSubmissionTextView = (TextView) inflate.findViewById(R.id.text_view_due_submission_date);

        mGradeTitleTextView = (TextView) inflate.findViewById(R.id.text_view_grade_title);
        mGradeTextView = (TextView) inflate.findViewById(R.id.text_view_grade);

        mQuizInfoTextView = (TextView) inflate.findViewById(R.id.text_view_quiz_info);

        mDescriptionTitleTextView = (TextView) inflate.findViewById(R.id.text_view_description_title);
        mDescriptionTextView = (TextView) inflate.findViewById(R.id.text_view_description);
    }

    public void setItem(TimelineItem item)
    {
        mTimelineItem = item;

        // A null item gives null content, which matches no instanceof test and falls through to
        // the else branch.
        TimelineContent content = mTimelineItem == null ? null : mTimelineItem.getContent();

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
            mTimelineContainer.setVisibility(View.GONE);
            // The problem is logged rather than thrown, so the screen stays up with the container
            // hidden.
            ExceptionLogUtil.log(new IllegalArgumentException("Invalid TimelineItem type: " + content));
        }
    }

    /**
     * Shows both grade views; a grade is formatted with x_by_y from its score and total (for
     * example 8 and 10), and a null grade shows not_available. setViews hides these views again,
     * so call this after setItem.
     */
    public void setGrade(Grade grade)
    {
        mGradeTitleTextView.setVisibility(View.VISIBLE);
        mGradeTextView.setVisibility(View.VISIBLE);
        if (grade != null) {
            mGradeTextView.setText(BaseEdmodoContext.getStringById(R.string.x_by_y,
                    grade.getGradeScore(), grade.getGradeTotal()));
        } else {
            mGradeTextView.setText(R.string.not_available);
        }
        mGradeTitleTextView.setText(R.string.your_grade);
    }

    /**
     * Returns early unless all three date views exist. Switches to the clock icon, hides the
     * checkbox and writes the completion date in black.
     */
    public void setCompletionDate(Date completionDate)
    {
        if (mClockIconImageView == null || mCheckboxIconImageView == null || mDueSubmissionTextView == null) {
            return;
        }

        mCheckboxIconImageView.setVisibility(View.GONE);
        mClockIconImageView.setVisibility(View.VISIBLE);
        mClockIconImageView.setImageResource(R.drawable.ic_clock);
        mDueSubmissionTextView.setText(BaseEdmodoContext.getStringById(R.string.completion_date,
                DateUtil.getUSDateTimeString(completionDate)));
        mDueSubmissionTextView.setTextColor(ContextCompat.getColor(mDueSubmissionTextView.getContext(),
                R.color.black));
    }

    /**
     * Same guard as setCompletionDate; shows the checkbox icon in place of the clock and writes
     * the submission date in black.
     */
    public void setSubmissionDate(Date submissionDate)
    {
        if (mClockIconImageView == null || mCheckboxIconImageView == null || mDueSubmissionTextView == null) {
            return;
        }

        mClockIconImageView.setVisibility(View.GONE);
        mCheckboxIconImageView.setVisibility(View.VISIBLE);
        mDueSubmissionTextView.setText(BaseEdmodoContext.getStringById(R.string.submission_date,
                DateUtil.getUSDateTimeString(submissionDate)));
        mDueSubmissionTextView.setTextColor(ContextCompat.getColor(mDueSubmissionTextView.getContext(),
                R.color.black));
    }

    /**
     * Chooses the icon and color from the date and a content type. The type codes match those
     * labelled in showContentTypeAndGroup, where 2 is an event.
     */
    public void setDueOrLateDate(Date dueOrLateDate, int contentType)
    {
        if (mClockIconImageView == null || mCheckboxIconImageView == null || mDueSubmissionTextView == null) {
            return;
        }
        // A null date hides the checkbox and the date text but leaves the clock icon's visibility
        // as it was.
        if (dueOrLateDate != null) {
            mDueSubmissionTextView.setText(BaseEdmodoContext.getStringById(R.string.due_on_x,
                    String.valueOf(DateUtil.getDateTimeForPlanner(dueOrLateDate))));

            // Compares against the time of this call; a date one hour ago counts as past and a
            // date one hour ahead takes the future branch.
            if (dueOrLateDate.before(new Date())) {

                // A past date of type 2 (event) shows the checkbox in black. Any other type that
                // is past shows the late icon in red.
                if (contentType == 2) {
                    mClockIconImageView.setVisibility(View.GONE);
                    mCheckboxIconImageView.setVisibility(View.VISIBLE);
                    mDueSubmissionTextView.setTextColor(ContextCompat.getColor(mDueSubmissionTextView.getContext(),
                            R.color.black));
                } else {
                    mClockIconImageView.setImageResource(R.drawable.ic_late);
                    mClockIconImageView.setVisibility(View.VISIBLE);
                    mCheckboxIconImageView.setVisibility(View.GONE);
                    mDueSubmissionTextView.setTextColor(ContextCompat.getColor(mDueSubmissionTextView.getContext(),
                            R.color.core_red));
                }
            } else {
                mClockIconImageView.setImageResource(R.drawable.ic_clock);
                mClockIconImageView.setVisibility(View.VISIBLE);
                mCheckboxIconImageView.setVisibility(View.GONE);
                mDueSubmissionTextView.setTextColor(ContextCompat.getColor(mDueSubmissionTextView.getContext(),
                        R.color.black));
            }

        } else {
            mCheckboxIconImageView.setVisibility(View.GONE);
            mDueSubmissionTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when the layout has no name view.
     */
    public void setTitle(String title)
    {
        if (mNameTextView == null) {
            return;
        }
        mNameTextView.setText(title);
    }

    private void setAssignment(Assignment assignment)
    {
        Date dueDate = assignment.getDueAt();
        // The planner-migration flag switches between calendar-style and plain icons; the other
        // renderers make the same choice.
        setViews(ABTestUtils.isPlannerMigration() ? R.drawable.ic_calendar_assignment : R.drawable.ic_assignment,
                assignment.getTitle(), dueDate, assignment.getCreator(),
                BaseEdmodoContext.getStringById(R.string.instructions), assignment.getContentText(),
                assignment.getGenericClass());
    }

    /**
     * A missing QuizContent leaves zero questions and an empty title and description, so the quiz
     * still renders.
     */
    private void setQuiz(Quiz content)
    {
        Date dueDate = content.getDueAt();
        QuizContent quizContent = content.getQuizContent();

        int numOfQuestions = 0;
        String title = "";
        String quizDescription = "";

        if (quizContent != null) {
            numOfQuestions = quizContent.getNumOfQuestions();
            title = quizContent.getTitle();
            quizDescription = quizContent.getDescription();
        }

        mDueSubmissionTextView.setText(BaseEdmodoContext.getStringById(R.string.due_on_x,
                String.valueOf(DateUtil.getDateTimeForPlanner(dueDate))));

        mQuizInfoTextView.setVisibility(View.VISIBLE);

        StringBuilder quizInfoBuilder = new StringBuilder();
        // Builds the quiz info line, for example "5 questions", and appends " · " and the time
        // limit only when the verbose time string is non-empty.
        quizInfoBuilder.append(BaseEdmodoContext.getQuantityString(
                R.plurals.n_questions, numOfQuestions, numOfQuestions));
        // The content time limit is converted to milliseconds before it is formatted into hours,
        // minutes and seconds.
        String timeString = DateUtil.getHoursMinutesSecondsVerboseString(
                DateUtil.toMilliseconds(content.getContentTimeLimit()));
        if (!Check.isNullOrEmpty(timeString)) {
            quizInfoBuilder.append(" \u00B7 ").append(timeString);
        }
        mQuizInfoTextView.setText(quizInfoBuilder.toString());

        setViews(ABTestUtils.isPlannerMigration() ? R.drawable.ic_calendar_quiz : R.drawable.ic_quiz,
                title, dueDate, content.getCreator(), BaseEdmodoContext.getStringById(R.string.instructions),
                quizDescription, content.getGenericClass());
    }

    /**
     * The date text is a range from the start date: same-day events end with only the end hour,
     * and longer events end with the full end date.
     */
    private void setEvent(Event event)
    {
        Date startDate = event.getStartsAt();
        Date endDate = event.getEndsAt();

        StringBuilder dateString = new StringBuilder()
                .append(DateUtil.getDateForPlannerEvent(startDate))
                .append(" - ");

        if (DateUtil.isSameDay(startDate, endDate)) {
            dateString.append(DateUtil.getHourForPlanner(endDate));
        } else {
            dateString.append(DateUtil.getDateForPlannerEvent(endDate));
        }

        mDueSubmissionTextView.setText(dateString.toString());

        // The end date is passed on as the due date, so setDueOrLateDate judges past or future by
        // when the event ends. The content type comes from the timeline item.
        setViews(ABTestUtils.isPlannerMigration() ? R.drawable.ic_calendar_event : R.drawable.ic_event,
                BaseEdmodoContext.getStringById(R.string.edmodo_event),
                endDate, event.getCreator(), BaseEdmodoContext.getStringById(R.string.event_details),
                event.getDescription(), event.getGenericClass());

    }

    /**
     * Maps the task's free-form category to an icon and a numeric content type. A null category
     * counts as "task", and lowercasing lets "Quiz" match "quiz".
     */
    private void setTask(Task task)
    {
        String category = task.getCategory();
        if (category == null) {
            category = "task";
        } else {
            category = category.toLowerCase();
        }

        int imageResId;
        int contentType;
        switch (category) {
            case "event":
                imageResId = ABTestUtils.isPlannerMigration() ? R.drawable.ic_calendar_event : R.drawable.ic_event;
                contentType = 2;
                break;
            case "assignment":
                imageResId = ABTestUtils.isPlannerMigration() ? R.drawable.ic_calendar_assignment : R.drawable.ic_assignment;
                contentType = 1;
                break;
            case "quiz":
                imageResId = ABTestUtils.isPlannerMigration() ? R.drawable.ic_calendar_quiz : R.drawable.ic_quiz;
                contentType = 3;
                break;
            default:
                imageResId = ABTestUtils.isPlannerMigration() ? R.drawable.ic_calendar_task : R.drawable.ic_task;
                // Any unrecognised category, including "task", gets the task icon and type 15.
                contentType = 15;
        }

        Date dueDate = task.getDueDate();
        if (dueDate != null) {
            mDueSubmissionTextView.setText(BaseEdmodoContext.getStringById(R.string.due_on_x,
                    String.valueOf(DateUtil.getDateTimeForPlanner(dueDate))));
        }

        // Unlike the other renderers, this passes its own content type and a null creator, so the
        // type/group line shows the class name or only the type label.
        setViews(imageResId, task.getContentText(), task.getDueDate(), null,
                mDescriptionTitleTextView.getContext().getString(R.string.notes),
                task.getDescription(), contentType, task.getGenericClass());
    }

    /**
     * Uses the stored item's content type. It is only reached from setItem after the item's
     * content was found, so mTimelineItem is non-null here.
     */
    private void setViews(int thumbnailResId, String title, Date dueOrLateDate, User creator,
                          String descriptionTitle, String description, GenericClass genericClass)
    {
        setViews(thumbnailResId, title, dueOrLateDate, creator, descriptionTitle, description,
                mTimelineItem.getContentType(), genericClass);
    }

    /**
     * Thumbnail color comes from the class's hex color. A missing class or an empty color falls
     * back to class_color_blue.
     */
    private void setViews(int thumbnailResId, String title, Date dueOrLateDate, User creator,
                          String descriptionTitle, String description, int contentType, GenericClass genericClass)
    {
        String sectionName = null;
        int colorInt;
        if (genericClass != null) {
            sectionName = genericClass.getName();
            colorInt =
                    Check.isNullOrEmpty(genericClass.getHexColor()) ?
                            ContextCompat.getColor(mThumbnailImageView.getContext(),
                                    R.color.class_color_blue) :
                            Color.parseColor(genericClass.getHexColor());
        } else {
            colorInt =
                    ContextCompat.getColor(mThumbnailImageView.getContext(),
                            R.color.class_color_blue);
        }

        // The grade views are hidden on every bind, so a grade shown before a rebind disappears
        // until setGrade is called again.
        mThumbnailImageView.setImageResource(thumbnailResId);
        mThumbnailImageView.setBackgroundColor(colorInt);
        setTitle(title);
        setDueOrLateDate(dueOrLateDate, contentType);
        showContentTypeAndGroup(contentType, sectionName, creator);
        mGradeTitleTextView.setVisibility(View.GONE);
        mGradeTextView.setVisibility(View.GONE);
        setDescription(descriptionTitle, description);
    }

    /**
     * An empty description, or a layout without the description views, leaves both views
     * unchanged, so earlier text stays.
     */
    protected void setDescription(String descriptionTitle, String description)
    {
        if (!Check.isNullOrEmpty(description) && mDescriptionTitleTextView != null && mDescriptionTextView != null) {
            mDescriptionTitleTextView.setText(descriptionTitle);
            MarkwonHelper.setupMarkwon(mDescriptionTextView, description);
        }
    }

    /**
     * Builds "type | class" or, with no class name, "type | creator title". For example, type 1
     * with class "Math 7" gives the assignment label, " | " and "Math 7".
     */
    private void showContentTypeAndGroup(int contentType, String sectionName, User creator)
    {
        StringBuilder sb = new StringBuilder();
        String contentTypeStr = null;
        // A content type other than 1, 2, 3 or 15 produces no label, and the line then starts with
        // the class or creator.
        switch (contentType) {
            case 1:
                contentTypeStr = BaseEdmodoContext.getStringById(R.string.timeline_type_assignment);
                break;
            case 2:
                contentTypeStr = BaseEdmodoContext.getStringById(R.string.timeline_type_event);
                break;
            case 3:
                contentTypeStr = BaseEdmodoContext.getStringById(R.string.timeline_type_quzi);
                break;
            case 15:
                contentTypeStr = BaseEdmodoContext.getStringById(R.string.timeline_type_task);
                break;
        }
        if (!Check.isNullOrEmpty(contentTypeStr)) {
            sb.append(contentTypeStr);
        }

        if (!Check.isNullOrEmpty(sectionName)) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(sectionName);
        } else {
            String creatorName = creator != null ? creator.getFormalName() : null;
            if (!Check.isNullOrEmpty(creatorName)) {
                if (sb.length() > 0) {
                    sb.append(" | ");
                }
                sb.append(BaseEdmodoContext.getStringById(R.string.creator_title, creatorName));
            }
        }

        // If neither a label nor a class or creator was found, the line is hidden.
        if (sb.length() > 0) {
            mTvContentTypeAndGroup.setText(sb.toString());
            mTvContentTypeAndGroup.setVisibility(View.VISIBLE);
        } else {
            mTvContentTypeAndGroup.setVisibility(View.GONE);
        }
    }
}
