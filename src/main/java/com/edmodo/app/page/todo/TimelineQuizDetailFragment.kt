/*
 * Shows a quiz timeline item to a student or a parent, and lets a student take, resume, review or
 * mark that quiz done. The item id and a cached TimelineItem come in through arguments or saved
 * state. refreshData then loads the quiz, its submissions and its grade in parallel and stores the
 * merged Quiz as the item's content. initViews and the click handlers read that content back to
 * choose labels, dialogs and activities. Child activities report back through onActivityResult
 * with request code 1500 (taking a quiz) or 1503 (item detail).
 */
package com.edmodo.app.page.todo

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.setResult
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission
import com.edmodo.app.model.datastructure.quizzes.QuizSubmissionStatus
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.get.GetQuizSubmissionsRequest
import com.edmodo.app.model.network.post.CreateQuizSubmissionRequest
import com.edmodo.app.model.network.put.UpdateTimelineStatusRequest
import com.edmodo.app.page.chat.ChatUtil
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.launch.navigation.spinner.StreamSourceSelector
import com.edmodo.app.page.todo.quiz.QuizActivity
import com.edmodo.app.track.TrackParents
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.NetworkErrorUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withUI
import com.edmodo.library.util.cache.CacheHelper
import kotlin.jvm.JvmStatic

/**
 * Implements the bottom sheet listener, so the options built in initViews come back to
 * onBottomSheetOptionSelected.
 */
class TimelineQuizDetailFragment : BaseFragment(), ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener {
    /**
     * refreshData reads the quiz id from the text after the first colon. For example, "a:42" gives
     * 42. grade lookup uses the whole string unchanged.
     */
    @VisibleForTesting
    var mTimelineItemId: String? = null

    /**
     * After a successful refresh, its content is replaced by the fetched Quiz, which initViews and
     * every click handler read.
     */
    @VisibleForTesting
    var mTimelineItem: TimelineItem? = null
    /**
     * Stays null until onViewCreated, so every use goes through ?. and does nothing before the
     * view exists.
     */
    private var mTimelineDetailContent: TimelineDetailContent? = null

    override fun getLayoutId(): Int = R.layout.fragment_student_timeline_quiz_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over arguments. Both are written under the same "id" and
        // "timeline_item" keys, by onSaveInstanceState and newInstance.
        val args = savedInstanceState ?: arguments
        args?.let {
            mTimelineItemId = it.getString("id")
            // When nothing is cached under the key, this yields null and refreshData still runs on
            // the id alone.
            mTimelineItem = CacheHelper.getParcelCache(it, "timeline_item") as TimelineItem?
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("id", mTimelineItemId)
        // Stored through CacheHelper tied to this fragment, in the same form newInstance uses, so
        // onCreate can read either bundle.
        CacheHelper.putParcelCache(outState, this, "timeline_item", mTimelineItem)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The parent or student variant is chosen once per view; initViews casts to
        // ParentsTimelineDetailContent for parent-only calls.
        mTimelineDetailContent = createTimelineDetailContent(view)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The first load runs here rather than in onCreate, because the load touches views and
        // submitterId reads the activity.
        refreshData()
    }

    private fun createTimelineDetailContent(view: View) : TimelineDetailContent {
        return if (Session.isParent()) {
            ParentsTimelineDetailContent(view)
        } else {
            TimelineDetailContent(view)
        }
    }

