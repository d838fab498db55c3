/*
 * Shows a group's pending moderated posts as a paged list and lets a moderator approve or decline
 * each one. The paging base class asks this fragment for the first and later page requests, and
 * each downloaded page goes into the adapter. Approve and decline clicks come back from the
 * adapter's rows and are routed by item type to an accept or delete request. On success the item
 * leaves the list and an event goes out on the event bus. A shared list video player is built once
 * the view exists, its autoplay follows the network type reported while the fragment is resumed,
 * and it gets the first chance to handle back presses; most other stream callbacks open the
 * message detail screen or call shared utility helpers, and several do nothing.
 */
package com.edmodo.groups;

import com.edmodo.androidlibrary.datastructure.ApiTypes;
import com.edmodo.androidlibrary.util.ModelBridge;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.base.OnKeyDownListener;
import com.edmodo.androidlibrary.PagedRequestFragment;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.app.model.datastructure.File;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.app.model.datastructure.LocalFile;
import com.edmodo.androidlibrary.datastructure.recipients.Community;
import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.app.model.datastructure.recipients.Topic;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.app.model.datastructure.stream.PollAnswer;
import com.edmodo.androidlibrary.datastructure.stream.Reply;
import com.edmodo.androidlibrary.datastructure.stream.SnapshotAppMessage;
import com.edmodo.androidlibrary.datastructure.stream.TemplateMessage;
import com.edmodo.app.model.datastructure.stream.moderated.ModeratedPosts;
import com.edmodo.app.page.group.view.GroupModeratedPostsReplyViewHolder;
import com.edmodo.app.page.common.image.ImagePreviewActivity;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.delete.DeleteModeratedMessageRequest;
import com.edmodo.androidlibrary.network.delete.DeleteModeratedReplyRequest;
import com.edmodo.androidlibrary.network.get.GetModeratedPostsRequest;
import com.edmodo.androidlibrary.network.put.AcceptModeratedMessageRequest;
import com.edmodo.androidlibrary.network.put.AcceptModeratedReplyRequest;
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder;
import com.edmodo.androidlibrary.stream.list.MessageStreamCallback;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.AttachmentsUtil;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.util.track.ModeratedPostModule;
import com.edmodo.androidlibrary.video.EdmPlayerDelegate;
import com.edmodo.androidlibrary.video.JWPlayerDelegate;
import com.edmodo.androidlibrary.video.YouTubePlayerDelegate;
import com.edmodo.app.page.common.video.mapper.EdmodoVideoErrorMsgMapper;
import com.edmodo.androidlibrary.widget.StreamContentTextView;
import com.edmodo.library.core.NetworkUtil;
import com.edmodo.library.core.network.NetworkStateObserver;
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment;
import com.edmodo.library.ui.videoplayer.EdmPlayerManager;
import com.edmodo.library.ui.videoplayer.autoplay.AutoPlayCalculatorHelper;
import com.edmodo.library.ui.videoplayer.core.IEdmPlayerDelegate;
import com.edmodo.stream.detail.MessageDetailActivity;
import com.edmodo.topics.HashtagStreamActivity;
import com.edmodo.util.AttachmentUtil;
import com.edmodo.util.DeepLinkUtil;
import com.edmodo.util.MessageUtil;
import com.seltadex.edmodo.R;
import com.google.common.collect.Sets;

import java.util.List;

