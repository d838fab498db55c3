/*
 * Shows one publisher's page: a header with name, follower count and cover and logo images, a
 * follow button, a share button for teachers, and a two-tab pager with a feed and an about page.
 * The id comes from saved state or arguments in onCreate, and onViewCreated starts a
 * GetPublisherRequest. On success the response is stored in mPublisher and loadPublisherView fills
 * the views. It then chains loadCoverImage, loadPublisherLogo and displayHeader, so the content
 * appears only after both images have finished loading or failed. The follow button sends an
 * update request, which replaces mPublisher, restyles the button and posts a PublishFollowChanged
 * event.
 */
package com.edmodo.app.page.discover.publisher

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.publishers.Publisher
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.get.GetPublisherRequest
import com.edmodo.app.model.network.put.UpdateFollowingPublisherRequest
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.ui.util.ImageUtil
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout

import org.matomo.sdk.extra.TrackHelper

class PublisherDetailsFragment : BaseFragment() {

    /**
     * Stays 0 when neither saved state nor arguments hold an id, and loadPublisher ignores any id
     * of 0 or below, so no request is ever sent in that case.
     */
    private var mPublisherId: Long = 0

    /**
     * Replaced by every successful fetch and by every follow update; a follow update whose
     * response is null sets it back to null.
     */
    private var mPublisher: Publisher? = null
    /**
     * Written only by the follow update, from the returned publisher's isFollowing flag.
     */
    private var mIsFollowing: Boolean = false
    private var mViewPagerAdapter: PublisherDetailsPagerAdapter? = null

