/*
 * Binds one notification to a reused list row. setNotification clears the row, fills the relative
 * timestamp and sets up the accept/decline area from a status code. It then dispatches on the
 * notification type to one renderer, which builds the body text and picks the avatar. Renderers
 * pull names and titles from the notification's target, format them through string resources or
 * NotificationsStringFormatter, and bold the names with makeBold, which changes the
 * SpannableString in place. The bound notification, and the position passed at bind time, feed the
 * NotificationViewHolderListener callbacks for row taps, request buttons and hashtag taps.
 */
package com.edmodo.app.page.notification.view

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission
import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.model.datastructure.notifications.Notification
import com.edmodo.app.model.datastructure.notifications.NotificationType
import com.edmodo.app.model.datastructure.profile.Connection
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.Topic
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.notification.fragment.NotificationsStringFormatter
import com.edmodo.app.util.Check
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.HashtagUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.library.core.adapter.Creator
import com.edmodo.library.ui.base.BaseViewHolder
import com.edmodo.library.ui.util.ImageUtil
import java.util.regex.Pattern

/**
 * The constructor is private, so only code inside this class, including its companion, can create
 * holders; the companion extends Creator with the notification row layout.
 */
class NotificationViewHolder private constructor(itemView: View) : BaseViewHolder(itemView) {

    /**
     * Each view is looked up once when the holder is created and reused for every notification
     * later bound to it, so every bind has to overwrite or reset each view's state.
     */
    private val mMainImageView: ImageView = itemView.findViewById(R.id.profile_pic)
    private val mBodyTextView: TextView = itemView.findViewById(R.id.textview_body)
    private val mDueTextView: TextView = itemView.findViewById(R.id.text_view_due)
    private val mButtonContainer: View = itemView.findViewById(R.id.linear_layout_button_container)
    /**
     * Both request buttons are ProgressTextButton so that toggleResponseButtons can swap their
     * content for a progress indicator while a response is in flight.
     */
    private val mAcceptButton: ProgressTextButton = itemView.findViewById(R.id.button_accept)
    private val mDeclineButton: ProgressTextButton = itemView.findViewById(R.id.button_decline)
    private val mResponseContainer: View = itemView.findViewById(R.id.linear_layout_response_container)
    private val mMessageImageView: ImageView = itemView.findViewById(R.id.image_view_message)
    private val mMessageTextView: TextView = itemView.findViewById(R.id.text_view_message)

    /**
     * Every callback is invoked through a safe call, so while no listener is set, taps on the row,
     * buttons or hashtags do nothing.
     */
    var mListener: NotificationViewHolderListener? = null
    /**
     * Holds the last value passed to setNotification, null included; the row click and the
     * topic-post text click read it at click time rather than capturing it.
     */
    private var mNotification: Notification? = null

    interface NotificationViewHolderListener {
        fun onNotificationClick(notification: Notification)
        fun onAcceptRequestButtonClick(position: Int)
        fun onDeclineRequestButtonClick(position: Int)
        fun onBlockRequestButtonClick(position: Int)

        fun onHashtagClicked(hashtag: String)
    }

    /**
     * The status argument of setNotification is compared against these codes in
     * toggleContainerStatus; only STATUS_PENDING can be referenced from outside the class.
     */
    companion object : Creator<NotificationViewHolder>(R.layout.notification_list_item) {
        const val STATUS_PENDING = 0
        private const val STATUS_ACCEPTED = 1
        private const val STATUS_DECLINED = 2
        private const val STATUS_BLOCKED = 3
        private const val STATUS_SENDING_REQUEST = 4
    }

    init {
        // Registered once for the holder's lifetime; because it reads mNotification when the tap
        // happens, it always reports the notification bound most recently, and does nothing if
        // that was null.
        itemView.setOnClickListener {
            val notification = mNotification
            if (notification != null) {
                mListener?.onNotificationClick(notification)
            }
        }

    }

    /**
     * Returns the holder itself so the call can be chained right after creation.
     */
    fun addListener(listener: NotificationViewHolderListener): NotificationViewHolder {
        mListener = listener
        return this
    }

