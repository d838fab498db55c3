/*
 * Fetches one page of the users who voted for a given poll answer by querying poll_votes with
 * method code 0, sending the answer id and page number as URL parameters.
 */
package com.edmodo.app.model.network.get

import com.edmodo.app.model.datastructure.stream.PollUserResult
import com.edmodo.app.model.network.NetworkCallbackWithHeaders
import com.edmodo.app.model.network.OneAPIRequest

class GetPollResultDetailsRequest(pollAnswerId: Long, page: Int, callback: NetworkCallbackWithHeaders<List<PollUserResult>>?) : OneAPIRequest<List<PollUserResult>>(0, API_NAME, callback) {
    init {
        addUrlParam("poll_answer_id", pollAnswerId)
        addUrlParam("page", page)
    }

    companion object {
        private const val API_NAME = "poll_votes"
    }
}
