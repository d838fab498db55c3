/*
 * Shows a paged list of recommended video resources, 10 per page, in PopularVideoListAdapter, with
 * this fragment as the adapter's click listener. Display and load-more events are tracked only for
 * network data. An item tap opens the resource detail page. A share tap goes through MessageUtil,
 * and a successful share returns through onActivityResult with request code 806, which shows a
 * snackbar. Save and share taps also send tracking events.
 */
package com.edmodo.app.page.discover.popular

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener
import com.edmodo.app.page.discover.resource.ResourceDetailActivity
import com.edmodo.app.track.TrackDiscoverVideoList
import com.edmodo.app.util.MessageUtil

@Deprecated("If Discover v2 is available, this can be deleted")
class PopularVideoListFragment :
    BasePagedFragment<Parcelable, Parcelable, PopularVideoListAdapter>(),
    DiscoverResourceViewHolderListener {

    private val PAGE_SIZE = 10

    companion object {

        @JvmStatic
        fun newInstance() = PopularVideoListFragment()
    }

    // region Override

    override fun getLayoutId(): Int = R.layout.fragment_popular_video_list

    override fun createAdapter() = PopularVideoListAdapter(this)

    override suspend fun getPageResult(page: Int) =
        OneAPI.discover.getRecommendedResources("video",
            page,
            PAGE_SIZE)

    override suspend fun onDataAvailable(data: List<Parcelable>,
        preData: List<Parcelable>,
        isCache: Boolean,
        page: Int) {

        super.onDataAvailable(data, preData, isCache, page)

        // Cached pages are still shown by super but are not tracked, so only network loads count
        // as display or load-more.
        if (isCache) {
            return
        }

        if (page == 1) {
            TrackDiscoverVideoList.PopularVideoDisplay().send()
        } else {
            TrackDiscoverVideoList.PopularVideoLoadMore().send()
        }
    }

    override fun getNoDataString(): CharSequence? = getString(R.string.no_video)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only this request code is handled here, and every other code goes to super. A cancelled
        // result or a null intent shows nothing.
        if (requestCode == 806) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val message = data.getParcelableExtra<Message>("message")
                MessageUtil.showShareSuccessSnackBar(activity, view, message)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    // endregion

    // region Click Listener

    override fun onItemClick(resource: DiscoverSingleResource?) {
        // A null resource is ignored, so nothing is opened or tracked.
        if (resource == null) {
            return
        }

        ResourceDetailActivity.openResourceDetailPage(activity, resource)
        TrackDiscoverVideoList.PopularVideoClick().send(resource)
    }

    override fun onShareClick(attachable: Attachable?) {
        if (attachable is DiscoverSingleResource) {
            // The share uses an embed built by createNotAutoPlayEmbed instead of the resource
            // itself. Any other attachable, including null, is ignored.
            MessageUtil.onAttachableShareButtonClick(
                this,
                attachable.createNotAutoPlayEmbed() as Attachable,
                R.string.share)
            TrackDiscoverVideoList.PopularVideoShare().send(attachable)
        }
    }

    override fun onSaveClick(attachable: Attachable?) {
        // This only tracks the save, and it skips attachables that are not DiscoverSingleResource.
        if (attachable is DiscoverSingleResource) {
            TrackDiscoverVideoList.PopularVideoSave().send(attachable)
        }
    }

    override fun onBrandClick(publisherUserId: Long) {

    }

    override fun onMoreClick(resource: DiscoverSingleResource) {

    }

    // endregion
}
