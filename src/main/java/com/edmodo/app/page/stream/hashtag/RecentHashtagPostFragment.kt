/*
 * Shows a paged stream of recent posts for a set of hashtag topics and sends each user action on
 * those posts to another screen or helper. newInstance stores the topics as a string-list
 * argument, and onCreate reads them back. They are joined into one comma-separated query that both
 * the cached and the network search service receive. Results are narrowed to messages and wrapped
 * for the StreamAdapter, which calls back into this fragment on clicks. Those clicks open the
 * message detail screen or the composer, or go through MessageUtil helpers.
 */
package com.edmodo.app.page.stream.hashtag

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.BaseMessage
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.PollAnswer
import com.edmodo.app.model.datastructure.stream.StreamItem
import com.edmodo.app.model.datastructure.stream.StreamMessage
import com.edmodo.app.model.datastructure.stream.TemplateMessage
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.SearchService
import com.edmodo.app.page.common.OneTimeTokenWebViewActivity
import com.edmodo.app.page.stream.MessageStreamCallback
import com.edmodo.app.page.stream.composer.ComposerActivity
import com.edmodo.app.page.stream.composer.ComposerData
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.app.page.stream.detail.MessageDetailActivity
import com.edmodo.app.page.stream.list.StreamAdapter
import com.edmodo.app.page.stream.list.view.StreamContentTextView
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeepLinkUtil
import com.edmodo.app.util.MessageUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO

