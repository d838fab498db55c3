/*
 * Binds one CalendarTimelineItem into a row of the student planner calendar list. All child views
 * are looked up once when the holder is created, and setItem then sets the date header, the main
 * content, the empty panel and a status badge on each bind. The main content is filled by one
 * helper per content kind (assignment, quiz, event or task), each writing the icon, time, title
 * and class details. Assignments and quizzes also pass their recipients through
 * showGroupOrUserNamePanel and showUserAvatars. Because holders are reused, most visibility
 * changes are set in both branches of each check.
 */
package com.edmodo.progress.calendar

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.BaseEdmodoContext
import com.edmodo.androidlibrary.Session
import com.edmodo.androidlibrary.datastructure.assignments.Assignment
import com.edmodo.androidlibrary.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.androidlibrary.datastructure.stream.Event
import com.edmodo.androidlibrary.datastructure.stream.Task
import com.edmodo.app.util.Check
import com.edmodo.app.util.ClassColorUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.groups.GroupGenerateHelper
import com.edmodo.library.ui.util.ImageUtil
import com.seltadex.edmodo.R

import java.util.Locale

/**
 * mListener receives clicks from the empty panel and from the main content area.
 */
class StudentPlannerCalendarViewHolder(view: View, private val mListener: StudentPlannerCalendarAdapter.PlannerCalendarItemListener) : RecyclerView.ViewHolder(view) {

    private val mLayoutContainer: View
    private val mLayoutMainContent: View
    private val mTvHeaderText: TextView
    private val mTvEmptyPanel: TextView
    private val mIvType: ImageView
    private val mTvTime: TextView
    private val mTvStatus: TextView
    /**
     * Nullable unlike the other views, so setTitle returns early when the layout has no title
     * view.
     */
    private val mTvTitle: TextView?
    private val mLayoutClassDetails: View
    private val mIvAvatar1: ImageView
    private val mIvAvatar2: ImageView
    private val mIvAvatar3: ImageView
    private val mLayoutUserAvatars: ViewGroup
    private val mClassColorView: View
    private val mTvClassName: TextView

    init {
        //region Initializer: Initialize the member variables.

        mLayoutContainer = view.findViewById(R.id.layout_container_student_plan_content)
        mLayoutMainContent = view.findViewById(R.id.layout_main_content)
        mTvHeaderText = view.findViewById(R.id.tv_header_text)
        mTvEmptyPanel = view.findViewById(R.id.tv_empty_panel)
        mIvType = view.findViewById(R.id.iv_type)
        mTvTime = view.findViewById(R.id.tv_time)
        mTvStatus = view.findViewById(R.id.tv_status)
        mTvTitle = view.findViewById(R.id.tv_title)
        // itemView is the view passed to the superclass constructor, so switching from view to
        // itemView here searches the same hierarchy.
        mLayoutClassDetails = itemView.findViewById(R.id.layout_class_details)
        mIvAvatar1 = itemView.findViewById(R.id.iv_avatar1)
        mIvAvatar2 = itemView.findViewById(R.id.iv_avatar2)
        mIvAvatar3 = itemView.findViewById(R.id.iv_avatar3)
        mLayoutUserAvatars = itemView.findViewById(R.id.layout_user_avatars)
        mClassColorView = itemView.findViewById(R.id.class_color_view)
        mTvClassName = itemView.findViewById(R.id.tv_class_name)

        //endregion
    }

