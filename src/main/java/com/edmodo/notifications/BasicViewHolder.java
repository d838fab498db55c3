/*
 * Binds one notification to a shared list-row layout made of a title, a main image, body text, a
 * secondary icon and a late label. Each public set method handles one kind of notification. It
 * first clears the row with reset and casts the notification's target to the type that kind
 * carries. It then fills a resource string with names and titles, links those names in the title,
 * loads an avatar into the main image, fills the body, and finally shows the highlight bar when
 * the notification is unseen. The views are looked up once in the constructor and reused on every
 * bind, so each bind must overwrite or reset whatever an earlier bind changed.
 * createUserInfoString builds the two-line body used by the connection and group kinds.
 */
package com.edmodo.notifications;

import android.os.Parcelable;
import android.text.SpannableString;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.androidlibrary.datastructure.Group;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.datastructure.grades.Grade;
import com.edmodo.app.model.datastructure.profile.Connection;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.datastructure.stream.Reply;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.util.ImageUtil;
import com.edmodo.util.net.LinkUtil;
import com.edmodo.app.util.StringUtil;
import com.edmodo.datastructures.notifications.Notification;
import com.edmodo.app.page.notification.fragment.NotificationsStringFormatter;
import com.edmodo.widget.SetSizeImageView;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.util.List;

/**
 * This ViewHolder enables a reusable layout to be used for most notification types.
 */
public class BasicViewHolder extends NotificationViewHolder {

    /**
     * Layout this holder is built for; every id looked up in the constructor must exist in it with
     * the view type its cast expects.
     */
    public static final int LAYOUT_ID = R.layout.notification_list_item_basic;

    public TextView mTitleTextView;
    public FrameLayout mMainImageFrameLayout;
    public SetSizeImageView mMainImageView;
    public TextView mBodyTextView;
    public ImageView mSecondaryImageView;
    public TextView mLateLabelTextView;

    /**
     * Looks up each child view once so later binds only set values; findViewById returns null for
     * an id missing from the layout, and the first bind that touches that field then fails.
     */
    public BasicViewHolder(View root) {
        super(root);
        mTitleTextView = (TextView) root.findViewById(R.id.textview_title);
        mMainImageFrameLayout = (FrameLayout) root.findViewById(R.id.FrameLayout_profilePic);
        mMainImageView = (SetSizeImageView) root.findViewById(R.id.set_size_image_view_main_image);
        mBodyTextView = (TextView) root.findViewById(R.id.textview_body);
        mSecondaryImageView = (ImageView)
                root.findViewById(R.id.imageview_secondary_icon);
        mLateLabelTextView = (TextView) root.findViewById(R.id.TextView_lateLabel);
    }

    /**
     * Expects the target to be a Message whose content is a TimelineItem wrapping an Assignment;
     * any other shape fails at the casts. The title comes from the formatter with the assignment
     * title linked to its id, the avatar is the notification creator's, and the body is the
     * assignment's content text.
     */
    public void setAssignmentDueNotification(BasicViewHolder vh, Notification notification) {
        reset();

        Message message = (Message) notification.getTarget();
        TimelineItem timelineItem = (TimelineItem) message.getContent();
        Assignment assignment = (Assignment) timelineItem.getContent();

        SpannableString title = NotificationsStringFormatter.getAssignmentNotificationTitle(
                assignment);
        LinkUtil.linkifyAssignment(title, assignment.getTitle(), (int) assignment.getId());
        vh.mTitleTextView.setText(title);

        // Set Author ProfilePic
        ImageUtil.loadImageWithPicasso(
                notification.getCreator().getSmallAvatar(),
                com.edmodo.androidlibrary.R.drawable.default_profile_pic,
                mMainImageView,
                mMainImageView.getContext());

        vh.mBodyTextView.setText(assignment.getContentText());

        vh.showHighlightBar(!notification.isSeen());
    }

