/*
 * Renders a fill-in-the-blank question as a flex layout of word views and editable blanks, and
 * fills it for the take, preview and result modes. initView splits the question into words and
 * adds an EditText for each blank. The blank's child index is its key in answerMap. Typing updates
 * that map and stashes every blank's text in key order. setAnswer writes choices back into the
 * blanks in the same key order, and setComparisons builds numbered rows of user answers against
 * right answers. answerMap is saved in the state bundle and restored in onCreate before the views
 * are built.
 */
package com.edmodo.app.page.todo.quiz.taking

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.quizzes.toFillInBlankWords
import com.edmodo.app.page.todo.quiz.TransactionType
import com.edmodo.app.util.setupMarkwon
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.core.kotlin.append
import com.edmodo.library.core.kotlin.getColor
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.core.kotlin.inflateToSize
import com.edmodo.library.core.kotlin.replaceWith
import com.edmodo.library.ui.util.UiUtil
import com.google.android.flexbox.FlexboxLayout
import kotlinx.android.synthetic.main.quiz_taking_fill_in_the_blank_fragment.*
import java.util.TreeMap

class FillInTheBlankQuestionFragment : QuizQuestionBaseFragment() {

    /**
     * Keys are the child indexes of the blank EditTexts in flowlayout_qustion. TreeMap keeps the
     * keys ascending, so iteration follows blank order in the question. setAnswer and stashAnswer
     * rely on this to pair each entry with a position in a choice list.
     */
    private val answerMap = TreeMap<Int, String?>()

    /**
     * Once true, later edits are stashed even if every blank becomes empty again, so clearing all
     * answers is still recorded.
     */
    private var hasStashedAnswer = false

    override fun getQuestionTypeStringId(): Int {
        return R.string.fill_in_the_blank
    }