    /**
     * mNotification is stored before the null check, and reset runs first, so a null notification
     * leaves a blank row with no buttons and a row tap that does nothing.
     */
    fun setNotification(status: Int, position: Int, notification: Notification?) {
        mNotification = notification

        reset()
        if (notification == null) {
            return
        }
        // The timestamp view is looked up through containerView on each bind; if containerView is
        // null, the timestamp is simply not set.
        val creatTime = containerView?.findViewById<TextView>(R.id.tv_create_at)
        creatTime?.text = DateUtil.getTimeSinceString(notification.createdAt, false)

        // Runs before the type renderer; only request and moderated types touch the button area
        // here, and the renderers never do, so other types keep the hidden state that reset left.
        setStatus(status, position, notification)

        // Types without a branch fall into the empty else, so the body stays as the empty text
        // reset left and no avatar is set.
        when (notification.typeEnum) {
            NotificationType.NOTE -> setNoteNotification(notification)

            NotificationType.ANNOUNCEMENT -> setAnnouncementNotification(notification)

            NotificationType.POLL -> setPollNotification(notification)

            NotificationType.GROUP_INVITATION -> setGroupInviteNotification(notification)

            NotificationType.GRADE -> setGradeNotification(notification)

            NotificationType.QUIZ_GRADE -> setQuizGradeNotification(notification)

            NotificationType.NEW_CONNECTION -> setNewConnectionNotification(notification)

            NotificationType.STANDALONE_GRADE -> setStandaloneGradeNotification(notification)

            NotificationType.GROUP_JOIN_REQUEST -> setGroupJoinRequestNotification(notification)

            NotificationType.GROUP_JOIN_APPROVED -> setGroupJoinApprovedNotification(notification)

            NotificationType.CONNECTION_REQUEST -> setConnectionRequestNotification(notification)

            NotificationType.TURNED_IN -> setAssignmentSubmittedNotification(notification)

            NotificationType.ASSIGNMENT_COMMENT -> setAssignmentCommentNotification(notification)

            NotificationType.ASSIGNED -> setAssignmentDueNotification(notification)

            NotificationType.GROUPED_TURNED_IN -> setAssignmentGroupSubmittedNotification(notification)

            NotificationType.REPLY -> setReplyNotification(notification)

            NotificationType.GROUPED_REPLY -> setGroupedRepliesNotification(notification)

            NotificationType.QUIZ_ASSIGNED -> setQuizAssignedNotification(notification)

            NotificationType.QUIZ_SUBMITTED -> setQuizSubmittedNotification(notification)

            NotificationType.GROUPED_QUIZ_SUBMITTED -> setGroupedQuizSubmittedNotification(notification)

            NotificationType.NEW_GROUP_MEMBER -> setNewGroupMemberNotification(notification)

            // Zoom is tested before Teams, so an event flagged as both renders as Zoom; a target
            // that is not an Event, or has neither flag, goes to setEventNotification, which
            // handles a null event.
            NotificationType.EVENT -> {
                val event = notification.target as? Event
                when {
                    event?.isZoom == true -> setZoomEventNotification(notification)
                    event?.isTeams == true -> setTeamsEventNotification(notification)
                    else -> setEventNotification(notification)
                }

            }

            NotificationType.MODERATED_MESSAGE -> setModeratedMessageNotification(notification)

            NotificationType.MODERATED_REPLY -> setModeratedReplyNotification(notification)

            NotificationType.NEW_TOPIC_POST -> setTopicPost(notification)

            else -> {

            }
        }

        // Passes the negation of isSeen, so an unseen notification sets background level 1 and a
        // seen one level 0; a row with no background drawable is left unchanged.
        setItemViewSeenBackground(!notification.isSeen)
    }

    /**
     * Accept and decline handlers are wired only for request-type notifications whose target is a
     * Connection, Group or Message. Other request targets keep the containers hidden, as reset left
     * them. The position is captured at bind time.
     */
    private fun setStatus(status: Int, position: Int, notification: Notification) {
        val target = notification.target
        when (notification.typeEnum) {
            NotificationType.CONNECTION_REQUEST, NotificationType.GROUP_INVITATION, NotificationType.GROUP_JOIN_REQUEST -> {
                if (target is Connection || target is Group || target is Message) {

                    // A click first shows progress on both buttons, then notifies the listener,
                    // which matches what STATUS_SENDING_REQUEST shows after a rebind; if items
                    // move without a rebind, the callback still reports the index from this bind.
                    mAcceptButton.setOnClickListener {
                        toggleResponseButtons(false)
                        mListener?.onAcceptRequestButtonClick(position)
                    }

                    mDeclineButton.setOnClickListener {
                        toggleResponseButtons(false)
                        mListener?.onDeclineRequestButtonClick(position)
                    }
                    toggleContainerStatus(status)
                }
            }

            // Hides the button container again for moderated items, although reset has already
            // hidden it on this bind.
            NotificationType.MODERATED_REPLY, NotificationType.MODERATED_MESSAGE -> mButtonContainer.visibility = View.GONE

            else -> {
            }
        }
    }

