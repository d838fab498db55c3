/*
 * Builds the teacher's navigation drawer: menu rows forward clicks to listener callbacks, two
 * lists show followed and recommended hashtags, and a row prompts for email verification.
 * onViewCreated checks an A/B flag on an IO thread to decide whether the hashtag section appears,
 * then fetches topics from cache and network. onResume refetches only after a TopicFollowerChanged
 * event has set isOperated. fetchHashtags starts the requests in parallel, and handleHashtags
 * awaits them, filters the recommended topics and renders both lists through showHashtags. The
 * list collapses by animating the container height down to zero and expands by becoming visible,
 * while the arrow icon rotates with it.
 */
package com.edmodo.app.page.launch.navigation.left

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.Topic
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.get.GetEmailVerificationRequest
import com.edmodo.app.page.launch.navigation.tour.TourTool
import com.edmodo.app.page.stream.hashtag.HashtagStreamActivity
import com.edmodo.app.page.stream.hashtag.SelectInterestActivity
import com.edmodo.app.util.ABTestUtils
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EmailVerificationUtil
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.core.kotlin.withUI
import kotlin.math.roundToInt
import kotlinx.coroutines.Deferred
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Sliding menu drawer for Teacher.
 */
class TeacherSlidingMenuFragment : BaseSlidingMenuFragment() {

    /**
     * Set by onReceiveHashtagOperation. refreshHashtags reads it and clears it only on the branch
     * that refetches, so while the A/B flag hides hashtags it stays true.
     */
    private var isOperated = false

    override fun getLayoutId(): Int {
        return R.layout.teacher_sliding_menu_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The coroutine suspends at the first withIO, so the click handlers below are attached
        // only after the A/B flag has been read.
        launchUI {
            // Remove hashtag section on A/B test
            if (withIO { ABTestUtils.isRemoveHashtagFromHomePageEnabled() }) {
                setHashtagSectionVisibility(View.GONE)
            } else {
                setHashtagSectionVisibility(View.VISIBLE)
                // Passing true renders cached topics first, and the network results then replace
                // them.
                fetchHashtags(true)
            }

            // Hidden by default
            requireView().findViewById<LinearLayout>(R.id.ll_drawer_hashtags_container).visibility = View.GONE

            // Email verification section
            requireView().findViewById<LinearLayout>(R.id.profile_verification_view).setOnClickListener(1000L) {
                mListener?.onShowEmailVerification()
            }

            // Hashtags header view
            requireView().findViewById<FrameLayout>(R.id.fl_drawer_hashtag_header).setOnClickListener(500L) {
                // Container visibility decides the direction: collapse sets GONE on its last
                // frame, and expand sets VISIBLE at once.
                if (requireView().findViewById<LinearLayout>(R.id.ll_drawer_hashtags_container).visibility == View.VISIBLE) {
                    collapseHashtags()
                } else {
                    expandHashtags()
                }
            }

            // Hashtags All
            requireView().findViewById<TextView>(R.id.tv_drawer_hashtags_all).setOnClickListener(1000L) {
                mListener?.onGoToHashtags()
            }

            // Menu Items
            requireView().findViewById<TextView>(R.id.text_view_planner).setOnClickListener(1000L) {
                mListener?.onGoToAssignmentCenter()
            }
            requireView().findViewById<TextView>(R.id.network_text_view).setOnClickListener(1000L) {
                mListener?.onGoToGroups()
            }

            requireView().findViewById<TextView>(R.id.library_text_view).setOnClickListener(1000L) {
                mListener?.onGoToLibrary()
            }

            // The admin row is made visible and clickable only for admins; otherwise it keeps its
            // layout default.
            if (withIO { Session.isCurrentUserAdmin() }) {
                requireView().findViewById<TextView>(R.id.admin_item_layout).run {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        mListener?.onGoToAdminSite()
                    }
                }
            }
        }

