/*
 * Paged list of the voters behind one poll answer. The answer id comes in through newInstance
 * arguments. onCreate restores it from saved state, or from the arguments on first creation, and
 * onSaveInstanceState writes it back. getPageResult uses the id for every page request. Tapping
 * message on a row opens a chat compose screen addressed to that single voter.
 */
package com.edmodo.app.page.stream.poll

import android.os.Bundle
import android.os.Parcelable
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.stream.PollUserResult
import com.edmodo.app.model.network.requestPageResult
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.get.GetPollResultDetailsRequest
import com.edmodo.app.page.chat.ComposeChatRoomActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.core.kotlin.applyArguments

import kotlinx.android.synthetic.main.poll_result_detail_fragment.*

class PollResultDetailsFragment : BasePagedFragment<Parcelable, PollUserResult, PollResultDetailsAdapter>(),
        PollResultDetailsAdapter.OnPollResultDetailsListener {

    // Stays 0 until onCreate reads it. getLong also yields 0 when the key is missing.
    private var pollAnswerId: Long = 0

    companion object {
        fun newInstance(pollAnswerId: Long): PollResultDetailsFragment {
            return PollResultDetailsFragment().applyArguments {
                putLong("poll_answer_id", pollAnswerId)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.poll_result_detail_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets the list take part in nested scrolling inside its parent.
        recycler_view.isNestedScrollingEnabled = true
    }

    override fun createAdapter(): PollResultDetailsAdapter {
        return PollResultDetailsAdapter(this)
    }

    override suspend fun getPageResult(page: Int): PageResult<PollUserResult>? {
        // Each page is fetched with the stored answer id. The third request argument is always
        // null here.
        return GetPollResultDetailsRequest(pollAnswerId, page, null).requestPageResult()
    }

    override fun getNoDataString(): String {
        return Edmodo.getStringById(R.string.no_votes_data)
    }

    override fun onMessageClick(userResult: PollUserResult?) {
        // A null result or a result without a voter does nothing.
        userResult?.voter?.let {
            val voters = arrayListOf(it)
            val intent = ComposeChatRoomActivity.createIntent(voters)
            ActivityUtil.startActivity(activity, intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.run {
            pollAnswerId = getLong("poll_answer_id")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        with(outState) {
            // Written before calling super so the id is part of the saved bundle.
            putLong("poll_answer_id", pollAnswerId)
        }
        super.onSaveInstanceState(outState)
    }
}
