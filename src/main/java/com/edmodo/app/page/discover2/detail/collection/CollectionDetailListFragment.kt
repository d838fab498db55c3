package com.edmodo.app.page.discover2.detail.collection

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.discover.DiscoverCollection
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.discover2.DiscoverHome
import com.edmodo.app.model.datastructure.discover2.DiscoverHomeResource
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.discover.nexxgen.NexxGenNewsVideoDetailActivity
import com.edmodo.app.page.discover.publisher.PublisherDetailsActivity
import com.edmodo.app.page.discover.publisher.PublisherWebViewActivity
import com.edmodo.app.page.discover.resource.ResourceDetailActivity
import com.edmodo.app.page.discover2.SectionViewHolder
import com.edmodo.app.page.discover2.card.CardMoreActionSheetFragment
import com.edmodo.app.page.discover2.card.OnClickCardListener
import com.edmodo.app.page.discover2.viewall.DiscoverResourceListActivity
import com.edmodo.app.track.TrackDiscoverCollectionDetailsPage
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.MessageUtil
import com.edmodo.library.core.kotlin.applyArguments

/**
 * Shows one collection: a header, one section per resource kind, and a reaction footer. All data
 * comes from a single page.
 */
class CollectionDetailListFragment :
    BasePagedFragment<Parcelable, DiscoverHome, CollectionDetailListAdapter>(),
    OnClickCardListener, CardMoreActionSheetFragment.CardMoreActionListener,
    SectionViewHolder.OnClickSectionHeaderListener {

    private var mCollectionId = 0L
    private var mContentType = 0

    /**
     * Set by the first page request and read later by the header, footer and share action; it is
     * null until that request succeeds.
     */
    private var mDiscoverCollection: DiscoverCollection? = null

    override fun getLayoutId(): Int = R.layout.discover2_collection_detail_list_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // A missing argument leaves the id and content type at 0.
        arguments?.let {
            mCollectionId = it.getLong(ARG_COLLECTION_ID)
            mContentType = it.getInt(ARG_CONTENT_TYPE)
        }
        TrackDiscoverCollectionDetailsPage.DiscoverResourceDetailsPageDisplay()
            .send(isPrivate = isPrivate, collectionId = mCollectionId)
    }

    override fun createAdapter(): CollectionDetailListAdapter = CollectionDetailListAdapter(this, this)

    override suspend fun getPageResult(page: Int): PageResult<DiscoverHome>? {
        // No multiple page support: the collection, then its resource sections, on page 1 only.
        if (page != 1) {
            return null
        }
        mDiscoverCollection = OneAPI.service.getDiscoverCollectionById(mCollectionId)
        val result = OneAPI.service.getV3DiscoverCollectionPage(mCollectionId)
        // The whole collection is one page, so paging ends after it.
        return result.copy(
            data = CollectionDataHelper.removeUnknownData(result.data.orEmpty()),
            pageCount = 1
        )
    }

    override suspend fun onDataAvailable(
        data: List<DiscoverHome>,
        preData: List<DiscoverHome>,
        isCache: Boolean,
        page: Int
    ) {
        super.onDataAvailable(data, preData, isCache, page)
        if (page == 1) {
            // Add collection to header and footer after items download
            adapter.addHeaderItemDirectly(CollectionDetailListAdapter.HEADER_COLLECTION, mDiscoverCollection)
            adapter.addFooterItemDirectly(CollectionDetailListAdapter.FOOTER_REACTION, mDiscoverCollection)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The more-info menu shows only for user type 1.
        if (Session.getCurrentUserType() == User.TYPE_TEACHER) {
            inflater.inflate(R.menu.menu_more_info, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_more_info) {
            MessageUtil.onAttachableShareButtonClick(this, mDiscoverCollection, R.string.collection_share)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewAllClick(discoverHome: DiscoverHome) {
        val intent = DiscoverResourceListActivity.createIntent(
            discoverHome.titleTranslationFallback,
            discoverHome.query,
            mContentType
        )
        ActivityUtil.startActivity(activity, intent)
    }

    override fun onThumbnailClick(singleResource: DiscoverSingleResource) {
        // Only app and game thumbnails open the publisher web view; other types do nothing on a
        // thumbnail tap.
        if (singleResource.isApp || singleResource.isGame) {
            ActivityUtil.startActivity(activity, PublisherWebViewActivity.createIntent(singleResource.id))
        }
    }

    override fun onViewCollection(collection: DiscoverCollection?) {
        // no-op
    }

    override fun onItemClick(discoverCard: IDiscoverCard) {
        if (discoverCard is DiscoverSingleResource) {
            // NexxGen news videos open by source id; all other single resources open the general
            // detail screen.
            if (discoverCard.isNexxGenNewsVideo) {
                NexxGenNewsVideoDetailActivity.launch(activity, discoverCard.sourceId)
            } else {
                ResourceDetailActivity.openResourceDetailPage(activity, discoverCard)
            }
        }
    }

    override fun onMoreClick(discoverCard: IDiscoverCard) {
        CardMoreActionSheetFragment.newInstance(discoverCard)
            .apply { setListener(this@CollectionDetailListFragment) }
            .showOnResume(this)
    }

    override fun onTypeIconClick(singleResource: DiscoverSingleResource) {
        ActivityUtil.startActivity(activity, PublisherDetailsActivity.createIntent(singleResource.creatorId))
    }

    override fun onLearnMoreClick(publisherUserId: Long) {
        ActivityUtil.startActivity(activity, PublisherDetailsActivity.createIntent(publisherUserId))
    }

    override fun onShareToClassAndGroup(discoverCard: IDiscoverCard?) {
        MessageUtil.shareToClassAndGroup(this, discoverCard as Attachable?)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 806 is the request code handled here for the share result; every other code goes to the
        // base class.
        if (requestCode == 806) {
            if (resultCode == Activity.RESULT_OK) {
                // "message" is the extra read for the share success snackbar.
                val message: Message? = data?.getParcelableExtra("message")
                MessageUtil.showShareSuccessSnackBar(activity, view, message)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        TrackDiscoverCollectionDetailsPage.DiscoverBackBtnClick()
            .send(isPrivate = isPrivate, collectionId = mCollectionId)
    }

    private val isPrivate: Boolean
        get() = DiscoverHomeResource.isPrivateDiscover(mContentType)

    companion object {
        private const val ARG_COLLECTION_ID = "collection_id"
        private const val ARG_CONTENT_TYPE = "content_type"

        @JvmStatic
        fun newInstance(collectionId: Long, contentType: Int): CollectionDetailListFragment {
            return CollectionDetailListFragment().applyArguments {
                putLong(ARG_COLLECTION_ID, collectionId)
                putInt(ARG_CONTENT_TYPE, contentType)
            }
        }
    }
}
