/*
 * Hosts a quiz screen in one of three modes (take, view results, preview), chosen by a
 * TransactionType read from saved state or from the launching intent. The companion builders put
 * the quiz, submission, library item or content id into the intent, with objects going through the
 * parcel cache. createMainContentFragment reads them back under the same keys to build the
 * matching QuizFragment. The mode also sets the centered title, is saved for recreation, and
 * decides whether back asks for confirmation. As the fragment's listener, the activity lets it
 * replace the title and reach the bottom-sheet views.
 */
package com.edmodo.quizzes.transaction

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.AlertDialogFactory
import com.edmodo.app.base.BaseActivity
import com.edmodo.androidlibrary.BaseEdmodoContext
import com.edmodo.app.base.showBackButton
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem
import com.edmodo.androidlibrary.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission
import com.edmodo.library.util.cache.CacheHelper
import com.seltadex.edmodo.R

class QuizActivity : BaseActivity(), QuizFragment.QuizFragmentListener {
    override fun getLayoutResource(): Int = R.layout.activity_quiz

    /**
     * Only a placeholder; onCreate always overwrites it before the base class runs.
     */
    private var transactionType: TransactionType = TransactionType.TYPE_DEFAULT

    override fun onCreate(savedInstanceState: Bundle?) {
        // Resolved before super.onCreate so the mode is set before any base-class setup. Saved
        // state wins over the intent, so a recreated activity keeps its mode; a missing or
        // wrong-typed value falls back to TYPE_DEFAULT, which is TYPE_QUIZ_PREVIEW.
        transactionType = (savedInstanceState?.getSerializable(KEY_TYPE) as? TransactionType
                ?: intent.getSerializableExtra(KEY_TYPE) as? TransactionType
                ?: TransactionType.TYPE_DEFAULT)

        super.onCreate(savedInstanceState)

        showBackButton(R.drawable.svg_ic_close_black)
        title = ""
        // The when covers every enum value, so a new TransactionType will not compile until it
        // gets a title here. The fragment may later replace this text through setQuizTitle.
        findViewById<AppCompatTextView>(R.id.textview_center_title)?.text = when (transactionType) {
            TransactionType.TYPE_QUIZ_PREVIEW -> getString(com.edmodo.androidlibrary.R.string.quiz_preview)
            TransactionType.TYPE_VIEW_RESULT -> getString(R.string.view_results)
            TransactionType.TYPE_TAKE_QUIZ -> getString(R.string.take_quiz)
        }
    }

