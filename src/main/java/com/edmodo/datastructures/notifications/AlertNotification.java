/*
 * Shows an alert that a user sent about a post in a notification row, and carries the sender and
 * the post through a Parcel. bindView fills a BasicViewHolder taken from the view's tag. The title
 * names the post's single recipient when there is exactly one, and otherwise names only the
 * sender. The sender's avatar fills the main image and the post text fills the body. The Parcel
 * constructor reads the creator and the post in the same order writeToParcel writes them, after
 * the superclass state.
 */
package com.edmodo.datastructures.notifications;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.edmodo.datastructures.notifications.lookup.Post;
import com.edmodo.datastructures.notifications.lookup.Recipient;
import com.edmodo.datastructures.notifications.lookup.User;
import com.edmodo.network.VolleyManager;
import com.edmodo.notifications.NotificationType;
import com.edmodo.notifications.viewholders.BasicViewHolder;
import com.edmodo.util.net.LinkUtil;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.util.Date;

/* A notification representing an alert.
 */
public class AlertNotification extends Notification
{
    /**
     * Sender of the alert: its formal name and id become the linked part of the title, and its
     * avatar becomes the main image.
     */
    private User mCreator;
    /**
     * May be null, in which case bindView uses the sender-only title and shows an empty body
     * instead of post text.
     */
    private Post mPost;

    /**
     * Lets Android rebuild an instance from a Parcel through the private constructor.
     */
    public static final Parcelable.Creator<AlertNotification> CREATOR =
            new Parcelable.Creator<AlertNotification>()
    {
        public AlertNotification createFromParcel(Parcel in)
        {
            return new AlertNotification(in);
        }

        public AlertNotification[] newArray(int size)
        {
            return new AlertNotification[size];
        }
    };

    private AlertNotification(Parcel in)
    {
        super(in);

        // Reads are positional and must follow writeToParcel's order, creator then post; swapping
        // them would hand each field the other's data.
        mCreator = in.readParcelable(User.class.getClassLoader());
        mPost = in.readParcelable(Post.class.getClassLoader());
    }

    public AlertNotification(NotificationType type,
                             Date creationDate,
                             boolean seen,
                             User creator,
                             Post post)
    {
        super(type, creationDate, seen);

        mCreator = creator;
        mPost = post;
    }

    public void writeToParcel(Parcel out, int flags)
    {
        super.writeToParcel(out, flags);

        out.writeParcelable(mCreator, flags);
        out.writeParcelable(mPost, flags);
    }

    public Post getPost()
    {
        return mPost;
    }

    /* Implementation */

    public void bindView(View view)
    {
        super.bindView(view);

        // The view's tag must hold a BasicViewHolder, or the cast throws.
        BasicViewHolder viewHolder = (BasicViewHolder)view.getTag();

        // Pass null if a Post is not found in the lookup.
        Recipient[] recipients = mPost != null ? mPost.getRecipients() : null;

        // If there is exactly one recipient, name it in the title.
        if (recipients == null || recipients.length != 1)
        {
            // A null recipient array, an empty one or one with several entries all take this
            // branch, so a post sent to three groups names only the sender.
            setTitleWithoutRecipient(viewHolder.titleTextView, mCreator);
        }
        else
        {
            setTitleWithRecipient(viewHolder.titleTextView, mCreator, recipients[0]);
        }

        // Main image
        {
            String mainImageUrl = mCreator.getAvatarUrl();
            viewHolder.mainImageView.setImageUrl(mainImageUrl, VolleyManager.getImageLoader());
        }

        // Body
        {
            String text = mPost != null ? mPost.getText() : "";
            viewHolder.bodyTextView.setText(text);
        }
    }

    private void setTitleWithRecipient(TextView textView, User sender, Recipient recipient)
    {
        String senderName = sender.getFormalName();
        int senderId = sender.getId();

        String recipientName = recipient.getName();
        int recipientId = recipient.getId();
        Recipient.Type recipientType = recipient.getType();

        // The resource takes the sender name and then the recipient name; the same strings go to
        // LinkUtil below, with the ids and recipient type, to mark them as links.
        String string = Edmodo.getStringById(R.string.x_sent_an_alert_to_y, senderName,
                recipientName);

        SpannableString spannableString = new SpannableString(string);
        LinkUtil.linkifyUser(spannableString, senderName, senderId);
        LinkUtil.linkifyRecipient(spannableString, recipientName, recipientId, recipientType);

        textView.setText(spannableString);
    }

    private void setTitleWithoutRecipient(TextView textView, User sender)
    {
        String senderName = sender.getFormalName();
        int senderId = sender.getId();

        // Sender-only form: only one name is formatted and only that name is linked.
        String string = Edmodo.getStringById(R.string.x_sent_an_alert, senderName);
        SpannableString spannableString = new SpannableString(string);
        LinkUtil.linkifyUser(spannableString, senderName, senderId);

        textView.setText(spannableString);
    }
}
