/*
 * Shows a paged list of one publisher's videos and tracks how the user interacts with them. The
 * publisher id comes from the fragment arguments set by newInstance and is read in onCreate;
 * without that argument it is 0. Each page is fetched from OneAPI.discover, and only the first
 * resource's videos become the page. That first resource's publisher is also kept in mPublisher,
 * and the More Info menu item shows it in a bottom sheet. Item taps open the video detail screen,
 * and save taps hand the message back through setResult.
 */
package com.edmodo.app.page.discover.nexxgen

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.base.setResult
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.discover.DiscoverResource
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.discover.DiscoverResourceConverter
import com.edmodo.app.page.discover.MoreInfoBottomSheetFragment
import com.edmodo.app.page.discover.publisher.PublisherDetailsActivity
import com.edmodo.app.track.TrackDiscoverVideoList
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.VideoUtil
import com.edmodo.library.core.kotlin.applyArguments

@Deprecated("If Discover v2 is available, this can be deleted")
class NexxGenNewsVideoListFragment : BasePagedFragment<Parcelable, Message, NexxGenNewsVideoListAdapter>(), NexxGenNewsVideoListViewHolder.ViewHolderListener, MoreInfoBottomSheetFragment.MoreInfoBottomSheetFragmentListener {
    /**
     * Page size sent with every getDiscoverResources request.
     */
    private val PAGE_SIZE = 8
    private var mPublisherUserId: Long = 0

    private var mPublisher: DiscoverResource.Publisher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getLong gives 0 when the key is missing, and the elvis gives 0 when there are no
        // arguments at all.
        mPublisherUserId = arguments?.getLong("publisher_user_id") ?: 0L
        setHasOptionsMenu(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_nexxgen_news_video
    }

    override fun createAdapter(): NexxGenNewsVideoListAdapter {
        return NexxGenNewsVideoListAdapter(this)
    }

    override suspend fun getPageResult(page: Int): PageResult<Message>? {
        val pageResult = OneAPI.discover.getDiscoverResources(
                "videos",
                mPublisherUserId,
                page,
                PAGE_SIZE)

        // Keep the previously loaded publisher when the page has no resource
        pageResult?.data?.getOrNull(0)?.let { mPublisher = it.publisher }
        // Only the first resource counts and null videos are dropped. For example, data [r1, r2]
        // with r1 videos [m1, null, m2] gives the page [m1, m2], and r2 is ignored. The result is
        // null when there is no resource or it has no videos.
        return pageResult?.data?.getOrNull(0)?.content?.videos?.let { PageResult(it.filterNotNull(), 0, 0) }
    }

    override suspend fun onDataAvailable(data: List<Message>, preData: List<Message>, isCache: Boolean, page: Int) {

        super.onDataAvailable(data, preData, isCache, page)

        // Cached deliveries are tracked as well, because isCache is not checked here.
        if (page == 1) {
            TrackDiscoverVideoList.VideoDisplay().send(mPublisherUserId)
        } else {
            TrackDiscoverVideoList.VideoLoadMore().send(mPublisherUserId)
        }
    }

    override fun getNoDataString(): String {
        return getString(R.string.no_video)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_more_info, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        //More Info button click
        return if (item.itemId == R.id.action_more_info) {
            // Until a page with a resource has loaded, mPublisher is null and the tap does
            // nothing, but it still returns true and so consumes the event.
            mPublisher?.also {
                val bottomSheetFragment = MoreInfoBottomSheetFragment.newInstance(DiscoverResourceConverter.nexxgenNewsConverter(it), false)
                bottomSheetFragment.setListener(this)
                bottomSheetFragment.showOnResume(this)
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onNexxGenNewsVideoItemClick(message: Message) {
        NexxGenNewsVideoDetailActivity.launch(context, message.id)
        TrackDiscoverVideoList.VideoClick().send(mPublisherUserId, VideoUtil.getEmbed(message, 0))
    }

    override fun onLearnMoreClick(publisherUserId: Long) {
        ActivityUtil.startActivity(this@NexxGenNewsVideoListFragment, PublisherDetailsActivity.createIntent(publisherUserId))
    }

    override fun onSaveClick(message: Message) {
        // The saved message is reported as RESULT_OK under the "message" extra key.
        val data = Intent()
        data.putExtra("message", message)
        setResult(Activity.RESULT_OK, data)
        TrackDiscoverVideoList.VideoSave().send(mPublisherUserId, VideoUtil.getEmbed(message, 0))
    }

    override fun onShareToClassAndGroup(attachable: Attachable?) {

    }

    companion object {
        @JvmStatic
        fun newInstance(publisherUserId: Long) = NexxGenNewsVideoListFragment().applyArguments {
            putLong("publisher_user_id", publisherUserId)
        }
    }
}
