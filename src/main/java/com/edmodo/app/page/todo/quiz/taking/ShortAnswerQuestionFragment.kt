/*
 * Shows a short-answer quiz question in one of three modes picked by the base fragment: editable
 * input while taking, disabled input in preview, and a read-only rich-text view of the answer for
 * results. While taking, every text change is stashed with the submitter under this question's
 * position. Result mode renders the trimmed answer, or a fallback label, as HTML. Tapped LaTeX
 * formulas open in an image preview, and once spans are built, web URLs become clickable links
 * routed through deep-link handling.
 */
package com.edmodo.app.page.todo.quiz.taking

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Formula
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.page.todo.quiz.TransactionType
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeepLinkUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.ui.richtext.EdmRichTextView

class ShortAnswerQuestionFragment : QuizQuestionBaseFragment() {

    companion object {

        /**
         * The data travels as fragment arguments via toBundle, so it is kept when the framework
         * recreates the fragment.
         */
        fun newInstance(baseData: BaseData): ShortAnswerQuestionFragment {
            val fragment = ShortAnswerQuestionFragment()
            fragment.arguments = baseData.toBundle()
            return fragment
        }
    }

    override fun getQuestionTypeStringId() = R.string.short_answer

    override fun getLayoutId() = R.layout.quiz_taking_short_answer_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The watcher is only attached in take-quiz mode, so preview and result modes never stash
        // text.
        if (transactionType === TransactionType.TYPE_TAKE_QUIZ) {
            view.findViewById<EditText>(R.id.edittext_short_answer).addTextChangedListener(
                object : TextWatcherAdapter() {
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // A null sequence is stashed as an empty string, so clearing the field
                        // records "" rather than skipping the update.
                        quizSubmitter.stashWithText(position, s?.toString() ?: "")
                    }
                }
            )
        }
        requestData()
    }

    override fun showTakeQuiz() {
        view!!.findViewById<TextView>(R.id.tv_your_answer).setText(R.string.label_your_ansower)
        view!!.findViewById<EditText>(R.id.edittext_short_answer).isEnabled = true
        // The view exists here, so in take-quiz mode the watcher is already attached and this
        // setText fires it, stashing the restored answer again.
        view!!.findViewById<EditText>(R.id.edittext_short_answer).setText(quizUserAnswer?.answer?.text ?: "")
        view!!.findViewById<EditText>(R.id.edittext_short_answer).visibility = View.VISIBLE
        view!!.findViewById<EdmRichTextView>(R.id.richtext_short_answer).visibility = View.GONE
    }

    override fun showQuizPreview() {
        view!!.findViewById<TextView>(R.id.tv_your_answer).setText(R.string.label_your_response)
        // Preview passes null for the user answer, so points are shown without any submitted
        // response.
        setQuestionPoints(true, quizQuestion, null)
        view!!.findViewById<EditText>(R.id.edittext_short_answer).isEnabled = false
        view!!.findViewById<EditText>(R.id.edittext_short_answer).visibility = View.VISIBLE
        view!!.findViewById<EdmRichTextView>(R.id.richtext_short_answer).visibility = View.GONE
    }

    override fun showViewResultLimit() {
        with(view!!) {
            findViewById<TextView>(R.id.tv_your_answer).setText(R.string.label_your_response)
            // Unlike preview, the user's answer is passed here so points reflect the submission.
            setQuestionPoints(true, quizQuestion, quizUserAnswer)
            findViewById<EditText>(R.id.edittext_short_answer).isEnabled = false
            findViewById<EditText>(R.id.edittext_short_answer).visibility = View.GONE
            findViewById<EdmRichTextView>(R.id.richtext_short_answer).visibility = View.VISIBLE
            findViewById<EdmRichTextView>(R.id.richtext_short_answer).setLatexClickListener(
                object : EdmRichTextView.EdmLaTeXClickListener {
                    override fun onLaTeXClick(v: View, latexText: String) {
                        ActivityUtil.startActivity(
                            v.context,
                            ImagePreviewActivity.createIntent(
                                Formula(v.resources.getString(R.string.quiz), "latex://$latexText"),
                                0
                            )
                        )
                    }
                }

            )

            // Trimming means a whitespace-only answer such as "  " becomes "" and shows the
            // no-answer label instead.
            val answer = quizUserAnswer?.answer?.text?.trim() ?: ""
            val html = (if (answer.isNotEmpty()) answer else getString(R.string.label_no_answer_submitted))

            findViewById<EdmRichTextView>(R.id.richtext_short_answer).setRichText(
                EdmRichTextView.Config.Builder()
                    .html(html)
                    .loadCallback(object : EdmRichTextView.EdmRichTextLoadCallbackAdapter() {
                        override fun afterCreateSpanned(finalResult: Spanned) {
                            // Linkifying needs a mutable SpannableStringBuilder; any other Spanned
                            // result is left as rendered, without links.
                            if (finalResult !is SpannableStringBuilder) {
                                return
                            }
                            val rule = LinkifiedRule(Patterns.WEB_URL,
                                R.color.core_blue,
                                false,
                                true,
                                object : LinkifiedRule.OnTextClickClickListener {
                                    override fun onTextClick(view: View, matchedStr: String) {
                                        DeepLinkUtil.handleLink(activity, matchedStr)
                                    }
                                }
                            )
                            // URLs matching WEB_URL are styled with core_blue, and a tap hands the
                            // matched string to DeepLinkUtil with the hosting activity.
                            val spannedWithLink = LinkUtil.linkifyString(finalResult, rule)
                            findViewById<EdmRichTextView>(R.id.richtext_short_answer).text = spannedWithLink
                            // Without LinkMovementMethod the TextView would not pass taps to the
                            // link spans, so links would show but not respond.
                            findViewById<EdmRichTextView>(R.id.richtext_short_answer).movementMethod = LinkMovementMethod.getInstance()
                        }
                    })
                    .build()
            )
        }
    }

    /**
     * Full results use the same display as limited results.
     */
    override fun showViewResult() = showViewResultLimit()
}