    /**
     * The target is the Assignment itself and the creator is the submitter. The same name and
     * title strings that fill the template are passed to the two link calls, so the user link and
     * the assignment link are both applied to one spannable before it is set.
     */
    public void setAssignmentSubmittedNotification(BasicViewHolder vh, Notification notification) {
        reset();

        Assignment assignment = (Assignment) notification.getTarget();
        User submittingUser = notification.getCreator();
        String submittingUserName = submittingUser.getFormalName();
        String assignmentTitle = assignment.getTitle();
        String message = Edmodo.getStringById(
                R.string.x_submitted_y,
                submittingUserName,
                assignmentTitle);
        SpannableString titleSpannable = new SpannableString(message);
        LinkUtil.linkifyUser(
                titleSpannable,
                submittingUserName,
                (int) submittingUser.getId());
        LinkUtil.linkifyAssignment(
                titleSpannable,
                assignmentTitle,
                (int) assignment.getId());

        vh.mTitleTextView.setText(titleSpannable);

        // Set profile pic
        ImageUtil.loadImageWithPicasso(
                submittingUser.getSmallAvatar(),
                com.edmodo.androidlibrary.R.drawable.default_profile_pic,
                vh.mMainImageView,
                vh.mMainImageView.getContext());

        boolean isLate = assignment.isLate();
        // This branch only shows the label; on-time submissions stay hidden only because reset set
        // the label to GONE at the start of the bind.
        if (isLate) {
            vh.mLateLabelTextView.setVisibility(View.VISIBLE);
        }

        vh.showHighlightBar(!notification.isSeen());
    }

    /**
     * Title names the creator as the requester and links the name to the creator's id; the body
     * repeats the name with room for three lines.
     */
    public void setConnectionRequestNotification(BasicViewHolder vh, Notification notification) {
        reset();

        User requestingUser = notification.getCreator();
        String requestingUserName = requestingUser.getFormalName();

        String message = Edmodo.getStringById(
                R.string.x_would_like_to_connect_with_you,
                requestingUserName);
        SpannableString titleSpannable = new SpannableString(message);
        LinkUtil.linkifyUser(
                titleSpannable,
                requestingUserName,
                (int) requestingUser.getId());
        vh.mTitleTextView.setText(titleSpannable);

        // Set user profile pic
        ImageUtil.loadImageWithPicasso(
                requestingUser.getSmallAvatar(),
                com.edmodo.androidlibrary.R.drawable.default_profile_pic,
                vh.mMainImageView,
                vh.mMainImageView.getContext());

        // Raises the body limit from reset's default of two lines to three; the next bind's reset
        // brings it back to two.
        vh.mBodyTextView.setMaxLines(3);
        vh.mBodyTextView.setText(requestingUserName);

        vh.showHighlightBar(!notification.isSeen());
    }

    /**
     * The title and avatar come from the creator, and the body comes from the direct post that is
     * the target.
     */
    public void setDirectPostNotification(BasicViewHolder vh, Notification notification) {
        reset();

        User user = notification.getCreator();
        String userName = user.getFormalName();
        String message = Edmodo.getStringById(R.string.x_sent_you_a_direct_message, userName);
        SpannableString titleSpannable = new SpannableString(message);
        LinkUtil.linkifyUser(titleSpannable, userName, (int) user.getId());

        vh.mTitleTextView.setText(titleSpannable);

        // Set UserProfilePhoto
        ImageUtil.loadImageWithPicasso(
                user.getSmallAvatar(),
                com.edmodo.androidlibrary.R.drawable.default_profile_pic,
                vh.mMainImageView,
                vh.mMainImageView.getContext());

        String body = "";
        Message directPost = (Message) notification.getTarget();
        // A null target leaves the body as the empty string instead of failing on the cast result.
        if (directPost != null) {
            body = directPost.getContentText();
        }
        vh.mBodyTextView.setText(body);

        vh.showHighlightBar(!notification.isSeen());
    }

    /**
     * The target is a Grade whose task item must be an Assignment. The title says that assignment
     * was graded and links its title, the avatar is the notification creator's, and the body is
     * the score line.
     */
    public void setGradeNotification(BasicViewHolder vh, Notification notification) {
        reset();

        Grade grade = (Grade) notification.getTarget();

        Assignment assignment = (Assignment) grade.getTaskItem();
        String assignmentTitle = assignment.getTitle();

        String message = Edmodo.getStringById(R.string.x_has_been_graded, assignmentTitle);
        SpannableString spannableString = new SpannableString(message);

        User assignedUser = notification.getCreator();
        // The link id is the assignment id narrowed to int.
        LinkUtil.linkifyAssignment(
                spannableString,
                assignmentTitle,
                (int) assignment.getId());
        vh.mTitleTextView.setText(spannableString);

        // Set UserProfilePhoto
        ImageUtil.loadImageWithPicasso(
                assignedUser.getSmallAvatar(),
                com.edmodo.androidlibrary.R.drawable.default_profile_pic,
                vh.mMainImageView,
                vh.mMainImageView.getContext());

        // Fills the score template with the grade's score first and its total second.
        String body = Edmodo.getStringById(
                R.string.score_total_grade,
                grade.getScore(),
                grade.getTotal());
        vh.mBodyTextView.setText(body);

        vh.showHighlightBar(!notification.isSeen());
    }

