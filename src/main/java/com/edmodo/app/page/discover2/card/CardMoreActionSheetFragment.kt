/*
 * Builds a bottom-sheet menu of extra actions for one discover card, which is either a single
 * resource or a collection. The factory stores the card in the arguments, onCreate reads it back
 * into one of two fields, and onViewCreated chooses the rows to show from whichever field is set.
 * Apps and games get a publisher section whose follow toggle is tracked in mIsFollowing: it is
 * seeded from the card, refreshed from the server, and replaced by each follow response. Other
 * resources get a save row, collections get a view-collection row, and teachers also get a share
 * row. Chosen actions go to the CardMoreActionListener, and most of them close the sheet.
 */
package com.edmodo.app.page.discover2.card

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.discover.DiscoverCollection
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard
import com.edmodo.app.model.datastructure.publishers.Publisher
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.get.GetPublisherRequest
import com.edmodo.app.model.network.put.UpdateFollowingPublisherRequest
import com.edmodo.app.page.discover2.BaseSaveToLibraryViewHolder
import com.edmodo.app.track.TrackDiscoverVideoList
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.ui.util.ImageUtil

/**
 * The fragment is also the listener for its own save row, so a save made inside the sheet reaches
 * onSaveClick.
 */
class CardMoreActionSheetFragment : ShowOnResumeBottomSheetDialogFragment(),
        BaseSaveToLibraryViewHolder.SaveToLibraryViewHolderListener {

    /**
     * Set through setListener, not kept in arguments; while it is null, taps still dismiss the
     * sheet but report nothing.
     */
    private var mListener: CardMoreActionListener? = null

    /**
     * Filled in onCreate from the arguments; newInstance sets at most one of this and mCollection.
     */
    private var mSingleResource: DiscoverSingleResource? = null

    private var mCollection: DiscoverCollection? = null

    /**
     * The follow state the follow row last drew; each follow request sends this value and each
     * response overwrites it.
     */
    private var mIsFollowing: Boolean = false


    override fun getLayoutId(): Int {
        return R.layout.discover2_card_more_action_sheet_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The resource is checked first; if neither argument was set, no row visibility is changed
        // and the layout defaults stay.
        if (mSingleResource != null) { // Show SingleResource

            mSingleResource?.let { discoverResource ->

                if (discoverResource.isApp || discoverResource.isGame) {
                    showPublisherLayout(discoverResource)
                    requireView().findViewById<LinearLayout>(R.id.ll_publisher)?.isVisible = true
                    requireView().findViewById<LinearLayout>(R.id.ll_view_collection)?.isVisible = false
                    requireView().findViewById<FrameLayout>(R.id.fl_save_to_library)?.isVisible = false
                    getNewestFollowingState(discoverResource.creatorId)
                } else {
                    requireView().findViewById<LinearLayout>(R.id.ll_publisher)?.isVisible = false
                    requireView().findViewById<LinearLayout>(R.id.ll_view_collection)?.isVisible = false
                    requireView().findViewById<FrameLayout>(R.id.fl_save_to_library)?.isVisible = true
                    setSaveToLibraryLayout()
                }

                showShareLayout(discoverResource)
            }

        } else if (mCollection != null) { // Show Collection

            requireView().findViewById<LinearLayout>(R.id.ll_publisher)?.isVisible = false
            requireView().findViewById<LinearLayout>(R.id.ll_view_collection)?.isVisible = true
            requireView().findViewById<FrameLayout>(R.id.fl_save_to_library)?.isVisible = false

            showViewCollectionLayout(mCollection)
            showShareLayout(mCollection)
        }

    }

    private fun setSaveToLibraryLayout() {
        // Clears the frame first so that a repeat call does not stack a second save row.
        requireView().findViewById<FrameLayout>(R.id.fl_save_to_library)?.removeAllViews()
        requireView().findViewById<FrameLayout>(R.id.fl_save_to_library)
                ?.let {
                    val holder = MoreSaveToLibraryViewHolder.create(it, this)
                    holder.setItem(mSingleResource)
                    requireView().findViewById<FrameLayout>(R.id.fl_save_to_library)?.addView(holder.itemView)
                }
    }

    private fun showViewCollectionLayout(collection: DiscoverCollection?) {
        requireView().findViewById<LinearLayout>(R.id.ll_view_collection)?.setOnClickListener {
            mListener?.onViewCollection(collection)
            dismiss()
        }
    }

    fun setListener(listener: CardMoreActionListener?) {
        this.mListener = listener
    }

    private fun showShareLayout(discoverCard: IDiscoverCard?) {

        // Only teachers get the share row; for anyone else it is hidden and no click listener is
        // attached.
        if (Session.getCurrentUserType() == User.TYPE_TEACHER) {
            requireView().findViewById<LinearLayout>(R.id.ll_share)?.isVisible = true
            requireView().findViewById<LinearLayout>(R.id.ll_share)?.setOnClickListener {
                mListener?.onShareToClassAndGroup(discoverCard)
                dismiss()
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_share)?.isVisible = false
        }


    }

    /**
     * Errors are ignored, so a failed refresh keeps the state seeded from the card. For example,
     * if the card says not following and the server says following, mIsFollowing becomes true and
     * the row shows the check icon with the following text.
     */
    private fun getNewestFollowingState(publisherId: Long) {
        GetPublisherRequest(object : NetworkCallback<Publisher?>() {

            override fun onSuccess(response: Publisher?) {
                response?.let {
                    if (response.isFollowing != mIsFollowing) {
                        mIsFollowing = response.isFollowing
                        setFollowState(mIsFollowing)
                    }
                }
            }

            override fun onError(error: NetworkError) {}

        }, publisherId).addToQueue(this)
    }

    private fun showPublisherLayout(singleResource: DiscoverSingleResource?) {

        singleResource?.creator?.let {
            // The logo is loaded through the view's own context with a corner value of 0.
            requireView().findViewById<ImageView>(R.id.iv_publisher_logo)?.context?.let { context ->

                ImageUtil.loadCornerImage(context,
                        singleResource.creator.avatarUrl,
                        0,
                        requireView().findViewById(R.id.iv_publisher_logo))

            }
            requireView().findViewById<TextView>(R.id.tv_publisher_name)?.text = singleResource.creator.name
        }

        singleResource?.content?.let { resourceContent ->

            val summaryText = resourceContent.description
            // A null or empty description leaves the summary view as the layout has it.
            if (summaryText.isNullOrEmpty().not()) {

                val learnMoreText = getString(R.string.learn_more_lowercase)
                val learnMoreLink = LinkifiedText(learnMoreText, LinkUtil.COLOR_LINK_CORE_BLUE, false, View.OnClickListener {
                    mListener?.onLearnMoreClick(singleResource.creatorId)
                    dismiss()
                })

                // The summary, a space and the learn-more string are joined, and then only the
                // learn-more part is linked. For example, "A math game" becomes "A math game learn
                // more" if the string reads "learn more".
                val completeSummaryText = StringBuilder(summaryText)
                        .append(" ")
                        .append(learnMoreText)
                        .toString()

                val spanLinkText = LinkUtil.linkifyString(completeSummaryText,
                        learnMoreLink)

                requireView().findViewById<TextView>(R.id.tv_publisher_summary)?.text = spanLinkText
                // LinkMovementMethod is needed for the link span to receive taps.
                requireView().findViewById<TextView>(R.id.tv_publisher_summary)?.movementMethod = LinkMovementMethod.getInstance()
                requireView().findViewById<TextView>(R.id.tv_publisher_summary)?.isVisible = true
            }
        }


        // A null resource and a false flag both count as not following.
        mIsFollowing = singleResource?.userIsFollowingCreator == true
        setFollowState(mIsFollowing)
        requireView().findViewById<LinearLayout>(R.id.ll_follow)?.setOnClickListener {

            // Reads the field rather than the parameter and falls back to 0 when no resource is
            // set. Both calls get the state from before the click, so true means this click asks
            // to unfollow.
            val publisherUserId = mSingleResource?.creatorId ?: 0L
            updatePublisherPageFollowing(publisherUserId, mIsFollowing)
            addFollowOrUnFollowTacking(publisherUserId, mIsFollowing)
        }
    }

    private fun setFollowState(isFollowing: Boolean) {

        if (isFollowing) {
            requireView().findViewById<ImageView>(R.id.iv_follow)?.setImageResource(R.drawable.svg_ic_check_black_32)
            requireView().findViewById<ProgressTextButton>(R.id.ptb_follow)?.setText(R.string.following)
        } else {
            requireView().findViewById<ImageView>(R.id.iv_follow)?.setImageResource(R.drawable.svg_ic_add_black)
            requireView().findViewById<ProgressTextButton>(R.id.ptb_follow)?.setText(R.string.follow)
        }

    }

    private fun updatePublisherPageFollowing(publisherUserId: Long, isFollowing: Boolean) {

        // The spinner stays on until the request either succeeds or fails.
        showFollowLoading(true)

        UpdateFollowingPublisherRequest(object : NetworkCallback<Publisher?>() {
            override fun onSuccess(response: Publisher?) {
                showFollowLoading(false)

                // A null response is treated as not following.
                mIsFollowing = (response !== null) && response.isFollowing
                setFollowState(mIsFollowing)
            }

            override fun onError(error: NetworkError) {
                showFollowLoading(false)
                // On error the unchanged state is redrawn and a toast reports the failure.
                setFollowState(mIsFollowing)
                NetworkErrorHandler.showToast(error)
            }

        }, publisherUserId, isFollowing).addToQueue(this)
    }

    private fun showFollowLoading(shouldShow: Boolean) {
        // isInvisible keeps the icon's space, so the row does not shift while the progress
        // indicator shows.
        requireView().findViewById<ImageView>(R.id.iv_follow)?.isInvisible = shouldShow
        requireView().findViewById<ProgressTextButton>(R.id.ptb_follow)?.showProgressIndicator(shouldShow)
    }

    /**
     * isFollowing is the state from before the click, so a followed publisher sends the unfollow
     * event and an unfollowed one sends the follow event.
     */
    private fun addFollowOrUnFollowTacking(publisherUserId: Long, isFollowing: Boolean) {
        // Follow tracking is only sent for this one publisher
        if (publisherUserId == 148510519L) {
            when {
                isFollowing -> TrackDiscoverVideoList.UnFollowBtn().send(publisherUserId)
                else -> TrackDiscoverVideoList.FollowBtn().send(publisherUserId)
            }
        }
    }

    interface CardMoreActionListener {
        fun onShareToClassAndGroup(discoverCard: IDiscoverCard?)
        fun onViewCollection(collection: DiscoverCollection?)
        fun onLearnMoreClick(creatorId: Long)
        /**
         * Has an empty default body, so implementers may leave it out.
         */
        fun onSaveTrackingFired(discoverCard: IDiscoverCard?) {}
    }

    /**
     * A save row whose click target is its whole item view, not only the button.
     */
    private class MoreSaveToLibraryViewHolder(itemView: View, listener: BaseSaveToLibraryViewHolder.SaveToLibraryViewHolderListener)
        : BaseSaveToLibraryViewHolder(itemView, listener) {

        override fun setSaveListener() {
            itemView.setOnClickListener {
                onClickSaveBtn()
            }
        }

        /**
         * Once the item is saved, the item view is disabled so it cannot be tapped again. The
         * unsaved label depends on whether the session user is a teacher.
         */
        override fun setSaveState(isSavedToLibrary: Boolean) {
            if (isSavedToLibrary) {
                mPtbSave.setText(R.string.saved)
                itemView.isEnabled = false
            } else {
                mPtbSave.setText(if (Session.isTeacher()) R.string.save_to_your_library else R.string.save_to_your_backpack)
                itemView.isEnabled = true
            }
        }

        companion object {
            fun create(parent: ViewGroup, listener: BaseSaveToLibraryViewHolder.SaveToLibraryViewHolderListener): MoreSaveToLibraryViewHolder {
                // Inflates the save item layout against the given frame and passes this sheet
                // through as the save listener.
                return MoreSaveToLibraryViewHolder(parent.inflate(R.layout.list_item_discover_resource_detail_save), listener)
            }
        }
    }

    override fun onSaveClick(attachable: Attachable?) {
        // Only discover cards are forwarded; any other attachable is ignored.
        if (attachable is IDiscoverCard) {
            mListener?.onSaveTrackingFired(attachable)
        }
    }

    /**
     * Runs before onViewCreated, so both fields are ready when the rows are chosen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            mSingleResource = it.getParcelable(ARG_DISCOVER_SINGLE_RESOURCE)
            mCollection = it.getParcelable(ARG_DISCOVER_COLLECTION)
        }

    }

    companion object {
        private const val ARG_DISCOVER_SINGLE_RESOURCE = "discover_single_resource"
        private const val ARG_DISCOVER_COLLECTION = "discover_collection"

        @JvmStatic
        fun newInstance(discoverCard: IDiscoverCard) = CardMoreActionSheetFragment().applyArguments {
            if (discoverCard is DiscoverSingleResource) {
                putParcelable(ARG_DISCOVER_SINGLE_RESOURCE, discoverCard)
            } else if (discoverCard is DiscoverCollection) {
                putParcelable(ARG_DISCOVER_COLLECTION, discoverCard)
            }
        }
    }
}