    /**
     * isEnabled true hides the progress indicator on both buttons; false shows it on both at once,
     * so the two buttons never differ.
     */
    private fun toggleResponseButtons(isEnabled: Boolean) {
        mAcceptButton.showProgressIndicator(!isEnabled)
        mDeclineButton.showProgressIndicator(!isEnabled)
    }

    /**
     * Status values outside 0 to 4 match no branch and leave both containers hidden as reset set
     * them. For example, STATUS_DECLINED and STATUS_BLOCKED both show the decline icon and differ
     * only in the message text.
     */
    private fun toggleContainerStatus(status: Int) {
        when (status) {
            // Pending is the only settled state that shows the buttons; it hides any response
            // message, which is shown only after a decision.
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

            // While a request is being sent, the buttons stay visible but show progress, so a
            // rebound row keeps the in-flight look that the click handler set.
            STATUS_SENDING_REQUEST -> {
                mButtonContainer.visibility = View.VISIBLE
                toggleResponseButtons(false)
                mResponseContainer.visibility = View.GONE
            }
        }
    }

    /**
     * When messageData is null the note falls back to an empty string, and makeBold then skips it,
     * so only the creator name can end up bold.
     */
    private fun setNoteNotification(notification: Notification) {
        val creator = notification.creator
        val creatorName = creator?.formalName
        val messageData = notification.messageData
        val note = messageData?.content ?: ""
        val title = NotificationsStringFormatter.getNoteNotificationTitle(creatorName, note)
        val titleWithBold = makeBold(title, creatorName, note)

        mBodyTextView.text = titleWithBold
        setNotificationAvatar(creator)
    }

    private fun setAnnouncementNotification(notification: Notification) {
        val creator = notification.creator
        val creatorName = creator?.formalName
        val messageData = notification.messageData
        val content = messageData?.content ?: ""
        val title = NotificationsStringFormatter.getAnnouncementNotificationTitle(creatorName, content)

        val titleWithBold = makeBold(title, creatorName, content)
        mBodyTextView.text = titleWithBold
        setNotificationAvatar(creator)
    }

    private fun setPollNotification(notification: Notification) {
        val creator = notification.creator
        val creatorName = creator?.formalName
        val messageData = notification.messageData
        val content = messageData?.content ?: ""
        val title = NotificationsStringFormatter.getPollNotificationTitle(creatorName, content)

        val titleWithBold = makeBold(title, creatorName, content)
        mBodyTextView.text = titleWithBold
        setNotificationAvatar(creator)
    }

    /**
     * Walks target to Message to TimelineItem to Assignment; if any cast fails, the title falls
     * back to the generic assignment string. The due line is shown even then, with
     * DateUtil.getDateTimeString given a null date.
     */
    private fun setAssignmentDueNotification(notification: Notification) {
        val message = notification.target as? Message
        val timeline = message?.content as? TimelineItem
        val assignment = timeline?.content as? Assignment
        val creator = notification.creator

        val creatorName = creator?.formalName
        val assignmentTitle = assignment?.title ?: getString(R.string.assignment)

        val title = NotificationsStringFormatter.getAssignmentNotificationTitle(creatorName, assignmentTitle)
        val titleWithBold = makeBold(title, creatorName, assignmentTitle)

        val dueString = getString(R.string.due_date_x, DateUtil.getDateTimeString(assignment?.dueAt))

        mBodyTextView.text = titleWithBold
        mDueTextView.text = dueString
        mDueTextView.visibility = View.VISIBLE

        setNotificationAvatar(creator)
    }