    /**
     * Title links two things, the requester's name to the user id and the group name to the group
     * id; the body is the requester's name and school.
     */
    public void setGroupJoinRequestNotification(BasicViewHolder vh, Notification notification) {
        reset();

        User requestingUser = notification.getCreator();
        String requestingUserName = requestingUser.getFormalName();
        Group group = (Group) notification.getTarget();
        String groupName = group.getName();
        String message = Edmodo.getStringById(
                R.string.x_requested_to_join_y,
                requestingUserName,
                groupName);
        SpannableString titleSpannable = new SpannableString(message);
        LinkUtil.linkifyUser(
                titleSpannable,
                requestingUserName,
                (int) requestingUser.getId());
        LinkUtil.linkifyGroup(
                titleSpannable,
                groupName,
                (int) group.getId());

        vh.mTitleTextView.setText(titleSpannable);

        // Set profile picture
        ImageUtil.loadImageWithPicasso(
                requestingUser.getSmallAvatar(),
                com.edmodo.androidlibrary.R.drawable.default_profile_pic,
                vh.mMainImageView,
                vh.mMainImageView.getContext());

        // Name and school go on separate lines, so the three-line limit set next leaves one line
        // of slack.
        String userInfo = createUserInfoString(requestingUser);

        vh.mBodyTextView.setMaxLines(3);
        vh.mBodyTextView.setText(userInfo);

        vh.showHighlightBar(!notification.isSeen());
    }

    /**
     * The linked and pictured user is the Connection's connector user, not the notification
     * creator, and the body shows that user's name and school.
     */
    public void setNewConnectionNotification(BasicViewHolder vh, Notification notification) {
        reset();

        Connection connection = (Connection) notification.getTarget();
        User newConnection = connection.getConnectorUser();
        String newConnectionName = newConnection.getFormalName();
        long newConnectionId = newConnection.getId();

        String message = Edmodo.getStringById(
                R.string.you_are_now_connected_to_x,
                newConnectionName);
        SpannableString titleSpannable = new SpannableString(message);
        LinkUtil.linkifyUser(titleSpannable, newConnectionName, (int) newConnectionId);
        vh.mTitleTextView.setText(titleSpannable);

        // Set profile image
        ImageUtil.loadImageWithPicasso(
                newConnection.getSmallAvatar(),
                com.edmodo.androidlibrary.R.drawable.default_profile_pic,
                vh.mMainImageView,
                vh.mMainImageView.getContext());

        String userInfo = createUserInfoString(newConnection);

        vh.mBodyTextView.setMaxLines(3);
        vh.mBodyTextView.setText(userInfo);

        vh.showHighlightBar(!notification.isSeen());
    }

    /**
     * The replying user is read from the Reply target rather than from the notification, and the
     * reply text becomes the body.
     */
    public void setReplyNotification(BasicViewHolder vh, Notification notification) {
        reset();

        Reply reply = (Reply) notification.getTarget();
        User replyingUser = reply.getCreator();
        String replyingUserName = replyingUser.getFormalName();
        String message = Edmodo.getStringById(R.string.x_replied_to_a_post, replyingUserName);
        SpannableString titleSpannable = new SpannableString(message);
        LinkUtil.linkifyUser(titleSpannable, replyingUserName, (int) replyingUser.getId());
        vh.mTitleTextView.setText(titleSpannable);

        // Set profile photo
        ImageUtil.loadImageWithPicasso(
                replyingUser.getSmallAvatar(),
                com.edmodo.androidlibrary.R.drawable.default_profile_pic,
                vh.mMainImageView,
                vh.mMainImageView.getContext());

        vh.mBodyTextView.setText(reply.getText());

        vh.showHighlightBar(!notification.isSeen());
    }

