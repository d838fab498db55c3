/*
 * Shows one quiz screen in one of three modes, chosen by the TransactionType in its arguments:
 * previewing quiz content, taking a timed quiz, or viewing a result. onCreate rebuilds the quiz,
 * submission, content and QuizSubmitter from arguments or saved state. onViewCreated checks them
 * and calls requestQuiz, whose BundleRequest leads to showQuizContent, which builds the question
 * pager and the bottom-sheet overview. While a quiz is taken, a TimerClock task updates the title
 * through EventBus events; expiry and QuizSubmitter confirmation both end in updateQuizSubmission
 * and finishWithOkResult. Preview mode adds menu actions for assigning, note attaching, saving,
 * deleting and moving the item.
 */
package com.edmodo.quizzes.transaction

import android.annotation.TargetApi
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
import android.widget.FrameLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.edmodo.androidlibrary.AlertDialogFactory
import com.edmodo.androidlibrary.BaseEdmodoContext
import com.edmodo.androidlibrary.BaseFragment
import com.edmodo.androidlibrary.Session
import com.edmodo.androidlibrary.SubscribeEvent
import com.edmodo.androidlibrary.base.finish
import com.edmodo.androidlibrary.base.hideWaitIndicator
import com.edmodo.androidlibrary.base.runOnActivity
import com.edmodo.androidlibrary.base.setResult
import com.edmodo.androidlibrary.base.showWaitIndicator
import com.edmodo.androidlibrary.composer.ComposerData
import com.edmodo.androidlibrary.datastructure.grades.Grade
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem
import com.edmodo.androidlibrary.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.datastructure.quizzes.QuizQuestion
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer
import com.edmodo.androidlibrary.network.BundleRequest
import com.edmodo.androidlibrary.network.EdmodoRequest
import com.edmodo.androidlibrary.network.NetworkCallback
import com.edmodo.androidlibrary.network.NetworkError
import com.edmodo.androidlibrary.network.delete.DeleteLibraryItemRequest
import com.edmodo.androidlibrary.network.get.GetGradesRequest
import com.edmodo.androidlibrary.network.get.GetQuizContentRequest
import com.edmodo.androidlibrary.network.get.GetQuizRequest
import com.edmodo.androidlibrary.network.get.GetQuizUserAnswersRequest
import com.edmodo.androidlibrary.network.post.CloneLibraryResourceRequest
import com.edmodo.androidlibrary.network.put.UpdateQuizSubmissionRequest
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AnimationUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.androidlibrary.util.EventBusUtil
import com.edmodo.androidlibrary.util.ModelBridge
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.KeyboardStateObserver
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.ViewStateManager
import com.edmodo.androidlibrary.widget.timer.TimerClock
import com.edmodo.androidlibrary.widget.timer.TimerIntervalEvent
import com.edmodo.androidlibrary.widget.timer.TimerPersistenceData
import com.edmodo.androidlibrary.widget.timer.TimerTaskConfig
import com.edmodo.composer.ComposerActivity
import com.edmodo.app.page.library.MoveToFolderActivity
import com.edmodo.library.SaveToLibraryActivity
import com.edmodo.library.core.LogUtil
import com.edmodo.library.util.cache.CacheHelper
import com.edmodo.app.page.todo.quiz.QuizComposerActivity
import com.edmodo.quizzes.taking.QuizOverViewFragment
import com.edmodo.app.page.todo.quiz.taking.QuizSubmitter
import com.seltadex.edmodo.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.util.Collections
import java.util.Random

import kotlin.jvm.JvmStatic
import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.min

import kotlinx.android.synthetic.main.fragment_quiz.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the QuizSubmitter listener, the keyboard visibility listener and the
 * QuizOverViewFragment listener. The hosting activity must implement QuizFragmentListener to
 * supply the bottom sheet and the title.
 */
