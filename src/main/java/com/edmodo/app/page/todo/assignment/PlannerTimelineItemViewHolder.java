/*
 * Binds one planner row for a timeline item in one of four planner sections. The constructor fixes
 * the section, colours the borders for the due and done sections, and replaces the base click
 * listener with one that also passes the section header text. setItem picks a handler by content
 * class. Each handler derives an icon, title, due date and class or creator, then passes them to
 * the six-argument setViews. That method sets the thumbnail colour, the type-and-group line, the
 * check mark or due-date block, and the due text.
 */
package com.edmodo.app.page.todo.assignment;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.model.datastructure.ApiTypes;
import com.edmodo.app.model.datastructure.assignments.Assignment;
import com.edmodo.app.model.datastructure.planner.GenericClass;
import com.edmodo.app.model.datastructure.quizzes.Quiz;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.stream.Event;
import com.edmodo.app.model.datastructure.stream.Task;
import com.edmodo.app.model.datastructure.stream.TaskClass;
import com.edmodo.app.model.datastructure.stream.TimelineContent;
import com.edmodo.app.model.datastructure.stream.TimelineItem;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.ExceptionLogUtil;

import java.util.Date;
import java.util.Locale;

/**
 * Planner Item Row for planner based timeline content
 */
public class PlannerTimelineItemViewHolder extends TimelineItemViewHolder {
    public static final int UPCOMING_ITEM_LAYOUT_ID = R.layout.list_item_planner_timeline;
    public static final int DUE_ITEM_LAYOUT_ID = R.layout.list_item_planner_due_timeline;

    private final TextView mTvContentTypeAndGroup;
    protected final ImageView mClockIconImageView;
    private final ImageView mCheckImageView;
    /**
     * Fixed for each holder; it decides the border colours, the track text sent on click, and
     * whether the row shows a check mark or the due-date block.
     */
    private final PlannerListSection mPlannerListSection;
    protected final View mLeftBorder, mRightBorder, mHorizontalBorder;
    private final LinearLayout mDueDateContainer;

    public PlannerTimelineItemViewHolder(View itemView,
                                         final TimelineItemViewHolderListener listener,
                                         PlannerListSection plannerListSection) {
        super(itemView, listener);

        mClockIconImageView = itemView.findViewById(R.id.image_view_clock_icon);
        mPlannerListSection = plannerListSection;
        mDueDateContainer = itemView.findViewById(R.id.due_date_container);
        mCheckImageView = itemView.findViewById(R.id.image_view_check);
        mLeftBorder = itemView.findViewById(R.id.left_border);
        mRightBorder = itemView.findViewById(R.id.right_border);
        mHorizontalBorder = itemView.findViewById(R.id.horizontal_border);
        mTvContentTypeAndGroup = itemView.findViewById(R.id.tv_content_type_and_group);

        String trackEvent;
        Resources resources = itemView.getResources();

        // The section header string is also the track event text given to the click listener;
        // UPCOMING and PAST leave the borders as inflated.
        switch (mPlannerListSection) {
            case WHATS_DUE:
                trackEvent = resources.getString(R.string.due_section_header);
                setWhatIsDueBorder(itemView);
                break;
            case UPCOMING:
                trackEvent = resources.getString(R.string.upcoming_section_header);
                break;
            case WHATS_DONE:
                trackEvent = resources.getString(R.string.done_section_header);
                setWhatIsDoneBorder(itemView);
                break;
            case PAST:
                trackEvent = resources.getString(R.string.past_section_header);
                break;
            default:
                // An unexpected section is logged rather than thrown, and clicks then report an
                // empty track text.
                ExceptionLogUtil.log(new IllegalArgumentException(
                        "Invalid section: " + mPlannerListSection));
                trackEvent = "";
        }
        // Replaces the listener set by the base constructor, so clicks here carry the section text
        // instead of null; the lambda reads mTimelineItem at click time, so it reports the item
        // bound last.
        itemView.setOnClickListener(v -> listener.onTimelineItemClick(mTimelineItem, trackEvent));
    }

    protected void setWhatIsDueBorder(View view) {
        mLeftBorder.setBackgroundResource(R.color.core_blue);
        mRightBorder.setBackgroundResource(R.color.core_blue);
        mHorizontalBorder.setBackgroundResource(R.color.core_blue);
    }

    protected void setWhatIsDoneBorder(View view) {
        mLeftBorder.setBackgroundResource(R.color.planner_done_section_background);
        mRightBorder.setBackgroundResource(R.color.planner_done_section_background);
        mHorizontalBorder.setBackgroundResource(R.color.planner_done_section_background);
    }

