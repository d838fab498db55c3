/*
 * Shows the post stream of one publisher by filling in the hooks of the generic StreamFragment.
 * The publisher id is put into the arguments under "id" by newInstance. It is read back in
 * onCreate and written out again in onSaveInstanceState. Both the cached and the network page
 * loaders pass it on. The posting hooks fix sharing to public with no preset recipient, turn polls
 * off, require email verification and leave out the create-message item.
 */
package com.edmodo.app.page.discover.publisher

import android.os.Bundle
import android.os.Parcelable

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.stream.StreamItem
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.stream.list.StreamFragment
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.library.core.kotlin.applyArguments

class PublisherStreamFragment : StreamFragment<Parcelable>() {

    /**
     * Stays 0 when neither saved state nor arguments supply a value, and 0 is then passed
     * unchanged to both page loaders.
     */
    private var publisherId: Long = 0

    override fun getLayoutId(): Int = R.layout.publisher_stream_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.let {
            publisherId = it.getLong("id")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong("id", publisherId)
        super.onSaveInstanceState(outState)
    }

    override fun getShareType(): ShareType = ShareType.PUBLIC

    override fun getRecipient(): BaseRecipient? = null

    override fun isSingleSelectRecipient(): Boolean = false

    override fun arePollsAllowed(): Boolean {
        return false
    }

    override fun checkPostAsAdmin(): Boolean {
        return Session.isCurrentUserAdmin()
    }

    override fun doesNewMessageRequireEmailVerification(): Boolean {
        return true
    }

    override fun shouldIncludeCreateMessageItem(): Boolean {
        return false
    }

    /**
     * An empty stream falls back to the normal view rather than an empty-state view.
     */
    override fun showNoDataView() {
        showNormalView()
    }

    /**
     * Reads from streamCache, while getPageResult below reads from stream, and both are keyed by
     * page and publisherId.
     */
    override suspend fun getCachedPageResult(page: Int): PageResult<StreamItem> {
        return OneAPI.streamCache.getPublisherStreamItems(page, publisherId)
    }

    override suspend fun getPageResult(page: Int): PageResult<StreamItem> {
        return OneAPI.stream.getPublisherStreamItems(page, publisherId)
    }

    companion object {
        @JvmStatic
        fun newInstance(publisherId: Long): PublisherStreamFragment {
            return PublisherStreamFragment().applyArguments {
                // The "id" key must match the one read in onCreate and written in
                // onSaveInstanceState.
                putLong("id", publisherId)
            }
        }
    }
}