class RecentHashtagPostFragment :
    BasePagedFragment<Parcelable, StreamItem, StreamAdapter>(),
    MessageCallback,
    StreamContentTextView.StreamItemBodyTextClickListener,
    MessageStreamCallback {

    /**
     * Topics taken from the fragment arguments in onCreate. This is null when no list was
     * supplied, and then searches send an empty topic string.
     */
    private var mTopics: ArrayList<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mTopics = arguments?.getStringArrayList(ARGUMENT_TOPICS)
    }

    override fun getLayoutId(): Int = R.layout.fragment_recent_hashtag_post

    override fun createAdapter(): StreamAdapter =
        StreamAdapter(this, this)

    /**
     * Uses the same query as getPageResult but against the cache service, so cached and fresh
     * pages are built the same way.
     */
    override suspend fun getCachedPageResult(page: Int): PageResult<StreamItem>? =
        getPageResult(OneAPI.searchCache, page)

    override suspend fun getPageResult(page: Int): PageResult<StreamItem>? =
        getPageResult(OneAPI.search, page)

    /**
     * Shared loader that runs the search call through asyncIO and waits for it. For example,
     * topics ["math", "art"] become the query "math,art", and a null topic list becomes "".
     */
    private suspend fun getPageResult(service: SearchService, page: Int) =
        asyncIO {
            service.getRecentHashtagResults(
                page,
                mTopics?.joinToString(",") ?: ""
            )
        }.await()?.mapNotNull { if (it is Message) StreamMessage(it) else null }

    override fun getNoDataString(): String? =
        getString(R.string.discover_more_hashtags)

    override fun onLikeUpdated(message: Message) = Unit

    override fun onAvatarClick(user: User) {
        MessageUtil.onAvatarClick(activity, user)
    }

    override fun onMediaPreviewItemClick(message: Message, position: Int) {
        MessageUtil.onMediaPreviewItemClick(this, message, position)
    }

    override fun onMenuClick(message: Message) = Unit
    override fun onLikeCountTextClick(message: Message) {
        MessageUtil.onLikeCountTextClick(activity, message)
    }

    override fun onCommentButtonClick(message: Message) {
        launchMessageDetailActivity(message, true)
    }

    override fun onShareButtonClick(message: Message) {
        MessageUtil.onShareButtonClick(this, message)
    }

    override fun onEventActionButtonClick(message: Message) {
        MessageUtil.onEventActionButtonClick(activity, message)
    }

    override fun onPollVoteButtonClick(message: Message, pollAnswer: PollAnswer) = Unit

    override fun onAssignmentActionButtonClick(message: Message) {
        MessageUtil.onAssignmentActionButtonClick(activity, message)
    }

    override fun onQuizActionButtonClick(message: Message) {
        MessageUtil.onQuizActionButtonClick(activity, message)
    }

    /**
     * The template action URL may be null, and it is passed unchanged to the one-time-token web
     * view titled with the question-of-the-day string.
     */
    override fun onTemplateMessageActionButtonClick(templateMessage: TemplateMessage) {
        val url = templateMessage.templateAction?.url
        ActivityUtil.startActivity(
            activity,
            OneTimeTokenWebViewActivity.createIntent(
                url,
                titleResId = R.string.question_of_the_day
            )
        )
    }

    override fun onCommunityClick(community: Community) {
        MessageUtil.showCommunityDetail(context, community)
    }

    override fun onCommunityClick(user: User) {
        MessageUtil.showPublisherCommunityDetail(context, user)
    }

    override fun onBodyTextClicked(message: Message) {
        onMessageClick(message)
    }

    /**
     * This is triggered when the user clicks on any valid link.
     *
     * @param url the URL of the link clicked
     * @return always true
     */
    override fun onBodyLinkClicked(url: String): Boolean {
        DeepLinkUtil.handleLink(activity, url)
        return true
    }

    /**
     * The header tap and the take-photo tap share one path, and only the photo flag differs.
     */
    override fun onNewMessageHeaderClick() {
        checkForEmailVerification(false)
    }

    override fun onNewMessageHeaderTakePhotoClick() {
        checkForEmailVerification(true)
    }

    override fun onMessageClick(message: Message) {
        launchMessageDetailActivity(message, false)
    }

    override fun onMoreAttachmentsClick(message: Message) {
        launchMessageDetailActivity(message, false)
    }

    override fun onMessageTeacherClick(message: Message) = Unit

    override fun onFeedbackContainerClick(message: Message) {
        launchMessageDetailActivity(message, false)
    }

    override fun onPollActionButtonClick(message: Message) {
        launchMessageDetailActivity(message, false)
    }

    /**
     * Common entry to the detail screen, started for a result with request code 800.
     * commentButtonClicked is true only from onCommentButtonClick, and every other caller passes
     * false.
     */
    private fun launchMessageDetailActivity(
        message: Message,
        commentButtonClicked: Boolean
    ) {
        ActivityUtil.startActivityForResult(
            this,
            MessageDetailActivity.createIntent(message, commentButtonClicked),
            800
        )
    }

    /**
     * Posting is blocked with a toast only when verification is required and the user is neither a
     * verified institution member nor email-verified. If any one of those conditions fails, the
     * composer opens.
     */
    private fun checkForEmailVerification(isTakingPhoto: Boolean) {
        if (doesNewMessageRequireEmailVerification()
            && !Session.isCurrentUserVerifiedInstitutionMember()
            && !Session.isCurrentUserEmailVerified()
        ) {
            ToastUtil.showShort(R.string.verify_before_posting)
        } else {
            launchComposerActivity(isTakingPhoto)
        }
    }

    /**
     * Opens the composer for a result with request code 806, with polls allowed and the camera
     * flag carried over from the header tap.
     */
    private fun launchComposerActivity(isTakingPhoto: Boolean) {
        ActivityUtil.startActivityForResult(
            this,
            ComposerActivity.createIntent(
                ComposerData().setPollAllowed(true).setTakePicture(isTakingPhoto)
            ),
            806
        )
    }

    private fun doesNewMessageRequireEmailVerification(): Boolean {
        return false
    }

    override fun onHashtagClicked(message: Message, hashtag: String) {
        startActivity(HashtagStreamActivity.createIntent(hashtag))
    }

    /**
     * After the base setup, tapping the no-data text opens the hashtag tabs on the discover page,
     * which fits the discover-more-hashtags message from getNoDataString.
     */
    override fun initNoDataView(layout: View) {
        super.initNoDataView(layout)

        // The text view is looked up through the fragment's own view rather than the passed
        // layout, so no listener is set if that view is null or lacks the id.
        view?.findViewById<TextView>(R.id.textview_no_data)?.let {
            it.setOnClickListener {
                ActivityUtil.startActivity(this@RecentHashtagPostFragment, HashtagTabActivity.createIntent(HashtagTabActivity.PAGE_DISCOVER))
            }
        }
    }

    override fun onLinkContentClick(link: Link) {
        MessageUtil.showPublisherContent(activity, link)
    }

    override fun onLinkBrandClick(link: Link) {
        MessageUtil.showPublisherDetail(activity, link)
    }

    override fun onLinkMoreClick(link: Link) {
        MessageUtil.showLinkMore(activity, link)
    }

    companion object {
        private const val ARGUMENT_TOPICS = "topics"

        /**
         * Builds the fragment with its topics in the arguments. Null entries are removed from the
         * list, and a null list is stored as null.
         */
        @JvmStatic
        fun newInstance(topics: List<String?>?) =
            RecentHashtagPostFragment().applyArguments {
                putStringArrayList(ARGUMENT_TOPICS, topics?.filterNotNullTo(ArrayList()))
            }
    }
}
