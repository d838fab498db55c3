/*
 * Hosts one quiz screen in one of three modes: taking a quiz, viewing its results, or previewing a
 * library quiz. The mode is a TransactionType that the companion factory methods put into the
 * launching intent. Quiz, submission and library item go in through CacheHelper rather than as
 * plain extras. onCreate resolves the mode before super.onCreate, and createMainContentFragment
 * reads the cached objects back to build the matching QuizFragment. Only the mode is written to
 * saved state. Leaving while taking a quiz needs a confirmation first, and every exit returns
 * RESULT_OK.
 */
package com.edmodo.app.page.todo.quiz

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.todo.quiz.TransactionType.Companion.TYPE_DEFAULT
import com.edmodo.app.page.todo.quiz.TransactionType.TYPE_QUIZ_PREVIEW
import com.edmodo.app.page.todo.quiz.TransactionType.TYPE_TAKE_QUIZ
import com.edmodo.app.page.todo.quiz.TransactionType.TYPE_VIEW_RESULT
import com.edmodo.library.util.cache.CacheHelper

import kotlin.jvm.JvmStatic

class QuizActivity : BaseActivity(), QuizFragment.QuizFragmentListener {

    private var transactionType: TransactionType = TYPE_DEFAULT

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state takes priority over the intent, so a recreated activity keeps the mode it
        // was started with. If neither holds a TransactionType, TYPE_DEFAULT is used. This runs
        // before super.onCreate, so anything the base class calls during creation already sees the
        // resolved mode.
        transactionType = (savedInstanceState?.getSerializable(KEY_TRANSACTION_TYPE) as? TransactionType)
            ?: (intent.getSerializableExtra(KEY_TRANSACTION_TYPE) as? TransactionType)
                    ?: TYPE_DEFAULT

        super.onCreate(savedInstanceState)

        showBackButton(R.drawable.svg_ic_close_black)
        // The default toolbar title is blanked, and the centered text view shows the mode label
        // instead. setQuizTitle can later replace that label.
        title = ""
        findViewById<AppCompatTextView>(R.id.textview_center_title)?.let { it.text = when (transactionType) {
            TYPE_TAKE_QUIZ -> getString(R.string.take_quiz)
            TYPE_VIEW_RESULT -> getString(R.string.view_results)
            TYPE_QUIZ_PREVIEW -> getString(R.string.quiz_preview)
        }}
    }

    /**
     * Take and view-result modes return null when no Quiz was cached on the intent. Preview never
     * needs a Quiz, only the library item and the content id.
     */
    override fun createMainContentFragment(): Fragment? {
        val quiz: Quiz? = CacheHelper.getParcelCache(intent, KEY_QUIZ)
        val quizSubmission: QuizSubmission? = CacheHelper.getParcelCache(intent, KEY_QUIZ_SUBMISSION)
        // A missing content id comes back as 0L rather than failing.
        val quizContentId = intent.getLongExtra(KEY_QUIZ_CONTENT_ID, 0L)
        val libraryItem: EdmodoLibraryItem? = CacheHelper.getParcelCache(intent, KEY_LIBRARY_ITEM)

        return when (transactionType) {
            TYPE_TAKE_QUIZ -> if (quiz == null) null else QuizFragment.takeQuiz(quiz, quizSubmission)
            TYPE_VIEW_RESULT -> if (quiz == null) null else QuizFragment.viewResult(quiz, quizSubmission)
            TYPE_QUIZ_PREVIEW -> QuizFragment.quizPreview(libraryItem, quizContentId)
        }
    }

    /**
     * Only the mode is saved here; the quiz data is read again from the same intent after
     * recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(KEY_TRANSACTION_TYPE, transactionType)
        super.onSaveInstanceState(outState)
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_quiz
    }

    /**
     * In take mode, finishing is deferred to the leave-unfinished dialog, and the activity closes
     * only when the listener passed to it fires. The other modes close at once.
     */
    override fun onBackPressed() {
        if (transactionType == TYPE_TAKE_QUIZ) {
            val listener = DialogInterface.OnClickListener { _, _ -> finishWithOkResult() }
            AlertDialogFactory.showLeaveQuizUnfinishedDialog(this, listener)
        } else {
            finishWithOkResult()
        }
    }

    private fun finishWithOkResult() {
        // The code is OK with an empty Intent on every path, so the caller cannot tell a finished
        // quiz from an abandoned one by the result.
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun setQuizTitle(title: String?) {
        findViewById<AppCompatTextView>(R.id.textview_center_title)?.text = title
    }

    override fun getBottomSheetContainerLayout(): FrameLayout? {
        return findViewById(R.id.framelayout_quiz_bottom_sheet)
    }

    override fun getBottomSheetShadeView(): View? {
        return findViewById(R.id.view_bottom_sheet_shade)
    }

    override fun setStatusBarStyle() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M). On those versions the bar
        // is white with dark icons; older versions keep the base style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.statusBarColor=Edmodo.getColorById(R.color.white)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        else {
            super.setStatusBarStyle()
        }
    }

    companion object {
        private const val KEY_QUIZ = "quiz"
        private const val KEY_QUIZ_SUBMISSION = "quiz_submission"
        private const val KEY_QUIZ_CONTENT_ID = "quiz_content_id"
        private const val KEY_LIBRARY_ITEM = "library_item"
        private const val KEY_TRANSACTION_TYPE = "type"

        @JvmStatic
        fun takeQuiz(quiz: Quiz, quizSubmission: QuizSubmission?): Intent {
            val intent = Intent(Edmodo.getInstance(), QuizActivity::class.java)
            CacheHelper.putParcelCache(intent, intent, KEY_QUIZ, quiz)
            // The submission may be null, for example when no attempt exists yet; the fragment
            // receives whatever comes back from the cache.
            CacheHelper.putParcelCache(intent, intent, KEY_QUIZ_SUBMISSION, quizSubmission)
            intent.putExtra(KEY_TRANSACTION_TYPE, TYPE_TAKE_QUIZ)
            return intent
        }

        @JvmStatic
        fun viewResult(quiz: Quiz?, quizSubmission: QuizSubmission?): Intent {
            val intent = Intent(Edmodo.getInstance(), QuizActivity::class.java)
            // quiz is nullable here, unlike takeQuiz, and a null value makes
            // createMainContentFragment return null.
            CacheHelper.putParcelCache(intent, intent, KEY_QUIZ, quiz)
            CacheHelper.putParcelCache(intent, intent, KEY_QUIZ_SUBMISSION, quizSubmission)
            intent.putExtra(KEY_TRANSACTION_TYPE, TYPE_VIEW_RESULT)
            return intent
        }

        @JvmStatic
        fun quizPreview(edmodoLibraryItem: EdmodoLibraryItem?, quizContentId: Long): Intent {
            val intent = Intent(Edmodo.getInstance(), QuizActivity::class.java)
            CacheHelper.putParcelCache(intent, intent, KEY_LIBRARY_ITEM, edmodoLibraryItem)
            intent.putExtra(KEY_QUIZ_CONTENT_ID, quizContentId)
            intent.putExtra(KEY_TRANSACTION_TYPE, TYPE_QUIZ_PREVIEW)
            return intent
        }
    }

}
