/*
 * Abstract fragment that shows a paged stream of posts in a RecyclerView and turns the adapter's
 * click callbacks into launches of the detail, composer, poll-result and hashtag screens,
 * reloading or patching rows when those screens return. It also runs inline video through one
 * shared player manager, turns autoplay on from scroll position and network type, inserts
 * live-update items near the top while raising a badge count, and places a banner ad at the front
 * of each initially loaded list. onCreate must build the player manager, autoplay helper and live
 * update manager before onViewCreated wires the scroll listener. The adapter, list and
 * RecyclerView come from the paged base class and are shared by every method here.
 */
package com.edmodo.stream.list;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.base.OnKeyDownListener;
import com.edmodo.androidlibrary.PagedRequestFragment;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.ApiTypes;
import com.edmodo.androidlibrary.VideoThumbnailService;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.androidlibrary.composer.ComposerData;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.androidlibrary.datastructure.recipients.Community;
import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.app.model.datastructure.recipients.Topic;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.datastructure.stream.NativeAd;
import com.edmodo.app.model.datastructure.stream.Poll;
import com.edmodo.app.model.datastructure.stream.PollAnswer;
import com.edmodo.androidlibrary.datastructure.stream.SnapshotAppMessage;
import com.edmodo.androidlibrary.datastructure.stream.StreamItem;
import com.edmodo.androidlibrary.datastructure.stream.StreamMessage;
import com.edmodo.androidlibrary.datastructure.stream.TemplateMessage;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetMessageRequest;
import com.edmodo.androidlibrary.network.post.CreatePollVoteRequest;
import com.edmodo.androidlibrary.recipients.ShareType;
import com.edmodo.androidlibrary.settings.AppSettings;
import com.edmodo.androidlibrary.stream.list.MessageStreamCallback;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.AdsUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.video.EdmPlayerDelegate;
import com.edmodo.androidlibrary.video.JWPlayerDelegate;
import com.edmodo.androidlibrary.video.YouTubePlayerDelegate;
import com.edmodo.app.page.common.video.mapper.EdmodoVideoErrorMsgMapper;
import com.edmodo.androidlibrary.widget.StreamContentTextView;
import com.edmodo.composer.ComposerActivity;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.core.NetworkUtil;
import com.edmodo.library.core.network.NetworkStateObserver;
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment;
import com.edmodo.library.ui.videoplayer.EdmPlayerManager;
import com.edmodo.library.ui.videoplayer.autoplay.AutoPlayCalculatorHelper;
import com.edmodo.library.ui.videoplayer.core.IEdmPlayerDelegate;
import com.edmodo.library.util.cache.CacheHelper;
import com.edmodo.stream.LiveUpdateManager;
import com.edmodo.stream.detail.MessageDetailActivity;
import com.edmodo.stream.poll.PollResultActivity;
import com.edmodo.topics.HashtagStreamActivity;
import com.edmodo.util.AttachmentUtil;
import com.edmodo.util.DeepLinkUtil;
import com.edmodo.util.MessageUtil;
import com.seltadex.edmodo.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.common.collect.Sets;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the share type and recipient that launchComposerActivity passes to the
 * composer, and may override the protected hooks to drop the create-message item or to change
 * composer and verification rules.
 */
