/*
 * Maps a mixed list of stream items and header cards onto RecyclerView view types, creates a
 * matching view holder for each type, and binds each item to it. getItemViewType leaves header and
 * other non-body slots to the base adapter. For body rows it picks a type from the item's nested
 * API type: notes are further split into discover cards and publisher links, and native ads are
 * split by which ad object they carry. Creation and binding both switch on that same type, so each
 * cast made during binding relies on the two switches agreeing. The show and hide methods add or
 * remove header cards by type and store the listeners those cards read later. One shared keyword
 * rule is attached to every message holder, so setKeyword can change the bolded search term for
 * all rows at once.
 */
package com.edmodo.stream.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.ApiTypes;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.app.model.datastructure.onboarding.OnboardingChecklists;
import com.edmodo.app.model.datastructure.recipients.Topic;
import com.edmodo.androidlibrary.datastructure.stream.CreateMessageItem;
import com.edmodo.app.model.datastructure.stream.FeedCard;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.app.model.datastructure.stream.ModeratedPostsStreamItem;
import com.edmodo.androidlibrary.datastructure.stream.NativeAd;
import com.edmodo.androidlibrary.datastructure.stream.StreamItem;
import com.edmodo.androidlibrary.datastructure.stream.StreamMessage;
import com.edmodo.androidlibrary.datastructure.stream.TemplateMessage;
import com.edmodo.androidlibrary.datastructure.stream.TrendingHashtags;
import com.edmodo.androidlibrary.discover2.DiscoverShareHelper;
import com.edmodo.androidlibrary.handler.unknown.UnknownTypeViewHolder;
import com.edmodo.androidlibrary.stream.detail.MessageCallback;
import com.edmodo.androidlibrary.stream.list.MessageStreamCallback;
import com.edmodo.androidlibrary.stream.list.views.AssignmentViewHolder;
import com.edmodo.androidlibrary.stream.list.views.BannerAdViewHolder;
import com.edmodo.androidlibrary.stream.list.views.BaseMessageViewHolder;
import com.edmodo.androidlibrary.stream.list.views.DiscoverCardStreamViewHolder;
import com.edmodo.androidlibrary.stream.list.views.NativeContentAdStreamViewHolder;
import com.edmodo.androidlibrary.stream.list.views.NativeInstallAdStreamViewHolder;
import com.edmodo.androidlibrary.stream.list.views.NoteViewHolder;
import com.edmodo.androidlibrary.stream.list.views.PollViewHolder;
import com.edmodo.androidlibrary.stream.list.views.PublisherAdViewStreamViewHolder;
import com.edmodo.androidlibrary.stream.list.views.PublisherLinkStreamViewHolder;
import com.edmodo.androidlibrary.stream.list.views.QuizViewHolder;
import com.edmodo.androidlibrary.stream.list.views.SnapshotViewHolder;
import com.edmodo.androidlibrary.util.ABTestUtils;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.LinkifiedRule;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.androidlibrary.util.track.TrackInterestModal2;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.edmodo.hashtag.HashtagDetailCardViewHolder;
import com.edmodo.stream.list.views.CreateOrJoinClassCardViewHolder;
import com.edmodo.stream.list.views.FeedCardViewHolder;
import com.edmodo.stream.list.views.ModeratedPostsIndicatorViewHolder;
import com.edmodo.stream.list.views.NewMessageHeaderViewHolder;
import com.edmodo.stream.list.views.OnboardingChecklistsViewHolder;
import com.edmodo.stream.list.views.TemplateMessageViewHolder;
import com.edmodo.stream.list.views.TrendingMessagesViewHolder;
import com.edmodo.stream.list.views.UserInterestsCardViewHolder;
import com.seltadex.edmodo.R;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.List;
import java.util.regex.Pattern;

/**
 * {@link BaseRecyclerAdapter} for stream items.
 */
