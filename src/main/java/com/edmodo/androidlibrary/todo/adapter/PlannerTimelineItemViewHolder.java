/*
 * Binds one planner timeline row, whose look depends on the list section fixed at construction.
 * setItem dispatches on the content type (assignment, quiz, event or task) to a builder that picks
 * an icon, title, due date, creator and class. Every builder ends in the six-argument setViews.
 * That method colors the thumbnail with the class color and builds the "type | class or creator"
 * caption. It then shows a due date with a clock or late icon for due and upcoming rows, or a
 * check mark for done and past rows. Clicks report the bound item together with the section's
 * display name.
 */
package com.edmodo.androidlibrary.todo.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.app.model.datastructure.planner.GenericClass;
import com.edmodo.androidlibrary.datastructure.quizzes.Quiz;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.datastructure.stream.Event;
import com.edmodo.androidlibrary.datastructure.stream.Task;
import com.edmodo.androidlibrary.datastructure.stream.TaskClass;
import com.edmodo.androidlibrary.datastructure.stream.TimelineContent;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.ExceptionLogUtil;

import java.util.Date;

public class PlannerTimelineItemViewHolder extends TimelineItemViewHolder {
    public static final int DUE_ITEM_LAYOUT_ID = R.layout.list_item_planner_due_timeline;
    public static final int UPCOMING_ITEM_LAYOUT_ID = R.layout.list_item_planner_timeline;
    
    private final TextView mTvContentTypeAndGroup;
    protected final ImageView mClockIconImageView;
    protected final View mLeftBorder;
    protected final View mRightBorder;
    protected final View mHorizontalBorder;
    private final LinearLayout mDueDateContainer;
    private final ImageView mCheckImageView;

    /**
     * Fixed for the holder's lifetime, so a holder must be created for the section it will
     * display.
     */
    private final PlannerListSection mPlannerListSection;
    
    public PlannerTimelineItemViewHolder(View itemView, TimelineItemViewHolderListener listener, PlannerListSection plannerListSection) {
        super(itemView, listener);
        mPlannerListSection = plannerListSection;

        mLeftBorder = itemView.findViewById(R.id.left_border);
        mRightBorder = itemView.findViewById(R.id.right_border);
        mHorizontalBorder = itemView.findViewById(R.id.horizontal_border);

        mClockIconImageView = (ImageView) itemView.findViewById(R.id.image_view_clock_icon);
        mDueDateContainer = (LinearLayout) itemView.findViewById(R.id.due_date_container);
        mCheckImageView = (ImageView) itemView.findViewById(R.id.image_view_check);
        mTvContentTypeAndGroup = (TextView) itemView.findViewById(R.id.tv_content_type_and_group);
        Resources res = itemView.getResources();

        /*
        Set section name for click listener
         */
        final String sectionName;
        // The section name is resolved once here and captured by the click lambda below. Only the
        // due and done sections recolor the borders; the others keep the layout's colors.
        switch (mPlannerListSection) {
            case WHATS_DUE:
                sectionName = res.getString(R.string.due_section_header);
                setWhatIsDueBorder(itemView);
                break;
            case UPCOMING:
                sectionName = res.getString(R.string.upcoming_section_header);
                break;
            case WHATS_DONE:
                sectionName = res.getString(R.string.done_section_header);
                setWhatIsDoneBorder(itemView);
                break;
            case PAST:
                sectionName = res.getString(R.string.past_section_header);
                break;
            default:
                ExceptionLogUtil.log(
                        new IllegalArgumentException(
                                "Invalid section: " + mPlannerListSection));
                // Reached only by a section value not listed above; clicks then report an empty
                // name.
                sectionName = "";
        }
        // A view keeps a single click listener, so this replaces the one set by the base
        // constructor. Planner rows therefore report a section name instead of null. mTimelineItem
        // is read at click time, so it reflects the latest setItem.
        itemView.setOnClickListener(v -> listener.onTimelineItemClick(mTimelineItem, sectionName));
    }

    protected void setWhatIsDueBorder(View itemView) {
        mLeftBorder.setBackgroundResource(R.color.core_blue);
        mRightBorder.setBackgroundResource(R.color.core_blue);
        mHorizontalBorder.setBackgroundResource(R.color.core_blue);
    }
    
