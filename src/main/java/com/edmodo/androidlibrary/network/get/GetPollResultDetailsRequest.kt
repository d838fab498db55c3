/*
 * Lists the users who voted for one poll answer, one page per request, by sending the answer id
 * and page number as URL parameters to the poll_votes endpoint.
 */
package com.edmodo.androidlibrary.network.get

import com.edmodo.app.model.datastructure.stream.PollUserResult
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders
import com.edmodo.androidlibrary.network.OneAPIRequest

internal class GetPollResultDetailsRequest(pollAnswerId: Long,
                                           page: Int,
                                           callback: NetworkCallbackWithHeaders<List<PollUserResult>>) :
        OneAPIRequest<List<PollUserResult>>(0, API_NAME, callback) {
    init {
        addUrlParam("poll_answer_id", pollAnswerId)
        // The page value is sent unchanged, so callers choose the page numbering.
        addUrlParam("page", page)
    }

    companion object {
        private const val API_NAME = "poll_votes"
    }
}