public class StreamAdapter extends BaseRecyclerAdapter<StreamItem> {
    /**
     * View type ids for this adapter. getItemViewType returns either one of these or the base
     * adapter's own type, so all of them share one int space with the base types such as
     * TYPE_NORMAL.
     */
    protected static final int TYPE_NOTE = 2003;
    protected static final int TYPE_ASSIGNMENT = 2004;
    protected static final int TYPE_POLL = 2005;
    protected static final int TYPE_QUIZ = 2006;
    protected static final int TYPE_ALERT = 2007;
    protected static final int TYPE_SNAPSHOT = 2008;
    protected static final int TYPE_NATIVE_CONTENT_AD = 2009;
    protected static final int TYPE_NATIVE_INSTALL_AD = 2010;
    protected static final int TYPE_PUBLISHER_AD_VIEW = 2011;
    protected static final int TYPE_BANNER_AD_VIEW = 2012;
    protected static final int TYPE_TEMPLATE_MESSAGE = 2013;
    protected static final int TYPE_HASHTAG_DETAIL = 2016;
    protected static final int TYPE_HASHTAG_DETAIL_ON_SEARCH_RESULT_PAGE = 2017;
    protected static final int TYPE_FEED_CARD = 2018;
    protected static final int TYPE_TRENDING_HASHTAGS = 2019;
    /**
     * Still in use: a note whose message reports isPublisherLink gets this type, unless the
     * discover check below matches first.
     */
    @Deprecated
    protected static final int TYPE_PUBLISHER_LINK = 2020;
    protected static final int TYPE_CREATE_MESSAGE = 2021;

    protected static final int TYPE_ONBOARDING_CHECKLISTS = 2022;

    protected static final int TYPE_USER_INTERESTS_CARD = 2023;
    //Pending post
    protected static final int TYPE_PENDING_POSTS = 2024;
    protected static final int TYPE_CREATE_CLASS_CARD = 2025;

    //For Discover card
    protected static final int TYPE_DISCOVER_CARD = 2026;

    /**
     * Used for a null body item, an item that is neither a StreamItem nor a Message, and any
     * nested type the switch does not list. Its holder is a bare empty View.
     */
    protected static final int TYPE_UNKNOWN = 2101;

    /**
     * Handed to the message holders and used to tag every created view with getStreamFrom. The
     * create-message and pending-posts headers cast it to MessageStreamCallback, so those headers
     * require a callback of that type.
     */
    protected final MessageCallback mCallback;

    /**
     * One instance for the whole adapter, shared by every BaseMessageViewHolder. setKeyword
     * changes its keyword in place instead of replacing it.
     */
    protected final SearchKeywordBoldRule mKeywordRule;

    /**
     * Read only when a hashtag card holder is created. A holder that already exists keeps the
     * listener it was built with, even after a later show call stores a new one.
     */
    protected HashtagDetailCardViewHolder.HashtagDetailCardViewListener mHashtagDetailCardViewListener;

    /**
     * Read on every bind of the feed card, so a new listener takes effect the next time that row
     * is bound.
     */
    protected FeedCardViewHolder.FeedCardViewListener mFeedCardViewListener;

    /**
     * Stored by showUserInterestsCard even when the card is not added. It is passed to the holder
     * at bind time.
     */
    protected UserInterestsCardViewHolder.UserInterestsCardViewListener mUserInterestsCardViewListener;

    /**
     * Passed to the create-or-join-class holder on each bind of that row.
     */
    protected CreateOrJoinClassCardViewHolder.CreateOrJoinClassCardViewListener mCreateOrJoinClassCardViewListener;

