/*
 * Shows a paged list of Discover resources fetched with a query passed in through the fragment
 * arguments. Card taps lead to detail, publisher or collection screens, and see-all-page tracking
 * events are sent along the way. newInstance flattens the query map into a string array argument,
 * and onCreate rebuilds the map and reads the content type. That content type then feeds every
 * tracking call and every collection intent. The base paged fragment asks getPageResult for each
 * page, the adapter reports taps back through the listener methods here, and share results return
 * through onActivityResult.
 */
package com.edmodo.app.page.discover2.viewall

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.discover.DiscoverCollection
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.discover2.DiscoverHomeResource
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.get.GetDiscoverSingleResourcesRequest
import com.edmodo.app.model.network.requestPageResult
import com.edmodo.app.page.discover.nexxgen.NexxGenNewsVideoDetailActivity
import com.edmodo.app.page.discover.publisher.PublisherDetailsActivity
import com.edmodo.app.page.discover.publisher.PublisherWebViewActivity
import com.edmodo.app.page.discover.resource.ResourceDetailActivity
import com.edmodo.app.page.discover2.card.CardMoreActionSheetFragment
import com.edmodo.app.page.discover2.card.OnClickCardListener
import com.edmodo.app.page.discover2.detail.collection.CollectionDetailListActivity
import com.edmodo.app.track.TrackDiscoverSeeAllPage
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.MessageUtil
import com.edmodo.library.core.kotlin.applyArguments

import java.util.Locale

