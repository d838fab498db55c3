package com.edmodo.stream.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.annimon.stream.Stream;
import com.edmodo.androidlibrary.AlertDialogFactory;
import com.edmodo.androidlibrary.OnKeyDownListener;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.androidlibrary.base.ActivityExtension;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.androidlibrary.composer.ComposerData;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.androidlibrary.datastructure.Permission;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.datastructure.recipients.Community;
import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.androidlibrary.datastructure.recipients.Topic;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.datastructure.stream.Poll;
import com.edmodo.androidlibrary.datastructure.stream.PollAnswer;
import com.edmodo.androidlibrary.datastructure.stream.Reply;
import com.edmodo.androidlibrary.datastructure.stream.SnapshotAppMessage;
import com.edmodo.androidlibrary.datastructure.stream.TemplateMessage;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.delete.DeletePostRequest;
import com.edmodo.androidlibrary.network.flow.RequestFlow;
import com.edmodo.androidlibrary.network.get.CreateReplyPermissionRequest;
import com.edmodo.androidlibrary.network.get.GetMessageRequest;
import com.edmodo.androidlibrary.network.get.MessagePermissionListRequest;
import com.edmodo.androidlibrary.network.get.oneapi.GetRepliesRequest;
import com.edmodo.androidlibrary.network.post.CreatePollVoteRequest;
import com.edmodo.androidlibrary.network.post.PostReplyRequest;
import com.edmodo.androidlibrary.settings.AppSettings;
import com.edmodo.androidlibrary.stream.detail.BaseRepliesAdapter;
import com.edmodo.androidlibrary.stream.detail.MessageCallback;
import com.edmodo.androidlibrary.util.ActivityUtil;
import com.edmodo.androidlibrary.util.AdsUtil;
import com.edmodo.androidlibrary.util.Check;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.androidlibrary.util.ToastUtil;
import com.edmodo.androidlibrary.util.track.TrackGiphy;
import com.edmodo.androidlibrary.video.EdmPlayerDelegate;
import com.edmodo.androidlibrary.video.JWPlayerDelegate;
import com.edmodo.androidlibrary.video.YouTubePlayerDelegate;
import com.edmodo.androidlibrary.video.mapper.EdmodoVideoErrorMsgMapper;
import com.edmodo.androidlibrary.widget.BottomSheetOption;
import com.edmodo.androidlibrary.widget.ListSelectionBottomSheetFragment;
import com.edmodo.androidlibrary.widget.StreamContentTextView;
import com.edmodo.composer.ComposerActivity;
import com.edmodo.gif.GifStreamActivity;
import com.edmodo.gif.GifStreamHelper;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.core.NetworkUtil;
import com.edmodo.library.core.network.NetworkStateObserver;
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment;
import com.edmodo.library.ui.videoplayer.EdmPlayerManager;
import com.edmodo.library.ui.videoplayer.autoplay.AutoPlayCalculatorHelper;
import com.edmodo.progress.AssignmentComposerActivity;
import com.edmodo.stream.poll.PollResultActivity;
import com.edmodo.topics.HashtagStreamActivity;
import com.edmodo.util.AttachmentUtil;
import com.edmodo.util.DeepLinkUtil;
import com.edmodo.util.MessageUtil;
import com.seltadex.edmodo.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Detail screen for one stream message and its replies. The message, reply permission, and delete
 * and edit permissions come from the server on each refresh. Changes are handed back to the caller
 * as activity results: 802 when the message changed, 801 when it was deleted.
 */
