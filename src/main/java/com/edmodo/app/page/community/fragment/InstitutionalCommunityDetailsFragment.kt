/*
 * Shows the details page for a school or district community and the tabs beneath it. onCreate
 * restores the Community from saved state or arguments, and loadInstitutionInfo picks the district
 * or school request by its type. The request runs in withIO, and its result fills the header text.
 * It then starts a chain: cover image, then logo, then displayHeader fades the content in. After
 * the request, either a pending notice or a tab pager is shown. A NetworkError swaps in the error
 * layout, whose retry button starts the whole load again.
 */
package com.edmodo.app.page.community.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.Visibility
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.isPending
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.util.ImageUtil
import com.google.android.material.tabs.TabLayout
import org.matomo.sdk.extra.TrackHelper

class InstitutionalCommunityDetailsFragment : BaseFragment() {

    companion object {

        /**
         * Duration in milliseconds used for both the fade and the bounds transition in
         * displayHeader.
         */
        private const val TRANSITION_DURATIONS = 500

        @JvmStatic
        fun newInstance(community: Community?): InstitutionalCommunityDetailsFragment {
            // The "community" key must match the one read in onCreate and written in
            // onSaveInstanceState.
            return InstitutionalCommunityDetailsFragment().applyArguments {
                putParcelable("community", community)
            }
        }
    }

    /**
     * Restored in onCreate. The load methods may set its largeAvatar and communityName, and
     * onSaveInstanceState saves it, so those changes survive recreation.
     */
    private var mCommunity: Community? = null

    override fun getLayoutId(): Int {
        return R.layout.institutional_community_details_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Retry reruns the full load, which first resets the error, content and spinner views.
        requireView().findViewById<Button>(R.id.button_retry)?.setOnClickListener {
            loadInstitutionInfo()
        }
        loadInstitutionInfo()
    }

    private fun loadInstitutionInfo() {
        // normal_view is INVISIBLE rather than GONE, so the layout keeps its space while the
        // spinner shows.
        requireView().findViewById<LinearLayout>(R.id.network_error)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.normal_view)?.visibility = View.INVISIBLE
        requireView().findViewById<ProgressBar>(R.id.loading_indicator)?.visibility = View.VISIBLE

