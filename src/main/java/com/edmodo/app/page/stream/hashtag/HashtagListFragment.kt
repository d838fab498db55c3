/*
 * Shows a paged list of hashtag topics in one of two modes, chosen by the type argument: followed
 * topics (0), or popular topics with recommended ones in front (1). The paging base class pulls
 * pages through getCachedPageResult and getPageResult, which share getResult and differ only in
 * the service they pass. It then filters them through modifyData. Follow changes arrive as
 * event-bus events that only set a flag. onResume or a visibility hint later reloads the list, but
 * only when the fragment is visible and the flag is set. Clicks and the empty-state button go to a
 * listener that the host activity implements.
 */
package com.edmodo.app.page.stream.hashtag

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.recipients.Topic
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.TopicService
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HashtagListFragment : BasePagedFragment<Parcelable, Topic, HashtagListItemAdapter>() {
    /**
     * 0 for followed hashtags, 1 for popular and recommended hashtags
     */
    private var fragmentType = 0

    private var listener: HashtagListItemListener? = null

    /**
     * Set by a TopicFollowerChanged event and cleared when refreshHashtags uses it, so each batch
     * of follow changes causes at most one reload.
     */
    private var isOperated = false

    /**
     * Starts false, so onResume never reloads until a visibility hint has marked this page
     * visible.
     */
    private var isVisibleToUser = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement the interface, the error is only logged and listener
        // stays null, so the adapter and the empty-state button get null.
        if (context is HashtagListItemListener) {
            listener = context
        } else {
            ExceptionLogUtil.log(ClassCastException("$context must implement HashtagListItemListener"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to the followed mode.
        fragmentType = arguments?.getInt(KEY_TYPE) ?: 0
        // Registered from onCreate to onDestroy rather than only while resumed, so follow changes
        // made on other screens still set the flag.
        EventBusUtil.register(this)
    }

    override fun onResume() {
        super.onResume()
        refreshHashtags()
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    override fun getLayoutId(): Int  = R.layout.list_fragment_with_viewstates

    override fun createAdapter(): HashtagListItemAdapter =
            HashtagListItemAdapter(listener, fragmentType)

    override fun getItemDecoration(): RecyclerView.ItemDecoration =
            EdmodoDividerItemDecoration(context, RecyclerView.VERTICAL,
                    R.drawable.light_gray_horizontal_divider)

    override suspend fun getCachedPageResult(page: Int): PageResult<Topic>? =
            getResult(OneAPI.topicCache, page)

    override suspend fun getPageResult(page: Int): PageResult<Topic>? =
            getResult(OneAPI.topic, page)

    private suspend fun getResult(service: TopicService, page: Int): PageResult<Topic>? {
        return if (fragmentType == 0) {
            service.getFollowedTopics(page)
        } else {
            // Recommended topics are fetched only for the first page, and both requests start
            // before either is awaited, so they run at the same time.
            val recommendedDef = if (page == 1) asyncIO { service.getRecommendedTopics() } else null
            val topicsDef = asyncIO { service.getPopularTopics(page) }
            // Marks the recommended Topic objects themselves as popular and does not copy them.
            val list = recommendedDef?.await()
                    ?.data?.map { it.apply { isPopular = true } }

            val result = topicsDef.await()
            // Recommended topics go first. If the popular result is null, the whole page is null
            // even when recommended topics loaded. Example: recommended [A, B] and popular [B, C]
            // give [A, B, B, C].
            result?.copy(data = (list ?: listOf()) + (result.data ?: listOf()))
        }
    }

    override suspend fun modifyData(
            data: List<Topic>,
            preData: List<Topic>,
            showingData: List<Topic>,
            isCache: Boolean,
            page: Int
    ): List<Topic> {
        // if current tab is followed, don't filter data by data's status
        if (fragmentType == 1) {
            // remove repeat id from list
            val set = mutableSetOf<Long>()
            // set.add returns false for an id already seen, so only the first copy is kept.
            // Recommended topics come first, so their copy wins: [A, B, B, C] becomes [A, B, C].
            // Followed topics are then dropped.
            val list = data.filter { set.add(it.id) }
            // show topics that we not followed
            return list.filter { !it.isFollowing }
        }
        // The followed mode keeps the base class handling unchanged.
        return super.modifyData(data, preData, showingData, isCache, page)
    }

    override fun getNoDataString(): CharSequence =
            if (fragmentType == 0) {
                getString(R.string.no_activity_here)
            } else {
                getString(R.string.nothing_here_yet)
            }

    override fun getNoDataDescription(): CharSequence? = if (fragmentType == 0) {
        getString(R.string.no_activity_here_following_tip)
    } else {
        super.getNoDataDescription()
    }

    override fun getNoDataCTATitle(): CharSequence? = if (fragmentType == 0) {
        getString(R.string.following_discover_hashtags)
    } else {
        super.getNoDataCTATitle()
    }

    override fun onNoDataCtaButtonClick(v: View) {
        listener?.onDiscoverHashtagsClick()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveHashtagEvent(operate: SubscribeEvent.TopicFollowerChanged) {
        isOperated = true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Visibility hints can arrive before attachment, when refreshing cannot work; such calls
        // only record the visibility without refreshing.
        this.isVisibleToUser = isVisibleToUser
        if (!isAdded) {
            super.setUserVisibleHint(isVisibleToUser)
            return
        }

        // Runs after isVisibleToUser is updated, so a hint that the page is now visible reloads it
        // if a follow change is pending.
        refreshHashtags()
        super.setUserVisibleHint(isVisibleToUser)
    }

    private fun refreshHashtags() {
        if (isVisibleToUser && isOperated) {
            // The flag is cleared before the reload starts, so a second call during loading does
            // not start another one.
            isOperated = false
            refreshData()
        }
    }

    interface HashtagListItemListener {

        fun onHashtagItemClick(hashtag: Topic)

        fun onFollowingTopicChange(
                topicViewHolder: WeakReference<HashtagListItemViewHolder>,
                topic: Topic,
                newFollowingState: Boolean
        )

        fun onDiscoverHashtagsClick()
    }

    companion object {
        private const val KEY_TYPE = "type"

        @JvmStatic
        fun newInstance(type: Int): HashtagListFragment = HashtagListFragment().applyArguments {
            putInt(KEY_TYPE, type)
        }
    }
}
