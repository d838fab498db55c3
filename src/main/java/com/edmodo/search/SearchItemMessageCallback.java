/*
 * Routes user actions on message items in search results to the right screens on behalf of a host
 * fragment. Most handlers delegate to MessageUtil, AttachmentUtil or DeepLinkUtil, passing either
 * the fragment or its activity. Clicks that open a message launch MessageDetailActivity for a
 * result with request code 800. New-message header clicks open the composer with request code 806,
 * after an optional email verification gate. The like, menu, poll vote and message-teacher
 * handlers deliberately do nothing.
 */
package com.edmodo.search;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.edmodo.androidlibrary.OneTimeTokenWebViewActivity;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.composer.ComposerData;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.androidlibrary.datastructure.recipients.Community;
import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.app.model.datastructure.recipients.Topic;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.app.model.datastructure.stream.PollAnswer;
import com.edmodo.androidlibrary.datastructure.stream.SnapshotAppMessage;
import com.edmodo.androidlibrary.datastructure.stream.TemplateAction;
import com.edmodo.androidlibrary.datastructure.stream.TemplateMessage;
import com.edmodo.androidlibrary.stream.detail.MessageCallback;
import com.edmodo.androidlibrary.stream.list.MessageStreamCallback;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.widget.StreamContentTextView;
import com.edmodo.composer.ComposerActivity;
import com.edmodo.stream.detail.MessageDetailActivity;
import com.edmodo.util.AttachmentUtil;
import com.edmodo.util.DeepLinkUtil;
import com.edmodo.util.MessageUtil;
import com.seltadex.edmodo.R;

public class SearchItemMessageCallback implements MessageCallback, MessageStreamCallback, StreamContentTextView.StreamItemBodyTextClickListener {


    /**
     * This is captured once in the constructor; Fragment.getActivity returns null if the fragment
     * is not attached at that moment, and that null is kept.
     */
    private FragmentActivity mActivity;
    /**
     * The fragment is used wherever the launched screen should report back to it, such as
     * startActivityForResult, media preview and share.
     */
    private Fragment mFragment;

    public SearchItemMessageCallback(Fragment fragment) {
        mActivity = fragment.getActivity();
        mFragment = fragment;
    }


    @Override
    public void onLikeUpdated(Message message) {
        // do nothing
    }

    @Override
    public void onMenuClick(Message message) {
        // do nothing
    }

    @Override
    public void onAvatarClick(User user) {
        MessageUtil.onAvatarClick(mActivity, user);
    }

    @Override
    public void onMediaPreviewItemClick(Message message, int position) {
        MessageUtil.onMediaPreviewItemClick(mFragment, message, position);
    }

    @Override
    public void onLikeCountTextClick(Message message) {
        MessageUtil.onLikeCountTextClick(mActivity, message);
    }

    @Override
    public void onCommentButtonClick(Message message) {
        // Only the comment button opens the detail screen with focusComment set to true.
        launchMessageDetailActivity(message, true /* focusComment */);
    }

    @Override
    public void onPollVoteButtonClick(Message message, PollAnswer option) {
        // do nothing
    }

    @Override
    public void onMessageTeacherClick(Message message) {
        // do nothing
    }

    @Override
    public void onShareButtonClick(Message message) {
        MessageUtil.onShareButtonClick(mFragment, message);
    }

    @Override
    public void onPollWebLinkClick(View view, String webLink) {
        DeepLinkUtil.startInternalDeepLink(mActivity, webLink);
    }

    @Override
    public void onAssignmentActionButtonClick(Message message) {
        MessageUtil.onAssignmentActionButtonClick(mActivity, message);
    }

    @Override
    public void onQuizActionButtonClick(Message message) {
        MessageUtil.onQuizActionButtonClick(mActivity, message);
    }

    @Override
    public void onSnapshotActionButtonClick(SnapshotAppMessage message) {
        // Teachers view the snapshot data; every other user type is sent to take the snapshot.
        if (Session.getCurrentUserType() == User.TYPE_TEACHER) {
            MessageUtil.onViewSnapshotDataButtonClick(mActivity, message);
        } else {
            MessageUtil.onTakeSnapshotButtonClick(mActivity, message);
        }
    }

    @Override
    public void onTemplateMessageActionButtonClick(TemplateMessage templateMessage) {
        TemplateAction templateAction = templateMessage.getTemplateAction();
        // A missing action gives an empty URL, and the web view is still launched with that URL.
        String actionUrl = templateAction != null ? templateAction.getUrl() : "";
        Intent intent = new OneTimeTokenWebViewActivity.IntentBuilder(mActivity)
                .setCompleteTargetUrl(actionUrl)
                .setTitle(R.string.question_of_the_day)
                .build();

        ActivityUtil.startActivity(mActivity, intent);
    }