        // This runs synchronously, before the coroutine above has resumed from its IO checks.
        if (Session.isTeacher()) {
            TourTool.applyTagDesc(requireView().findViewById<TextView>(R.id.setting_text_view), "home_page_setting")
        }
    }

    /**
     * Refreshes hashtags and the email verification state.
     */
    override fun onResume() {
        super.onResume()

        // Does nothing unless a follow or unfollow event arrived since the last fetch.
        refreshHashtags()

        // Only in this case is a network request made, and its response decides whether the
        // verification row is shown.
        if (EmailVerificationUtil.needToVerifyEmail()) {
            updateEmailVerification()
        }
    }

    /**
     * Refetches hashtags if the user has followed or unfollowed a topic.
     */
    private fun refreshHashtags() {
        if (isOperated) {
            launchUI {
                // Remove hashtag section on A/B test
                if (withIO { ABTestUtils.isRemoveHashtagFromHomePageEnabled() }) {
                    setHashtagSectionVisibility(View.GONE)
                    requireView().findViewById<LinearLayout>(R.id.ll_drawer_hashtags_container).visibility = View.GONE
                } else {
                    setHashtagSectionVisibility(View.VISIBLE)
                    // The flag is cleared before fetching, so an event that arrives during the
                    // fetch sets it again for the next resume.
                    isOperated = false
                    fetchHashtags()
                }
            }
        }
    }

    /**
     * Fetches teacher's follow topics and popular topics.
     */
    fun fetchHashtags(needCache: Boolean = false) {
        launchUI {

            // When needCache is false both cache deferreds are null, and handleHashtags returns at
            // once for that pair, so only the network pass renders.
            val fetchCachedRecommendedJob = if (needCache) {
                asyncIO { OneAPI.topicCache.getRecommendedTopics() }
            } else {
                null
            }

            val fetchCachedFollowedDeferred = if (needCache) {
                asyncIO { OneAPI.topicCache.getFollowedTopics(1, MAX_HASHTAG_COUNT) }
            } else {
                null
            }

            // The network requests start alongside the cache reads rather than after them.
            val fetchRecommendedJob = asyncIO { OneAPI.topic.getRecommendedTopics() }
            val fetchFollowedDeferred = asyncIO { OneAPI.topic.getFollowedTopics(1, MAX_HASHTAG_COUNT) }

            // Awaiting the cache pair first means the network results always render second and
            // overwrite the cached lists, even when the network finished first.
            handleHashtags(fetchCachedRecommendedJob, fetchCachedFollowedDeferred)
            handleHashtags(fetchRecommendedJob, fetchFollowedDeferred)
        }
    }

    /**
     * Awaits both topic requests and shows the results.
     */
    suspend fun handleHashtags(recommendedJob: Deferred<PageResult<Topic>>?, followedDeferred: Deferred<PageResult<Topic>>?) {
        // If either deferred is null, the whole pass is skipped, not only half of it.
        if (recommendedJob == null || followedDeferred == null) return

        // A NetworkError becomes an empty list, and null entries are dropped. Other exceptions are
        // not caught and propagate.
        val followedTopics = try {
            followedDeferred.await()
        } catch (e: NetworkError) {
            LogUtil.e { "Could not fetch the followed topics. " + e.localizedMessage }
            null
        }?.data?.filterNotNull() ?: emptyList()

        val popularTopics = (try {
            recommendedJob.await()
        } catch (e: NetworkError) {
            LogUtil.e { "Could not fetch the recommended topics. " + e.localizedMessage }
            null
        }?.data?.filterNotNull() ?: emptyList()).toMutableList()

        // Removes the topics already followed and marks the rest as popular
        popularTopics.removeAll { topic ->
            if (topic.isFollowing) {
                true
            } else {
                topic.isPopular = true
                false
            }
        }

        withUI {
            // The popular title is hidden when nothing is left after filtering.
            requireView().findViewById<TextView>(R.id.tv_drawer_popular_hashtags_title)?.isVisible = popularTopics.isNotEmpty()

            showHashtags(requireView().findViewById<LinearLayout>(R.id.ll_drawer_my_hashtags_container), followedTopics)
            // Passing false makes an empty popular list leave its container empty instead of
            // showing the get-started item.
            showHashtags(requireView().findViewById<LinearLayout>(R.id.ll_drawer_popular_hashtags_container), popularTopics, false)
        }
    }

    private fun updateEmailVerification() {
        val request = GetEmailVerificationRequest(
            Session.getCurrentUserId(),
            object : NetworkCallback<User>() {
                override fun onSuccess(user: User?) {
                    // A null user is treated as unverified, so the row is shown.
                    val needToUpdate = user == null || !user.isEmailVerified
                    setShowEmailVerification(needToUpdate)
                }
            }
        )
        // The request is queued with this fragment passed as its owner.
        request.addToQueue(this)
    }

    private fun setShowEmailVerification(showEmailVerification: Boolean) {
        requireView().findViewById<LinearLayout>(R.id.profile_verification_view)?.isVisible = showEmailVerification
    }

    /**
     * Display hashtags.
     *
     * @param isMyHashtags Is the user's hashtags or just popular topics.
     */
    fun showHashtags(container: LinearLayout?, response: List<Topic>, isMyHashtags: Boolean = true) {
        // Returns when the fragment is detached or the container is missing. Otherwise the old
        // children are cleared first, so the cache pass and the network pass replace each other
        // instead of stacking.
        if (!isAdded || container == null) {
            return
        }
        container.removeAllViews()

        if (response.isNotEmpty()) {
            // Rows are capped at MAX_HASHTAG_COUNT. For example, 8 recommended topics show only
            // the first 5.
            val menuItemCount = response.size.coerceAtMost(MAX_HASHTAG_COUNT)
            for (i in 0 until menuItemCount) {
                container.addView(getHashtagsView(container, response[i].hashtagName))
            }
        } else if (isMyHashtags) {
            // An empty followed list shows a get-started item that opens interest selection.
            container.addView(getEmptyHashtagsView(container))
        }
    }

    private fun getEmptyHashtagsView(parent: ViewGroup): View {
        val view = ViewUtil.inflateView(R.layout.drawer_hashtag_get_started_item, parent)
        view.setOnClickListener {
            ActivityUtil.startActivity(this, SelectInterestActivity.createIntent("profile_page"))
        }
        return view
    }

    /**
     * Get the hashtags view.
     */
    private fun getHashtagsView(container: LinearLayout, content: String?): View {
        val textView = container.inflate(R.layout.drawer_hashtag_menu_item) as TextView
        textView.text = content
        textView.setOnClickListener {
            // content may be null and is passed to the intent as it is.
            ActivityUtil.startActivity(this, HashtagStreamActivity.createIntent(content))
        }
        return textView
    }

    /**
     * Shows or hides the hashtag section.
     */
    fun setHashtagSectionVisibility(visibility: Int) {
        // Writes happen only when the header's visibility differs, and the divider line always
        // follows the header.
        if (visibility != requireView().findViewById<FrameLayout>(R.id.fl_drawer_hashtag_header).visibility) {
            // Line
            requireView().findViewById<View>(R.id.line).visibility = visibility
            requireView().findViewById<FrameLayout>(R.id.fl_drawer_hashtag_header).visibility = visibility
        }
    }

    /**
     * Hide hashtags.
     */
    fun collapseHashtags() {
        // The animation starts from the container's current measured height, or 0 when the view is
        // missing.
        val initialValue = (requireView().findViewById<LinearLayout>(R.id.ll_drawer_hashtags_container))?.measuredHeight?.toFloat() ?: 0F
        val finalValue = 0F
        val hideAnimator = ValueAnimator.ofFloat(initialValue, finalValue).setDuration(300)
        hideAnimator.interpolator = DecelerateInterpolator()
        hideAnimator.addUpdateListener { valueAnimator ->
            val layoutParams = (requireView().findViewById<LinearLayout>(R.id.ll_drawer_hashtags_container))?.layoutParams

            // On the last frame the height is reset to WRAP_CONTENT and the container is set to
            // GONE, so a later expand shows it at its natural size. Earlier frames round the
            // animated value, for example 96.4 becomes a height of 96 px.
            if (valueAnimator.animatedFraction == 1F) {
                layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                requireView().findViewById<LinearLayout>(R.id.ll_drawer_hashtags_container)?.visibility = View.GONE
            } else {
                layoutParams?.height = (valueAnimator.animatedValue as Float).roundToInt()
            }
            requireView().findViewById<LinearLayout>(R.id.ll_drawer_hashtags_container)?.requestLayout()
        }
        hideAnimator.start()

        // Rotate sequence
        requireView().findViewById<ImageView>(R.id.iv_arrow)?.animate()?.rotation(0F)?.setDuration(300)?.start()
    }

    /**
     * Show hashtags.
     */
    fun expandHashtags() {
        // Expanding does not animate the height; it only changes visibility and rotates the arrow
        // to -180.
        requireView().findViewById<LinearLayout>(R.id.ll_drawer_hashtags_container)?.visibility = View.VISIBLE

        // Rotate sequence
        requireView().findViewById<ImageView>(R.id.iv_arrow)?.animate()?.rotation(-180F)?.setDuration(300)?.start()
    }

    /**
     * Runs on the main thread and only records the change; the refetch waits for onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveHashtagOperation(operate: SubscribeEvent.TopicFollowerChanged) {
        isOperated = true
    }

    companion object {
        /**
         * Used both as the page size of the followed-topics requests and as the maximum number of
         * rows per list.
         */
        private const val MAX_HASHTAG_COUNT = 5
    }
}
