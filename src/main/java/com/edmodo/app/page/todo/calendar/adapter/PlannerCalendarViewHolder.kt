/*
 * Binds one planner calendar timeline item into a list row, setting an icon, a time, a title, a
 * status badge and a class panel. The panel shows either a class color swatch or recipient
 * avatars. setItem checks whether the content is an Assignment, Quiz, Event or Task and calls the
 * matching setter. It then works out the badge from the item's flags and assignment status, and
 * finally attaches a click handler that reports the row's date and item to the listener. The
 * setters share one set of class-detail views through showGroupOrUserNamePanel, showClassNamePanel
 * and showUserAvatars. Instances come only from create, which inflates LAYOUT_ID.
 */
package com.edmodo.app.page.todo.calendar.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.datastructure.stream.Task
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.todo.assignment.data.AssignmentStatus
import com.edmodo.app.util.Check
import com.edmodo.app.util.ClassColorUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.library.core.kotlin.UTCDate
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.ui.util.ImageUtil

import java.util.Locale

/**
 * The constructor is private, so rows are built through create, which supplies the inflated view
 * and the click listener.
 */
class PlannerCalendarViewHolder private constructor(
    view: View,
    private val mListener: PlannerCalendarAdapter.PlannerCalendarItemListener
) : RecyclerView.ViewHolder(view) {
    /**
     * This is the clickable body of the row; setItem hides it for content that is none of the four
     * supported types.
     */
    private val mLayoutMainContent: View
    private val mIvType: ImageView
    private val mTvTime: TextView
    private val mTvStatus: TextView
    /**
     * The title view is declared nullable, so the setters reach it through !! or ?. and setTitle
     * returns early when it is null.
     */
    private val mTvTitle: TextView?
    private val mLayoutClassDetails: View
    /**
     * The three avatar slots are filled in order from the first three entries of a recipient user
     * list.
     */
    private val mIvAvatar1: ImageView
    private val mIvAvatar2: ImageView
    private val mIvAvatar3: ImageView
    private val mLayoutUserAvatars: ViewGroup
    /**
     * The swatch and the avatar layout are toggled against each other in showGroupOrUserNamePanel
     * and showClassNamePanel.
     */
    private val mClassColorView: View
    private val mTvClassName: TextView

    /**
     * view and itemView are the same root here, because view is passed to the
     * RecyclerView.ViewHolder constructor.
     */
    init {
        mLayoutMainContent = view.findViewById(R.id.layout_main_content)
        mIvType = view.findViewById(R.id.iv_type)
        mTvTime = view.findViewById(R.id.tv_time)
        mTvStatus = view.findViewById(R.id.tv_status)
        mTvTitle = view.findViewById(R.id.tv_title)
        mLayoutClassDetails = itemView.findViewById(R.id.layout_class_details)
        mIvAvatar1 = itemView.findViewById(R.id.iv_avatar1)
        mIvAvatar2 = itemView.findViewById(R.id.iv_avatar2)
        mIvAvatar3 = itemView.findViewById(R.id.iv_avatar3)
        mLayoutUserAvatars = itemView.findViewById(R.id.layout_user_avatars)
        mClassColorView = itemView.findViewById(R.id.class_color_view)
        mTvClassName = itemView.findViewById(R.id.tv_class_name)
    }

    /**
     * The steps run in order: the type-specific setter first, then the status badge, then the
     * click handler. Unsupported or null content returns right after hiding the body, before the
     * badge or the listener is touched.
     */
    fun setItem(date: UTCDate, item: TimelineItem?) {
        val content = item?.content
        if (content is Assignment) {
            mLayoutMainContent.visibility = View.VISIBLE
            setAssignment(content as Assignment?)
        } else if (content is Quiz) {
            mLayoutMainContent.visibility = View.VISIBLE
            setQuiz(content as Quiz?)
        } else if (content is Event) {
            mLayoutMainContent.visibility = View.VISIBLE
            setEvent(content as Event?)
        } else if (content is Task) {
            mLayoutMainContent.visibility = View.VISIBLE
            setTask(content as Task?)
        } else {
            mLayoutMainContent.visibility = View.GONE
            return
        }
        // item!! cannot fail at this point, because content was non-null only if item was
        // non-null. For events the completed-style badge is shown exactly when isLate is set;
        // otherwise it is hidden.
        if (item!!.isEvent) {
            if (item!!.isLate) {
                mTvStatus.setBackgroundResource(R.drawable.bg_calendar_item_status_complete)
                mTvStatus.setText(R.string.calendar_timeline_completed)
                mTvStatus.visibility = View.VISIBLE
            } else {
                mTvStatus.visibility = View.GONE
            }
        } else if ((item.isQuiz || item.isAssignment) && item.isUserCanGrade) {
            // if user can grade this item, only show the completed status
            if (item!!.isCompleted) {
                mTvStatus.setBackgroundResource(R.drawable.bg_calendar_item_status_complete)
                mTvStatus.setText(R.string.calendar_timeline_completed)
                mTvStatus.visibility = View.VISIBLE
            } else {
                mTvStatus.visibility = View.GONE
            }
        } else {
            // This path covers items the user cannot grade. The when accepts a null
            // assignmentStatus, and null falls through to the else branch.
            val assignmentStatus = item!!.assignmentStatus
            when (assignmentStatus) {
                AssignmentStatus.RESUBMISSION -> {
                    mTvStatus.setText(R.string.resubmission_requested)
                    mTvStatus.visibility = View.VISIBLE
                    mTvStatus.setBackgroundResource(R.drawable.bg_calendar_item_status_complete)
                }
                AssignmentStatus.GRADED, AssignmentStatus.MARK_COMPLETED -> {
                    mTvStatus.text = assignmentStatus?.label
                    mTvStatus.visibility = View.VISIBLE
                    mTvStatus.setBackgroundResource(R.drawable.bg_calendar_item_status_complete)
                }
                // Both SUBMITTED and SUBMITTED_LATE show the SUBMITTED label, so a late submission
                // gets the same text and background as an on-time one.
                AssignmentStatus.SUBMITTED, AssignmentStatus.SUBMITTED_LATE -> {
                    mTvStatus.setText(AssignmentStatus.SUBMITTED.label)
                    mTvStatus.visibility = View.VISIBLE
                    mTvStatus.setBackgroundResource(R.drawable.bg_calendar_item_status_complete)
                }
                // For VIEWED and NOT_VIEW only the late flag matters: for example, NOT_VIEW and
                // not late hides the badge, while VIEWED and late shows the late badge.
                AssignmentStatus.VIEWED, AssignmentStatus.NOT_VIEW -> if (item!!.isLate) {
                    mTvStatus.visibility = View.VISIBLE
                    mTvStatus.setBackgroundResource(R.drawable.bg_calendar_item_status_late)
                    mTvStatus.setText(R.string.calendar_timeline_late)
                } else {
                    mTvStatus.visibility = View.GONE
                }
                else -> if (item!!.isCompleted) {
                    mTvStatus.setBackgroundResource(R.drawable.bg_calendar_item_status_complete)
                    mTvStatus.setText(R.string.calendar_timeline_completed)
                    mTvStatus.visibility = View.VISIBLE
                } else if (item!!.isLate) {
                    mTvStatus.setBackgroundResource(R.drawable.bg_calendar_item_status_late)
                    mTvStatus.setText(R.string.calendar_timeline_late)
                    mTvStatus.visibility = View.VISIBLE
                } else {
                    mTvStatus.visibility = View.GONE
                }
            }
        }
        // The lambda captures this bind's date and item, and each bind that reaches here replaces
        // the previous listener.
        mLayoutMainContent.setOnClickListener { v: View? ->
            mListener.onCalendarItemClick(
                date,
                item
            )
        }
    }

    /**
     * The assignment must be non-null. The time shows only the due time through DateUtil.getAmPm,
     * and GroupGenerateHelper derives a class type and a display name from the recipients' groups
     * and users.
     */
    private fun setAssignment(assignment: Assignment?) {
        val date = assignment!!.dueAt
        mIvType.setImageResource(R.drawable.ic_calendar_assignment)
        mIvType.contentDescription = "Assignment"
        mTvTime.text = DateUtil.getAmPm(date)
        mTvTitle!!.text = assignment!!.title ?: ""
        // When recipients is null, both lists are null and are passed to the helpers unchanged.
        val groups = if (assignment!!.recipients == null) null else assignment!!.recipients?.groups
        val users = if (assignment!!.recipients == null) null else assignment!!.recipients?.users
        val usersGroups = assignment!!.usersGroups
        val classType = GroupGenerateHelper.generateClassType(groups, users)
        val className = GroupGenerateHelper.generateClassName(
            itemView.context, groups, users, usersGroups,
            classType
        )

        // show group color / user avatar
        showGroupOrUserNamePanel(groups, users, classType)

        // show group or it's members name
        mTvClassName.text = className
        // For assignments the class details are shown unconditionally, even when the generated
        // name is empty.
        mLayoutClassDetails.visibility = View.VISIBLE
    }

    /**
     * The title comes from quizContent and may be null. When recipients is null, className stays
     * empty and showGroupOrUserNamePanel is not called, so the swatch and avatars keep whatever
     * visibility they already had.
     */
    private fun setQuiz(quiz: Quiz?) {
        val quizContent = quiz!!.quizContent
        val date = quiz!!.dueAt
        mIvType.setImageResource(R.drawable.ic_calendar_quiz)
        mIvType.contentDescription = "Quiz"
        mTvTime.text = DateUtil.getAmPm(date)
        mTvTitle?.text = quizContent?.title
        var className = ""
        if (quiz!!.recipients != null) {
            val groups =
                if (quiz!!.recipients == null) null else quiz!!.recipients?.groups
            val users =
                if (quiz!!.recipients == null) null else quiz!!.recipients?.users
            val usersGroups = quiz!!.usersGroups
            val classType = GroupGenerateHelper.generateClassType(groups, users)
            className = GroupGenerateHelper.generateClassName(
                itemView.context, groups, users, usersGroups,
                classType
            )
            // show group color / user avatar
            showGroupOrUserNamePanel(groups, users, classType)
        }

        // show group or it's members name
        mTvClassName.text = className
        mLayoutClassDetails.visibility = View.VISIBLE
    }

    /**
     * The icon checks run in order: Zoom, then Teams, then Agenda, then a generic event. An event
     * flagged both isZoom and isAgenda gets the Zoom icon, but it still takes the agenda time text
     * and the agenda class-details branch.
     */
    private fun setEvent(event: Event?) {
        val startsDate = event!!.startsAt
        val endDate = event.endsAt
        if (event.isZoom) {
            mIvType.setImageResource(R.drawable.ic_svg_zoom_40)
            mIvType.contentDescription = "Event-Zoom"
        } else if (event.isTeams) {
            mIvType.setImageResource(R.drawable.teams_mask)
            mIvType.contentDescription = "Event-Teams"
        } else if (event.isAgenda) {
            mIvType.setImageResource(R.drawable.ic_svg_class_calender_agenda_gray)
            mIvType.contentDescription = "Event-Agenda"
        } else {
            mIvType.setImageResource(R.drawable.ic_calendar_event)
            mIvType.contentDescription = "Event-Other"
        }
        // Agenda events show the fixed class-agenda string; other events format start and end with
        // x_dash_y, giving text like "9:00 AM - 10:00 AM" if getAmPm yields that form.
        mTvTime.text = if (event.isAgenda) Edmodo.getStringById(R.string.class_agenda) else Edmodo.getStringById(
            R.string.x_dash_y, DateUtil.getAmPm(startsDate),
            DateUtil.getAmPm(endDate)
        )
        // The title falls back from title to contentText and then to an empty string.
        mTvTitle!!.text = event.title ?: event.contentText ?: ""
        if (event.isAgenda) {
            val groups = if (event.recipients == null) null else event.recipients?.groups
            val users = if (event.recipients == null) null else event.recipients?.users
            val usersGroups = event.usersGroups
            val classType = GroupGenerateHelper.generateClassType(groups, users)
            val className = GroupGenerateHelper.generateClassName(
                itemView.context, groups, users, usersGroups, classType
            )

            // show group color / user avatar
            showGroupOrUserNamePanel(groups, users, classType)

            // show group or it's members name
            mTvClassName.text = className
            mLayoutClassDetails.visibility = View.VISIBLE
        } else if (event.isZoom || event.isTeams) {
            val groups = if (event.recipients == null) null else event.recipients?.groups
            val users = if (event.recipients == null) null else event.recipients?.users
            val usersGroups = event.usersGroups
            val classType = GroupGenerateHelper.generateClassType(groups, users)
            val className = GroupGenerateHelper.generateClassName(
                itemView.context, groups, users, usersGroups, classType
            )

            // show group color / user avatar
            showGroupOrUserNamePanel(groups, users, classType)

            // show group or it's members name
            mTvClassName.text = className
            mLayoutClassDetails.visibility = View.VISIBLE
        } else {
            mTvClassName.text = ""
            mLayoutClassDetails.visibility = View.GONE
        }
    }

    /**
     * The category is lowercased with Locale.US, so "Quiz" and "QUIZ" both match "quiz" regardless
     * of device locale; any other category gets the generic task icon.
     */
    private fun setTask(task: Task?) {
        val date = task!!.dueDate
        when (task!!.category.lowercase(Locale.US)) {
            "assignment" -> {
                mIvType.setImageResource(R.drawable.ic_calendar_assignment)
                mIvType.contentDescription = "Task-Assignment"
            }
            "quiz" -> {
                mIvType.setImageResource(R.drawable.ic_calendar_quiz)
                mIvType.contentDescription = "Task-Quiz"
            }
            "event" -> {
                mIvType.setImageResource(R.drawable.ic_calendar_event)
                mIvType.contentDescription = "Task-Event"
            }
            else -> {
                mIvType.setImageResource(R.drawable.ic_calendar_task)
                mIvType.contentDescription = "Task-Other"
            }
        }
        mTvTime.text = DateUtil.getAmPm(date)
        // The title uses contentText and falls back to description; either may be null.
        mTvTitle?.text = task.contentText ?: task.description
        val className: String? = if (task!!.taskClass == null) null else task!!.taskClass?.className
        // A missing taskClass or a blank class name hides the class details, so tasks never show
        // avatars.
        if (className.isNullOrEmpty()) {
            mTvClassName.text = ""
            mLayoutClassDetails.visibility = View.GONE
        } else {
            val hexColor: String? =
                if (task!!.taskClass == null) null else task!!.taskClass?.hexColor
            // Tasks carry a class name and a color directly, so they bypass GroupGenerateHelper
            // and use the swatch-only panel.
            showClassNamePanel(className, hexColor)

            // show group or it's members name
            mTvClassName.text = className
            mLayoutClassDetails.visibility = View.VISIBLE
        }
    }

    /**
     * This lets the caller override the title after binding; it is a no-op when the layout has no
     * title view.
     */
    fun setTitle(itemName: String?) {
        if (mTvTitle == null) return
        mTvTitle.setText(itemName)
    }

    /**
     * classType from GroupGenerateHelper picks the panel. In color mode only the first group's
     * hexColor is used, and a null or empty group list, or a null first group, leaves the views as
     * they were. If neither helper check passes, nothing is changed.
     */
    private fun showGroupOrUserNamePanel(
        groups: List<Group?>?,
        users: List<User?>?,
        classType: Int
    ) {
        if (GroupGenerateHelper.needShowClassColor(classType)) {
            if (!Check.isNullOrEmpty(groups)) {
                mLayoutUserAvatars.visibility = View.GONE
                mClassColorView.visibility = View.VISIBLE
                val group = groups!![0]
                if (group != null) {
                    ClassColorUtil.setColor(mClassColorView, group!!.hexColor)
                }
            }
        } else if (GroupGenerateHelper.needShowUserAvatars(classType)) {
            mLayoutUserAvatars.visibility = View.VISIBLE
            mClassColorView.visibility = View.GONE
            showUserAvatars(users)
        }
    }

    /**
     * The avatars are always hidden here. The swatch appears only when both the name and the color
     * are non-empty; for example, a class with name "Math" and a null color shows no swatch.
     */
    private fun showClassNamePanel(className: String?, hexColor: String?) {
        mLayoutUserAvatars.visibility = View.GONE
        if (className.isNullOrEmpty() || hexColor.isNullOrEmpty()) {
            mClassColorView.visibility = View.GONE
        } else {
            mClassColorView.visibility = View.VISIBLE
            ClassColorUtil.setColor(mClassColorView, hexColor)
        }
    }

    /**
     * A null list hides the whole avatar row. Slot i is shown only if the list has more than i
     * entries and entry i is non-null. For example, [a, null] shows avatar one and hides avatars
     * two and three, and any users past the third are not displayed.
     */
    private fun showUserAvatars(users: List<User?>?) {
        if (users == null) {
            mLayoutUserAvatars.visibility = View.GONE
            return
        }
        mLayoutUserAvatars.visibility = View.VISIBLE
        val size = users.size
        if (size > 0 && users[0] != null) {
            mIvAvatar1.visibility = View.VISIBLE
            ImageUtil.loadUserAvatarImage(
                mIvAvatar1.context,
                users[0]!!.smallAvatar, mIvAvatar1, ImageUtil.CircleRadius.MIDDLE
            )
        } else {
            mIvAvatar1.visibility = View.GONE
        }
        if (size > 1 && users[1] != null) {
            mIvAvatar2.visibility = View.VISIBLE
            ImageUtil.loadUserAvatarImage(
                mIvAvatar2.context,
                users[1]!!.smallAvatar, mIvAvatar2, ImageUtil.CircleRadius.MIDDLE
            )
        } else {
            mIvAvatar2.visibility = View.GONE
        }
        if (size > 2 && users[2] != null) {
            mIvAvatar3.visibility = View.VISIBLE
            ImageUtil.loadUserAvatarImage(
                mIvAvatar3.context,
                users[2]!!.smallAvatar, mIvAvatar3, ImageUtil.CircleRadius.MIDDLE
            )
        } else {
            mIvAvatar3.visibility = View.GONE
        }
    }

    companion object {
        /**
         * This is the row layout that create inflates; the view IDs looked up in init must exist
         * in it.
         */
        val LAYOUT_ID = R.layout.item_student_planner_calendar
        fun create(
            parent: ViewGroup,
            listener: PlannerCalendarAdapter.PlannerCalendarItemListener
        ): PlannerCalendarViewHolder {
            // inflate is a library extension on ViewGroup that loads LAYOUT_ID using parent as the
            // layout parent.
            val view = parent.inflate(LAYOUT_ID)
            return PlannerCalendarViewHolder(view, listener)
        }
    }
}