    @Override
    public void setItem(TimelineItem item) {
        mTimelineItem = item;
        // A recycled holder may have been hidden by setUnknownTimeline, so visibility is restored
        // before binding.
        itemView.setVisibility(View.VISIBLE);

        TimelineContent content = item.getContent();

        // Content that is none of the four handled classes, including null content, hides the row
        // and is logged instead of throwing.
        if (content instanceof Assignment) {
            setAssignment((Assignment) content);
        } else if (content instanceof Quiz) {
            setQuiz((Quiz) content);
        } else if (content instanceof Event) {
            setEvent((Event) content);
        } else if (content instanceof Task) {
            setTask((Task) content);
        } else {
            setUnknownTimeline();
            ExceptionLogUtil.log(new IllegalArgumentException(
                    "Invalid TimelineItem type: " + content));
        }
    }

    private void setAssignment(Assignment assignment) {
        Date dueDate = assignment.getDueAt();
        setViews(
            R.drawable.ic_assignment,
            assignment.getTitle(),
            dueDate,
            assignment.getCreator()
        );
    }

    private void setQuiz(Quiz quiz) {
        Date dueDate = quiz.getDueAt();
        // The title comes from the nested quiz content, so binding happens only when that content
        // exists.
        if (quiz.getQuizContent() != null) {
            setViews(
                R.drawable.ic_quiz,
                quiz.getQuizContent().getTitle(),
                dueDate,
                quiz.getCreator()
            );
        }
    }

    private void setEvent(Event event) {
        // Events use their end time as the due date, and fall back to the description when the
        // title is null or empty.
        Date dueDate = event.getEndsAt();
        String title = !Check.isNullOrEmpty(event.getTitle()) ? event.getTitle() : event.getDescription();

        int drawableId = R.drawable.ic_svg_class_calendar_event;
        // Icon precedence is Zoom, then Teams, then agenda, then the plain calendar icon, so an
        // event flagged for more than one gets the first match.
        if (event.isZoom()) {
            drawableId = R.drawable.ic_svg_class_calender_zoom;
        } else if (event.isTeams()) {
            drawableId = R.drawable.teams_mask;
        } else if (event.isAgenda()) {
            drawableId = R.drawable.ic_svg_class_calender_agenda;
        }
        setViews(
            drawableId,
            title,
            dueDate,
            event.getCreator()
        );
    }

    private void setTask(Task task) {
        // A null category is treated as "task"; lower-casing with Locale.US keeps the match
        // independent of the device locale, so "Quiz" and "QUIZ" both reach the quiz case.
        String category = task.getCategory() != null ? task.getCategory().toLowerCase(Locale.US) :
            "task";

        int drawableId;
        int contentType;
        // Each case pairs an icon with a literal type code passed straight to
        // showContentTypeAndGroup; any category other than the three listed gets the task icon.
        switch (category) {
            case "assignment":
                drawableId = R.drawable.ic_assignment;
                contentType = 1;
                break;
            case "quiz":
                drawableId = R.drawable.ic_quiz;
                contentType = 3;
                break;
            case "event":
                drawableId = R.drawable.ic_event;
                contentType = 2;
                break;
            default:
                drawableId = R.drawable.ic_task;
                contentType = 15;
        }

        Date dueDate = task.getDueDate();
        TaskClass taskClass = task.getTaskClass();
        // Tasks pass their own type code and TaskClass directly, with no creator, so the type line
        // shows either the class name or only the type label.
        setViews(
            drawableId,
            contentType,
            task.getContentText(),
            dueDate,
            null,
            taskClass
        );
    }

    /**
     * Used for assignments, quizzes and events: the type code and class come from the bound item
     * rather than from the content passed in, so mTimelineItem has to be set first, as setItem
     * does.
     */
    private void setViews(int resId, String name, Date dueDate, User creator) {
        // falls back to the task content type when there is no item
        int contentType = ApiTypes.TASK;
        GenericClass genericClass = null;
        if (mTimelineItem != null) {
            TimelineContent content = mTimelineItem.getContent();
            if (content != null) {
                genericClass = content.getGenericClass();
            }
            // Whenever an item is bound, its content type replaces the TASK fallback, even if its
            // content is null.
            contentType = mTimelineItem.getContentType();
        }
        setViews(resId, contentType, name, dueDate, creator, genericClass);
    }