    override fun refreshData() {
        // A null id, an id without a colon, or a non-numeric second part all become 0. For
        // example, "a:x" gives 0, which is rejected just below.
        val quizId: Long = mTimelineItemId?.split(':')?.getOrNull(1)?.toLongOrNull()
                ?: 0L

        if (quizId == 0L) {
            showErrorView()
            LogUtil.e { "Error retrieving Timeline Item." }
            return
        }

        showLoadingView()
        // All three requests start at once and are awaited in turn. A NetworkError from any one
        // becomes null, so one failure doesn't cancel the others.
        launchIO {
            val quizDef = asyncIO {
                if (Session.isParent()) {
                    // Parents fetch the quiz for submitterId (the selected stream source);
                    // students use the call without a submitter.
                    OneAPI.quiz.getQuiz(quizId, submitterId)
                } else {
                    OneAPI.quiz.getQuiz(quizId)
                }
            }
            val submissionListDef = asyncIO {
                GetQuizSubmissionsRequest(quizId, submitterId, null).requestResult()
            }
            val gradeDef = asyncIO {
                // The grade is keyed by the full timeline id, not the numeric quiz id; a null id
                // is sent as an empty string.
                OneAPI.grade.getGrade(mTimelineItemId.orEmpty())
            }

            val quiz = try {quizDef.await()} catch (e: NetworkError) {LogUtil.e(e);null}
            val submissionList = try {submissionListDef.await()} catch (e: NetworkError) {LogUtil.e(e);null}
            val grade = try {gradeDef.await()} catch (e: NetworkError) {LogUtil.e(e);null}

            // Stops if the fragment was detached while the requests ran, so no views of a removed
            // fragment are touched.
            if(!isAdded)return@launchIO

            withUI {
                setRefreshing(false)
            }

            // Only a missing quiz shows the error view. A missing submission list or grade just
            // leaves those quiz fields as fetched.
            if(quiz!=null){
                if(!submissionList.isNullOrEmpty()){
                    // Only the first submission returned is kept.
                    quiz.submission=submissionList[0]
                }

                if(grade!=null){
                    quiz.grade=grade
                }

                mTimelineItem?.let {
                    val recipientList = it.recipients
                    // Copies the item's recipients onto the quiz only when the item has some and
                    // the quiz has none; existing quiz recipients are never overwritten.
                    if(!recipientList?.allRecipients.isNullOrEmpty()&&quiz.recipients?.allRecipients.isNullOrEmpty()){
                        quiz.recipients=recipientList
                    }
                    // If mTimelineItem is null, the fetched quiz is dropped here and initViews
                    // then finds no Quiz and shows the error view.
                    it.content = quiz
                }

                withUI {
                    initViews()
                    showNormalView()
                }
            }else{
                LogUtil.e{"Error retrieving Timeline Item."}
                withUI {
                    showErrorView()
                }
            }
        }
    }