    /**
     * This is a entry method of this view holder to set data
     *
     * @param calendarTimelineItem The calendar model which need to be displayed.
     */
    fun setItem(calendarTimelineItem: CalendarTimelineItem?) {
        // A null item hides the whole row container and returns before any other view is touched,
        // so the children keep whatever state the last bind left.
        if (calendarTimelineItem == null) {
            mLayoutContainer.visibility = View.GONE
            return
        }
        // Needed because a reused holder may have been hidden by an earlier null bind.
        mLayoutContainer.visibility = View.VISIBLE

        //region Section: Set the header with specified date.
        if (calendarTimelineItem.needShowHeader) {
            val dateFields = DateUtil.getCalendarFields(calendarTimelineItem.belongDate)
            val headerText: String
            // The return from DateUtil.getCalendarFields is YEAR, MONTH, DAY_OF_MONTH, DAY_OF_WEEK.
            if (dateFields.size == 4) {
                val monthsArray = BaseEdmodoContext.getStringArray(com.edmodo.androidlibrary.R.array.month_string_array)
                val weekArray = BaseEdmodoContext.getStringArray(com.edmodo.androidlibrary.R.array.week_string_array)
                var weekString = ""
                val weekOfDay = dateFields[3]
                // DAY_OF_WEEK counts from 1, so it is shifted by one for the zero-based array, and
                // a value of 1 selects weekArray[0]. If the value is larger than the array,
                // weekString stays empty.
                if (weekOfDay <= weekArray.size) {
                    weekString = weekArray[weekOfDay - 1]
                }
                var dateString = ""
                // The month is used as an index without shifting, unlike the weekday, which fits a
                // month counted from 0.
                val monthIndex = dateFields[1]
                if (monthIndex <= monthsArray.size) {
                    dateString = monthsArray[monthIndex]
                }
                // For fields with month 0, day 15 and weekday 2, the header is built from
                // monthsArray[0] combined with 15 by x_with_y, then joined with weekArray[1] by
                // x_in_y.
                dateString = BaseEdmodoContext.getStringById(com.edmodo.androidlibrary.R.string.x_with_y, dateString, dateFields[2])
                headerText = BaseEdmodoContext.getStringById(R.string.x_in_y, weekString, dateString)
            } else {
                // With any other field count the header stays visible but shows no text.
                headerText = ""
            }
            mTvHeaderText.text = headerText
            // A selected day gets the gray32 background and any other day gets gray3, set in both
            // cases so a reused header does not keep an old selection color.
            if (calendarTimelineItem.isSelected) {
                mTvHeaderText.setBackgroundColor(BaseEdmodoContext.getColorById(R.color.gray32))
            } else {
                mTvHeaderText.setBackgroundColor(BaseEdmodoContext.getColorById(R.color.gray3))
            }
            mTvHeaderText.visibility = View.VISIBLE
        } else {
            // Without a header the empty panel is hidden here too, but the content section below
            // shows it again whenever the item has no content.
            mTvHeaderText.visibility = View.GONE
            mTvEmptyPanel.visibility = View.GONE
        }
        //endregion

        //region Section: Fill the data to UI components.

        val timelineItem = calendarTimelineItem.timelineItem

        //region Section: Set the general content.
        val content = timelineItem?.content
        // Content that is null or of any other type hides the main content area, which also skips
        // the status section below.
        when (content) {
            is Assignment -> {
                mLayoutMainContent.visibility = View.VISIBLE
                setAssignment(content)
            }
            is Quiz -> {
                mLayoutMainContent.visibility = View.VISIBLE
                setQuiz(content)
            }
            is Event -> {
                mLayoutMainContent.visibility = View.VISIBLE
                setEvent(content)
            }
            is Task -> {
                mLayoutMainContent.visibility = View.VISIBLE
                setTask(content)
            }
            else -> mLayoutMainContent.visibility = View.GONE
        }
        //endregion

        //region Section: Set filter and empty label visibility.
        if (content == null) {
            mTvEmptyPanel.visibility = View.VISIBLE
            if (Session.isStudent()) {
                mTvEmptyPanel.setOnClickListener { mListener.onEmptyPanelClick() }
            }
        } else {
            mTvEmptyPanel.visibility = View.GONE
        }
        //endregion

        //region Section: Set the status.
        if (mLayoutMainContent.visibility == View.VISIBLE) {
            val dataModel = timelineItem
            if (dataModel != null) {
                // For events, isLate shows the Completed badge, and events never get a Late badge.
                if (dataModel.isEvent) {
                    if (dataModel.isLate) {
                        mTvStatus.setBackgroundResource(R.drawable.bg_calendar_item_status_complete)
                        mTvStatus.setText(com.edmodo.androidlibrary.R.string.calendar_timeline_completed)
                        mTvStatus.visibility = View.VISIBLE
                    } else {
                        mTvStatus.visibility = View.GONE
                    }
                } else if ((dataModel.isQuiz || dataModel.isAssignment) && dataModel.isUserCanGrade) {
                    if (dataModel.isCompleted) {
                        mTvStatus.setBackgroundResource(R.drawable.bg_calendar_item_status_complete)
                        mTvStatus.setText(com.edmodo.androidlibrary.R.string.calendar_timeline_completed)
                        mTvStatus.visibility = View.VISIBLE
                    } else {
                        mTvStatus.visibility = View.GONE
                    }
                } else {
                    // For everything else Completed wins over Late: an item that is both completed
                    // and late shows Completed.
                    if (dataModel.isCompleted) {
                        mTvStatus.setBackgroundResource(R.drawable.bg_calendar_item_status_complete)
                        mTvStatus.setText(com.edmodo.androidlibrary.R.string.calendar_timeline_completed)
                        mTvStatus.visibility = View.VISIBLE
                    } else if (dataModel.isLate) {
                        mTvStatus.setBackgroundResource(R.drawable.bg_calendar_item_status_late)
                        mTvStatus.setText(com.edmodo.androidlibrary.R.string.calendar_timeline_late)
                        mTvStatus.visibility = View.VISIBLE
                    } else {
                        mTvStatus.visibility = View.GONE
                    }
                }
            }

            // The listener is reassigned on every bind, so it reports the current timelineItem
            // rather than one from an earlier bind.
            mLayoutMainContent.setOnClickListener { mListener.onCalendarItemClick(timelineItem) }
        }
        //endregion
    }

