/*
 * Shows a matching question as a list of question choices, each of which can be paired with one
 * answer from a shared pool of answer choices. onCreate fills the question list and the pool,
 * either from the saved state or from quizQuestion. Picking a pair in MatchingAnswerChoiceDialog
 * moves that answer out of the pool into matchedChoices, keyed by question index. Deleting a pair
 * puts the answer back in the pool. Every change redraws the adapter and stashes the current
 * answers through submitAnswer. The show* overrides choose how the adapter renders, so the adapter
 * must be created in onViewCreated before requestData runs.
 */
package com.edmodo.quizzes.taking

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.widget.adapter.itemdecoration.BottomSpacingItemDecoration
import com.seltadex.edmodo.R

class MatchingQuestionFragment :
    QuizQuestionBaseFragment(),
    MatchingAnswerChoiceDialog.SelectMatchDialogListener,
    MatchedChoiceAdapter.MatchedChoiceAdapterListener {

    private lateinit var adapter: MatchedChoiceAdapter
    private val questionChoices: MutableList<String> = ArrayList<String>()
    private val answerChoices: MutableList<String> = ArrayList<String>()
    /**
     * Maps a question index to the answer text matched to it. A question with no match has no key
     * here, and submitAnswer turns that into an empty string.
     */
    private val matchedChoices: MutableMap<Int, String?> = LinkedHashMap<Int, String?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only in this branch are the lists restored exactly as saved. Map entries whose key is
        // not an Int are dropped.
        if (savedInstanceState != null) {
            (savedInstanceState.getSerializable(KEY_MATCHED_CHOICES) as? Map<*, *>)?.forEach { (key, value) ->
                if (key is Int) matchedChoices[key] = value?.toString()
            }
            questionChoices.addAll(savedInstanceState.getStringArrayList(KEY_QUESTION_CHOICES) ?: emptyList())
            answerChoices.addAll(savedInstanceState.getStringArrayList(KEY_ANSWER_CHOICES) ?: emptyList())
        } else {
            questionChoices.addAll(quizQuestion?.choices ?: emptyList())
            answerChoices.addAll(quizQuestion?.answers?.getOrNull(0)?.choices ?: emptyList())
            // The pool is shuffled only on first creation. A restored pool keeps the order the
            // user already saw.
            answerChoices.shuffle()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.recycler_view_question_choices).layoutManager =
            LinearLayoutManager(
                context,
            )
        requireView().findViewById<RecyclerView>(R.id.recycler_view_question_choices).addItemDecoration(
            BottomSpacingItemDecoration(
                context,
                R.dimen.guide_spacing_12,
            ),
        )

        adapter = MatchedChoiceAdapter(this)
        (requireView().findViewById<RecyclerView>(R.id.recycler_view_question_choices)).adapter = adapter

        requestData()
    }

    override val layoutId: Int
        get() = R.layout.quiz_taking_matching_fragment

    override fun onSaveInstanceState(outState: Bundle) {
        // The map is saved as a HashMap copy. Order does not matter because the keys are question
        // indices.
        outState.putSerializable(KEY_MATCHED_CHOICES, HashMap<Int, String?>(matchedChoices))
        outState.putStringArrayList(KEY_QUESTION_CHOICES, ArrayList(questionChoices))
        outState.putStringArrayList(KEY_ANSWER_CHOICES, ArrayList(answerChoices))
        super.onSaveInstanceState(outState)
    }

    override val questionTypeStringId: Int
        get() = R.string.matching

    override fun onMatchingQuestionMatch(
        questionIndex: Int,
        questionChoice: String?,
        answerChoice: String?,
    ) {
        // Both values must still be present. An answer already taken out of the pool therefore
        // makes the call do nothing.
        if (questionChoices.contains(questionChoice) && answerChoices.contains(answerChoice)) {
            matchedChoices.put(questionIndex, answerChoice)
            answerChoices.remove(answerChoice)
            adapter.notifyDataSetChanged()

            submitAnswer()
        }
    }

    override fun onQuestionChoiceButtonClick(
        questionIndex: Int,
        questionChoice: String?,
        selectAnswer: String?,
    ) {
        MatchingAnswerChoiceDialog.newInstance(
            this,
            questionIndex,
            questionChoice,
            answerChoices,
            selectAnswer,
        ).showOnResume(activity)
    }

    override fun onDeleteMatchButtonClick(
        questionIndex: Int,
        answerChoice: String?,
    ) {
        matchedChoices.remove(questionIndex)
        // A returned answer goes to the end of the pool, so the pool's order changes after a
        // delete.
        if (answerChoice != null) answerChoices.add(answerChoice)

        adapter.notifyDataSetChanged()

        submitAnswer()
    }

    override fun getQuestionChoiceMatch(
        questionIndex: Int,
        questionChoice: String?,
    ): String? {
        // Only the index is used; questionChoice is ignored.
        return matchedChoices[questionIndex]
    }

    override fun showTakeQuiz() {
        // The position of each saved choice is treated as the question index. For example, ["B",
        // "", "A"] matches question 0 to B and question 2 to A, and removes both from the pool.
        // Blank entries are skipped.
        quizUserAnswer?.answer?.choices?.forEachIndexed { index, choice ->
            if (!choice.isNullOrEmpty()) {
                matchedChoices.put(index, choice)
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
        val choicesList: MutableList<String> = ArrayList<String>()

        // Builds one entry per question choice, in index order. For example, with three questions
        // and only index 1 matched to "B", the result is ["", "B", ""].
        for (i in 0 until questionChoices.size) {
            choicesList.add(matchedChoices[i] ?: "")
        }

        quizSubmitter.stashWithChoicesString(position, choicesList)
    }

    companion object {
        private const val KEY_MATCHED_CHOICES: String = "matched_choices"
        private const val KEY_QUESTION_CHOICES: String = "question_choices"
        private const val KEY_ANSWER_CHOICES: String = "answer_choices"

        fun newInstance(baseData: QuizQuestionBaseFragment.BaseData): MatchingQuestionFragment {
            val fragment = MatchingQuestionFragment()

            fragment.arguments = baseData.toBundle()

            return fragment
        }
    }
}
