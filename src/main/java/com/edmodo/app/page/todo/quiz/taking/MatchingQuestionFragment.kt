/*
 * Drives a matching question: the question-side choices stay in a fixed order, while the
 * answer-side choices form a pool that shrinks as matches are made and grows again when a match is
 * deleted. Matches live in a map from question index to answer text, which the adapter reads back
 * through getQuestionChoiceMatch. Every match or unmatch redraws the list and stashes the full
 * answer. All three collections are written to the saved state, so a recreated fragment restores
 * them instead of reshuffling.
 */
package com.edmodo.app.page.todo.quiz.taking

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.widget.adapter.itemdecoration.BottomSpacingItemDecoration

class MatchingQuestionFragment : QuizQuestionBaseFragment(), MatchingAnswerChoiceDialog.SelectMatchDialogListener, MatchedChoiceAdapter.MatchedChoiceAdapterListener {
    private val questionChoices = mutableListOf<String>()
    private val answerChoices = mutableListOf<String>()

    /**
     * Matched question choice and its answer choice. Key is the question choice index.
     */
    private val matchedChoices = mutableMapOf<Int, String?>()

    private lateinit var adapter: MatchedChoiceAdapter

    companion object {
        private const val KEY_MATCHED_CHOICES = "matched_choices"
        private const val KEY_QUESTION_CHOICES = "question_choices"
        private const val KEY_ANSWER_CHOICES = "answer_choices"

        fun newInstance(baseData: BaseData): MatchingQuestionFragment =
                MatchingQuestionFragment().apply {
                    arguments = baseData.toBundle()
                }
    }

    override fun getQuestionTypeStringId(): Int {
        return R.string.matching
    }

    override fun getLayoutId(): Int {
        return R.layout.quiz_taking_matching_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On recreation the saved lists replace the question data, so the pool keeps the order the
        // user last saw. Map entries whose key is not an Int are dropped, and their values are
        // turned into strings.
        if (savedInstanceState != null) {
            ((savedInstanceState.getSerializable(KEY_MATCHED_CHOICES) as? Map<*, *>) ?: emptyMap<Int, String>())
                    .forEach { (k, v) -> (k as? Int)?.let { matchedChoices[it] = v?.toString() } }
            questionChoices.addAll(savedInstanceState.getStringArrayList(KEY_QUESTION_CHOICES) ?: emptyList<String>())
            answerChoices.addAll(savedInstanceState.getStringArrayList(KEY_ANSWER_CHOICES) ?: emptyList<String>())
        } else {
            questionChoices.addAll(quizQuestion?.choices ?: emptyList<String>())
            // The pool comes only from the first entry of answers, so a missing or empty answers
            // list leaves the pool empty.
            answerChoices.addAll(quizQuestion?.answers?.getOrNull(0)?.choices ?: emptyList<String>())
            // The pool is shuffled only on first creation. Restored state keeps its saved order.
            answerChoices.shuffle()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.recycler_view_question_choices).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_question_choices).addItemDecoration(BottomSpacingItemDecoration(context, R.dimen.guide_spacing_12))
        // adapter is lateinit and the match, delete and show methods below all call it, so it has
        // to be assigned before any of them run.
        adapter = MatchedChoiceAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_question_choices).adapter = adapter
        requestData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(KEY_MATCHED_CHOICES, HashMap(matchedChoices))
        outState.putStringArrayList(KEY_QUESTION_CHOICES, ArrayList(questionChoices))
        outState.putStringArrayList(KEY_ANSWER_CHOICES, ArrayList(answerChoices))
        super.onSaveInstanceState(outState)
    }

    override fun onMatchingQuestionMatch(questionIndex: Int, questionChoice: String?, answerChoice: String?) {
        // The dialog result is ignored unless both texts are still known and the answer is still
        // in the pool. This keeps one answer from being matched to two question choices.
        if (answerChoice != null && questionChoices.contains(questionChoice) && answerChoices.contains(answerChoice)) {
            matchedChoices[questionIndex] = answerChoice
            answerChoices.remove(answerChoice)
            adapter.notifyDataSetChanged()
            submitAnswer()
        }
    }

    override fun onQuestionChoiceButtonClick(questionIndex: Int, questionChoice: String?, selectAnswer: String?) {
        // The dialog is given the current pool and the existing match, so it can offer only the
        // unmatched answers.
        MatchingAnswerChoiceDialog.newInstance(this, questionIndex, questionChoice, answerChoices, selectAnswer).showOnResume(activity)
    }

    override fun onDeleteMatchButtonClick(questionIndex: Int, answerChoice: String?) {
        matchedChoices.remove(questionIndex)
        // The freed answer is appended to the end of the pool rather than put back at its old
        // place.
        answerChoice?.let { answerChoices.add(it) }
        adapter.notifyDataSetChanged()
        submitAnswer()
    }

    override fun getQuestionChoiceMatch(questionIndex: Int, questionChoice: String?): String? {
        return matchedChoices[questionIndex]
    }

    override fun showTakeQuiz() {
        // Rebuilds matches from the stored answer, where entry i belongs to question choice i.
        // Blank entries are skipped and matched texts leave the pool. Example: stored ["b", "",
        // "a"] with pool [a, b, c] gives matches {0: b, 2: a} and pool [c].
        quizUserAnswer?.answer?.choices?.forEachIndexed { index, choice ->
            if (!choice.isNullOrEmpty()) {
                matchedChoices[index] = choice
                answerChoices.remove(choice)
            }
        }
        adapter.setTakeQuiz(questionChoices)
    }

    override fun showQuizPreview() {
        setQuestionPoints(true, quizQuestion, null)
        setAnswerCorrectStatus(false, null)
        adapter.setQuizPreview(questionChoices, quizQuestion)
    }

    /**
     * The limited result view sets points and the status without correctness, and it leaves the
     * adapter unchanged.
     */
    override fun showViewResultLimit() {
        setQuestionPoints(true, quizQuestion, quizUserAnswer)
        setAnswerCorrectStatus(false, quizUserAnswer)
    }

    override fun showViewResult() {
        setQuestionPoints(true, quizQuestion, quizUserAnswer)
        setAnswerCorrectStatus(true, quizUserAnswer)
        adapter.setFullResult(questionChoices, quizQuestion, quizUserAnswer)
    }

    private fun submitAnswer() {
        // Produces one string per question choice, with "" for each unmatched one. Example: three
        // question choices and matches {0: "x", 2: "y"} give ["x", "", "y"].
        val selectingAnswer = questionChoices.indices.map { index -> matchedChoices[index] ?: "" }
        quizSubmitter.stashWithChoicesString(position, selectingAnswer)
    }
}
