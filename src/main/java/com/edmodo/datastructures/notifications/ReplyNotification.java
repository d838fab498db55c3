/*
 * Models a notification of replies to a post, holding the repliers, their comments and the post
 * id. The three are written to a Parcel after the base fields and read back in the same order.
 * When bound, element 0 of each array is used as the latest replier and the latest comment. The
 * title names that replier and switches to a plural form that counts the others when there is more
 * than one. The body shows that comment's text.
 */
package com.edmodo.datastructures.notifications;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.view.View;

import com.edmodo.datastructures.notifications.lookup.Comment;
import com.edmodo.datastructures.notifications.lookup.User;
import com.edmodo.network.VolleyManager;
import com.edmodo.notifications.NotificationType;
import com.edmodo.notifications.viewholders.BasicViewHolder;
import com.edmodo.util.net.LinkUtil;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.util.Date;

public class ReplyNotification extends Notification {
    private User[] mRepliers;
    private Comment[] mComments;
    private int mPostId;

    public static final Parcelable.Creator<ReplyNotification> CREATOR = new Parcelable.Creator<ReplyNotification>() {
        public ReplyNotification createFromParcel(Parcel in) {
            return new ReplyNotification(in);
        }

        public ReplyNotification[] newArray(int size) {
            return new ReplyNotification[size];
        }
    };

    /**
     * Repliers, comments and post id are read in the same order writeToParcel writes them, after
     * the base fields.
     */
    private ReplyNotification(Parcel in) {
        super(in);

        mRepliers = in.createTypedArray(User.CREATOR);
        mComments = in.createTypedArray(Comment.CREATOR);
        mPostId = in.readInt();
    }

    public ReplyNotification(NotificationType type, Date creationDate, boolean seen,
                             User[] repliers, Comment[] comments, int postId) {
        super(type, creationDate, seen);

        mRepliers = repliers;
        mComments = comments;

        mPostId = postId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeTypedArray(mRepliers, flags);
        dest.writeTypedArray(mComments, flags);
        dest.writeInt(mPostId);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);

        BasicViewHolder viewHolder = (BasicViewHolder) view.getTag();
        // bindView reads index 0 of both mRepliers and mComments, so each array needs at least one
        // entry.
        User mostRecentReplier = mRepliers[0];

        String mostRecentReplierName = mostRecentReplier.getFormalName();
        int numOtherRepliers = mRepliers.length - 1;

        String title;

        // One replier gives 0 others and the singular string. Four repliers give 3, which picks
        // the plural form and fills its count with 3.
        if (numOtherRepliers == 0) {
            title = Edmodo.getStringById(R.string.x_replied_to_a_post, mostRecentReplierName);
        } else {
            title = Edmodo.getQuantityString(R.plurals.x_and_y_others_replied_to_a_post,
                                             numOtherRepliers, mostRecentReplierName,
                                             numOtherRepliers);
        }

        SpannableString spannableTitle = new SpannableString(title);

        // Only the first replier's name is linked; the count of others is left as plain text.
        LinkUtil.linkifyUser(spannableTitle, mostRecentReplierName,
                             mostRecentReplier.getId());

        viewHolder.titleTextView.setText(spannableTitle);
        viewHolder.mainImageView.setImageUrl(mostRecentReplier.getAvatarUrl(),
                                             VolleyManager.getImageLoader());

        // Only the first comment's text is shown, so the other comments are not displayed here.
        Comment mostRecentComment = mComments[0];
        viewHolder.bodyTextView.setText(mostRecentComment.getText());
    }

    public int getPostId() {
        return mPostId;
    }
}