    @Override
    public boolean onBodyLinkClicked(String targetUrl) {
        // The return value reports whether the URL was handled as an internal deep link.
        return DeepLinkUtil.handleInternalDeepLink(mActivity, targetUrl);
    }

    /**
     * The verification check is skipped entirely while doesNewMessageRequireEmailVerification
     * returns false. When it applies, a user passes by being either a verified institution member
     * or email-verified; otherwise a toast is shown and no composer opens.
     */
    private void checkForEmailVerification(boolean launchCameraOnComposerLoad) {
        if (doesNewMessageRequireEmailVerification()) {
            boolean isUserVerified = Session.isCurrentUserVerifiedInstitutionMember() ||
                    Session.isCurrentUserEmailVerified();

            if (!isUserVerified) {
                // Current user is not verified.
                // Shows the message that tells user to verify his/her email first.
                ToastUtil.showShort(R.string.verify_before_posting);
                return;
            }
        }
        launchComposerActivity(launchCameraOnComposerLoad);
    }

    private void launchComposerActivity(boolean launchCameraOnComposerLoad) {
        // Polls are always allowed; the flag decides whether the composer opens the camera
        // immediately.
        ComposerData composerData = new ComposerData()
                .setPollAllowed(true)
                .setTakePicture(launchCameraOnComposerLoad);
        Intent intent = ComposerActivity.createIntent(mActivity, composerData);
        // Request code 806 is used for composer results, distinct from 800 for the detail screen.
        ActivityUtil.startActivityForResult(mFragment, intent, 806);
    }

    @Override
    public void onCommunityClick(Community community) {
        AttachmentUtil.showCommunityDetail(mActivity, community);
    }

    /**
     * This overload receives a publisher User rather than a Community and opens that publisher's
     * community detail.
     */
    @Override
    public void onCommunityClick(User publisher) {
        AttachmentUtil.showPublisherCommunityDetail(mActivity, publisher);
    }

    @Override
    public void onGroupClick(Group group) {
        AttachmentUtil.showGroupDetail(mActivity, group);
    }

    @Override
    public void onTopicClick(Topic topic) {
        AttachmentUtil.showTopicDetail(mActivity, topic);
    }

    @Override
    public void onLinkContentClick(Link link) {
        AttachmentUtil.showPublisherContent(mActivity, link);
    }

    @Override
    public void onLinkBrandClick(Link link) {
        AttachmentUtil.showPublisherDetail(mActivity, link);
    }

    @Override
    public void onLinkMoreClick(Link link) {
        AttachmentUtil.showLinkMore(mActivity, link);
    }

    @Override
    public void onNewMessageHeaderClick() {
        // Passing false opens the composer normally; the photo header below passes true to open
        // the camera straight away.
        checkForEmailVerification(false);
    }

    @Override
    public void onNewMessageHeaderTakePhotoClick() {
        checkForEmailVerification(true);
    }

    @Override
    public void onMessageClick(Message message) {
        // Launch the MessageDetailActivity when any area of the
        // message item is clicked except the avatar.
        launchMessageDetailActivity(message, false /* focusComment */);
    }

    @Override
    public void onMoreAttachmentsClick(Message message) {
        launchMessageDetailActivity(message, false /* focusComment */);
    }

    @Override
    public void onFeedbackContainerClick(Message message) {
        launchMessageDetailActivity(message, false /* focusComment */);
    }

    @Override
    public void onPollActionButtonClick(Message message) {
        launchMessageDetailActivity(message, false /* focusComment */);
    }

    @Override
    public void onBodyTextClicked(Message message) {
        // A body text click is handled exactly like a click anywhere on the message item.
        onMessageClick(message);
    }

    private void launchMessageDetailActivity(Message message, boolean focusComment) {
        Intent intent = MessageDetailActivity.createIntent(mActivity, message, focusComment);
        ActivityUtil.startActivityForResult(mFragment, intent, 800);
    }

    /**
     * Whether need to verify the current user's email to create a new message or not.
     * If return {@code true}, the current user will be asked to confirm his/her email before
     * composing a new message, if current user's email is not confirmed yet.
     *
     * @return {@code true} if need to confirm the current user's email to create a new message,
     * otherwise {@code false}.
     */
    protected boolean doesNewMessageRequireEmailVerification() {
        return false;
    }
}
