/*
 * Confirms a quiz that was just assigned or scheduled. The Quiz comes in through CacheHelper in
 * the arguments and is written back to saved state, so recreation restores it from there. A
 * non-null postAt marks the quiz as scheduled. That changes the title, the status label and the
 * description, which then embeds the formatted post time. Due and post times use the pattern
 * MM/dd/yyyy hh:mm a in the device locale.
 */
package com.edmodo.app.page.todo.quiz

import android.os.Bundle
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.page.stream.views.getTimelineMessageShowingRecipientNames
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.library.util.cache.CacheHelper

import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.fragment_quiz_componser_status.view.*

class QuizComposerStatusFragment : BaseFragment() {

    private var quiz: Quiz? = null

    override fun getTitle(): String {
        // postAt is checked first, so a scheduled quiz shows the scheduled title even though it is
        // also assigned. A quiz without postAt shows the assigned title, and a missing quiz shows
        // the unknown title.
        return getString(if (quiz?.postAt != null) R.string.successfully_scheduled else if (quiz != null) R.string.successfully_assigned else R.string.unknown)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On first creation the quiz comes from the arguments set by newInstance. After recreation
        // it comes from the bundle written in onSaveInstanceState.
        if (savedInstanceState == null) {
            arguments?.let {
                quiz = CacheHelper.getParcelCache(it, KEY_QUIZ)
            }
        } else {
            quiz = CacheHelper.getParcelCache(savedInstanceState, KEY_QUIZ)
        }
    }

    override fun getLayoutId() = R.layout.fragment_quiz_componser_status


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        val dueAt = quiz?.dueAt
        val postAt = quiz?.postAt
        val compose_hint = getString(R.string.quiz_compose_hint)
        // The hint is styled through LinkifiedText in gray. The scheduled branch also styles the
        // formatted date in black within the same description.
        val quiz_compose_hint_linkify: LinkifiedText = LinkifiedText(compose_hint, R.color.gray_content_text, false, null)

        // hh is the 12-hour clock and a the AM/PM marker, so a 15:05 time shows as 03:05 PM.
        val sdf = SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.getDefault())

        requireView().tvQuizComposeDesc.text = if (postAt != null) {
            val formattedDate = sdf.format(postAt)
            LinkUtil.linkifyString(
                getString(R.string.quiz_compose_scheduled_description, formattedDate, compose_hint),
                quiz_compose_hint_linkify, LinkifiedText(formattedDate, R.color.black, true, null)
            )
        } else {
            LinkUtil.linkifyString(
                getString(R.string.quiz_compose_assigned_description, compose_hint),
                quiz_compose_hint_linkify
            )
        }

        // A missing quiz or content title shows an empty name rather than null.
        requireView().tvQuizName.text = quiz?.quizContent?.title ?: ""

        requireView().tvQuizStatus.text = getString(if (postAt != null) R.string.scheduled else R.string.label_assigned)

        // A missing recipient list shows empty text.
        requireView().tvRecipients.text =  quiz?.recipients?.let { it.getTimelineMessageShowingRecipientNames(requireView().tvRecipients.context) } ?: ""

        // Without a due date the field keeps whatever text the layout gives it.
        if (dueAt != null) {
            requireView().tvDueDate.text = sdf.format(dueAt)
        }

        requireView().btnGotIt.setOnClickListener {
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The quiz is stored again, even when it is null, so that onCreate can restore it from
        // saved state.
        CacheHelper.putParcelCache(outState, this, KEY_QUIZ, quiz)
        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val KEY_QUIZ = "quiz"

        @JvmStatic
        fun newInstance(quiz: Quiz): QuizComposerStatusFragment {
            return QuizComposerStatusFragment().apply fragment@{
                arguments = Bundle().apply {
                    CacheHelper.putParcelCache(this, this@fragment, KEY_QUIZ, quiz)
                }
            }
        }
    }

}
