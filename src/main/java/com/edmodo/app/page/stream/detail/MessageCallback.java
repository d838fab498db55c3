/*
 * The callback contract between stream message views and the screen that hosts them. Implementers
 * must handle the abstract click events. The default methods open poll links in a custom tab,
 * route "more" link taps to the brand handler, show recipient tooltips, start task creation, and
 * provide empty hooks that implementers can override as needed.
 */
package com.edmodo.app.page.stream.detail;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.model.datastructure.Link;
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard;
import com.edmodo.app.model.datastructure.recipients.Community;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.model.datastructure.stream.Poll;
import com.edmodo.app.model.datastructure.stream.PollAnswer;
import com.edmodo.app.model.datastructure.stream.StreamItem;
import com.edmodo.app.model.datastructure.stream.TemplateMessage;
import com.edmodo.app.util.BrowserUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.widget.ViewTooltip;
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment;

import java.util.List;

public interface MessageCallback {

    void onAssignmentActionButtonClick(Message model);

    void onQuizActionButtonClick(Message model);

    void onEventActionButtonClick(Message model);

    void onTemplateMessageActionButtonClick(TemplateMessage model);

    void onAvatarClick(User author);

    void onMessageTeacherClick(Message model);

    void onShareButtonClick(Message model);

    void onCommentButtonClick(Message model);

    void onLikeUpdated(Message model);

    void onLikeCountTextClick(Message model);

    void onMenuClick(Message model);

    void onLinkBrandClick(Link link);

    void onCommunityClick(Community model);

    void onCommunityClick(User model);

    void onMediaPreviewItemClick(Message message, int index);

    void onPollVoteButtonClick(Message model, PollAnswer pollAnswer);

    void onLinkContentClick(Link link);

    /**
     * The URL opens in a custom tab launched from the clicked view's context.
     */
    default void onPollWebLinkClick(View view, String url) {
        BrowserUtil.launchEdmodoCustomTab(view.getContext(), url);
    }

    default void onLinkMoreClick(Link link) {
        // By default a "more" tap is handled the same way as a brand tap, so implementers can
        // handle both in one method.
        onLinkBrandClick(link);
    }

    default void onRecipientSignClick(final View view, final String tooltip) {
        // Nothing is shown for a null view, a view without resources, or an empty tooltip.
        if (view == null || view.getResources() == null || Check.isNullOrEmpty(tooltip)) {
            return;
        }

        final Resources resources = view.getResources();

        // The tooltip uses 12sp text on black and fades over 250 ms. It stays open until the user
        // touches outside it, because auto-hide is off.
        ViewTooltip.on(view)
                .canceledOnTouchOutside(true)
                .adjustPositionAutomatically(true)
                .textSize(TypedValue.COMPLEX_UNIT_SP, 12.0F)
                .text(tooltip)
                .maxWidth(0.6F)
                .autoHide(false, 0L)
                .color(resources.getColor(R.color.black))
                .animation(new ViewTooltip.FadeTooltipAnimation(250L))
                .show();
    }

    /*
     * Launch task creation activity with message attached
     */
    default void onAddToPlanButtonClick(Context context, Message message) {
        // The message is handed to the app-wide task creation flow, started from the given
        // context.
        Edmodo.getInstance().startTaskCreationActivity(context, message);
    }

    /**
     * This hook is empty by default, as are the checklist, discover, poll statistics and inline
     * video hooks below, so implementers override only the events they handle.
     */
    default void onCollapseItem(StreamItem streamItem) {

    }

    default void onChecklistClick(long checklistId) {

    }

    default String getStreamFrom() {
        // The default stream source label when an implementer does not supply its own.
        return "NONE";
    }

    /**
     * Whether the message teacher button is shown; not shown by default.
     */
    default boolean isShowMsgTeacherBtn(User streamAuthor) {
        return false;
    }

    default void onDiscoverItemClick(IDiscoverCard card) {

    }
    default boolean onBodyLinkClicked(final String link) {
        // Returns false unless overridden.
        return false;
    }

    default void onPollStatResultClick(Message message, Poll pollData, int selectedOptionPosition) {
        // NOOP
    }

    default void onInlineVideoPlayClick(ViewGroup mediaItemView, List<VideoAttachment> videoAttachments) {
        // NOOP
    }
}
