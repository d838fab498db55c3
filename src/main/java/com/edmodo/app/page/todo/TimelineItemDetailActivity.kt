/*
 * Shows the detail screen for one timeline item and picks the content fragment from the item's
 * content type, the user's role, A/B test flags and "what's new" preferences. The companion's
 * createIntent methods pass in either a parcelled item with its attachments, or only an id. With
 * only an id, createMainContentFragment first returns a placeholder, and requestTimeline then
 * fetches the item and swaps in the real fragment, or shows an error dialog that finishes the
 * activity. Fragment callbacks rebuild the content after a "what's new" screen and fill the
 * toolbar title and subtitle for assignments.
 */
package com.edmodo.app.page.todo

import com.edmodo.app.base.showBackButton
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.ApiTypes
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.TimelineItemRequest
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.chat.ChatUtil
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.common.view.UnknownDetailFragment
import com.edmodo.app.page.todo.assignment.AssignmentViewFragment
import com.edmodo.app.page.todo.assignment.OldAssignmentDetailStudentFragment
import com.edmodo.app.page.todo.assignment.TimelineAssignmentPreviewFragment
import com.edmodo.app.page.todo.assignment.instruction.AssignmentInstructionsActivity
import com.edmodo.app.page.todo.assignment.instruction.AssignmentWhatsNewFragment
import com.edmodo.app.page.todo.assignment.student.AssignmentDetailStudentFragment
import com.edmodo.app.util.ABTestUtils
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.setTextColorResource