    /**
     * @see BaseRecyclerAdapter#BaseRecyclerAdapter(BaseRecyclerAdapterListener)
     */
    public StreamAdapter(BaseRecyclerAdapterListener listener, MessageCallback callback) {
        super(listener);
        showHeaderPlaceholder();

        mCallback = callback;
        // Created once here and never reassigned, which lets setKeyword change the keyword without
        // reattaching the rule to each holder.
        mKeywordRule = new SearchKeywordBoldRule();
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than TYPE_NORMAL is a non-body row and falls through to the final return
        // unchanged.
        int type = super.getItemViewType(position);

        // Stream body item; the concrete type comes from its nested item type.
        if (type == TYPE_NORMAL) {
            // A null body item is logged and shown as a blank row. This avoids a crash later in
            // the casts.
            Object item = getItem(position);
            if (item == null) {
                ExceptionLogUtil.log(new IllegalStateException("Found null StreamItem in StreamAdapter of type: " + type));
                return TYPE_UNKNOWN;
            }

            StreamItem stream;
            if (item instanceof StreamItem) {
                stream = (StreamItem) item;
            } else if (item instanceof Message) {
                // A raw Message is wrapped only so the nested-type switch works the same way for
                // both forms. The wrapper is used for this decision and is not stored in the list.
                stream = new StreamMessage((Message) item);
            } else {
                return TYPE_UNKNOWN;
            }

            int nested = stream.getNestedItemType();
            switch (nested) {
                case ApiTypes.CREATE_MESSAGE:
                    return TYPE_CREATE_MESSAGE;

                case ApiTypes.NOTE: {
                    // Discover cards are shown only when the merchandising experiment is enabled.
                    if (stream instanceof StreamMessage) {
                        final StreamMessage message = (StreamMessage) stream;
                        if (ABTestUtils.isDiscoverMerchandisingEnabled() && DiscoverShareHelper.INSTANCE.isDiscoverCard(message.getItem())) {
                            return TYPE_DISCOVER_CARD;
                        }
                        // getItem can be null here. In that case the item skips the publisher-link
                        // check and falls through to TYPE_NOTE.
                        if (message.getItem() != null && message.getItem().isPublisherLink()) {
                            return TYPE_PUBLISHER_LINK;
                        }
                    }

                    return TYPE_NOTE;
                }

                case ApiTypes.TEMPLATE_MESSAGE:
                    return TYPE_TEMPLATE_MESSAGE;

                case ApiTypes.ASSIGNMENT:
                    return TYPE_ASSIGNMENT;

                case ApiTypes.QUIZ:
                    return TYPE_QUIZ;

                case ApiTypes.ALERT:
                    return TYPE_ALERT;

                case ApiTypes.POLL:
                    return TYPE_POLL;

                case ApiTypes.SNAPSHOT_MESSAGE:
                    return TYPE_SNAPSHOT;

                case ApiTypes.NATIVE_AD:
                    // Assumes every item with nested type NATIVE_AD is a NativeAd. Any other class
                    // would throw ClassCastException at this cast.
                    NativeAd nativeAd = (NativeAd) stream;
                    // Checked in this order: content ad, install ad, publisher ad view. An ad with
                    // none of these set still becomes TYPE_BANNER_AD_VIEW, and binding then hides
                    // that row if getBannerAdView is null as well.
                    if (nativeAd.getContentAd() != null) {
                        return TYPE_NATIVE_CONTENT_AD;
                    } else if (nativeAd.getInstallAd() != null) {
                        return TYPE_NATIVE_INSTALL_AD;
                    } else if (nativeAd.getPublisherAdView() != null) {
                        return TYPE_PUBLISHER_AD_VIEW;
                    } else {
                        return TYPE_BANNER_AD_VIEW;
                    }
                case ApiTypes.TRENDING_HASHTAGS:
                    return TYPE_TRENDING_HASHTAGS;
                default:
                    return TYPE_UNKNOWN;
            }
        }

        return type;
    }

    /**
     * Replaces the first list entry whose message id equals message.getId() with a fresh
     * StreamMessage wrapper. A null message, or one with no match, changes nothing. The loop index
     * i is passed straight to the base update.
     */
    public void update(Message message) {
        if (message == null) {
            return;
        }

        List<StreamItem> streamItems = getList();
        StreamItem item;
        for (int i = 0; i < streamItems.size(); i++) {
            item = streamItems.get(i);

            // The cast relies on isMessage being true only for StreamMessage items.
            if (item.isMessage() && ((StreamMessage) item).getMessageId() == message.getId()) {
                StreamMessage streamMessage = new StreamMessage(message);
                update(i, streamMessage);

                break;
            }
        }
    }

    /**
     * Removes only the first entry with a matching message id; a null message or no match does
     * nothing. The list index is converted through getBodyPosition before it is handed to the base
     * remove.
     */
    public void remove(Message message) {
        if (message == null) {
            return;
        }

        List<StreamItem> streamItems = getList();
        StreamItem item;
        for (int i = 0; i < streamItems.size(); i++) {
            item = streamItems.get(i);

            if (item.isMessage() && ((StreamMessage) item).getMessageId() == message.getId()) {
                super.remove(getBodyPosition(i));
                break;
            }
        }
    }

    /**
     * Returns the id of the last message item in the list, skipping items that are not messages,
     * or -1 if there is none.
     */
    public long getLastMessageId() {
        List<StreamItem> streamItems = getList();
        StreamItem item;
        // Scans backwards so the last message is found first. For example, the list [message 10,
        // ad, message 12, ad] returns 12.
        for (int i = streamItems.size() - 1; i >= 0; i--) {
            item = streamItems.get(i);

            if (item.isMessage()) {
                return ((StreamMessage) item).getMessageId();
            }
        }

        // Returned for an empty list or a list with no message items.
        return -1;
    }