    private fun setAssignmentSubmittedNotification(notification: Notification) {
        val assignment = notification.target as? Assignment
        val creator = notification.creator

        val creatorName = creator?.formalName
        val assignmentTitle = assignment?.title ?: getString(R.string.assignment)

        // A fixed count of 1 reuses the grouped turned-in wording for a single submission.
        val numTurnedIn = 1
        val title = NotificationsStringFormatter.getGroupedTurnedInNotificationTitle(numTurnedIn, creatorName, assignmentTitle)
        val titleWithBold = makeBold(title, creatorName, assignmentTitle)
        mBodyTextView.text = titleWithBold
        setNotificationAvatar(creator)
    }

    /**
     * The assignment comes from the reply's timeline, with the submission string as fallback; the
     * comment text goes into the formatted title but is not bolded.
     */
    private fun setAssignmentCommentNotification(notification: Notification) {
        val reply = notification.target as? Reply
        val assignment = reply?.timeline?.content as? Assignment
        val creator = notification.creator
        val comment = reply?.text

        val creatorName = creator?.formalName
        val assignmentTitle = assignment?.title ?: getString(R.string.submission)

        val title = NotificationsStringFormatter.getAssignmentCommentNotificationTitle(creatorName, assignmentTitle, comment)
        val titleWithBold = makeBold(title, creatorName, assignmentTitle)
        mBodyTextView.text = titleWithBold
        setNotificationAvatar(creator)
    }

    private fun setConnectionRequestNotification(notification: Notification) {
        val creator = notification.creator
        val creatorName = creator?.formalName
        // Only the creator name is bolded; if the name is null or empty, makeBoldPart leaves the
        // text plain.
        val titleWithBold = makeBold(SpannableString(getString(R.string.x_wants_to_connect_with_you, creatorName)), creatorName)
        mBodyTextView.text = titleWithBold
        setNotificationAvatar(creator)
    }

    private fun setGradeNotification(notification: Notification) {
        val grade = notification.target as? Grade

        val isRequestResubmission = grade?.isRequestResubmission ?: false
        val taskItem = grade?.taskItem
        val assignment = taskItem as? Assignment

        val creator = notification.creator

        val creatorName = creator?.formalName
        val assignmentTitle = assignment?.title ?: getString(R.string.assignment)

        // The resubmission wording includes the creator name. The score wording combines
        // gradeScore and gradeTotal through score_total_grade and is passed only the score text
        // and the assignment title, so makeBold still searches for the creator name but adds no
        // span if the name does not occur in the text.
        val title: String = if (isRequestResubmission) {
            getString(R.string.x_has_requested_you_resubmit_y, creatorName, assignmentTitle)
        } else {
            val scoreTotalGrade = getString(R.string.score_total_grade, grade?.gradeScore, grade?.gradeTotal)
            getString(R.string.you_received_x_on_y,
                    scoreTotalGrade, assignmentTitle)

        }
        val titleWithBold = makeBold(SpannableString(title), creatorName, assignmentTitle)
        mBodyTextView.text = titleWithBold
        setNotificationAvatar(creator)
    }

    /**
     * Only the quiz title is bolded; notification.creator is used just for the avatar.
     */
    private fun setQuizGradeNotification(notification: Notification) {
        val grade = notification.target as? Grade
        val taskItem = grade?.taskItem
        val quiz = taskItem as? Quiz
        val creator = notification.creator

        val quizTitle = quiz?.quizContent?.title ?: getString(R.string.quiz)

        val scoreTotalGrade = getString(R.string.score_total_grade, grade?.gradeScore, grade?.gradeTotal)
        val title = getString(R.string.you_received_x_on_y, scoreTotalGrade, quizTitle)
        val titleWithBold = makeBold(SpannableString(title), quizTitle)
        mBodyTextView.text = titleWithBold
        setNotificationAvatar(creator)
    }

    /**
     * Bolds the first occurrence of the requester name and the last occurrence of the group name.
     */
    private fun setGroupJoinRequestNotification(notification: Notification) {
        val group = notification.target as? Group
        val creator = notification.creator

        val creatorName = creator?.formalName
        val groupName = group?.name

        val title = getString(R.string.x_requested_to_join_y, creatorName, groupName)
        val titleWithBold = makeBold(SpannableString(title), creatorName, groupName)
        mBodyTextView.text = titleWithBold
        setNotificationAvatar(creator)
    }

    /**
     * Only the creator name is bolded, since the group is not part of this text.
     */
    private fun setGroupJoinApprovedNotification(notification: Notification) {
        val creator = notification.creator
        val creatorName = creator?.formalName
        val title = getString(R.string.x_approved_group_join, creatorName)
        val titleWithBold = makeBold(SpannableString(title), creatorName)
        mBodyTextView.text = titleWithBold
        setNotificationAvatar(creator)
    }