class TimelineItemDetailActivity : BaseActivity(),
    AssignmentWhatsNewFragment.Callback, TaskDetailFragment.TaskDetailFragmentListener, AssignmentViewFragment.Callback {

    /**
     * Null until it arrives as an intent extra or a network response; it is the single source for
     * content routing and the message-teacher menu action.
     */
    var timelineItem: TimelineItem? = null
        private set
    private var mFromPage: String? = null
    private var mTimelineId: String? = null
    /**
     * Attachments from the launching intent, filled once in onCreate and passed to every fragment
     * built by the two-argument createMainContentFragment.
     */
    private val mAttachments = mutableListOf<Attachable>()
    override fun getLayoutResource(): Int {
        return R.layout.activity_timeline_item_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        var attachmentList: List<Attachable>? = null
        // The extras are read before super.onCreate below, so the item, id and attachments are
        // already set when the base class setup runs.
        if (intent != null) {
            mFromPage = intent.getStringExtra(FROM_PAGE)
            mTimelineId = intent.getStringExtra(TIMELINE_ID)
            timelineItem = intent.getParcelableExtra<TimelineItem>(TIMELINE_ITEM)
            attachmentList = intent.getParcelableArrayListExtra<Attachable>(TIMELINE_ATTACHMENTS)
            // Both a missing extra (null) and an empty list leave mAttachments empty.
            if (!attachmentList.isNullOrEmpty()) {
                mAttachments.addAll(attachmentList)
            }

            // clean parcelable Intent data
            intent.putParcelableArrayListExtra(TIMELINE_ATTACHMENTS, null)
        }
        super.onCreate(savedInstanceState)

        this.showBackButton()
    }

    /**
     * Requests the timeline item by id. An id in the format `$type:$id` gives the type used for the
     * error message; otherwise the type is `timeline`.
     */
    private fun requestTimeline(timelineId: String?) {
        // Only the text before the first colon becomes the type. For example "quiz:12:7" gives
        // "quiz", while "12345" or a null id gives "timeline". showRetrieveErrorDialog uses it to
        // choose the quiz message.
        val type = timelineId?.takeIf { it.contains(":") }?.split(":")?.get(0) ?: "timeline"
        val request = TimelineItemRequest(timelineId, object : NetworkCallback<TimelineItem?>() {
            // A successful response with a null body is handled like a network error, so the user
            // never stays on the placeholder without feedback.
            override fun onSuccess(response: TimelineItem?) {
                timelineItem = response
                if (timelineItem != null) {
                    replaceMainContentFragment(
                        createMainContentFragment(
                            timelineItem!!, mAttachments
                        )
                    )
                } else {
                    showRetrieveErrorDialog(type)
                }
            }

            override fun onError(error: NetworkError) {
                showRetrieveErrorDialog(type)
            }
        })
        // The request runs asynchronously, and the callbacks above replace the placeholder
        // fragment that createMainContentFragment already returned.
        request.addToQueue(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Only parents get the message-teacher action, and other roles see the base menu
        // unchanged.
        if (Session.isParent()) {
            menuInflater.inflate(R.menu.menu_message_teacher, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.action_message_teacher) {
            val teacher = timelineItem?.creator
            // The chat opens only when the item's creator is a teacher. Otherwise the tap is still
            // consumed below and does nothing.
            if (teacher?.isTeacher == true) {
                // The quoted reply text depends on the content type, and tasks or unknown types
                // fall back to the generic reply message.
                val quoteMessageId: Int = when (timelineItem?.contentType) {
                    ApiTypes.ASSIGNMENT -> R.string.assignment_reply_message
                    ApiTypes.QUIZ -> R.string.quiz_reply_message
                    ApiTypes.EVENT -> R.string.event_reply_message
                    else -> R.string.reply_message
                }
                ChatUtil.messageTeacher(this, teacher.id, quoteMessageId, timelineItem?.contentText)
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Show the attachment passed back in the result.
        if (requestCode == 704
            && resultCode == 705
        ) {
            // previewAbility falls back to 0 when the result has no data or no such extra.
            val attachment = data?.getParcelableExtra<Attachable>("attachment")
            val previewAbility = data?.getIntExtra(
                "preview_ability",
                0
            ) ?: 0

            AttachmentsUtil.showAttachment(this, attachment, previewAbility)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        val fragment: Fragment? = mainContentFragment
        // A confirmation is needed only for the old student assignment fragment with a response in
        // progress. If the user confirms, the dialog runs the normal back handling, so the draft
        // is discarded.
        if (fragment is OldAssignmentDetailStudentFragment) {
            if (fragment.isAssignmentInProgress) {
                // Only need to show confirmation dialog if responses have been drafted.
                AlertDialogFactory.showDeleteDraftDialog(this) { _, _ -> super@TimelineItemDetailActivity.onBackPressed() }
            } else super.onBackPressed()
        } else super.onBackPressed()
    }

    /**
     * Used when there is no explicit item argument. It routes the stored item, or falls back to a
     * placeholder when the item is absent.
     */
    override fun createMainContentFragment(): Fragment {
        val timelineItem = timelineItem ?: run {
            if (mTimelineId.isNullOrEmpty()) {
                // Neither an item nor an id was passed, so log it as an exception.
                ExceptionLogUtil.log(
                    NullPointerException(TimelineItemDetailActivity::class.java.name + " Intent paracelable extra data is null")
                )
            } else {
                // Fetch timeline item.
                requestTimeline(mTimelineId)
            }

            // The placeholder is returned in both branches. It stays on screen if nothing was
            // passed, and with an id it is replaced once the request succeeds.
            return UnknownDetailFragment.newInstance()
        }
        return createMainContentFragment(timelineItem, mAttachments)
    }

    private fun showRetrieveErrorDialog(type: String?) {
        // Only the type "quiz" gets the quiz message, and every other type, including "timeline",
        // gets the generic one.
        val messageId =
            if ("quiz" == type) R.string.quiz_detail_request_failed else R.string.timeline_detail_request_failed
        AlertDialogFactory.showOkDialog(
            this@TimelineItemDetailActivity, 0, getString(messageId)
        ) { dialog, which ->
            dialog.cancel()
            // Confirming the dialog closes the whole detail screen, because there is no item to
            // show.
            finish()
        }
    }

    private fun createMainContentFragment(
        timelineItem: TimelineItem,
        attachments: List<Attachable>
    ): Fragment {
        // Routes by content type. Events, quizzes and tasks each map to one fragment family, while
        // assignments also depend on grading rights, A/B flags, the user's role and a "what's new"
        // preference.
        return when (timelineItem.contentType) {
            ApiTypes.EVENT -> { // event
                // An Event content with an id opens the full event detail. Otherwise the item
                // itself goes to the notification-style event fragment.
                val eventId = (timelineItem.content as? Event)?.id
                if (null != eventId) EventDetailFragment.newInstance(eventId, mFromPage)
                else NotificationStudentEventDetailFragment.newInstance(timelineItem)
            }
            ApiTypes.QUIZ -> { // quiz
                QuizDetailFragment.newInstance(timelineItem)
            }
            ApiTypes.ASSIGNMENT -> { // assignment
                when {
                    // Users who can grade get the grading flow, and everyone else gets the
                    // submission or preview flow.
                    timelineItem.isUserCanGrade -> {
                        if (ABTestUtils.isNewAssignmentGradingEnable()) {
                            // While this flag is false the "what's new" screen is shown instead.
                            // Its continue callback re-runs this routing.
                            val isShownWhatsNew = SharedPref.get(SharedPrefKey.SHOW_WHATS_NEW_FOR_NEW_ASSIGNMENT)
                            if (!isShownWhatsNew) AssignmentWhatsNewFragment.newInstance(timelineItem.isUserCanGrade)
                            else AssignmentViewFragment.newInstance(timelineItem)
                        } else {
                            AssignmentSubmissionsFragment.newInstance(timelineItem)
                        }
                    }
                    else -> {
                        if (ABTestUtils.isNewAssignmentSubmissionEnable()) {
                            val isShownWhatsNew = SharedPref.get(SharedPrefKey.SHOW_SUBMISSION_WHATS_NEW_FOR_NEW_ASSIGNMENT)
                            if (!isShownWhatsNew) AssignmentWhatsNewFragment.newInstance(timelineItem.isUserCanGrade)
                            else AssignmentDetailStudentFragment.viewResult(timelineItem, attachments)
                        } else {
                            // In the old flow, parents get a read-only preview and other users get
                            // the editable student fragment with the attachments.
                            if (Session.isParent()) TimelineAssignmentPreviewFragment.newInstance(timelineItem)
                            else OldAssignmentDetailStudentFragment.newInstance(timelineItem, attachments)
                        }
                    }
                }
            }
            ApiTypes.TASK -> { // task
                TaskDetailFragment.newInstance(timelineItem)
            }
            else -> {
                // An unrecognised content type is logged and shows the same placeholder as a
                // missing item.
                ExceptionLogUtil.log(IllegalArgumentException(TimelineItemDetailActivity::class.java.name + " Invalid content type: " + timelineItem.contentType))
                return UnknownDetailFragment.newInstance()
            }
        }
    }

    override fun onWhatsNewAssignmentContinueClicked() {
        // show toolbar again
        baseToolbar?.visibility = View.VISIBLE
        // The content is rebuilt with the same routing, so it moves past the "what's new" screen
        // only if the matching SharedPref flag is true by now. Nothing happens if the item is
        // still null.
        timelineItem?.let {
            replaceMainContentFragment(
                createMainContentFragment(it, mAttachments)
            )
        }
    }

    /**
     * Required by TaskDetailFragmentListener, and no action is taken here.
     */
    override fun onTaskEdited() {

    }

    override fun setAssignmentInstructionsEntrance(
        assignment: Assignment?,
        title: CharSequence?,
        subtitle: CharSequence?,
        subtitleFontColorResId: Int
    ) {
        // Without an assignment the toolbar keeps its normal title and the subtitle link is not
        // set up.
        if (assignment == null) return
        setTitle("") // Remove the title so it doesn't show up in the toolbar
        val tvAssignmentName = findViewById<AppCompatTextView>(R.id.tv_title)
        // The title and subtitle views are looked up by id and may be missing from the layout, so
        // each is filled only when found.
        if (tvAssignmentName != null) {
            tvAssignmentName.visibility = View.VISIBLE
            tvAssignmentName.text = title
        }

        val subtitleTextView = findViewById<AppCompatTextView>(R.id.tv_subtitle)
        if (subtitleTextView != null) {
            subtitleTextView.setTextColorResource(subtitleFontColorResId)
            subtitleTextView.visibility = View.VISIBLE
            subtitleTextView.text = subtitle
            // A subtitle tap opens the instructions screen for this assignment.
            subtitleTextView.setOnClickListener(2000L) {
                ActivityUtil.startActivity(
                    this@TimelineItemDetailActivity,
                    AssignmentInstructionsActivity.createIntent(assignment)
                )
            }
        }
    }


    companion object {
        /**
         * FROM_PAGE is public, while the other keys are private and only written through
         * createIntent.
         */
        const val FROM_PAGE = "from_page"
        private const val TIMELINE_ITEM = "timeline_item"
        private const val TIMELINE_ID = "timeline_id"
        private const val TIMELINE_ATTACHMENTS = "attachments"

        @JvmStatic
        fun createIntent(timelineItem: TimelineItem?): Intent {
            return createIntent(timelineItem, null, null)
        }

        @JvmStatic
        fun createIntent(timelineItem: TimelineItem?, attachments: List<Attachable>?): Intent {
            return createIntent(timelineItem, attachments, null)
        }

        @JvmStatic
        fun createIntent(
            timelineItem: TimelineItem?,
            attachments: List<Attachable>?,
            fromPage: String?
        ): Intent {
            // The application context is used, so the intent does not depend on the caller's
            // activity.
            val intent = Intent(Edmodo.getInstance(), TimelineItemDetailActivity::class.java)
            intent.putExtra(TIMELINE_ITEM, timelineItem)
            // The list is copied into an ArrayList as the extra requires, and a null list leaves
            // the extra null.
            intent.putParcelableArrayListExtra(TIMELINE_ATTACHMENTS, attachments?.let { ArrayList(it) })
            intent.putExtra(FROM_PAGE, fromPage)
            return intent
        }


        /**
         * Creates an intent that loads the timeline item by id. Ids in the format `$type:$id` get the
         * current user id appended; for non-parents an existing trailing user id is replaced.
         */
        fun createIntent(timelineId: String?, fromPage: String?): Intent {
            val intent = Intent(Edmodo.getInstance(), TimelineItemDetailActivity::class.java)

            // Append or replace the current user id.
            val newId: String? = timelineId?.let {
                // Example with current user id 7. A non-parent's "quiz:12:99" becomes "quiz:12:7",
                // "quiz:12" becomes "quiz:12:7", and "task:5" stays unchanged. For a parent, only
                // a bare "assignment:12" becomes "assignment:12:7", and "assignment:12:99" or
                // "quiz:12" stay as they are.
                if (!Session.isParent()) {
                    when {
                        Regex("(assignment|event|quiz):\\d+:\\d+").matches(it) -> {
                            // Only the trailing run of digits is replaced, which is the last
                            // segment.
                            Regex("\\d+$").replaceFirst(it, Session.getCurrentUserId().toString())
                        }
                        Regex("(assignment|event|quiz):\\d+").matches(it) -> "$it:${Session.getCurrentUserId()}"
                        else -> it
                    }
                } else {
                    when {
                        Regex("assignment:\\d+").matches(it) -> "$it:${Session.getCurrentUserId()}"
                        else -> it
                    }
                }
            }

            // No item extra is written, so timelineItem stays null in the activity and the item is
            // fetched by this id.
            intent.putExtra(TIMELINE_ID, newId)
            intent.putExtra(FROM_PAGE, fromPage)

            return intent
        }

        fun createIntent(timelineId: String?): Intent {
            // Convenience overload with no source page.
            return createIntent(timelineId, null)
        }


    }


}
