/*
 * Renders one short-answer quiz question by overriding the base fragment's display hooks for three
 * modes. While the quiz is being taken, the answer is an editable field. In preview, the field is
 * shown but disabled. In result views, the field is hidden and the submitted answer appears in a
 * rich-text view. During taking, every text change is stashed into quizSubmitter at this
 * question's position, so the draft is kept without a separate save step. The result view renders
 * the answer as HTML, opens tapped LaTeX formulas in an image preview, and re-applies clickable
 * web-URL spans once rendering finishes.
 */
package com.edmodo.quizzes.taking

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.edmodo.androidlibrary.datastructure.Formula
import com.edmodo.androidlibrary.image.preview.ImagePreviewActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.ui.richtext.EdmRichTextView
import com.edmodo.quizzes.transaction.TransactionType
import com.seltadex.edmodo.R

class ShortAnswerQuestionFragment : QuizQuestionBaseFragment() {
    override val layoutId: Int
        get() = R.layout.quiz_taking_short_answer_fragment

    override val questionTypeStringId: Int
        get() = R.string.short_answer

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The watcher is attached only in take-quiz mode, so preview and result modes never write
        // to the submitter.
        if (transactionType === TransactionType.TYPE_TAKE_QUIZ) {
            val input = requireView().findViewById<EditText>(R.id.edittext_short_answer)
            input.addTextChangedListener(object : TextWatcherAdapter() {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // A null CharSequence is stashed as an empty string, so the stored text is
                    // never null; programmatic setText calls on this field also pass through here.
                    quizSubmitter.stashWithText(position, s?.toString() ?: "")
                }
            })
        }

        // Data is requested only after the watcher is attached, so text restored while showing the
        // loaded answer is stashed as well.
        requestData()
    }

    override fun showTakeQuiz() {
        val labelInputTV = requireView().findViewById<TextView>(R.id.tv_your_answer)
        labelInputTV.setText(com.edmodo.androidlibrary.R.string.label_your_ansower)

        val input = requireView().findViewById<EditText>(R.id.edittext_short_answer)
        input.isEnabled = true
        // Restores the previously saved answer text, or clears the field when there is no user
        // answer or text.
        input.setText(quizUserAnswer?.answer?.text ?: "")
        input.visibility = View.VISIBLE

        val output = requireView().findViewById<EdmRichTextView>(R.id.richtext_short_answer)
        output.visibility = View.GONE
    }

    override fun showQuizPreview() {
        val labelInputTV = requireView().findViewById<TextView>(R.id.tv_your_answer)
        labelInputTV.setText(com.edmodo.androidlibrary.R.string.label_your_response)
        // Passes null as the user answer, unlike showViewResultLimit, so points are set from the
        // question alone.
        setQuestionPoints(true, quizQuestion, null)
        val input = requireView().findViewById<EditText>(R.id.edittext_short_answer)
        // The field stays visible but disabled, making it read-only in preview.
        input.isEnabled = false
        input.visibility = View.VISIBLE

        val output = requireView().findViewById<EdmRichTextView>(R.id.richtext_short_answer)
        output.visibility = View.GONE
    }

    override fun showViewResultLimit() {
        val labelInputTV = requireView().findViewById<TextView>(R.id.tv_your_answer)
        labelInputTV.setText(com.edmodo.androidlibrary.R.string.label_your_response)
        setQuestionPoints(true, quizQuestion, quizUserAnswer)
        val input = requireView().findViewById<EditText>(R.id.edittext_short_answer)
        input.isEnabled = false
        input.visibility = View.GONE

        val output = requireView().findViewById<EdmRichTextView>(R.id.richtext_short_answer)
        output.visibility = View.VISIBLE

        requireView().findViewById<EdmRichTextView>(R.id.richtext_short_answer).setLatexClickListener(object : EdmRichTextView.EdmLaTeXClickListener {
            override fun onLaTeXClick(view: View, encodeLatex: String) {
                val title = view.resources.getString(R.string.quiz)

                ActivityUtil.startActivity(view.context,
                        ImagePreviewActivity.createIntent(view.context, Formula(title,
                                "latex://$encodeLatex"), 0))
            }
        })


        // Trimming makes a whitespace-only answer count as empty; for example, "   " becomes ""
        // and the no-answer label is shown instead.
        var content: String = quizUserAnswer?.answer?.text?.trim() ?: ""

        if (content.length == 0) {
            content = getString(com.edmodo.androidlibrary.R.string.label_no_answer_submitted)
        }

        requireView().findViewById<EdmRichTextView>(R.id.richtext_short_answer).setRichText(
                EdmRichTextView.Config.Builder()
                        .html(content)
                        .loadCallback(object : EdmRichTextView.EdmRichTextLoadCallbackAdapter() {
                            override fun afterCreateSpanned(finalResult: Spanned) {
                                // Make web URLs in the rendered answer clickable as internal deep links
                                if (finalResult is SpannableStringBuilder) {
                                    // Matches text against Patterns.WEB_URL, colours matches with
                                    // core_blue and routes taps to WebUrlTextClickListener.
                                    val options = LinkifiedRule(Patterns.WEB_URL,
                                            R.color.core_blue, false,
                                            true, WebUrlTextClickListener)
                                    val spannableString = LinkUtil.linkifyString(finalResult, options)

                                    val input = requireView().findViewById<EdmRichTextView>(R.id.richtext_short_answer)
                                    // Replaces the rendered text with the linkified copy; without
                                    // LinkMovementMethod the URL spans would show but not respond
                                    // to taps.
                                    input.text = spannableString
                                    requireView().findViewById<EdmRichTextView>(R.id.richtext_short_answer)
                                            .movementMethod = LinkMovementMethod.getInstance()
                                }
                            }
                        })
                        .build())
    }

    override fun showViewResult() {
        // Full results reuse the limited result rendering unchanged.
        showViewResultLimit()
    }

    companion object {
        /**
         * Stores baseData in the arguments bundle so the fragment can be recreated with the same
         * data.
         */
        fun newInstance(baseData: QuizQuestionBaseFragment.BaseData): ShortAnswerQuestionFragment {
            val fragment = ShortAnswerQuestionFragment()
            fragment.arguments = baseData.toBundle()
            return fragment
        }
    }
}
