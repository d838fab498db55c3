package com.edmodo.notifications

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission
import com.edmodo.androidlibrary.datastructure.grades.Grade
import com.edmodo.androidlibrary.datastructure.notifications.Notification
import com.edmodo.androidlibrary.datastructure.notifications.NotificationType
import com.edmodo.app.model.datastructure.profile.Connection
import com.edmodo.androidlibrary.datastructure.quizzes.Quiz
import com.edmodo.androidlibrary.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.Topic
import com.edmodo.androidlibrary.datastructure.recipients.User
import com.edmodo.androidlibrary.datastructure.stream.Event
import com.edmodo.androidlibrary.datastructure.stream.Message
import com.edmodo.androidlibrary.datastructure.stream.Reply
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem
import com.edmodo.app.util.Check
import com.edmodo.app.util.DateUtil
import com.edmodo.androidlibrary.util.HashtagUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.library.ui.util.ImageUtil
import com.edmodo.app.page.notification.fragment.NotificationsStringFormatter
import com.seltadex.edmodo.R
import java.util.regex.Pattern

/**
 * Binds one Notification into a list row. The same holder is reused for many rows, so every bind
 * must reset or overwrite whatever the previous notification left in the views.
 */
class NotificationViewHolder(mItemView: View, mListener: NotificationViewHolderListener?) :
    RecyclerView.ViewHolder(mItemView) {

    private val mMainImageView: ImageView
    private val mBodyTextView: TextView
    private val mDueTextView: TextView

    private val mButtonContainer: View
    private val mAcceptButton: ProgressTextButton
    private val mDeclineButton: ProgressTextButton

    private val mResponseContainer: View
    private val mMessageImageView: ImageView
    private val mMessageTextView: TextView

    private val mListener: NotificationViewHolderListener?

    private var mNotification: Notification? = null

    /**
     * The listener is stored before any click handlers are attached, so the row and button clicks
     * always see it.
     */
    init {
        this.mListener = mListener

        // Main fields.
        mMainImageView = mItemView.findViewById(R.id.profile_pic)
        mBodyTextView = mItemView.findViewById(R.id.textview_body)
        mDueTextView = mItemView.findViewById(R.id.text_view_due)

        // Button container fields.
        mButtonContainer = mItemView.findViewById(R.id.linear_layout_button_container)
        mAcceptButton = mItemView.findViewById(R.id.button_accept)
        mDeclineButton = mItemView.findViewById(R.id.button_decline)

        // Response container fields.
        mResponseContainer = mItemView.findViewById(R.id.linear_layout_response_container)
        mMessageImageView = mItemView.findViewById(R.id.image_view_message)
        mMessageTextView = mItemView.findViewById(R.id.text_view_message)

        // Main onClick listener.
        mItemView.setOnClickListener(View.OnClickListener { view: View? ->
            if (mNotification != null && this.mListener != null) {
                // This reads mNotification when the click happens, not when the holder was
                // created, so a reused holder reports the notification it currently shows.
                this.mListener.onNotificationClick(mNotification!!)
            }
        })
    }

    /**
     * status is one of the STATUS_* constants and only affects request-type notifications.
     * position is captured by the accept and decline handlers and sent back to the listener.
     */
    fun setNotification(status: Int, position: Int, notification: Notification?) {
        // This is stored before the null check, so a row bound to null also clears the
        // notification its click handler would report.
        mNotification = notification

        // Clear previous state.
        reset()

        // reset() has already cleared the body text and hidden the due date, so a null
        // notification shows an empty row with no stale text.
        if (notification == null) {
            return
        }

        // Update status.
        setStatus(status, position, notification)

        // Types not listed here keep the cleared body, and the avatar is not refreshed.
        when (notification.typeEnum) {
            NotificationType.ASSIGNED -> setAssignmentDueNotification(notification)
            NotificationType.TURNED_IN -> setAssignmentSubmittedNotification(notification)
            NotificationType.ASSIGNMENT_COMMENT -> setAssignmentCommentNotification(notification)
            NotificationType.CONNECTION_REQUEST -> setConnectionRequestNotification(notification)
            NotificationType.GRADE -> setGradeNotification(notification)
            NotificationType.GROUP_JOIN_REQUEST -> setGroupJoinRequestNotification(notification)
            NotificationType.GROUP_JOIN_APPROVED -> setGroupJoinApprovedNotification(notification)
            NotificationType.NEW_CONNECTION -> setNewConnectionNotification(notification)
            NotificationType.NEW_TOPIC_POST -> setTopicPost(notification)
            NotificationType.REPLY -> setReplyNotification(notification)
            NotificationType.GROUPED_REPLY -> setGroupedRepliesNotification(notification)
            NotificationType.STANDALONE_GRADE -> setStandaloneGradeNotification(notification)
            NotificationType.GROUP_INVITATION -> setGroupInviteNotification(notification)
            NotificationType.GROUPED_TURNED_IN -> setAssignmentGroupSubmittedNotification(notification)
            NotificationType.QUIZ_ASSIGNED -> setQuizAssignedNotification(notification)
            NotificationType.QUIZ_SUBMITTED -> setQuizSubmittedNotification(notification)
            NotificationType.GROUPED_QUIZ_SUBMITTED -> setGroupedQuizSubmittedNotification(notification)
            NotificationType.NEW_GROUP_MEMBER -> setNewGroupMemberNotification(notification)
            NotificationType.EVENT -> setEventNotification(notification)
            NotificationType.MODERATED_MESSAGE -> setModeratedMessageNotification(notification)
            NotificationType.MODERATED_REPLY -> setModeratedReplyNotification(notification)
            else -> {}
        }

        // Update the background.
        setItemViewSeenBackground(!notification.isSeen)
    }

    /**
     * Only connection requests, group join requests and group invitations get working accept and
     * decline buttons, and only when the target is a Connection, Group or Message. Moderated types
     * hide the button container. All other types keep both containers hidden as reset() left them.
     */
    private fun setStatus(status: Int, position: Int, notification: Notification) {
        val notificationTarget: Any? = notification.target

        when (notification.typeEnum) {
            NotificationType.CONNECTION_REQUEST,
            NotificationType.GROUP_JOIN_REQUEST,
            NotificationType.GROUP_INVITATION -> {
                if (notificationTarget is Connection ||
                    notificationTarget is Group ||
                    notificationTarget is Message
                ) {
                    // Enable buttons.
                    mAcceptButton.setOnClickListener { view: View? ->
                        toggleResponseButtons(false)
                        // The progress indicator is shown before the listener is called, so a
                        // second tap sees the busy state while the request is in flight. The
                        // position is the one passed to the last setNotification call.
                        mListener?.onAcceptRequestButtonClick(position)
                    }
                    mDeclineButton.setOnClickListener { view: View? ->
                        toggleResponseButtons(false)
                        mListener?.onDeclineRequestButtonClick(position)
                    }

                    // Visibility of the buttons and of the result message is decided only from
                    // status, after the handlers are attached.
                    toggleContainerStatus(status)
                }
            }

            NotificationType.MODERATED_MESSAGE, NotificationType.MODERATED_REPLY -> mButtonContainer.visibility =
                View.GONE

            else -> {}
        }
    }

    /**
     * Passing true hides both progress indicators, and passing false shows them. Both buttons
     * always change together.
     */
    private fun toggleResponseButtons(enable: Boolean) {
        mAcceptButton.showProgressIndicator(!enable)
        mDeclineButton.showProgressIndicator(!enable)
    }

    /**
     * Each known status sets both containers, so the result for a status does not depend on the
     * previous bind. An unlisted value changes nothing.
     */
    private fun toggleContainerStatus(status: Int) {
        when (status) {
            STATUS_PENDING -> {
                mButtonContainer.visibility = View.VISIBLE
                toggleResponseButtons(true)
                mResponseContainer.visibility = View.GONE
            }

            STATUS_ACCEPTED -> {
                mButtonContainer.visibility = View.GONE
                toggleResponseButtons(true)
                mResponseContainer.visibility = View.VISIBLE
                mMessageImageView.setImageResource(R.drawable.ic_approve_white_24dp)
                mMessageTextView.setText(R.string.request_approved)
            }

            STATUS_DECLINED -> {
                mButtonContainer.visibility = View.GONE
                toggleResponseButtons(true)
                mResponseContainer.visibility = View.VISIBLE
                mMessageImageView.setImageResource(R.drawable.ic_decline_white_24dp)
                mMessageTextView.setText(R.string.request_declined)
            }

            STATUS_BLOCKED -> {
                mButtonContainer.visibility = View.GONE
                toggleResponseButtons(true)
                mResponseContainer.visibility = View.VISIBLE
                mMessageImageView.setImageResource(R.drawable.ic_decline_white_24dp)
                mMessageTextView.setText(R.string.request_blocked)
            }

            // The buttons stay visible but show progress, which matches the state set right after
            // a tap.
            STATUS_SENDING_REQUEST -> {
                mButtonContainer.visibility = View.VISIBLE
                toggleResponseButtons(false)
                mResponseContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Build the Assignment Due notification
     *
     * @param notification The notification object
     */
    private fun setAssignmentDueNotification(notification: Notification) {
        val notificationTarget = notification.target

        // Each safe cast yields null when the payload has another shape, so a wrong target type
        // falls back to default strings instead of failing.
        val message = notificationTarget as? Message
        val timelineItem = message?.content as? TimelineItem
        val assignment = timelineItem?.content as? Assignment

        val creator = notification.creator
        // Name.
        val name =
            if ((creator == null)) null else creator.formalName
        // Assignment title.
        val assignmentTitle = assignment?.title ?: getString(R.string.assignment)
        val title = NotificationsStringFormatter.getAssignmentNotificationTitle(name, assignmentTitle)
        val boldText = makeBold(title, name, assignmentTitle)
        // reset() hides the due line. It is shown again only for assignment-due and quiz-assigned
        // notifications.
        val dueDateString = getString(R.string.due_date_x, DateUtil.getDateTimeString(assignment?.dueAt))

        // Set values.
        mBodyTextView.text = boldText
        mDueTextView.text = dueDateString
        mDueTextView.visibility = View.VISIBLE

        setNotificationAvatar(creator)
    }

    /**
     * Build the LM Assignment Turned In Notification. eg. Turned In: Assignment 101
     */
    private fun setAssignmentSubmittedNotification(notification: Notification) {
        val notificationTarget = notification.target
        val assignment = notificationTarget as? Assignment
        val creator = notification.creator
        // Name.
        val name = creator?.formalName
        // Assignment title.
        val assignmentTitle = assignment?.title ?: getString(R.string.assignment)
        // A single turn-in reuses the grouped formatter with a count of 1, so single and grouped
        // texts share one wording.
        val title = NotificationsStringFormatter.getGroupedTurnedInNotificationTitle(1, name, assignmentTitle)
        val styledTitle = makeBold(title, name, assignmentTitle)

        // Set values.
        mBodyTextView.text = styledTitle

        setNotificationAvatar(creator)
    }

    /**
     * Build the LM Assignment Comment notification
     *
     * @param notification The notification object
     */
    private fun setAssignmentCommentNotification(notification: Notification) {
        val notificationTarget = notification.target
        val reply = notificationTarget as? Reply

        // The title comes from the assignment on the reply's timeline. If that is missing, the
        // "submission" string is used instead of "assignment".
        val assignment = reply?.timeline?.content as? Assignment
        val creator = notification.creator

        // Name.
        val name = creator?.formalName
        // Assignment title.
        val assignmentTitle = assignment?.title ?: getString(R.string.submission)
        val comment = reply?.text // Reply text.

        // Build the title
        val title = NotificationsStringFormatter.getAssignmentCommentNotificationTitle(name, assignmentTitle, comment)
        val styledTitle = makeBold(title, name, assignmentTitle)

        // Set values.
        mBodyTextView.text = styledTitle

        setNotificationAvatar(creator)
    }

    /**
     * Build the Connection Request notification. eg. [Teacher Name] wants to connect with you!
     *
     * @param notification The notification object
     */
    private fun setConnectionRequestNotification(notification: Notification) {
        val creator = notification.creator
        // Name.
        val name = creator?.formalName

        // Build the notification title
        val notificationTitle = getString(R.string.x_wants_to_connect_with_you, name)
        val title = makeBold(SpannableString(notificationTitle), name)

        // Set values.
        mBodyTextView.text = title

        setNotificationAvatar(creator)
    }

    /**
     * Build the Assignment Grade notification
     *
     * @param notification The notification object
     */
    private fun setGradeNotification(notification: Notification) {
        val notificationTarget = notification.target
        val grade = notificationTarget as? Grade
        // A grade whose task item is not an Assignment shows the generic "assignment" title.
        val assignment = grade?.taskItem as? Assignment
        val creator = notification.creator

        // Assignment title.
        val assignmentTitle = assignment?.title ?: getString(R.string.assignment)
        // Grade string.
        val gradeText = getString(R.string.score_total_grade, grade?.gradeScore, grade?.gradeTotal)

        // Build the string.
        val scoreString = getString(R.string.you_received_x_on_y, gradeText, assignmentTitle)
        val styledTitle = makeBold(SpannableString(scoreString), assignmentTitle)

        // Set values.
        mBodyTextView.text = styledTitle

        // Set avatar.
        setNotificationAvatar(creator)
    }

    /**
     * Build a notification for a Join Group Request
     *
     * @param notification The notification object
     */
    private fun setGroupJoinRequestNotification(notification: Notification) {
        val notificationTarget = notification.target
        val targetGroup = notificationTarget as? Group
        val notificationCreator = notification.creator

        // Name.
        val name = notificationCreator?.formalName
        // Group name.
        val groupName = targetGroup?.name

        // Build the notification title.
        val requestToJoinString = getString(R.string.x_requested_to_join_y, name, groupName)
        val styledTitle = makeBold(SpannableString(requestToJoinString), name, groupName)

        // Set values.
        mBodyTextView.text = styledTitle

        // Set avatar.
        setNotificationAvatar(notificationCreator)
    }

    /**
     * Build a notification for when a Join Group Request was approved
     *
     * @param notification The notification object
     */
    private fun setGroupJoinApprovedNotification(notification: Notification) {
        val notificationCreator = notification.creator

        // Name.
        val name = notificationCreator?.formalName

        val requestToJoinString = getString(R.string.x_approved_group_join, name)
        val styledTitle = makeBold(SpannableString(requestToJoinString), name)

        // Set values.
        mBodyTextView.text = styledTitle

        // Set avatar.
        setNotificationAvatar(notificationCreator)
    }

    /**
     * Build a notification for a New Connection or Confirmation. eg. [User Name] accepted your
     * request to connect.
     *
     * @param notification The notification object
     */
    private fun setNewConnectionNotification(notification: Notification) {
        val notificationTarget = notification.target
        val connection = notificationTarget as? Connection
        // Both the name and the avatar come from user1 of the Connection, not from the
        // notification creator.
        val user = connection?.user1

        // Name.
        val name = user?.formalName

        // Build the notification title.
        val requestedConnectionString = getString(R.string.accepted_your_request_to_connect, name)
        val styledTitle = makeBold(SpannableString(requestedConnectionString), name)

        // Set values.
        mBodyTextView.text = styledTitle

        // Set avatar.
        setNotificationAvatar(user)
    }

    /**
     * Build a notification for a Reply. eg. [User Name] replied to "Topic Title" message.
     *
     * @param notification The notification object
     */
    private fun setReplyNotification(notification: Notification) {
        val notificationTarget = notification.target
        val reply = notificationTarget as? Reply
        val user = reply?.creator

        // Name.
        val name = user?.formalName

        // Build the notification title.
        val title = NotificationsStringFormatter.getGroupedReplyNotificationTitle(name, 1, reply?.text)

        // Set values.
        val styledTitle = makeBold(title, name)
        mBodyTextView.text = styledTitle

        // Set avatar.
        setNotificationAvatar(user)
    }

    /**
     * Build a notification for Grouped Replies. eg. [User Name] and 2 others replied to
     * "Topic Title" message.
     *
     * @param notification The notification object
     */
    private fun setGroupedRepliesNotification(notification: Notification) {
        // Index 0 is the reply whose author is named. The rest are counted only.
        val index = 0
        val lastGroupedTargets = notification.lastGroupedTargets
            ?.filterNotNull()

        // Collect the unique creator ids of the replies
        val userHashMap = LinkedHashSet<Long>()
        // Nulls are filtered out first. Replies without a creator or id are skipped, and repeat
        // authors count once. For example, replies by ids 7, 9, 7 give totalNumber 2.
        lastGroupedTargets
            ?.forEach {
                val reply = it as? Reply
                reply?.creator?.id?.let(userHashMap::add)
            }

        // Total number
        val totalNumber = userHashMap.size
        // First Reply
        val reply = notification.lastGroupedTargets?.getOrNull(index) as? Reply
        // First user
        val user = reply?.creator
        // Name.
        val name = user?.formalName

        // Build the notification title.
        val title = NotificationsStringFormatter.getGroupedReplyNotificationTitle(name, totalNumber, reply?.text)
        val styledTitle = makeBold(title, name)

        // Set values.
        mBodyTextView.text = styledTitle

        // Set creator avatar.
        setNotificationAvatar(user)
    }

    /**
     * Build the Standalone Grade notification
     *
     * @param notification The notification object
     */
    private fun setStandaloneGradeNotification(notification: Notification) {
        val notificationTarget = notification.target
        val gradeForStandaloneGrade = notificationTarget as? Grade
        val creator = notification.creator

        // Standalone grade title.

        val standaloneGrade = gradeForStandaloneGrade?.standaloneGrade
        // The title comes from the standaloneGrade, not from an Assignment, and there is no
        // fallback string, so it may be null.
        val assignmentTitle = standaloneGrade?.title
        // Grade string.
        val score =
            getString(R.string.score_total_grade, gradeForStandaloneGrade?.gradeScore, gradeForStandaloneGrade?.gradeTotal)
        // Build the string.
        val scoreString = getString(R.string.you_received_x_on_y, score, assignmentTitle)
        val styledTitle = makeBold(SpannableString(scoreString), assignmentTitle)

        // Set values.
        mBodyTextView.text = styledTitle

        // Set avatar.
        setNotificationAvatar(creator)
    }

    /**
     * Build a Group Invite Notification
     *
     * @param notification The notification object
     */
    private fun setGroupInviteNotification(notification: Notification) {
        val notificationTarget = notification.target
        val group = notificationTarget as? Group
        val creator = notification.creator

        // Name.
        val name = creator?.formalName
        // Group name.
        val groupName = group?.name

        // Build the notification message.
        val groupInviteString = getString(R.string.x_invited_you_to_join_y, name, groupName)
        val styledTitle = makeBold(SpannableString(groupInviteString), name, groupName)

        // Set values.
        mBodyTextView.text = styledTitle

        // Set avatar.
        setNotificationAvatar(creator)
    }

    /**
     * Build the LM Grouped Assignment Submitted notification. eg. [User Name] and 5 others Turned In
     * "Assignment Title" Assignment.
     *
     * @param notification The notification object
     */
    private fun setAssignmentGroupSubmittedNotification(notification: Notification) {
        val notificationTarget = notification.target

        val message = notificationTarget as? Message
        val timelineItem = message?.content as? TimelineItem
        val assignment = timelineItem?.content as? Assignment

        // This counts every grouped target, including nulls, without removing duplicate users,
        // unlike the grouped reply count.
        val totalNumber = notification.lastGroupedTargets?.size ?: 0

        // The named user is the creator of the first submission. The avatar follows that user, not
        // the notification creator.
        val assignmentSubmission = notification.lastGroupedTargets?.getOrNull(0) as? AssignmentSubmission

        val user = assignmentSubmission?.creator
        // Name.
        val name = user?.formalName
        // Assignment title.
        val assignmentTitle = assignment?.title ?: getString(R.string.assignment)

        // Build the message.
        val title = NotificationsStringFormatter.getGroupedTurnedInNotificationTitle(totalNumber, name, assignmentTitle)
        val styledTitle = makeBold(title, name, assignmentTitle)

        // Set values.
        mBodyTextView.text = styledTitle

        // Set avatar.
        setNotificationAvatar(user)
    }

    /**
     * Build a Quiz Assigned notification. eg. [User Name] assigned a new quiz: "Quiz Title".
     *
     * @param notification The notification object
     */
    private fun setQuizAssignedNotification(notification: Notification) {
        val notificationTarget = notification.target

        val message = notificationTarget as? Message
        val timelineItem = message?.content as? TimelineItem
        val quiz = timelineItem?.content as? Quiz

        val creator = notification.creator
        // Name.
        val name = quiz?.creator?.formalName
        // Quiz title.
        val quizTitle = quiz?.quizContent?.title

        // Build the message.
        val title = NotificationsStringFormatter.getQuizNotificationTitle(name, quizTitle)
        val styledTitle = makeBold(title, name, quizTitle)
        val dueDateString = getString(R.string.due_date_x, DateUtil.getDateTimeString(quiz?.dueAt))

        // Set values.
        mBodyTextView.text = styledTitle
        mDueTextView.text = dueDateString
        mDueTextView.visibility = View.VISIBLE

        // Set avatar.
        setNotificationAvatar(creator)
    }

    /**
     * Build a Quiz Submitted notification. eg. [User Name] submitted a new quiz: "Quiz Title".
     *
     * @param notification The notification object
     */
    private fun setQuizSubmittedNotification(notification: Notification) {
        val notificationTarget = notification.target
        val quiz = notificationTarget as? Quiz
        val creator = notification.creator

        // Name.
        val name = quiz?.creator?.formalName
        // Quiz title.
        val quizTitle = quiz?.quizContent?.title

        // Build the message.
        val title = NotificationsStringFormatter.getGroupedQuizSubmittedNotificationTitle(name, 1, quizTitle)
        val styledTitle = makeBold(title, name, quizTitle)

        // Set values.
        mBodyTextView.text = styledTitle

        // Set avatar.
        setNotificationAvatar(creator)
    }

    /**
     * Build the Grouped Quiz Submitted notification. eg. [User Name] and 3 others turned in "Quiz
     * Title".
     *
     * @param notification The notification object
     */
    private fun setGroupedQuizSubmittedNotification(notification: Notification) {
        val notificationTarget = notification.target

        val message = notificationTarget as? Message
        val timelineItem = message?.content as? TimelineItem
        val quiz = timelineItem?.content as? Quiz

        // The count comes from the server-side numGroupedCount, not from the size of
        // lastGroupedTargets.
        val totalNumber = notification.numGroupedCount
        val creator = notification.creator
        // Name.
        val name = creator?.formalName
        // Quiz title.
        val quizTitle = quiz?.quizContent?.title

        // Build the message.
        val title = NotificationsStringFormatter.getGroupedQuizSubmittedNotificationTitle(name, totalNumber, quizTitle)
        val styledTitle = makeBold(title, name, quizTitle)

        // Set values.
        mBodyTextView.text = styledTitle

        // Set avatar.
        setNotificationAvatar(creator)
    }

    /**
     * Build a New Group Member notification. eg. [User Name] joined Group title
     *
     * @param notification The notification object
     */
    private fun setNewGroupMemberNotification(notification: Notification) {
        val notificationTarget = notification.target
        val group = notificationTarget as? Group
        val creator = notification.creator

        // Name.
        val name = creator?.formalName
        // Group name.
        val groupName = group?.name

        // Build the message.
        val title = NotificationsStringFormatter.getNewGroupMemberNotificationTitle(name, groupName)
        val styledTitle = makeBold(title, name, groupName)

        // Set values.
        mBodyTextView.text = styledTitle

        // Set avatar.
        setNotificationAvatar(creator)
    }

    /**
     * Build a Event notification. Today! Parent-Teacher Meeting 10/18/16 12:00 PM - 2:00 PM
     *
     * @param notification The notification object
     */
    private fun setEventNotification(notification: Notification) {
        val notificationTarget = notification.target
        val event = notificationTarget as? Event
        val user = event?.creator
        // The event description is used as the name and is the part made bold.
        val eventName = event?.description
        val eventStartsAt = event?.startsAt
        val eventEndsAt = event?.endsAt

        // Build the message.
        val title = NotificationsStringFormatter.getEventNotificationTitle(eventName, eventStartsAt, eventEndsAt)
        val styledTitle = makeBold(title, eventName)

        // Set values.
        mBodyTextView.text = styledTitle

        // Set avatar.
        setNotificationAvatar(user)
    }

    private fun setModeratedMessageNotification(notification: Notification) {
        val notificationTarget = notification.target
        val moderatedMessage = notificationTarget as? Message
        // When the message has no content text, the body is set to null and the row shows only the
        // avatar.
        val message = moderatedMessage?.contentText

        val creator = notification.creator

        // Build the notification title.
        val title =
            if ((message == null)) null else makeBold(SpannableString(getString(R.string.moderated_message_x, message)), message)
        mBodyTextView.text = title

        // Set avatar.
        setNotificationAvatar(creator)
    }

    private fun setModeratedReplyNotification(notification: Notification) {
        val notificationTarget = notification.target
        val moderatedReply = notificationTarget as? Reply
        val message = moderatedReply?.text
        val creator = notification.creator

        // Build the notification title.
        val title =
            if ((message == null)) null else makeBold(SpannableString(getString(R.string.moderated_message_x, message)), message)
        mBodyTextView.text = title

        // Set avatar.
        setNotificationAvatar(creator)
    }

    /**
     * Builds the text for new posts in followed topics. The whole text opens the notification, and
     * the hashtags inside it are clickable on their own.
     */
    private fun setTopicPost(notification: Notification) {
        val topicList = notification.topics
            ?.map { it as? Topic }

        // Null or non-Topic entries stay in the list as null names, so they still count toward the
        // topic totals.
        val topicNames = topicList.orEmpty().map { it?.hashtagName }
        val postCount = notification.newTopicPostNumber
        val bodyStringBuilder = StringBuilder(
            getQuantityString(
                com.edmodo.androidlibrary.R.plurals.there_is_x_new_post_in,
                postCount,
                postCount
            )
        )

        if (topicNames.isNotEmpty()) {
            // For example, with 5 topics the text names the first two and then uses the plural for
            // the remaining 3 (5 - 2).
            when (topicNames.size) {
                1 -> bodyStringBuilder.append(topicNames[0])
                2 -> {
                    val topicTwoString = getString(R.string.notification_two_topics, topicNames[0], topicNames[1])
                    bodyStringBuilder.append(topicTwoString)
                }

                else -> {
                    val firstStringPart = getString(R.string.notification_exceed_three_topics, topicNames[0], topicNames[1])
                    bodyStringBuilder.append(firstStringPart)

                    val secondStringPart = getQuantityString(
                        com.edmodo.androidlibrary.R.plurals.notification_topic_other,
                        (topicNames.size - 2),
                        (topicNames.size - 2)
                    )
                    bodyStringBuilder.append(secondStringPart)
                }
            }
        }

        // The ".+" pattern covers the whole text, so a tap anywhere outside a hashtag opens the
        // notification.
        val linkNotificationRule = LinkifiedRule(
            Pattern.compile(".+"),
            0,
            false,
            object : LinkifiedRule.OnTextClickClickListener {
                override fun onTextClick(view: View, text: String) {
                    if (mNotification == null || mListener == null) {
                        return
                    }
                    mListener.onNotificationClick(mNotification!!)
                }
            }
        )

        // The hashtag rule is passed after the whole-text rule, so hashtags get their own color
        // and handler.
        val hasTagRule = LinkifiedRule(
            HashtagUtil.getHashtagPattern(),
            R.color.hashtag_color,
            false,
            object : LinkifiedRule.OnTextClickClickListener {
                override fun onTextClick(view: View, text: String) {
                    if (mListener == null) {
                        return
                    }
                    mListener.onHashtagClicked(text)
                }
            }
        )

        val notificationText = LinkUtil.linkifyString(bodyStringBuilder, linkNotificationRule, hasTagRule)

        mBodyTextView.text = notificationText
        // Without LinkMovementMethod the clickable spans would not receive taps.
        mBodyTextView.movementMethod = LinkMovementMethod.getInstance()

        // Topic notifications show a fixed topic icon instead of a user avatar.
        ImageUtil.loadCornerImage(mMainImageView.context, R.drawable.ic_notification_topic, mMainImageView)
    }

    /**
     * The default avatar is set whenever the user is null or has no large avatar, so a reused row
     * never keeps the previous image.
     */
    private fun setNotificationAvatar(user: User?) {
        setNotificationAvatar(user?.largeAvatar)
    }

    /**
     * Connections and submissions carry the app's user model (their parsers build it): same avatar.
     */
    private fun setNotificationAvatar(user: com.edmodo.app.model.datastructure.recipients.User?) {
        setNotificationAvatar(user?.largeAvatar)
    }

    private fun setNotificationAvatar(largeAvatar: String?) {
        if (!Check.isNullOrEmpty(largeAvatar)) {
            // Request for user avatar.
            ImageUtil.loadUserAvatarImage(mMainImageView.context, largeAvatar, mMainImageView)
        } else {
            // Set default avatar image.
            mMainImageView.setImageResource(com.edmodo.androidlibrary.R.drawable.edm_avatar_default_48)
        }
    }

    /** Reset all fields.  */
    private fun reset() {
        // Main fields.
        mBodyTextView.text = ""
        // The avatar is overwritten by the type-specific setters; request rows show the button or
        // response container again in setStatus.
        mDueTextView.visibility = View.GONE
        mButtonContainer.visibility = View.GONE
        mResponseContainer.visibility = View.GONE
    }

    /**
     * The caller passes !notification.isSeen, so level 1 marks an unseen row and level 0 a seen
     * one. The item background must be a level-aware drawable.
     */
    private fun setItemViewSeenBackground(wasSeen: Boolean) {
        val unseenBackground = itemView.background
        // The background is used as it is, so a view without a background would fail here.
        unseenBackground.level = if (wasSeen) 1 else 0
    }

    /**
     * This changes the given SpannableString in place and returns the same instance. Each string
     * in the list, which may be null, is handed to the formatter in order.
     */
    private fun makeBold(text: SpannableString, vararg booleanString: String?): SpannableString {
        booleanString.forEach { NotificationsStringFormatter.makeBold(text, it) }
        return text
    }

    private fun getString(resId: Int, vararg formatArgs: Any?): String {
        // The spread operator passes the varargs through as separate format arguments, not as a
        // single array argument.
        return itemView.context.getString(resId, *formatArgs)
    }

    fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any?): String {
        // quantity selects the plural form, and formatArgs fill its placeholders. Callers pass the
        // count for both.
        return itemView.context.resources.getQuantityString(id, quantity, *formatArgs)
    }

    /**
     * Positions sent here are adapter positions captured at bind time.
     */
    interface NotificationViewHolderListener {
        fun onNotificationClick(notification: Notification)
        fun onAcceptRequestButtonClick(position: Int)
        fun onDeclineRequestButtonClick(position: Int)
        fun onBlockRequestButtonClick(position: Int)
        fun onHashtagClicked(hashtag: String)
    }

    companion object {
        @JvmField
        val LAYOUT_ID: Int = R.layout.notification_list_item

        /**
         * Only STATUS_PENDING is visible outside the class. The other states are used only inside
         * toggleContainerStatus.
         */
        const val STATUS_PENDING = 0
        private const val STATUS_ACCEPTED = 1
        private const val STATUS_DECLINED = 2
        private const val STATUS_BLOCKED = 3
        private const val STATUS_SENDING_REQUEST = 4
    }
}