    private fun setNewConnectionNotification(notification: Notification) {
        // Name and avatar come from the connection's user1, not from notification.creator; a
        // target that is not a Connection gives no name and the default avatar.
        val connection = notification.target as? Connection
        val creator = connection?.user1

        val creatorName = creator?.formalName
        val title = getString(R.string.accepted_your_request_to_connect, creatorName)
        val titleWithBold = makeBold(SpannableString(title), creatorName)
        mBodyTextView.text = titleWithBold
        setNotificationAvatar(creator)
    }

    /**
     * Name and avatar come from the reply's own creator, and the reply count passed to the
     * formatter is fixed at 1.
     */
    private fun setReplyNotification(notification: Notification) {
        val reply = notification.target as? Reply
        val creator = reply?.creator
        val replyContent = reply?.text

        val creatorName = creator?.formalName

        val title = NotificationsStringFormatter.getGroupedReplyNotificationTitle(creatorName, 1, replyContent)
        val titleWithBold = makeBold(title, creatorName)
        mBodyTextView.text = titleWithBold
        setNotificationAvatar(creator)
    }

    private fun setGroupedRepliesNotification(notification: Notification) {
        // Count distinct repliers by creator id
        val replierIds = HashSet<Long>()
        notification.lastGroupedTargets?.filterNotNull()?.forEach { groupedTarget ->
            if (groupedTarget is Reply) {
                groupedTarget.creator?.id?.let { replierIds.add(it) }
            }
        }
        val numRepliers = replierIds.size

        // The name and avatar come from the first grouped target only; an empty list, or a first
        // entry that is not a Reply, leaves both null.
        val replyTarget = notification.lastGroupedTargets?.getOrNull(0)
        val reply = replyTarget as? Reply
        val creator = reply?.creator
        val replyContent = reply?.text

        val creatorName = creator?.formalName

        val message = notification.target as? Message
        // Content type 27 uses the announcement wording
        val titleWithBold: SpannableString = if ((message?.contentType) == 27) {
            val title = NotificationsStringFormatter.getGroupedReplyAnnouncementNotificationTitle(creatorName, numRepliers, replyContent)
            makeBold(title, creatorName)
        } else {
            val title = NotificationsStringFormatter.getGroupedReplyNotificationTitle(creatorName, numRepliers, replyContent)
            makeBold(title, creatorName)
        }
        mBodyTextView.text = titleWithBold
        setNotificationAvatar(creator)
    }

    private fun setStandaloneGradeNotification(notification: Notification) {
        val grade = notification.target as? Grade
        val creator = notification.creator
        val standaloneGradeTitle = grade?.standaloneGrade?.title

        val scoreTotalGrade = getString(R.string.score_total_grade, grade?.gradeScore, grade?.gradeTotal)
        val title = getString(R.string.you_received_x_on_y, scoreTotalGrade, standaloneGradeTitle)
        val titleWithBold = makeBold(SpannableString(title), standaloneGradeTitle)
        mBodyTextView.text = titleWithBold
        setNotificationAvatar(creator)
    }

    private fun setGroupInviteNotification(notification: Notification) {
        val group = notification.target as? Group
        val creator = notification.creator

        val creatorName = creator?.formalName
        val groupName = group?.name

        val title = getString(R.string.x_invited_you_to_join_y, creatorName, groupName)
        val titleWithBold = makeBold(SpannableString(title), creatorName, groupName)
        mBodyTextView.text = titleWithBold
        setNotificationAvatar(creator)
    }

    /**
     * Unlike the reply count, this is the raw list size, so null or non-submission entries count
     * too; for example, three entries give numTurnedIn 3. The name and avatar come from the first
     * entry's creator.
     */
    private fun setAssignmentGroupSubmittedNotification(notification: Notification) {
        val message = notification.target as? Message
        val timeline = message?.content as? TimelineItem
        val assignment = timeline?.content as? Assignment
        val numTurnedIn = notification.lastGroupedTargets?.size ?: 0

        val creatorTarget = notification.lastGroupedTargets?.getOrNull(0)
        val lastTurnedIn = creatorTarget as? AssignmentSubmission
        val lastTurnedInUser = lastTurnedIn?.creator
        val lastTurnedInUserName = lastTurnedInUser?.formalName

        val assignmentTitle = assignment?.title ?: getString(R.string.assignment)

        val title = NotificationsStringFormatter.getGroupedTurnedInNotificationTitle(
                numTurnedIn,
                lastTurnedInUserName,
                assignmentTitle
        )
        val titleWithBold = makeBold(title, lastTurnedInUserName, assignmentTitle)
        mBodyTextView.text = titleWithBold
        setNotificationAvatar(lastTurnedInUser)
    }

