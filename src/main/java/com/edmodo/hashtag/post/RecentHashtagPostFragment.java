/*
 * Shows a paged stream of recent posts that match a set of hashtag names. Initial and later loads
 * both build the same search request from mTopics and the page limit. The results are filtered
 * down to Message hits, wrapped as StreamMessage items, and handed to the PagedRequestFragment
 * callback together with the response headers. The adapter footer status is set to 1 while a
 * download runs and back to 0 when its items arrive. Taps on stream items mostly go to MessageUtil
 * or AttachmentUtil or open message detail, and the empty view links to the Discover hashtag tab.
 */
package com.edmodo.hashtag.post;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.OneTimeTokenWebViewActivity;
import com.edmodo.androidlibrary.PagedRequestFragment;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.composer.ComposerData;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.androidlibrary.datastructure.recipients.Community;
import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.app.model.datastructure.recipients.Topic;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.datastructure.search.SearchResult;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.app.model.datastructure.stream.PollAnswer;
import com.edmodo.androidlibrary.datastructure.stream.SnapshotAppMessage;
import com.edmodo.androidlibrary.datastructure.stream.StreamItem;
import com.edmodo.androidlibrary.datastructure.stream.StreamMessage;
import com.edmodo.androidlibrary.datastructure.stream.TemplateMessage;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.flow.RequestFlow;
import com.edmodo.androidlibrary.network.get.GetSearchResultsRequest;
import com.edmodo.androidlibrary.stream.detail.MessageCallback;
import com.edmodo.androidlibrary.stream.list.MessageStreamCallback;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.widget.StreamContentTextView;
import com.edmodo.composer.ComposerActivity;
import com.edmodo.hashtag.HashtagTabActivity;
import com.edmodo.stream.detail.MessageDetailActivity;
import com.edmodo.stream.list.StreamAdapter;
import com.edmodo.topics.HashtagStreamActivity;
import com.edmodo.util.AttachmentUtil;
import com.edmodo.util.DeepLinkUtil;
import com.edmodo.util.MessageUtil;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecentHashtagPostFragment extends PagedRequestFragment<StreamItem, StreamAdapter>
        implements MessageCallback, StreamContentTextView.StreamItemBodyTextClickListener, MessageStreamCallback {

    /**
     * Holds the hashtag names used as search terms. It is read in onCreate and used by every
     * request built in getRequest.
     */
    private ArrayList<String> mTopics;

    public static RecentHashtagPostFragment newInstance(ArrayList<String> topics) {
        RecentHashtagPostFragment fragment = new RecentHashtagPostFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("topics", topics);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins only when it holds a non-null "topics" list. Otherwise the list comes
        // from the arguments written by newInstance, and it stays null if both are missing.
        if (savedInstanceState != null && savedInstanceState.getStringArrayList("topics") != null) {
            mTopics = savedInstanceState.getStringArrayList("topics");
        } else if (getArguments() != null) {
            mTopics = getArguments().getStringArrayList("topics");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recent_hashtag_post;
    }

    @Override
    protected EdmodoRequest<List<StreamItem>> getInitialNetworkRequest(
            NetworkCallbackWithHeaders<List<StreamItem>> callback, int limit) {
        // Both loads build an identical search request from mTopics and the limit supplied by the
        // base class.
        return getRequest(callback, limit);
    }

    @Override
    protected EdmodoRequest<List<StreamItem>> getMoreNetworkRequest(
            NetworkCallbackWithHeaders<List<StreamItem>> callback, int limit) {
        return getRequest(callback, limit);
    }

    private EdmodoRequest<List<StreamItem>> getRequest(
            final NetworkCallbackWithHeaders<List<StreamItem>> callback, int limit) {
        // The two-argument success step fills this map with the response headers. The later
        // one-argument success step receives only the mapped list, and it reads the headers from
        // here to pass them to the callback.
        final Map<String, String> headers = new HashMap<>();
        return RequestFlow.create()
                .request(new GetSearchResultsRequest(limit, mTopics, null))
                .onSuccess((res, headers1) -> headers.putAll(headers1))
                .map(res -> {
                    // A null response yields an empty list. Only Message hits are kept. For
                    // example, results of Message, a non-message hit, and Message produce two
                    // StreamMessage items.
                    List<StreamItem> list = new ArrayList<>();
                    if (res != null) {
                        for (SearchResult searchResult : res) {
                            if (searchResult instanceof Message) {
                                list.add(new StreamMessage((Message) searchResult));
                            }
                        }
                    }
                    return list;
                })
                .onSuccess(res -> callback.onSuccess(res, headers))
                .onError(callback::onError)
                .onCancel(callback::onCancel)
                .toEdmodoRequest();
    }

    @Override
    protected StreamAdapter getAdapter() {
        return new StreamAdapter(this, this);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Returning null means no item decoration is added between stream rows.
        return null;
    }

    @Override
    protected void downloadInitialData() {
        super.downloadInitialData();
        // The footer status is set to 1 after the base class starts the download. It returns to 0
        // in onInitialDataDownloaded.
        mAdapter.setFooterStatus(1);
    }

    @Override
    protected void downloadMoreData() {
        super.downloadMoreData();
        // Same footer handling as the initial download, reset to 0 in onMoreDataDownloaded.
        mAdapter.setFooterStatus(1);
    }

    @Override
    protected void onInitialDataDownloaded(List<StreamItem> items) {
        // The first page replaces the adapter contents rather than appending to them.
        mAdapter.setList(items);
        mAdapter.setFooterStatus(0);
    }

    @Override
    protected void onMoreDataDownloaded(List<StreamItem> items) {
        // Later pages are appended after the items already shown.
        mAdapter.add(items);
        mAdapter.setFooterStatus(0);
    }

    @Override
    protected void onSavedDataRestored(List<StreamItem> items) {
        // Restored items replace the list, and the footer status is left unchanged here.
        mAdapter.setList(items);
    }

    @Override
    protected String getNoDataString() {
        return getString(R.string.discover_more_hashtags);
    }

    @Override
    public void onAvatarClick(User user) {
        MessageUtil.onAvatarClick(getActivity(), user);
    }

    @Override
    public void onMediaPreviewItemClick(Message message, int pos) {
        MessageUtil.onMediaPreviewItemClick(this, message, pos);
    }

    @Override
    public void onLikeCountTextClick(Message message) {
        MessageUtil.onLikeCountTextClick(getActivity(), message);
    }

    @Override
    public void onCommentButtonClick(Message message) {
        launchMessageDetailActivity(message, true);
    }

    @Override
    public void onShareButtonClick(Message message) {
        MessageUtil.onShareButtonClick(this, message);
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
    public void onSnapshotActionButtonClick(SnapshotAppMessage message) {
        // Teachers view the snapshot data. Every other user type takes the snapshot instead.
        if (Session.getCurrentUserType() == User.TYPE_TEACHER) {
            MessageUtil.onViewSnapshotDataButtonClick(getActivity(), message);
        } else {
            MessageUtil.onTakeSnapshotButtonClick(getActivity(), message);
        }
    }

    @Override
    public void onTemplateMessageActionButtonClick(TemplateMessage message) {
        // A template with no action gives a null target URL to the web view builder.
        String targetUrl = message.getTemplateAction() != null ?
                message.getTemplateAction().getUrl() : null;
        ActivityUtil.startActivity(getActivity(), new OneTimeTokenWebViewActivity
                .IntentBuilder(getActivity())
                .setCompleteTargetUrl(targetUrl)
                .setTitle(R.string.question_of_the_day)
                .build());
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

    private void launchMessageDetailActivity(Message message, boolean shouldScrollToList) {
        // Messages are opened for a result under request code 800. shouldScrollToList is true only
        // when the comment button is tapped.
        ActivityUtil.startActivityForResult(this, MessageDetailActivity.createIntent(getActivity(), message, shouldScrollToList),
                800);
    }

    @Override
    public void onBodyTextClicked(Message message) {
        // A tap on the body text is handled exactly like a tap on the message itself.
        onMessageClick(message);
    }

    @Override
    public boolean onBodyLinkClicked(String url) {
        return DeepLinkUtil.handleInternalDeepLink(getActivity(), url);
    }

    @Override
    public void onNewMessageHeaderClick() {
        // The header tap goes through the verification check with no photo prompt. The take-photo
        // variant below passes true instead.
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
    public void onMessageTeacherClick(Message message) {

    }

    @Override
    public void onMoreAttachmentsClick(Message message) {
        launchMessageDetailActivity(message, false);
    }

    @Override
    public void onMenuClick(Message message) {

    }

    @Override
    public void onFeedbackContainerClick(Message message) {
        launchMessageDetailActivity(message, false);
    }

    @Override
    public void onLikeUpdated(Message message) {

    }

    @Override
    public void onPollVoteButtonClick(Message message, PollAnswer answer) {

    }

    @Override
    public void onPollActionButtonClick(Message message) {
        launchMessageDetailActivity(message, false);
    }

    private void checkForEmailVerification(boolean takePhotoOnStart) {
        // Posting is blocked with a toast only when verification is required and the user is
        // neither a verified institution member nor email-verified. With
        // doesNewMessageRequireEmailVerification returning false, the check short-circuits and the
        // composer opens.
        if (doesNewMessageRequireEmailVerification()
                && !Session.isCurrentUserVerifiedInstitutionMember()
                && !Session.isCurrentUserEmailVerified()) {
            ToastUtil.showShort(R.string.verify_before_posting);
        } else {
            launchComposerActivity(takePhotoOnStart);
        }
    }

    /**
     * Launch the composer activity with polls allowed
     *
     * @param takePhotoOnStart True if the composer should prompt the user to take a photo upon opening, false
     *                         otherwise
     */
    private void launchComposerActivity(boolean takePhotoOnStart) {
        // The composer is opened for a result under request code 806. Polls are always allowed,
        // and the photo prompt follows takePhotoOnStart.
        ActivityUtil.startActivityForResult(this,
                ComposerActivity.createIntent(getActivity(),
                        new ComposerData()
                                .setPollAllowed(true)
                                .setTakePicture(takePhotoOnStart)),
                806);
    }

    /**
     * Returns false in this class, which leaves the verification gate off. A subclass can override
     * it to turn the gate on.
     */
    protected boolean doesNewMessageRequireEmailVerification() {
        return false;
    }

    @Override
    public void onHashtagClicked(Message message, String hashtag) {
        // Tapping a hashtag inside a post opens that hashtag's own stream screen.
        startActivity(HashtagStreamActivity.createIntent(getContext(), hashtag));
    }

    @Override
    protected void initNoDataView(View view) {
        super.initNoDataView(view);
        // The no-data text shows the discover_more_hashtags string. Tapping it opens the hashtag
        // tabs directly on the Discover page.
        TextView noDataTextView = view.findViewById(R.id.textview_no_data);
        noDataTextView.setOnClickListener(v -> ActivityUtil.startActivity(this, HashtagTabActivity.createIntent(getContext(), HashtagTabActivity.PAGE_DISCOVER)));
    }

    @Override
    public void onLinkContentClick(Link link) {
        // Link attachments hand off to AttachmentUtil. Content, brand and "more" taps each open a
        // different publisher view.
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
}