    //region SubMethods: The sub methods for setItem(), set the UI of assignment, quiz, event and task.
    private fun setAssignment(assignment: Assignment) {
        val dueAt = assignment.dueAt
        val icon: Int
        val time: String?
        val title: String?

        icon = R.drawable.ic_calendar_assignment
        time = DateUtil.getAmPm(dueAt)
        // A missing title is shown as an empty string.
        title = if (assignment.title == null) "" else assignment.title

        // recipients
        val groups = if (assignment.recipients != null) assignment.recipients.groups else null
        val users = if (assignment.recipients != null) assignment.recipients.users else null
        // The class type computed here drives both the class name text and which recipient panel
        // is shown.
        val type = GroupGenerateHelper.generateClassType(groups, users)
        val className = GroupGenerateHelper.generateClassName(itemView.context, groups, users, type)

        showGroupOrUserNamePanel(groups, users, type)

        mIvType.setImageResource(icon)
        mTvTime.text = time
        mTvTitle!!.text = title
        mTvClassName.text = className
        // Class details are shown for assignments and quizzes and hidden for events and tasks.
        mLayoutClassDetails.visibility = View.VISIBLE
    }

    private fun setQuiz(quiz: Quiz) {
        val quizContent = quiz.quizContent
        val dueAt = quiz.dueAt
        // Falls back to an empty title when the quiz has no content or its content has no title.
        var title = if (quizContent != null && quizContent.title != null) quizContent.title else ""

        val icon = R.drawable.ic_calendar_quiz
        var className = ""
        val time = DateUtil.getAmPm(dueAt)

        // recipients
        val recipients = quiz.recipients
        // Without recipients the class name stays empty, and the recipient panel keeps the
        // visibility it had from the previous bind.
        if (recipients != null) {
            val groups = recipients.groups
            val users = recipients.users
            val type = GroupGenerateHelper.generateClassType(groups, users)
            className = GroupGenerateHelper.generateClassName(itemView.context, groups, users, type)

            showGroupOrUserNamePanel(groups, users, type)
        }

        mIvType.setImageResource(icon)
        mTvTime.text = time
        mTvTitle!!.text = title
        mTvClassName.text = className
        mLayoutClassDetails.visibility = View.VISIBLE
    }

    private fun setEvent(event: Event) {
        val startDate = event.startsAt
        val endDate = event.endsAt


        val icon = R.drawable.ic_calendar_event
        // The start and end times are each formatted by DateUtil.getAmPm and joined by the
        // x_dash_y string.
        val timePeriod = BaseEdmodoContext.getStringById(R.string.x_dash_y, DateUtil.getAmPm(startDate), DateUtil.getAmPm(endDate))
        val title = event.contentText

        mIvType.setImageResource(icon)
        mTvTime.text = timePeriod
        mTvTitle!!.text = title
        mTvClassName.text = ""
        mLayoutClassDetails.visibility = View.GONE
    }

