/*
 * Shows the Discover home feed for one content type as a single-page list of rows, and sends each
 * card or row tap to a detail, publisher or collection screen while logging a tracking event. The
 * content type comes from the fragment arguments in onCreate. The subject and grade filters come
 * from updateFilters. All three values feed both the cached and network fetches and the adapter.
 * The adapter reports taps back here through the card and section-header listeners. The "more"
 * button opens an action sheet whose choices return to this same fragment.
 */
package com.edmodo.app.page.discover2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.discover.DiscoverCollection
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.discover2.DiscoverHome
import com.edmodo.app.model.datastructure.discover2.DiscoverHomeResource
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.getDiscoverHomeData
import com.edmodo.app.page.discover.nexxgen.NexxGenNewsVideoDetailActivity
import com.edmodo.app.page.discover.publisher.PublisherDetailsActivity
import com.edmodo.app.page.discover.publisher.PublisherWebViewActivity
import com.edmodo.app.page.discover.resource.ResourceDetailActivity
import com.edmodo.app.page.discover2.card.CardMoreActionSheetFragment
import com.edmodo.app.page.discover2.card.OnClickCardListener
import com.edmodo.app.page.discover2.detail.collection.CollectionDetailListActivity
import com.edmodo.app.page.discover2.viewall.DiscoverResourceListActivity
import com.edmodo.app.track.TrackDiscoverHomePage
import com.edmodo.app.track.TrackDiscoverSeeAllPage
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.MessageUtil
import com.edmodo.library.core.kotlin.applyArguments
import java.util.Locale