    private void setViews(int resId, int type, String nameText, Date dueDate,
                          User creator, GenericClass taskClass) {
        // When a class is given, its name becomes the group text of the type line and its colour
        // becomes the thumbnail background; with no class, or no hex colour, class_color_blue is
        // used.
        String dueDateString = null;
        int color;
        if (taskClass != null) {
            dueDateString = taskClass.getName();
            if (Check.isNullOrEmpty(taskClass.getHexColor())) {
                color = ContextCompat.getColor(mThumbnailImageView.getContext(), R.color.class_color_blue);
            } else {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // such as one without a leading #.
                color = Color.parseColor(taskClass.getHexColor());
            }
        } else {
            color = ContextCompat.getColor(mThumbnailImageView.getContext(), R.color.class_color_blue);
        }

        mThumbnailImageView.setImageResource(resId);
        mThumbnailImageView.setBackgroundColor(color);
        mItemNameTextView.setText(nameText);
        showContentTypeAndGroup(type, dueDateString, creator);

        // Only WHATS_DUE and UPCOMING show the due-date block; WHATS_DONE and PAST show the check
        // mark and hide the block.
        boolean isPlannerList = mPlannerListSection == PlannerListSection.WHATS_DUE
                || mPlannerListSection == PlannerListSection.UPCOMING;

        if (!isPlannerList) {
            mCheckImageView.setVisibility(View.VISIBLE);
            mDueDateContainer.setVisibility(View.GONE);
        } else {
            mCheckImageView.setVisibility(View.GONE);
            if (dueDate != null) {
                mDueDateContainer.setVisibility(View.VISIBLE);
                Date today = new Date();
                // The due date is compared with the current time, so an item due at 09:00 is
                // already late at 09:01 the same day and gets the late icon. Otherwise the clock
                // icon and black text are set, which undoes a previous late state on a recycled
                // row.
                if (dueDate.before(today)) {
                    setLate();
                } else {
                    mClockIconImageView.setVisibility(View.VISIBLE);
                    mClockIconImageView.setImageResource(R.drawable.ic_clock);
                    mItemDueTextView.setTextColor(ContextCompat.getColor(mItemDueTextView.getContext(),
                            R.color.black));
                }
            } else {
                // With no due date the block is hidden, and setDueDate below leaves the due text
                // unchanged.
                mDueDateContainer.setVisibility(View.GONE);
            }
        }
        // Called for every section, whether or not the due-date block is visible.
        setDueDate(dueDate);
    }

    /**
     * Shows the late icon and core_red due text; the clock branch of setViews is what resets this
     * state.
     */
    protected void setLate() {
        mClockIconImageView.setVisibility(View.VISIBLE);
        mClockIconImageView.setImageResource(R.drawable.ic_late);
        mItemDueTextView.setTextColor(ContextCompat.getColor(mItemDueTextView.getContext(),
                R.color.core_red));
    }

    /**
     * Formats the date with DateUtil.getDateTimeForPlanner into the due_on_x string; a null date
     * returns early and keeps the current text.
     */
    protected void setDueDate(Date dueDate) {
        if (dueDate == null) {
            return;
        }
        mItemDueTextView.setText(
                Edmodo.getStringById(R.string.due_on_x, DateUtil.getDateTimeForPlanner(dueDate)));
    }

    /**
     * Builds the secondary line as the type label, then " | ", then the class name, or the
     * creator_title form of the creator when the class name is null or empty. For example, an
     * assignment in class "Math" gives the assignment label followed by " | Math". Either part may
     * be missing, and the separator is added only between two parts.
     */
    private void showContentTypeAndGroup(int type, String taskClass, User creator) {
        StringBuilder stringBuilder = new StringBuilder();
        String typeText = null;
        // Codes with no matching case leave typeText null, so the line starts with the group or
        // creator part alone.
        switch (type) {
            case ApiTypes.ASSIGNMENT: // assignment
                typeText = Edmodo.getStringById(R.string.timeline_type_assignment);
                break;
            case ApiTypes.QUIZ: // quiz
                typeText = Edmodo.getStringById(R.string.timeline_type_quzi);
                break;
            case ApiTypes.TASK: // task
                typeText = Edmodo.getStringById(R.string.timeline_type_task);
                break;
            case ApiTypes.EVENT: // event
                typeText = Edmodo.getStringById(R.string.timeline_type_event);
                break;
            default:
                break;
        }
        if (!Check.isNullOrEmpty(typeText)) {
            stringBuilder.append(typeText);
        }

        if (!Check.isNullOrEmpty(taskClass)) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(" | ");
            }
            stringBuilder.append(taskClass);
        } else {
            String creatorTitle = creator == null ? null : creator.getFormalName();
            if (!Check.isNullOrEmpty(creatorTitle)) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(" | ");
                }
                stringBuilder.append(Edmodo.getStringById(R.string.creator_title,
                        creatorTitle));
            }
        }

        // An empty result hides the line entirely rather than showing a blank one.
        if (stringBuilder.length() > 0) {
            mTvContentTypeAndGroup.setText(stringBuilder.toString());
            mTvContentTypeAndGroup.setVisibility(View.VISIBLE);
        } else {
            mTvContentTypeAndGroup.setVisibility(View.GONE);
        }
    }
}
