package com.edmodo.app.page.stream.list;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.application.VideoThumbnailService;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.app.base.BasePagedFragment;
import com.edmodo.app.base.FragmentExtension;
import com.edmodo.app.base.OnKeyDownListener;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.Link;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.app.model.datastructure.recipients.Community;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.model.datastructure.stream.Poll;
import com.edmodo.app.model.datastructure.stream.PollAnswer;
import com.edmodo.app.model.datastructure.stream.StreamItem;
import com.edmodo.app.model.datastructure.stream.StreamMessage;
import com.edmodo.app.model.datastructure.stream.TemplateMessage;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.get.GetMessageRequest;
import com.edmodo.app.model.network.post.CreatePollVoteRequest;
import com.edmodo.app.page.common.OneTimeTokenWebViewActivity;
import com.edmodo.app.page.common.video.EdmPlayerDelegate;
import com.edmodo.app.page.common.video.JWPlayerDelegate;
import com.edmodo.app.page.common.video.YouTubePlayerDelegate;
import com.edmodo.app.page.common.video.mapper.EdmodoVideoErrorMsgMapper;
import com.edmodo.app.page.stream.MessageStreamCallback;
import com.edmodo.app.page.stream.composer.ComposerActivity;
import com.edmodo.app.page.stream.composer.ComposerData;
import com.edmodo.app.page.stream.detail.MessageDetailActivity;
import com.edmodo.app.page.stream.hashtag.HashtagStreamActivity;
import com.edmodo.app.page.stream.list.view.StreamContentTextView;
import com.edmodo.app.page.stream.poll.PollResultActivity;
import com.edmodo.app.page.stream.recipients.ShareType;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.AdsUtil;
import com.edmodo.app.util.DeepLinkUtil;
import com.edmodo.app.util.MessageUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.core.NetworkUtil;
import com.edmodo.library.core.network.NetworkStateObserver;
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment;
import com.edmodo.library.ui.videoplayer.EdmPlayerManager;
import com.edmodo.library.ui.videoplayer.autoplay.AutoPlayCalculatorHelper;
import com.edmodo.library.ui.videoplayer.core.IEdmPlayerDelegate;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

/**
 * Base stream screen: pages StreamItems into a StreamAdapter, hosts inline video autoplay and a
 * banner ad row at the top. Subclasses supply the share type and recipient used by the composer,
 * and the pages to load.
 */