    private fun setQuizAssignedNotification(notification: Notification) {
        val message = notification.target as? Message
        val timeline = message?.content as? TimelineItem
        val quiz = timeline?.content as? Quiz
        val creator = notification.creator

        // The name comes from the quiz's creator but the avatar from notification.creator; if a
        // cast fails the quiz title is null, with no fallback string as the assignment renderers
        // have.
        val creatorName = quiz?.creator?.formalName
        val quizTitle = quiz?.quizContent?.title

        val title = NotificationsStringFormatter.getQuizNotificationTitle(creatorName, quizTitle)
        val titleWithBold = makeBold(title, creatorName, quizTitle)

        val dueString = getString(R.string.due_date_x, DateUtil.getDateTimeString(quiz?.dueAt))

        mBodyTextView.text = titleWithBold
        mDueTextView.text = dueString
        mDueTextView.visibility = View.VISIBLE

        setNotificationAvatar(creator)
    }

    private fun setQuizSubmittedNotification(notification: Notification) {
        val quiz = notification.target as? Quiz
        val creator = notification.creator

        val creatorName = quiz?.creator?.formalName
        val quizTitle = quiz?.quizContent?.title

        // A count of 1 reuses the grouped wording for a single quiz submission, with the name
        // taken from the quiz's creator.
        val title = NotificationsStringFormatter.getGroupedQuizSubmittedNotificationTitle(creatorName, 1, quizTitle)
        val titleWithBold = makeBold(title, creatorName, quizTitle)
        mBodyTextView.text = titleWithBold
        setNotificationAvatar(creator)
    }

    private fun setGroupedQuizSubmittedNotification(notification: Notification) {
        val message = notification.target as? Message
        val timeline = message?.content as? TimelineItem
        val quiz = timeline?.content as? Quiz
        // The number of submissions comes from numGroupedCount rather than from the size of
        // lastGroupedTargets.
        val numberOfSubmissions = notification.numGroupedCount
        val creator = notification.creator

        val creatorName = creator?.formalName
        val quizTitle = quiz?.quizContent?.title

        val title = NotificationsStringFormatter.getGroupedQuizSubmittedNotificationTitle(
                creatorName, numberOfSubmissions, quizTitle
        )
        val titleWithBold = makeBold(title, creatorName, quizTitle)
        mBodyTextView.text = titleWithBold
        setNotificationAvatar(creator)
    }

    /**
     * Bolds the first occurrence of the member name and the last occurrence of the group name.
     */
    private fun setNewGroupMemberNotification(notification: Notification) {
        val target = notification.target as? Group
        val creator = notification.creator

        val creatorName = creator?.formalName
        val groupName = target?.name

        val title = NotificationsStringFormatter.getNewGroupMemberNotificationTitle(creatorName, groupName)
        val titleWithBold = makeBold(title, creatorName, groupName)
        mBodyTextView.text = titleWithBold
        setNotificationAvatar(creator)
    }

    /**
     * The event description serves as its title and is the only bolded part; the avatar comes from
     * the event creator rather than from notification.creator.
     */
    private fun setEventNotification(notification: Notification) {
        val event = notification.target as? Event
        val creator = event?.creator

        val eventTitle = event?.description

        val title = NotificationsStringFormatter.getEventNotificationTitle(eventTitle, event?.startsAt, event?.endsAt)
        val titleWithBold = makeBold(title, eventTitle)
        mBodyTextView.text = titleWithBold
        setNotificationAvatar(creator)
    }