class DiscoverResourceListFragment : BasePagedFragment<Parcelable, DiscoverSingleResource, ResourceListAdapter>(),
        OnClickCardListener, CardMoreActionSheetFragment.CardMoreActionListener {

    //region Params
    private var mQuery: Map<String, String>? = null
    /**
     * Read from arguments and 0 when absent; passed to isPrivateDiscover for every tracking event
     * and to each collection detail intent.
     */
    private var mContentType = 0
    //endregion

    /**
     * Override methods of BasePagedFragment
     */
    override fun getLayoutId(): Int = R.layout.discover2_fragment_resource_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        arguments?.run {
            // The array holds alternating keys and values, so it is read back pairwise by the
            // private toMap below.
            mQuery = getStringArray(ARG_QUERY)?.toMap()
            mContentType = getInt(ARG_CONTENT_TYPE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.showHeaderPlaceholderDirectly()
    }

    override fun createAdapter(): ResourceListAdapter {
        return ResourceListAdapter(this)
    }

    override suspend fun getPageResult(page: Int): PageResult<DiscoverSingleResource>? {
        // The page number comes from the base class; each request asks for PAGE_SIZE (8) items
        // with the stored query.
        return GetDiscoverSingleResourcesRequest(mQuery, page, PAGE_SIZE, null).requestPageResult()
    }

    /**
     * Implement methods of [OnClickCardListener]
     */
    override fun onThumbnailClick(singleResource: DiscoverSingleResource) {
        // App and game resources open the publisher web view by resource id; execution then
        // continues to the tracking step, so the event is still sent.
        if (singleResource.isApp || singleResource.isGame) {
            ActivityUtil.startActivity(context, PublisherWebViewActivity.createIntent(singleResource.id))
        }

        val type = singleResource.contentType
        // Tracking runs only for a non-empty content type, uppercased with a fixed locale so the
        // sent value does not depend on the device language.
        if (!type.isNullOrEmpty()) {
            TrackDiscoverSeeAllPage.DiscoverResourceCardThumbnailClick()
                    .send(null,
                            DiscoverHomeResource.isPrivateDiscover(mContentType),
                            singleResource.id,
                            type.toUpperCase(Locale.US)
                    )
        }
    }

    override fun onTitleClick(discoverCard: IDiscoverCard) {
        if (discoverCard is DiscoverSingleResource) {
            val type = discoverCard.contentType

            // NexxGen news videos open by sourceId; every other single resource opens the generic
            // resource detail page with the whole card.
            if (discoverCard.isNexxGenNewsVideo) {
                NexxGenNewsVideoDetailActivity.launch(activity, discoverCard.sourceId)
            } else {
                ResourceDetailActivity.openResourceDetailPage(activity, discoverCard)
            }

            if (!type.isNullOrEmpty()) {
                TrackDiscoverSeeAllPage.DiscoverResourceCardTitleClick()
                        .send(null,
                                DiscoverHomeResource.isPrivateDiscover(mContentType),
                                discoverCard.id,
                                type.toUpperCase(Locale.ENGLISH)
                        )
            }
        } else if (discoverCard is DiscoverCollection) {
            // Collections open their detail list with this fragment's content type; a collection
            // title click sends no tracking event.
            val intent = CollectionDetailListActivity.createIntent(discoverCard.id, mContentType)
            ActivityUtil.startActivity(activity, intent)
        }
    }

    /**
     * Navigates the same way as onTitleClick but sends the CTA-click event, and for collections
     * also sends it with the fixed type "COLLECTION".
     */
    override fun onItemClick(discoverCard: IDiscoverCard) {
        if (discoverCard is DiscoverSingleResource) {
            val type = discoverCard.contentType

            if (discoverCard.isNexxGenNewsVideo) {
                NexxGenNewsVideoDetailActivity.launch(activity, discoverCard.sourceId)
            } else {
                ResourceDetailActivity.openResourceDetailPage(activity, discoverCard)
            }

            if (!type.isNullOrEmpty()) {
                TrackDiscoverSeeAllPage.DiscoverResourceCardCtaClick()
                        .send(null,
                                DiscoverHomeResource.isPrivateDiscover(mContentType),
                                discoverCard.id,
                                type.toUpperCase(Locale.US)
                        )
            }
        } else if (discoverCard is DiscoverCollection) {
            val intent = CollectionDetailListActivity.createIntent(discoverCard.id, mContentType)
            ActivityUtil.startActivity(activity, intent)
            TrackDiscoverSeeAllPage.DiscoverResourceCardCtaClick()
                    .send(null,
                            DiscoverHomeResource.isPrivateDiscover(mContentType),
                            discoverCard.id,
                            "COLLECTION")
        }
    }

    override fun onMoreClick(discoverCard: IDiscoverCard) {
        // The action sheet calls back into this fragment through the CardMoreActionListener
        // methods further down.
        val fragment = CardMoreActionSheetFragment.newInstance(discoverCard)
        fragment.setListener(this)
        fragment.showOnResume(this)
    }

    override fun onTypeIconClick(singleResource: DiscoverSingleResource) {
        // Opens the publisher screen by the resource creator's id rather than the resource id.
        val intent = PublisherDetailsActivity.createIntent(singleResource.creatorId)
        ActivityUtil.startActivity(context, intent)
    }

    override fun onLearnMoreClick(publisherUserId: Long) {
        val intent = PublisherDetailsActivity.createIntent(publisherUserId)
        ActivityUtil.startActivity(context, intent)
    }

    /**
     * Only single resources with a non-empty content type are tracked; collections and null cards
     * send nothing.
     */
    override fun onSaveTrackingFired(discoverCard: IDiscoverCard?) {
        if (discoverCard is DiscoverSingleResource) {
            val resourceId = discoverCard.id
            val type = discoverCard.contentType

            if (!type.isNullOrEmpty()) {
                TrackDiscoverSeeAllPage.DiscoverResourceCardSaveClick()
                        .send(null,
                                DiscoverHomeResource.isPrivateDiscover(mContentType),
                                resourceId,
                                type.toUpperCase(Locale.ENGLISH)
                        )

            }
        }
    }

    override fun onViewCollection(collection: DiscoverCollection?) {
        // A null collection is ignored and nothing opens.
        if (collection != null) {
            val intent = CollectionDetailListActivity.createIntent(collection.id, mContentType)
            ActivityUtil.startActivity(activity, intent)
        }
    }

    override fun onShareToClassAndGroup(discoverCard: IDiscoverCard?) {
        // A null card stays null through the cast; the share result comes back later through
        // onActivityResult, while tracking is sent right away.
        MessageUtil.shareToClassAndGroup(this, discoverCard as Attachable?)

        if (discoverCard is DiscoverSingleResource) {
            val resourceId = discoverCard.id
            val type = discoverCard.contentType

            if (!type.isNullOrEmpty()) {
                TrackDiscoverSeeAllPage.DiscoverResourceCardShareClick()
                        .send(null,
                                DiscoverHomeResource.isPrivateDiscover(mContentType),
                                resourceId,
                                type.toUpperCase(Locale.US)
                        )
            }
        } else if (discoverCard is DiscoverCollection) {
            // Collections have no content type here, so they are tracked with the fixed type
            // "COLLECTION".
            val collectionId = discoverCard.id
            TrackDiscoverSeeAllPage.DiscoverResourceCardShareClick()
                    .send(null,
                            DiscoverHomeResource.isPrivateDiscover(mContentType),
                            collectionId,
                            "COLLECTION"
                    )
        }
    }

    /**
     * Override methods of BasePagedFragment
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Result of sharing to a class or group
            806 -> {
                // The snack bar shows only for a successful result that carries data; a missing
                // "message" extra is handed over as null.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val message: Message? = data.getParcelableExtra("message")
                    MessageUtil.showShareSuccessSnackBar(activity, view, message)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sent on every destroy of the fragment, with no id or type; only the private flag varies
        // with mContentType.
        TrackDiscoverSeeAllPage.DiscoverBackBtnClick()
                .send(null, DiscoverHomeResource.isPrivateDiscover(mContentType), null, null)
    }

    companion object {
        private const val PAGE_SIZE = 8

        private const val ARG_QUERY = "query"
        private const val ARG_CONTENT_TYPE = "content_type"

        /**
         * The query travels in the Bundle as a flat string array; a null query stores a null
         * array, which leaves mQuery null in onCreate.
         */
        @JvmStatic
        fun newInstance(query: HashMap<String, String>?, contentType: Int): DiscoverResourceListFragment {
            return DiscoverResourceListFragment().applyArguments {
                putStringArray(ARG_QUERY, query?.toArray())
                putInt(ARG_CONTENT_TYPE, contentType)
            }
        }

        private fun Map<String, String>.toArray(): Array<String> {
            // For example, {"grade": "5", "subject": "math"} becomes ["grade", "5", "subject",
            // "math"], in the map's iteration order.
            return map { listOf(it.key, it.value) }.flatten().toTypedArray()
        }

        private fun Array<String>.toMap(): Map<String, String> {
            val map = mutableMapOf<String, String>()
            // Integer division drops a trailing unpaired element, so 5 elements give 2 pairs; a
            // repeated key keeps its later value.
            val size = this.size / 2
            for (i in 0 until size) {
                val key: String = this[i * 2]
                val value: String = this[i * 2 + 1]

                map[key] = value
            }

            return map
        }
    }
}