public abstract class StreamFragment<InitData extends Parcelable>
        extends BasePagedFragment<InitData, StreamItem, StreamAdapter>
        implements MessageStreamCallback,
        StreamContentTextView.StreamItemBodyTextClickListener,
        OnKeyDownListener,
        NetworkStateObserver {

    /**
     * Receives badge count updates for new stream posts.
     */
    public interface BadgeManager {
        void incrementBadgeCount(int amount);

        void clearBadge();

    }

    private EdmPlayerManager mPlayerManager;
    private AutoPlayCalculatorHelper mAutoPlayCalculatorHelper;

    private BadgeManager mBadgeManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Set<IEdmPlayerDelegate> delegates = new LinkedHashSet<>();
            delegates.add(new YouTubePlayerDelegate(activity));
            delegates.add(new EdmPlayerDelegate(activity));
            delegates.add(new JWPlayerDelegate(activity));
            mPlayerManager = new EdmPlayerManager.Builder(getLifecycle(), this, delegates)
                    .errorMessageMapper(new EdmodoVideoErrorMsgMapper())
                    .needLandscapeFullScreen(false)
                    .showVideoTitle(false)
                    .playNextWhenCompleted(true)
                    .build();
            mAutoPlayCalculatorHelper = new AutoPlayCalculatorHelper(mPlayerManager,
                    R.id.card_view_video_container,
                    R.id.shared_player_tag);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The autoplay helper is only created when an activity was present in onCreate; it is
        // added as a scroll listener here.
        super.onViewCreated(view, savedInstanceState);

        if (mAutoPlayCalculatorHelper != null) {
            getRecyclerView().addOnScrollListener(mAutoPlayCalculatorHelper);
        }

        // Header items stay across page loads, so the create message item is added once per
        // view.
        if (shouldIncludeCreateMessageItem()) {
            addCreateMessageItem();
        }
        loadBannerAd();
    }

    @Override
    public void onResume() {
        // Network observer and thumbnail receiver are registered only while resumed and are
        // removed in onPause.
        super.onResume();
        ActivityExtension.registerNetworkStateObserver(this);
        // apply the autoplay setting for the current network type.
        FragmentExtension.runOnActivity(this, activity -> {
            // Network changes while paused are not delivered, so the current type is applied again
            // on resume.
            onNetworkStateChanged(NetworkUtil.getNetworkType(activity));
            return Unit.INSTANCE;
        });
        FragmentExtension.registerLocalReceiver(this, mVideoThumbnailReceiver, VideoThumbnailService
                .getIntentFilter());
    }

    @Override
    public void onPause() {
        ActivityExtension.unregisterNetworkStateObserver(this);
        FragmentExtension.unregisterLocalReceiver(this, mVideoThumbnailReceiver);
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPlayerManager != null && mPlayerManager.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // message detail
            case 800:
                switch (resultCode) {
                    case 801:
                        // Assumes the result intent carries a "message" extra for these result
                        // codes.
                        removePost((Message) data.getParcelableExtra("message"));
                        break;
                    case 802:
                        updatePost((Message) data.getParcelableExtra("message"));
                        break;
                }
                break;
            case 806:
            case 900:
            case 1500:
            case 1801:
            case 1806:
                if (resultCode == Activity.RESULT_OK) {
                    refreshData();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewMessageHeaderClick() {
        checkForEmailVerification(false);
    }

    @Override
    public void onNewMessageHeaderTakePhotoClick() {
        checkForEmailVerification(true);
    }

    @Override
    public void onMessageClick(Message message) {
        launchMessageDetailActivity(message, false);
    }

    @Override
    public void onAvatarClick(User user) {
        MessageUtil.onAvatarClick(getActivity(), user);
    }

    @Override
    public void onMediaPreviewItemClick(Message message, int mediaPosition) {
        MessageUtil.onMediaPreviewItemClick(this, message, mediaPosition);
    }

    @Override
    public void onMoreAttachmentsClick(Message message) {
        launchMessageDetailActivity(message, false);
    }

    @Override
    public void onLikeCountTextClick(Message message) {
        MessageUtil.onLikeCountTextClick(getActivity(), message);
    }

    @Override
    public void onFeedbackContainerClick(Message message) {
        launchMessageDetailActivity(message, false);
    }

    @Override
    public void onCommentButtonClick(Message message) {
        launchMessageDetailActivity(message, true);
    }

    @Override
    public void onLikeUpdated(Message message) {

    }

    @Override
    public void onShareButtonClick(Message message) {
        MessageUtil.onShareButtonClick(this, message);
    }

    @Override
    public void onMenuClick(Message message) {

    }

    @Override
    public void onPollActionButtonClick(Message message) {
        launchMessageDetailActivity(message, false);
    }

    @Override
    public void onPollVoteButtonClick(final Message message, PollAnswer pollAnswer) {
        new CreatePollVoteRequest(Session.getCurrentUserId(), pollAnswer, new NetworkCallback<Void>() {

            @Override
            public void onSuccess(Void response) {
                ToastUtil.showShort(R.string.poll_vote_submitted);
                // Fetches the message again so the rows show server vote totals.
                updateMessage(message);
            }

            @Override
            public void onError(NetworkError error) {
                // revert poll status
                if (message.getContent() instanceof Poll) {
                    ((Poll) message.getContent()).setPollStatus(1);
                }
                // update the view
                LinkedHashMap<Integer, StreamItem> map = getAdapter().filter(new MessageDateFilter(message));
                for (Map.Entry<Integer, StreamItem> entry : map.entrySet()) {
                    int listIndex = entry.getKey();
                    getAdapter().notifyItemChanged(getAdapter().getBodyPosition(listIndex));
                }
                ToastUtil.showShort(R.string.unable_to_submit_vote);
                LogUtil.e(error, PollVoteErrorText.INSTANCE);
            }
        }).addToQueue(this);
    }

    @Override
    public void onPollStatResultClick(Message message, Poll poll, int selectedOptionPosition) {
        FragmentExtension.runOnActivity(this, activity -> {
            Intent intent = PollResultActivity.createIntent(poll, selectedOptionPosition);
            ActivityUtil.startActivity(StreamFragment.this, intent);
            activity.overridePendingTransition(R.anim.fade_in, 0);
            return Unit.INSTANCE;
        });
    }

    /**
     * Refetches the message and replaces the content of every matching row. A null message does
     * nothing.
     */
    private void updateMessage(final Message message) {
        if (message == null) {
            return;
        }
        new GetMessageRequest(message.getId(), new NetworkCallback<Message>() {

            @Override
            public void onSuccess(Message response) {
                LinkedHashMap<Integer, StreamItem> map = getAdapter().filter(new MessageDateFilter(response));
                for (Map.Entry<Integer, StreamItem> entry : map.entrySet()) {
                    int listIndex = entry.getKey();
                    // The list may have shrunk while the request was pending, so stale indexes
                    // are skipped.
                    if (listIndex < getAdapter().getList().size()) {
                        StreamItem streamItem = entry.getValue();
                        if (streamItem instanceof StreamMessage) {
                            ((StreamMessage) streamItem).setItem(response);
                            // List indexes are mapped to body positions because the adapter
                            // has rows before the body.
                            getAdapter().notifyItemChanged(getAdapter().getBodyPosition(listIndex));
                        }
                    }
                }
            }

            @Override
            public void onError(NetworkError error) {
                LogUtil.e(error, MessageRetrieveErrorText.INSTANCE);
            }
        }).addToQueue(this);
    }

    @Override
    public void onAssignmentActionButtonClick(Message message) {
        MessageUtil.onAssignmentActionButtonClick(getActivity(), message);
    }

    @Override
    public void onQuizActionButtonClick(Message message) {
        MessageUtil.onQuizActionButtonClick(getActivity(), message);
    }

    @Override
    public void onEventActionButtonClick(Message message) {
        MessageUtil.onEventActionButtonClick(getActivity(), message);
    }

    @Override
    public void onTemplateMessageActionButtonClick(TemplateMessage templateMessage) {
        // Template actions open in a web view signed in with a one-time token.
        if (templateMessage != null && templateMessage.getTemplateAction() != null) {
            ActivityUtil.startActivity(getActivity(), OneTimeTokenWebViewActivity.createIntent(
                    templateMessage.getTemplateAction().getUrl(), null, R.string.question_of_the_day, null, null));
        }
    }

    @Override
    public void onBodyTextClicked(Message message) {
        onMessageClick(message);
    }

    @Override
    public boolean onBodyLinkClicked(String link) {
        DeepLinkUtil.handleLink(getActivity(), link);
        return true;
    }

    @Override
    public void onMessageTeacherClick(Message message) {

    }

    @Override
    public void onCommunityClick(Community community) {
        MessageUtil.showCommunityDetail(getContext(), community);
    }

    @Override
    public void onCommunityClick(User user) {
        MessageUtil.showPublisherCommunityDetail(getContext(), user);
    }

    @Override
    public void onHashtagClicked(Message message, String hashtag) {
        openHashtagStreamActivity(hashtag);
    }

    protected void openHashtagStreamActivity(String hashtag) {
        Intent intent = HashtagStreamActivity.createIntent(hashtag);
        startActivity(intent);
    }

    @Override
    public void onLinkContentClick(Link link) {
        MessageUtil.showPublisherContent(getActivity(), link);
    }

    @Override
    public void onLinkBrandClick(Link link) {
        MessageUtil.showPublisherDetail(getActivity(), link);
    }

    @Override
    public void onLinkMoreClick(Link link) {
        MessageUtil.showLinkMore(getActivity(), link);
    }

    @Override
    public void onInlineVideoPlayClick(ViewGroup videoContainer, List<VideoAttachment> videoAttachments) {
        if (mPlayerManager != null) {
            mPlayerManager.prepare(videoContainer, videoAttachments);
        }
    }

    /**
     * Removes an existing post, used when a post has been deleted
     * in message detail.
     *
     * @param message the updated message.
     */
    public void removePost(Message message) {
        getAdapter().remove(message);
    }

    /**
     * Updates an existing post with new data, used when a post has been
     * updated in message detail.
     *
     * @param message the updated message.
     */
    public void updatePost(Message message) {
        getAdapter().update(message);
    }

    /**
     * Notify the adapter that the data has been changed.
     */
    public void notifyDataSetChanged() {
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Used to inject an listener to aggregate badge count.
     *
     * @param badgeManager the listener.
     */
    public void setBadgeManager(BadgeManager badgeManager) {
        mBadgeManager = badgeManager;
    }

    /**
     * Puts newly arrived items at the top of the list and counts the messages among them on the
     * badge.
     */
    public void onNewItemsAvailable(List<StreamItem> newItems) {
        int count = 0;
        getAdapter().add(0, newItems);
        if (mBadgeManager != null) {
            for (int i = 0; i < newItems.size(); i++) {
                if (!(newItems.get(i) instanceof StreamMessage)) {
                    count++;
                }
            }
            // Only message items count toward the badge; for example, 5 new items with 2
            // non-messages add 3.
            mBadgeManager.incrementBadgeCount(newItems.size() - count);
        }
    }

    @Override
    public void onNetworkStateChanged(int networkType) {
        if (mAutoPlayCalculatorHelper != null) {
            // Autoplay is enabled only for network type 3.
            mAutoPlayCalculatorHelper.setAutoPlayable(networkType == 3);
        }
    }

    public void refreshBannerAd() {
        loadBannerAd();
    }

    private final BroadcastReceiver mVideoThumbnailReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            onVideoThumbnailCreated(VideoThumbnailService.getVideoUri(intent));
        }
    };

    protected abstract ShareType getShareType();

    protected abstract BaseRecipient getRecipient();

    @Override
    protected StreamAdapter createAdapter() {
        return new StreamAdapter(this, this);
    }

    /**
     * The list sits in its own swipe layout inside the normal view.
     */
    @Override
    protected int getNormalViewSwipeLayoutId() {
        return R.id.swipe_refresh_layout;
    }

    @Override
    public void refreshData() {
        if (mPlayerManager != null) {
            mPlayerManager.onParentRefresh();
        }
        super.refreshData();
    }

    @Override
    protected CharSequence getNoDataString() {
        return getString(R.string.no_posts);
    }

    /**
     * Subclasses can opt to exclude create message item here.
     */
    protected boolean shouldIncludeCreateMessageItem() {
        return true;
    }

    protected void addCreateMessageItem() {
        getAdapter().showCreateMessageItem();
    }

    /**
     * Returns the id of the most recent message item in the stream.
     *
     * @return the most recent Message.message_id else -1 when not found.
     */
    protected long getMostRecentMessageId() {
        // The first message in list order is taken as the most recent; -1 when the list has none.
        long messageId = -1L;
        for (StreamItem streamItem : getAdapter().getList()) {
            if (streamItem instanceof StreamMessage) {
                messageId = ((StreamMessage) streamItem).getMessageId();
                break;
            }
        }
        return messageId;
    }

    /**
     * Show composer screen for posting to a viewing class.
     */
    protected void launchComposerActivity(boolean takePhotoFirst) {
        Intent intent = ComposerActivity.createIntent(new ComposerData()
                .setShareType(getShareType(), !isSingleSelectRecipient())
                .setPollAllowed(arePollsAllowed())
                .setTakePicture(takePhotoFirst)
                .setCheckAsAdmin(checkPostAsAdmin())
                .setRecipient(getRecipient()), "");

        // Code 806 makes a successful post reload the stream in onActivityResult.
        ActivityUtil.startActivityForResult(this, intent, 806);
    }

    protected boolean isSingleSelectRecipient() {
        return true;
    }

    /**
     * Composers own configuration; allow polls
     *
     * @return true if poll feature is allowed, else false
     */
    protected boolean arePollsAllowed() {
        return true;
    }

    /**
     * Composers own configuration.
     *
     * @return true if the post should be checked as admin, else false
     */
    protected boolean checkPostAsAdmin() {
        return false;
    }

    protected boolean doesNewMessageRequireEmailVerification() {
        return false;
    }

    private void checkForEmailVerification(boolean takePhotoFirst) {
        // Verification is needed only when the subclass requires it and the user is neither a
        // verified institution member nor email verified.
        if (doesNewMessageRequireEmailVerification() &&
                !Session.isCurrentUserVerifiedInstitutionMember() &&
                !Session.isCurrentUserEmailVerified()) {
            ToastUtil.showShort(R.string.verify_before_posting);
        } else {
            launchComposerActivity(takePhotoFirst);
        }
    }

    protected void launchMessageDetailActivity(Message message, boolean showCommentsInput) {
        Intent intent = MessageDetailActivity.createIntent(message, showCommentsInput);
        // Code 800 routes deletes and edits made in detail back through onActivityResult.
        ActivityUtil.startActivityForResult(this, intent, 800);
    }

    private RecyclerView getRecyclerView() {
        return requireView().findViewById(R.id.recycler_view);
    }

    private void onVideoThumbnailCreated(String videoUri) {
        // Visible rows can only be found with a LinearLayoutManager; with any other layout manager
        // the thumbnail update is skipped.
        if (getView() != null && getRecyclerView().getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) getRecyclerView()
                    .getLayoutManager();
            getAdapter().refreshThumbnailPreview(videoUri, layoutManager.findFirstVisibleItemPosition(),
                    layoutManager.findLastVisibleItemPosition());
        }
    }

    /**
     * Loads the stream header banner into a new ad view and shows it as the adapter's banner row
     * once loaded. Nothing is loaded when the fragment is detached or no stream header ad unit is
     * set.
     */
    private void loadBannerAd() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        final PublisherAdView bannerAdView = new PublisherAdView(context);
        AdsUtil.INSTANCE.loadStreamHeaderBannerAd(this, bannerAdView, new AdListener() {
            @Override
            public void onAdLoaded() {
                getAdapter().setBannerAdView(bannerAdView);
            }
        });
    }
}