    protected void setWhatIsDoneBorder(View itemView) {
        mLeftBorder.setBackgroundResource(R.color.planner_done_section_background);
        mRightBorder.setBackgroundResource(R.color.planner_done_section_background);
        mHorizontalBorder.setBackgroundResource(R.color.planner_done_section_background);
    }

    @Override
    public void setItem(TimelineItem timelineItem) {
        mTimelineItem = timelineItem;
        // The row is made visible on every bind because setUnknownTimeline hides it, and a
        // recycled holder would otherwise stay hidden for valid items.
        itemView.setVisibility(View.VISIBLE);
        TimelineContent content = mTimelineItem.getContent();

        if (content instanceof Assignment) {
            setAssignment((Assignment)content);
        } else if (content instanceof Quiz) {
            setQuiz((Quiz)content);
        }  else if (content instanceof Event)  {
            setEvent((Event)content);
        } else if (content instanceof Task) {
            setTask((Task)content);
        } else {
            setUnknownTimeline(); //Unrecognized data structure
            ExceptionLogUtil.log(new IllegalArgumentException("Invalid TimelineItem type: " + content));
        }
    }

    private void setAssignment(Assignment assignment)
    {
        Date dueDate = assignment.getDueAt();
        setViews(R.drawable.ic_assignment, assignment.getTitle(), dueDate, assignment.getCreator());
    }

    private void setQuiz(Quiz quiz)
    {
        Date dueDate = quiz.getDueAt();
        if (quiz.getQuizContent() != null) {
            setViews(R.drawable.ic_quiz, quiz.getQuizContent().getTitle(), dueDate, quiz.getCreator());
        }
    }

    private void setEvent(Event event)
    {
        // Events use their end time as the due date and their description as the title.
        Date dueDate = event.getEndsAt();
        setViews(R.drawable.ic_event, event.getDescription(), dueDate, event.getCreator());

    }

    private void setTask(Task task)
    {
        int iconResId;
        int contentType;
        // Look at task category
        String taskCategory;
        // The category is compared in lower case, so "Quiz" and "QUIZ" both match. A missing or
        // unlisted category falls through to the generic task icon and type 15.
        if (task.getCategory() != null) {
            taskCategory = task.getCategory().toLowerCase();
        } else {
            taskCategory = "task";
        }

        // Content type codes: 1 assignment, 2 event, 3 quiz, 15 task
        switch (taskCategory) {
            case "assignment":
                iconResId = R.drawable.ic_assignment;
                contentType = 1;
                break;
            case "quiz":
                iconResId = R.drawable.ic_quiz;
                contentType = 3;
                break;
            case "event":
                iconResId = R.drawable.ic_event;
                contentType = 2;
                break;
            default:
                iconResId = R.drawable.ic_task;
                contentType = 15;
        }

        Date dueDate = task.getDueDate();
        TaskClass taskClass = task.getTaskClass();
        // Tasks pass no creator, so the caption can only show the task's class. The TaskClass is
        // passed where a GenericClass is expected.
        setViews(iconResId, contentType, task.getContentText(), dueDate, null, taskClass);
    }

    /**
     * Variant for non-task content: the content type code and class come from the bound timeline
     * item rather than from the content object. Without a bound item it falls back to type 15 and
     * no class.
     */
    private void setViews(int iconResId, String title, Date dueDate, User creator) {
        GenericClass genericClass = null;
        int contentType = 15;
        if (mTimelineItem != null) {
            TimelineContent content = mTimelineItem.getContent();
            genericClass = content != null ? content.getGenericClass() : null;
            contentType = mTimelineItem.getContentType();
        }

        setViews(iconResId, contentType, title, dueDate, creator, genericClass);
    }