    @VisibleForTesting
    fun initViews() {
        // Reads the Quiz stored by refreshData; any other content, or none, goes to the error
        // view.
        val quiz = mTimelineItem?.content as? Quiz
        if (quiz != null) {
            mTimelineDetailContent?.setItem(mTimelineItem)
            val submission = quiz.submission
            if (Session.isParent()) {
                if (submission != null) {
                    // Parents see a submission date only for statuses 3 and 4.
                    if (submission.status == 3 || submission.status == 4) {
                        mTimelineDetailContent?.setSubmissionDate(submission.finishedAt)
                    }
                    (mTimelineDetailContent as? ParentsTimelineDetailContent)?.setGrade(quiz.isShowScore, quiz.grade, object : ParentsTimelineDetailContent.ClickViewSubmissionListener {
                        override fun onClick() {
                            if (quiz.isShowResults) {
                                ActivityUtil.startActivity(activity, QuizActivity.viewResult(quiz, submission))
                            } else {
                                AlertDialogFactory.showOkDialog(activity, 0, R.string.teacher_has_disabled_viewing_results)
                            }
                        }
                    })
                }
                // For parents the shared CTA text view is reused as a message-teacher button.
                updateMsgTeacherBtn()
            } else {
                val items = ArrayList<BottomSheetOption>()
                // view!! requires initViews to run while the view exists.
                val quizCtaText = view!!.findViewById<TextView>(R.id.text_view_quiz_cta)
                // Statuses 0 and 1: the quiz can still be taken or resumed
                if (submission == null || submission.status == 0 || submission.status == 1) {
                    view!!.findViewById<ImageView>(R.id.image_view_edit)?.visibility = View.VISIBLE
                    // A quiz marked done but not submitted shows "open quiz". onActionButtonClick
                    // then opens the detail activity with request 1503 instead of starting the
                    // quiz.
                    if (mTimelineItem?.isMarkedAsDone == true) {
                        quizCtaText?.setText(R.string.open_quiz)
                        mTimelineDetailContent?.setCompletionDate(mTimelineItem?.markedAsDoneAt)
                        items.add(BottomSheetOption(OPTION_IS_MARKED_AS_INCOMPLETE, getString(R.string.mark_as_incomplete)))
                    } else {
                        // Status 1 resumes the quiz; no submission or status 0 takes it fresh. The
                        // same label is reused for the bottom sheet option.
                        val res = if (submission != null && submission.status == 1) {
                            R.string.resume_quiz
                        } else {
                            R.string.take_quiz
                        }
                        quizCtaText?.setText(res)
                        items.add(BottomSheetOption(OPTION_IS_MARKED_AS_TAKE_QUIZ, getString(res)))
                        items.add(BottomSheetOption(OPTION_IS_MARKED_AS_COMPLETE, getString(R.string.mark_as_complete)))
                    }
                } else {
                    // Submitted quizzes hide the edit icon, and items then holds only the Cancel
                    // option.
                    view!!.findViewById<ImageView>(R.id.image_view_edit)?.visibility = View.GONE
                    // Statuses matching none of these constants leave the CTA text as the layout
                    // set it.
                    when (submission.status) {
                        QuizSubmissionStatus.STATUS_FINISHED, QuizSubmissionStatus.STATUS_NOT_GRADED -> quizCtaText?.setText(R.string.review_quiz)
                        QuizSubmissionStatus.STATUS_GRADED -> {
                            quizCtaText?.setText(R.string.view_results)
                            val grade = quiz.grade
                            if (grade != null && quiz.isShowScore) {
                                mTimelineDetailContent?.setGrade(grade)
                            } else {
                                mTimelineDetailContent?.setGrade(null)
                            }
                        }
                    }
                    mTimelineDetailContent?.setSubmissionDate(submission.finishedAt)
                }
                // Cancel is always last. Its id matches no branch in onBottomSheetOptionSelected,
                // so choosing it does nothing here.
                items.add(BottomSheetOption(OPTION_IS_CANCEL, getString(R.string.cancel)))
                // The listener captures this call's items list, so each refresh replaces the
                // options with the current ones.
                view!!.findViewById<ImageView>(R.id.image_view_edit)?.setOnClickListener {
                    val fragment = ListSelectionBottomSheetFragment.newInstance(null, items)
                    fragment.setListener(this@TimelineQuizDetailFragment)
                    fragment.showOnResume(this@TimelineQuizDetailFragment)
                }
                // The click re-reads the quiz from mTimelineItem when tapped, not the quiz
                // captured here.
                quizCtaText?.setOnClickListener(2000L) { onActionButtonClick() }
            }
        } else {
            showErrorView()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // The quiz-taking activity finished with OK, so this fragment passes 1500 and its data
            // up to the host and closes.
            1500 -> {
                if (resultCode == Activity.RESULT_OK) {
                    setResult(1500, data)
                    finish()
                }
            }
            // The detail activity may have changed the item's state, so the data is reloaded.
            1503 -> {
                if (resultCode == Activity.RESULT_OK) {
                    refreshData()
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * The CTA and divider show only when the item's creator is a teacher; for any other creator,
     * or none, both are hidden.
     */
    private fun updateMsgTeacherBtn() {
        val creator = mTimelineItem?.creator
        if (creator != null && creator.isTeacher) {
            view!!.findViewById<View>(R.id.gray_divider_view)?.visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.text_view_quiz_cta)?.visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.text_view_quiz_cta)?.setText(R.string.lib_message_teacher)
            view!!.findViewById<TextView>(R.id.text_view_quiz_cta)?.setOnClickListener(2000L) {
                TrackParents.TrackDueTeacherClick().send()
                ChatUtil.messageTeacher(activity,
                        creator.id,
                        R.string.lib_quiz_reply_message,
                        mTimelineItem?.contentText)
            }
        } else {
            view!!.findViewById<View>(R.id.gray_divider_view)?.visibility = View.GONE
            view!!.findViewById<TextView>(R.id.text_view_quiz_cta)?.visibility = View.GONE
        }
    }

    /**
     * Uses the activity's selected stream source when the activity implements StreamSourceSelector
     * and has a selection; otherwise it falls back to the signed-in user.
     */
    val submitterId: Long
        get() {
            val streamSourceSelector = activity as? StreamSourceSelector
            return streamSourceSelector?.selectedStreamSource?.streamSourceId
                    ?: Session.getCurrentUserId()
        }

    private fun onActionButtonClick() {
        val quiz = mTimelineItem?.content as? Quiz
        if (quiz != null) {
            val submission = quiz.submission

            val status = submission?.status
            // Statuses 2 to 4 lead to results; null, 0 or 1 lead to taking the quiz or opening the
            // detail. Any other status does nothing.
            if (status == 2 || status == 3 || status == 4) {
                if (quiz.isShowResults) {
                    ActivityUtil.startActivity(activity, QuizActivity.viewResult(quiz, submission))
                } else {
                    showTeacherDisableViewingResultDialog()
                }
            } else if (status == null || status == 0 || status == 1) {
                if (mTimelineItem?.isMarkedAsDone == true) {
                    ActivityUtil.startActivityForResult(this,
                            TimelineItemDetailActivity.createIntent(mTimelineItem),
                            1503)
                } else {
                    onTakeQuizClick(quiz)
                }
            }
        }
    }

    private fun onTakeQuizClick(quiz: Quiz) {
        // Order matters. A start time in the future wins over everything. The past-due check
        // applies only when no submission exists, so an existing one can still be resumed after
        // stopTakingAt. A locked quiz is caught before any submission is created.
        when{
            quiz.startAt != null && !DateUtil.isBeforeCurrentDate(quiz.startAt) -> {
                showQuizHasNotStartedDialog()
            }
            quiz.submission == null
                    && DateUtil.isBeforeCurrentDate(quiz.stopTakingAt) -> {
                showHasPassedQuizDueDateDialog()
            }
            quiz.isLocked -> {
                showLockedQuizDialog()
            }
            quiz.submission == null -> {
                createQuizSubmission(quiz)
            }
            else -> {
                startQuizTakingActivity(quiz)
            }
        }
    }

    private fun showLockedQuizDialog() {
        AlertDialogFactory.showLockedQuizDialog(activity, true,
                DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.cancel() })
    }

    private fun showHasPassedQuizDueDateDialog() {
        AlertDialogFactory.showHasPassedQuizDueDateDialog(activity,
                DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.cancel() })
    }