    /**
     * Shows several replies as one row: only the first reply's author is named, linked and
     * pictured, and only that reply's text is used as the body.
     */
    public void setGroupedRepliesNotification(BasicViewHolder vh, Notification notification) {
        reset();

        List<Parcelable> replies = notification.getLastGroupedTargets();
        // Treats the first target as the newest reply; a list with no targets makes get(0) throw.
        Reply latestReply = (Reply) replies.get(0);
        User latestReplyUser = latestReply.getCreator();
        String latestReplyUserName = latestReplyUser.getFormalName();
        String message;
        // Counts the other replies besides the first. For example, 3 targets give 2, so the plural
        // string reads as the author and 2 others; 1 target gives 0 and takes the singular branch.
        int replyCount = replies.size() - 1;
        if (replyCount == 0) {
            // Make sure that 0 is not passed to the quantity string.
            message = Edmodo.getStringById(R.string.x_replied_to_a_post, latestReplyUserName);
        } else {
            message = Edmodo.getQuantityString(
                    R.plurals.x_and_y_others_replied_to_a_post,
                    replyCount,
                    latestReplyUserName,
                    replyCount);
        }
        SpannableString titleSpannable = new SpannableString(message);
        LinkUtil.linkifyUser(titleSpannable, latestReplyUserName, (int) latestReplyUser.getId());
        vh.mTitleTextView.setText(titleSpannable);

        // Set profile photo
        ImageUtil.loadImageWithPicasso(
                latestReplyUser.getSmallAvatar(),
                com.edmodo.androidlibrary.R.drawable.default_profile_pic,
                vh.mMainImageView,
                vh.mMainImageView.getContext());

        vh.mBodyTextView.setText(latestReply.getText());

        vh.showHighlightBar(!notification.isSeen());
    }

    /**
     * The title comes from the grade's standalone grade rather than a task item, the creator's
     * avatar is shown, and the body is the same score line as setGradeNotification.
     */
    public void setStandaloneGradeNotification(BasicViewHolder vh, Notification notification) {
        reset();

        Grade grade = (Grade) notification.getTarget();
        User teacher = notification.getCreator();
        String assignmentTitle = grade.getStandaloneGrade().getTitle();

        String actionString = Edmodo.getStringById(R.string.x_has_been_graded, assignmentTitle);
        SpannableString titleSpannable = new SpannableString(actionString);
        // The link id is the standalone grade's id narrowed to int.
        LinkUtil.linkifyAssignment(
                titleSpannable,
                assignmentTitle,
                (int) grade.getStandaloneGrade().getId());
        vh.mTitleTextView.setText(titleSpannable);

        // Set profile photo
        ImageUtil.loadImageWithPicasso(
                teacher.getSmallAvatar(),
                com.edmodo.androidlibrary.R.drawable.default_profile_pic,
                vh.mMainImageView,
                vh.mMainImageView.getContext());

        String scoreString = Edmodo.getStringById(
                R.string.score_total_grade,
                grade.getScore(),
                grade.getTotal());
        vh.mBodyTextView.setText(scoreString);

        vh.showHighlightBar(!notification.isSeen());
    }

    /**
     * Same layout as the join request, with the invite template: the inviter's name and the group
     * are linked, and the body is the inviter's name and school.
     */
    public void setGroupInviteNotification(BasicViewHolder vh, Notification notification) {
        reset();

        User requestingUser = notification.getCreator();
        String requestingUserName = requestingUser.getFormalName();
        Group group = (Group) notification.getTarget();
        String groupName = group.getName();
        String message = Edmodo.getStringById(
                R.string.x_would_like_you_to_join_y,
                requestingUserName,
                groupName);
        SpannableString titleSpannable = new SpannableString(message);
        LinkUtil.linkifyUser(
                titleSpannable,
                requestingUserName,
                (int) requestingUser.getId());
        LinkUtil.linkifyGroup(
                titleSpannable,
                groupName,
                (int) group.getId());

        vh.mTitleTextView.setText(titleSpannable);

        // Set profile picture
        ImageUtil.loadImageWithPicasso(
                requestingUser.getSmallAvatar(),
                com.edmodo.androidlibrary.R.drawable.default_profile_pic,
                vh.mMainImageView,
                vh.mMainImageView.getContext());

        String userInfo = createUserInfoString(requestingUser);

        vh.mBodyTextView.setMaxLines(3);
        vh.mBodyTextView.setText(userInfo);

        vh.showHighlightBar(!notification.isSeen());
    }

    /**
     * Clears the state that only some kinds change (text, the body line limit, the secondary icon
     * and the late label) so values from a recycled row do not carry over. The main image is not
     * cleared here; every bind loads a new one.
     */
    private void reset() {
        mTitleTextView.setText("");
        mTitleTextView.setVisibility(View.VISIBLE);
        mBodyTextView.setText("");
        mBodyTextView.setMaxLines(2);
        mSecondaryImageView.setVisibility(View.GONE);
        mLateLabelTextView.setVisibility(View.GONE);
    }

    /**
     * Joins the formal name and the school with a line separator; a null school leaves the second
     * line empty, so the result is the name followed by a separator and nothing else.
     */
    private static String createUserInfoString(User user) {
        String userName = user.getFormalName();
        String schoolName = user.getSchoolName();

        // User name on the first line, school name (or nothing) on the second.
        return userName + StringUtil.LINE_SEPARATOR + (schoolName == null ? "" : schoolName);
    }
}
