/*
 * Fills one class calendar row for an assignment, quiz, task or event. setData dispatches on the
 * item's content type to a per-type method. Each of those builds an icon resource, a time string,
 * a title and, for teachers only, a progress string, then passes all four to setView. setView is
 * the one place that writes the views, and every per-type method supplies all four values, so a
 * recycled row does not keep text from its earlier binding. Counts come from the timeline item
 * itself, while dates and titles come from its content object.
 */
package com.edmodo.app.page.todo.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.ApiTypes;
import com.edmodo.app.model.datastructure.assignments.Assignment;
import com.edmodo.app.model.datastructure.quizzes.Quiz;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.stream.Event;
import com.edmodo.app.model.datastructure.stream.Task;
import com.edmodo.app.model.datastructure.stream.TimelineItem;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.StringUtil;

import java.util.Date;

/**
 *
 * ViewHolder for section item of class calendar.
 */

public class ClassCalendarSectionItemViewHolder extends RecyclerView.ViewHolder {
    static final int LAYOUT = R.layout.class_calendar_section_item_view;
    private ImageView mIvItemTypeIcon;
    private TextView mTvTime, mTvTitle, mTvViewedAndSubmittedCount;

    ClassCalendarSectionItemViewHolder(View itemView) {
        super(itemView);
        mIvItemTypeIcon = itemView.findViewById(R.id.iv_item_type_icon);
        mTvTime = itemView.findViewById(R.id.tv_time);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvViewedAndSubmittedCount = itemView.findViewById(R.id.tv_viewed_and_submitted_count);
    }

