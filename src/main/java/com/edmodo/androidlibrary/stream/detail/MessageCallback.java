/*
 * Collects the callbacks a stream message view raises for taps on avatars, communities, groups,
 * likes, shares, polls, links, media and menus. Most are abstract. The defaults either do nothing,
 * return a fixed value, or handle the tap themselves: opening the task-creation screen, opening a
 * poll URL in a custom tab, or showing a tooltip for a recipient sign. onLinkMoreClick falls back
 * to onLinkBrandClick, so overriding the latter covers both taps.
 */
package com.edmodo.androidlibrary.stream.detail;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.androidlibrary.datastructure.recipients.Community;
import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.app.model.datastructure.recipients.Topic;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.app.model.datastructure.stream.Poll;
import com.edmodo.app.model.datastructure.stream.PollAnswer;
import com.edmodo.androidlibrary.datastructure.stream.SnapshotAppMessage;
import com.edmodo.app.model.datastructure.stream.StreamItem;
import com.edmodo.androidlibrary.datastructure.stream.TemplateMessage;
import com.edmodo.app.util.BrowserUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.widget.ViewTooltip;
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment;

import java.util.List;

public interface MessageCallback {

    void onAvatarClick(User user);

    void onCommunityClick(Community community);

    void onCommunityClick(User user);

    void onGroupClick(Group group);

    void onTopicClick(Topic topic);

    void onMessageTeacherClick(Message message);

    /**
     * Hides the button for every user unless an implementer decides per user.
     */
    default boolean isShowMsgTeacherBtn(User user) {
        return false;
    }

    void onLikeUpdated(Message message);

    void onLikeCountTextClick(Message message);

    void onShareButtonClick(Message message);

    void onCommentButtonClick(Message message);

    void onMediaPreviewItemClick(Message message, int index);

    void onMenuClick(Message message);

    /**
     * Delegates to the BaseEdmodoContext singleton with the given context and message.
     */
    default void onAddToPlanButtonClick(Context context, Message message) {
        BaseEdmodoContext.getInstance().startTaskCreationActivity(context, message);
    }

    void onAssignmentActionButtonClick(Message message);

    void onQuizActionButtonClick(Message message);

    void onSnapshotActionButtonClick(SnapshotAppMessage snapshotAppMessage);

    void onTemplateMessageActionButtonClick(TemplateMessage templateMessage);

    void onPollVoteButtonClick(Message message, PollAnswer answer);

    void onLinkContentClick(Link link);

    void onLinkBrandClick(Link link);

    /**
     * Treats a more-link tap the same as a brand tap unless overridden.
     */
    default void onLinkMoreClick(Link link) {
        onLinkBrandClick(link);
    }

    default void onChecklistClick(int checklistItemId) {
        // No-op.
    }

    /**
     * The item collapsed is the onboarding checklist card, which stands as the app's stream item
     * (OnboardingChecklists).
     */
    default void onCollapseItem(StreamItem streamItem) {
    }

    /**
     * Returns the literal "NONE" unless an implementer names its stream source.
     */
    default String getStreamFrom() {
        return "NONE";
    }

    /**
     * Uses the view's context, so view must not be null here.
     */
    default void onPollWebLinkClick(View view, String webUrl) {
        BrowserUtil.launchEdmodoCustomTab(view.getContext(), webUrl);
    }

    default void onRecipientSignClick(View view, String approvalString) {
        // Returns silently when there is no view, no resources, or a null or empty approval text.
        if (view == null || view.getResources() == null || Check.isNullOrEmpty(approvalString)) {
            return;
        }

        Resources resources = view.getResources();
        // Builds a tooltip anchored to view with these settings: 12sp text and a max width of 0.6.
        // It is dismissed by touching outside, is never auto-hidden, is coloured black and fades
        // over 250. adjustPositionAutomatically lets the tooltip library reposition it.
        ViewTooltip tooltip = ViewTooltip.on(view)
                .canceledOnTouchOutside(true)
                .adjustPositionAutomatically(true)
                .textSize(TypedValue.COMPLEX_UNIT_SP, 12)
                .text(approvalString)
                .maxWidth(0.6f)
                .autoHide(false, 0)
                .color(resources.getColor(R.color.black))
                .animation(new ViewTooltip.FadeTooltipAnimation(250));

        tooltip.show();
    }

    /**
     * Poll stat, inline video and body link taps are ignored by default, and onBodyLinkClicked
     * returns false for every link.
     */
    default void onPollStatResultClick(Message message, Poll poll, int collapseItem) {
    }

    default void onInlineVideoPlayClick(ViewGroup rootViewGroup, List<VideoAttachment> videos) {
    }

    default boolean onBodyLinkClicked(String link) {
        return false;
    }
}
