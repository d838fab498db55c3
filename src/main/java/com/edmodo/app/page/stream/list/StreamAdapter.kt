/*
 * Turns a stream of posts, ads, cards and headers into RecyclerView rows, choosing a view holder
 * for each item and filling it. getItemViewType and getBodyItemViewType map each item, or each
 * header slot, to one of the TYPE_ constants in the companion. onCreateItemViewHolder builds the
 * matching holder and onBindItemViewHolder fills it, hiding the row when the item does not fit the
 * type. The show/hide methods add and remove keyed header and footer slots in the base adapter.
 * Announcement sections keep a collapse flag per section type, and syncAnnouncementItemStatus
 * rebuilds their up-to-two row slots whenever that flag or the data changes.
 */
package com.edmodo.app.page.stream.list

import android.os.Parcelable
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.ApiTypes
import com.edmodo.app.model.datastructure.DueCountStreamItem
import com.edmodo.app.model.datastructure.onboarding.OnboardingChecklists
import com.edmodo.app.model.datastructure.recipients.Topic
import com.edmodo.app.model.datastructure.stream.Announcement
import com.edmodo.app.model.datastructure.stream.CreateMessageItem
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.datastructure.stream.FeedCard
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.MessageContent
import com.edmodo.app.model.datastructure.stream.ModeratedPostsStreamItem
import com.edmodo.app.model.datastructure.stream.NativeAd
import com.edmodo.app.model.datastructure.stream.StreamItem
import com.edmodo.app.model.datastructure.stream.StreamMessage
import com.edmodo.app.model.datastructure.stream.TemplateMessage
import com.edmodo.app.model.datastructure.stream.TimelineContent
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.datastructure.stream.TrendingHashtags
import com.edmodo.app.model.datastructure.stream.tours.TourItem
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.common.view.NoDataViewHolder
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.page.discover2.DiscoverShareHelper
import com.edmodo.app.page.launch.navigation.tour.TourTool
import com.edmodo.app.page.stream.MessageStreamCallback
import com.edmodo.app.page.stream.MessagesConnectOtherStudentViewHolder
import com.edmodo.app.page.stream.MessagesInviteOtherParentViewHolder
import com.edmodo.app.page.stream.ParentStreamBannerClickListener
import com.edmodo.app.page.stream.annouce.AnnounceSimpleHeaderViewHolder
import com.edmodo.app.page.stream.annouce.AnnounceSimpleItemViewHolder
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.app.page.stream.hashtag.HashtagDetailCardViewHolder
import com.edmodo.app.page.stream.hashtag.HashtagDetailCardViewHolder.HashtagDetailCardViewListener
import com.edmodo.app.page.stream.list.views.CreateOrJoinClassCardViewHolder
import com.edmodo.app.page.stream.list.views.CreateOrJoinClassCardViewHolder.CreateOrJoinClassCardViewListener
import com.edmodo.app.page.stream.list.views.FeedCardViewHolder
import com.edmodo.app.page.stream.list.views.FeedCardViewHolder.FeedCardViewListener
import com.edmodo.app.page.stream.list.views.MessageDueCountViewHolder
import com.edmodo.app.page.stream.list.views.MessageDueCountViewHolder.DueCountClickListener
import com.edmodo.app.page.stream.list.views.MessageDueCountViewHolder.MessageDueCountListener
import com.edmodo.app.page.stream.list.views.MessageTitleViewHolder
import com.edmodo.app.page.stream.list.views.ModeratedPostsIndicatorViewHolder
import com.edmodo.app.page.stream.list.views.NewMessageHeaderViewHolder
import com.edmodo.app.page.stream.list.views.OnboardingChecklistsViewHolder
import com.edmodo.app.page.stream.list.views.StreamPostsHeaderViewHolder
import com.edmodo.app.page.stream.list.views.TemplateMessageViewHolder
import com.edmodo.app.page.stream.list.views.ToursViewHolder
import com.edmodo.app.page.stream.list.views.TrendingMessagesViewHolder
import com.edmodo.app.page.stream.list.views.UserInterestsCardViewHolder
import com.edmodo.app.page.stream.list.views.UserInterestsCardViewHolder.UserInterestsCardViewListener
import com.edmodo.app.page.stream.views.AssignmentViewHolder
import com.edmodo.app.page.stream.views.BannerAdViewHolder
import com.edmodo.app.page.stream.views.BaseMessageViewHolder
import com.edmodo.app.page.stream.views.DiscoverCardStreamViewHolder
import com.edmodo.app.page.stream.views.EventViewHolder
import com.edmodo.app.page.stream.views.NativeContentAdStreamViewHolder
import com.edmodo.app.page.stream.views.NativeInstallAdStreamViewHolder
import com.edmodo.app.page.stream.views.NoteViewHolder
import com.edmodo.app.page.stream.views.PollViewHolder
import com.edmodo.app.page.stream.views.PublisherAdViewStreamViewHolder
import com.edmodo.app.page.stream.views.PublisherLinkStreamViewHolder
import com.edmodo.app.page.stream.views.QuizViewHolder
import com.edmodo.app.track.TrackAction
import com.edmodo.app.track.TrackInterestModal2
import com.edmodo.app.util.ABTestUtils
import com.edmodo.app.util.EdmodoLibraryItemUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.core.kotlin.setChildren

import java.util.regex.Pattern

/**
 * This adapter is used to render Stream items, including Message and banners.
 */