    override fun setStatusBarStyle() {
        // From API 23 the status bar can show dark icons, so it is made white with the
        // light-status-bar flag; older versions keep the base style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.statusBarColor = BaseEdmodoContext.getColorById(R.color.white)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            super.setStatusBarStyle()
        }
    }

    override fun createMainContentFragment(): Fragment? {
        // Each object may be null if it was never cached. The content id reads 0 when absent,
        // which only the preview branch uses.
        val quiz = CacheHelper.getParcelCache(intent, KEY_QUIZ) as Quiz?
        val quizSubmission = CacheHelper.getParcelCache(intent, KEY_SUBMISSION) as QuizSubmission?
        val quizContentId = intent.getLongExtra(KEY_QUIZ_CONTENT_ID, 0L)
        val libraryItem = CacheHelper.getParcelCache(intent, KEY_LIBRARY_ITEM) as EdmodoLibraryItem?
        return when (transactionType) {
            // Taking and viewing results need a quiz: a null quiz yields a null fragment, while a
            // null submission is passed on.
            TransactionType.TYPE_TAKE_QUIZ -> {
                quiz?.let { QuizFragment.takeQuiz(it, quizSubmission) }
            }
            TransactionType.TYPE_VIEW_RESULT -> quiz?.let { QuizFragment.viewResult(it, quizSubmission) }
            // Preview needs no quiz object; it passes the library item, which may be null, and the
            // content id.
            TransactionType.TYPE_QUIZ_PREVIEW -> QuizFragment.quizPreview(libraryItem, quizContentId)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Lets onCreate restore the mode from saved state instead of the intent.
        outState.putSerializable(KEY_TYPE, transactionType)
        super.onSaveInstanceState(outState)
    }

    override fun onBackPressed() {
        // Only quiz-taking asks before leaving; the listener finishes only when the dialog calls
        // it, otherwise the screen stays. The other modes close at once.
        if (transactionType == TransactionType.TYPE_TAKE_QUIZ) {
            AlertDialogFactory.showLeaveQuizUnfinishedDialog(this, DialogInterface.OnClickListener { _, _ ->
                finishWithOkResult()
            })
        } else {
            finishWithOkResult()
        }
    }

    override fun setQuizTitle(title: String?) {
        // Overrides the mode title set in onCreate; a null title clears it.
        findViewById<AppCompatTextView>(R.id.textview_center_title)?.text = title
    }

    override fun getBottomSheetContainerLayout() = findViewById<FrameLayout>(R.id.framelayout_quiz_bottom_sheet)

    override fun getBottomSheetShadeView() = findViewById<View>(R.id.view_bottom_sheet_shade)

    //--------------------------------- private methods ---------------------------------

    private fun finishWithOkResult() {
        // Every exit path reports RESULT_OK with an empty intent, so callers learn only that the
        // screen closed.
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    companion object {

        /**
         * Keys are shared by the builders and the readers in onCreate and
         * createMainContentFragment; changing one side alone loses the value.
         */
        private const val KEY_QUIZ = "quiz"
        private const val KEY_SUBMISSION = "quiz_submission"
        private const val KEY_TYPE = "type"
        private const val KEY_QUIZ_CONTENT_ID = "quiz_content_id"
        private const val KEY_LIBRARY_ITEM = "library_item"

        /**
         * Builds the intent that opens QuizActivity for taking a quiz.
         *
         * @param context
         * @param quiz Cannot be null. Passed through the parcel cache.
         * @param quizSubmission Can be null. Passed through the parcel cache.
         * @return The intent.
         */
        @JvmStatic
        fun takeQuiz(context: Context, quiz: Quiz, quizSubmission: QuizSubmission?): Intent {
            val intent = Intent(context, QuizActivity::class.java)
            CacheHelper.putParcelCache(intent, context, KEY_QUIZ, quiz)
            CacheHelper.putParcelCache(intent, context, KEY_SUBMISSION, quizSubmission)
            intent.putExtra(KEY_TYPE, TransactionType.TYPE_TAKE_QUIZ)
            return intent
        }

        /**
         * Same extras as takeQuiz; only the stored type differs, which changes the fragment, title
         * and back behavior.
         */
        @JvmStatic
        fun viewResult(context: Context, quiz: Quiz, quizSubmission: QuizSubmission?): Intent {
            val intent = Intent(context, QuizActivity::class.java)
            CacheHelper.putParcelCache(intent, context, KEY_QUIZ, quiz)
            CacheHelper.putParcelCache(intent, context, KEY_SUBMISSION, quizSubmission)
            intent.putExtra(KEY_TYPE, TransactionType.TYPE_VIEW_RESULT)
            return intent
        }

        @JvmStatic
        fun quizPreview(context: Context, edmodoLibraryItem: EdmodoLibraryItem?, quizContentId: Long): Intent {
            val intent = Intent(context, QuizActivity::class.java)
            // No quiz or submission is stored, so createMainContentFragment's quiz lookups return
            // null in this mode.
            CacheHelper.putParcelCache(intent, context, KEY_LIBRARY_ITEM, edmodoLibraryItem)
            intent.putExtra(KEY_QUIZ_CONTENT_ID, quizContentId)
            intent.putExtra(KEY_TYPE, TransactionType.TYPE_QUIZ_PREVIEW)
            return intent
        }
    }
}
