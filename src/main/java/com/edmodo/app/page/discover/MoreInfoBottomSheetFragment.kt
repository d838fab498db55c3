/*
 * Shows a bottom sheet about a discover resource's publisher: logo, name, a summary ending in a
 * clickable learn-more link, a follow toggle and, for teachers, a share row. onCreate reads the
 * resource and share flag from the arguments that newInstance packs. onViewCreated then binds the
 * views, fills them using the resource's cached follow flag, and asks the network for the
 * publisher's current follow state, which replaces the flag only if it differs. A follow click
 * sends an update request carrying the pre-click state plus a tracking event, and the response
 * decides the new state, while learn-more and share go out through the listener.
 */
package com.edmodo.app.page.discover

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isInvisible

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.publishers.Publisher
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.get.GetPublisherRequest
import com.edmodo.app.model.network.put.UpdateFollowingPublisherRequest
import com.edmodo.app.track.TrackDiscoverVideoList
import com.edmodo.app.util.Check
import com.edmodo.app.util.FirebaseRemoteConfigHelper
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.ui.util.ImageUtil

@Deprecated("If Discover v2 is available, this can be deleted")
class MoreInfoBottomSheetFragment : ShowOnResumeBottomSheetDialogFragment() {

    /**
     * Set through setListener; updateView checks it once, so a listener set after the view is
     * created never makes the share row appear, though later clicks still reach it.
     */
    private var mListener: MoreInfoBottomSheetFragmentListener? = null
    private var mResource: DiscoverSingleResource? = null
    private var mShowShareItem: Boolean = false
    /**
     * The follow state on screen; seeded from the resource, then replaced by the fetched publisher
     * and by each update response.
     */
    private var mIsFollowing: Boolean = false

    private var mIvPublisherLogo: ImageView? = null
    private var mTvPublisherName: TextView? = null
    private var mTvPublisherSummary: TextView? = null
    private var mIvFollow: ImageView? = null
    private var mPtbFollow: ProgressTextButton? = null
    private var mLlShare: LinearLayout? = null

