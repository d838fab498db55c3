/*
 * Shows a paged list of reactions on a message and keeps the host activity's title set to the like
 * count. The Message arrives in the fragment arguments under the "message" key and is read in
 * onCreate. Its id drives each page request. After the base class handles each page of data, the
 * title is refreshed from totalCount.
 */
package com.edmodo.app.page.stream

import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.DividerItemDecoration.VERTICAL
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.Reaction
import com.edmodo.app.model.network.get.ReactionsListRequest
import com.edmodo.app.model.network.requestPageResult
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.kotlin.applyArguments

/**
 * Fragment to show all people who like a message
 */
class PeopleWhoLikeFragment : BasePagedFragment<Parcelable, Reaction, PeopleWhoLikeAdapter>() {

    private var mMessage: Message? = null

    override fun getLayoutId() = R.layout.people_who_like_fragment

    override fun getNoDataString(): String {
        return getString(R.string.no_likes_yet)
    }

    override suspend fun onDataAvailable(
        data: List<Reaction>,
        preData: List<Reaction>,
        isCache: Boolean,
        page: Int
    ) {
        super.onDataAvailable(data, preData, isCache, page)
        setLikeCountTitle()
    }

    override fun createAdapter() = PeopleWhoLikeAdapter()

    override fun getItemDecoration() = EdmodoDividerItemDecoration(context, VERTICAL)

    override suspend fun getPageResult(page: Int) =
        ReactionsListRequest(null, mMessage?.id ?: 0L, page).requestPageResult()

    private fun setLikeCountTitle() {
        // resources needs an attached fragment, so the title is only set while the fragment is
        // added.
        if (isAdded) {
            val likeCount = totalCount
            activity?.title =
                resources.getQuantityString(R.plurals.x_likes, likeCount, likeCount)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mMessage = arguments?.getParcelable("message")
    }

    companion object {

        @JvmStatic
        fun newInstance(message: Message?) =
            PeopleWhoLikeFragment().applyArguments { putParcelable("message", message) }
    }
}
