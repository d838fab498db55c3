/*
 * Keeps one quiz's per-question answers and queues create or update network requests for them,
 * with one live instance per quiz id in a weakly held registry. The stash methods record a pending
 * Submit per position. submitIfNeed or submitAll then turns each pending Submit into a request. On
 * success the callback stores the server's answer, clears that pending Submit, and notifies the
 * weakly held listeners. The Submit and answer maps travel with the parcel, but listeners do not.
 */
package com.edmodo.app.page.todo.quiz.taking

import android.os.Bundle
import android.os.Parcelable

import com.edmodo.app.model.datastructure.quizzes.AnswerStatus
import com.edmodo.app.model.datastructure.quizzes.QuizQuestion
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer
import com.edmodo.app.model.datastructure.quizzes.toAnswerStatus
import com.edmodo.app.model.network.BundleRequest
import com.edmodo.app.model.network.EdmodoRequest
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.post.CreateQuizUserAnswerRequest
import com.edmodo.app.model.network.put.UpdateQuizUserAnswerRequest
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

import java.lang.ref.WeakReference

@Suppress("ArrayInDataClass")
interface QuizSubmitter : Parcelable {

    val quizId: Long

    val quizUserAnswers: List<QuizUserAnswer?>?

    var quizQuestions: List<QuizQuestion?>?

    val noFullAnsweredCount: Int

    fun setQuizUserAnswer(position: Int, userAnswer: QuizUserAnswer?)

    fun getQuizUserAnswer(position: Int): QuizUserAnswer?

    fun getAnswerStatus(position: Int): AnswerStatus

    fun stashWithAnswerId(position: Int, answerId: String)

    fun stashWithText(position: Int, text: String)

    fun stashWithChoicesString(position: Int, choices: List<String>)

    fun stashWithChoicesBool(position: Int, choices: List<Boolean>)

    fun submitIfNeed(position: Int)

    fun submitAll(listener: QuizSubmitAllListener? = null)

    fun addListener(listener: QuizSubmitterListener)

    fun removeListener(listener: QuizSubmitterListener)