    private fun showQuizHasNotStartedDialog() {
        AlertDialogFactory.showQuizHasNotStartedDialog(activity,
                DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.cancel() })
    }

    private fun showTeacherDisableViewingResultDialog() {
        AlertDialogFactory.showOkDialog(activity, 0, R.string.teacher_has_disabled_viewing_results)
    }

    private fun createQuizSubmission(quiz: Quiz) {
        // On success the new submission is stored on the quiz before the quiz activity starts, so
        // takeQuiz receives it.
        val request = CreateQuizSubmissionRequest(quiz.id, 1,
                object : NetworkCallback<QuizSubmission>() {
                    override fun onSuccess(quizSubmission: QuizSubmission?) {
                        quiz.submission = quizSubmission
                        startQuizTakingActivity(quiz)
                    }

                    override fun onError(error: NetworkError) {
                        LogUtil.e(error) { "Error creating quiz submission." }
                        // The server's error text is matched by substring to pick a dialog. With
                        // no text, or an unmatched one, the error is shown as a toast.
                        val allErrorMsg = NetworkErrorUtil.getErrors(error)
                        if (allErrorMsg == null) {
                            NetworkErrorHandler.showToast(error)
                        } else if (allErrorMsg.contains("The quiz is past due")) {
                            showHasPassedQuizDueDateDialog()
                        } else if (allErrorMsg.contains("The quiz does not start")) {
                            showQuizHasNotStartedDialog()
                        } else if (allErrorMsg.contains("user can't take the quiz after stop_taking_at")) {
                            showLockedQuizDialog()
                        } else {
                            NetworkErrorHandler.showToast(error)
                        }
                    }
                })
        request.addToQueue(this)
    }

    private fun startQuizTakingActivity(quiz: Quiz) {
        // Request code 1500 is handled in onActivityResult, which closes this screen on success.
        val intent = QuizActivity.takeQuiz(quiz, quiz.submission)
        ActivityUtil.startActivityForResult(this, intent, 1500)
    }

    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        when (option.id) {
            OPTION_IS_MARKED_AS_COMPLETE, OPTION_IS_MARKED_AS_INCOMPLETE -> {
                // Both mark options send the same request; the boolean comes from which id was
                // picked.
                markQuizSubmissionStatus(option.id == OPTION_IS_MARKED_AS_COMPLETE)
            }
            OPTION_IS_MARKED_AS_TAKE_QUIZ -> {
                val quiz = mTimelineItem?.content as? Quiz
                if (quiz != null) {
                    onTakeQuizClick(quiz)
                }
            }
        }
    }

    private fun markQuizSubmissionStatus(isMarkedAsDone: Boolean) {
        // Nothing is sent when the item or its id is null.
        mTimelineItem?.id?.let {
            val request = UpdateTimelineStatusRequest(it, isMarkedAsDone, object : NetworkCallback<TimelineItem>() {
                override fun onSuccess(timelineItem: TimelineItem?) {
                    // The screen closes first; then the returned item gets the new flag and is
                    // posted on the event bus for other listeners. No onError is overridden here.
                    setResult(1500)
                    finish()
                    timelineItem?.isMarkedAsDone = isMarkedAsDone
                    EventBusUtil.post(SubscribeEvent.TimelineItemMarkAsDoneChanged(timelineItem))
                }
            })
            request.addToQueue(this)
        }
    }

    companion object {
        /**
         * Bottom sheet option ids; they only need to differ from one another.
         */
        private const val OPTION_IS_MARKED_AS_COMPLETE = 1001
        private const val OPTION_IS_MARKED_AS_INCOMPLETE = 1002
        private const val OPTION_IS_MARKED_AS_TAKE_QUIZ = 1003
        private const val OPTION_IS_CANCEL = 1004

        @JvmStatic
        fun newInstance(timelineItem: TimelineItem?): TimelineQuizDetailFragment {
            // With a null timelineItem no id is stored, so refreshData finds quiz id 0 and shows
            // the error view.
            return TimelineQuizDetailFragment().applyArguments { fragment ->
                timelineItem?.let{
                    putString("id", timelineItem.id)
                    CacheHelper.putParcelCache(this, fragment, "timeline_item", timelineItem)
                }
            }
        }
    }
}
