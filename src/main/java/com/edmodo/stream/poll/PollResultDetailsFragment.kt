/*
 * Lists, page by page, the users who voted for one poll answer, identified by pollAnswerId. The id
 * comes from newInstance arguments or from saved state. First and later page requests are both
 * built from it, with only the page number changing. Rows come from a PollResultDetailsAdapter
 * that reports message taps back here, where the voter is opened in a new chat.
 */
package com.edmodo.stream.poll

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.BaseEdmodoContext
import com.edmodo.androidlibrary.PagedRequestFragment
import com.edmodo.app.page.chat.ComposeChatRoomActivity
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.stream.PollUserResult
import com.edmodo.androidlibrary.network.EdmodoRequest
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders
import com.edmodo.androidlibrary.network.get.GetPollResultDetailsRequest
import com.edmodo.app.util.ActivityUtil

import java.util.ArrayList

import com.seltadex.edmodo.R

class PollResultDetailsFragment :
    PagedRequestFragment<PollUserResult, PollResultDetailsAdapter>(),
    PollResultDetailsAdapter.OnPollResultDetailsListener{

    /**
     * Stays 0 until onCreate reads it, and every request built later reads this value.
     */
    private var pollAnswerId: Long = 0L


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getLong returns 0 for a missing key rather than null, so the arguments are
        // consulted only when there is no saved state at all.
        pollAnswerId = savedInstanceState?.getLong(POLL_ANSWER_ID) ?: arguments?.getLong(POLL_ANSWER_ID)
                ?: 0L
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).isNestedScrollingEnabled = true
    }

    override val noDataString: CharSequence?
        get() = BaseEdmodoContext.getStringById(com.edmodo.androidlibrary.R.string.no_votes_data)


    override fun getInitialNetworkRequest(callback: NetworkCallbackWithHeaders<List<PollUserResult>>, page: Int): EdmodoRequest<List<PollUserResult>> {
        return GetPollResultDetailsRequest(pollAnswerId, page, callback)
    }

    override fun getMoreNetworkRequest(callback: NetworkCallbackWithHeaders<List<PollUserResult>>, page: Int): EdmodoRequest<List<PollUserResult>> {
        return GetPollResultDetailsRequest(pollAnswerId, page, callback)
    }

    override fun getAdapter(): PollResultDetailsAdapter {
        return PollResultDetailsAdapter(this@PollResultDetailsFragment)
    }

    override fun onSavedDataRestored(allData: MutableList<PollUserResult>?) {
        (mAdapter as PollResultDetailsAdapter).setList(allData)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The id is written before the base class saves its own state, and it is what onCreate
        // reads back first on recreation.
        outState.putLong(POLL_ANSWER_ID, pollAnswerId)
        super.onSaveInstanceState(outState)
    }

    override val layoutId: Int
        get() = R.layout.poll_result_detail_fragment

    override fun onMessageClick(userResult: PollUserResult?) {
        val contacts = ArrayList<BaseRecipient>()
        // Only a voter that is a BaseRecipient opens a chat, as the single recipient; a null
        // result or any other voter type makes the tap do nothing.
        if (userResult?.voter != null && userResult.voter is BaseRecipient) {
            contacts.add(userResult.voter as BaseRecipient)
            val intent = ComposeChatRoomActivity.createIntent(contacts)
            ActivityUtil.startActivity(activity, intent)
        }

    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    companion object {

        private const val POLL_ANSWER_ID = "poll_answer_id"

        fun newInstance(pollAnswerId: Long): PollResultDetailsFragment {
            val arguments = Bundle()
            arguments.putLong(POLL_ANSWER_ID, pollAnswerId)
            val fragment = PollResultDetailsFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