    @Parcelize
    private data class QuizSubmitterImpl(
            override val quizId: Long,
            override var quizQuestions: List<QuizQuestion?>? = null,
            private val quizUserAnswerMap: MutableMap<Int, QuizUserAnswer?> = mutableMapOf(),
            private val submittingMap: MutableMap<Int, Submit> = mutableMapOf()
    ) : QuizSubmitter {

        @IgnoredOnParcel
        private val listeners = ArrayList<WeakReference<QuizSubmitterListener>>()

        // Has one entry per question index, with null where no answer is stored, and is null while
        // quizQuestions is null.
        override val quizUserAnswers: List<QuizUserAnswer?>?
            get() = quizQuestions?.indices?.map { quizUserAnswerMap[it] }

        // Counts indices whose status is not ANSWERED: with 5 questions and 3 answered this gives
        // 2, and it gives 0 when quizQuestions is null.
        override val noFullAnsweredCount: Int
            get() = quizQuestions?.indices?.filter { getAnswerStatus(it).status != AnswerStatus.ANSWERED }?.size
                    ?: 0

        override fun setQuizUserAnswer(position: Int, userAnswer: QuizUserAnswer?) {
            quizUserAnswerMap[position] = userAnswer
        }

        override fun getQuizUserAnswer(position: Int): QuizUserAnswer? {
            return quizUserAnswerMap[position]
        }

        // An index past the question list passes a null question to toAnswerStatus.
        override fun getAnswerStatus(position: Int): AnswerStatus {
            val question = quizQuestions?.getOrNull(position)
            return getQuizUserAnswer(position).toAnswerStatus(question)
        }

        // Walks backwards so removeAt never shifts an entry not yet visited, dropping cleared
        // references along the way; an already registered listener returns early, so it is never
        // added twice. Only weak references are kept, so the caller must hold its own strong
        // reference.
        override fun addListener(listener: QuizSubmitterListener) {
            var i = listeners.size - 1
            while (i >= 0) {
                if (listeners[i].get() == listener) return
                if (listeners[i].get() == null) {
                    listeners.removeAt(i)
                }
                i--
            }

            listeners.add(WeakReference(listener))
        }

        // Removes every reference to this listener and every cleared reference in one backward
        // pass.
        override fun removeListener(listener: QuizSubmitterListener) {
            var i = listeners.size - 1
            while (i >= 0) {
                if (listeners[i].get() == listener || listeners[i].get() == null) {
                    listeners.removeAt(i)
                }
                i--
            }
        }

        // Each stash replaces any earlier pending Submit for the same position; nothing is sent
        // until a submit call.
        override fun stashWithAnswerId(position: Int, answerId: String) {
            this.submittingMap[position] = Submit(position, answerId = answerId)
        }

        override fun stashWithText(position: Int, text: String) {
            this.submittingMap[position] = Submit(position, text = text)
        }

        override fun stashWithChoicesString(position: Int, choices: List<String>) {
            submittingMap[position] = Submit(position, choicesString = choices)
        }

        override fun stashWithChoicesBool(position: Int, choices: List<Boolean>) {
            submittingMap[position] = Submit(position, choicesBool = choices)
        }

        // The Submit stays in submittingMap until its request succeeds, so calling this again
        // after a failure resends the same content.
        override fun submitIfNeed(position: Int) {
            val submit = submittingMap[position] ?: return

            createAnswerRequest(submit)?.addToQueue()
        }

        // With nothing pending, the listener is called at once with false and no request is made.
        override fun submitAll(listener: QuizSubmitAllListener?) {
            if (submittingMap.isEmpty()) {
                listener?.onAllSubmitsFinished(false)
                return
            }

            // Held weakly so a pending bundle does not keep the caller alive; if it is collected,
            // the result is dropped.
            val listenerRef = WeakReference(listener)
            val bundleRequest = BundleRequest(object : BundleRequest.BundleRequestCallback {
                override fun onAllRequestsFinished(bundle: Bundle?, anyRequestFailed: Boolean) {
                    // Leftover entries count as failure: a Submit whose position has no question
                    // gets no request and stays in the map, so the result is true even if every
                    // sent request succeeded.
                    listenerRef.get()?.onAllSubmitsFinished(anyRequestFailed || submittingMap.isNotEmpty())
                }
            })

            submittingMap.forEach {
                createAnswerRequest(it.value)?.let { bundleRequest.addRequest(it) }
            }

            bundleRequest.addToQueue(null)
        }

        private fun answerUpdateCallback(submit: Submit): NetworkCallback<QuizUserAnswer> {
            return object : NetworkCallback<QuizUserAnswer>() {
                override fun onSuccess(response: QuizUserAnswer?) {
                    // Submit is a data class, so this compares contents: a different Submit
                    // stashed while the request was in flight stays pending.
                    if (submittingMap[submit.position] == submit) {
                        submittingMap.remove(submit.position)
                    }

                    setQuizUserAnswer(submit.position, response)

                    // Iterates a copy so a listener may add or remove listeners during the
                    // callback.
                    listeners.toTypedArray().forEach { it.get()?.onAnswerUpdateSuccess(submit.position, response) }
                }

                override fun onError(error: NetworkError) {
                    listeners.toTypedArray().forEach { it.get()?.onAnswerUpdateError(submit.position, error) }
                }
            }
        }

        // answerId is checked first, then text, then choices. Each creates a new answer when no
        // stored answer id exists for the position and otherwise updates that id. For example, a
        // text stash at a position whose stored answer has an id yields
        // UpdateQuizUserAnswerRequest(userAnswerId, text).
        private fun createAnswerRequest(submit: Submit): EdmodoRequest<*>? {
            val question = quizQuestions?.getOrNull(submit.position)
            val userAnswerId = quizUserAnswerMap[submit.position]?.id

            if (question != null) {
                return if (submit.answerId != null && userAnswerId == null) {
                    CreateQuizUserAnswerRequest(
                            submit.answerId,
                            quizId,
                            question.id,
                            question.questionType,
                            answerUpdateCallback(submit))
                } else if (submit.answerId != null && userAnswerId != null) {
                    UpdateQuizUserAnswerRequest(
                            submit.answerId,
                            userAnswerId,
                            answerUpdateCallback(submit))
                } else if (submit.text != null && userAnswerId == null) {
                    CreateQuizUserAnswerRequest(
                            quizId,
                            question.id,
                            question.questionType,
                            submit.text,
                            answerUpdateCallback(submit))
                } else if (submit.text != null && userAnswerId != null) {
                    UpdateQuizUserAnswerRequest(
                            userAnswerId,
                            submit.text,
                            answerUpdateCallback(submit))
                } else if (submit.choices != null && userAnswerId == null) {
                    CreateQuizUserAnswerRequest(
                            quizId,
                            question.id,
                            question.questionType,
                            submit.choices,
                            answerUpdateCallback(submit))
                } else if (submit.choices != null && userAnswerId != null) {
                    UpdateQuizUserAnswerRequest(
                            userAnswerId,
                            submit.choices,
                            answerUpdateCallback(submit))
                } else {
                    null
                }
            }

            // Reached only when the position has no question; a Submit with every field null ends
            // in the else branch above.
            return null
        }
    }

    @Parcelize
    private data class Submit(
            val position: Int,
            val answerId: String? = null,
            val text: String? = null,
            val choicesString: List<String>? = null,
            val choicesBool: List<Boolean>? = null
    ) : Parcelable {

        /**
         * A Submit holds only one of the two lists, so the string list wins if both are set.
         */
        val choices: List<*>?
            get() = choicesString ?: choicesBool
    }

    interface QuizSubmitAllListener {
        fun onAllSubmitsFinished(anySubmitsFailed: Boolean)
    }

    interface QuizSubmitterListener {
        fun onAnswerUpdateSuccess(position: Int, response: QuizUserAnswer?)

        fun onAnswerUpdateError(position: Int, error: NetworkError)
    }

    companion object {

        /**
         * Values are weak references, so an instance stays registered only while something else
         * holds it; LinkedHashMap keeps insertion order.
         */
        private val submitterMap = LinkedHashMap<Long, WeakReference<QuizSubmitter>>()

        /**
         * First prunes entries whose submitter has been collected, iterating over a copy of the
         * keys so removal does not disturb the loop.
         */
        fun newInstance(quizId: Long, defaultValue: QuizSubmitter? = null): QuizSubmitter {
            // release unused submitter
            submitterMap.keys.toMutableList().forEach { key ->
                submitterMap[key]?.get() ?: submitterMap.remove(key)
            }
            // A live instance for this quiz is returned as is, and defaultValue, such as one
            // restored from a parcel, is then ignored.
            submitterMap[quizId]?.get()?.let { return it }

            // defaultValue is registered under quizId without checking that its own quizId
            // matches.
            return (defaultValue ?: QuizSubmitterImpl(quizId)).also { submitterMap[quizId] = WeakReference(it) }
        }
    }
}
