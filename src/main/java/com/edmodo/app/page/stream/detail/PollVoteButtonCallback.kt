/*
 * Handles the result of a poll vote request for a message. On both outcomes it sets the poll's
 * status when the content is a Poll, tells the fragment's adapter that voting has ended, and shows
 * a toast. Only success reloads the message through refreshData.
 */
package com.edmodo.app.page.stream.detail

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.Poll
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.core.LogUtil

class PollVoteButtonCallback(private val fragment: MessageDetailFragment, private val message: Message) : NetworkCallback<Void>() {

    override fun onSuccess(response: Void?) {
        val poll = message.content as? Poll
        // When the content is not a Poll the status update is skipped, but the adapter is still
        // notified.
        poll?.pollStatus = 4
        fragment.mAdapter.notifyPollVotingEnd()
        ToastUtil.showShort(R.string.poll_vote_submitted)
        // Refresh message data
        fragment.refreshData()
    }

    override fun onError(error: NetworkError) {
        val poll = message.content as? Poll
        // On failure only the status is changed; the message is not reloaded, and the error is
        // logged.
        poll?.pollStatus = 1
        fragment.mAdapter.notifyPollVotingEnd()
        ToastUtil.showShort(R.string.unable_to_submit_vote)
        LogUtil.e(error) { "Could not vote." }
    }
}