class DiscoverHomeFragment : BasePagedFragment<Parcelable, DiscoverHome,
        DiscoverHomeAdapter>(), OnClickCardListener, SectionViewHolder.OnClickSectionHeaderListener,
        CardMoreActionSheetFragment.CardMoreActionListener {

    /**
     * Stays 0 until onCreate reads the argument, so anything that builds the adapter or fetches
     * before then sees 0; it also decides the isPrivate flag sent with every tracking event.
     */
    private var mContentType: Int = 0

    /**
     * Subject and grade filters passed unchanged to both fetches; null until updateFilters sets
     * them.
     */
    private var mSubjectIds: String? = null

    private var mGradeIds: String? = null

    override fun getLayoutId(): Int {
        return R.layout.discover2_home_fragment
    }

    override fun getPath(): String? {
        return "discover"
    }

    /**
     * Only page 1 has a cached result; any later page returns null, so cache and network agree
     * that the feed is one page.
     */
    override suspend fun getCachedPageResult(page: Int): PageResult<DiscoverHome>? {
        return if (page == 1) {
            OneAPI.discoverCache.getDiscoverHomeData(mContentType, mSubjectIds, mGradeIds)
        } else {
            null
        }
    }

    /**
     * Fetches page 1 from the network with the current type and filters; any higher page gives
     * null.
     */
    override suspend fun getPageResult(page: Int): PageResult<DiscoverHome>? {
        return if (page == 1) {
            OneAPI.discover.getDiscoverHomeData(mContentType, mSubjectIds, mGradeIds)
        } else {
            null
        }
    }

    override fun createAdapter(): DiscoverHomeAdapter {
        return DiscoverHomeAdapter(mContentType, this, this)
    }

    override fun getNoDataString(): String? {

        return getString(R.string.home_discover_empty)
    }

    /**
     * Forces the page count to 1 on a copy before the base check, to match the fetches, which
     * never return more than page 1. A null result stays null.
     */
    override suspend fun checkEndOfList(pageData: PageResult<DiscoverHome>?, checkNoData: Boolean) {
        super.checkEndOfList(pageData?.copy(pageCount = 1), checkNoData)
    }

    /**
     * Opens the full list for a row using its fallback title and query. It then sends two events:
     * the see-all click, labelled by row kind, and the display of the see-all page.
     */
    override fun onViewAllClick(discoverHome: DiscoverHome) {
        val intent = DiscoverResourceListActivity.createIntent(
            discoverHome.titleTranslationFallback,
            discoverHome.query,
            mContentType
        )
        ActivityUtil.startActivity(activity, intent)
        // A row that is neither a resource nor a collection is tracked with a null layout.
        val category = when {
            DiscoverHomeResource.isResource(discoverHome.type) -> {
                "resource_row"
            }
            DiscoverHomeResource.isCollection(discoverHome.type) -> {
                "collection_row"
            }
            else -> {
                null
            }
        }
        TrackDiscoverHomePage.DiscoverPageSeeAllBtnClick().send(
            isPrivate = DiscoverHomeResource.isPrivateDiscover(mContentType),
            layout = category
        )
        TrackDiscoverSeeAllPage.DiscoverSeeAllPageDisplay().send(
            isPrivate = DiscoverHomeResource.isPrivateDiscover(mContentType)
        )
    }

    /**
     * Only app or game resources open a screen here; any other thumbnail tap just logs the event.
     */
    override fun onThumbnailClick(singleResource: DiscoverSingleResource) {
        if (singleResource.isApp || singleResource.isGame) {
            ActivityUtil.startActivity(
                context,
                PublisherWebViewActivity.createIntent(singleResource.id)
            )
        }

        // Tracking needs a non-empty content type, which is sent uppercased, e.g. "video" becomes
        // "VIDEO".
        if (singleResource.contentType.isNullOrEmpty().not()) {
            TrackDiscoverHomePage.DiscoverResourceCardThumbnailClick().send(
                isPrivate = DiscoverHomeResource.isPrivateDiscover(mContentType),
                resourceId = singleResource.id,
                resourceType = singleResource.contentType?.toUpperCase(Locale.US)
            )
        }
    }

    /**
     * A NexxGen news video opens its own player by sourceId, and any other single resource opens
     * the generic detail page. A collection opens its list with no tracking event, and any other
     * card type does nothing.
     */
    override fun onTitleClick(discoverCard: IDiscoverCard) {
        if (discoverCard is DiscoverSingleResource) {
            if (discoverCard.isNexxGenNewsVideo) {
                NexxGenNewsVideoDetailActivity.launch(activity, discoverCard.sourceId)
            } else {
                ResourceDetailActivity.openResourceDetailPage(context, discoverCard)
            }

            if (discoverCard.contentType.isNullOrEmpty().not()) {
                TrackDiscoverHomePage.DiscoverResourceCardTitleClick().send(
                    isPrivate = DiscoverHomeResource.isPrivateDiscover(mContentType),
                    resourceId = discoverCard.id,
                    resourceType = discoverCard.contentType?.toUpperCase(Locale.ENGLISH)
                )
            }
        } else if (discoverCard is DiscoverCollection) {
            ActivityUtil.startActivity(
                activity,
                CollectionDetailListActivity.createIntent(discoverCard.id, mContentType)
            )
        }
    }

    /**
     * Same routing as onTitleClick, but logs the CTA events, including one for collections.
     */
    override fun onItemClick(discoverCard: IDiscoverCard) {
        if (discoverCard is DiscoverSingleResource) {
            if (discoverCard.isNexxGenNewsVideo) {
                NexxGenNewsVideoDetailActivity.launch(activity, discoverCard.sourceId)
            } else {
                ResourceDetailActivity.openResourceDetailPage(activity, discoverCard)
            }

            if (discoverCard.contentType.isNullOrEmpty().not()) {
                TrackDiscoverHomePage.DiscoverResourceCardCtaClick().send(
                    isPrivate = DiscoverHomeResource.isPrivateDiscover(mContentType),
                    resourceId = discoverCard.id,
                    resourceType = discoverCard.contentType?.toUpperCase(Locale.US)
                )
            }
        } else if (discoverCard is DiscoverCollection) {
            ActivityUtil.startActivity(
                activity,
                CollectionDetailListActivity.createIntent(discoverCard.id, mContentType)
            )
            // Collections are tracked by id with the fixed type label "COLLECTION".
            TrackDiscoverHomePage.DiscoverPageCollectionCtaClick().send(discoverCard.id, "COLLECTION")
        }
    }

    /**
     * Sets this fragment as the sheet's listener before showing it, so the user's choice from the
     * sheet comes back to this fragment.
     */
    override fun onMoreClick(discoverCard: IDiscoverCard) {
        CardMoreActionSheetFragment.newInstance(discoverCard)
            .apply {
                setListener(this@DiscoverHomeFragment)
            }.showOnResume(this)
    }

    /**
     * Opens the publisher page for the resource's creator id.
     */
    override fun onTypeIconClick(singleResource: DiscoverSingleResource) {
        ActivityUtil.startActivity(
            context,
            PublisherDetailsActivity.createIntent(singleResource.creatorId)
        )
    }

    override fun onLearnMoreClick(publisherUserId: Long) {
        ActivityUtil.startActivity(context, PublisherDetailsActivity.createIntent(publisherUserId))
    }

    /**
     * Logs a save event only for a single resource with a non-empty content type; a null card or a
     * collection logs nothing.
     */
    override fun onSaveTrackingFired(discoverCard: IDiscoverCard?) {
        if (discoverCard is DiscoverSingleResource && discoverCard.contentType?.isNotEmpty() == true) {
            TrackDiscoverHomePage.DiscoverResourceCardSaveClick().send(
                isPrivate = DiscoverHomeResource.isPrivateDiscover(mContentType),
                resourceId = discoverCard.id,
                resourceType = discoverCard.contentType?.toUpperCase(Locale.ENGLISH)
            )
        }
    }

    /**
     * A null collection is ignored. Otherwise it opens and tracks exactly as a collection CTA tap
     * does.
     */
    override fun onViewCollection(collection: DiscoverCollection?) {
        collection?.let {
            ActivityUtil.startActivity(
                activity,
                CollectionDetailListActivity.createIntent(it.id, mContentType)
            )
            TrackDiscoverHomePage.DiscoverPageCollectionCtaClick().send(it.id, "COLLECTION")
        }
    }

    /**
     * Shares first, then tracks. A non-null card must be Attachable or the cast throws; a null
     * card is passed on as null.
     */
    override fun onShareToClassAndGroup(discoverCard: IDiscoverCard?) {
        MessageUtil.shareToClassAndGroup(this, discoverCard as Attachable?)
        if (discoverCard is DiscoverSingleResource && discoverCard.contentType?.isNotEmpty() == true) {
            TrackDiscoverHomePage.DiscoverResourceCardShareClick().send(
                isPrivate = DiscoverHomeResource.isPrivateDiscover(mContentType),
                resourceId = discoverCard.id,
                resourceType = discoverCard.contentType?.toUpperCase(Locale.US)
            )
        } else if (discoverCard is DiscoverCollection) {
            TrackDiscoverHomePage.DiscoverPageCollectionShareClick().send(discoverCard.id, "COLLECTION")
        }
    }

    override suspend fun onDataAvailable(
        data: List<DiscoverHome>,
        preData: List<DiscoverHome>,
        isCache: Boolean,
        page: Int
    ) {
        // Runs only for the first page, before the base class handles the data, so the header is
        // in place when the rows arrive.
        if (page == 1) {
            // Egypt placeholder header for the public discover page
            if (DiscoverHomeResource.isPrivateDiscover(mContentType).not() && Session.isEgyptUser()) {
                // The header is added with a null item.
                adapter.addHeaderItemDirectly(2101, null)
            }

            // This can only turn the parent's private tab on, never off, and it does nothing when
            // the parent is not a DiscoverTabFragment.
            if (DiscoverHomeResource.isPrivateDiscover(mContentType) && data.isNotEmpty()) {
                (parentFragment as? DiscoverTabFragment)?.setPrivateTabVisibility(true)
            }
        }

        super.onDataAvailable(data, preData, isCache, page)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 806 is handled here. A successful result carrying a "message" extra
        // shows the share snackbar, while a cancelled result or a missing message does nothing.
        // Every other code goes to the base class.
        if (requestCode == 806) {
            if (resultCode == Activity.RESULT_OK) {
                data?.getParcelableExtra<Message?>("message")?.let {
                    MessageUtil.showShareSuccessSnackBar(activity, view, it)
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(contentType: Int): DiscoverHomeFragment {
            // The content type is the only argument; onCreate reads it back under the same key.
            return DiscoverHomeFragment().applyArguments {
                putInt("content_type", contentType)
            }
        }
    }

    /**
     * Both filters are replaced together, even with nulls. The refresh then refetches page 1,
     * which reads the new values.
     */
    fun updateFilters(subjectIds: String?, gradeIds: String?) {
        mSubjectIds = subjectIds
        mGradeIds = gradeIds

        refreshData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getInt yields 0 for a missing key, and the fallback covers absent arguments, so the type
        // is 0 either way.
        mContentType = arguments?.getInt("content_type")
            ?: 0
    }
}