    private fun setTask(task: Task) {
        val dueAt = task.dueDate
        // A null category counts as "task" and so gets the task icon.
        val category = task.category ?: "task"
        val icon: Int
        val time: String?
        var title: String?

        when (category.toLowerCase(Locale.getDefault())) {
            "assignment" -> icon = R.drawable.ic_calendar_assignment
            "quiz" -> icon = R.drawable.ic_calendar_quiz
            "event" -> icon = R.drawable.ic_calendar_event
            else -> icon = R.drawable.ic_calendar_task
        }
        time = DateUtil.getAmPm(dueAt)
        // The content text is preferred, then the description, then an empty string.
        title = if (task.contentText != null) task.contentText else task.description
        title = title ?: ""

        // No Recipients

        mIvType.setImageResource(icon)
        mTvTime.text = time
        mTvTitle!!.text = title
        mTvClassName.text = ""
        mLayoutClassDetails.visibility = View.GONE
    }

    /**
     * Sets the title text outside of setItem, and does nothing when the layout has no title view.
     */
    fun setTitle(itemName: String?) {
        if (mTvTitle == null) {
            return
        }

        mTvTitle.text = itemName
    }
    //endregion

    /**
     * The method to show the name or color view.
     *
     * @param type: The type for whether show user name or color view.
     */
    private fun showGroupOrUserNamePanel(groups: List<Group?>?, users: List<User?>?, type: Int) {
        // The class color check comes first. When it applies but groups is null or empty, neither
        // panel's visibility is changed.
        if (GroupGenerateHelper.needShowClassColor(type)) {
            if (!Check.isNullOrEmpty(groups)) {
                mLayoutUserAvatars.visibility = View.GONE
                mClassColorView.visibility = View.VISIBLE
                // Only the first group's color is used, and a null first group leaves the color
                // view as it was.
                if (groups!![0] != null) {
                    ClassColorUtil.setColor(mClassColorView, groups[0]!!.hexColor)
                }
            }
        } else if (GroupGenerateHelper.needShowUserAvatars(type)) {
            mLayoutUserAvatars.visibility = View.VISIBLE
            mClassColorView.visibility = View.GONE
            showUserAvatars(users)
        }
    }

    /**
     * The method to show user avatars.
     */
    private fun showUserAvatars(users: List<User?>?) {
        // A null list hides the avatar row entirely.
        if (users == null) {
            mLayoutUserAvatars.visibility = View.GONE
            return
        }

        mLayoutUserAvatars.visibility = View.VISIBLE
        val userCount = users.size

        // At most three avatars are shown, and each slot is hidden when the list is too short or
        // its entry is null. With two users where the second is null, only the first avatar shows.
        if (userCount > 0 && users[0] != null) {
            mIvAvatar1.visibility = View.VISIBLE
            ImageUtil.loadUserAvatarImage(mIvAvatar1.context, users[0]!!.smallAvatar, mIvAvatar1, ImageUtil.CircleRadius.MIDDLE)
        } else {
            mIvAvatar1.visibility = View.GONE
        }

        if (userCount > 1 && users[1] != null) {
            mIvAvatar2.visibility = View.VISIBLE
            ImageUtil.loadUserAvatarImage(mIvAvatar2.context, users[1]!!.smallAvatar, mIvAvatar2, ImageUtil.CircleRadius.MIDDLE)
        } else {
            mIvAvatar2.visibility = View.GONE
        }

        if (userCount > 2 && users[2] != null) {
            mIvAvatar3.visibility = View.VISIBLE
            ImageUtil.loadUserAvatarImage(mIvAvatar3.context, users[2]!!.smallAvatar, mIvAvatar3, ImageUtil.CircleRadius.MIDDLE)
        } else {
            mIvAvatar3.visibility = View.GONE
        }
    }

    companion object {

        /**
         * JvmField exposes the row layout resource tied to this holder as a plain static field for
         * Java callers.
         */
        @JvmField
        val LAYOUT_ID = R.layout.item_student_planner_calendar
    }
}