    override fun getLayoutId(): Int {
        return R.layout.quiz_taking_fill_in_the_blank_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState?.getSerializable("answer_map") as? Map<*, *>)?.forEach {
            if (it.key is Int) {
                answerMap[it.key as Int] = it.value?.toString()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        richtextview_question.replaceWith(flowlayout_qustion)
        (textview_answer_correct_status.layoutParams as ViewGroup.MarginLayoutParams).apply {
            leftMargin = UiUtil.convertDpToPx(context, 24)
            rightMargin = UiUtil.convertDpToPx(context, 24)
            textview_answer_correct_status.layoutParams = this
        }

        super.onViewCreated(view, savedInstanceState)
        initView()
        requestData()
    }

    private fun initView() {
        val words = quizQuestion?.toFillInBlankWords()

        var containsBlock = false
        words?.forEach { word ->
            if ("_____" == word) {
                // The key is the index the blank is about to take, because addAnswerEditText reads
                // the same childCount before adding. For example, with the words "I", "_____",
                // "apples", the word "I" becomes child 0 and the blank is stored under key 1.
                if (!answerMap.containsKey(flowlayout_qustion.childCount)) {
                    answerMap[flowlayout_qustion.childCount] = ""
                }
                addAnswerEditText(flowlayout_qustion)
            } else if ("\n" == word) {
                // The next added view starts a new line.
                containsBlock = true
                // No view is added for a newline. Since the flag is a single boolean, several
                // newlines in a row produce only one wrap.
                return@forEach
            } else {
                addWordTextView(flowlayout_qustion, word)
            }
            // This runs after the view was added, so the last child is the view that was just
            // created.
            if (containsBlock) {
                val view = flowlayout_qustion.getChildAt(flowlayout_qustion.childCount - 1)
                (view.layoutParams as? FlexboxLayout.LayoutParams)?.isWrapBefore = true
                containsBlock = false
            }
        }
    }

    private fun addAnswerEditText(parent: ViewGroup) {
        val position = parent.childCount
        val editText = parent.inflate(R.layout.fill_in_blank_edit_box_item) as EditText
        // Both the tag and the captured position hold the index from before addView, which matches
        // the key initView stored in answerMap.
        editText.tag = position
        editText.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // setText calls from setAnswer also trigger this watcher. The guard keeps numbered
                // display text, such as "1. answer" in the preview and result modes, from being
                // written into answerMap or stashed.
                if (transactionType == TransactionType.TYPE_TAKE_QUIZ) {
                    answerMap[position] = s.toString()

                    stashAnswer()
                }
            }
        })
        editText.setStyle(transactionType)
        parent.addView(editText)
    }

    /**
     * Any other transaction type leaves the view's enabled and activated states unchanged.
     */
    private fun EditText.setStyle(type: TransactionType) {
        when (type) {
            TransactionType.TYPE_TAKE_QUIZ -> {
                isEnabled = true
            }
            TransactionType.TYPE_QUIZ_PREVIEW -> {
                isEnabled = false
                isActivated = true
            }
            TransactionType.TYPE_VIEW_RESULT -> {
                isEnabled = false
                isActivated = false
            }
            else -> {
                // Do nothing
            }
        }
    }

    private fun addWordTextView(parent: ViewGroup, word: String) {
        val position = parent.childCount
        val word_view = parent.inflate(R.layout.fill_in_blank_word_item) as TextView
        word_view.tag = position
        word_view.setupMarkwon(word)
        parent.addView(word_view)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // answerMap is a TreeMap, which is Serializable, so it is stored as is and read back as a
        // Map in onCreate.
        outState.putSerializable("answer_map", answerMap)
        super.onSaveInstanceState(outState)
    }

    override fun showTakeQuiz() {
        setQuestionPoints(visible = false, quizQuestion = null, quizUserAnswer = null)
        // If the user has earlier choices, they overwrite the blanks in order. With null choices,
        // answerMap keeps its current values and is only displayed.
        setAnswer(quizUserAnswer?.answer?.choices)
        setAnswerCorrectStatus(visible = false, userAnswer = null)
        setComparisons()
    }

    override fun showQuizPreview() {
        setQuestionPoints(visible = true, quizQuestion = quizQuestion, quizUserAnswer = null)
        setAnswer(showIndex = true)
        // Right choices come only from the question's first answer entry.
        val rightAnswers = quizQuestion?.answers?.getOrNull(0)?.choices
        // The "answers" heading appears only when right choices exist.
        rightAnswers?.let {
            textview_answer_correct_status.visibility = View.VISIBLE
            textview_answer_correct_status.text = resources.getString(R.string.answers)
        }

        val black = all_comparisons_container.getColor(R.color.black)
        setComparisons(
            rightChoices = rightAnswers,
            rightSpans = arrayOf<Any>(
                ForegroundColorSpan(black)
            )
        )
    }

    override fun showViewResult() {
        setQuestionPoints(visible = true, quizQuestion = quizQuestion, quizUserAnswer = quizUserAnswer)
        val userAnswers = quizUserAnswer?.answer?.choices
        val rightAnswers = quizQuestion?.answers?.getOrNull(0)?.choices
        setAnswer(userAnswers, rightAnswers, showIndex = true)
        setAnswerCorrectStatus(visible = true, userAnswer = quizUserAnswer)

        val red = all_comparisons_container.getColor(R.color.quiz_answer_incorrect)
        val green = all_comparisons_container.getColor(R.color.quiz_answer_correct)

        // This pads or cuts the user answers to the number of right answers. For example, right
        // [a, b, c] and user [a] give [a, null, null].
        val modelAnswers = rightAnswers?.indices?.map { return@map userAnswers?.getOrNull(it) }
        // A null or empty answer becomes a box marker, so an unanswered blank is still shown as a
        // wrong entry next to the right one.
        val answerHints = modelAnswers?.map { return@map if (it.isNullOrEmpty()) " □ " else it }

        setComparisons(
            answerHints,
            arrayOf<Any>(StyleSpan(Typeface.BOLD),
                    ForegroundColorSpan(red),
                    StrikethroughSpan()),
            rightChoices = rightAnswers,
            rightSpans = arrayOf<Any>(StyleSpan(Typeface.BOLD),
                    ForegroundColorSpan(green))
        )
    }

    /**
     * This shows the take-quiz state and then locks each blank with the preview style. The
     * answerMap keys locate the blank views.
     */
    override fun showViewResultLimit() {
        showTakeQuiz()
        answerMap.keys.forEach {
            (flowlayout_qustion.getChildAt(it) as? EditText)?.setStyle(TransactionType.TYPE_QUIZ_PREVIEW)
        }
    }

    private fun setAnswer(
        userChoices: List<String>? = null,
        rightChoices: List<String>? = null,
        showIndex: Boolean = false
    ) {
        // Choices are assigned by each blank's rank among the sorted keys, not by the key's value.
        // For example, keys [1, 4] and choices ["x"] give 1 → "x" and 4 → "". Any extra choices
        // are dropped.
        if (userChoices != null) {
            val keys = answerMap.keys.toList()
            keys.indices.forEach {
                val key = keys[it]
                answerMap[key] = userChoices.getOrNull(it)?: ""
            }
        }

        val grey = flowlayout_qustion.getColor(R.color.gray_content_text)
        // index pairs each blank with rightChoices. position is the 1-based number shown in front
        // of the answer when showIndex is set.
        answerMap.asIterable().forEachIndexed { index: Int, entry: Map.Entry<Int, String?> ->
            val position = index + 1
            val tag = entry.key
            val answer = entry.value
            val view = flowlayout_qustion.getChildAt(tag) as? EditText
            view?.let {
                val rightAnswer = rightChoices?.getOrNull(index)
                // The comparison is exact and case-sensitive. Without rightChoices, rightAnswer is
                // null, so a blank with a non-null answer is not selected.
                view.isSelected = answer == rightAnswer
                view.setText(if (showIndex) {
                    SpannableStringBuilder().append("$position.", ForegroundColorSpan(grey)).append(" ").append(answer)
                } else answer)
            }
        }
    }

    private fun setComparisons(
        userChoices: List<String>? = null,
        userSpans: Array<Any> = emptyArray(),
        rightChoices: List<String>? = null,
        rightSpans: Array<Any> = emptyArray()
    ) {
        // There is one row for each index of the longer list.
        val max = Math.max(userChoices?.size?: 0, rightChoices?.size?: 0)
        all_comparisons_container.inflateToSize(R.layout.fill_in_blank_comparison_item, max)

        (0 until max).forEach {
            val userChoice = userChoices?.getOrNull(it)
            val rightChoice = rightChoices?.getOrNull(it)
            val builder = SpannableStringBuilder()
            builder.append("${it + 1}.", StyleSpan(Typeface.BOLD))
            // A user choice is shown only when it differs from the right one, so a correct answer
            // is printed once, in the right style. For example, user "cat" and right "dog" give
            // "1. cat dog", with "cat" struck through in red.
            if (userChoice != null && userChoice != rightChoice) {
                builder.append(" ").append(userChoice, *userSpans)
            }
            if (rightChoice != null) {
                builder.append(" ").append(rightChoice, *rightSpans)
            }

            (all_comparisons_container.getChildAt(it) as? TextView)?.text = builder
        }
    }

    private fun stashAnswer() {
        if (transactionType == TransactionType.TYPE_TAKE_QUIZ) {
            // Answers are trimmed, and null becomes empty. They are listed in blank order, one for
            // each blank, including empty blanks.
            val answers = answerMap.values.map { answer -> (answer ?: "").trim() }
            // Nothing is stashed while every blank is empty, unless an answer was stashed before.
            if (hasStashedAnswer || answers.any { !it.isNullOrEmpty() }) {
                // Here position is the fragment's own property, not the index of a blank.
                quizSubmitter.stashWithChoicesString(position, answers)
                hasStashedAnswer = true
            }
        }
    }

    companion object {
        /**
         * The fragment's arguments come from the bundle built from baseData.
         */
        fun newInstance(baseData: QuizQuestionBaseFragment.BaseData): FillInTheBlankQuestionFragment {
            val fragment = FillInTheBlankQuestionFragment()
            fragment.arguments = baseData.toBundle()
            return fragment
        }
    }
}