class QuizFragment : BaseFragment(), QuizSubmitter.QuizSubmitAllListener,
        KeyboardStateObserver.OnKeyboardShowListener, KeyboardStateObserver.OnKeyboardHideListener,
        QuizOverViewFragment.QuizOverViewFragmentListener {

    /**
     * Created lazily, so the first use in onResume happens when the fragment already has an
     * activity.
     */
    private val keyboardStateObserver by lazy { KeyboardStateObserver.getKeyboardStateObserver(activity) }

    /**
     * The host activity, set in onAttach only when it implements QuizFragmentListener; otherwise
     * it stays null, every host call is skipped and no overview sheet is shown.
     */
    private var listener: QuizFragmentListener? = null
    /**
     * Decides which requests run, which checks apply and which menu appears. TYPE_DEFAULT always
     * fails argumentsIsNotValid.
     */
    private var type = TransactionType.TYPE_DEFAULT
    /**
     * Created in onViewCreated only after the arguments pass validation, so the error paths that
     * run earlier rely on its null-safe calls.
     */
    private var viewStateManager: ViewStateManager? = null

    /**
     * Only meaningful in preview mode; 0 means it is absent and sends requestQuiz to the error
     * page.
     */
    private var quizContentId: Long = 0
    /**
     * Taken from quiz in the take and result modes, from saved state after recreation, or from the
     * network in preview mode.
     */
    private var quizContent: QuizContent? = null
    /**
     * Assigned on every onCreate path, so later lifecycle methods can use it without a null check.
     */
    private lateinit var quizSubmitter: QuizSubmitter
    private var edmodoLibraryItem: EdmodoLibraryItem? = null

    /**
     * Set by showQuizOverviewFragment; it stays null when the host gives no container, and then
     * every sheet call does nothing.
     */
    private var sheetBehavior: BottomSheetBehavior<FrameLayout>? = null
    private var bottomSheetContainerLayout: FrameLayout? = null
    /**
     * The overview fragment, which receives page positions and sheet state changes.
     */
    private var quizStateListener: QuizStateListener? = null
    /**
     * Looked up from whichever menu was inflated; it may be null when no menu was inflated for
     * this user or mode.
     */
    private var mMenuAssign: MenuItem? = null

    /**
     * Timer state restored from saved state; startTimerService uses it to resume or rebuild the
     * countdown after recreation.
     */
    private var timerPersistenceData: TimerPersistenceData? = null
    /**
     * Identifies this fragment's TimerClock task; onSubscribe ignores events for any other id.
     */
    private var timerTaskId: String? = null

    internal var quiz: Quiz? = null
    internal var quizSubmission: QuizSubmission? = null

    private var adapter: QuizQuestionsAdapter? = null

    /**
     * View ids that ViewStateManager switches between inside R.id.container.
     */
    private val ID_NORMAL_VIEW = R.id.layout_fragment_quiz
    private val ID_LOADING_VIEW = R.id.loading_indicator
    private val ID_ERROR_VIEW = R.id.layout_err_view

    override val layoutId: Int
        get() = R.layout.fragment_quiz

    /**
     * Milliseconds left before the time limit. The limit in seconds is turned into milliseconds
     * and added to the start time. Example: a limit of 600 with a start 4 minutes ago gives 600000
     * - 240000 = 360000. The result is clamped at 0. With no start time the start counts as 0,
     * which gives 0 for any current clock, and a limit of 0 also gives 0.
     */
    private val timeRemaining: Long
        private get() {
            if (quiz != null) {
                val timeLimit = quiz!!.contentTimeLimit * 1000

                val start = if (quizSubmission?.startedAt != null)
                    quizSubmission?.startedAt!!.time else 0L

                return max(start + timeLimit - System.currentTimeMillis(), 0L)
            }
            return 0
        }
    /**
     * Preview mode needs a content id other than 0. Take and result modes need the quiz, the
     * submission and the content. Every other type counts as invalid.
     */
    private val argumentsIsNotValid: Boolean
        private get() {
            when (type) {
                // Returns false only when the required values are present; if any is missing,
                // control falls through to the final return true.
                TransactionType.TYPE_QUIZ_PREVIEW -> if (quizContentId != 0L) return false
                TransactionType.TYPE_TAKE_QUIZ, TransactionType.TYPE_VIEW_RESULT -> if (quiz != null
                        && quizSubmission != null && quizContent != null) return false
            }
            return true
        }

    /**
     * A host that does not implement the interface is only logged, not rejected, so the fragment
     * keeps working without a title or overview sheet.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is QuizFragmentListener) {
            listener = context
        } else {
            ExceptionLogUtil.log(IllegalArgumentException(context.javaClass.name
                    + " must be implemented QuizFragmentListener"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so TimerIntervalEvent reaches onSubscribe
        // for the whole fragment lifetime.
        EventBusUtil.register(this)

        // Saved state takes priority over the original arguments; both use the same keys, written
        // by onSaveInstanceState and the companion factories.
        val arguments = savedInstanceState ?: arguments
        if (arguments != null) {
            quiz = CacheHelper.getParcelCache(arguments, "quiz") as Quiz?
            quizSubmission = CacheHelper.getParcelCache(arguments,
                    "quiz_submission") as QuizSubmission?
            edmodoLibraryItem = CacheHelper.getParcelCache(arguments,
                    "library_item") as EdmodoLibraryItem?
            quizContentId = arguments.getLong("quiz_content_id", 0)
            // A missing or unexpected type value becomes TYPE_DEFAULT, which later fails
            // argumentsIsNotValid.
            type = arguments.getSerializable("type") as? TransactionType
                    ?: TransactionType.TYPE_DEFAULT
        }

        // After recreation, the content and the submitter's answers come from saved state. This
        // keeps the shuffled order and the answers given so far without shuffling again.
        if (savedInstanceState != null) {
            quizContent = CacheHelper.getParcelCache(savedInstanceState,
                    "quiz_content") as QuizContent?
            quizSubmitter = QuizSubmitter.newInstance(quizId, CacheHelper.getParcelCache(
                    savedInstanceState,
                    "submitter") as QuizSubmitter?)
        } else {
            // On a fresh start the content comes from the quiz; in preview mode quiz is null, so
            // this stays null until quizContentRequest succeeds.
            quizContent = quiz?.quizContent

            // If it is taking quiz then shuffle the questions
            if (type === TransactionType.TYPE_TAKE_QUIZ && quizContent?.isRandomOrder == true) {
                // Use combined value of quiz id, submission creator id and started timestamp as
                // the seed for sorting questions randomly. This ensures the questions get the
                // same order if the quiz is taken again on the same or different device.
                val creatorId = if (quizSubmission?.creator != null)
                    quizSubmission?.creator!!.id.toLong() else 0L
                val startedTimestamp = if (quizSubmission?.startedAt != null)
                    quizSubmission?.startedAt!!.time else 0L
                // Example: quiz id 10, creator id 5 and a start time of 1000 give the seed 1015.
                // The same seed always produces the same permutation from Random and
                // Collections.shuffle. A missing creator or start time adds 0.
                val seed = quizId + creatorId + startedTimestamp

                (quizContent?.questions as? MutableList<QuizQuestion>)?.let {
                    // Shuffles the list in place, before it is handed to quizSubmitter, so the
                    // submitter indexes and the pager pages use the same order.
                    Collections.shuffle(it, Random(seed))
                }
            }

            quizSubmitter = QuizSubmitter.newInstance(quizId)
            // Set again in showQuizContent, because preview content only arrives after the request
            // finishes.
            quizSubmitter.quizQuestions = quizContent?.questions
        }

        // Only preview mode has an options menu; take and result modes never get
        // onCreateOptionsMenu.
        setHasOptionsMenu(type == TransactionType.TYPE_QUIZ_PREVIEW)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Students get no menu items. Teachers get library item actions when a library item was
        // passed, otherwise the downloadable preview menu.
        if (!Session.isStudent()) {
            if (edmodoLibraryItem != null) {
                inflater.inflate(R.menu.timeline_item_preview_menu, menu)
            } else if (type == TransactionType.TYPE_QUIZ_PREVIEW) {
                inflater.inflate(R.menu.save_from_preview_menu_downloadable, menu)
            }
        }
        mMenuAssign = menu.findItem(R.id.mnu_assign)
        // Assign stays hidden until content exists; quizContentRequest shows it once the content
        // has loaded.
        showAssignButton(quizContent != null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stops before viewStateManager and the pager listener are set up, so invalid arguments
        // show only the go-back error page.
        if (argumentsIsNotValid) {
            showErrorPage()
            return
        }

        viewStateManager = ViewStateManager(view.findViewById<FrameLayout>(
                R.id.container),
                ID_LOADING_VIEW, ID_NORMAL_VIEW, ID_ERROR_VIEW)

        // Every scroll callback sends the page and total count to the overview and hides the
        // keyboard, so typed answers do not keep it open on the next question.
        requireView().findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int,
                                        positionOffset: Float,
                                        positionOffsetPixels: Int) {
                if (quizStateListener != null) {
                    quizStateListener!!.quizPositionChange(position, adapter?.count ?: 0)
                }
                // Hide the keyboard when swiping to a new question page.
                this@QuizFragment.runOnActivity { DeviceUtil.hideVirtualKeyboard(it) }
            }
        })

        // Restored before requestQuiz, so the later showQuizContent can resume an existing
        // countdown instead of starting a new one.
        timerPersistenceData = TimerClock.restore(savedInstanceState)

        requestQuiz()
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister in onPause, so keyboard callbacks only arrive while the
        // fragment is resumed.
        keyboardStateObserver.registerOnKeyboardVisibilityChangedListener(this,
                this)
    }

    override fun onPause() {
        keyboardStateObserver.unregisterOnKeyboardVisibilityChangedListener()
        super.onPause()
    }

    override fun quizForward() {
        val count = adapter?.count ?: 0
        val currentPage = requireView().findViewById<ViewPager>(R.id.view_pager).currentItem
        // Moves forward only when a next page exists; on the last page it does nothing.
        if (currentPage + 1 >= 0 && count > currentPage + 1) {
            requireView().findViewById<ViewPager>(R.id.view_pager).currentItem = requireView().findViewById<ViewPager>(R.id.view_pager).currentItem + 1
        }
    }

    override fun quizPrevious() {
        val count = adapter?.count ?: 0
        val currentPage = requireView().findViewById<ViewPager>(R.id.view_pager).currentItem
        // Moves back only when the current page is not the first.
        if (currentPage - 1 >= 0 && count > currentPage - 1) {
            requireView().findViewById<ViewPager>(R.id.view_pager).currentItem = requireView().findViewById<ViewPager>(R.id.view_pager).currentItem - 1
        }
    }

    override fun onClickQuizOverviewTitle() {
        // Toggles the sheet only between collapsed and expanded; dragging, settling or other
        // states are ignored.
        when (sheetBehavior?.state) {
            BottomSheetBehavior.STATE_COLLAPSED -> sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            BottomSheetBehavior.STATE_EXPANDED -> sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    override fun expandQuizOverview() {
        if (sheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED) {
            sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Handled items return true. Anything else, including items from menus not inflated here, goes
     * to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.mnu_assign -> onAssignClick()
            R.id.mnu_attach_to_note -> attachToNote()
            R.id.mnu_save_to_library -> saveToLibraryActivity()
            android.R.id.home -> finish()
            R.id.menu_delete_item -> deleteLibraryItemAlertDialog()
            R.id.menu_move_to_folder -> moveToFolder()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Keys match the reads in onCreate; the content and submitter are also stored, so answers
        // and question order survive recreation.
        CacheHelper.putParcelCache(outState, this, "quiz", quiz)
        CacheHelper.putParcelCache(outState, this, "quiz_submission", quizSubmission)
        CacheHelper.putParcelCache(outState, this, "library_item", edmodoLibraryItem)
        outState.putLong("quiz_content_id", quizContentId)
        outState.putSerializable("type", type)
        CacheHelper.putParcelCache(outState, this, "quiz_content", quizContent)
        CacheHelper.putParcelCache(outState, this, "submitter",
                quizSubmitter)
        // Saves the running timer under its task id so that TimerClock.restore in onViewCreated
        // can find it again.
        TimerClock.persistence(outState, timerTaskId)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        keyboardStateObserver.unregisterOnKeyboardVisibilityChangedListener()
        // Balances the register in onCreate.
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    /**
     * Show error page with error message and a button to go back instead of retrying.
     */
    private fun showErrorPage() {
        // Reuses the network error layout, but the message says the quiz or submission is missing
        // and the retry button becomes a go-back button that finishes.
        view?.findViewById<View>(R.id.network_error)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.textview_network_error_msg)?.let {
            (it as? TextView)?.setText(com.edmodo.androidlibrary.R.string.quiz_or_submission_null_message)
        }
        view?.findViewById<View>(R.id.button_retry)?.let {
            (it as? TextView)?.setText(R.string.go_back)
        }
        view?.findViewById<View>(R.id.button_retry)?.setOnClickListener { finish() }
    }

    /**
     * Shows the loading view, then queues the requests the current mode needs. One BundleRequest
     * gathers them, so showQuizContent runs once, after all have finished.
     */
    private fun requestQuiz() {
        viewStateManager?.show(ID_LOADING_VIEW)

        val bundleRequest = BundleRequest(object : BundleRequest.BundleRequestCallback {
            override fun onAllRequestsFinished(bundle: Bundle?, anyRequestsFailed: Boolean) {
                showQuizContent(anyRequestsFailed)
            }
        })

        when (type) {
            // Preview loads only the content. A content id of 0 is logged and goes straight to the
            // error page.
            TransactionType.TYPE_QUIZ_PREVIEW -> if (quizContentId != 0L) {
                bundleRequest.addRequest(quizContentRequest())
                bundleRequest.addToQueue(this)
            } else {
                ExceptionLogUtil.log(IllegalArgumentException(
                        "This Quiz Content Id == 0L, please pay attention to this exception. "))
                viewStateManager?.show(ID_ERROR_VIEW)
                showErrorPage()
            }
            // Take and result modes load the saved answers; result mode also loads the grade. A
            // missing quiz or submission is logged and shows the error page.
            TransactionType.TYPE_TAKE_QUIZ, TransactionType.TYPE_VIEW_RESULT ->
                if (quiz != null && quizSubmission != null) {
                    bundleRequest.addRequest(quizUserAnswersRequest())
                    if (type == TransactionType.TYPE_VIEW_RESULT) {
                        bundleRequest.addRequest(gradesRequest())
                    }
                    bundleRequest.addToQueue(this)
                } else {
                    ExceptionLogUtil.log(IllegalArgumentException(
                            "This Quiz or its quizSubmission == null, please pay attention to this exception. Quiz: " + quiz + ",submission: " + quizSubmission))
                    viewStateManager?.show(ID_ERROR_VIEW)
                    showErrorPage()
                }
        }
    }

    /**
     * Builds the screen after all requests have finished; any failure shows the error page instead
     * of a partial quiz.
     */
    private fun showQuizContent(anyRequestsFailed: Boolean) {
        if (anyRequestsFailed) {
            viewStateManager?.show(ID_ERROR_VIEW)
            showErrorPage()
        } else {
            viewStateManager?.show(ID_NORMAL_VIEW)

            // Only taking a quiz checks the lock, the status and the timer. Order matters: a
            // locked quiz stops before the status check, and an already submitted quiz stops
            // before the time check.
            if (type === TransactionType.TYPE_TAKE_QUIZ) {
                // Get time remaining
                val timeRemaining: Long = timeRemaining

                // Check if quiz is locked
                if (quiz != null && quiz!!.isLocked) {
                    // Checks the submission status against the values 2, 3 and 4.
                    showLockedQuizDialog()
                } else if (quizSubmission != null && listOf<Int>(2, 3, 4)
                                .contains(quizSubmission!!.status)) {
                    // Check if quiz already submitted
                    stopTimer()
                    // Stops any countdown first, so no expiry handling starts behind the dialog.
                    showQuizAlreadySubmittedDialog()
                } else if (timeRemaining <= 0) {
                    // Check if time expired
                    stopTimer()
                    // No time is left, whether the limit ran out or no start time exists, so
                    // expiry is handled at once.
                    onTimeExpired()
                } else {
                    // Status and time both allow taking the quiz, so the countdown starts with the
                    // remaining milliseconds.
                    startTimerService(timeRemaining)
                }
            }

            // Content may have arrived only now through quizContentRequest, so the submitter gets
            // the current question list before the pages are built.
            quizSubmitter.quizQuestions = quizContent?.questions
            showQuizOverviewFragment()

            val fragmentManager = fragmentManager

            if (fragmentManager != null) {
                // The show-results flag is false when quiz is null, and the status falls back to
                // 400 when there is no submission, as in preview mode.
                adapter = QuizQuestionsAdapter(fragmentManager, type, quizId, submitterId,
                        submitterName, quiz != null && quiz!!.isShowResults,
                        quizSubmission?.status ?: 400, quizContent)
                requireView().findViewById<ViewPager>(R.id.view_pager).adapter = adapter
            }
        }
    }

    private fun showQuizOverviewFragment() {
        // The sheet lives in the host activity's layout; without a container the overview is
        // skipped and the sheet fields stay null.
        bottomSheetContainerLayout = listener?.getBottomSheetContainerLayout()

        if (bottomSheetContainerLayout == null) return

        val fragmentTransaction = fragmentManager?.beginTransaction()

        val quizOverViewFragment = QuizOverViewFragment.newInstance(type, quizId,
                quiz?.grade, quizSubmission)
        // The overview can reach this fragment through its target fragment.
        quizOverViewFragment.setTargetFragment(this, 0)

        // The same overview instance receives page positions from the pager listener and sheet
        // events from the callback below.
        quizStateListener = quizOverViewFragment
        fragmentTransaction?.replace(bottomSheetContainerLayout?.id?:0, quizOverViewFragment)
        fragmentTransaction?.commit()
        // Only reached once the early return above has ruled out a null container.
        sheetBehavior = BottomSheetBehavior.from(bottomSheetContainerLayout!!)
        val shadeView = listener?.getBottomSheetShadeView()

        // Tapping the shade collapses the sheet.
        shadeView?.setOnClickListener { sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED }

        // Forwards sheet state and slide progress to the overview, and dims the shade and the
        // status bar to match.
        sheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                quizStateListener?.onQuizOverviewStateChanged(newState)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                quizStateListener?.quizOverviewSliding(slideOffset)
                setShadeViewAlpha(slideOffset)
                setStatusBarColor(slideOffset)
            }

            private fun setShadeViewAlpha(slideOffset: Float) {
                shadeView?.let {
                    // The shade's opacity follows the slide offset, from 0 when collapsed to 1
                    // when fully expanded; at 0 or below it is removed from layout.
                    if (slideOffset > 0) {
                        it.visibility = View.VISIBLE
                        it.alpha = slideOffset
                    } else {
                        it.visibility = View.GONE
                    }
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            private fun setStatusBarColor(slideOffset: Float) {
                // Status bar colour can only be set from API 23 on; older versions keep their
                // colour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (slideOffset > 0) {
                        // Grey level 1 - offset/1.65, clamped to 1. Example: offset 0.5 gives
                        // 0.697, so rgb 177; a fully expanded sheet with offset 1 gives 0.394, so
                        // rgb 100.
                        val colorValue = min((1F - slideOffset / 1.65F).absoluteValue, 1F)
                        val rgbValue = (colorValue * 255).toInt()
                        activity?.window?.statusBarColor = Color.rgb(rgbValue, rgbValue,
                                rgbValue)
                    } else {
                        // When collapsed or below, the status bar returns to white.
                        activity?.window?.statusBarColor = BaseEdmodoContext.getColorById(R.color.white)
                    }
                }
            }
        })
    }

    /**
     * Called by QuizSubmitter once all answers have been sent. On success a confirm dialog shows
     * the count of questions not fully answered, and confirming calls doSubmitQuiz.
     */
    override fun onAllSubmitsFinished(anySubmitsFailed: Boolean) {
        if (anySubmitsFailed) {
            ToastUtil.showShort(R.string.error_general)
        } else {
            AlertDialogFactory.showSubmitQuizDialog(activity as Activity?,
                    quizSubmitter.noFullAnsweredCount,
                    DialogInterface.OnClickListener { _, _ -> doSubmitQuiz() })
        }
    }

    override fun doSubmitQuiz() {
        // Stops the countdown before the final status update is requested.
        stopTimer()

        // On success, finishWithOkResult posts the change and closes the screen; on error, only a
        // toast and a log appear and the screen stays open.
        updateQuizSubmission(object : NetworkCallback<QuizSubmission> {
            override fun onSuccess(result: QuizSubmission?) {
                finishWithOkResult()
            }

            override fun onError(error: NetworkError) {
                onUpdateQuizSubmissionError(error)
            }
        })
    }

    /**
     * The dialog's only action closes the screen.
     */
    private fun showLockedQuizDialog() {
        runOnActivity { activity ->
            AlertDialogFactory.showLockedQuizDialog(activity, false,
                    DialogInterface.OnClickListener { _, _ ->
                        finish()
                    })
        }
    }

    private fun showQuizAlreadySubmittedDialog() {
        runOnActivity { activity ->
            AlertDialogFactory.showQuizAlreadySubmittedDialog(activity,
                    DialogInterface.OnClickListener {
                        // This listener opens the result screen for this quiz and submission, when
                        // a quiz exists, and then closes this one.
                        _, _ -> quiz?.let { ActivityUtil.startActivity(this, QuizActivity.viewResult(activity, it, quizSubmission)) }
                    finish()
                    },
                    DialogInterface.OnClickListener {
                        // This listener just closes the screen.
                        _, _ -> finish()
                    })
        }
    }

    private fun quizUserAnswersRequest(): EdmodoRequest<List<QuizUserAnswer>> {
        val submitterId = submitterId
        val quizId = quizId
        // The page size matches the number of questions, so one request covers every question from
        // offset 0.
        val questionCount = quizSubmitter.quizQuestions?.size ?: 0

        return GetQuizUserAnswersRequest(submitterId, quizId, 0, questionCount,
                object : NetworkCallback<List<QuizUserAnswer>> {
                    override fun onSuccess(result: List<QuizUserAnswer>?) {
                        // Groups answers by question id; only the first answer in each group is
                        // used.
                        val groupedAnswers = (result ?: emptyList()).groupBy { it?.question?.id }
                        // Example: questions [q7, q9] with answers only for q9 give index 0 null
                        // and index 1 the q9 answer. Indexes follow the current order, shuffled or
                        // not.
                        quizSubmitter.quizQuestions?.forEachIndexed { index, quizQuestion ->
                            groupedAnswers[quizQuestion?.id]?.getOrNull(0).let {
                                quizSubmitter.setQuizUserAnswer(index, it)
                            }
                        }
                    }

                    // Failure is only logged here; the BundleRequest still decides whether the
                    // page shows an error.
                    override fun onError(error: NetworkError) {
                        LogUtil.e(error) {
                            "Could not get the quiz user answers, " +
                                    "Submitter Id:${this@QuizFragment.submitterId}" +
                                    ", Quiz Id:${this@QuizFragment.quizId}"
                        }
                    }
                })
    }

    private fun quizContentRequest(): EdmodoRequest<QuizContent?> {
        return GetQuizContentRequest(quizContentId, object : NetworkCallback<QuizContent?> {
            override fun onSuccess(result: QuizContent?) {
                // Also refreshes the attached library item's content, so later attach, save and
                // move actions use the loaded content.
                quizContent = result
                edmodoLibraryItem?.item = ModelBridge.toLibraryAttachable(quizContent)
                showAssignButton(true)
            }

            // Switches to the error view at once, before the bundle callback runs.
            override fun onError(error: NetworkError) {
                viewStateManager?.show(ID_ERROR_VIEW)
            }
        })
    }

    /**
     * Does nothing when the menu item was not found or no menu exists yet.
     */
    private fun showAssignButton(show: Boolean) {
        mMenuAssign?.isVisible = show
    }

    private fun gradesRequest(): EdmodoRequest<List<Grade?>?> {
        return GetGradesRequest(GetGradesRequest.TYPE_QUIZ, quizId, submitterId,
                object : NetworkCallback<List<Grade?>?> {
                    override fun onSuccess(result: List<Grade?>?) {
                        // Only the first grade is used; an empty or null result leaves the quiz
                        // grade unchanged.
                        if (result?.getOrNull(0) != null) {
                            quiz?.grade = result[0]!!
                        }
                    }

                    override fun onError(error: NetworkError) {
                        LogUtil.e(error) {
                            "Could not retrieve grade. Submitter Id:$submitterId, Quiz Id:$quizId"
                        }
                    }
                })
    }

    /**
     * Tries four cases in order: resume the current task id; adopt the restored task id when
     * TimerClock still has it; rebuild a task from the restored data; or create a new task for
     * timeRemaining.
     */
    private fun startTimerService(timeRemaining: Long) {
        when {
            TimerClock.hasAttach(timerTaskId) -> TimerClock.start(timerTaskId)
            // The also block writes the restored id, or null, into timerTaskId before the check,
            // so it changes even when this case does not match.
            TimerClock.hasAttach(timerPersistenceData?.taskId.also { timerTaskId = it }) -> TimerClock.start(timerTaskId)
            timerPersistenceData != null -> {
                // The new config comes from the restored data, with this fragment as its listener.
                timerTaskId = TimerClock.apply(timerPersistenceData!!.toConfig(listener = this@QuizFragment))
                TimerClock.start(timerTaskId)
            }
            else -> {
                timerTaskId = TimerClock.apply(TimerTaskConfig(totalTime = timeRemaining, listener = this@QuizFragment))
                TimerClock.start(timerTaskId)
            }
        }
    }

    /**
     * Runs on the main thread, so the title and the dialogs can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribe(event: TimerIntervalEvent) {
        // Events from other timer tasks are ignored.
        if (timerTaskId == event.taskId) {
            val timeRemaining = event.status.timeRemaining
            // Event codes 1 and 2 update the title with the remaining time.
            if (listOf(1, 2).contains(event.status.code)) {
                val hoursMinutesSecondsString = DateUtil.getHoursMinutesSecondsString(timeRemaining)
                listener?.setQuizTitle(getString(com.edmodo.androidlibrary.R.string.x_time_remaining, hoursMinutesSecondsString))
            }
            // Expiry is handled only for code 2 with no time left.
            if (event.status.code == 2 && timeRemaining <= 0)
                onTimeExpired()
        }
    }

    /**
     * Jumps the pager to the question chosen in the overview, then collapses the sheet to show it.
     */
    override fun onQuestionItemClick(position: Int) {
        requireView().findViewById<ViewPager>(R.id.view_pager).currentItem = position
        collapsedBottomSheet()
    }

    private fun collapsedBottomSheet() {
        sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun onKeyboardShow() {
        // Fades the sheet out over 150 ms when the keyboard appears, only while it is visible.
        if (bottomSheetContainerLayout != null &&
                bottomSheetContainerLayout?.visibility == View.VISIBLE) {
            AnimationUtil.fadeOutView(bottomSheetContainerLayout, 0, 150, null)
        }
    }

    override fun onKeyboardHide() {
        // Fades it back in over 500 ms when the keyboard hides, only if it is gone.
        if (bottomSheetContainerLayout != null &&
                bottomSheetContainerLayout?.visibility == View.GONE) {
            AnimationUtil.fadeInView(bottomSheetContainerLayout, 0, 500, null)
        }
    }

    private fun stopTimer() {
        TimerClock.stop(timerTaskId)
    }

    /**
     * Sets the title to zero time and shows the expiry dialog. The first choice submits and opens
     * the result; the second just finishes with RESULT_OK.
     */
    private fun onTimeExpired() {
        listener?.setQuizTitle(getString(com.edmodo.androidlibrary.R.string.x_time_remaining,
                DateUtil.getHoursMinutesSecondsString(0)))

        runOnActivity { activity ->
            AlertDialogFactory.showQuizTimeExpiredDialog(activity,
                    DialogInterface.OnClickListener { dialogInterface, _ ->
                        dialogInterface.dismiss()
                        // The wait indicator stays up through both requests and is hidden in every
                        // success and error branch below.
                        this@QuizFragment.showWaitIndicator(false)

                        updateQuizSubmission(object : NetworkCallback<QuizSubmission> {
                            override fun onSuccess(result: QuizSubmission?) {
                                // Keeps the updated submission for the result screen opened below.
                                quizSubmission = result

                                // Loads the quiz again before opening the result view.
                                GetQuizRequest(quizId, object : NetworkCallback<Quiz?> {
                                    override fun onSuccess(result: Quiz?) {
                                        this@QuizFragment.hideWaitIndicator()

                                        quiz = result

                                        quiz?.let {
                                            ActivityUtil.startActivity(activity,
                                                    QuizActivity.viewResult(activity, it,
                                                            quizSubmission))
                                        }
                                        // Posts QuizChanged with the reloaded quiz and closes this
                                        // screen.
                                        finishWithOkResult()
                                    }

                                    override fun onError(error: NetworkError) {
                                        this@QuizFragment.hideWaitIndicator()

                                        onUpdateQuizSubmissionError(error)
                                    }
                                }).addToQueue(this@QuizFragment)
                            }

                            override fun onError(error: NetworkError) {
                                this@QuizFragment.hideWaitIndicator()

                                onUpdateQuizSubmissionError(error)
                            }
                        })
                    },
                    DialogInterface.OnClickListener { _, _ -> finishWithOkResult() })
        }
    }

    /**
     * Sends an update only when the submission status is 1, asking for status 2. For any other
     * status, or with no submission, no request is sent and the callback is never called.
     */
    internal fun updateQuizSubmission(callback: NetworkCallback<QuizSubmission>) {
        quizSubmission?.let {
            if (it.status == 1) {
                UpdateQuizSubmissionRequest(it.id, 2,
                        callback).addToQueue(this)
            }
        }
    }

    /**
     * Shared error handling for both submit paths: a general toast plus a log; the screen stays
     * open.
     */
    internal fun onUpdateQuizSubmissionError(error: NetworkError) {
        ToastUtil.showShort(R.string.error_general)
        LogUtil.e(error) { "Error updating quiz submission." }
    }

    /**
     * 0 when no quiz is held, as in preview mode.
     */
    internal val quizId: Long
        get() = if (quiz != null) quiz!!.id else 0

    /**
     * The submission creator's id, or 0 when there is no submission or creator.
     */
    internal val submitterId: Long
        get() = if (quizSubmission?.creator != null) quizSubmission!!.creator!!.id.toLong() else 0

    private val submitterName: String?
        private get() = if (quizSubmission?.creator != null) quizSubmission!!.creator?.formalName else null

    /**
     * Only result mode reports a path, built from the quiz id; every other mode returns null.
     */
    override fun getPath(): String? {
        return if (type == TransactionType.TYPE_VIEW_RESULT && quiz?.id != 0L) {
            "quiz-grade/submission/" + quiz?.id
        } else null
    }

    /**
     * Implemented by the host activity; onAttach checks for it, and the fragment uses it for the
     * sheet container, the shade view and the title.
     */
    interface QuizFragmentListener {

        fun getBottomSheetContainerLayout(): FrameLayout?
        fun getBottomSheetShadeView(): View?
        fun setQuizTitle(title: String?)
    }

    /**
     * Opens the quiz composer with the loaded content; nothing happens until the content is
     * present.
     */
    private fun onAssignClick() {
        if (quizContent != null) {
            ActivityUtil.startActivity(this,
                    QuizComposerActivity.createIntent(quizContent, null))
        }
    }

    /**
     * A library item is needed for the note composer: an existing one is used at once, otherwise
     * the content is cloned first and the composer opens when the clone succeeds.
     */
    private fun attachToNote() {
        if (edmodoLibraryItem != null) {
            launchComposerActivity()
        } else {
            cloneQuizContentLibraryItem()
        }
    }

    private fun launchComposerActivity() {
        ActivityUtil.startActivity(this, ComposerActivity.createIntent(context,
                ComposerData().setAttachment(edmodoLibraryItem)))
    }

    /* Delete Library, Move to Library Folder */

    private fun deleteLibraryItemAlertDialog() {
        // Deletion runs only after the user confirms the dialog.
        runOnActivity { activity ->
            AlertDialogFactory.showDeleteLibraryItemDialog(activity,
                    DialogInterface.OnClickListener { _, _ -> deleteLibraryItem() })
        }
    }

    internal fun deleteLibraryItem() {
        // Uses id 0 when no library item is held. On success the host activity is finished.
        DeleteLibraryItemRequest(edmodoLibraryItem?.id ?: 0,
                object : NetworkCallback<Void?> {
                    override fun onSuccess(gone: Void?) {
                        ToastUtil.showShort(R.string.item_deleted)
                        this@QuizFragment.runOnActivity { it.finish() }
                    }

                    override fun onError(error: NetworkError) {
                        ToastUtil.showShort(R.string.error_general)
                    }
                }).addToQueue(this)
    }

    /**
     * Converts the library item to the app-layer model type that MoveToFolderActivity expects.
     */
    private fun moveToFolder() {
        ActivityUtil.startActivity(this, MoveToFolderActivity.createIntent(
                ModelBridge.convert(edmodoLibraryItem, com.edmodo.app.model.datastructure.library.EdmodoLibraryItem::class.java)))
    }

    /* End Library */

    companion object {

        /**
         * Use this for viewing take quiz page.
         */
        @JvmStatic
        fun takeQuiz(quiz: Quiz, submission: QuizSubmission?): QuizFragment {
            // Stores the quiz and the submission through CacheHelper under this fragment. A null
            // submission makes argumentsIsNotValid true, so the error page is shown.
            val transaction = QuizFragment()

            val args = Bundle()
            CacheHelper.putParcelCache(args, transaction,
                    "quiz", quiz)
            CacheHelper.putParcelCache(args, transaction,
                    "quiz_submission", submission)
            args.putSerializable("type", TransactionType.TYPE_TAKE_QUIZ)
            transaction.setArguments(args)

            return transaction
        }

        /**
         * Use this for viewing quiz result page.
         */
        @JvmStatic
        fun viewResult(quiz: Quiz, submission: QuizSubmission?): QuizFragment {
            // Same arguments as takeQuiz; result mode also loads the grade and reports a path.
            val transaction = QuizFragment()

            val args = Bundle()
            CacheHelper.putParcelCache(args, transaction,
                    "quiz", quiz)
            CacheHelper.putParcelCache(args, transaction,
                    "quiz_submission", submission)
            args.putSerializable("type", TransactionType.TYPE_VIEW_RESULT)
            transaction.setArguments(args)

            return transaction
        }

        /**
         * Use this for viewing quiz preview page.
         */
        @JvmStatic
        fun quizPreview(edmodoLibraryItem: EdmodoLibraryItem? = null, quizContentId: Long): QuizFragment {
            // Preview needs only a content id other than 0. The library item is optional; without
            // it the menu lacks the delete and move actions and attach clones the content.
            val transaction = QuizFragment()

            val args = Bundle()
            args.putLong("quiz_content_id", quizContentId)
            args.putSerializable("type", TransactionType.TYPE_QUIZ_PREVIEW)
            CacheHelper.putParcelCache(args, transaction,
                    "library_item", edmodoLibraryItem)
            transaction.setArguments(args)

            return transaction
        }
    }

    /**
     * Saves the current content, converted by ModelBridge, through the save-to-library screen.
     */
    private fun saveToLibraryActivity() {
        runOnActivity { activity ->
            ActivityUtil.startActivity(activity, SaveToLibraryActivity.createIntent(activity, ModelBridge.toLibraryAttachable(quizContent)))
        }
    }

    private fun cloneQuizContentLibraryItem() {
        CloneLibraryResourceRequest(ModelBridge.toLibraryAttachable(quizContent), object : NetworkCallback<EdmodoLibraryItem?> {
            override fun onSuccess(result: EdmodoLibraryItem?) {
                // The clone becomes this fragment's library item, so a later attach uses it
                // directly instead of cloning again.
                edmodoLibraryItem = result
                launchComposerActivity()
            }

            override fun onError(error: NetworkError) {
                ToastUtil.showShort(R.string.error_general)
                LogUtil.e(error) { "Error cloning library item." }
            }
        }).addToQueue(this)
    }

    /**
     * Notifies EventBus subscribers of the quiz change, then returns RESULT_OK to the caller and
     * closes the screen.
     */
    internal fun finishWithOkResult() {
        EventBusUtil.post(SubscribeEvent.QuizChanged(quiz))

        setResult(Activity.RESULT_OK, Intent())
        finish()
    }
}