    public void setData(TimelineItem item) {
        if (item != null) {
            int contentType = item.getContentType();
            // Content types other than the four calendar kinds leave the row as it was last bound.
            switch (contentType) {
                case ApiTypes.EVENT:
                    setEvent(item);
                    break;
                case ApiTypes.ASSIGNMENT:
                    setAssignment(item);
                    break;
                case ApiTypes.QUIZ:
                    setQuiz(item);
                    break;
                case ApiTypes.TASK:
                    setTask(item);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Set data for quiz.
     * @param item target data
     */
    private void setQuiz(TimelineItem item) {
        // The defaults keep the texts blank when the content is not a Quiz. The quiz icon is still
        // shown, because imgResId is set before the type check.
        String time = "";
        String title = "";
        String viewedCount = "";
        int imgResId = R.drawable.ic_svg_class_calendar_quiz;
        if (item.getContent() instanceof Quiz) {
            Quiz quiz = (Quiz) item.getContent();
            time = Edmodo.getStringById(R.string.due_date_x, DateUtil.getHourForPlanner(quiz.getDueAt()));
            QuizContent quizContent = quiz.getQuizContent();
            // A quiz without quiz content gets an empty title.
            title = quizContent != null ? quizContent.getTitle() : "";

            // Progress text is built only for teachers. Students get an empty string, which
            // setView turns into a hidden count view.
            if (Session.isTeacher()) {
                // The viewed part appears only when at least one person is assigned, and four
                // spaces separate it from the submitted part. With nobody assigned, only the
                // submitted text shows. Example: 3 viewed of 10 assigned with 2 submitted gives
                // the x_of_y_viewed text for 3 and 10, then four spaces, then the
                // x_count_submitted text for 2.
                viewedCount = (item.getAssignedCount() > 0 ? getViewedCount(item) + "    " : "")
                        + getSubmittedCount(item);
            }
        }
        mIvItemTypeIcon.setContentDescription("quiz");
        setView(imgResId, time, title, viewedCount);
    }

    /**
     * Set data for task.
     * @param item target data
     */
    private void setTask(TimelineItem item) {
        String time = "";
        String title = "";
        String viewedCount = "";
        int imgResId = R.drawable.ic_svg_class_calendar_task;
        if (item.getContent() instanceof Task) {
            Task task = (Task) item.getContent();
            time = Edmodo.getStringById(R.string.due_date_x, DateUtil.getHourForPlanner(task.getDueDate()));
            title = task.getTitle();
            if (Session.isTeacher()) {
                // Tasks show only the viewed count, never a submitted count.
                viewedCount = item.getAssignedCount() > 0 ? getViewedCount(item) : "";
            }
        }
        mIvItemTypeIcon.setContentDescription("task");
        setView(imgResId, time, title, viewedCount);
    }

    /**
     * Set data for event.
     * @param item target data
     */
    private void setEvent(TimelineItem item) {
        String time = "";
        String title = "";
        String viewedCount = "";
        // Stays 0 when the content is not an Event. In that case the icon's content description is
        // left as the previous binding set it.
        int imgResId = 0;
        if (item.getContent() instanceof Event) {
            Event event = (Event) item.getContent();
            // The icon checks run in order, so an event that is both Zoom and agenda gets the Zoom
            // icon. The agenda icon applies only when neither Zoom nor Teams matches.
            if (event.isZoom()) {
                imgResId = R.drawable.ic_svg_class_calender_zoom;
                mIvItemTypeIcon.setContentDescription("zoom");
            } else if (event.isTeams()) {
                imgResId = R.drawable.teams_mask;
                mIvItemTypeIcon.setContentDescription("teams");
            } else {
                if (event.isAgenda()) {
                    imgResId = R.drawable.ic_svg_class_calender_agenda;
                    mIvItemTypeIcon.setContentDescription("agenda");
                } else {
                    imgResId = R.drawable.ic_svg_class_calendar_event;
                    mIvItemTypeIcon.setContentDescription("event");
                }
            }

            time = getTimeRange(event.getStartsAt(), event.getEndsAt());
            // A blank title falls back to the event description.
            title = !StringUtil.isBlank(event.getTitle()) ? event.getTitle() : event.getDescription();
            if (Session.isTeacher()) {
                viewedCount = item.getAssignedCount() > 0 ? getViewedCount(item) : "";
            }
        }
        setView(imgResId, time, title, viewedCount);
    }

    /**
     * Set data for assignment.
     * @param item target data
     */
    private void setAssignment(TimelineItem item) {
        String time = "";
        String title = "";
        String viewedCount = "";
        int imgResId = R.drawable.ic_svg_class_calendar_assignment;
        if (item.getContent() instanceof Assignment) {
            Assignment assignment = (Assignment) item.getContent();
            time = Edmodo.getStringById(R.string.due_date_x, DateUtil.getHourForPlanner(assignment.getDueAt()));
            title = assignment.getTitle();
            if (Session.isTeacher()) {
                viewedCount = (item.getAssignedCount() > 0 ? getViewedCount(item) + "    " : "")
                        + getSubmittedCount(item);
            }
        }
        mIvItemTypeIcon.setContentDescription("assignment");
        setView(imgResId, time, title, viewedCount);
    }

    private void setView(int imgResId, String time, String title, String viewedCount) {
        mIvItemTypeIcon.setImageResource(imgResId);
        mTvTime.setText(time);
        mTvTitle.setText(title);
        // An empty progress string hides the count view with GONE so it takes no space. Any other
        // value makes it visible again, which a recycled row needs.
        if (!Check.isNullOrEmpty(viewedCount)) {
            mTvViewedAndSubmittedCount.setVisibility(View.VISIBLE);
            mTvViewedAndSubmittedCount.setText(viewedCount);
        } else {
            mTvViewedAndSubmittedCount.setVisibility(View.GONE);
        }
    }

    /**
     * Same-day events show only the start and end hours. Events spanning more than one day show
     * the start and end dates instead.
     */
    private String getTimeRange(Date start, Date end) {
        if (DateUtil.isSameDay(start, end)) {
            return DateUtil.getHourForPlanner(start) + " - " + DateUtil.getHourForPlanner(end);
        } else {
            return DateUtil.getDateForPlannerEvent(start) + " - " + DateUtil.getDateForPlannerEvent(end);
        }
    }

    /**
     * Formats the viewed count over the assigned count. Callers use it only when the assigned
     * count is above zero.
     */
    private String getViewedCount(TimelineItem item) {
        return Edmodo.getStringById(R.string.x_of_y_viewed, item.getViewedCount(), item.getAssignedCount());
    }

    private String getSubmittedCount(TimelineItem item) {
        return Edmodo.getStringById(R.string.x_count_submitted, item.getSubmittedCount());
    }
}