    /**
     * reminderSent picks the reminder wording over the invitation wording. makeBold changes the
     * span in place, so the discarded result of the second call still bolds the organizer name.
     * The avatar is replaced by a fixed Zoom icon instead of calling setNotificationAvatar.
     */
    private fun setZoomEventNotification(notification: Notification) {
        val event = notification.target as? Event
        val organizer = event?.creator
        val hasReminderSent = event?.reminderSent ?: false
        val title: SpannableString
        if (hasReminderSent) {
            // Reminder
            val reminderTitle = NotificationsStringFormatter.getReminderZoomEventNotificationTitle(event?.title, organizer?.name, event?.startsAt)
            title = makeBold(reminderTitle,
                    Edmodo.getStringById(R.string.reminder) + ":")
            makeBold(title, organizer?.name)
        } else {
            // First invitation
            val invitationTitle = NotificationsStringFormatter.getZoomEventNotificationTitle(event?.title, organizer?.name)
            title = makeBold(invitationTitle, Edmodo.getStringById(R.string.zoom_invitation))
            makeBold(title, organizer?.name)
        }
        mBodyTextView.text = title
        // The label bolded in the reminder case includes the trailing colon, so it only matches
        // where the formatted text has the label followed directly by a colon.
        mMainImageView.setImageResource(R.drawable.ic_svg_zoom_40)
    }

    /**
     * Mirrors the Zoom renderer, with Teams strings and a fixed Teams image in place of a user
     * avatar.
     */
    private fun setTeamsEventNotification(notification: Notification) {
        val event = notification.target as? Event
        val organizer = event?.creator
        val hasReminderSent = event?.reminderSent ?: false
        val title: SpannableString
        if (hasReminderSent) {
            // Reminder
            val reminderTitle = NotificationsStringFormatter.getReminderTeamsEventNotificationTitle(event?.title, organizer?.name, event?.startsAt)
            title = makeBold(reminderTitle,
                    Edmodo.getStringById(R.string.reminder) + ":")
            makeBold(title, organizer?.name)
        } else {
            // First invitation
            val invitationTitle = NotificationsStringFormatter.getTeamsEventNotificationTitle(event?.title, organizer?.name)
            title = makeBold(invitationTitle, Edmodo.getStringById(R.string.teams_invitation))
            makeBold(title, organizer?.name)
        }
        mBodyTextView.text = title
        mMainImageView.setImageResource(R.drawable.teams_mask)
    }

    private fun setModeratedMessageNotification(notification: Notification) {
        val message = notification.target as? Message
        val messageContent = message?.contentText
        val creator = notification.creator

        // A null message text sets the body to null, which leaves it empty; otherwise the first
        // occurrence of the text is bolded.
        val title: SpannableString? = if (messageContent != null) {
            val messageTitle = getString(R.string.moderated_message_x, messageContent)
            makeBold(SpannableString(messageTitle), messageContent)
        } else {
            null
        }

        mBodyTextView.text = title
        setNotificationAvatar(creator)
    }

    private fun setModeratedReplyNotification(notification: Notification) {
        val reply = notification.target as? Reply
        val replyText = reply?.text
        val creator = notification.creator

        val title: SpannableString? = if (replyText != null) {
            val replyTitle = getString(R.string.moderated_message_x, replyText)
            // Passing null as the first argument leaves only the last-occurrence search, so the
            // reply text is bolded where it last appears.
            makeBold(SpannableString(replyTitle), null, replyText)
        } else {
            null
        }

        mBodyTextView.text = title
        setNotificationAvatar(creator)
    }

