/*
 * Shows a paged list of the badges awarded to one user, filtered by badge type, and adds a banner
 * ad once data loads. newInstance puts the awardee id and the type into the arguments bundle, and
 * onCreate copies them into fields. getPageResult then sends both fields with every page request
 * made by the paged base class. After each successful page load, loadAd asks for a banner and
 * gives the view to the adapter only once the ad has loaded.
 */
package com.edmodo.app.page.profile

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.base.fragment
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.oneapi.Badge
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.get.AwardedBadgesRequest
import com.edmodo.app.model.network.requestPageResult
import com.edmodo.app.page.profile.view.BadgeListAdapter
import com.edmodo.app.util.AdsUtil
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.kotlin.applyArguments
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.doubleclick.PublisherAdView

/**
 * Fragment for displaying a list of badges.
 */
class BadgeListFragment : BasePagedFragment<Parcelable, Badge, BadgeListAdapter>() {

    companion object {
        /**
         * Create a new BadgeListFragment instance with given arguments
         * @param userId the awardee id
         * @param badgeType the current badge type
         * @return an instance of BadgeListFragment
         */
        @JvmStatic
        fun newInstance(userId: Long, badgeType: Int): BadgeListFragment =
                BadgeListFragment().applyArguments {
                    putLong("user_id", userId)
                    putInt("type", badgeType)
                }
    }

    /**
     * Stays 0 when the fragment has no arguments bundle, as does mBadgeType, so the request then
     * goes out with id 0 and type 0.
     */
    private var mAwardeeId: Long = 0
    private var mBadgeType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        val args = arguments
        if (args != null) {
            mAwardeeId = args.getLong("user_id")
            mBadgeType = args.getInt("type")
        }
    }

    override fun onResume() {
        super.onResume()
        // Badge type 0 is awarded by Edmodo, 1 by the district
        val titleRes = when (mBadgeType) {
            Badge.OWNER_TYPE_SYSTEM -> R.string.edmodo_awarded_badges
            Badge.OWNER_TYPE_DISTRICT -> R.string.district_awarded_badges
            else -> R.string.badges
        }
        // The title is set in onResume rather than onCreate, so it is applied again each time the
        // fragment comes back to the foreground.
        activity?.setTitle(titleRes)
    }

    override fun getLayoutId(): Int {
        return R.layout.list_fragment_with_viewstates
    }

    override fun getNoDataString(): String {
        return getString(R.string.no_badges_earned_yet)
    }

    override fun createAdapter(): BadgeListAdapter {
        return BadgeListAdapter(this)
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        return EdmodoDividerItemDecoration(context, OrientationHelper.VERTICAL)
    }

    override suspend fun getPageResult(page: Int): PageResult<Badge>? {
        // The page number from the base class is passed on unchanged, together with the id and
        // type read in onCreate.
        return AwardedBadgesRequest(mAwardeeId, mBadgeType, page, null).requestPageResult()
    }

    override suspend fun onLoadDataSuccess(page: Int) {
        // The base class handles the loaded page first, and only then is the ad requested.
        super.onLoadDataSuccess(page)

        // Load ad
        loadAd()
    }

    private fun loadAd() {
        // A detached fragment has no context, so no ad is requested.
        val ctx = context ?: return

        // With no ad unit id set, whether null or empty, the list shows no banner at all.
        if (Session.getBadgesTopAdUnitId().isNullOrEmpty()) return

        val publisherAdView = PublisherAdView(ctx)
        AdsUtil.loadBadgeTopBannerAd(fragment, publisherAdView, object : AdListener() {
            override fun onAdLoaded() {
                // The adapter gets the view only after it has loaded, so a failed load leaves the
                // list without a banner.
                adapter.setBannerAdView(publisherAdView)
            }
        })
    }

}
