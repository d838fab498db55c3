/*
 * Shows a quiz as a swipeable pager of question pages in one of three modes: previewing quiz
 * content by id, taking a quiz, or viewing a submitted result, picked by the companion factory
 * methods. onCreate rebuilds state from saved state or arguments, and onViewCreated validates it
 * and calls requestQuiz. requestQuiz bundles a server-time request with content, answer or grade
 * requests and passes the outcome to showQuizContent. In take mode showQuizContent checks start,
 * due, lock, submission status and remaining time before starting a TimerClock task; its interval
 * events update the host's title and trigger expiry handling. A QuizOverViewFragment placed in the
 * host's bottom sheet is kept in step through quizStateListener and the sheet callbacks, so the
 * host activity must implement QuizFragmentListener.
 */
package com.edmodo.app.page.todo.quiz

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.fragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.base.setResult
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.quizzes.CurrentTimeSyncClock
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.datastructure.quizzes.QuizQuestion
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission
import com.edmodo.app.model.datastructure.quizzes.QuizSubmissionStatus
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer
import com.edmodo.app.model.network.BundleRequest
import com.edmodo.app.model.network.EdmodoRequest
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.delete.DeleteLibraryItemRequest
import com.edmodo.app.model.network.get.GetCurrentTimeRequest
import com.edmodo.app.model.network.get.GetGradesRequest
import com.edmodo.app.model.network.get.GetQuizContentRequest
import com.edmodo.app.model.network.get.GetQuizUserAnswersRequest
import com.edmodo.app.model.network.post.CloneLibraryResourceRequest
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.library.MoveToFolderActivity
import com.edmodo.app.page.library.SaveToLibraryActivity
import com.edmodo.app.page.stream.composer.ComposerActivity
import com.edmodo.app.page.stream.composer.ComposerData
import com.edmodo.app.page.todo.quiz.taking.QuizOverViewFragment
import com.edmodo.app.page.todo.quiz.taking.QuizSubmitter
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AnimationUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.KeyboardStateObserver
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.util.timer.TimerClock
import com.edmodo.app.util.timer.TimerIntervalEvent
import com.edmodo.app.util.timer.TimerPersistenceData
import com.edmodo.app.util.timer.TimerTaskConfig
import com.edmodo.app.widget.ViewStateManager
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.util.cache.CacheHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.util.Collections
import java.util.Random

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Also acts as the callback target for the submitter, the keyboard observer and the overview
 * sheet, so those collaborators reach the pager, timer and sheet through the overrides below.
 */
