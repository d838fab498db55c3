/*
 * Renders one quiz answer choice as a RecyclerView row and reports taps to a listener. setAnswer
 * runs on every bind. It sets the indicator, the grading background and the selected and enabled
 * flags, shows the answer text, and rebinds both click listeners with that bind's values.
 * Attachments are shown through a lazily built QuizAttachmentViewHolder, and this holder acts as
 * its image click listener, which opens the image preview.
 */
package com.edmodo.quizzes.taking

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.datastructure.Attachable
import com.edmodo.app.model.datastructure.quizzes.QuizAnswer
import com.edmodo.androidlibrary.image.preview.ImagePreviewActivity
import com.edmodo.androidlibrary.stream.QuizAttachmentViewHolder
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.core.kotlin.inflate
import com.seltadex.edmodo.R

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.quiz_multi_choice_answer_new_item.view.*

class MultipleChoiceViewHolder(parent: ViewGroup, private val callback: MultipleChoiceViewHolderListener?, override val containerView: View = parent.inflate(R.layout.quiz_multi_choice_answer_new_item)) : RecyclerView.ViewHolder(containerView), LayoutContainer, QuizAttachmentViewHolder.IQuizAttachmentImageClickListener {

	// Built on first access only, so rows whose answers never carry an attachment never create it.
	private val mAttachmentViewHolder: QuizAttachmentViewHolder by lazy { QuizAttachmentViewHolder.newInstance(containerView.answer_attachment, 0) }

	override fun onImageClick(attachment: Attachable) {
		ActivityUtil.startActivity(itemView.context, ImagePreviewActivity.createIntent(itemView.context, attachment, 6))
	}

	fun setAnswer(
			multiChoice: Boolean,
			answer: QuizAnswer?,
			selected: Boolean,
			enabled: Boolean,
			correctStatus: Int) {

		containerView.imageview_indicator.setImageResource(
				if (multiChoice)
					R.drawable.quiz_radio_indicator
				else
					R.drawable.quiz_checkbox_indicator)

		// Background reflects the grading state of this choice
		containerView.linearlayout_container.setBackgroundResource(when (correctStatus) {
			// Statuses 1 and 2 share the correct background. For example, 2 draws the same as 1, 3
			// draws the incorrect one, and 0 or any other value the neutral one.
			1, 2 -> R.drawable.quiz_radio_button_correct
			3 -> R.drawable.quiz_radio_button_incorrect
			else -> R.drawable.quiz_radio_button
		})

		containerView.linearlayout_container.isSelected = selected
		containerView.imageview_indicator.isSelected = selected
		containerView.richtextview_answer.isEnabled = enabled
		containerView.linearlayout_container.isEnabled = enabled
		containerView.richtextview_answer.setRichText(answer?.text)

		// Set again on each bind so a recycled row reports the current answer id. A tap reports
		// only when enabled. With multiChoice true, a tap on an already selected choice is
		// ignored; with it false, every tap reports.
		containerView.richtextview_answer.setOnClickListener {
			if (enabled && (!selected || !multiChoice)) {
				callback?.onAnswerSelected(answer?.id)
			}
		}

		containerView.linearlayout_container.setOnClickListener {
			if (enabled && (!selected || !multiChoice)) {
				callback?.onAnswerSelected(answer?.id)
			}
		}

		answer?.attachment?.run {
			mAttachmentViewHolder.setLoadingContainerVisibility(false)
			mAttachmentViewHolder.setAttachment(answer.attachment as Attachable?)
			mAttachmentViewHolder.setImageClickListener(this@MultipleChoiceViewHolder)
			containerView.answer_attachment.visibility = View.VISIBLE
		} ?: run {
			containerView.answer_attachment.visibility = View.GONE
			mAttachmentViewHolder.setAttachment(null)
		}
	}

	interface MultipleChoiceViewHolderListener {

		fun onAnswerSelected(answerId: String?)

	}

}
