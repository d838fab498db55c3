/*
 * Shows a stream of note messages found by searching for a hashtag, with a detail card for the
 * topic that matches it, where the user can follow or unfollow that topic. The hashtag and the
 * loaded topic are kept in fields that are read back in onCreate and saved in onSaveInstanceState.
 * Each page load starts the search in the background. On the first page, or while the topic is
 * still unknown, it also finds the topic and passes it to both the adapter's card and the card in
 * the empty-state layout. Following or unfollowing updates the server, fetches the topic again and
 * posts an event.
 */
package com.edmodo.app.page.stream.hashtag

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.fragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.Topic
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.StreamItem
import com.edmodo.app.model.datastructure.stream.StreamMessage
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.common.view.NoDataViewHolder
import com.edmodo.app.page.stream.MessageStreamCallback
import com.edmodo.app.page.stream.composer.ComposerActivity
import com.edmodo.app.page.stream.composer.ComposerData
import com.edmodo.app.page.stream.list.StreamAdapter
import com.edmodo.app.page.stream.list.StreamFragment
import com.edmodo.app.page.stream.list.views.NewMessageHeaderViewHolder
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.HashtagUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class HashtagStreamFragment : StreamFragment<Parcelable>(), HashtagDetailCardViewHolder.HashtagDetailCardViewListener {

  private var hashtag: String? = null
  private var topic: Topic? = null
  /**
   * Card shown when the list is empty; it gets every topic update the adapter card gets, so both
   * show the same state.
   */
  private var hashtagViewHolderWhenNoData: HashtagDetailCardViewHolder? = null

  companion object {
    private const val EXTRA_HASHTAG = "hashtag"
    private const val EXTRA_TOPIC = "topic"

    fun newInstance(hashtag: String?): HashtagStreamFragment =
        HashtagStreamFragment().applyArguments {
          putString(EXTRA_HASHTAG, hashtag)
        }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Saved state comes first because only it can hold the topic; the arguments from newInstance
    // carry just the hashtag.
    val bundle = savedInstanceState ?: arguments
    bundle?.let {
      hashtag = it.getString(EXTRA_HASHTAG)
      topic = it.getParcelable(EXTRA_TOPIC)
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    outState.putString(EXTRA_HASHTAG, hashtag)
    outState.putParcelable(EXTRA_TOPIC, topic)
    super.onSaveInstanceState(outState)
  }

  override fun initNoDataView(layout: View) {
    super.initNoDataView(layout)
    hashtagViewHolderWhenNoData = HashtagDetailCardViewHolder(
        view!!.findViewById(R.id.hashtag_detail_card_item),
        this)
    // The card starts visible and shows the known topic, which may be null until getPageResult
    // fetches one.
    hashtagViewHolderWhenNoData?.let {
      it.itemView.visibility = View.VISIBLE
      it.setData(topic)
    }

    val newMessageViewHolder = NewMessageHeaderViewHolder(
        view!!.findViewById(R.id.new_message_item),
        this)
    newMessageViewHolder.setViews(Session.getCurrentUserAvatarLargeImageUrl())

    val noDataViewHolder = NoDataViewHolder(layout.findViewById(getNoDataViewSwipeLayoutId()))
    noDataViewHolder.setEmptyState(getString(R.string.no_posts), null, null, null)
  }

  override fun getShareType(): ShareType = ShareType.PUBLIC

  override fun getLayoutId(): Int {
    return R.layout.hashtag_stream_fragment
  }

  override fun createAdapter(): StreamAdapter {
    val adapter = super.createAdapter()
    adapter.setKeyword(hashtag)
    // With no topic yet, the card is added later by getPageResult or onFollowButtonClick.
    topic?.let {
      adapter.showHashtagDetailCard(it, fragment)
    }
    return adapter
  }

  override suspend fun getPageResult(page: Int): PageResult<StreamItem>? {
    // The search starts before the topic lookup, so both requests run at once; the search result
    // is awaited only at the end, and a null hashtag searches for an empty string.
    asyncIO { OneAPI.search.getSearchResults(page, hashtag ?: "", "note") }.let {
      try {
        // Load the topic for the hashtag on the first page, or while it is still unknown.
        if (topic == null || page == 1) {
          withIO {
            val topicName = HashtagUtil.hashtagToTopicName(hashtag) ?: ""
            // A follower record whose topicId is zero or less means there is no topic to show, so
            // no card is updated.
            OneAPI.topic.getTopicFollower(topicName)?.let { follower ->
              if (follower.topicId > 0) {
                OneAPI.topic.getTopic(follower.topicId)?.let { fetchedTopic ->
                  this@HashtagStreamFragment.topic = fetchedTopic
                  // This block runs on the IO dispatcher, so the card updates are sent to the UI
                  // thread.
                  launchUI {
                    adapter.showHashtagDetailCard(fetchedTopic, fragment)
                    hashtagViewHolderWhenNoData?.setData(fetchedTopic)
                  }
                }
              }
            }
          }
        }
      } catch (e: NetworkError) {
        LogUtil.e(e)
        // Topic lookup errors are logged and never fail the page; a toast shows only while no
        // topic is known and the status is not 404.
        if (topic == null && e.statusCode != 404) {
          NetworkErrorHandler.showToast(e)
        }
      }

      // Only Message items are kept, each wrapped in StreamMessage, while total and pageCount are
      // copied unchanged, so a page can hold fewer items than it reports.
      return it.await()?.let {
        PageResult(
          data = it.data?.filterIsInstance<Message>()?.map { StreamMessage(it) }?.toMutableList(),
          total = it.total,
          pageCount = it.pageCount
        )
      }
    }
  }

  override fun getRecipient(): BaseRecipient? = null

  override fun onFollowButtonClick(view: View, topic: Topic) {
    showWaitIndicator()
    launchUI {
      try {
        val updatedTopic = withIO {
          // Sets following to the opposite of the card's current state, then fetches the topic
          // again so the card shows the server's state.
          OneAPI.topic.updateTopicFollower(topic.name ?: "", !topic.isFollowing)
          OneAPI.topic.getTopic(topic.id)
        }

        EventBusUtil.post(SubscribeEvent.TopicFollowerChanged(topic.name, !topic.isFollowing))

        adapter.showHashtagDetailCard(updatedTopic, fragment)
        hashtagViewHolderWhenNoData?.setData(updatedTopic)
      } catch (e: NetworkError) {
        LogUtil.e(e)
        // The message depends on the state before the toggle: a topic that was followed means the
        // unfollow failed.
        if (topic.isFollowing) {
          ToastUtil.showShort(R.string.could_not_unfollow_topic)
        } else {
          ToastUtil.showShort(R.string.could_not_follow_topic)
        }
      } finally {
        // Runs after success or failure, so the wait indicator is always hidden.
        hideWaitIndicator()
      }
    }
  }

  override fun arePollsAllowed(): Boolean = false

  override fun launchComposerActivity(didClickCameraIcon: Boolean) {
    // Opens the composer for a public post whose body starts with a newline and then the hashtag.
    ActivityUtil.startActivityForResult(this, ComposerActivity.createIntent(
        ComposerData(
            type = ShareType.PUBLIC,
            messageBodyText = "\n" + hashtag,
            isTakePicture = didClickCameraIcon)),
        806)


  }
}