class QuizFragment : BaseFragment(),
    QuizSubmitter.QuizSubmitAllListener,
    KeyboardStateObserver.OnKeyboardShowListener, KeyboardStateObserver.OnKeyboardHideListener,
    QuizOverViewFragment.QuizOverViewFragmentListener {

    /**
     * Assigned in both branches of onCreate, so it must not be read earlier. It is saved under
     * KEY_SUBMITTER and rebuilt with quizId on recreation.
     */
    internal lateinit var quizSubmitter: QuizSubmitter
    /**
     * Stays null until showQuizContent builds it. Page navigation treats a null adapter as a count
     * of 0, so forward and back do nothing before then.
     */
    private var adapter: QuizQuestionsAdapter? = null
    internal var quiz: Quiz? = null
    internal var quizSubmission: QuizSubmission? = null
    /**
     * Only preview arguments set this. 0 means absent, which fails validation in preview mode.
     */
    private var quizContentId: Long = 0
    private var quizContent: QuizContent? = null
    private var edmodoLibraryItem: EdmodoLibraryItem? = null
    /**
     * Falls back to TYPE_DEFAULT when the bundle holds no TransactionType.
     */
    private var type: TransactionType = TransactionType.TYPE_DEFAULT
    /**
     * Only exists after onCreateOptionsMenu. Until then showAssignButton has no effect.
     */
    private var mMenuAssign: MenuItem? = null
    /**
     * Restored in onViewCreated so that startTimerService can resume the countdown of a recreated
     * fragment instead of starting a fresh one.
     */
    private var timerPersistenceData: TimerPersistenceData? = null

    //ui
    private var viewStateManager: ViewStateManager? = null
    /**
     * Supplied by the host. While it is null, the overview sheet is not set up and both keyboard
     * handlers do nothing.
     */
    private var bottomSheetContainerLayout: FrameLayout? = null

    //timer
    private var timerTaskId: String? = null


    /**
     * 0 when there is no quiz, which is the case in preview mode.
     */
    internal val quizId: Long
        get() = quiz?.id ?: 0

    /**
     * 0 when the submission or its creator is missing.
     */
    internal val submitterId: Long
        get() = quizSubmission?.creator?.id ?: 0


    private val submitterName: String?
        get() = quizSubmission?.creator?.formalName


    /**
     * Created on first use in onResume. The cast means it needs an attached activity at that
     * point.
     */
    private val keyboardStateObserver: KeyboardStateObserver by lazy {
        KeyboardStateObserver.getKeyboardStateObserver(activity as Activity)
    }

    /**
     * startTime holds the time-limit end: submission start plus contentTimeLimit seconds. Example:
     * startedAt 1,000,000 ms and a limit of 600 s give 1,600,000; with lock-after-due and dueAt
     * 1,300,000 the deadline becomes 1,300,000; with the clock at 1,200,000 the result is 100,000
     * ms.
     */
    private val timeRemaining: Long
        get() {
            // With no quiz there is nothing to time, so the remaining time is 0.
            val currentQuiz = quiz ?: return 0
            val remaining: Long

            val startTime = (quizSubmission?.startedAt?.time ?: 0) + currentQuiz.contentTimeLimit * 1000L

            val dueTime = currentQuiz.dueAt?.time ?: startTime

            // When the quiz locks after its due date, whichever comes first, the time-limit end or
            // the due time, is the deadline. A missing due time leaves the time-limit end as the
            // deadline here.
            remaining = if (currentQuiz.isLockAfterDue)
                Math.min(startTime, dueTime)
            else
                startTime

            // Clamped so a passed deadline yields 0, never a negative value. showQuizContent
            // relies on this for its expiry check.
            return Math.max(remaining - mClock.currentTimeMillis, 0)
        }

    private var quizStateListener: QuizStateListener? = null
    private var sheetBehavior: BottomSheetBehavior<FrameLayout>? = null

    /**
     * Replaced by the server clock when currentTimeRequest succeeds. timeRemaining reads this
     * clock, so remaining time follows server time once the bundle has returned.
     */
    private var mClock = CurrentTimeSyncClock(null)



    override fun getLayoutId(): Int {
        return R.layout.fragment_quiz
    }
    /*

       Validation

     */

    private val argumentsIsNotValid: Boolean
        get() {
            // Preview needs only a non-zero content id. Take and view modes need the quiz, the
            // submission and the content; on a fresh start the content comes from
            // quiz.quizContent.
            return when (type) {
                TransactionType.TYPE_QUIZ_PREVIEW -> quizContentId == 0L

                TransactionType.TYPE_VIEW_RESULT, TransactionType.TYPE_TAKE_QUIZ -> !(quiz != null && quizSubmission != null && quizContent != null)
            }
        }

    /*
     LifeCycle Method
     */

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the listener is only logged, not rejected. listener then
        // stays null, and title updates and the bottom sheet are skipped.
        if (context is QuizFragmentListener) {
            this.listener = context

        } else {
            ExceptionLogUtil.log(IllegalArgumentException(context.javaClass.name + " must be implemented QuizFragmentListener"))
        }
    }


    // Fragment LifeCycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy, so timer events reach onSubscribe for the whole
        // fragment lifetime.
        EventBusUtil.register(this)

        // Saved state wins over arguments. Both are read with the same keys that
        // onSaveInstanceState and the factory methods write.
        val bundle = savedInstanceState ?: arguments

        bundle?.let { args ->
            quiz = CacheHelper.getParcelCache(args, KEY_QUIZ)
            quizSubmission = CacheHelper.getParcelCache(args, KEY_QUIZ_SUBMISSION)
            edmodoLibraryItem = CacheHelper.getParcelCache(args, KEY_LIBRARY_ITEM)
            quizContentId = args.getLong(KEY_QUIZ_CONTENT_ID, 0)
            type = args.getSerializable(KEY_TYPE) as? TransactionType ?: TransactionType.TYPE_DEFAULT
        }

        // On recreation, content and submitter come back as they were saved, so the shuffle below
        // runs only on a fresh start and cannot reorder questions a second time.
        savedInstanceState?.let {
            quizContent = CacheHelper.getParcelCache(it, KEY_QUIZ_CONTENT)
            quizSubmitter = QuizSubmitter.newInstance(quizId, CacheHelper.getParcelCache(it, KEY_SUBMITTER))
        } ?: run {
            quizContent = quiz?.quizContent
            if (type == TransactionType.TYPE_TAKE_QUIZ) {
                // The shuffle is seeded so a submitter gets the same question order each time the quiz is reopened.
                quizContent?.let { content ->

                    if (content.isRandomOrder) {
                        val submitterId = quizSubmission?.creator?.id ?: 0
                        val startedAt = quizSubmission?.startedAt?.time ?: 0
                        // Example: quizId 10, submitter 20 and startedAt 1000 give seed 1030. If
                        // the questions list is not a MutableList, the cast yields null and the
                        // order is left as it is.
                        val seed = quizId + submitterId + startedAt
                        (content.questions as? MutableList<QuizQuestion>)?.let { questions ->
                            Collections.shuffle(questions, Random(seed))
                        }
                    }
                }
            }

            // The fresh submitter gets the same, possibly shuffled, list the pager shows, so
            // answers line up with pages.
            quizSubmitter = QuizSubmitter.newInstance(quizId).apply { quizQuestions = quizContent?.questions }
        }





        // Only preview mode shows an options menu.
        setHasOptionsMenu(type == TransactionType.TYPE_QUIZ_PREVIEW)
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Students get no menu items. For others, an item opened from the library gets the library
        // menu, which takes precedence over the preview menu.
        if (!Session.isStudent()) {
            if (edmodoLibraryItem != null) {
                // Found in Library
                inflater.inflate(R.menu.timeline_item_preview_menu, menu)
            } else if (type == TransactionType.TYPE_QUIZ_PREVIEW) {
                inflater.inflate(R.menu.save_from_preview_menu_downloadable, menu)
            }
        }

        mMenuAssign = menu.findItem(R.id.mnu_assign)
        // In preview mode the content usually arrives later, and quizContentRequest then makes the
        // item visible.
        showAssignButton(quizContent != null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

       // Invalid state goes straight to the error page. No view state manager is built and no
       // request is sent.
       if (argumentsIsNotValid) {
           showErrorPage()
           return
       }
        viewStateManager = ViewStateManager(requireView().findViewById<View>(R.id.container), ID_LOADING_VIEW, ID_NORMAL_VIEW, ID_ERROR_VIEW)

        requireView().findViewById<FlexibleSwipeableViewPager>(R.id.view_pager).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Fires on every scroll step, reporting the page position and the page count to the
            // overview and hiding the keyboard.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                quizStateListener?.quizPositionChange(position, adapter?.count ?: 0)
                runOnActivity { ActivityUtil.hideKeyboard(it) }
            }
        })

        // Restored before requestQuiz, because startTimerService may run from that request's
        // callback.
        timerPersistenceData = TimerClock.restore(savedInstanceState)

        requestQuiz()

    }

    override fun onResume() {
        super.onResume()
        // Registered in onResume and removed in onPause, so keyboard callbacks arrive only while
        // the fragment is resumed.
        keyboardStateObserver.registerOnKeyboardVisibilityChangedListener(this, this)
    }

    override fun onPause() {
        keyboardStateObserver.unregisterOnKeyboardVisibilityChangedListener()
        super.onPause()
    }

    /*
     QuizOverViewFragmentListener UI Interact
     */

    override fun quizForward() {
        // Moves forward one page only when the target index is inside the adapter. Example: with 5
        // pages on page 4, the target is 5, which is not below 5, so the page stays.
        val count = adapter?.count ?: 0
        val currentIndex = requireView().findViewById<FlexibleSwipeableViewPager>(R.id.view_pager).currentItem + 1
        if (currentIndex >= 0 && count > currentIndex) requireView().findViewById<FlexibleSwipeableViewPager>(R.id.view_pager).currentItem = requireView().findViewById<FlexibleSwipeableViewPager>(R.id.view_pager).currentItem + 1

    }

    override fun quizPrevious() {
        val count = adapter?.count ?: 0
        // Moves back one page. From page 0 the target is -1, which is rejected.
        val currentIndex = requireView().findViewById<FlexibleSwipeableViewPager>(R.id.view_pager).currentItem - 1
        if (currentIndex >= 0 && count > currentIndex) requireView().findViewById<FlexibleSwipeableViewPager>(R.id.view_pager).currentItem = requireView().findViewById<FlexibleSwipeableViewPager>(R.id.view_pager).currentItem - 1
    }

    override fun onClickQuizOverviewTitle() {
        // Toggles only between expanded and collapsed. Any other sheet state, such as dragging or
        // settling, is left alone.
        val state = sheetBehavior?.state
        if (state == BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        } else if (state == BottomSheetBehavior.STATE_COLLAPSED) {
            sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun expandQuizOverview() {
        // Only a collapsed sheet is expanded; other states are left as they are.
        if (sheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED){
            sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }


    /**
     * Returns true for every item handled here and defers all others to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.mnu_save_to_library -> saveToLibraryActivity()
            R.id.mnu_attach_to_note -> attachToNote()
            R.id.menu_move_to_folder -> moveToFolder()
            R.id.mnu_assign -> onAssignClick()
            R.id.menu_delete_item -> deleteLibraryItemAlertDialog()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Uses the same keys onCreate reads back, including the shuffled content and the submitter
        // with its answers.
        CacheHelper.putParcelCache(outState, this, KEY_QUIZ, quiz)
        CacheHelper.putParcelCache(outState, this, KEY_QUIZ_SUBMISSION, quizSubmission)
        CacheHelper.putParcelCache(outState, this, KEY_LIBRARY_ITEM, edmodoLibraryItem)
        outState.putLong(KEY_QUIZ_CONTENT_ID, quizContentId)
        outState.putSerializable(KEY_TYPE, type)
        CacheHelper.putParcelCache(outState, this, KEY_QUIZ_CONTENT, quizContent)
        CacheHelper.putParcelCache(outState, this, KEY_SUBMITTER, quizSubmitter)

        // Saves the running timer task so TimerClock.restore can hand it back in onViewCreated.
        TimerClock.persistence(outState, timerTaskId)

        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // Removes the keyboard listener here as well as in onPause, and ends the EventBus
        // registration made in onCreate.
        keyboardStateObserver.unregisterOnKeyboardVisibilityChangedListener()
        EventBusUtil.unregister(this)
        super.onDestroy()

    }


    // Quiz Logic

    private fun showErrorPage() {
        // Reuses the network error layout and turns its retry button into a go-back button that
        // finishes the screen.
        val networkErrorLayout = view?.findViewById<LinearLayout>(R.id.network_error)

        networkErrorLayout?.visibility = View.VISIBLE

        val errorMessageTextView = view?.findViewById<TextView>(R.id.textview_network_error_msg)

        errorMessageTextView?.setText(R.string.quiz_or_submission_null_message)

        val retry = view?.findViewById<Button>(R.id.button_retry)

        retry?.setText(R.string.go_back)

        view?.findViewById<Button>(R.id.button_retry)?.setOnClickListener { finish() }
    }


    private fun requestQuiz() {
        // The loading view shows until the bundle callback switches to the normal view or the
        // error view.
        viewStateManager?.show(ID_LOADING_VIEW)

        val request = BundleRequest(BundleRequest.BundleRequestCallback { _, anyRequestsHaveFailed -> showQuizContent(anyRequestsHaveFailed) })
        // Every mode first asks for the server time, so timeRemaining uses server time rather than
        // device time.
        request.addRequest(currentTimeRequest())
        when (type) {
            // A zero content id in preview mode is logged and shows the error page without sending
            // anything.
            TransactionType.TYPE_QUIZ_PREVIEW -> if (quizContentId != 0L) {
                request.addRequest(quizContentRequest())
                request.addToQueue(this)
            } else {
                ExceptionLogUtil.log(IllegalArgumentException("This Quiz Content Id == 0L, please pay attention to this exception. "))
                viewStateManager?.show(ID_ERROR_VIEW)
                showErrorPage()

            }
            TransactionType.TYPE_TAKE_QUIZ, TransactionType.TYPE_VIEW_RESULT -> if (quiz != null && quizSubmission != null) {
                request.addRequest(quizUserAnswersRequest())
                // Only the result view also needs grades.
                if (type == TransactionType.TYPE_VIEW_RESULT) {
                    request.addRequest(gradesRequest())
                }
                request.addToQueue(this)
            } else {

                ExceptionLogUtil.log(IllegalArgumentException("This Quiz or its quizSubmission == null, please pay attention to this exception. Quiz: $quiz,submission: $quizSubmission"))
                viewStateManager?.show(ID_ERROR_VIEW)
                showErrorPage()
            }
            else -> {
            }
        }


    }

    private fun currentTimeRequest(): EdmodoRequest<*> {
        return GetCurrentTimeRequest(object : NetworkCallback<CurrentTimeSyncClock>() {
            // A null result keeps the previous clock.
            override fun onSuccess(timeSyncClock: CurrentTimeSyncClock?) {
                if (timeSyncClock != null) mClock = timeSyncClock
            }

            override fun onError(error: NetworkError) {
                LogUtil.e(error)
            }
        })
    }

    /**
     * Called once the bundled requests report back. Any failure shows the error page and skips the
     * rest.
     */
    private fun showQuizContent(anyRequestsHaveFailed: Boolean) {
        if (anyRequestsHaveFailed) {
            viewStateManager?.show(ID_ERROR_VIEW)
            showErrorPage()
            return
        }

        viewStateManager?.show(ID_NORMAL_VIEW)

        if (type == TransactionType.TYPE_TAKE_QUIZ) {
            // Read here, after the time request has had its turn, so mClock is already the server
            // clock when possible.
            val timeRemaining = timeRemaining
            // In take mode only the first matching case applies, in this order: not started yet,
            // due passed with no submission, locked, status 2, 3 or 4, no time left, and otherwise
            // start the timer.
            if (quiz?.startAt != null && !DateUtil.isBeforeCurrentDate(quiz?.startAt)) {
                showQuizHasNotStartedDialog()
            } else if (DateUtil.isBeforeCurrentDate(quiz?.stopTakingAt) && quiz?.submission == null) {
                showHasPassedQuizDueDateDialog()
            } else if (quiz?.isLocked == true) {
                showLockedQuizDialog()
            } else if (arrayOf(2, 3, 4).contains(quizSubmission?.status)) {
                stopTimer()
                showQuizAlreadySubmittedDialog()
            } else if (timeRemaining <= 0) {
                stopTimer()
                onTimeExpired()
            } else {
                startTimerService(timeRemaining)
            }
        }

        // Set again because in preview mode the content only arrives with the bundled request.
        quizSubmitter.quizQuestions = quizContent?.questions

        showQuizOverviewFragment()


        // Without a fragment manager no adapter is built and the pager stays empty.
        val fragmentManager = fragmentManager ?: return
        // A missing submission passes status 400 to the adapter.
        adapter = QuizQuestionsAdapter(fragmentManager, type, quizId, submitterId, submitterName, quiz?.isShowResults == true, quizSubmission?.status ?: 400, quizContent)
        requireView().findViewById<FlexibleSwipeableViewPager>(R.id.view_pager).adapter = adapter
    }

    private var listener: QuizFragmentListener? = null

    /**
     * Sets up the overview only when the host supplies a container. Otherwise sheetBehavior stays
     * null and every sheet call above does nothing.
     */
    private fun showQuizOverviewFragment() {

        bottomSheetContainerLayout = listener?.getBottomSheetContainerLayout()

        if (bottomSheetContainerLayout == null)  {
            return
        }
        val transaction = fragmentManager?.beginTransaction()

        val f = QuizOverViewFragment.newInstance(type, quizId, quiz?.grade, quizSubmission)
        // Links the overview back to this fragment as its target and keeps it as quizStateListener
        // for pager and sheet updates.
        f.setTargetFragment(this, 0)
        quizStateListener = f
        transaction?.replace(bottomSheetContainerLayout!!.id, f)
        transaction?.commit()


        // The null check above makes the non-null assertions here hold.
        sheetBehavior = BottomSheetBehavior.from(bottomSheetContainerLayout!!)
        val shadeView = listener?.getBottomSheetShadeView()

        // Tapping the shade collapses the sheet.
        shadeView?.setOnClickListener{
            sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        sheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                quizStateListener?.onQuizOverviewStateChanged(newState)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                quizStateListener?.quizOverviewSliding(slideOffset)
                setShadeViewAlpha(slideOffset)
                setStatusBarColor(slideOffset)
            }

            private fun setShadeViewAlpha(alpha: Float) {
                if (shadeView != null) {

                    // The shade is shown only while the sheet is above its collapsed position, and
                    // its alpha follows the slide offset.
                    if (alpha > 0) {
                        shadeView.visibility = View.VISIBLE
                        shadeView.alpha = alpha
                    } else {
                        shadeView.visibility = View.GONE
                    }
                }

            }


            private fun setStatusBarColor(slideOffset: Float) {
                // Only runs on API 23 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (slideOffset > 0) {
                        // Example: offset 1 gives |1 - 0.606| × 255 ≈ 100, a dark gray, and offset
                        // 0.5 gives about 177. The min caps the factor at 255. Offset 0 or below
                        // takes the else branch and uses the app's white color.
                        val factor = 255 * Math.min(Math.abs(1 - slideOffset / 1.65f), 1f)
                        activity?.window?.apply {
                            statusBarColor= Color.rgb(factor.toInt(), factor.toInt(), factor.toInt())
                        }
                    } else {
                        activity?.window?.apply {
                            statusBarColor=Edmodo.getColorById(R.color.white)
                        }
                    }
                }
            }
        })

    }


    override fun onAllSubmitsFinished(anySubmitsFailed: Boolean) {
    // A failed submit only shows a toast. Otherwise a confirmation dialog shows the count of
    // questions not fully answered, and confirming it calls doSubmitQuiz.
    if (anySubmitsFailed)
           ToastUtil.showShort(R.string.error_general)
        else
            AlertDialogFactory.showSubmitQuizDialog(activity as Activity, quizSubmitter.noFullAnsweredCount, DialogInterface.OnClickListener { _, _ -> doSubmitQuiz() })
    }

    /*
       Click Events
     */

    override fun doSubmitQuiz() {
        // Stops the timer first. The submission is then sent only when it is still in
        // STATUS_RUNNING, with the wait indicator shown, through submitQuiz in the coroutine that
        // launchUI starts.
        stopTimer()


        val submission = quizSubmission ?: return
        if (submission.status != QuizSubmissionStatus.STATUS_RUNNING) return
        showWaitIndicator(false)
        launchUI(fragment) {
            submitQuiz(submission)
        }

    }

    private fun showQuizHasNotStartedDialog() {
        // Every blocking dialog in take mode closes the screen when its button is pressed.
        AlertDialogFactory.showQuizHasNotStartedDialog(activity as Activity, DialogInterface.OnClickListener { _, _ ->
            finish()
        })
    }

    private fun showHasPassedQuizDueDateDialog() {
        AlertDialogFactory.showHasPassedQuizDueDateDialog(activity as Activity, DialogInterface.OnClickListener { _, _ -> finish() })
    }

    private fun showLockedQuizDialog() {
        AlertDialogFactory.showLockedQuizDialog(activity as Activity, false, DialogInterface.OnClickListener { _, _ -> finish() })
    }

    private fun showQuizAlreadySubmittedDialog() {

        // Runs through runOnActivity, with the dialog logic in QuizAlreadySubmittedDialogAction.
        runOnActivity(QuizAlreadySubmittedDialogAction(this))
    }

    private fun quizUserAnswersRequest(): EdmodoRequest<List<QuizUserAnswer>> {

        // Passes 0 and the submitter's question count, which is 0 when it holds no questions.
        return GetQuizUserAnswersRequest(
                submitterId,
                quizId,
                0,
                quizSubmitter.quizQuestions?.size ?: 0,
                QuizUserAnswersCallback(this))
    }

    private fun quizContentRequest(): EdmodoRequest<QuizContent> {
        return GetQuizContentRequest(quizContentId, object : NetworkCallback<QuizContent>() {
            // Stores the content, attaches it to the library item when there is one, and shows the
            // assign item. An error switches to the error view.
            override fun onSuccess(response: QuizContent?) {
                quizContent = response
                edmodoLibraryItem?.item = quizContent
                showAssignButton(true)
            }

            override fun onError(error: NetworkError) {
                viewStateManager?.show(ID_ERROR_VIEW)
            }
        })
    }

    private fun showAssignButton(show: Boolean) {
        mMenuAssign?.isVisible = show
    }

    private fun gradesRequest(): EdmodoRequest<List<Grade>> {
        return GetGradesRequest(1.toShort(), quizId, submitterId, QuizFragmentGradesRequestCallback(this))
    }

    private fun startTimerService(timeRemaining: Long) {
        // Tries four sources in order: the task already held, the task id saved before recreation,
        // a task rebuilt from the saved data, and finally a new task limited to timeRemaining.
        // This order keeps a recreated fragment counting down on its existing task instead of
        // restarting.
        if (TimerClock.hasAttach(timerTaskId)) {
            TimerClock.start(timerTaskId)
        } else if (TimerClock.hasAttach((timerPersistenceData?.taskId).also { timerTaskId = it })) {
            TimerClock.start(timerTaskId)
        } else if (timerPersistenceData != null) {
            timerTaskId = TimerClock.apply(timerPersistenceData!!.toConfig(lifecycleOwner = this))
            TimerClock.start(timerTaskId)
        } else {
            timerTaskId = TimerClock.apply(TimerTaskConfig(timeLimit = timeRemaining, lifecycleOwner = this))
            TimerClock.start(timerTaskId)
        }
    }

    /**
     * Events for other task ids are ignored. Codes 1 and 2 refresh the title, and code 2 with no
     * time left runs onTimeExpired.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribe(event: TimerIntervalEvent) {
        if (timerTaskId == event.taskId) {
            val timeRemaining = event.status.timeRemaining

            if (listOf(1, 2).contains(event.status.code)) {
                val remaining = DateUtil.getHoursMinutesSecondsString(timeRemaining)
                // update the title with the remaining time
                listener?.setQuizTitle(getString(R.string.x_time_remaining, remaining))
            }

            if (event.status.code == 2 && timeRemaining <= 0) {
                onTimeExpired()
            }
        }
    }



    /**
     * Jumps straight to the chosen question, then collapses the overview.
     */
    override fun onQuestionItemClick(position:Int) {
        requireView().findViewById<FlexibleSwipeableViewPager>(R.id.view_pager).currentItem = position

        collapsedBottomSheet()
    }

    private fun collapsedBottomSheet(){
        sheetBehavior?.state = (BottomSheetBehavior.STATE_COLLAPSED)
    }


    override fun onKeyboardShow() {

        // Fades the sheet out while the keyboard is shown. The fade back in runs only when the
        // container is GONE.
        bottomSheetContainerLayout?.let {
            if (it.visibility == View.VISIBLE) {

                AnimationUtil.fadeOutView(it, 0, 150, null)
            }
        }

    }

    override fun onKeyboardHide() {
        bottomSheetContainerLayout?.let {
            if (it.visibility == View.GONE) {
                AnimationUtil.fadeInView(it, 0, 500, null)
            }
        }
    }

    /**
     * Passes the current task id, which may be null when no timer was started.
     */
    private fun stopTimer() {
        TimerClock.stop(timerTaskId)
    }

    /**
     * Shows zero time in the title first, then hands expiry handling to
     * QuizFragmentTimeExpiredHandler on the activity.
     */
    private fun onTimeExpired() {
        //set timer
        listener?.setQuizTitle(getString(R.string.x_time_remaining, DateUtil.getHoursMinutesSecondsString(0)))

        runOnActivity(QuizFragmentTimeExpiredHandler(this))


    }

    internal fun onUpdateQuizSubmissionError(error: NetworkError) {
        NetworkErrorHandler.showToast(error)
        LogUtil.e(error) { "Failed to update the quiz submission." }
    }

    /**
     * Only the result view has a path. Example: quiz id 42 gives "quiz-grade/submission/42".
     */
    override fun getPath(): String? {
        return if (type == TransactionType.TYPE_VIEW_RESULT && (quiz == null || quiz?.id != 0L)) {
            "quiz-grade/submission/" + quiz?.id
        } else null
    }

    private fun onAssignClick() {
        // Does nothing until the content is known.
        val content = quizContent ?: return
        ActivityUtil.startActivity(this, QuizComposerActivity.createIntent(content, null))
    }

    private fun attachToNote() {
        // Reuses the existing library item, or first clones the content into the library and then
        // opens the composer.
        if (edmodoLibraryItem != null) {
            launchComposerActivity()
        } else {
            cloneQuizContentLibraryItem()
        }
    }

    private fun launchComposerActivity() {
        ActivityUtil.startActivity(this, ComposerActivity.createIntent(ComposerData().setAttachment(edmodoLibraryItem)))
    }

    private fun deleteLibraryItemAlertDialog() {
        AlertDialogFactory.showDeleteLibraryItemDialog(activity as Activity, DialogInterface.OnClickListener { _, _ -> deleteLibraryItem() })
    }

    private fun deleteLibraryItem() {
        // Uses 0 as the id when there is no library item. Success shows a toast and closes the
        // screen.
        val itemId = edmodoLibraryItem?.id ?: 0
        DeleteLibraryItemRequest(itemId, object : NetworkCallback<Void?>() {
            override fun onSuccess(response: Void?) {

                ToastUtil.showShort(R.string.item_deleted)
                finish()
            }

        }).addToQueue(this)
    }


    private fun moveToFolder() {
        ActivityUtil.startActivity(this, MoveToFolderActivity.createIntent(edmodoLibraryItem))
    }

    private fun saveToLibraryActivity() {
        ActivityUtil.startActivity(this, SaveToLibraryActivity.createIntent(quizContent))
    }

    private fun cloneQuizContentLibraryItem() {
        CloneLibraryResourceRequest(quizContent,
                object : NetworkCallback<EdmodoLibraryItem>() {
                    // The cloned item is kept so that later attach actions skip cloning.
                    override fun onSuccess(response: EdmodoLibraryItem?) {
                        edmodoLibraryItem = response
                        launchComposerActivity()
                    }

                    override fun onError(error: NetworkError) {
                        ToastUtil.showShort(R.string.error_general)
                        LogUtil.e(error) { "Failed to clone the quiz content into the library." }
                    }
                }).addToQueue(this)
    }

    /**
     * Broadcasts the changed quiz before returning RESULT_OK and finishing.
     */
    internal fun finishWithOkResult() {
        EventBusUtil.post(SubscribeEvent.QuizChanged(quiz))
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }


    companion object {

        /**
         * Shared by the factory methods, onCreate and onSaveInstanceState; changing one changes
         * all three.
         */
        private const val KEY_QUIZ = "quiz"
        private const val KEY_QUIZ_SUBMISSION = "quiz_submission"
        private const val KEY_LIBRARY_ITEM = "library_item"
        private const val KEY_QUIZ_CONTENT = "quiz_content"
        private const val KEY_QUIZ_CONTENT_ID = "quiz_content_id"
        private const val KEY_SUBMITTER = "submitter"
        private const val KEY_TYPE = "type"
        /**
         * View ids switched by ViewStateManager; the normal view is the pager itself.
         */
        private val ID_LOADING_VIEW = R.id.loading_indicator
        private val ID_NORMAL_VIEW = R.id.view_pager
        private val ID_ERROR_VIEW = R.id.network_error

        @JvmStatic
        fun quizPreview(edmodoLibraryItem: EdmodoLibraryItem? = null, quizContentId: Long): QuizFragment = QuizFragment().apply {
            val bundle = Bundle()
            bundle.putLong(KEY_QUIZ_CONTENT_ID, quizContentId)
            bundle.putSerializable(KEY_TYPE, TransactionType.TYPE_QUIZ_PREVIEW)
            CacheHelper.putParcelCache(bundle,this,KEY_LIBRARY_ITEM,edmodoLibraryItem)
            arguments = bundle
        }

        @JvmStatic
        fun takeQuiz(quiz: Quiz,quizSubmission: QuizSubmission?): QuizFragment = QuizFragment().apply {
            val bundle = Bundle()
            CacheHelper.putParcelCache(bundle, this, KEY_QUIZ, quiz)
            CacheHelper.putParcelCache(bundle, this, KEY_QUIZ_SUBMISSION, quizSubmission)
            bundle.putSerializable(KEY_TYPE, TransactionType.TYPE_TAKE_QUIZ)
            arguments = bundle
        }

        @JvmStatic
        fun viewResult( quiz: Quiz,quizSubmission: QuizSubmission?): QuizFragment = QuizFragment().apply {
            val bundle = Bundle()

            CacheHelper.putParcelCache(bundle, this, KEY_QUIZ, quiz)
            CacheHelper.putParcelCache(bundle, this, KEY_QUIZ_SUBMISSION, quizSubmission)
            bundle.putSerializable(KEY_TYPE, TransactionType.TYPE_VIEW_RESULT)
            arguments = bundle
        }
    }

    /**
     * Implemented by the host activity to provide the bottom sheet container, the shade view and
     * the title shown while the timer runs.
     */
    interface QuizFragmentListener {
        fun getBottomSheetContainerLayout(): FrameLayout?
        fun setQuizTitle(title: String?)
        fun getBottomSheetShadeView(): View?
    }



}