public class GroupModeratedPostsFragment extends PagedRequestFragment<ModeratedPosts, GroupModeratedPostAdapter>
        implements GroupModeratedPostAdapter.OnModeratedPostsOprListener, MessageStreamCallback,
                   StreamContentTextView.StreamItemBodyTextClickListener, OnKeyDownListener,
                   GroupModeratedPostsReplyViewHolder.ReplyViewHolderListener, NetworkStateObserver,
                   MediaItemViewHolder.MediaItemViewHolderListener {

    /**
     * Bundle keys used both for the newInstance arguments and for the saved instance state, so the
     * two restore paths in onCreate read the same entries.
     */
    private static final String KEY_GROUP_ID = "group_id";
    private static final String KEY_GROUP_TYPE = "type";

    /**
     * Id of the group whose pending posts are listed; it is sent with every page request.
     */
    private long groupId;
    private String groupType;
    // set to true by default on initialization
    private boolean isScrollToTop = true;
    /**
     * Derived from groupType in onCreate: only the exact string "class_type" makes it true. It
     * chooses class or group wording in the no-data header and is passed to the adapter.
     */
    private boolean isClassType = false;

    // video list play
    private EdmPlayerManager mListPlayerManager;
    /**
     * Registered as a scroll listener on the list, and its autoplay flag is set by
     * onNetworkStateChanged. Both player fields stay null until onViewCreated runs with an
     * activity available, which is why every use checks for null.
     */
    private AutoPlayCalculatorHelper mAutoPlayCalculatorHelper;

    /**
     * Set only when the host context implements the interface; otherwise scroll-to-top changes are
     * still tracked in isScrollToTop but never reported.
     */
    private OnModeratedPostsScrollListener mListener;

    /**
     * Called only when the list switches between resting at its top and being scrolled away from
     * it, not on every scroll step.
     */
    public interface OnModeratedPostsScrollListener {
        void onScrollToTop(boolean isScrollToTop);
    }

    public static GroupModeratedPostsFragment newInstance(long groupId, String groupType) {
        Bundle args = new Bundle();
        args.putLong(KEY_GROUP_ID, groupId);
        args.putString(KEY_GROUP_TYPE, groupType);
        GroupModeratedPostsFragment fragment = new GroupModeratedPostsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saved state takes precedence over the arguments, so the values written in
        // onSaveInstanceState are used after recreation. If neither bundle exists, groupId stays 0
        // and groupType stays null, which makes isClassType false.
        if (savedInstanceState != null) {
            groupId = savedInstanceState.getLong(KEY_GROUP_ID);
            groupType = savedInstanceState.getString(KEY_GROUP_TYPE);
        } else if (getArguments() != null) {
            groupId = getArguments().getLong(KEY_GROUP_ID);
            groupType = getArguments().getString(KEY_GROUP_TYPE);
        }
        isClassType = "class_type".equals(groupType);
        // The fields are set before super.onCreate, so they already hold their values if the base
        // class builds requests or the adapter during its own onCreate.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(-1) asks whether the list can still move up; false means the
                // top is in view, so newScrollToTop becomes true. For example, the first scroll
                // down turns true into false and notifies once, and further scrolling down sends
                // nothing more.
                boolean newScrollToTop = !recyclerView.canScrollVertically(-1);
                if (newScrollToTop != isScrollToTop) {
                    isScrollToTop = newScrollToTop;
                    if (mListener != null) {
                        mListener.onScrollToTop(isScrollToTop);
                    }
                }
            }
        });

        // Runs only if an activity is available. The player is bound to the fragment lifecycle and
        // gets three delegates: YouTube, JW Player and the app's own player. Video titles are
        // hidden and landscape full screen is turned off.
        FragmentExtension.runOnActivity(this, activity -> {
            mListPlayerManager = new EdmPlayerManager.Builder(getLifecycle(), this,
                    Sets.<IEdmPlayerDelegate>newHashSet(new YouTubePlayerDelegate(activity), new JWPlayerDelegate(activity),
                            new EdmPlayerDelegate(activity)))
                    .errorMessageMapper(new EdmodoVideoErrorMsgMapper())
                    .showVideoTitle(false)
                    .needLandscapeFullScreen(false)
                    .build();
            // The helper receives the video container id and the shared player tag id used to find
            // video rows, and it must be added as a scroll listener to follow the list.
            mAutoPlayCalculatorHelper =
                    new AutoPlayCalculatorHelper(mListPlayerManager, R.id.card_view_video_container,
                            R.id.shared_player_tag);
            mRecyclerView.addOnScrollListener(mAutoPlayCalculatorHelper);
            return null;
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnModeratedPostsScrollListener) {
            mListener = (OnModeratedPostsScrollListener) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Network changes are observed only while the fragment is resumed. The current type is
        // applied right away because no change event arrives for the state the device is already
        // in.
        ActivityExtension.registerNetworkStateObserver(this);

        FragmentExtension.runOnActivity(this, activity -> {
            onNetworkStateChanged(NetworkUtil.getNetworkType(activity));
            return null;
        });
    }

    @Override
    public void onPause() {
        // Unregisters before super.onPause, pairing with the registration in onResume.
        ActivityExtension.unregisterNetworkStateObserver(this);
        super.onPause();
    }

    @Override
    protected String getNoDataString() {
        return getString(com.edmodo.androidlibrary.R.string.moderated_post_no_pending_posts);
    }

    @Override
    protected void initNoDataView(@NonNull View view) {
        super.initNoDataView(view);
        TextView headerView = view.findViewById(R.id.tv_no_data_header);
        // The header view may be missing from the inflated layout, so it is filled only if found;
        // the format string gets the class or group label according to isClassType.
        if (headerView != null) {
            headerView.setText(
                    getString(com.edmodo.androidlibrary.R.string.moderated_post_header_content,
                            isClassType ? getString(com.edmodo.androidlibrary.R.string.label_class)
                                        : getString(com.edmodo.androidlibrary.R.string.label_group)));
        }
    }

    @Override
    protected EdmodoRequest<List<ModeratedPosts>> getInitialNetworkRequest(NetworkCallbackWithHeaders<List<ModeratedPosts>> listener, int limit) {
        return new GetModeratedPostsRequest(groupId, limit, listener);
    }

    @Override
    protected EdmodoRequest<List<ModeratedPosts>> getMoreNetworkRequest(NetworkCallbackWithHeaders<List<ModeratedPosts>> listener, int limit) {
        // The next page is requested after the id of the last loaded entry. For example, if the
        // last item in the adapter has id 80, the request carries 80. lastId stays 0 when the list
        // is empty or its last entry is null.
        long lastId = 0;
        int size = mAdapter.getList()
                           .size();
        if (size > 0) {
            ModeratedPosts posts = mAdapter.getList()
                                           .get(size - 1);
            if (posts != null) {
                lastId = posts.getId();
            }
        }
        return new GetModeratedPostsRequest(groupId, lastId, listener);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected GroupModeratedPostAdapter getAdapter() {
        // The fragment passes itself for every listener the adapter takes, so clicks from message
        // rows, reply rows, body text and media items all arrive here.
        return new GroupModeratedPostAdapter(isClassType, this, this, this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.group_moderated_posts_fragment;
    }

    @Override
    public void refreshData() {
        // Pauses any playing video before the base class reloads, so playback does not continue
        // over rows that are about to be replaced.
        if (mListPlayerManager != null) {
            mListPlayerManager.pause();
        }

        super.refreshData();
    }

    @Override
    protected void onInitialDataDownloaded(List<ModeratedPosts> downloadedList) {
        if (mListPlayerManager != null) {
            // Lets the player drop its state for the old rows before the new list is set.
            mListPlayerManager.onParentRefresh();
        }
        mAdapter.setList(downloadedList);
    }

    @Override
    protected void onSavedDataRestored(List<ModeratedPosts> savedList) {
        // A restored list is set directly, without the player refresh used for fresh downloads.
        mAdapter.setList(savedList);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled, and it returns true only when the player consumed it.
        // Other keys, and back presses when no player exists, return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // let the video player consume the back press first
            return mListPlayerManager != null && mListPlayerManager.onBackPressed();
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putLong(KEY_GROUP_ID, groupId);
        outState.putString(KEY_GROUP_TYPE, groupType);
        super.onSaveInstanceState(outState);
    }

    /**
     * @param moderatedPosts message/reply
     */
    @Override
    public void onClickApprove(ModeratedPosts moderatedPosts, int position) {
        // Dispatches on the wrapped item's type code; any type other than message or reply is
        // ignored. The position argument is not used, because the current index is looked up again
        // after the request succeeds.
        switch (moderatedPosts.getItemTypeInt()) {
            case ApiTypes.MESSAGE:
                acceptModeratedMessage(moderatedPosts);
                break;
            case ApiTypes.REPLY:
                acceptModeratedReply(moderatedPosts);
                break;
            default:
                break;
        }
    }

    /**
     * @param moderatedPosts message/reply
     */
    @Override
    public void onClickDecline(ModeratedPosts moderatedPosts, int position) {
        // Mirrors onClickApprove, routing to the decline requests instead.
        switch (moderatedPosts.getItemTypeInt()) {
            case ApiTypes.MESSAGE:
                declineModeratedMessage(moderatedPosts);
                break;
            case ApiTypes.REPLY:
                declineModeratedReply(moderatedPosts);
                break;
            default:
                break;
        }
    }

    private void acceptModeratedMessage(final ModeratedPosts moderatedPosts) {
        // The instanceof check also rejects a null item.
        if (moderatedPosts == null || !(moderatedPosts.getItem() instanceof Message)) {
            return;
        }

        final Message moderatedMessage = (Message) moderatedPosts.getItem();
        // The approve click is tracked before the request is sent, so it is recorded even if the
        // request later fails.
        new ModeratedPostModule.ModeratedPostApproveClick().send("message");
        // On success the post leaves the list; on error only a general toast is shown and the item
        // stays, so the moderator can try again.
        NetworkCallback<Message> postCallback = new NetworkCallback<Message>() {
            @Override
            public void onSuccess(Message result) {
                notifyModeratedPostStatusChange(moderatedPosts, true);
            }

            @Override
            public void onError(NetworkError error) {
                ToastUtil.showShort(R.string.error_general);
            }
        };
        // Queued with this fragment as the owner of the request.
        new AcceptModeratedMessageRequest(moderatedMessage, postCallback).addToQueue(this);
    }

    private void acceptModeratedReply(final ModeratedPosts moderatedPosts) {
        if (moderatedPosts == null || !(moderatedPosts.getItem() instanceof Reply)) {
            return;
        }

        final Reply moderatedReply = (Reply) moderatedPosts.getItem();
        if (moderatedReply == null) {
            return;
        }
        // A parent reply id of 0 marks a top-level reply, tracked as "reply"; any other value is a
        // reply to a reply, tracked as "sub_reply".
        if (moderatedReply.getParentReplyId() == 0) {
            new ModeratedPostModule.ModeratedPostApproveClick().send("reply");
        } else {
            new ModeratedPostModule.ModeratedPostApproveClick().send("sub_reply");
        }
        NetworkCallback<Reply> postCallback = new NetworkCallback<Reply>() {
            @Override
            public void onSuccess(Reply result) {
                notifyModeratedPostStatusChange(moderatedPosts, true);
            }

            @Override
            public void onError(NetworkError error) {
                ToastUtil.showShort(R.string.error_general);
            }
        };
        // The whole Reply object is sent with the accept request, while the decline path sends
        // only its id.
        new AcceptModeratedReplyRequest(moderatedReply, postCallback).addToQueue(this);
    }

    private void declineModeratedMessage(final ModeratedPosts moderatedPosts) {
        if (moderatedPosts == null || !(moderatedPosts.getItem() instanceof Message)) {
            return;
        }

        final Message moderatedMessage = (Message) moderatedPosts.getItem();
        // Declines are tracked under the deny event, using the same "message" label as approvals.
        new ModeratedPostModule.ModeratedPostDenyClick().send("message");
        NetworkCallback<Void> postCallback = new NetworkCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                notifyModeratedPostStatusChange(moderatedPosts, false);
            }

            @Override
            public void onError(NetworkError error) {
                ToastUtil.showShort(R.string.error_general);
            }
        };
        // A decline is a delete by message id; the callback gets no body, so Void is used.
        new DeleteModeratedMessageRequest(moderatedMessage.getId(), postCallback).addToQueue(this);
    }

    private void declineModeratedReply(final ModeratedPosts moderatedPosts) {
        if (moderatedPosts == null || !(moderatedPosts.getItem() instanceof Reply)) {
            return;
        }

        final Reply moderatedReply = (Reply) moderatedPosts.getItem();
        if (moderatedReply == null) {
            return;
        }
        // Uses the same top-level versus nested split as acceptModeratedReply, under the deny
        // event.
        if (moderatedReply.getParentReplyId() == 0) {
            new ModeratedPostModule.ModeratedPostDenyClick().send("reply");
        } else {
            new ModeratedPostModule.ModeratedPostDenyClick().send("sub_reply");
        }
        NetworkCallback<Void> postCallback = new NetworkCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                notifyModeratedPostStatusChange(moderatedPosts, false);
            }

            @Override
            public void onError(NetworkError error) {
                ToastUtil.showShort(R.string.error_general);
            }
        };
        // Deletes the pending reply by its id.
        new DeleteModeratedReplyRequest(moderatedReply.getId(), postCallback).addToQueue(this);
    }

    /**
     * The item's current index is looked up in the list at removal time, since rows above it may
     * have moved after it was bound.
     */
    private void notifyModeratedPostStatusChange(ModeratedPosts moderatedPosts, boolean isApprove) {
        // remove item from list that set by user's operation - approve or decline.
        int currentPosition = mAdapter.getList()
                                      .indexOf(moderatedPosts);
        if (currentPosition >= 0) {
            // getBodyPosition maps the list index to the row position that remove expects, so list
            // indexes and adapter positions are never mixed.
            mAdapter.remove(mAdapter.getBodyPosition(currentPosition), false);
        }
        mAdapter.notifySectionDataSetChanged();

        // Posted whether or not the item was found, and it carries whether the post was approved
        // or declined.
        EventBusUtil.post(new SubscribeEvent.ModeratedPostOpr(moderatedPosts, isApprove));

        // Removing the last pending post switches the screen to the no-data view.
        if (mAdapter.getList()
                    .size() == 0) {
            showNoDataView();
        }
    }

    // handle auto play for list
    @Override
    public void onNetworkStateChanged(int networkType) {
        if (mAutoPlayCalculatorHelper != null) {
            // Autoplay is on only for network type 3, and any other type turns it off. This runs
            // from onResume with the current type and again on each change while registered;
            // before the view is created the helper is null and nothing happens.
            mAutoPlayCalculatorHelper.setAutoPlayable(networkType == 3);
        }
    }

    /**
     * launch message detail activity for result
     *
     * @param showComment shows/hides comment edit text
     */
    private void launchMessageDetailActivity(Message message, boolean showComment) {
        // Started for a result with the fixed request code 800.
        ActivityUtil.startActivityForResult(this,
                MessageDetailActivity.createIntent(getActivity(), message, showComment),
                800);
    }

    // MessageStreamCallback

    /**
     * click feedback container, enter message detail page without expanding comment list
     *
     * @param message message
     */
    @Override
    public void onFeedbackContainerClick(Message message) {
        launchMessageDetailActivity(message, false);
    }

    @Override
    public void onCommentButtonClick(Message message) {
        // The only path that opens the detail screen with the comment field shown.
        launchMessageDetailActivity(message, true);
    }

    @Override
    public void onMenuClick(Message message) {}

    @Override
    public void onShareButtonClick(Message message) {
        MessageUtil.onShareButtonClick(this, message);
    }

    @Override
    public void onPollActionButtonClick(Message message) {
        // Poll actions open the detail screen, while votes from this list are ignored.
        launchMessageDetailActivity(message, false);
    }

    @Override
    public void onPollVoteButtonClick(Message message, PollAnswer pollAnswer) {
        // do nothing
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
    public void onTemplateMessageActionButtonClick(TemplateMessage message) {
        // do nothing
    }

    @Override
    public void onSnapshotActionButtonClick(SnapshotAppMessage message) {
        // Teachers open the snapshot's data view, and every other user type opens the
        // take-snapshot flow.
        if (Session.getCurrentUserType() == User.TYPE_TEACHER) {
            MessageUtil.onViewSnapshotDataButtonClick(getActivity(), message);
        } else {
            MessageUtil.onTakeSnapshotButtonClick(getActivity(), message);
        }
    }

    @Override
    public void onMessageClick(Message message) {
        // Opens detail with the comment field hidden; body-text clicks and the "more attachments"
        // click take this same path.
        launchMessageDetailActivity(message, false);
    }

    @Override
    public void onMessageTeacherClick(Message message) {
        // do nothing
    }

    @Override
    public void onLikeCountTextClick(Message message) {
        MessageUtil.onLikeCountTextClick(getActivity(), message);
    }

    @Override
    public void onAvatarClick(User user) {
        MessageUtil.onAvatarClick(getActivity(), user);
    }

    // GroupModeratedPostsReplyViewHolder.ReplyViewHolderListener

    @Override
    public void onAvatarClick(com.edmodo.app.model.datastructure.recipients.User user) {
        // Converts the app-model User to the library User with ModelBridge, so avatar clicks from
        // reply rows and message rows share one handler.
        onAvatarClick(ModelBridge.convert(user, User.class));
    }

    @Override
    public void onMediaPreviewItemClick(Message message, int index) {
        MessageUtil.onMediaPreviewItemClick(this, message, index);
    }

    @Override
    public void onLikeUpdated(Message message) {
        // do nothing
    }

    @Override
    public void onNewMessageHeaderTakePhotoClick() {
        // do nothing
    }

    @Override
    public void onNewMessageHeaderClick() {
        // do nothing
    }

    // StreamContentTextView.StreamItemBodyTextClickListener

    @Override
    public void onBodyTextClicked(Message message) {
        onMessageClick(message);
    }

    @Override
    public boolean onBodyLinkClicked(String url) {
        // Returns the deep-link helper's answer, which tells the text view whether the link was
        // handled inside the app.
        return DeepLinkUtil.handleInternalDeepLink(getActivity(), url);
    }

    @Override
    public void onCommunityClick(Community community) {
        // One of two overloads: this one takes a Community and the other a publisher User; each
        // opens its own detail view.
        AttachmentUtil.showCommunityDetail(getContext(), community);
    }

    @Override
    public void onCommunityClick(User communityPublisher) {
        AttachmentUtil.showPublisherCommunityDetail(getContext(), communityPublisher);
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
        // The message argument is ignored; only the hashtag decides which stream opens.
        openHashtagStreamActivity(hashtag);
    }

    private void openHashtagStreamActivity(String hashtag) {
        Intent intent = HashtagStreamActivity.createIntent(getContext(), hashtag);
        startActivity(intent);
    }

    @Override
    public void onMoreAttachmentsClick(Message message) {
        launchMessageDetailActivity(message, false);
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
    public void onInlineVideoPlayClick(ViewGroup currentItemView, List<VideoAttachment> attachments) {
        // Loads the tapped row's video attachments into the shared list player; the click is
        // ignored if the player was never built.
        if (mListPlayerManager != null) {
            mListPlayerManager.prepare(currentItemView, attachments);
        }
    }

    @Override
    public void onMediaItemSelected(int position, File file) {
        FragmentActivity activity = getActivity();
        // Remote files open in the image preview, and local files go through AttachmentsUtil; both
        // pass 6 as the mode argument.
        Intent intent = ImagePreviewActivity.createIntent(file, 6);
        ActivityUtil.startActivity(activity, intent);
    }

    @Override
    public void onMediaItemSelected(int position, LocalFile file) {
        // The local file is first converted into an app attachable with ModelBridge.
        AttachmentsUtil.show(getContext(), ModelBridge.toAppAttachable(file), 6,
                null);
    }

    @Override
    public boolean isMediaItemUploading(LocalFile file) {
        // Always false, so no media item in this list is ever shown as uploading.
        return false;
    }

    @Override
    public void onMediaItemRemoved(File file) {
        // do nothing
    }

    @Override
    public void onMediaItemRemoved(LocalFile localFile) {
        // do nothing
    }
}
