package com.edmodo.app.page.stream

import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.DividerItemDecoration.VERTICAL
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.stream.Reaction
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.kotlin.applyArguments

/**
 * Fragment to show all people who like an announcement
 */
class AnnouncementPeopleWhoLikeFragment : BasePagedFragment<Parcelable, Reaction, PeopleWhoLikeAdapter>() {

    private var mMessageId = 0L

    override fun getLayoutId() = R.layout.people_who_like_fragment

    override fun getNoDataString(): String {
        return getString(R.string.no_likes_yet)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mMessageId = arguments?.getLong(MESSAGE_ID) ?: 0L
    }

    override suspend fun onDataAvailable(data: List<Reaction>, preData: List<Reaction>, isCache: Boolean, page: Int) {
        super.onDataAvailable(data, preData, isCache, page)
        // The title shows the server total, so it is set after each page.
        if (isAdded) {
            val likeCount = totalCount
            activity?.title = resources.getQuantityString(R.plurals.x_likes, likeCount, likeCount)
        }
    }

    override fun createAdapter() = PeopleWhoLikeAdapter()

    override fun getItemDecoration() = EdmodoDividerItemDecoration(context, VERTICAL)

    override suspend fun getPageResult(page: Int): PageResult<Reaction> =
        OneAPI.announce.getReactionsList(page, mMessageId)

    companion object {
        private const val MESSAGE_ID = "message_id"

        @JvmStatic
        fun newInstance(messageId: Long) =
            AnnouncementPeopleWhoLikeFragment().applyArguments { putLong(MESSAGE_ID, messageId) }
    }
}