    private void setViews(int iconResId, int contentType, String title, Date dueDate, User creator, GenericClass genericClass) {
        String classTitle = null;
        // This is the default thumbnail background. A class with a non-empty hex color, such as
        // "#FF8800", overrides it through Color.parseColor.
        int classColor = ContextCompat.getColor(mThumbnailImageView.getContext(), R.color.class_color_blue);
        if (genericClass != null) {
            classTitle = genericClass.getName();
            String classColorString = genericClass.getHexColor();
            if (!Check.isNullOrEmpty(classColorString)) {
                classColor = Color.parseColor(classColorString);
            }
        }

        // Set icon
        mThumbnailImageView.setImageResource(iconResId);
        // Set background color
        mThumbnailImageView.setBackgroundColor(classColor);
        // Set item name
        mItemNameTextView.setText(title);

        showContentTypeAndGroup(contentType, classTitle, creator);

        // Only due and upcoming rows show a due date; done and past rows show a check mark and
        // hide the date container.
        if (mPlannerListSection == PlannerListSection.WHATS_DUE || mPlannerListSection == PlannerListSection.UPCOMING) {
            mCheckImageView.setVisibility(View.GONE);

            if (dueDate != null) {
                mDueDateContainer.setVisibility(View.VISIBLE);
                // The due date is compared with the current time when the row is bound, so an item
                // turns late only after the row is rebound. For example, a date one minute in the
                // past shows the late icon with red text.
                if (dueDate.before(new Date())) {
                    // late
                    setLate();
                } else {
                    mClockIconImageView.setVisibility(View.VISIBLE);
                    mClockIconImageView.setImageResource(R.drawable.ic_clock);
                    mItemDueTextView.setTextColor(ContextCompat.getColor(mItemDueTextView.getContext(), R.color.black));
                }
            } else {
                mDueDateContainer.setVisibility(View.GONE);
            }

        } else {
            mCheckImageView.setVisibility(View.VISIBLE);
            mDueDateContainer.setVisibility(View.GONE);
        }

        // Set due date
        setDueDate(dueDate);
    }
   
    /**
     * Protected so subclasses can restyle late items; the due text turns red and the late icon is
     * shown.
     */
    protected void setLate() {
        mClockIconImageView.setVisibility(View.VISIBLE);
        mClockIconImageView.setImageResource(R.drawable.ic_late);
        mItemDueTextView.setTextColor(ContextCompat.getColor(mItemDueTextView.getContext(), R.color.core_red));
    }
    
    protected void setDueDate(Date dueDate) {
        if (dueDate == null) {
            return;
        }

        // Formats the date in the planner's date-time style and inserts it into the due_on_x
        // template.
        mItemDueTextView.setText(BaseEdmodoContext.getStringById(R.string.due_on_x, DateUtil.getDateTimeForPlanner(dueDate)));
    }

    /**
     * Builds the caption from up to two parts joined by " | ": the content type label, then the
     * class name. When there is no class name, the second part is the creator's formal name in the
     * creator_title template. For example, type 1 with class "Biology" gives the assignment label,
     * " | ", "Biology". A code outside 1, 2, 3 and 15 with no class and no creator leaves the
     * builder empty and hides the caption.
     */
    private void showContentTypeAndGroup(int contentType, String classTitle, User creator) {
        StringBuilder stringBuilder = new StringBuilder();
        String contentTypeString = null;
        switch (contentType) {
            case 1:
                contentTypeString = BaseEdmodoContext.getStringById(R.string.timeline_type_assignment);
                break;
            case 3:
                contentTypeString = BaseEdmodoContext.getStringById(R.string.timeline_type_quzi);
                break;
            case 2:
                contentTypeString = BaseEdmodoContext.getStringById(R.string.timeline_type_event);
                break;
            case 15:
                contentTypeString = BaseEdmodoContext.getStringById(R.string.timeline_type_task);
        }

        if (!Check.isNullOrEmpty(contentTypeString)) {
            stringBuilder.append(contentTypeString);
        }

        if (!Check.isNullOrEmpty(classTitle)) {
            // The separator is added only after a type label, so a row without a label starts
            // directly with the class name.
            if (stringBuilder.length() > 0) {
                stringBuilder.append(" | ");
            }
            stringBuilder.append(classTitle);
        } else {
            String creatorName = creator != null ? creator.getFormalName() : null;
            if (!Check.isNullOrEmpty(creatorName)) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(" | ");
                }
                stringBuilder.append(BaseEdmodoContext.getStringById(R.string.creator_title, creatorName));
            }
        }

        if (stringBuilder.length() > 0) {
            mTvContentTypeAndGroup.setText(stringBuilder.toString());
            mTvContentTypeAndGroup.setVisibility(View.VISIBLE);
        } else {
            mTvContentTypeAndGroup.setVisibility(View.GONE);
        }
    }
}
