/*
 * Wraps a poll answer's text for a request. create returns null for a null PollAnswer, so callers
 * must handle null.
 */
package com.edmodo.app.model.params

import com.edmodo.app.model.datastructure.stream.PollAnswer

class PollAnswerParam(
        val answer: String?
) {

    companion object {

        fun create(pollAnswer: PollAnswer?): PollAnswerParam? {
            return if (pollAnswer != null) PollAnswerParam(pollAnswer.text) else null
        }
    }
}
