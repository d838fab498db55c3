/*
 * Handles clicks on messages shown in search results by turning each event into navigation. Most
 * handlers pass the event to MessageUtil or DeepLinkUtil with the stored activity or fragment.
 * Message, attachment, feedback, poll and body-text clicks open the detail screen, and the comment
 * button opens it with the keyboard showing. The new-message header goes through an
 * email-verification gate before the composer opens. Both screens are started for a result through
 * the fragment, with request codes 800 for detail and 806 for composer, so results come back to
 * that fragment.
 */
package com.edmodo.app.page.search.fragment;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.Link;
import com.edmodo.app.model.datastructure.recipients.Community;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.model.datastructure.stream.PollAnswer;
import com.edmodo.app.model.datastructure.stream.TemplateAction;
import com.edmodo.app.model.datastructure.stream.TemplateMessage;
import com.edmodo.app.page.common.OneTimeTokenWebViewActivity;
import com.edmodo.app.page.stream.MessageStreamCallback;
import com.edmodo.app.page.stream.composer.ComposerActivity;
import com.edmodo.app.page.stream.composer.ComposerData;
import com.edmodo.app.page.stream.detail.MessageCallback;
import com.edmodo.app.page.stream.detail.MessageDetailActivity;
import com.edmodo.app.page.stream.list.view.StreamContentTextView;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.DeepLinkUtil;
import com.edmodo.app.util.MessageUtil;
import com.edmodo.app.util.ToastUtil;

public class SearchItemMessageCallback implements MessageCallback, MessageStreamCallback,
        StreamContentTextView.StreamItemBodyTextClickListener {

    private Fragment mFragment;
    private FragmentActivity mActivity;

    public SearchItemMessageCallback(Fragment fragment) {
        // The activity is read only once, here. If the fragment is not attached yet, getActivity
        // returns null, and every activity-based handler below then receives that null.
        mActivity = fragment.getActivity();
        mFragment = fragment;
    }

    @Override
    public void onAvatarClick(User owner) {
        MessageUtil.onAvatarClick(mActivity, owner);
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
        launchMessageDetailActivity(message, true);
    }

    /**
     * Single entry point for the detail screen. showCommentKeyboard is true only for the comment
     * button. Starting through the fragment with code 800 sends the result to the fragment rather
     * than to the activity.
     */
    private void launchMessageDetailActivity(Message message, boolean showCommentKeyboard) {
        Intent intent = MessageDetailActivity.createIntent(message, showCommentKeyboard);
        ActivityUtil.startActivityForResult(mFragment, intent, 800);
    }

    @Override
    public void onShareButtonClick(Message message) {
        MessageUtil.onShareButtonClick(mFragment, message);
    }


    @Override
    public void onLikeUpdated(Message message) {
    }


    @Override
    public void onMenuClick(Message message) {

    }

    @Override
    public void onMessageTeacherClick(Message message) {
    }

    @Override
    public void onPollWebLinkClick(View v, String linkUrl) {
        // Poll links are handed to the deep-link handler, which works out where the URL leads.
        DeepLinkUtil.handleLink(mActivity, linkUrl);
    }

    @Override
    public void onPollVoteButtonClick(Message message, PollAnswer pollAnswer) {
    }

    @Override
    public void onEventActionButtonClick(Message message) {
        MessageUtil.onEventActionButtonClick(mActivity, message);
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
    public void onTemplateMessageActionButtonClick(TemplateMessage templateMessage) {
        // A template message without an action still opens the web view, but with an empty URL.
        // The title always comes from the question_of_the_day string.
        TemplateAction templateAction = templateMessage.getTemplateAction();
        Intent intent = OneTimeTokenWebViewActivity.createIntent(templateAction != null ? templateAction.getUrl() : "",
                Edmodo.getStringById(R.string.question_of_the_day));
        ActivityUtil.startActivity(mActivity, intent);
    }

    @Override
    public boolean onBodyLinkClicked(String url) {
        // Returning true tells the text view the click was consumed after the link goes to the
        // deep-link handler.
        DeepLinkUtil.handleLink(mActivity, url);
        return true;
    }

    /**
     * Posting is blocked with a toast only when all three conditions hold. Example: the hook
     * returns true, the user is not a verified institution member and the email is unverified, so
     * the toast shows. If any one of them fails, the composer opens. With the default hook
     * returning false, the composer always opens.
     */
    private void checkForEmailVerification(boolean takePicture) {
        if (doesNewMessageRequireEmailVerification()
                && !Session.isCurrentUserVerifiedInstitutionMember()
                && !Session.isCurrentUserEmailVerified()) {
            ToastUtil.showShort(R.string.verify_before_posting);
        } else {
            launchComposerActivity(takePicture);
        }
    }

    /**
     * Subclasses can override this to turn on the verification gate in checkForEmailVerification.
     * Here it returns false.
     */
    protected boolean doesNewMessageRequireEmailVerification() {
        return false;
    }

    /**
     * Polls are always allowed. takePicture is true only from the take-photo header. Request code
     * 806 routes the composer result back to the fragment.
     */
    private void launchComposerActivity(boolean takePicture) {
        final ComposerData composerData = new ComposerData()
                .setPollAllowed(true)
                .setTakePicture(takePicture);
        ActivityUtil.startActivityForResult(mFragment, ComposerActivity.createIntent(composerData),
                806);
    }

    @Override
    public void onCommunityClick(Community community) {
        MessageUtil.showCommunityDetail(mActivity, community);
    }

    @Override
    public void onCommunityClick(User user) {
        MessageUtil.showPublisherCommunityDetail(mActivity, user);
    }

    @Override
    public void onLinkContentClick(Link link) {
        MessageUtil.showPublisherContent(mActivity, link);
    }

    @Override
    public void onLinkBrandClick(Link link) {
        MessageUtil.showPublisherDetail(mActivity, link);
    }

    @Override
    public void onLinkMoreClick(Link link) {
        MessageUtil.showLinkMore(mActivity, link);
    }

    @Override
    public void onNewMessageHeaderClick() {
        // The plain header opens the composer without the camera. The take-photo header below
        // passes true.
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
    public void onMoreAttachmentsClick(Message message) {
        launchMessageDetailActivity(message, false);

    }

    @Override
    public void onFeedbackContainerClick(Message message) {
        launchMessageDetailActivity(message, false);
    }

    @Override
    public void onPollActionButtonClick(Message item) {
        launchMessageDetailActivity(item, false);
    }

    /**
     * Body-text clicks reuse the message-click path, so they open the detail screen without the
     * keyboard.
     */
    @Override
    public void onBodyTextClicked(Message message) {
        onMessageClick(message);
    }
}