    // New post count text followed by the hashtag names of the topics
    private fun setTopicPost(notification: Notification) {
        // Entries that are not Topic objects, or that have no hashtag name, map to null but still
        // count toward the size checks below.
        val topics = notification.topics?.map {
            (it as? Topic)?.hashtagName
        }
        val numOfNewPost = notification.newTopicPostNumber

        val title = StringBuilder(
                getQuantityString(R.plurals.there_is_x_new_post_in, numOfNewPost, numOfNewPost))

        // One topic is appended as is, two use the two-topic string, and three or more name the
        // first two and add a plural for the rest. For example, 4 topics give otherTopic 2, and 3
        // topics give 1.
        if (topics != null && topics.isNotEmpty()) {
            when (topics.size) {
                1 -> title.append(topics[0])
                2 -> {
                    val topic = getString(R.string.notification_two_topics, topics[0], topics[1])
                    title.append(topic)
                }
                else -> {
                    val topic = getString(R.string.notification_exceed_three_topics, topics[0], topics[1])
                    title.append(topic)

                    val otherTopic = topics.size - 2
                    title.append(getQuantityString(R.plurals.notification_topic_other, otherTopic, otherTopic))
                }
            }
        }

        // Reads mNotification when the text is clicked, so the tap reports the currently bound
        // notification, as the row click does.
        val onRuleClickListener = LinkifiedRule.OnTextClickClickListener { _, _ ->
            mNotification?.let {
                mListener?.onNotificationClick(it)
            }
        }

        // Make all text clickable
        val itemClickable = LinkifiedRule(Pattern.compile(".+"), 0, false, onRuleClickListener)

        val watcher = LinkifiedRule.OnTextClickClickListener { _, text -> mListener?.onHashtagClicked(text) }

        // Hashtag clickable
        val hashTagLink = LinkifiedRule(HashtagUtil.getHashtagPattern(), R.color.hashtag_color, false, watcher)
        // Both rules go to LinkUtil.linkifyString: the first makes the whole text a click target
        // and the second colors hashtag matches and reports their text to onHashtagClicked.
        val linkify = LinkUtil.linkifyString(title, itemClickable, hashTagLink)
        mBodyTextView.text = linkify
        // Without LinkMovementMethod, the TextView would not route touches to the clickable spans,
        // and neither rule would fire.
        mBodyTextView.movementMethod = LinkMovementMethod.getInstance()

        val context = mMainImageView.context
        // Topic posts show a fixed topic icon through ImageUtil rather than a user avatar.
        ImageUtil.loadCornerImage(context, R.drawable.ic_notification_topic, mMainImageView)
    }

    private fun setNotificationAvatar(user: User?) {
        // A missing user or an empty largeAvatar falls back to the bundled default avatar.
        if (user == null || Check.isNullOrEmpty(user.largeAvatar)) {
            mMainImageView.setImageResource(R.drawable.edm_avatar_default_48)
        } else {
            // The previous drawable is cleared before loadUserAvatarImage is asked for the new
            // one, so a reused row does not keep another user's picture.
            mMainImageView.setImageResource(0)
            val context = mMainImageView.context
            ImageUtil.loadUserAvatarImage(context, user.largeAvatar, mMainImageView)
        }
    }

    /**
     * Clears the timestamp and body and hides the due line and both request containers; each
     * renderer and setStatus then turn on only what their notification needs.
     */
    private fun reset() {
        val createTime = containerView?.findViewById<TextView>(R.id.tv_create_at)
        createTime?.text = ""
        mBodyTextView.text = ""
        mDueTextView.visibility = View.GONE
        mButtonContainer.visibility = View.GONE
        mResponseContainer.visibility = View.GONE
    }

    private fun setItemViewSeenBackground(seen: Boolean) {
        // The background drawable's level picks its appearance; the value passed in is the
        // negation of isSeen.
        itemView.background?.level = if (seen) 1 else 0
    }

    /**
     * Returns the same SpannableString it was given, after adding spans. first is matched at its
     * first occurrence and last at its last, so for "Sam replied to Sam" with both set to Sam,
     * characters 0 to 3 and 15 to 18 are bolded.
     */
    private fun makeBold(text: SpannableString, first: String?, last: String? = null): SpannableString {
        makeBoldPart(text, first, false)
        makeBoldPart(text, last, true)
        return text
    }

    private fun makeBoldPart(text: SpannableString, name: String?, isLast: Boolean) {
        // Empty text, a null or empty name, or a name that does not appear all leave the text
        // unchanged without throwing.
        if (text.isEmpty() || name.isNullOrEmpty()) return

        val temp = text.toString()
        val start: Int = if (isLast) temp.lastIndexOf(name) else temp.indexOf(name)
        if (start < 0) return

        val end = start + name.length
        // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at the start of the range take the bold
        // style, while text inserted at its end does not.
        text.setSpan(StyleSpan(Typeface.BOLD),
                start,
                end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Spreads the varargs into Context.getString, which formats them into the resource's
     * placeholders in order.
     */
    private fun getString(resId: Int, vararg formatArgs: Any?): String {
        return itemView.context.getString(resId, *formatArgs)
    }

    /**
     * quantity selects the plural form of the resource, and formatArgs fill its placeholders,
     * which is why setTopicPost passes each count twice.
     */
    fun getQuantityString(i: Int, quantity: Int, vararg formatArgs: Any?): String {
        return itemView.context.resources.getQuantityString(i, quantity, *formatArgs)
    }
}