    /**
     * Visit the TYPE_NOTE items in the given range and check if their media attachments reference
     * the downloadUrl file. If so, just refresh that item rather than the full list.
     */
    void refreshThumbnailPreview(String downloadUrl, int firstPos, int lastPos) {
        // firstPos and lastPos are adapter positions and both are included, because each one is
        // fed to getItemViewType and getItem. Each note row whose media attachments contain
        // downloadUrl gets one notifyItemChanged. The inner break stops the file scan after the
        // first match.
        for (int i = firstPos; i <= lastPos; i++) {
            if (getItemViewType(i) != TYPE_NOTE) {
                continue;
            }
            Object item = getItem(i);
            if (!(item instanceof StreamMessage)) {
                return;
            }
            Message message = ((StreamMessage) item).getItem();
            if (message == null ||
                    message.getAttachments() == null) {
                return;
            }

            List<File> files = message.getAttachments().getMediaAttachments();
            if (files == null) {
                return;
            }
            for (int k = 0; k < files.size(); k++) {
                // downloadUrl is the receiver of equals, so it must be non-null whenever a scanned
                // note has media attachments.
                if (downloadUrl.equals(files.get(k).getDownloadUrl())) {
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    public void showHashtagDetailCard(Topic hashtag, HashtagDetailCardViewHolder
            .HashtagDetailCardViewListener
                                              hashtagDetailCardViewListener) {
        // The listener is stored before the header is added, so the holder created for that header
        // is built with it.
        mHashtagDetailCardViewListener = hashtagDetailCardViewListener;
        addHeaderItem(TYPE_HASHTAG_DETAIL, hashtag);
    }

    public void showHashtagDetailCardOnSearchResultPage(Topic
                                                                hashtag, HashtagDetailCardViewHolder
                                                                .HashtagDetailCardViewListener
                                                                hashtagDetailCardViewListener) {
        // Both hashtag card types share the same listener field, so whichever show method ran last
        // supplies the listener for newly created holders.
        mHashtagDetailCardViewListener = hashtagDetailCardViewListener;
        addHeaderItem(TYPE_HASHTAG_DETAIL_ON_SEARCH_RESULT_PAGE, hashtag);
    }

    public void hideHashtagDetailCardOnSearchResultPage() {
        // Removes only the search-result variant; nothing here removes the plain
        // TYPE_HASHTAG_DETAIL header.
        removeHeaderItem(TYPE_HASHTAG_DETAIL_ON_SEARCH_RESULT_PAGE);
    }

    public void showFeedCard(FeedCardViewHolder.FeedCardViewListener  feedCardViewListener, FeedCard feedCard) {
        mFeedCardViewListener = feedCardViewListener;
        // Showing the feed card removes the interests card first. showUserInterestsCard will not
        // add its card while a feed card is present, so the two never show together through these
        // methods.
        hideUserInterestsCard();
        addHeaderItem(TYPE_FEED_CARD, feedCard);
    }

    public void hideFeedCard() {
        removeHeaderItem(TYPE_FEED_CARD);
    }

    public void showUserInterestsCard(UserInterestsCardViewHolder.UserInterestsCardViewListener userInterestsCardViewListener) {
        mUserInterestsCardViewListener = userInterestsCardViewListener;
        // The card is added only when there is neither a feed card nor a create-class header. The
        // tracking event is sent only in that case, so it matches the times the card is actually
        // added.
        if (getHeaderPositionByType(TYPE_FEED_CARD) < 0 && getHeaderPositionByType(TYPE_CREATE_CLASS_CARD) < 0) {
            new TrackInterestModal2.NagBarDisplay().send();
            addHeaderItem(TYPE_USER_INTERESTS_CARD, null);
        }
    }

    public void hideUserInterestsCard() {
        removeHeaderItem(TYPE_USER_INTERESTS_CARD);
    }

    public void showCreateClassCard(CreateOrJoinClassCardViewHolder.CreateOrJoinClassCardViewListener createOrJoinClassCardViewListener) {
        mCreateOrJoinClassCardViewListener = createOrJoinClassCardViewListener;
        // Blocked by a feed card, but an interests card that is already showing is not removed
        // here.
        if (getHeaderPositionByType(TYPE_FEED_CARD) < 0) {
            addHeaderItem(TYPE_CREATE_CLASS_CARD, null);
        }
    }

    public void hideCreateClassCard() {
        removeHeaderItem(TYPE_CREATE_CLASS_CARD);
    }

    public void showCreateMessageItem() {
        // Checks for an existing header before adding, so repeated calls add at most one
        // create-message row. The pending-posts and onboarding show methods do not make this
        // check.
        if (getHeaderPositionByType(TYPE_CREATE_MESSAGE) < 0) {
            addHeaderItem(TYPE_CREATE_MESSAGE, new CreateMessageItem());
        }
    }

    public void showPendingPostsItem(int  count) {
        // Each call wraps the count in a new item. Binding reads the count back from this item,
        // for example a count of 3 reaches setViews as 3.
        ModeratedPostsStreamItem streamItem = new ModeratedPostsStreamItem(count);
        addHeaderItem(TYPE_PENDING_POSTS, streamItem);
    }

    public boolean isPendingPostHeaderExist() {
        // Lets callers ask whether a pending-posts header is present before they call
        // showPendingPostsItem again.
        return getHeaderPositionByType(TYPE_PENDING_POSTS) >= 0;
    }

    public void hidePenddingPostsItem() {
        removeHeaderItem(TYPE_PENDING_POSTS);
    }

    public void showOnboardingWidget(OnboardingChecklists checklists) {
        addHeaderItem(TYPE_ONBOARDING_CHECKLISTS, checklists);
    }

    public void hideOnboardingWidget() {
        removeHeaderItem(TYPE_ONBOARDING_CHECKLISTS);
    }

    /**
     * Create ViewHolder.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;

        switch (viewType) {
            case TYPE_NOTE:
            // Alerts use the note layout and holder. Binding groups these two types the same way,
            // so the NoteViewHolder cast there holds for both.
            case TYPE_ALERT:
                view = ViewUtil.inflateView(NoteViewHolder.LAYOUT_ID, parent);
                // Passes the same numeric argument that the publisher-link and discover-card
                // holders receive.
                holder = new NoteViewHolder(view, mCallback, 65469);
                break;

            case TYPE_ASSIGNMENT:
                view = ViewUtil.inflateView(AssignmentViewHolder.LAYOUT_ID, parent);
                // Assignment, poll, quiz and snapshot holders all take the callback and the flag
                // true.
                holder = new AssignmentViewHolder(view, mCallback, true);
                break;

            case TYPE_POLL:
                view = ViewUtil.inflateView(PollViewHolder.LAYOUT_ID, parent);
                holder = new PollViewHolder(view, mCallback, true);
                break;

            case TYPE_QUIZ:
                view = ViewUtil.inflateView(QuizViewHolder.LAYOUT_ID, parent);
                holder = new QuizViewHolder(view, mCallback, true);
                break;

            case TYPE_SNAPSHOT:
                view = ViewUtil.inflateView(SnapshotViewHolder.LAYOUT_ID, parent);
                holder = new SnapshotViewHolder(view, mCallback, true);
                break;

            // The ad holders get no callback; binding fills them from the NativeAd item or hides
            // them.
            case TYPE_NATIVE_CONTENT_AD:
                view = ViewUtil.inflateView(NativeContentAdStreamViewHolder.LAYOUT_ID, parent);
                holder = new NativeContentAdStreamViewHolder(view);
                break;

            case TYPE_NATIVE_INSTALL_AD:
                view = ViewUtil.inflateView(NativeInstallAdStreamViewHolder.LAYOUT_ID, parent);
                holder = new NativeInstallAdStreamViewHolder(view);
                break;

            case TYPE_BANNER_AD_VIEW:
                view = ViewUtil.inflateView(BannerAdViewHolder.LAYOUT_ID, parent);
                holder = new BannerAdViewHolder(view);
                break;

            case TYPE_PUBLISHER_AD_VIEW:
                view = ViewUtil.inflateView(PublisherAdViewStreamViewHolder.LAYOUT_ID, parent);
                holder = new PublisherAdViewStreamViewHolder(view);
                break;

            case TYPE_TEMPLATE_MESSAGE:
                view = ViewUtil.inflateView(R.layout.stream_layout_template_message, parent);
                holder = new TemplateMessageViewHolder(view, mCallback);

                break;

            case TYPE_TRENDING_HASHTAGS:
                view = ViewUtil.inflateView(R.layout.stream_layout_trending_post, parent);
                holder = new TrendingMessagesViewHolder(view);
                break;

            case TYPE_HASHTAG_DETAIL:
                view = ViewUtil.inflateView(R.layout.hashtag_detail_card, parent);
                // The hashtag listener is captured once, at creation, for both hashtag layouts.
                holder = new HashtagDetailCardViewHolder(view, mHashtagDetailCardViewListener);
                break;

            case TYPE_HASHTAG_DETAIL_ON_SEARCH_RESULT_PAGE:
                view = ViewUtil.inflateView(R.layout.hashtag_detail_card_on_search_result_page, parent);
                holder = new HashtagDetailCardViewHolder(view, mHashtagDetailCardViewListener);
                break;

            case TYPE_FEED_CARD:
                view = ViewUtil.inflateView(R.layout.feed_card_on_stream, parent);
                // Built without its listener, which binding supplies along with the FeedCard data.
                holder = new FeedCardViewHolder(view);
                break;
            case TYPE_PUBLISHER_LINK:
                view = ViewUtil.inflateView(PublisherLinkStreamViewHolder.LAYOUT_ID, parent);
                holder = new PublisherLinkStreamViewHolder(view, mCallback, 65469);
                break;

            case TYPE_CREATE_MESSAGE:
                view = ViewUtil.inflateView(R.layout.stream_new_message_header_item, parent);
                // A callback that is not a MessageStreamCallback fails this cast with
                // ClassCastException as soon as the header row is created.
                holder = new NewMessageHeaderViewHolder(view, (MessageStreamCallback) mCallback);
                break;

            case TYPE_USER_INTERESTS_CARD:
                view = ViewUtil.inflateView(R.layout.user_interests_card_on_stream,
                        parent);

                holder = new UserInterestsCardViewHolder(view);
                break;

            case TYPE_ONBOARDING_CHECKLISTS:
                view = ViewUtil.inflateView(R.layout.stream_layout_onboarding_checklists, parent);
                holder = new OnboardingChecklistsViewHolder(view, mCallback);
                break;
            case TYPE_PENDING_POSTS:
                view = ViewUtil.inflateView(R.layout.stream_pending_post_indicator_header_item, parent);
                holder = new ModeratedPostsIndicatorViewHolder(view, (MessageStreamCallback) mCallback);
                break;
            case TYPE_CREATE_CLASS_CARD:
                // These holders receive the parent and build their own views, so no layout is
                // inflated here.
                holder = new CreateOrJoinClassCardViewHolder(parent);
                break;
            case TYPE_UNKNOWN:
                // Do nothing as it will always be a blank VH.
                holder = new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
                break;
            case TYPE_DISCOVER_CARD:
                holder = new DiscoverCardStreamViewHolder(parent, mCallback, 65469);
                break;
            default:
                // Logs the bad type and returns early. Holders from this path skip both the
                // keyword rule and the stream-source tag below.
                ExceptionLogUtil.log(new IllegalArgumentException(StreamAdapter.class.getName() + " Invalid type: " + viewType));
                view = ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent);
                return new UnknownTypeViewHolder(view);
        }

        // Only message-based holders get the shared keyword rule; header, ad and card holders do
        // not.
        if (holder instanceof BaseMessageViewHolder) {
            ((BaseMessageViewHolder) holder).setKeywordRule(mKeywordRule);
        }
        if (mCallback != null) {
            // Tags every holder's root view with the callback's stream source, whatever its type.
            holder.itemView.setTag(mCallback.getStreamFrom());
        }

        return holder;
    }

    /**
     * Populate ViewHolder.
     */
    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = getItem(position);
        // The type is computed again from the position with the same logic used at creation. Each
        // cast below therefore expects the holder that onCreateItemViewHolder made for that type.
        int type = getItemViewType(position);

        switch (type) {
            case TYPE_NOTE:
            case TYPE_ALERT: {
                if (item instanceof StreamMessage) {
                    Message message = ((StreamMessage) item).getItem();
                    NoteViewHolder viewHolder = (NoteViewHolder) holder;
                    viewHolder.setItem(message);
                }

                break;
            }

            case TYPE_ASSIGNMENT: {
                if (item instanceof StreamMessage) {
                    Message message = ((StreamMessage) item).getItem();
                    AssignmentViewHolder viewHolder = (AssignmentViewHolder) holder;
                    viewHolder.setItem(message);
                }

                break;
            }

            case TYPE_POLL: {
                if (item instanceof StreamMessage) {
                    Message message = ((StreamMessage) item).getItem();
                    PollViewHolder viewHolder = (PollViewHolder) holder;
                    viewHolder.setItem(message);
                }

                break;
            }

            case TYPE_QUIZ: {
                if (item instanceof StreamMessage) {
                    Message message = ((StreamMessage) item).getItem();
                    QuizViewHolder viewHolder = (QuizViewHolder) holder;
                    viewHolder.setItem(message);
                }

                break;
            }

            case TYPE_SNAPSHOT: {
                if (item instanceof StreamMessage) {
                    Message message = ((StreamMessage) item).getItem();
                    SnapshotViewHolder viewHolder = (SnapshotViewHolder) holder;
                    viewHolder.setItem(message);
                }

                break;
            }

            case TYPE_NATIVE_CONTENT_AD: {
                NativeContentAd ad = null;
                NativeContentAdStreamViewHolder viewHolder = (NativeContentAdStreamViewHolder) holder;
                if (item instanceof NativeAd) {
                    ad = ((NativeAd) item).getContentAd();
                }

                // A missing ad hides the row instead of binding nothing, so a recycled holder does
                // not keep showing an earlier ad.
                if (ad == null) {
                    viewHolder.hideView();
                    break;
                }

                viewHolder.populateView(ad);
                break;
            }

            case TYPE_NATIVE_INSTALL_AD: {
                NativeAppInstallAd ad = null;
                NativeInstallAdStreamViewHolder viewHolder = (NativeInstallAdStreamViewHolder) holder;
                if (item instanceof NativeAd) {
                    ad = ((NativeAd) item).getInstallAd();
                }

                if (ad == null) {
                    viewHolder.hideView();
                    break;
                }

                viewHolder.populateView(ad);
                break;
            }

            case TYPE_BANNER_AD_VIEW: {
                View ad = null;
                BannerAdViewHolder viewHolder = (BannerAdViewHolder) holder;
                if (item instanceof NativeAd) {
                    ad = ((NativeAd) item).getBannerAdView();
                }
                if (ad == null) {
                    viewHolder.hideView();
                    break;
                }
                // The banner card is made visible before its ad view is attached. The publisher
                // branch below does the same steps in the opposite order.
                viewHolder.showView();

                ViewGroup parent = viewHolder.mCardView;
                int count = parent.getChildCount();
                if (count > 0) {
                    // A reused holder may still contain a previous ad view, so the card is emptied
                    // before the new one goes in.
                    parent.removeAllViews();
                }

                // An Android View can have only one parent, and addView throws
                // IllegalStateException otherwise. The ad is detached from wherever it was last
                // shown, such as another holder, before it is added here.
                if (ad.getParent() != null) {
                    ((ViewGroup) ad.getParent()).removeView(ad);
                }
                parent.addView(ad);

                break;
            }

            case TYPE_PUBLISHER_AD_VIEW: {
                PublisherAdView ad = null;
                PublisherAdViewStreamViewHolder viewHolder = (PublisherAdViewStreamViewHolder) holder;
                if (item instanceof NativeAd) {
                    ad = ((NativeAd) item).getPublisherAdView();
                }
                if (ad == null) {
                    viewHolder.hideView();
                    break;
                }

                ViewGroup parent = viewHolder.mCardView;
                int count = parent.getChildCount();
                if (count > 0) {
                    parent.removeAllViews();
                }

                if (ad.getParent() != null) {
                    ((ViewGroup) ad.getParent()).removeView(ad);
                }
                parent.addView(ad);
                viewHolder.showView();

                break;
            }

            case TYPE_TEMPLATE_MESSAGE: {
                TemplateMessageViewHolder viewHolder = (TemplateMessageViewHolder) holder;
                if (item instanceof TemplateMessage) {
                    TemplateMessage message = ((TemplateMessage) item);

                    // The template is hidden when it has no action or is not marked for mobile;
                    // otherwise it is bound. A non-template item is also hidden.
                    if (message.getTemplateAction() == null || !message.shouldShowForMobile()) {
                        viewHolder.hideView();
                    } else {
                        viewHolder.setItem(message);
                    }
                } else {
                    viewHolder.hideView();
                }
                break;
            }

            case TYPE_HASHTAG_DETAIL:
            case TYPE_HASHTAG_DETAIL_ON_SEARCH_RESULT_PAGE:
                Topic topic = null;
                // Header rows read their data through getRealItem instead of getItem. When the
                // item is not a Topic, null is passed to setData.
                if (getRealItem(position) instanceof Topic) {
                    topic = (Topic) getRealItem(position);
                }

                ((HashtagDetailCardViewHolder) holder).setData(topic);
                break;

            case TYPE_FEED_CARD:
                FeedCard feedCard = null;
                // When the header item is not a FeedCard, setData receives null together with the
                // current listener.
                if (getRealItem(position) instanceof FeedCard) {
                    feedCard = (FeedCard) getRealItem(position);
                }

                ((FeedCardViewHolder) holder).setData(mFeedCardViewListener, feedCard);
                break;

            case TYPE_TRENDING_HASHTAGS:
                TrendingHashtags trendingHashtags = null;
                // Left null when the body item is not a TrendingHashtags, and passed to setData in
                // that state.
                if (item instanceof TrendingHashtags) {
                    trendingHashtags = (TrendingHashtags) item;
                }
                ((TrendingMessagesViewHolder) holder).setData(trendingHashtags);
            case TYPE_CREATE_CLASS_CARD:
                // The instanceof guard means the listener is set only on a holder of the
                // create-or-join-class type.
                if (holder instanceof CreateOrJoinClassCardViewHolder) {
                    ((CreateOrJoinClassCardViewHolder) holder).setData(mCreateOrJoinClassCardViewListener);
                }
                break;
            case TYPE_PUBLISHER_LINK: {
                if (item instanceof StreamMessage) {
                    Message message = ((StreamMessage) item).getItem();
                    PublisherLinkStreamViewHolder viewHolder = (PublisherLinkStreamViewHolder) holder;
                    viewHolder.setItem(message);
                }
                break;
            }
            case TYPE_DISCOVER_CARD:
                // Only a StreamMessage item gets bound; any other item leaves the holder as it is.
                if (item instanceof StreamMessage) {
                    Message message = ((StreamMessage) item).getItem();
                    ((DiscoverCardStreamViewHolder) holder).setItem(message);
                }
                break;

            case TYPE_CREATE_MESSAGE:
                ((NewMessageHeaderViewHolder) holder).setViews(Session.getCurrentUserAvatarLargeImageUrl());
                break;

            case TYPE_USER_INTERESTS_CARD:
                ((UserInterestsCardViewHolder) holder).setData(mUserInterestsCardViewListener);
                break;

            case TYPE_ONBOARDING_CHECKLISTS: {
                OnboardingChecklists checklists = null;
                OnboardingChecklistsViewHolder viewHolder =
                        (OnboardingChecklistsViewHolder) holder;
                // Without an OnboardingChecklists item the widget is hidden instead of bound.
                if (getRealItem(position) instanceof OnboardingChecklists) {
                    checklists = (OnboardingChecklists) getRealItem(position);
                }

                if (checklists == null) {
                    viewHolder.hideView();
                    break;
                }
                viewHolder.showChecklists(checklists);
                break;
            }

            case TYPE_PENDING_POSTS: {
                // A missing item is shown as a count of 0. For example, showPendingPostsItem(5) is
                // later shown as 5, while a null item gives 0.
                ModeratedPostsStreamItem streamItem = (ModeratedPostsStreamItem) getRealItem(position);
                ((ModeratedPostsIndicatorViewHolder) holder).setViews(streamItem != null ? streamItem.getCount() : 0);
                break;
            }
        }
    }


    /**
     * Updates the shared rule, then redraws every row so each message holder renders again with
     * the new keyword. The pattern itself is compiled on demand in getPattern.
     */
    public void setKeyword(String keyword) {
        mKeywordRule.mKeyword = keyword;
        notifyDataSetChanged();
    }

    /**
     * A linkified rule whose pattern follows the current search keyword, so text matching the
     * keyword can be styled in message rows.
     */
    private static class SearchKeywordBoldRule extends LinkifiedRule {

        /**
         * Written directly by setKeyword on the outer adapter. mKeywordCache and mPatternCache
         * record the keyword that was last compiled and its pattern.
         */
        private String mKeyword;
        private String mKeywordCache;
        private Pattern mPatternCache;

        SearchKeywordBoldRule() {
            super(null, 0, true, false, null);
        }

        @Override
        public Pattern getPattern() {
            // A null or empty keyword yields no pattern.
            if (!Check.isNullOrEmpty(mKeyword)) {
                if (!mKeyword.equals(mKeywordCache)) {
                    // LITERAL makes regex characters in the keyword match as plain text, and
                    // CASE_INSENSITIVE ignores case. For example, keyword "c++" matches "C++". The
                    // pattern is recompiled only when the keyword differs from the cached one.
                    mPatternCache = Pattern.compile(mKeyword, Pattern.CASE_INSENSITIVE | Pattern.LITERAL);
                    mKeywordCache = mKeyword;
                }

                return mPatternCache;
            }

            return null;
        }
    }
}