        // With no community, the method returns after showing the spinner and sends no request. A
        // type that is neither district nor school matches no branch, so nothing loads.
        val type = mCommunity?.type ?: return
        // 2 = district, 5 = school
        when (type) {
            Community.TYPE_DISTRICT -> loadDistrict()
            Community.TYPE_SCHOOL -> loadSchool()
        }
    }

    private fun loadDistrict() {
        // The request runs inside withIO, and the views are updated back in the launched block.
        launchUI(FragmentExtension.getFragment(this)) {
            try {
                withIO {
                    // A null entityId is sent as 0. If the call returns null, the let block is
                    // skipped, so populateViews and the image chain never run and the spinner
                    // stays visible.
                    OneAPI.district.getDistrict(mCommunity?.entityId ?: 0)
                }?.let { district ->
                    // copy largeAvatar from district to community.
                    if (mCommunity?.largeAvatar.isNullOrBlank()) {
                        // Must happen before populateViews, because loadInstitutionLogo later
                        // reads mCommunity.largeAvatar. An avatar the community already has is
                        // kept.
                        mCommunity?.largeAvatar = district.largeAvatar
                    }
                    // A district has no parent institution, so null is passed and the district
                    // label is left as the layout sets it.
                    populateViews(
                        district.name, district.coverImageUrl, null,
                        district.address, district.city, district.state,
                        district.zipCode
                    )
                }
                // Runs even when the request returned null, so the pending notice or tabs can
                // appear without a header.
                initCommunityContentViews()
            } catch (e: NetworkError) {
                // Only NetworkError is caught here. Other exceptions are not handled in this
                // block.
                showNetworkError()
            }
        }
    }

    private fun loadSchool() {
        launchUI(FragmentExtension.getFragment(this)) {
            try {
                val school = withIO {
                    OneAPI.school.getSchool(mCommunity?.entityId ?: 0)
                }
                school?.let { school ->
                    // copy largeAvatar from school to community.
                    if (mCommunity?.largeAvatar.isNullOrBlank()) {
                        mCommunity?.largeAvatar = school.largeAvatar
                    }
                    // For a school, districtName fills the parent-institution label.
                    populateViews(
                        school.name, school.coverImageUrl, school.districtName,
                        school.address, school.city, school.state, school.zipCode
                    )
                }

                // Institution main page tracking
                school?.communityName?.takeIf { it.isNotEmpty() }
                    ?.takeIf { it.endsWith(mCommunity?.entityId.toString()) }
                    ?.let { communityName ->
                        mCommunity?.communityName = communityName
                        // Tracking runs only when communityName is non-empty and ends with the
                        // entityId text, which then also becomes the community's communityName.
                        // For example, entityId 123 and "lincoln-high-123" track the screen
                        // "school/lincoln-high-123". A null entityId compares against "null".
                        val customUrl = "school/$communityName"
                        // The same path is used as both the Matomo screen path and its title, sent
                        // through the tracker from the base fragment.
                        TrackHelper.track()
                            .screen(customUrl)
                            .title(customUrl)
                            .with(tracker)
                    }

                initCommunityContentViews()
            } catch (e: NetworkError) {
                showNetworkError()
            }
        }
    }

    internal fun initCommunityContentViews() {
        // When isPending() is true, the tips text shows, the content layout is hidden and the
        // pager is never built.
        val isCommunityPending = isPending()
        requireView().findViewById<TextView>(R.id.textview_pending_tips).apply {
            visibility = if (isCommunityPending) View.VISIBLE else View.GONE
        }

        requireView().findViewById<LinearLayout>(R.id.layout_community_content).apply {
            visibility = if (isCommunityPending) View.GONE else View.VISIBLE
        }
        if (!isCommunityPending) {
            initialViewPagerData()
        }
    }

    internal fun populateViews(
        name: String?,
        coverImageUrl: String?,
        parentInstitutionName: String?,
        address: String?,
        city: String?,
        state: String?,
        zip: String?
    ) {
        // Starts the image chain. Both the success and failure callbacks pass on to the next step,
        // so displayHeader is reached either way.
        loadCoverImage(context, coverImageUrl)

        requireView().findViewById<TextView>(R.id.textview_name)?.text = name
        // Set institution address
        requireView().findViewById<TextView>(R.id.textview_address)?.let { textView ->
            String.format(
                "%s \n%s, %s, %s",
                address ?: "", city ?: "", state ?: "", zip ?: ""
            ).let { textView.text = it }
        }

        // The label is only ever made visible here, never hidden.
        if (!parentInstitutionName.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.textview_district)?.text =
                parentInstitutionName
            requireView().findViewById<TextView>(R.id.textview_district)?.visibility = View.VISIBLE
        }
    }

    private fun loadCoverImage(context: Context?, coverImageUrl: String?) {
        // Only null skips the cover. The header image is hidden and the logo loads at once. An
        // empty string still goes to loadImage.
        if (coverImageUrl == null) {
            requireView().findViewById<ImageView>(R.id.imageview_header)?.visibility = View.GONE
            loadInstitutionLogo(context)
        } else {
            ImageUtil.loadImage(
                context, coverImageUrl, R.drawable.edm_default_image_preview,
                ImageView.ScaleType.FIT_CENTER,
                requireView().findViewById(R.id.imageview_header),
                object : ImageUtil.ImageLoadingListener {
                    override fun onResourceReady() {
                        loadInstitutionLogo(context)
                    }

                    override fun onException() {
                        loadInstitutionLogo(context)
                    }
                }
            )
        }
    }

    private fun loadInstitutionLogo(context: Context?) {
        // Uses largeAvatar, which may have been copied from the fetched record. The default school
        // avatar is the placeholder.
        ImageUtil.loadImage(
            context, mCommunity?.largeAvatar,
            R.drawable.default_school_avatar, ImageView.ScaleType.FIT_CENTER,
            requireView().findViewById(R.id.tv_image_view),
            object : ImageUtil.ImageLoadingListener {
                override fun onResourceReady() {
                    displayHeader()
                }

                override fun onException() {
                    displayHeader()
                }
            }
        )
    }

    private fun displayHeader() {
        // Both transitions are begun before the visibility changes below, so those changes are
        // what they animate: a fade-in on normal_view and a bounds change on the collapsing
        // header.
        val fade = Fade(Visibility.MODE_IN)
        val changeBounds = ChangeBounds()
        fade.duration = TRANSITION_DURATIONS.toLong()
        changeBounds.duration = TRANSITION_DURATIONS.toLong()

        TransitionManager.beginDelayedTransition(
            requireView().findViewById(R.id.normal_view), fade
        )

        TransitionManager.beginDelayedTransition(
            requireView().findViewById(R.id.collapsing_toolbar_header), changeBounds
        )

        // Final step of the image chain. The spinner goes away and the filled content appears.
        requireView().findViewById<ProgressBar>(R.id.loading_indicator)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.normal_view)?.visibility = View.VISIBLE
    }

    private fun initialViewPagerData() {
        // Each call builds a new adapter from the current mCommunity, so a retry replaces any
        // earlier tabs.
        requireView().findViewById<FlexibleSwipeableViewPager>(R.id.view_pager)?.adapter =
            InstitutionalCommunityDetailsPagerAdapter(
                childFragmentManager, mCommunity
            )
        // A limit of 2 on either side keeps every page of a two- or three-tab pager alive once
        // created.
        requireView().findViewById<FlexibleSwipeableViewPager>(R.id.view_pager)?.offscreenPageLimit =
            2
        // Removes listeners left by an earlier setup before setupWithViewPager attaches the tab
        // layout again.
        requireView().findViewById<FlexibleSwipeableViewPager>(R.id.view_pager)
            ?.clearOnPageChangeListeners()
        requireView().findViewById<TabLayout>(R.id.tab_layout)
            ?.setupWithViewPager(requireView().findViewById(R.id.view_pager))
    }

    internal fun showNetworkError() {
        // Mirrors the reset in loadInstitutionInfo, but leaves the error layout as the only
        // visible state.
        requireView().findViewById<ProgressBar>(R.id.loading_indicator)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.normal_view)?.visibility = View.INVISIBLE
        requireView().findViewById<LinearLayout>(R.id.network_error)?.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority over arguments, so changes made to mCommunity during loading
        // are kept after recreation.
        val bundle = savedInstanceState ?: arguments

        bundle?.let {
            mCommunity = it.getParcelable("community")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the possibly updated community under the same key that onCreate reads.
        outState.putParcelable("community", mCommunity)
        super.onSaveInstanceState(outState)
    }

    private class InstitutionalCommunityDetailsPagerAdapter(
        fm: FragmentManager, private val mCommunity: Community?
    ) : RegisteredFragmentPagerAdapter(fm, 1) {
        /**
         * Fixed once in init from isAnnouncementEnable on the community passed in.
         */
        private val pageCount: Int
        private val tabPositionAnnounce: Int
        private val tabPositionFeed: Int
        private val tabPositionEvents: Int

        init {
            // With announcements, the tabs are Announcements, Feed, Events at 0, 1, 2. Without
            // them, announce is -1, which no position matches, and Feed, Events sit at 0, 1.
            if (mCommunity != null && mCommunity.isAnnouncementEnable) {
                pageCount = 3
                tabPositionAnnounce = 0
                tabPositionFeed = 1
                tabPositionEvents = 2
            } else {
                pageCount = 2
                tabPositionAnnounce = -1
                tabPositionFeed = 0
                tabPositionEvents = 1
            }
        }

        /**
         * Matches positions against the fields from init. Any other position falls back to the
         * events fragment.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                tabPositionAnnounce -> {
                    CommunityAnnounceFragment.newInstance(mCommunity)
                }
                tabPositionFeed -> {
                    CommunityStreamFragment.newInstance(mCommunity)
                }
                tabPositionEvents -> {
                    InstitutionalEventsFragment.newInstance(mCommunity)
                }
                else -> {
                    InstitutionalEventsFragment.newInstance(mCommunity)
                }
            }
        }

        /**
         * Titles follow the same position mapping as getItem, so each tab label matches its page.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                tabPositionAnnounce -> {
                    Edmodo.getStringById(R.string.announce_announcements)
                }
                tabPositionFeed -> {
                    Edmodo.getStringById(R.string.feed)
                }
                tabPositionEvents -> {
                    Edmodo.getStringById(R.string.events)
                }
                else -> {
                    Edmodo.getStringById(R.string.events)
                }
            }
        }

        override fun getCount(): Int {
            return pageCount
        }
    }
}