public abstract class StreamFragmentJava extends PagedRequestFragment<StreamItem, StreamAdapter>
        implements MessageStreamCallback,
        StreamContentTextView.StreamItemBodyTextClickListener,
        OnKeyDownListener,
        NetworkStateObserver,
        LiveUpdateManager.LiveUpdater<StreamItem> {

    /**
     * Receives badge count updates for new stream posts.
     */
    public interface BadgeManager {
        /**
         * Called from onNewItemsAvailable with the number of new message items only; non-message
         * items are not counted.
         */
        void incrementBadgeCount(int amount);

        /**
         * Called from onLatestPostsViewHidden.
         */
        void clearBadge();

    }

    /**
     * Stays null when no activity was attached in onCreate, which is why every use checks it
     * first.
     */
    private EdmPlayerManager mPlayerManager;
    /**
     * Scroll listener that chooses which video autoplays; onNetworkStateChanged switches autoplay
     * on or off.
     */
    private AutoPlayCalculatorHelper mAutoPlayCalculatorHelper;
    /**
     * Reused across refreshes so its load status survives; modifyInitialData puts it at index 0 of
     * a non-empty initial list and loadBannerAd fills it.
     */
    private NativeAd mBannerAd;

    /**
     * Optional; while it is null, live-update badge counting is skipped.
     */
    private BadgeManager mBadgeManager;

    /**
     * Built with this fragment as its LiveUpdater, so new items are handed back to this fragment.
     */
    protected LiveUpdateManager<StreamItem> mLiveUpdateManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            mLiveUpdateManager = new LiveUpdateManager<StreamItem>(activity, this);
            // Three player delegates go to one manager, and the same manager is given to the
            // autoplay helper below, so autoplay and taps on inline videos drive a single player.
            mPlayerManager = new EdmPlayerManager.Builder(getLifecycle(), this, Sets
                    .<IEdmPlayerDelegate>newHashSet(new YouTubePlayerDelegate(activity),
                            new EdmPlayerDelegate(activity),
                            new JWPlayerDelegate(activity)))
                    .errorMessageMapper(new EdmodoVideoErrorMsgMapper())
                    .needLandscapeFullScreen(false)
                    .showVideoTitle(false)
                    .playNextWhenCompleted(true)
                    .build();
            // The helper finds video rows by the container view id and the shared player tag.
            mAutoPlayCalculatorHelper = new AutoPlayCalculatorHelper(mPlayerManager,
                    R.id.card_view_video_container,
                    R.id.shared_player_tag);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each scroll lets the helper recompute which visible video should play.
        mRecyclerView.addOnScrollListener(mAutoPlayCalculatorHelper);

        // Only on recreation: the list comes back from the "stream" cache key written in
        // onSaveInstanceState, and if that cache is gone the data is fetched again.
        if (savedInstanceState != null) {
            List<StreamItem> savedList = CacheHelper
                    .getParcelListCache(savedInstanceState, "stream");
            if (savedList != null) {
                //set list data
                mData.clear();
                mData.addAll(savedList);
            } else {
                //refresh data
                refreshData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered in onResume and unregistered in onPause, so network changes reach autoplay
        // only while the fragment is resumed.
        ActivityExtension.registerNetworkStateObserver(this);
        // apply the autoplay setting for the current network type.
        FragmentExtension.runOnActivity(this, activity -> {
            onNetworkStateChanged(NetworkUtil.getNetworkType(activity));
            return null;
        });
        // Paired with the unregister in onPause; thumbnail broadcasts refresh rows only while the
        // fragment is resumed.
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
        // The back key goes first to the player manager; true is returned only when the player
        // consumed it, otherwise the host handles back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPlayerManager != null && mPlayerManager.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Skipped when no adapter exists yet; the saved list is read again in onViewCreated.
        if (mAdapter != null) {
            CacheHelper.putParcelListCache(outState, this, "stream", mAdapter.getList());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 800 comes from launchMessageDetailActivity and 806 from launchComposerActivity;
        // codes 806, 900, 1500, 1801 and 1806 reload the stream on RESULT_OK; any other request
        // code goes to the base class.
        switch (requestCode) {
            // message detail
            case 800:
                // Result 801 removes the post and 802 replaces it, both reading the "message"
                // extra; any other result code leaves the list unchanged.
                switch (resultCode) {
                    case 801:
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

    public void onLatestPostsViewHidden() {
        if (mBadgeManager != null) {
            mBadgeManager.clearBadge();
        }
    }

    @Override
    public void onNewMessageHeaderClick() {
        // Both header actions pass the email check first and differ only in whether the composer
        // opens the camera first.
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
        // The only detail launch that asks for the comment input; message, attachment, feedback
        // and poll-action clicks all pass false.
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
        // The vote goes out for the current user; on success the message is fetched again to show
        // fresh results, and on failure the poll status is set back to 1 and matching rows are
        // redrawn.
        new CreatePollVoteRequest(Session.getCurrentUserId(), pollAnswer, new NetworkCallback<Void>() {

            @Override
            public void onSuccess(Void response) {
                ToastUtil.showShort(R.string.poll_vote_submitted);
                updateMessage(message);
            }

            @Override
            public void onError(NetworkError error) {
                // revert poll status
                if (message.getContent() instanceof Poll) {
                    ((Poll) message.getContent()).setPollStatus(1);
                }
                // update the view
                LinkedHashMap<Integer, StreamItem> map = filterMessageDate(message);
                // One message can appear in several rows; each list index is turned into an
                // adapter position with getBodyPosition before that row is redrawn.
                if (map.size() > 0) {
                    for (Map.Entry<Integer, StreamItem> entry : map.entrySet()) {
                        int listIndex = entry.getKey();
                        mAdapter.notifyItemChanged(mAdapter.getBodyPosition(listIndex));
                    }
                }
                ToastUtil.showShort(R.string.unable_to_submit_vote);
                LogUtil.e(error, () -> "Could not vote.");
            }
        }).addToQueue(this);
    }

    @Override
    public void onPollStatResultClick(Message message, Poll poll, int votesRequired) {
        // Runs only through runOnActivity; the result screen opens with a fade-in and no exit
        // animation.
        FragmentExtension.runOnActivity(this, activity -> {
            Intent intent = PollResultActivity.createIntent(activity, poll,
                    votesRequired);
            ActivityUtil.startActivity(StreamFragmentJava.this, intent);
            activity.overridePendingTransition(R.anim.fade_in, 0);
            return null;
        });
    }

    /**
     * Returns the stream items that match the message, keyed by list index.
     *
     * @param message The message to match.
     * @return Map of matching stream items
     */
    private LinkedHashMap<Integer, StreamItem> filterMessageDate(final Message message) {
        // A row matches when it is a message item whose message id equals the given message's id;
        // a null message matches nothing. Example: with id 42 at list indexes 3 and 7, the map
        // holds keys 3 and 7.
        return mAdapter.filter(item -> item != null && item.isMessage() &&
                message != null && ((StreamMessage) item).getMessageId()
                == message.getId());
    }

    /**
     * A null message does nothing; otherwise a fresh copy is fetched and put into every row that
     * holds the same message id.
     */
    private void updateMessage(final Message message) {
        if (message == null) {
            return;
        }
        new GetMessageRequest(message.getId(), new NetworkCallback<Message>() {

            @Override
            public void onSuccess(Message response) {
                LinkedHashMap<Integer, StreamItem> map = filterMessageDate(response);
                if (map.size() > 0) {
                    for (Map.Entry<Integer, StreamItem> entry : map.entrySet()) {
                        int listIndex = entry.getKey();
                        // The index is checked again because the list may have shrunk while the
                        // request was running.
                        if (listIndex < mAdapter.getList().size()) {
                            StreamItem streamItem = entry.getValue();
                            if (streamItem != null && streamItem.isMessage()) {
                                ((StreamMessage) streamItem).setItem(response);
                                mAdapter.notifyItemChanged(mAdapter.getBodyPosition(listIndex));
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(NetworkError error) {
                LogUtil.e(error, () -> "Could not retrieve message.");
            }
        }).addToQueue(this);
    }

    @Override
    public void onPollWebLinkClick(View view, String url) {
        DeepLinkUtil.startInternalDeepLink(view.getContext(), url);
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
    public void onSnapshotActionButtonClick(SnapshotAppMessage snapshotAppMessage) {
        // Teachers open the snapshot data view; every other user type opens the take-snapshot
        // flow.
        if (Session.getCurrentUserType() == User.TYPE_TEACHER) {
            MessageUtil.onViewSnapshotDataButtonClick(getActivity(), snapshotAppMessage);
        } else {
            MessageUtil.onTakeSnapshotButtonClick(getActivity(), snapshotAppMessage);
        }
    }

    @Override
    public void onTemplateMessageActionButtonClick(TemplateMessage templateMessage) {
    }

    @Override
    public void onBodyTextClicked(Message message) {
        // A tap on body text behaves like a tap on the message, so it opens detail without the
        // comment input.
        onMessageClick(message);
    }

    @Override
    public boolean onBodyLinkClicked(String link) {
        // Returns whether the link was handled as an internal deep link, which lets the text view
        // fall back when it was not.
        return DeepLinkUtil.handleInternalDeepLink(getActivity(), link);
    }

    @Override
    public void onMessageTeacherClick(Message message) {

    }

    @Override
    public void onCommunityClick(Community community) {
        AttachmentUtil.showCommunityDetail(getContext(), community);
    }

    @Override
    public void onCommunityClick(User user) {
        AttachmentUtil.showPublisherCommunityDetail(getContext(), user);
    }

    @Override
    public void onGroupClick(Group group) {
        AttachmentUtil.showGroupDetail(getContext(), group);
    }

    @Override
    public void onTopicClick(Topic topic) {
        AttachmentUtil.showTopicDetail(getContext(), topic);
    }

    @Override
    public void onHashtagClicked(Message message, String hashtag) {
        openHashtagStreamActivity(hashtag);
    }

    /**
     * Protected so subclasses can change how a hashtag stream is opened.
     */
    protected void openHashtagStreamActivity(String hashtag) {
        Intent intent = HashtagStreamActivity.createIntent(getContext(), hashtag);
        startActivity(intent);
    }

    @Override
    public void onLinkContentClick(Link link) {
        AttachmentUtil.showPublisherContent(getActivity(), link);
    }

    @Override
    public void onLinkBrandClick(Link link) {
        AttachmentUtil.showPublisherDetail(getActivity(), link);
    }

    @Override
    public void onLinkMoreClick(Link link) {
        AttachmentUtil.showLinkMore(getActivity(), link);
    }

    @Override
    public void onInlineVideoPlayClick(ViewGroup videoContainer, List<VideoAttachment> videoAttachments) {
        // Does nothing when the player manager was never built.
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
        // Called with the message returned from detail for result 801.
        mAdapter.remove(message);
    }

    /**
     * Updates an existing post with new data, used when a post has been
     * updated in message detail.
     *
     * @param message the updated message.
     */
    public void updatePost(Message message) {
        // Called with the message returned from detail for result 802.
        mAdapter.update(message);
    }

    /**
     * Notify the adapter that the data has been changed.
     */
    public void notifyDataSetChanged() {
        // Redraws every row; callers use it after changing item data outside the adapter.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Used to inject an listener to aggregate badge count.
     *
     * @param badgeManager the listener.
     */
    public void setBadgeManager(BadgeManager badgeManager) {
        mBadgeManager = badgeManager;
    }

    @Override
    public void onNewItemsAvailable(List<StreamItem> newItems) {
        // Example: a 5-item list that starts with the create-message item gives offset 1 and
        // insertion index 2; a 1-item list without it gives min(1, 1) = 1.
        int count = 0;
        int offset = 0;
        if (!mAdapter.getList().isEmpty()) {
            StreamItem firstItem = mAdapter.getItem(0);
            // skip the create message item at the top
            if (firstItem != null && firstItem.getNestedItemType() == ApiTypes.CREATE_MESSAGE) {
                offset = 1;
            }
        }
        // The insert index 1 + offset is capped at the list size; on an empty
        // list it is 0.
        mAdapter.add(Math.min(1 + offset, mAdapter.getList().size()), newItems);
        // Badge counting is separate from insertion: 4 new items with 1 non-message item give
        // count 1, so the badge grows by 3.
        if (mBadgeManager != null) {
            for (int i = 0; i < newItems.size(); i++) {
                if (!newItems.get(i).isMessage()) {
                    count++;
                }
            }
            mBadgeManager.incrementBadgeCount(newItems.size() - count);
        }
    }

    @Override
    public void onNetworkStateChanged(int networkType) {
        if (mAutoPlayCalculatorHelper != null) {
            // Autoplay is enabled only for network type 3; any other type turns it off.
            mAutoPlayCalculatorHelper.setAutoPlayable(networkType == 3);
        }
    }

    /**
     * Forces a reload even when the ad is already loading or loaded; does nothing before an
     * initial list has created an ad.
     */
    public void refreshBannerAd() {
        if (mBannerAd != null) {
            loadBannerAd(mBannerAd, true);
        }
    }

    /**
     * Passes the video URI from each thumbnail broadcast to onVideoThumbnailCreated.
     */
    private BroadcastReceiver mVideoThumbnailReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            onVideoThumbnailCreated(VideoThumbnailService.getVideoUri(intent));
        }
    };

    /**
     * Passed to the composer together with the multi-select flag.
     */
    protected abstract ShareType getShareType();

    /**
     * Preset as the composer's recipient.
     */
    protected abstract BaseRecipient getRecipient();

    @Override
    protected StreamAdapter getAdapter() {
        return new StreamAdapter(this, this);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // No item decoration is added to the list.
        return null;
    }

    @Override
    protected boolean shouldSaveItemsOnSaveInstanceState() {
        // The list is saved here in onSaveInstanceState under the "stream" key and restored in
        // onViewCreated.
        return false;
    }

    @Override
    protected int getNormalViewSwipeLayoutId() {
        return R.id.swipe_refresh_layout;
    }

    @Override
    public void refreshData() {
        // Any playing video is paused before the base class starts the reload.
        if (mPlayerManager != null) {
            mPlayerManager.pause();
        }
        super.refreshData();
    }

    @Override
    protected void downloadInitialData() {
        // When rows are already shown, the reload sets the refreshing state and header status 0
        // and keeps the list on screen.
        if (mAdapter.getListSize() > 0) {
            setRefreshing(true);
            mAdapter.setHeaderStatus(0);
        }
        super.downloadInitialData();
    }

    @Override
    protected void modifyInitialData(List<StreamItem> restoredList,
                                     List<StreamItem> downloadedList) {
        // A restored list wins over a downloaded one. A new ad is made when none exists or when
        // the data was downloaded, so a fresh download gets a fresh ad while a restored list
        // reuses the current one.
        List<StreamItem> modifiedList = restoredList;
        if (modifiedList == null) {
            modifiedList = downloadedList;
        }
        if (!Check.isNullOrEmpty(modifiedList)) {
            if (mBannerAd == null || restoredList == null) {
                //ad is not restored from savedInstance, so initialize a new one
                mBannerAd = new NativeAd();
            }
            // The ad is added to the caller's list before super runs, so the base class already
            // sees it at index 0; an empty or null list gets no ad.
            modifiedList.add(0, mBannerAd);
        }
        super.modifyInitialData(restoredList, downloadedList);
    }

    /**
     * Finalizes modifications to list data.
     */
    @Override
    protected void onInitialDataDownloaded(List<StreamItem> list) {
        // Order matters: the create-message item is shown before setList, and the ad loads and the
        // list scrolls to the top only when the list is non-empty.
        showNormalView();
        if (mPlayerManager != null) {
            mPlayerManager.onParentRefresh();
        }
        if (mAdapter.getListSize() > 0) {
            mAdapter.setHeaderStatus(0);
        }
        if (shouldIncludeCreateMessageItem()) {
            addCreateMessageItem();
        }
        mAdapter.setList(list);
        if (!list.isEmpty()) {
            // Not forced, so an ad that is already loading or loaded is left alone.
            loadBannerAd(mBannerAd, false);
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    protected void onInitialDownloadFail() {
        // With rows on screen a failure only sets header status 2 and keeps the list; with no rows
        // the base class failure view is shown.
        if (mAdapter.getListSize() > 0) {
            mAdapter.setHeaderStatus(2);
        } else {
            super.onInitialDownloadFail();
        }
    }

    @Override
    protected void downloadMoreData() {
        // Footer status 1 is shown while the next page loads and is set back to 0 in
        // onMoreDataDownloaded.
        if (mAdapter.getListSize() > 0) {
            mAdapter.setFooterStatus(1);
        }
        super.downloadMoreData();
    }

    @Override
    protected void onMoreDataDownloaded(List<StreamItem> list) {
        // New pages are appended at the end, after the footer status is reset.
        if (mAdapter.getListSize() > 0) {
            mAdapter.setFooterStatus(0);
        }
        mAdapter.add(list);
    }

    @Override
    protected void onSavedDataRestored(List<StreamItem> list) {
        // Follows the initial-download path but loads no ad and does not scroll.
        if (shouldIncludeCreateMessageItem()) {
            addCreateMessageItem();
        }
        mAdapter.setList(list);
    }

    @Override
    protected String getNoDataString() {
        return getString(R.string.no_posts);
    }

    /**
     * Subclasses can opt to exclude create message item here.
     */
    protected boolean shouldIncludeCreateMessageItem() {
        // Default is true; the result is checked both after a download and after a restore.
        return true;
    }

    protected void addCreateMessageItem() {
        mAdapter.showCreateMessageItem();
    }

    /**
     * Returns the id of the most recent message item in the stream.
     *
     * @return the most recent Message.message_id else -1 when not found.
     */
    protected long getMostRecentMessageId() {
        // Scans from the top and returns the id of the first message item, skipping non-message
        // items; returns -1 when there is none.
        long messageId = -1L;
        for (StreamItem streamItem : mAdapter.getList()) {
            if (streamItem.isMessage()) {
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
        // The multi-select flag is the inverse of isSingleSelectRecipient, and the other options
        // come from the overridable hooks; request code 806 reloads the stream on RESULT_OK.
        Intent intent = ComposerActivity.createIntent(getActivity(), new ComposerData()
                .setShareType(getShareType(), !isSingleSelectRecipient())
                .setPollAllowed(arePollsAllowed())
                .setTakePicture(takePhotoFirst)
                .setCheckAsAdmin(checkPostAsAdmin())
                .setRecipient(getRecipient()));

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
        // Posting is blocked only when the subclass requires verification and the user is neither
        // a verified institution member nor email verified. Example: required, not a member, email
        // verified, so the composer opens.
        if (doesNewMessageRequireEmailVerification() &&
                !Session.isCurrentUserVerifiedInstitutionMember() &&
                !Session.isCurrentUserEmailVerified()) {
            ToastUtil.showShort(R.string.verify_before_posting);
        } else {
            launchComposerActivity(takePhotoFirst);
        }
    }

    protected void launchMessageDetailActivity(Message message, boolean showCommentsInput) {
        Intent intent = MessageDetailActivity.createIntent(getActivity(), message,
                showCommentsInput);
        // Request code 800 sends the result to onActivityResult, which removes or updates the
        // post.
        ActivityUtil.startActivityForResult(this, intent, 800);
    }

    private void onVideoThumbnailCreated(String videoUri) {
        // Only a LinearLayoutManager gives a visible range, so only rows on screen get a new
        // thumbnail.
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView
                    .getLayoutManager();
            mAdapter.refreshThumbnailPreview(videoUri, layoutManager.findFirstVisibleItemPosition(),
                    layoutManager.findLastVisibleItemPosition());
        }
    }

    private void loadBannerAd(NativeAd nativeAd, boolean forced) {
        // Skipped when detached from a context or when no ad has been made.
        if ((getContext() == null) || (nativeAd == null)) {
            return;
        }

        // load unless already loading (1) or loaded (2), or when forced
        if (!Check.isNullOrEmpty(Session.getStreamHeaderAdUnitId()) &&
                (nativeAd.getLoadStatus() != 1 && nativeAd.getLoadStatus() != 2
                        || forced)) {
            // Reached only with a non-empty ad unit id and either forced or a status other than 1
            // and 2. Example: status 3 after a failure retries on the next call; status 2 reloads
            // only when forced.
            PublisherAdView bannerAdView = new PublisherAdView(getContext());
            // The dev server uses a fixed ad unit id instead of the session's.
            String id = AppSettings.useDevServer() ? "<TEST_AD_UNIT_ID>"
                    : Session.getStreamHeaderAdUnitId();
            // Set before the request so that non-forced calls made while it loads skip it.
            nativeAd.setLoadStatus(1);
            AdsUtil.loadBannerAd(bannerAdView, id, new AdListener() {
                @Override
                public void onAdLoaded() {
                    nativeAd.setLoadStatus(2);
                    nativeAd.setBannerAdView(bannerAdView);
                    // The ad sits at list index 0, where modifyInitialData put it, so only that
                    // row is redrawn.
                    mAdapter.notifyItemChanged(mAdapter.getBodyPosition(0));
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Status 3 lets a later non-forced call try the load again.
                    nativeAd.setLoadStatus(3);
                    super.onAdFailedToLoad(errorCode);
                }
            });
        }
    }
}