open class StreamAdapter(adapterListener: BaseRecyclerAdapter.BaseRecyclerAdapterListener?, @JvmField protected val mCallback: MessageCallback?)
    : BaseRecyclerAdapter<StreamItem>(adapterListener) {
    /**
     * Set once in init from the session role and handed unchanged to every message view holder
     * built in onCreateItemViewHolder, so it is read only at holder creation.
     */
    @JvmField protected val mViewStatus: Int
    private var mDueCountClickListener: DueCountClickListener? = null
    private var mMessageDueCountListener: MessageDueCountListener? = null
    private var mParentStreamBannerClickListener: ParentStreamBannerClickListener? = null
    /**
     * One rule instance is shared by every BaseMessageViewHolder this adapter creates, so changing
     * its keyword through setKeyword affects all message rows on their next bind.
     */
    @JvmField protected val mKeywordRule: SearchKeywordBoldRule = SearchKeywordBoldRule()
    /**
     * Read when a hashtag detail holder is constructed, not when it is bound, so it must be set
     * before that header row is created.
     */
    @JvmField protected var mHashtagDetailCardViewListener: HashtagDetailCardViewListener? = null
    private var mFeedCardViewListener: FeedCardViewListener? = null
    private var mCreateOrJoinClassCardViewListener: CreateOrJoinClassCardViewListener? = null
    private var mUserInterestsCardViewListener: UserInterestsCardViewListener? = null
    private var onTourViewHolderClick: ToursViewHolder.OnTourViewHolderClick? = null
    /**
     * Keyed by an announcement section's header type (TYPE_HEADER_ANNOUNCEMENT_SCHOOL or
     * TYPE_HEADER_ANNOUNCEMENT_DISTRICT); a missing key is treated as expanded (false) everywhere
     * it is read.
     */
    private val announcementCollapseMap: MutableMap<Int, Boolean> = LinkedHashMap()
    private var onAnnounceListener: AnnounceSimpleHeaderViewHolder.AnnounceListener? = null

    init {
        showHeaderPlaceholder()
        // view status flags for the message view holders
        mViewStatus = if (Session.isParent()) {
            64573
        } else {
            65469
        }
    }

    /**
     * These three listeners are only read when the parent banner and due-count header holders are
     * created, so calling this after those rows exist does not reach the existing holders.
     */
    fun setParentsListeners(parentStreamBannerClickListener: ParentStreamBannerClickListener?,
                            dueCountClickListener: DueCountClickListener?,
                            messageDueCountListener: MessageDueCountListener?) {
        mParentStreamBannerClickListener = parentStreamBannerClickListener
        mDueCountClickListener = dueCountClickListener
        mMessageDueCountListener = messageDueCountListener
    }

    /**
     * Resolves the shared guide-card header slot into a concrete type; every other position keeps
     * the type the base adapter reports.
     */
    override fun getItemViewType(position: Int): Int {
        val itemType = super.getItemViewType(position)

        // The TYPE_GUIDE_CARD slot can hold three kinds of card: a FeedCard, or a bare Int that is
        // itself the view type to use.
        return if (itemType == TYPE_GUIDE_CARD) {
            val item = getRealItem(position)
            var realTyp = itemType

            // Set by showFeedCard; the stored FeedCard maps to TYPE_FEED_CARD (2018).
            if (item is FeedCard) {
                realTyp = TYPE_FEED_CARD
            } else if (item is Int) {
                realTyp = (item as Number).toInt()
            }

            realTyp
        } else itemType
    }

    /**
     * Picks the body row type from the item's nestedItemType; a null item or any type not matched
     * here falls through to TYPE_UNKNOWN.
     */
    override fun getBodyItemViewType(position: Int): Int {
        val item = getItem(position)

        // nested item types of StreamItem
        when (item?.nestedItemType) {
            ApiTypes.CREATE_MESSAGE -> return TYPE_CREATE_MESSAGE
            ApiTypes.NOTE -> {
                // Only StreamMessage notes can become discover cards or publisher links; any other
                // item with this nested type, or a message matching neither check, is a plain
                // TYPE_NOTE.
                if (item is StreamMessage) {

                    val streamMessage = item as StreamMessage?

                    if (ABTestUtils.isDiscoverMerchandisingEnabled() && DiscoverShareHelper.isDiscoverCard(streamMessage?.item)) {
                        return TYPE_DISCOVER_CARD
                    }

                    if (streamMessage?.item?.isPublisherLink == true) {
                        return TYPE_PUBLISHER_LINK
                    }
                }
                return TYPE_NOTE
            }
            // Each cast in this chain is safe; if the item is not a StreamMessage, its content not
            // a TimelineItem, or that content not an Event, event is null and the row is
            // TYPE_EVENT.
            ApiTypes.EVENT -> {
                val content: MessageContent? = (item as? StreamMessage)?.item?.content
                val timelineContent: TimelineContent? = (content as? TimelineItem)?.content
                val event = timelineContent as? Event
                // agenda events fall back to the unknown type
                return if (event != null && event.isAgenda) TYPE_UNKNOWN else TYPE_EVENT
            }
            ApiTypes.ZOOM_RECORDING -> return TYPE_ZOOM_RECORDING
            ApiTypes.ACTIVITY_STUDIO -> return TYPE_ACTIVITY_STUDIO
            ApiTypes.ASSIGNMENT -> return TYPE_ASSIGNMENT
            ApiTypes.POLL -> return TYPE_POLL
            ApiTypes.QUIZ -> return TYPE_QUIZ
            ApiTypes.ALERT -> return TYPE_ALERT
            // Checks run in a fixed order, content ad first, then install ad, then publisher view;
            // when none is set, even for a null or non-NativeAd item, the result is
            // TYPE_BANNER_AD_VIEW, and binding then hides the row because no banner view is found.
            ApiTypes.NATIVE_AD -> {
                val ad = item as? NativeAd
                return if (ad?.contentAd != null)
                    TYPE_NATIVE_CONTENT_AD
                else if (ad?.installAd != null)
                    TYPE_NATIVE_INSTALL_AD
                else if (ad?.publisherAdView != null)
                    TYPE_PUBLISHER_AD_VIEW
                else
                    TYPE_BANNER_AD_VIEW
            }
            ApiTypes.TEMPLATE_MESSAGE -> return TYPE_TEMPLATE_MESSAGE
            ApiTypes.TRENDING_HASHTAGS -> return TYPE_TRENDING_HASHTAGS
            ApiTypes.DUE_COUNT_HEADER -> return TYPE_HEADER_DUE_COUNT
            ApiTypes.CLASS_ACTIVITY_HEADER -> return TYPE_HEADER_CLASS_ACTIVITY_TITLE
            ApiTypes.SECTION_HEADER_POSTS -> return TYPE_HEADER_STREAM_POSTS
        }
        return TYPE_UNKNOWN
    }

    /**
     * Builds one holder per type; branches that assign holder go on to the keyword-rule and tag
     * steps at the end, while branches that return directly skip both.
     */
    protected open override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder

        when (viewType) {
            TYPE_CREATE_MESSAGE -> {
                holder = NewMessageHeaderViewHolder(parent.inflate(NewMessageHeaderViewHolder.LAYOUT_ID),
                        mCallback as? MessageStreamCallback)
                if (Session.isTeacher()) {
                    TourTool.applyTagDesc(holder.itemView, "classroom_post")
                }
            }
            // Bound later with the count from a ModeratedPostsStreamItem, or 0 when the slot holds
            // anything else.
            TYPE_PENDING_POSTS -> holder = ModeratedPostsIndicatorViewHolder(
                    parent.inflate(ModeratedPostsIndicatorViewHolder.LAYOUT_ID),
                    mCallback as? MessageStreamCallback)
            // Four types share NoteViewHolder; TYPE_ZOOM_RECORDING and TYPE_ACTIVITY_STUDIO differ
            // only in how their message is prepared during binding.
            TYPE_ZOOM_RECORDING, TYPE_ACTIVITY_STUDIO, TYPE_NOTE, TYPE_ALERT -> holder = NoteViewHolder(parent.inflate(NoteViewHolder.LAYOUT_ID), mCallback, mViewStatus)
            TYPE_PUBLISHER_LINK -> holder = PublisherLinkStreamViewHolder(parent.inflate(PublisherLinkStreamViewHolder.LAYOUT_ID), mCallback, mViewStatus)
            TYPE_DISCOVER_CARD -> holder = DiscoverCardStreamViewHolder(parent, mCallback, mViewStatus)
            TYPE_EVENT -> holder = EventViewHolder(parent.inflate(EventViewHolder.LAYOUT_ID), mCallback, mViewStatus)
            TYPE_ASSIGNMENT -> holder = AssignmentViewHolder(parent.inflate(AssignmentViewHolder.LAYOUT_ID), mCallback, mViewStatus)
            TYPE_POLL -> holder = PollViewHolder(parent.inflate(PollViewHolder.LAYOUT_ID), mCallback, mViewStatus)
            TYPE_QUIZ -> holder = QuizViewHolder(parent.inflate(QuizViewHolder.LAYOUT_ID), mCallback, mViewStatus)
            TYPE_NATIVE_CONTENT_AD -> holder = NativeContentAdStreamViewHolder(parent.inflate(NativeContentAdStreamViewHolder.LAYOUT_ID))
            TYPE_NATIVE_INSTALL_AD -> holder = NativeInstallAdStreamViewHolder(parent.inflate(NativeInstallAdStreamViewHolder.LAYOUT_ID))
            TYPE_PUBLISHER_AD_VIEW -> holder = PublisherAdViewStreamViewHolder(parent.inflate(PublisherAdViewStreamViewHolder.LAYOUT_ID))
            TYPE_BANNER_AD_VIEW -> holder = BannerAdViewHolder(parent.inflate(BannerAdViewHolder.LAYOUT_ID))
            TYPE_TEMPLATE_MESSAGE -> holder = TemplateMessageViewHolder(parent.inflate(TemplateMessageViewHolder.LAYOUT_ID), mCallback)
            TYPE_ONBOARDING_CHECKLISTS -> {
                holder = OnboardingChecklistsViewHolder(parent.inflate(OnboardingChecklistsViewHolder.LAYOUT_ID), mCallback)
            }
            TYPE_HASHTAG_DETAIL -> holder = HashtagDetailCardViewHolder(parent.inflate(HashtagDetailCardViewHolder.LAYOUT_ID), mHashtagDetailCardViewListener)
            TYPE_HASHTAG_DETAIL_ON_SEARCH_RESULT_PAGE -> holder = HashtagDetailCardViewHolder(parent.inflate(HashtagDetailCardViewHolder.LAYOUT_ID_ON_SEARCH_RESULT_PAGE), mHashtagDetailCardViewListener)
            TYPE_FEED_CARD -> holder = FeedCardViewHolder(parent.inflate(FeedCardViewHolder.LAYOUT_ID))
            TYPE_USER_INTERESTS_CARD -> holder = UserInterestsCardViewHolder(parent.inflate(UserInterestsCardViewHolder.LAYOUT_ID))
            TYPE_TRENDING_HASHTAGS -> holder = TrendingMessagesViewHolder(parent.inflate(TrendingMessagesViewHolder.LAYOUT_ID))
            TYPE_CREATE_CLASS_CARD -> holder = CreateOrJoinClassCardViewHolder(parent)
            TYPE_TOURS_CARD -> {
                holder = ToursViewHolder.create(parent)
                if (Session.isTeacher()) {
                    TourTool.applyTagDesc(holder.itemView, "home_page_tour_card")
                }
            }
            // This and the following direct returns skip the keyword rule and the stream-from tag
            // applied to other holders below.
            TYPE_HEADER_INVITE_OTHER_PARENT -> return MessagesInviteOtherParentViewHolder(parent.inflate(MessagesInviteOtherParentViewHolder.LAYOUT_ID),
                    mParentStreamBannerClickListener)
            TYPE_HEADER_CONNECT_OTHER_PARENT -> return MessagesConnectOtherStudentViewHolder(parent, mParentStreamBannerClickListener)
            TYPE_HEADER_DUE_COUNT -> return MessageDueCountViewHolder.create(parent, mDueCountClickListener, mMessageDueCountListener)
            TYPE_HEADER_CLASS_ACTIVITY_TITLE -> return MessageTitleViewHolder.create(parent)
            TYPE_FOOTER_EMPTY -> return NoDataViewHolder(parent.inflate(NoDataViewHolder.NO_REFRESH_LAYOUT_ID))
            TYPE_HEADER_ANNOUNCEMENT_SCHOOL, TYPE_HEADER_ANNOUNCEMENT_DISTRICT -> return AnnounceSimpleHeaderViewHolder.create(parent)
            TYPE_HEADER_ANNOUNCEMENT_SCHOOL_1, TYPE_HEADER_ANNOUNCEMENT_SCHOOL_2, TYPE_HEADER_ANNOUNCEMENT_DISTRICT_1, TYPE_HEADER_ANNOUNCEMENT_DISTRICT_2 -> return AnnounceSimpleItemViewHolder.getOrCreate(parent)
            TYPE_HEADER_STREAM_POSTS -> {
                return StreamPostsHeaderViewHolder(parent)
            }
            TYPE_UNKNOWN -> holder = UnknownTypeViewHolder(parent.inflate(UnknownTypeViewHolder.LAYOUT_ID))
            else -> {
                ExceptionLogUtil.log(IllegalArgumentException(
                        StreamAdapter::class.java.name + " Invalid type: " + viewType))
                return UnknownTypeViewHolder(parent.inflate(UnknownTypeViewHolder.LAYOUT_ID))
            }
        }

        // Search highlighting only reaches BaseMessageViewHolder rows; other holders never receive
        // the rule.
        if (holder is BaseMessageViewHolder) {
            holder.setKeywordRule(mKeywordRule)
        }

        // The view is tagged with the callback's stream source so code holding only the view can
        // tell which stream it belongs to.
        if (mCallback != null) {
            holder.itemView.setTag(mCallback.getStreamFrom())
        }

        return holder
    }

    /**
     * The type is recomputed for the position rather than taken from the holder, and each branch
     * checks the holder class before use, so a holder of the wrong class is left untouched.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getRealItem(position)
        // Must match the type used in onCreateItemViewHolder; this goes through getItemViewType so
        // guide-card slots resolve to their concrete card type here too.
        val viewType = getItemViewType(position)

        when (viewType) {
            TYPE_CREATE_MESSAGE -> if (holder is NewMessageHeaderViewHolder) {
                holder.setViews(Session.getCurrentUserAvatarLargeImageUrl())
            }
            TYPE_PENDING_POSTS -> if (holder is ModeratedPostsIndicatorViewHolder) {

                // Any other item in this slot shows a count of 0 instead of hiding the row.
                if (item is ModeratedPostsStreamItem) {
                    holder.setViews(item.count)
                } else {
                    holder.setViews(0)
                }
            }
            // The StreamMessage's message is passed through a helper before display; if the item
            // is not a StreamMessage or the helper returns null, the row is set to GONE instead of
            // showing stale content.
            TYPE_ZOOM_RECORDING -> if (holder is NoteViewHolder) {
                var message: Message? = null
                if (item is StreamMessage) {
                    message = (item as StreamMessage?)!!.item
                }

                // Called even when message is null, so the helper must accept null input; its
                // result alone decides whether the row shows.
                message = EdmodoLibraryItemUtil.changeZoomRecordingMessage2NoteMessage(message)
                if (message != null) {
                    holder.itemView.visibility = View.VISIBLE
                    holder.setItem(message!!)
                } else {
                    holder.itemView.visibility = View.GONE
                }
            }
            TYPE_ACTIVITY_STUDIO -> if (holder is NoteViewHolder) {
                var message: Message? = null
                if (item is StreamMessage) {
                    message = (item as StreamMessage?)!!.item
                }
                message = EdmodoLibraryItemUtil.changeActivityStudioMessage2NoteMessage(message)
                if (message != null) {
                    holder.itemView.visibility = View.VISIBLE
                    holder.setItem(message!!)
                } else {
                    holder.itemView.visibility = View.GONE
                }
            }

            // All standard message types bind the same way: visible with the wrapped message when
            // present, GONE otherwise, so recycled holders never keep an old message on screen.
            TYPE_NOTE, TYPE_ALERT, TYPE_PUBLISHER_LINK, TYPE_DISCOVER_CARD, TYPE_EVENT, TYPE_ASSIGNMENT, TYPE_POLL, TYPE_QUIZ -> if (holder is BaseMessageViewHolder) {
                if (item is StreamMessage && item.item != null) {
                    holder.itemView.visibility = View.VISIBLE
                    holder.setItem(item.item)
                } else {
                    holder.itemView.visibility = View.GONE
                }
            }
            // The ad's view is inserted as the card's child, and the card is hidden when the item
            // carries no publisher view.
            TYPE_PUBLISHER_AD_VIEW -> if (holder is PublisherAdViewStreamViewHolder) {
                val view = if (item is NativeAd) item.publisherAdView else null
                if (view != null) {
                    holder.showView()
                    holder.mCardView.setChildren(view)
                } else {
                    holder.hideView()
                }
            }
            TYPE_NATIVE_CONTENT_AD -> if (holder is NativeContentAdStreamViewHolder) {
                val contentAd = if (item is NativeAd) item.contentAd else null
                if (contentAd != null) {
                    holder.populateView(contentAd)
                } else {
                    holder.hideView()
                }
            }
            TYPE_NATIVE_INSTALL_AD -> if (holder is NativeInstallAdStreamViewHolder) {
                val installAd = if (item is NativeAd) item.installAd else null
                if (installAd != null) {
                    holder.populateView(installAd)
                } else {
                    holder.hideView()
                }
            }
            TYPE_BANNER_AD_VIEW -> if (holder is BannerAdViewHolder) {
                val view = if (item is NativeAd) item.bannerAdView else null
                if (view != null) {
                    holder.showView()
                    holder.mCardView.setChildren(view)
                } else {
                    holder.hideView()
                }
            }
            // A template message is shown only if it has an action and shouldShowForMobile() is
            // true; failing either check hides the holder.
            TYPE_TEMPLATE_MESSAGE -> if (holder is TemplateMessageViewHolder) {
                if (item is TemplateMessage &&
                        item.templateAction != null &&
                        item.shouldShowForMobile()) {
                    holder.setItem(item)
                } else {
                    holder.hideView()
                }
            }
            TYPE_ONBOARDING_CHECKLISTS -> {
                if (holder is OnboardingChecklistsViewHolder) {
                    if (item is OnboardingChecklists) {
                        holder.showChecklists(item)
                    } else {
                        holder.hideView()
                    }
                }
            }
            // Both hashtag types bind the same Topic; they differ only in the layout inflated at
            // creation.
            TYPE_HASHTAG_DETAIL, TYPE_HASHTAG_DETAIL_ON_SEARCH_RESULT_PAGE ->
                if (holder is HashtagDetailCardViewHolder) {
                    if (item is Topic) {
                        holder.itemView.visibility = View.VISIBLE
                        holder.setData(item)
                    } else {
                        holder.itemView.visibility = View.GONE
                    }
                }
            // The feed card listener is passed at bind time, so a new listener from showFeedCard
            // reaches the holder on its next bind.
            TYPE_FEED_CARD -> if (holder is FeedCardViewHolder) {
                if (item is FeedCard) {
                    holder.itemView.visibility = View.VISIBLE
                    holder.setData(mFeedCardViewListener, item)
                } else {
                    holder.itemView.visibility = View.GONE
                }
            }
            // This card and the create-class card ignore their slot item and bind only the stored
            // listener.
            TYPE_USER_INTERESTS_CARD -> if (holder is UserInterestsCardViewHolder) {
                holder.setData(mUserInterestsCardViewListener)
            }
            TYPE_TRENDING_HASHTAGS -> if (holder is TrendingMessagesViewHolder) {
                if (item is TrendingHashtags) {
                    holder.setData(item)
                } else {
                    holder.setData(null)
                }
            }
            TYPE_CREATE_CLASS_CARD -> if (holder is CreateOrJoinClassCardViewHolder) {
                holder.setData(mCreateOrJoinClassCardViewListener)
            }
            // Non-TourItem entries are dropped by filterIsInstance; if the slot item is not a
            // List, for example when showToursCard was given null, bind is not called and the
            // holder keeps whatever it showed before.
            TYPE_TOURS_CARD -> if (holder is ToursViewHolder && item is List<*>) {
                val tourItems = item.filterIsInstance<TourItem>()
                holder.bind(tourItems, onTourViewHolderClick)
            }
            // Any item that is not a DueCountStreamItem is passed on as null so the holder can
            // show its empty count.
            TYPE_HEADER_DUE_COUNT -> {
                if (holder is MessageDueCountViewHolder) {
                    if (item is DueCountStreamItem) {
                        holder.updateCount(item)
                    } else {
                        holder.updateCount(null)
                    }
                }
            }
            TYPE_FOOTER_EMPTY -> {
                if (holder is NoDataViewHolder) {
                    var text = holder.itemView.context.getString(R.string.no_activity_yet)
                    holder.setEmptyState(text,
                            holder.itemView.context.getString(R.string.no_activity_parents_tip),
                            null,
                            null)
                }
            }
            // The section header holder gets its own view type and the section's collapse flag,
            // defaulting to expanded when setAnnouncementCollapsed was never called for it.
            TYPE_HEADER_ANNOUNCEMENT_DISTRICT, TYPE_HEADER_ANNOUNCEMENT_SCHOOL -> {
                if (holder is AnnounceSimpleHeaderViewHolder && item is PageResult<*>) {
                    // The map key is the view type, which for these rows is the section type used
                    // by setAnnouncementCollapsed and syncAnnouncementItemStatus.
                    var collapsed = announcementCollapseMap[viewType]
                    if (collapsed == null) {
                        collapsed = false
                    }
                    holder.setData(viewType, collapsed, onAnnounceListener)
                }
            }
            // Each row slot holds one Announcement placed there by syncAnnouncementItemStatus or
            // updateAnnouncement.
            TYPE_HEADER_ANNOUNCEMENT_SCHOOL_1, TYPE_HEADER_ANNOUNCEMENT_SCHOOL_2, TYPE_HEADER_ANNOUNCEMENT_DISTRICT_1, TYPE_HEADER_ANNOUNCEMENT_DISTRICT_2 -> {
                if (holder is AnnounceSimpleItemViewHolder && item is Announcement) {
                    holder.setData(item, onAnnounceListener)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Finds the first StreamMessage whose messageId equals the message id and swaps in a fresh
     * StreamMessage wrapper; a null message or no match changes nothing.
     */
    fun update(message: Message?) {
        var position = -1
        if (message != null) {
            // Stops at the first match, so only one row is replaced even if the same id occurs
            // twice in the list.
            for ((idx, item) in list.withIndex()) {
                if (item is StreamMessage && item.messageId == message.id) {
                    position = idx
                    break
                }
            }
        }
        if (position >= 0) {
            update(position, StreamMessage(message))
        }
    }

    /**
     * Unlike update, this removes every StreamMessage with a matching id, and refreshes the whole
     * list whenever message is non-null, even if nothing was removed.
     */
    fun remove(message: Message?) {
        if (message != null) {
            list.removeAll { streamItem: StreamItem ->
                streamItem is StreamMessage && streamItem.messageId == message.id
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Both bounds are inclusive; only TYPE_NOTE rows whose media attachments include one with
     * downloadUrl equal to videoUri are redrawn, for example positions 3..7 with a match at 5 call
     * notifyItemChanged(5) alone.
     */
    fun refreshThumbnailPreview(videoUri: String, firstVisiblePos: Int, lastVisiblePos: Int) {
        for (i in firstVisiblePos..lastVisiblePos) {
            if (getItemViewType(i) == TYPE_NOTE) {
                val item = getItem(i)
                val message: Message? = (item as? StreamMessage)?.item
                // Rows without a message or without attachments are skipped by continue.
                val attachmentsSet = message?.attachments ?: continue
                val hasFile = attachmentsSet.mediaAttachments?.any { file ->
                    file?.downloadUrl == videoUri
                }
                if (hasFile == true) {
                    notifyItemChanged(i)
                }
            }
        }
    }

    /**
     * The listener is stored before the header is added because the holder reads it at
     * construction time.
     */
    fun showHashtagDetailCard(topic: Topic?, listener: HashtagDetailCardViewListener?) {
        mHashtagDetailCardViewListener = listener
        addHeaderItem(TYPE_HASHTAG_DETAIL, topic)
    }

    /**
     * Same listener field as showHashtagDetailCard; whichever is called last decides the listener
     * for holders created afterwards.
     */
    fun showHashtagDetailCardOnSearchResultPage(topic: Topic?, listener: HashtagDetailCardViewListener?) {
        mHashtagDetailCardViewListener = listener
        addHeaderItem(TYPE_HASHTAG_DETAIL_ON_SEARCH_RESULT_PAGE, topic)
    }

    fun hideHashtagDetailCardOnSearchResultPage() {
        removeHeaderItem(TYPE_HASHTAG_DETAIL_ON_SEARCH_RESULT_PAGE)
    }

    /**
     * True while any of the three guide cards occupies the TYPE_GUIDE_CARD slot.
     */
    fun hasGuideCard(): Boolean {
        return getHeaderPositionByType(TYPE_GUIDE_CARD) >= 0
    }

    /**
     * The display event is sent on every call, before the card is added, whether or not a guide
     * card is already present.
     */
    fun showFeedCard(listener: FeedCardViewListener?, feedCard: FeedCard?) {
        mFeedCardViewListener = listener
        TrackAction.ActionFeedCardDisplaySender().send(feedCard)
        addHeaderItem(TYPE_GUIDE_CARD, feedCard)
    }

    /**
     * The slot item is the Int TYPE_USER_INTERESTS_CARD, which getItemViewType turns back into
     * that view type.
     */
    fun showUserInterestsCard(listener: UserInterestsCardViewListener?) {
        mUserInterestsCardViewListener = listener
        TrackInterestModal2.NagBarDisplay().send()
        addHeaderItem(TYPE_GUIDE_CARD, TYPE_USER_INTERESTS_CARD)
    }

    /**
     * Stores TYPE_CREATE_CLASS_CARD as the slot item; the listener is read when the card is bound.
     */
    fun showCreateClassCard(listener: CreateOrJoinClassCardViewListener?) {
        mCreateOrJoinClassCardViewListener = listener
        addHeaderItem(TYPE_GUIDE_CARD, TYPE_CREATE_CLASS_CARD)
    }

    /**
     * Removes whichever of the feed, interests or create-class card currently holds the shared
     * slot.
     */
    fun hideGuideCard() {
        removeHeaderItem(TYPE_GUIDE_CARD)
    }

    /**
     * Guarded so that repeated calls add the create-message header only once.
     */
    fun showCreateMessageItem() {
        if (getHeaderPositionByType(TYPE_CREATE_MESSAGE) < 0) {
            addHeaderItem(TYPE_CREATE_MESSAGE, CreateMessageItem())
        }
    }

    /**
     * Not guarded like showCreateMessageItem; the count is wrapped in a ModeratedPostsStreamItem
     * that the bind step reads.
     */
    fun showPendingPostsItem(count: Int) {
        addHeaderItem(TYPE_PENDING_POSTS, ModeratedPostsStreamItem(count))
    }

    fun isPendingPostHeaderExist(): Boolean {
        return getHeaderPositionByType(TYPE_PENDING_POSTS) >= 0
    }

    fun hidePenddingPostsItem() {
        removeHeaderItem(TYPE_PENDING_POSTS)
    }

    fun showOnboardingWidget(checklists: OnboardingChecklists?) {
        addHeaderItem(TYPE_ONBOARDING_CHECKLISTS, checklists)
    }

    fun hideOnboardingWidget() {
        removeHeaderItem(TYPE_ONBOARDING_CHECKLISTS)
    }

    /**
     * A null list is stored as the slot item, in which case the bind step finds no List and does
     * not call bind.
     */
    fun showToursCard(tourItems: List<TourItem>?, listener: ToursViewHolder.OnTourViewHolderClick?) {
        onTourViewHolderClick = listener
        addHeaderItem(TYPE_TOURS_CARD, tourItems)
    }

    fun hideToursCard() {
        // The click listener is cleared along with the card so a later bind cannot reach it.
        onTourViewHolderClick = null
        removeHeaderItem(TYPE_TOURS_CARD)
    }

    /**
     * Updating the shared rule's keyword alone does not redraw rows; the full refresh makes every
     * message holder bind again with the new highlighting.
     */
    fun setKeyword(keyword: String?) {
        mKeywordRule.mKeyword = keyword
        notifyDataSetChanged()
    }

    /**
     * These parent banners carry no item; the holder gets everything it needs from the listener
     * passed at creation.
     */
    fun showInviteOtherParentView() {
        addHeaderItemDirectly(TYPE_HEADER_INVITE_OTHER_PARENT, null)
    }

    fun showConnectOtherStudentView() {
        addHeaderItemDirectly(TYPE_HEADER_CONNECT_OTHER_PARENT, null)
    }

    fun hideInviteOtherParentView() {
        removeHeaderItemDirectly(TYPE_HEADER_INVITE_OTHER_PARENT)
    }

    fun hideConnectOtherStudentView() {
        removeHeaderItemDirectly(TYPE_HEADER_CONNECT_OTHER_PARENT)
    }

    /**
     * The empty footer also carries no item; its texts come from fixed string resources when
     * bound.
     */
    fun showEmptyView() {
        addFooterItemDirectly(TYPE_FOOTER_EMPTY, null)
    }

    fun hideEmptyView() {
        removeFooterItemDirectly(TYPE_FOOTER_EMPTY)
    }

    /**
     * Stores the flag, then adds or removes the section's row slots to match before the single
     * refresh.
     */
    fun setAnnouncementCollapsed(announceType: Int, collapsed: Boolean) {
        announcementCollapseMap[announceType] = collapsed
        syncAnnouncementItemStatus(announceType)
        notifyDataSetChanged()
    }

    /**
     * announceType is a section header type such as TYPE_HEADER_ANNOUNCEMENT_SCHOOL; the page
     * result is stored under it, its rows are derived by syncAnnouncementItemStatus, and one
     * refresh covers all of these edits.
     */
    fun showAnnouncementsView(announceType: Int, announcements: PageResult<Announcement>?, listener: AnnounceSimpleHeaderViewHolder.AnnounceListener) {
        onAnnounceListener = listener
        addHeaderItemWithoutNotify(announceType, announcements)
        syncAnnouncementItemStatus(announceType)
        notifyDataSetChanged()
    }

    /**
     * Only the four announcement row slots are searched; a row whose Announcement has the same id
     * is replaced by the given object, and a null announcement matches only rows whose id is null.
     */
    fun updateAnnouncement(announcement: Announcement?) {
        val types = arrayOf(TYPE_HEADER_ANNOUNCEMENT_DISTRICT_1,
                TYPE_HEADER_ANNOUNCEMENT_DISTRICT_2,
                TYPE_HEADER_ANNOUNCEMENT_SCHOOL_1,
                TYPE_HEADER_ANNOUNCEMENT_SCHOOL_2)
        for (viewType in types) {
            val headerPos = getHeaderPositionByType(viewType)
            val item = getRealItem(headerPos)
            if (item is Announcement) {
                if (item.id == announcement?.id) {
                    addHeaderItemDirectly(viewType, announcement)
                }
            }
        }
    }

    /**
     * Relies on each section's two row types being the section type plus 1 and plus 2, for example
     * 1972 for the school section removes 1972, 1973 and 1974.
     */
    fun hideAnnouncementsView(announceType: Int) {
        removeHeaderItemWithoutNotify(announceType)
        removeHeaderItemWithoutNotify(announceType + 1)
        removeHeaderItemWithoutNotify(announceType + 2)
        notifyDataSetChanged()
    }

    /**
     * First strips the target from each section's page data, then removes any row slot showing an
     * Announcement with the same id, and refreshes once at the end.
     */
    fun hideAnnouncement(targetItem: Announcement?) {
        val types = arrayOf(TYPE_HEADER_ANNOUNCEMENT_DISTRICT, TYPE_HEADER_ANNOUNCEMENT_SCHOOL)
        for (viewType in types) {
            val headerPos = getHeaderPositionByType(viewType)
            val item = getRealItem(headerPos)
            if (item is PageResult<*>) {
                // Entries are compared with equals against targetItem, so only entries equal to it
                // are dropped and the rest keep their order.
                val result = (item as PageResult<Parcelable>).mapNotNull { parcelable -> if (parcelable == targetItem) null else parcelable }
                addHeaderItemWithoutNotify(viewType, result)
            }
        }
        val itemRowTypes = arrayOf(TYPE_HEADER_ANNOUNCEMENT_DISTRICT_1,
                TYPE_HEADER_ANNOUNCEMENT_DISTRICT_2,
                TYPE_HEADER_ANNOUNCEMENT_SCHOOL_1,
                TYPE_HEADER_ANNOUNCEMENT_SCHOOL_2)
        // Row matching is by id, unlike the page-data filter above, which uses equality.
        for (viewType in itemRowTypes) {
            val headerPos = getHeaderPositionByType(viewType)
            val item = getRealItem(headerPos)
            if (item is Announcement) {
                if (item.id == targetItem?.id) {
                    removeHeaderItemWithoutNotify(viewType)
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Keeps the row slots at announceType + 1 and + 2 in line with the section's collapse flag and
     * the first two entries of its page data.
     */
    private fun syncAnnouncementItemStatus(announceType: Int) {
        val headerPos = getHeaderPositionByType(announceType)
        var collapsed = announcementCollapseMap[announceType]
        if (collapsed == null) collapsed = false

        // Collapsed sections lose both rows regardless of data; the page result itself stays under
        // the section header.
        if (collapsed) {
            removeHeaderItemWithoutNotify(announceType + 1)
            removeHeaderItemWithoutNotify(announceType + 2)
        } else {
            val item = getRealItem(headerPos)
            if (item is PageResult<*>) {
                val result =  item as PageResult<*>?
                result?.let{ pageResult->
                    if (pageResult.data?.getOrNull(0) != null) {
                        addHeaderItemWithoutNotify(announceType + 1, pageResult.data?.getOrNull(0))
                    } else {
                        removeHeaderItemWithoutNotify(announceType + 1)
                    }
                    if (result.data?.getOrNull(1) != null) {
                        addHeaderItemWithoutNotify(announceType + 2, pageResult.data?.getOrNull(1) )
                    } else {
                        removeHeaderItemWithoutNotify(announceType + 2)
                    }
                }
            }
        }
    }

    /**
     * Highlights search matches in message text by supplying a case-insensitive literal pattern
     * for the current keyword, recompiled only when the keyword changes.
     */
    class SearchKeywordBoldRule : LinkifiedRule(null, 0, true, false, null) {
        var mKeyword: String? = null
        private var mKeywordCache: String? = null
        private var mPatternCache: Pattern? = null

        override fun getPattern(): Pattern? {
            // A null or empty keyword yields no pattern, and the cached pattern is kept for reuse.
            if (mKeyword.isNullOrEmpty()) {
                return null
            }
            val currentKeyword = mKeyword
            // The compiled pattern is cached against the keyword it was built from, so repeated
            // binds with the same keyword skip compilation.
            if (currentKeyword != mKeywordCache) {
                // LITERAL makes regex symbols in the keyword match themselves, for example a.b
                // matches A.B but not axb.
                mPatternCache = Pattern.compile(mKeyword!!, Pattern.CASE_INSENSITIVE or Pattern.LITERAL)
                mKeywordCache = mKeyword
            }
            return mPatternCache
        }
    }

    /**
     * View type ids for all rows; each must be unique, and the school and district announcement
     * groups must each stay three consecutive values, since hideAnnouncementsView and
     * syncAnnouncementItemStatus reach rows by adding 1 and 2 to the section type.
     */
    companion object {
        protected const val TYPE_ACTIVITY_STUDIO = 2029
        protected const val TYPE_POLL = 2005
        protected const val TYPE_QUIZ = 2006
        protected const val TYPE_ALERT = 2007
        protected const val TYPE_NOTE = 2003
        protected const val TYPE_NATIVE_CONTENT_AD = 2009
        protected const val TYPE_NATIVE_INSTALL_AD = 2010
        protected const val TYPE_PUBLISHER_AD_VIEW = 2011
        protected const val TYPE_BANNER_AD_VIEW = 2012
        protected const val TYPE_TEMPLATE_MESSAGE = 2013
        protected const val TYPE_TOURS_CARD = 2014
        protected const val TYPE_GUIDE_CARD = 2015
        protected const val TYPE_HASHTAG_DETAIL = 2016
        protected const val TYPE_HASHTAG_DETAIL_ON_SEARCH_RESULT_PAGE = 2017
        protected const val TYPE_FEED_CARD = 2018
        protected const val TYPE_TRENDING_HASHTAGS = 2019
        const val TYPE_CREATE_MESSAGE = 2021
        protected const val TYPE_ONBOARDING_CHECKLISTS = 2022
        protected const val TYPE_USER_INTERESTS_CARD = 2023
        protected const val TYPE_PENDING_POSTS = 2024
        protected const val TYPE_CREATE_CLASS_CARD = 2025
        protected const val TYPE_DISCOVER_CARD = 2026
        protected var TYPE_PUBLISHER_LINK = 2020
            private set
        protected const val TYPE_ASSIGNMENT = 2004
        protected const val TYPE_EVENT = 2027
        protected const val TYPE_ZOOM_RECORDING = 2028
        protected const val TYPE_HEADER_DUE_COUNT = 2030
        protected const val TYPE_HEADER_CLASS_ACTIVITY_TITLE = 2031
        protected const val TYPE_HEADER_INVITE_OTHER_PARENT = 2032
        protected const val TYPE_HEADER_CONNECT_OTHER_PARENT = 2033
        protected const val TYPE_FOOTER_EMPTY = 2034
        protected const val TYPE_HEADER_STREAM_POSTS = 2035
        /**
         * Public, unlike most types here, so callers can pass these to showAnnouncementsView,
         * setAnnouncementCollapsed and hideAnnouncementsView.
         */
        const val TYPE_HEADER_ANNOUNCEMENT_SCHOOL = 1972
        const val TYPE_HEADER_ANNOUNCEMENT_SCHOOL_1 = 1973
        const val TYPE_HEADER_ANNOUNCEMENT_SCHOOL_2 = 1974
        const val TYPE_HEADER_ANNOUNCEMENT_DISTRICT = 1982
        const val TYPE_HEADER_ANNOUNCEMENT_DISTRICT_1 = 1983
        const val TYPE_HEADER_ANNOUNCEMENT_DISTRICT_2 = 1984
        protected const val TYPE_UNKNOWN = 2101
    }
}