    override fun getLayoutId(): Int = R.layout.bottom_sheet_more_info

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        updateView(mResource)
        // Runs after updateView so the network answer can override the cached flag; with no
        // resource the id falls back to 0.
        getNewestFollowingState(mResource?.creatorId ?: 0)
    }

    private fun initView(rootView: View) {
        mIvPublisherLogo = rootView.findViewById(R.id.iv_publisher_logo)
        mTvPublisherName = rootView.findViewById(R.id.tv_publisher_name)
        mTvPublisherSummary = rootView.findViewById(R.id.tv_publisher_summary)

        val llFollow: LinearLayout = rootView.findViewById(R.id.ll_follow)
        mIvFollow = rootView.findViewById(R.id.iv_follow)
        mPtbFollow = rootView.findViewById(R.id.ptb_follow)
        mLlShare = rootView.findViewById(R.id.ll_share)

        llFollow.setOnClickListener {
            // Both calls receive the state from before the click.
            updatePublisherPageFollowing(mResource?.creatorId ?: 0, mIsFollowing)
            addFollowOrUnFollowTacking(mResource?.creatorId ?: 0, mIsFollowing)
        }
    }

    fun setListener(listener: MoreInfoBottomSheetFragmentListener?) {
        mListener = listener
    }

    private fun getNewestFollowingState(publisherId: Long) {
        val request = GetPublisherRequest(object : NetworkCallback<Publisher>() {
            override fun onSuccess(response: Publisher?) {
                // Acts only when the fetched state differs, so a matching answer causes no redraw;
                // errors are ignored and the cached state stays.
                if (response != null && mIsFollowing != response.isFollowing) {
                    mIsFollowing = response.isFollowing
                    setFollowState(mIsFollowing)
                }
            }

            override fun onError(error: NetworkError) {}
        }, publisherId)
        request.addToQueue(this)
    }

    private fun updateView(resource: DiscoverSingleResource?) {
        if (resource == null) {
            return
        }

        setPublisherInfo()

        mIsFollowing = resource.userIsFollowingCreator
        setFollowState(mIsFollowing)

        // The share row needs a teacher session, a listener and the share flag, which newInstance
        // defaults to true.
        if (Session.getCurrentUserType() == User.TYPE_TEACHER && mListener != null && mShowShareItem) {
            // The link is built once here, at view creation, not on each click.
            val link =
                getShareLink(mResource)

            mLlShare?.visibility = View.VISIBLE
            mLlShare?.setOnClickListener {
                mListener?.onShareToClassAndGroup(link)
                dismiss()
            }
        } else {
            mLlShare?.visibility = View.GONE
        }
    }

    private fun setPublisherInfo() {
        mResource?.let { resource ->
            resource.creator?.let { creator ->
                ImageUtil.loadCornerImage(mIvPublisherLogo?.context, resource.creator.avatarUrl, 0, mIvPublisherLogo!!)
                mTvPublisherName?.text = resource.creator.name
            }

            val description = resource.content?.description
            // When the description is null or empty, the summary view keeps its layout visibility
            // and no learn-more link exists.
            if (!Check.isNullOrEmpty(description)) {
                val learnMoreStr = getString(R.string.learn_more_lowercase)
                val linkifiedText =  LinkifiedText(
                    learnMoreStr,
                    LinkUtil.COLOR_LINK_CORE_BLUE, false
                ) {
                    // Without a listener the link does nothing and the sheet stays open.
                    if (mListener != null) {
                        mListener?.onLearnMoreClick(resource.creatorId)
                        dismiss()
                    }
                }

                // For example, description "Fun puzzles" becomes "Fun puzzles " followed by the
                // learn-more string, with only that trailing phrase clickable through
                // linkifiedText.
                val spanString = LinkUtil.linkifyString(
                    description + " " + learnMoreStr,
                    linkifiedText
                )

                mTvPublisherSummary?.text = spanString
                // The movement method is what lets the clickable span receive taps.
                mTvPublisherSummary?.movementMethod = LinkMovementMethod.getInstance()
                mTvPublisherSummary?.visibility = View.VISIBLE
            }
        }
    }

    /*
    If local mapping exists, proactively point users to the publisher's partner webpage.
    Otherwise, point users to the original url.
     */
    private fun getShareLink(discoverResource: DiscoverSingleResource?): Link? {
        if (discoverResource == null) return null

        // Five resource ids map to fixed deep links from AppSettings; any other id uses its remote
        // config entry if one exists, else the resource's own url. For example, id 23 gives
        // hnpDeepLink, and an id whose entry has deepLinkPath "p" gives newWebPath + "p".
        val deepLinkUrl: String? = when (discoverResource.id) {
            23L -> AppSettings.current.hnpDeepLink
            35L -> AppSettings.current.survivorDeepLinkUrl
            24L -> AppSettings.current.schulteDeepLinkUrl
            47L -> AppSettings.current.jumpStartDeepLinkUrl
            53L -> AppSettings.current.firewordsDeepLinkUrl
            else -> {
                FirebaseRemoteConfigHelper.getDiscoverResourceConfig(discoverResource.id)?.let {
                    AppSettings.current.newWebPath + it.deepLinkPath

                } ?: discoverResource.url
            }
        }

        // The title is the creator's name, null when there is no creator; the link is handed to
        // onShareToClassAndGroup as an Attachable.
        return Link(
            discoverResource.creator?.name,
            deepLinkUrl,
            discoverResource.thumbnailUrl,
            false
        )
    }

    private fun setFollowState(isFollowing: Boolean) {
        if (isFollowing) {
            mIvFollow?.setImageResource(R.drawable.svg_ic_check_black_32)
            mPtbFollow?.setText(R.string.following)
        } else {
            mIvFollow?.setImageResource(R.drawable.svg_ic_add_black)
            mPtbFollow?.setText(R.string.follow)
        }
    }

    private fun updatePublisherPageFollowing(publisherUserId: Long, isFollowing: Boolean) {
        // The icon hides and the button shows progress until either callback turns them back.
        showFollowLoading(true)
        val request = UpdateFollowingPublisherRequest(object : NetworkCallback<Publisher>() {
            override fun onSuccess(response: Publisher?) {
                showFollowLoading(false)
                // A null response counts as not following.
                mIsFollowing = response?.isFollowing == true
                setFollowState(mIsFollowing)
            }

            override fun onError(error: NetworkError) {
                showFollowLoading(false)
                // On failure the button is redrawn from the unchanged state, and the error is
                // shown as a toast.
                setFollowState(mIsFollowing)
                NetworkErrorHandler.showToast(error)
            }
        }, publisherUserId, isFollowing)
        request.addToQueue(this@MoreInfoBottomSheetFragment)
    }

    private fun showFollowLoading(shouldShow: Boolean) {
        // isInvisible keeps the icon's space, so the row does not shift while loading.
        mIvFollow?.isInvisible = shouldShow
        mPtbFollow?.showProgressIndicator(shouldShow)

    }

    private fun addFollowOrUnFollowTacking(publisherUserId: Long, isFollowing: Boolean) {
        // Follow tracking is only sent for this one publisher
        if (publisherUserId == 148510519L) {
            // isFollowing is the state before the click, so true sends the unfollow event and
            // false the follow event.
            if (isFollowing) {
                TrackDiscoverVideoList.UnFollowBtn().send(publisherUserId)
            } else {
                TrackDiscoverVideoList.FollowBtn().send(publisherUserId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the resource stays null and the share flag false, so updateView
        // returns early and the sheet stays unfilled.
        arguments?.let {
            mResource = it.getParcelable(KEY_RESOURCE)
            mShowShareItem = it.getBoolean(KEY_SHOW_SHARE)
        }
    }

    /**
     * Outward actions of the sheet; it dismisses itself after calling either one.
     */
    interface MoreInfoBottomSheetFragmentListener {
        fun onLearnMoreClick(publisherUserId: Long)

        fun onShareToClassAndGroup(attachable: Attachable?)
    }

    companion object {
        /**
         * Keys shared by newInstance, which writes them, and onCreate, which reads them back.
         */
        private const val KEY_RESOURCE = "discover_single_resource"
        private const val KEY_SHOW_SHARE = "shared_item"

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            resource: DiscoverSingleResource?,
            showShareItem: Boolean = true
        ): MoreInfoBottomSheetFragment =
            MoreInfoBottomSheetFragment().applyArguments {
                // A null resource is stored as-is and leaves the sheet empty when shown.
                putParcelable(KEY_RESOURCE, resource)
                putBoolean(KEY_SHOW_SHARE, showShareItem)
            }
    }
}