    override fun getLayoutId(): Int = R.layout.publisher_details_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val retry = view.findViewById<Button>(R.id.button_retry)
        // Retry repeats the same fetch; a later success hides the error panel again in
        // loadPublisherView.
        retry?.setOnClickListener { loadPublisher(mPublisherId) }
        loadPublisher(mPublisherId)
    }

    private fun loadPublisherView() {
        // Returns without touching the views when the fragment is no longer attached to a context.
        val context = context ?: return

        // A new adapter is built on every successful load, holding that response's publisher, so
        // both tabs are recreated from the latest data.
        mViewPagerAdapter = PublisherDetailsPagerAdapter(childFragmentManager, mPublisher)
        requireView().findViewById<LinearLayout>(R.id.network_error)?.visibility = View.GONE
        // The content stays invisible behind the spinner until displayHeader reveals it at the end
        // of the image chain.
        requireView().findViewById<RelativeLayout>(R.id.normal_view)?.visibility = View.INVISIBLE
        requireView().findViewById<ProgressBar>(R.id.loading_indicator)?.visibility = View.VISIBLE
        requireView().findViewById<FlexibleSwipeableViewPager>(R.id.view_pager)?.adapter = mViewPagerAdapter
        // Listeners are cleared before the tabs are attached again, so repeated loads do not stack
        // page-change listeners from earlier setups.
        requireView().findViewById<FlexibleSwipeableViewPager>(R.id.view_pager)?.clearOnPageChangeListeners()
        requireView().findViewById<TabLayout>(R.id.tab_layout)?.setupWithViewPager(view?.findViewById<FlexibleSwipeableViewPager>(R.id.view_pager))
        requireView().findViewById<TextView>(R.id.textview_name)?.text = mPublisher?.firstName
        requireView().findViewById<TextView>(R.id.textview_name)?.visibility = View.VISIBLE

        // The Long member count is narrowed to Int for the plural lookup; a missing publisher or
        // count gives 0, so the 0 plural form is shown.
        val memberCount = mPublisher?.memberCount?.toInt() ?: 0
        requireView().findViewById<TextView>(R.id.textview_followers)?.text = resources.getQuantityString(R.plurals.x_follower_plural, memberCount, memberCount)
        requireView().findViewById<TextView>(R.id.textview_followers)?.visibility = View.VISIBLE
        // Only the following look is applied here; otherwise the button keeps the style it already
        // has in the layout.
        if (mPublisher != null && mPublisher!!.isFollowing) {
            requireView().findViewById<TextView>(R.id.textview_follow)?.setText(R.string.following)
            requireView().findViewById<LinearLayout>(R.id.follow_page_button)?.background = ContextCompat.getDrawable(context, R.drawable.button_rounded_green)
            requireView().findViewById<ImageView>(R.id.imageview_follow_button)?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_checkmark_white_tiny))
        }

        requireView().findViewById<LinearLayout>(R.id.follow_page_button)?.visibility = View.VISIBLE
        // The click passes the publisher's current follow state and falls back to id 0 when no
        // publisher is loaded.
        requireView().findViewById<LinearLayout>(R.id.follow_page_button)?.setOnClickListener { updatePublisherPageFollowing(mPublisher?.id ?: 0, mPublisher?.isFollowing == true) }

        // The share button is shown only when the session user type equals User.TYPE_TEACHER;
        // every other type hides it.
        if (Session.getCurrentUserType() != User.TYPE_TEACHER) {
            requireView().findViewById<LinearLayout>(R.id.share_page_button)?.visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.share_page_button)?.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.share_page_button)?.setOnClickListener {
                // The link is the app's web path followed by /pages/ and the username, so a
                // username "abc" gives newWebPath + "/pages/abc".
                val sharePageLink = AppSettings.current.newWebPath + "/pages/" + mPublisher?.username
                val sharePageSubject = getString(R.string.page_on_edmodo, mPublisher?.firstName)

                // A plain-text ACTION_SEND intent is wrapped in a chooser, so the user picks which
                // app receives the subject and link.
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, sharePageSubject)
                    putExtra(Intent.EXTRA_TEXT, sharePageLink)
                }

                startActivity(Intent.createChooser(sendIntent, getString(R.string.share_via)))
            }
        }
        loadCoverImage(context)
    }

    private fun loadPublisher(publisherId: Long) {
        if (publisherId <= 0) {
            return
        }

        GetPublisherRequest(object : NetworkCallback<Publisher>() {
            override fun onSuccess(publisher: Publisher?) {
                // The response can arrive after the fragment has been removed, or without a body;
                // either way the views are left unchanged.
                if (!isAdded || publisher == null) {
                    return
                }

                mPublisher = publisher
                loadPublisherView()
                // The same "pages/" plus username path is used as both the screen and the title in
                // the Matomo screen event.
                val pageScreenPath = "pages/" + mPublisher?.username
                TrackHelper.track()
                    .screen(pageScreenPath)
                    .title(pageScreenPath)
                    .with(tracker)
            }

            override fun onError(error: NetworkError) {
                // Hides the spinner and content and shows the error panel, whose retry button
                // calls loadPublisher again.
                showNetworkError()
            }
        }, publisherId).addToQueue(this)
    }

    private fun loadCoverImage(context: Context) {
        // Without a hero image the header image is hidden and the chain skips straight to the
        // logo.
        val imagePath = mPublisher?.heroImageUrl ?: run {
            requireView().findViewById<ImageView>(R.id.imageview_header)?.visibility = View.GONE
            loadPublisherLogo(context)
            return
        }
        val defaultImageResId = R.drawable.edm_default_image_preview

        ImageUtil.loadImage(
            context,
            imagePath,
            defaultImageResId,
            ImageView.ScaleType.FIT_CENTER,
            requireView().findViewById<ImageView>(R.id.imageview_header),
            object : ImageUtil.ImageLoadingListener {
                // Success and failure both continue to the logo, so the chain still reaches
                // displayHeader.
                override fun onResourceReady() {
                    loadPublisherLogo(context)
                }

                override fun onException() {
                    loadPublisherLogo(context)
                }
            }
        )
    }

    private fun loadPublisherLogo(context: Context) {
        val imagePath = mPublisher?.largeAvatar
        // The logo view is made visible before loading, with default_profile_pic passed as the
        // fallback image.
        requireView().findViewById<ImageView>(R.id.imageview_logo)?.visibility = View.VISIBLE
        val defaultImageResId = R.drawable.default_profile_pic
        ImageUtil.loadImage(
            context,
            imagePath,
            defaultImageResId,
            ImageView.ScaleType.FIT_CENTER,
            requireView().findViewById<ImageView>(R.id.imageview_logo),
            object : ImageUtil.ImageLoadingListener {
                // Both outcomes end the chain, so the spinner is removed even when the logo fails.
                override fun onResourceReady() {
                    displayHeader()
                }

                override fun onException() {
                    displayHeader()
                }
            })
    }

    private fun displayHeader() {
        // Both transitions use TRANSITION_DURATIONS, 500 ms. They are started before the
        // visibility changes below so that those changes are animated: a fade on the content and a
        // bounds change on the collapsing header.
        val fade = Fade(Fade.IN)
        val changeBounds = ChangeBounds()
        fade.duration = TRANSITION_DURATIONS
        changeBounds.duration = TRANSITION_DURATIONS
        TransitionManager.beginDelayedTransition(requireView().findViewById<RelativeLayout>(R.id.normal_view), fade)
        TransitionManager.beginDelayedTransition(requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar_header), changeBounds)
        requireView().findViewById<ProgressBar>(R.id.loading_indicator)?.visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.normal_view)?.visibility = View.VISIBLE
    }

    private fun showNetworkError() {
        // Leaves the content invisible rather than gone, matching the loading state in
        // loadPublisherView.
        requireView().findViewById<ProgressBar>(R.id.loading_indicator)?.visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.normal_view)?.visibility = View.INVISIBLE
        requireView().findViewById<LinearLayout>(R.id.network_error)?.visibility = View.VISIBLE
    }

    private fun updatePublisherPageFollowing(publisherId: Long, isFollowing: Boolean) {
        UpdateFollowingPublisherRequest(object : NetworkCallback<Publisher>() {
            override fun onSuccess(publisher: Publisher?) {
                mPublisher = publisher
                // A null response counts as not following.
                mIsFollowing = (mPublisher != null) && mPublisher!!.isFollowing
                // Both branches set the text, background and icon, because the button can change
                // in either direction.
                if (mIsFollowing) {
                    requireView().findViewById<TextView>(R.id.textview_follow)?.setText(R.string.following)
                    requireView().findViewById<LinearLayout>(R.id.follow_page_button)?.setBackgroundResource(R.drawable.button_rounded_green)
                    requireView().findViewById<ImageView>(R.id.imageview_follow_button)?.setImageResource(R.drawable.ic_checkmark_white_tiny)
                } else {
                    requireView().findViewById<TextView>(R.id.textview_follow)?.setText(R.string.follow)
                    requireView().findViewById<LinearLayout>(R.id.follow_page_button)?.setBackgroundResource(R.drawable.button_rounded_dark_blue)
                    requireView().findViewById<ImageView>(R.id.imageview_follow_button)?.setImageResource(R.drawable.ic_plus_white_tiny)
                }
                // The follower count is refreshed from the returned publisher, since following
                // changes the number of members.
                val memberCount = mPublisher?.memberCount?.toInt() ?: 0
                requireView().findViewById<TextView>(R.id.textview_followers)?.text = resources.getQuantityString(R.plurals.x_follower_plural, memberCount, memberCount)
                // The event carries the id that was sent, not the returned publisher's id,
                // together with the new state.
                EventBusUtil.post(SubscribeEvent.PublishFollowChanged(publisherId, mIsFollowing))
            }

            override fun onError(error: NetworkError) {

            }
        }, publisherId, isFollowing).addToQueue(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority over the arguments; onSaveInstanceState writes the same
        // ARG_ID key, so the id survives recreation.
        val arguments = savedInstanceState ?: arguments
        if (arguments != null) {
            mPublisherId = arguments.getLong(ARG_ID)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The id is written before the super call; it is the only state saved, so the publisher is
        // fetched again after recreation.
        outState.putLong(ARG_ID, mPublisherId)
        super.onSaveInstanceState(outState)
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible tab's fragment is resumed; the
     * other is held back at a lower lifecycle state.
     */
    private class PublisherDetailsPagerAdapter(fm: FragmentManager, private val publisher: Publisher?) : RegisteredFragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment {
            return when (position) {
                // The publisher is non-null here because the adapter is only built after a
                // successful fetch with a non-null response.
                TAB_POSITION_FEED -> PublisherStreamFragment.newInstance(publisher!!.id)
                // Any position other than the feed falls through to the about page, as it does for
                // the titles below.
                TAB_POSITION_ABOUT -> AboutPageFragment.newInstance(publisher)
                else -> AboutPageFragment.newInstance(publisher)
            }
        }

        override fun getPageTitle(position: Int): CharSequence {
            return when (position) {
                TAB_POSITION_FEED -> Edmodo.getStringById(R.string.feed)
                TAB_POSITION_ABOUT -> Edmodo.getStringById(R.string.about)
                else -> Edmodo.getStringById(R.string.about)
            }
        }

        override fun getCount(): Int {
            // Fixed at two tabs, matching TAB_POSITION_FEED (0) and TAB_POSITION_ABOUT (1).
            return 2
        }
    }

    companion object {
        private const val ARG_ID = "id"
        private const val TAB_POSITION_FEED = 0
        private const val TAB_POSITION_ABOUT = 1

        /**
         * Duration in milliseconds, used for both header transitions.
         */
        const val TRANSITION_DURATIONS = 500L

        @JvmStatic
        fun newInstance(id: Long): PublisherDetailsFragment = PublisherDetailsFragment().applyArguments {
            putLong(ARG_ID, id)
        }
    }
}
