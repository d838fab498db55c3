/*
 * Shows a direct message from one user, and carries the sender and the post through a Parcel. The
 * Parcel constructor reads them back in the order writeToParcel writes them, after the superclass
 * state. bindView links the sender's name in the title, loads the sender's avatar as the main
 * image and puts the post text in the body. getSender and getPost expose the two fields.
 */
package com.edmodo.datastructures.notifications;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.view.View;

import com.edmodo.datastructures.notifications.lookup.Post;
import com.edmodo.datastructures.notifications.lookup.User;
import com.edmodo.network.VolleyManager;
import com.edmodo.notifications.NotificationType;
import com.edmodo.notifications.viewholders.BasicViewHolder;
import com.edmodo.util.net.LinkUtil;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.util.Date;

/* A notification representing a direct post.
 */
public class DirectPostNotification extends Notification
{
    private User mCreator;
    /**
     * May be null, in which case the body shows an empty string instead of post text.
     */
    private Post mPost;

    public static final Parcelable.Creator<DirectPostNotification> CREATOR =
            new Parcelable.Creator<DirectPostNotification>()
    {
        public DirectPostNotification createFromParcel(Parcel in)
        {
            return new DirectPostNotification(in);
        }

        public DirectPostNotification[] newArray(int size)
        {
            return new DirectPostNotification[size];
        }
    };

    private DirectPostNotification(Parcel in)
    {
        super(in);

        // Creator first, then post, to match writeToParcel; the reads are positional.
        mCreator = in.readParcelable(User.class.getClassLoader());
        mPost = in.readParcelable(Post.class.getClassLoader());
    }

    public DirectPostNotification(NotificationType type,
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

    /* Implementation */

    public void bindView(View view)
    {
        super.bindView(view);

        BasicViewHolder viewHolder = (BasicViewHolder)view.getTag();

        // Title
        {
            String userName = mCreator.getFormalName();

            // The name given to the format is the same string that is then linked to the sender's
            // id.
            String string = Edmodo.getStringById(R.string.x_sent_you_a_direct_message, userName);

            SpannableString spannableString = new SpannableString(string);
            LinkUtil.linkifyUser(spannableString, userName, mCreator.getId());

            viewHolder.titleTextView.setText(spannableString);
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

    public User getSender()
    {
        return mCreator;
    }

    public Post getPost()
    {
        return mPost;
    }
}
