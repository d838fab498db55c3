/*
 * Binds one answer option of a quiz question into a row. The indicator drawable shows radio or
 * checkbox style, the container background reflects a numeric correctness status, and taps are
 * passed to the listener as the answer's id. An optional image attachment is shown through a
 * lazily created QuizAttachmentViewHolder, with this holder opening a preview on image taps.
 * setAnswer must run again on every state change, since its click listeners capture the values
 * passed to it.
 */
package com.edmodo.app.page.todo.quiz.taking

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.quizzes.QuizAnswer
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.core.kotlin.inflate

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.quiz_multi_choice_answer_new_item.*

class MultipleChoiceViewHolder(parent: ViewGroup,
                               private val callback: MultipleChoiceViewHolderListener?,
                               override val containerView:View = parent.inflate(R.layout.quiz_multi_choice_answer_new_item, false)) :
        RecyclerView.ViewHolder(containerView),
        LayoutContainer,
        QuizAttachmentViewHolder.IQuizAttachmentImageClickListener {
    // Receives the id of the tapped answer; this holder never changes its own selected state, so
    // the owner must rebind with the new selection for it to show.
    interface MultipleChoiceViewHolderListener {
        fun onAnswerSelected(answerId: String?)
    }

    override fun onImageClick(attachment: Attachable) {
        ActivityUtil.startActivity(itemView.context, ImagePreviewActivity.createIntent(attachment, 6))
    }

    // Created on first use and then reused on every rebind of this recycled row, wrapping the
    // answer_attachment view.
    private val mAttachmentViewHolder by lazy {
        QuizAttachmentViewHolder.newInstance(answer_attachment, 0)
    }

    /**
     * @param multiChoice True if this question is a multiple choice question, which only has one right answer. Otherwise,
     * the question with one or more right answers is a multiple select question.
     */
    fun setAnswer(multiChoice: Boolean,
                  answer: QuizAnswer?,
                  selected: Boolean,
                  enabled: Boolean,
                  correctStatus: Int) {

        val statusView: Int
        if (multiChoice) {
            statusView = R.drawable.quiz_radio_indicator
        } else {
            statusView = R.drawable.quiz_checkbox_indicator
        }

        // show single choice, multiple choice
        imageview_indicator.setImageResource(statusView)

        // show answer status, correct, incorrect
        var statusBack = R.drawable.quiz_radio_button
        // Values 1 and 2 both pick the correct background and 3 the incorrect one; any other
        // value, such as 0, keeps the plain quiz_radio_button background.
        when (correctStatus) {
            1, 2 ->
                statusBack = R.drawable.quiz_radio_button_correct
            3 ->
                statusBack = R.drawable.quiz_radio_button_incorrect
        }
        linearlayout_container.setBackgroundResource(statusBack)

        // show selected or not
        linearlayout_container.setSelected(selected)
        imageview_indicator.setSelected(selected)

        // answer clickable or not
        richtextview_answer.setEnabled(enabled)
        linearlayout_container.setEnabled(enabled)

        richtextview_answer.setRichText(answer?.text)
        // Text and container apply the same click rule, and enabled and selected are captured from
        // this call, so they stay as bound until the next setAnswer.
        richtextview_answer.setOnClickListener {
            if (enabled) {
                // For a radio question, tapping the answer that is already selected is ignored;
                // for a checkbox question every tap is reported, including one on a selected
                // answer.
                if (!selected || !multiChoice) {
                    callback?.onAnswerSelected(answer?.id)
                }
            }
        }

        linearlayout_container.setOnClickListener {
            if (enabled) {
                if (!selected || !multiChoice) {
                    callback?.onAnswerSelected(answer?.id)
                }
            }
        }

        if (answer?.attachment != null) {
            mAttachmentViewHolder.apply {
                setLoadingContainerVisibility(false)
                setAttachment(answer.attachment as Attachable)
                setImageClickListener(this@MultipleChoiceViewHolder)
            }
            answer_attachment.visibility = View.VISIBLE
        } else {
            answer_attachment.visibility = View.GONE
            // Clears the attachment so a recycled row does not keep the previous answer's image;
            // this also creates the lazy holder if it was never used.
            mAttachmentViewHolder.setAttachment(null as Attachable?)
        }
    }
}
