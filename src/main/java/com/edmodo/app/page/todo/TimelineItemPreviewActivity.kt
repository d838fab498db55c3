/*
 * Shows a preview screen for a single attachable passed in through the launching intent, choosing
 * the content fragment by the attachable's runtime type and, for library items, by their type
 * code. The companion's createIntent stores the attachable under one extra key. Both onCreate and
 * createMainContentFragment read that same extra on their own: onCreate uses it only to set the
 * title when the item is a quiz, and createMainContentFragment builds the matching preview
 * fragment. As the quiz fragment's listener, the activity also supplies the quiz title and the
 * bottom-sheet views.
 */
package com.edmodo.app.page.todo

import com.edmodo.app.base.showBackButton
import android.content.Intent
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.M
import android.os.Bundle
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.page.common.view.UnknownDetailFragment
import com.edmodo.app.page.todo.quiz.QuizFragment
import com.edmodo.app.util.ExceptionLogUtil

/**
 * TimelineItemPreviewActivity is used for previewing timeline item
 */
class TimelineItemPreviewActivity : BaseActivity(), QuizFragment.QuizFragmentListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.showBackButton()

        // A null or missing extra falls through to the else branch below, so no title is set.
        val attachable = intent.getParcelableExtra<Attachable>(KEY_ATTACHMENT)
        val quizAttachable: Attachable? = when {
            // A library item counts as a quiz only when its wrapped item is a QuizContent; the
            // unwrapped QuizContent is kept so its title can be read.
            attachable is EdmodoLibraryItem && (attachable).item is QuizContent -> attachable.item as? QuizContent
            attachable is QuizContent -> attachable
            else -> null
        }

        quizAttachable?.let {
            val quizContent = it as? QuizContent
            // A quiz with a null title falls back to the generic quiz-preview string.
            setQuizTitle(quizContent?.title ?: getString(R.string.quiz_preview))
        }
    }

    override fun setStatusBarStyle() {
        // From API 23 on, the status bar turns white and the light-status-bar flag makes its icons
        // dark enough to read; older versions keep the base style.
        if (SDK_INT >= M) {
            window.statusBarColor = ContextCompat.getColor(this, android.R.color.white)
            val decorView = window.decorView
            // Assigning this replaces every other system UI flag on the decor view rather than
            // adding to them.
            decorView.systemUiVisibility = SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            super.setStatusBarStyle()
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_quiz_item_preview
    }

    override fun createMainContentFragment(): Fragment {
        val intent = intent
        val attachable = intent.getParcelableExtra<Attachable>(KEY_ATTACHMENT)
        // Every branch returns a fragment: an unrecognised attachable or library type is logged
        // and shown as an unknown-detail fragment instead of throwing.
        return when(attachable) {
            // Library type 5 is a quiz, 4 an assignment.
            is EdmodoLibraryItem ->  when (attachable.typeInt) {
                // A quiz-typed library item whose inner item is not a QuizContent is logged and
                // gets the unknown-detail fragment.
                EdmodoLibraryItem.TYPE_QUIZ_CONTENT -> if (attachable.item is QuizContent) {
                    QuizFragment.quizPreview(edmodoLibraryItem = attachable, quizContentId = (attachable.item as? QuizContent)?.id ?: 0L)
                } else {
                    val error = IllegalArgumentException("${TimelineItemPreviewActivity::class.java.name} Invalid library type: ${attachable.typeInt}")
                    ExceptionLogUtil.log(error)

                    UnknownDetailFragment.newInstance()
                }
                EdmodoLibraryItem.TYPE_ASSIGNMENT -> {
                    AssignmentTemplatePreviewFragment.newInstance(attachable)
                }
                else -> {

                    val error = IllegalArgumentException("${TimelineItemPreviewActivity::class.java.name} Invalid library type: ${attachable.typeInt}")
                    ExceptionLogUtil.log(error)

                    UnknownDetailFragment.newInstance()
                }
            }
            is QuizContent -> {
                // With no library item passed, the quiz preview gets only the quiz id.
                QuizFragment.quizPreview(null, quizContentId = attachable.id)
            }
            is Assignment -> {
                AssignmentTemplatePreviewFragment.newInstance(attachable)
            }
            else -> {
                val error = IllegalArgumentException("${TimelineItemPreviewActivity::class.java.name} Invalid attachable type")
                ExceptionLogUtil.log(error)

                UnknownDetailFragment.newInstance()
            }
        }
    }

    override fun setQuizTitle(title: String?) {
        this.title = title
    }

    override fun getBottomSheetContainerLayout(): FrameLayout = findViewById(R.id.framelayout_quiz_bottom_sheet)

    override fun getBottomSheetShadeView(): View = findViewById(R.id.view_bottom_sheet_shade)

    companion object {

        private const val KEY_ATTACHMENT = "attachment"

        @JvmStatic
        fun createIntent(attachable: Attachable?): Intent {
            // The application instance serves as the context, so the caller's context is not
            // needed; a null attachable is still stored and later reaches the unknown-detail
            // fallback.
            return Intent(Edmodo.getInstance(), TimelineItemPreviewActivity::class.java).apply {
                putExtra(KEY_ATTACHMENT, attachable)
            }
        }
    }
}