public class MessageDetailFragment extends BaseRepliesFragment implements MessageCallback,
        OnKeyDownListener,
        NetworkStateObserver,
        StreamContentTextView.StreamItemBodyTextClickListener {

    /**
     * An edit option is only offered when canEditMessage() holds. The handler still falls back to
     * the delete dialog if that check no longer passes by the time the option is tapped.
     */
    private static final int SHEET_ID_EDIT_OR_DELETE_MESSAGE = 1;
    private static final int SHEET_ID_DELETE_MESSAGE = 2;

    private long mMessageId;

    private Message mMessage;
    private boolean mCanDelete;
    private boolean mCanEdit;

    private EdmPlayerManager mPlayerManager;
    private AutoPlayCalculatorHelper mAutoPlayCalculatorHelper;
    private boolean mReplyButtonClicked;

    private String mFromPage = "";

    private boolean mEnableGiphyAttachment = false;
    private boolean mEnableGiphyEntrance = false;

    public MessageDetailFragment() {}

    /**
     * Builds the fragment from an already loaded message, so its id is taken from the message
     * itself. replyButtonClicked makes toggleReplying() open the keyboard once replying is
     * enabled.
     */
    public static MessageDetailFragment newInstance(Message message, boolean replyButtonClicked, String fromPage) {
        Bundle args = new Bundle();
        args.putParcelable("message", message);
        args.putBoolean("reply_button_clicked", replyButtonClicked);
        args.putString("gif_from_page", fromPage);

        MessageDetailFragment fragment = new MessageDetailFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Builds the fragment from an id alone. The message stays null until refreshData() loads it,
     * and reply_button_clicked is never set on this path.
     */
    public static MessageDetailFragment newInstance(long messageId) {
        Bundle args = new Bundle();
        args.putLong("id", messageId);

        MessageDetailFragment fragment = new MessageDetailFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority over the arguments so that permissions and the loaded message
        // survive recreation. mReplyButtonClicked is not saved, so the keyboard is not reopened
        // after a restore.
        if (savedInstanceState != null) {
            mMessageId = savedInstanceState.getLong("id");
            mMessage = savedInstanceState.getParcelable("message");
            mCanDelete = savedInstanceState.getBoolean("deletable");
            mCanEdit = savedInstanceState.getBoolean("editable");
            mFromPage = savedInstanceState.getString("gif_from_page","");
        } else if (getArguments() != null) {
            Bundle arguments = getArguments();
            // The "id" key decides which factory built the fragment. If both keys were present,
            // the parcelled message would be ignored.
            if (arguments.containsKey("id")) {
                mMessageId = arguments.getLong("id");
            } else {
                mMessage = arguments.getParcelable("message");
                // A null message leaves mMessageId at 0, and every request below would then use id
                // 0.
                if (mMessage != null) {
                    mMessageId = mMessage.getId();
                }
                mReplyButtonClicked = arguments.getBoolean("reply_button_clicked");
            }
            mFromPage = arguments.getString("gif_from_page","");
        }

        // Registered here and unregistered in onDestroy, so the events are still received while
        // the fragment is paused or has no view.
        EventBusUtil.register(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The player and the auto-play helper are only created while an activity is attached.
        // Anything that uses them must allow for null, as initViews, onInlineVideoPlayClick,
        // onKeyDown and onNetworkStateChanged do.
        FragmentExtension.runOnActivity(this, activity -> {
            mPlayerManager = new EdmPlayerManager.Builder(getLifecycle(), this, Sets.newHashSet(
                    new YouTubePlayerDelegate(activity),
                    new JWPlayerDelegate(activity),
                    new EdmPlayerDelegate(activity)
            ))
                    .errorMessageMapper(new EdmodoVideoErrorMsgMapper())
                    .playNextWhenCompleted(true)
                    .showVideoTitle(false)
                    .build();

            mAutoPlayCalculatorHelper = new AutoPlayCalculatorHelper(
                    mPlayerManager,
                    R.id.card_view_video_container,
                    R.id.shared_player_tag
            );

            // Scrolling the list recalculates which video card should auto-play.
            mRecyclerView.addOnScrollListener(mAutoPlayCalculatorHelper);
            return null;
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Observing starts here and stops in onPause, so network changes are only followed while
        // the screen is in the foreground.
        ActivityExtension.registerNetworkStateObserver(this);

        FragmentExtension.runOnActivity(this, activity -> {
            // Pushes the current network type once straight away, because registering does not
            // report the state that already holds.
            onNetworkStateChanged(NetworkUtil.getNetworkType(activity));
            return null;
        });
    }

    @Override
    public void onPause() {
        ActivityExtension.unregisterNetworkStateObserver(this);

        super.onPause();
    }

    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read in onCreate.
        outState.putLong("id", mMessageId);
        outState.putParcelable("message", mMessage);
        outState.putBoolean("deletable", mCanDelete);
        outState.putBoolean("editable", mCanEdit);
        outState.putString("gif_from_page", mFromPage);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 800: {
                // 802 from the child means the message changed. It is passed on unchanged with the
                // same code, so the screen that opened this one sees the update too.
                if (resultCode == 802) {
                    // data is assumed non-null whenever the result code matches.
                    Message message = data.getParcelableExtra("message");

                    mMessage = message;
                    ((MessageDetailAdapter) mAdapter).setMessage(message);

                    Intent resultData = new Intent();
                    resultData.putExtra("message", message);
                    FragmentExtension.setResult(this, 802, resultData);
                }
                break;
            }

            // Edited post.
            case 809: {
                if (resultCode == Activity.RESULT_OK) {
                    mMessage = data.getParcelableExtra("message");
                    ((MessageDetailAdapter) mAdapter).setMessage(mMessage);

                    setUpdatedMessageResult();
                }
                break;
            }

            // Reply thread.
            case 807: {
                // 808 returns an updated reply and 810 a deleted one, both from the reply thread
                // started with request code 807.
                if (resultCode == 808) {
                    Reply reply = data.getParcelableExtra("reply");
                    mAdapter.updateReply(reply);
                } else if (resultCode == 810) {
                    Reply reply = data.getParcelableExtra("reply");
                    mAdapter.remove(reply);
                }
                break;
            }

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onReplyIconClick(Reply reply) {
        // The fourth argument is true here and false in onViewSubRepliesTextClick. It is the only
        // difference between the two thread launches.
        Intent intent = MessageRepliesActivity.createIntent(
                getActivity(),
                reply,
                mCanReply,
                true,
                mFromPage,
                mEnableGiphyAttachment,
                mEnableGiphyEntrance
        );
        ActivityUtil.startActivityForResult(this, intent, 807);
    }

    @Override
    public void onViewSubRepliesTextClick(Reply reply) {
        Intent intent = MessageRepliesActivity.createIntent(
                getActivity(),
                reply,
                mCanReply,
                false,
                mFromPage,
                mEnableGiphyAttachment,
                mEnableGiphyEntrance
        );
        ActivityUtil.startActivityForResult(this, intent, 807);
    }

    @Override
    public void onMenuClick(Message message) {
        // The label depends on the nested item type, for example "Edit Quiz" or "Delete Poll".
        String postTypeString = getMessageTypeString();

        ArrayList<BottomSheetOption> bottomSheetOptionList = new ArrayList<>();
        if (canEditMessage()) {
            bottomSheetOptionList.add(new BottomSheetOption(
                    SHEET_ID_EDIT_OR_DELETE_MESSAGE,
                    getString(R.string.edit_post_type, postTypeString)));
        }

        if (mCanDelete) {
            String deleteOption = getString(R.string.delete_post_type, postTypeString);
            bottomSheetOptionList.add(new BottomSheetOption(SHEET_ID_DELETE_MESSAGE,
                    deleteOption));
        }

        // If neither edit nor delete is allowed, a toast is shown instead of an empty sheet.
        if (bottomSheetOptionList.size() > 0) {
            ListSelectionBottomSheetFragment.newInstance("", bottomSheetOptionList)
                    .showOnResume(getActivity());
        } else {
            ToastUtil.showShort(R.string.you_cannot_edit_this_message);
        }
    }

    @Override
    public void onMediaPreviewItemClick(Message message, int position) {
        MessageUtil.onMediaPreviewItemClick(this, message, position);
    }

    @Override
    public void onLikeCountTextClick(Message message) {
        MessageUtil.onLikeCountTextClick(getActivity(), message);
    }

    @Override
    public void onCommentButtonClick(Message message) {
        mComposeResponseView.showKeyboard();
    }

    @Override
    public void onShareButtonClick(Message message) {
        MessageUtil.onShareButtonClick(MessageDetailFragment.this, message);
    }

    @Override
    public void onAttachmentGifButtonClick() {
        // Tracking is only sent when the entry page is known. The picker opens either way.
        if (!Check.isNullOrEmpty(mFromPage)) {
            new TrackGiphy.GiphyPickerLauncher().send(mFromPage,
                    "comment");
        }
        FragmentExtension.runOnActivity(this, activity -> {
            ActivityUtil.startActivityForResult(MessageDetailFragment.this,
                    GifStreamActivity.createIntent(getActivity(), mFromPage, "comment"),
                    111
            );
            activity.overridePendingTransition(com.edmodo.androidlibrary.R.anim.push_up_in, 0);
            return null;
        });
    }

    @Override
    public void onPollVoteButtonClick(Message message, PollAnswer pollAnswer) {
        // The poll status is set locally on both paths before the adapter is told that voting has
        // ended. On success the whole message is fetched again to get the server's counts.
        new CreatePollVoteRequest(Session.getCurrentUserId(), pollAnswer, new NetworkCallback<Void>() {
            @Override
            public void onSuccess(Void response) {
                if (message.getContent() instanceof Poll) {
                    ((Poll) message.getContent()).setPollStatus(4);
                }
                ((MessageDetailAdapter) mAdapter).notifyPollVotingEnd();
                ToastUtil.showShort(R.string.poll_vote_submitted);
                // Re-fetch the entire message to refresh the poll.
                downloadMessage();
            }

            @Override
            public void onError(NetworkError networkError) {
                if (message.getContent() instanceof Poll) {
                    ((Poll) message.getContent()).setPollStatus(1);
                }
                ((MessageDetailAdapter) mAdapter).notifyPollVotingEnd();
                ToastUtil.showShort(R.string.unable_to_submit_vote);
                LogUtil.e(networkError, () -> "Could not vote.");
            }
        }).addToQueue(MessageDetailFragment.this);
    }

    @Override
    public void onPollStatResultClick(Message message, Poll pollContent, int position) {
        FragmentExtension.runOnActivity(this, activity -> {
            ActivityUtil.startActivity(this, PollResultActivity.createIntent(activity, pollContent, position));
            activity.overridePendingTransition(R.anim.fade_in, 0);
            return null;
        });
    }

    @Override
    public void onPollWebLinkClick(View view, String webLink) {
        DeepLinkUtil.startInternalDeepLink(view.getContext(), webLink);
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
    public void onTemplateMessageActionButtonClick(TemplateMessage templateMessage) {
        // Do nothing.
    }

    @Override
    public void onSnapshotActionButtonClick(SnapshotAppMessage snapshotAppMessage) {
        // User type 1 gets the view-data action and every other type gets the take-snapshot
        // action.
        if (Session.getCurrentUserType() == 1) {
            MessageUtil.onViewSnapshotDataButtonClick(getActivity(), snapshotAppMessage);
        } else {
            MessageUtil.onTakeSnapshotButtonClick(getActivity(), snapshotAppMessage);
        }
    }

    @Override
    public void onLikeUpdated(Message message) {
        // A like changes the message the caller holds, so the 802 result is refreshed.
        setUpdatedMessageResult();
    }

    @Override
    public void onBottomSheetOptionClick(BottomSheetOption bottomSheetOption) {
        switch (bottomSheetOption.getId()) {
            case SHEET_ID_EDIT_OR_DELETE_MESSAGE:
                if (canEditMessage()) {
                    editMessage();
                } else {
                    showDeleteMessageDialog();
                }
                break;

            case SHEET_ID_DELETE_MESSAGE:
                showDeleteMessageDialog();
                break;

            default:
                super.onBottomSheetOptionClick(bottomSheetOption);
                break;
        }
    }

    @Override
    protected void onCommentDeleted(Reply comment) {
        // Do nothing.
    }

    @Override
    protected void onReplyDeleted(Reply reply) {
        // Do nothing.
    }

    @Override
    public void onMessageTeacherClick(Message message) {
        // Do nothing.
    }

    @Override
    protected BaseRepliesAdapter getAdapter() {
        // The adapter is stored as well as returned. The many casts to MessageDetailAdapter in
        // this class rely on this.
        mAdapter = new MessageDetailAdapter(this, this);
        return mAdapter;
    }

    @Override
    protected int getAddCommentViewHint() {
        return com.edmodo.androidlibrary.R.string.add_a_comment;
    }

    @Override
    protected long getRepliesRequestId() {
        return mMessageId;
    }

    @Override
    protected int getRepliesRequestType() {
        // Type 0 is also the first argument passed to GetRepliesRequest in refreshData().
        return 0;
    }

    @Override
    public void refreshData() {
        super.refreshData();

        // Four requests run as one bundle: the message, its replies, the reply permission, and the
        // post permissions. initViews() runs once after all of them succeed, and any failure goes
        // to the shared error handler instead.
        RequestFlow.create()
                .startBundle()
                .request(new GetMessageRequest(mMessageId, null))
                .onSuccess(response -> {
                    mMessage = response;

                    // The response can arrive after the fragment is detached. The title needs an
                    // activity, so it is only set while the fragment is added.
                    if (isAdded()) {
                        setTitle();
                    }
                })
                .request(new GetRepliesRequest(0, mMessageId, mCurrentRepliesPage, null))
                .onSuccess(response -> {
                    // The list is replaced, not appended, so a refresh never doubles the replies.
                    mReplies.clear();
                    mReplies.addAll(response);

                    // Reverse the order of the fetched replies.
                    Collections.reverse(mReplies);
                })
                .request(() -> {
                    // A placeholder reply on this message, with -1 ids and empty content, used
                    // only to ask whether the user may create a reply.
                    Reply reply = new Reply(
                            -1L,
                            "",
                            null,
                            new Date(),
                            mMessageId,
                            -1L,
                            0,
                            null,
                            0,
                            false,
                            null,
                            false,
                            null,
                            null,
                            null);

                    return new CreateReplyPermissionRequest(reply, null);
                })
                .onSuccess(response -> mCanReply = !response.isEmpty() && response.get(0).isGranted())
                .request(() -> new MessagePermissionListRequest(mMessageId, null))
                .onSuccess(response -> {
                    // If an action appears more than once, its last entry wins. Actions that are
                    // absent keep their previous value, including one restored from saved state.
                    for (Permission permission : response) {
                        if ("destroy".equals(permission.getAction())) {
                            mCanDelete = permission.isGranted();
                        }

                        if ("update".equals(permission.getAction())) {
                            mCanEdit = permission.isGranted();
                        }
                    }
                })
                .endBundle()
                .onSuccess(response -> {
                    setRefreshing(false);
                    mDataFetched = true;
                    initViews();
                })
                .onError(error -> {
                    LogUtil.e(error, () -> "Request failed!");

                    setRefreshing(false);
                    showErrorView(error);
                })
                .addToQueue();
    }

    @SuppressWarnings({"ConstantConditions", "unused"})
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribe(SubscribeEvent.LikeChanged event) {
        // Likes changed on other screens are copied into the matching reply here. The check skips
        // events with no reply or that arrive before the adapter exists.
        if (mAdapter != null && event != null && event.getReply() != null) {
            mAdapter.updateReply(event.getReply().getId(),
                    event.getReply().getNumReactions(),
                    event.getReply().isUserReacted());
        }
    }

    protected void showErrorView(NetworkError error) {
        // A 404 means the post is gone, so retrying is hidden. Other errors, including those with
        // no response, show the generic error view.
        if ((error.networkResponse != null) && (error.networkResponse.getStatusCode() == 404)) {
            showNotFoundView();
        } else {
            showErrorView();
        }
    }

    private void showNotFoundView() {
        mTvErrorTip.setText(com.edmodo.androidlibrary.R.string.post_unavailable);
        showErrorView();
        setErrorRetryButtonVisible(false);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Lets the player react to the list content being rebuilt.
        if (mPlayerManager != null) {
            mPlayerManager.onParentRefresh();
        }

        ((MessageDetailAdapter) mAdapter).setMessage(mMessage);
        mAdapter.setList(mReplies);

        // Needs mMessage to be non-null, because toggleReplying() dereferences it.
        toggleReplying();

        loadAd();

        initGifAttachmentButton();
    }

    private void initGifAttachmentButton() {
        // Nothing changes when GIFs are not attachable from the entry page. The two flags keep
        // their defaults of false, and those defaults are what the reply threads receive.
        if (GifStreamHelper.isGifAttachable(mFromPage)) {
            showGiphyAttachmentButton();

            // The attach button can be shown while GIF entry stays disabled, for example when the
            // message is not yet loaded or does not allow GIFs.
            if(mMessage != null
                    && mMessage.getCanAttachGif()) {
                enableGiphyEntranceButton();
            } else {
                disableGiphyEntranceButton();
            }
        }
    }

    private void showGiphyAttachmentButton() {
        if (mComposeResponseView != null) {
            mComposeResponseView.enableGifAttachment();
        }
        // The flags are set even when there is no compose view, so reply threads opened later
        // still get the right state.
        mEnableGiphyAttachment = true;
    }


    private void disableGiphyEntranceButton() {
        if (mComposeResponseView != null) {
            mComposeResponseView.disableGifEntrance();
        }
        mEnableGiphyEntrance = false;
    }

    private void enableGiphyEntranceButton() {
        if (mComposeResponseView != null) {
            mComposeResponseView.enableGifEntrance();
        }
        mEnableGiphyEntrance = true;
    }

    @Override
    protected void sendReply(String content) {
        super.sendReply(content);

        PostReplyRequest createReplyRequest = PostReplyRequest.replyMessage(
                mMessage.getId(),
                content,
                getAttachments(),
                new NetworkCallback<Reply>() {
                    @Override
                    public void onSuccess(Reply reply) {
                        // Moderated replies are not shown or counted until approved. The user is
                        // only told they are awaiting approval.
                        if (reply.isModerated()) {
                            if (isAdded()) {
                                AlertDialogFactory.showReplyAwaitingApprovalDialog(getActivity());
                            }
                        } else {
                            mAdapter.add(reply);

                            // The reply count is bumped locally instead of fetching the message
                            // again, and the change is reported to the caller through 802.
                            mMessage.setNumReplies(mMessage.getNumReplies() + 1);
                            ((MessageDetailAdapter) mAdapter).setMessage(mMessage);
                            setUpdatedMessageResult();
                        }

                        // Runs for both moderated and published replies.
                        onCreateReplySuccess(reply);
                    }

                    @Override
                    public void onError(NetworkError networkError) {
                        onCreateReplyFailure(networkError);
                    }
                });

        createReplyRequest.addToQueue(this);
    }

    private String getMessageTypeString() {
        String postTypeString;
        if (mMessage != null) {
            // The same type codes are used in setTitle and canEditMessage: 1 assignment, 3 quiz, 6
            // poll, 8 snapshot.
            switch (mMessage.getNestedItemType()) {
                case 1:
                    postTypeString = getString(R.string.assignment);
                    break;
                case 3:
                    postTypeString = getString(R.string.quiz);
                    break;
                case 8:
                    postTypeString = getString(R.string.snapshot);
                    break;
                case 6:
                    postTypeString = getString(R.string.poll);
                    break;
                default:
                    postTypeString = getString(com.edmodo.androidlibrary.R.string.post);
                    break;
            }
        } else {
            postTypeString = getString(com.edmodo.androidlibrary.R.string.post);
        }

        return postTypeString;
    }

    private void setTitle() {
        if (mMessage != null) {
            int titleResId;
            switch (mMessage.getNestedItemType()) {
                case 1:
                    titleResId = R.string.post_type_assignment;
                    break;

                case 3:
                    titleResId = R.string.post_type_quiz;
                    break;

                // Only the title distinguishes type 0. getMessageTypeString falls back to the
                // generic post label for it.
                case 0:
                    titleResId = R.string.post_type_alert;
                    break;

                case 8:
                    titleResId = R.string.post_type_snapshot;
                    break;

                case 6:
                    titleResId = R.string.post_type_poll;
                    break;

                default:
                    titleResId = com.edmodo.androidlibrary.R.string.post;
                    break;
            }

            if (isAdded() && getActivity() != null) {
                getActivity().setTitle(titleResId);
            }
        }
    }

    private boolean canEditMessage() {
        // Polls, quizzes and snapshots are never editable here, even with the update permission.
        // This needs mMessage to be non-null.
        int messageType = mMessage.getNestedItemType();
        return mCanEdit &&
                messageType != 6 &&
                messageType != 3 &&
                messageType != 8;
    }

    private void editMessage() {
        int messageType = mMessage.getNestedItemType();
        // Assignments open their own composer. Both paths return through request code 809.
        if (messageType == 1) {
            Intent intent = AssignmentComposerActivity.createIntent(getActivity(), mMessage);
            ActivityUtil.startActivityForResult(MessageDetailFragment.this, intent, 809);
        } else {
            Intent intent = ComposerActivity.createIntent(
                    getActivity(),
                    new ComposerData().setMessageToEdit(mMessage),
                    mFromPage);
            ActivityUtil.startActivityForResult(this, intent, 809);
        }
    }

    private void showDeleteMessageDialog() {
        AlertDialogFactory.showDeleteMessageDialog(getActivity(),
                (dialog, which) -> deleteMessage());
    }

    private void downloadMessage() {
        // Shows the loading view, unlike the bundled refresh. The error path shows the plain error
        // view and has no 404 handling.
        showLoadingView();

        new GetMessageRequest(mMessageId, new NetworkCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                mMessage = message;
                ((MessageDetailAdapter) mAdapter).setMessage(mMessage);
                setUpdatedMessageResult();

                if (isAdded()) {
                    setTitle();
                }

                showNormalView();
            }

            @Override
            public void onError(NetworkError error) {
                setRefreshing(false);
                showErrorView();
                LogUtil.e(error, () -> "Could not retrieve message.");
            }
        }).addToQueue(this);
    }

    private void deleteMessage() {
        new DeletePostRequest(mMessage.getId(), new NetworkCallback<Void>() {
            @Override
            public void onSuccess(Void response) {
                ToastUtil.showShort(com.edmodo.androidlibrary.R.string.success_to_delete_post);

                Intent data = new Intent();
                data.putExtra("message", mMessage);

                // Tells other screens which groups received the post, sorted by id, so their
                // upcoming counts can refresh. Non-group recipients are dropped, and nothing is
                // posted when there are no recipients.
                if (mMessage.getRecipients() != null) {
                    List involvedGroupId = Stream.of(mMessage.getRecipients().getAllRecipients())
                            .filter(r -> r instanceof Group)
                            .map(g -> (Group)g)
                            .map(Group::getId)
                            .sorted()
                            .toList();
                    EventBusUtil.post(new SubscribeEvent.UpcomingCountChanged(involvedGroupId));
                }

                // 801 tells the caller the post is gone before this screen closes.
                FragmentExtension.setResult(MessageDetailFragment.this, 801, data);
                FragmentExtension.finish(MessageDetailFragment.this);
            }

            @Override
            public void onError(NetworkError networkError) {
                LogUtil.e(networkError, () -> "Could not delete post.");
                ToastUtil.showShort(com.edmodo.androidlibrary.R.string.fail_to_delete_post);
            }
        }).addToQueue(this);
    }

    private void toggleReplying() {
        // Replying is blocked when permission is missing or recipients are unknown. Community,
        // publisher-community and topic posts also need a verified email.
        if (!mCanReply || mMessage.getRecipients() == null) {
            mComposeResponseView.setEditingEnabled(false, R.string.you_cannot_reply_to_this_message);
        } else if (mMessage.getRecipients().isSubjectCommunityPublisherCommunityOrTopicRecipient()
                && !Session.isCurrentUserEmailVerified()) {
            mComposeResponseView.setEditingEnabled(false, R.string.verify_email_before_posting);
        } else {
            mComposeResponseView.setEditingEnabled(true, com.edmodo.androidlibrary.R.string.add_a_comment);
            if (mReplyButtonClicked) {
                mComposeResponseView.showKeyboard();
            }
        }
    }

    /**
     * Every local change to mMessage should call this so the caller gets the latest copy. Calling
     * it again replaces the earlier result.
     */
    private void setUpdatedMessageResult() {
        Intent data = new Intent();
        data.putExtra("message", mMessage);
        FragmentExtension.setResult(this, 802, data);
    }

    private void loadAd() {
        // No ad is requested when there is no ad unit id or no context. On a dev server a test
        // unit id replaces the session one.
        if (getContext() != null && !Check.isNullOrEmpty(Session.getPostHeaderAdUnitId())) {
            final PublisherAdView publisherAdView = new PublisherAdView(getContext());
            publisherAdView.setAdSizes(AdSize.BANNER);
            publisherAdView.setAdUnitId(AppSettings.useDevServer() ?
                    "TEST_POST_HEADER_AD_UNIT_ID" :
                    Session.getPostHeaderAdUnitId());
            PublisherAdRequest.Builder builder = AdsUtil.getBuilder();
            publisherAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The banner is only handed to the adapter once it has loaded, so a failed
                    // load leaves no empty slot.
                    mAdapter.setBannerAdView(publisherAdView);
                }
            });
            publisherAdView.loadAd(builder.build());
        }
    }

    @Override
    public void onTopicClick(Topic topic) {
        AttachmentUtil.showTopicDetail(getContext(), topic);
    }

    @Override
    public void onCommunityClick(Community community) {
        AttachmentUtil.showCommunityDetail(getContext(), community);
    }

    @Override
    public void onCommunityClick(User publisherCommunity) {
        AttachmentUtil.showPublisherCommunityDetail(getContext(), publisherCommunity);
    }

    @Override
    public void onGroupClick(Group group) {
        AttachmentUtil.showGroupDetail(getContext(), group);
    }

    @Override
    public void onBodyTextClicked(Message message) {
        // Do nothing.
    }

    @Override
    public boolean onBodyLinkClicked(String url) {
        return DeepLinkUtil.handleInternalDeepLink(getActivity(), url);
    }

    @Override
    public void onHashtagClicked(Message message, String hashtag) {
        startActivity(HashtagStreamActivity.createIntent(getContext(), hashtag));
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
    public void onInlineVideoPlayClick(ViewGroup playerHolder, List<VideoAttachment> videoAttachments) {
        if (mPlayerManager != null) {
            mPlayerManager.prepare(playerHolder, videoAttachments);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when the player handles it, for example by leaving fullscreen.
        // Otherwise the key falls through to the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPlayerManager != null && mPlayerManager.onBackPressed()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public String getPath() {
        return "post/" + mMessageId;
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribe(SubscribeEvent.AssignmentSubmissionChange event) {
        // Content type 1 is taken to be an assignment, so the cast below relies on it. Only the
        // assignment matching the event id takes the new submission.
        if (mMessage != null &&
                mMessage.getContent() != null &&
                mMessage.getContent().getContentType() == 1) {
            Assignment assignment = Check.getOrNull(Check.getOrNull(mMessage, m -> m.getContent()),
                    c -> (Assignment) c.getContent());
            if (assignment == null || assignment.getId() != event.getAssignmentId()) {
                return;
            }

            assignment.setSubmission(event.getAssignmentSubmission());
        }
    }

    @Override
    public void onNetworkStateChanged(int networkType) {
        if (mAutoPlayCalculatorHelper != null) {
            // Videos auto-play only when the network type is 3.
            mAutoPlayCalculatorHelper.setAutoPlayable(networkType == 3);
        }
    }
}
