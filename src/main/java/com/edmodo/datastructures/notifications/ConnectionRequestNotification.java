/*
 * Shows one or more users asking to connect with the account owner, and carries the requesters
 * through a Parcel. As in the submitted-assignment notification, getViewType returns the basic
 * layout for exactly one requester and the image-set layout otherwise. bindView uses that result
 * to pick both the bind method and the holder type. The basic layout shows the requester's linked
 * name, avatar and an info string held to three lines. The image-set layout names the first
 * requester, counts the others and adds one profile image per requester.
 */
package com.edmodo.datastructures.notifications;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.view.View;

import com.edmodo.datastructures.notifications.lookup.User;
import com.edmodo.network.VolleyManager;
import com.edmodo.notifications.NotificationType;
import com.edmodo.notifications.NotificationViewType;
import com.edmodo.notifications.viewholders.BasicViewHolder;
import com.edmodo.notifications.viewholders.ImageSetViewHolder;
import com.edmodo.util.net.LinkUtil;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.util.Date;

/* A notification representing a user requesting to connect with the owner.
 */
public class ConnectionRequestNotification extends Notification
{
    /**
     * Its length alone decides the layout, and its first entry is the one named in the title.
     */
    private User[] mRequesters;

    public static final Parcelable.Creator<ConnectionRequestNotification> CREATOR =
            new Parcelable.Creator<ConnectionRequestNotification>()
    {
        public ConnectionRequestNotification createFromParcel(Parcel in)
        {
            return new ConnectionRequestNotification(in);
        }

        public ConnectionRequestNotification[] newArray(int size)
        {
            return new ConnectionRequestNotification[size];
        }
    };

    private ConnectionRequestNotification(Parcel in)
    {
        super(in);

        // Rebuilt with User.CREATOR, the counterpart of writeTypedArray in writeToParcel.
        mRequesters = in.createTypedArray(User.CREATOR);
    }

    public ConnectionRequestNotification(NotificationType type,
                                         Date creationDate,
                                         boolean seen,
                                         User[] requesters)
    {
        super(type, creationDate, seen);

        mRequesters = requesters;
    }

    public void writeToParcel(Parcel out, int flags)
    {
        super.writeToParcel(out, flags);

        out.writeTypedArray(mRequesters, flags);
    }

    /* Implementation */

    public NotificationViewType getViewType()
    {
        NotificationViewType viewType;

        // Any length other than one, zero included, selects IMAGE_SET.
        if (mRequesters.length == 1)
        {
            viewType = NotificationViewType.BASIC;
        }
        else
        {
            viewType = NotificationViewType.IMAGE_SET;
        }

        return viewType;
    }

    public void bindView(View view)
    {
        super.bindView(view);

        // BASIC expects a BasicViewHolder tag and IMAGE_SET expects an ImageSetViewHolder tag,
        // matching the casts in the two bind methods.
        if (getViewType() == NotificationViewType.BASIC)
        {
            bindBasicView(view);
        }
        else
        {
            bindImageSetView(view);
        }
    }

    public User[] getRequesters()
    {
        return mRequesters;
    }

    private void bindBasicView(View view)
    {
        BasicViewHolder viewHolder = (BasicViewHolder)view.getTag();

        User requester = mRequesters[0];

        // Title
        {
            String requesterName = requester.getFormalName();

            String string = Edmodo.getStringById(R.string.x_would_like_to_connect_with_you,
                    requesterName);

            SpannableString spannableString = new SpannableString(string);
            LinkUtil.linkifyUser(spannableString, requesterName, requester.getId());

            viewHolder.titleTextView.setText(spannableString);
        }

        // Main image
        {
            String mainImageUrl = requester.getAvatarUrl();
            viewHolder.mainImageView.setImageUrl(mainImageUrl, VolleyManager.getImageLoader());
        }

        // Body
        {
            String infoString = createUserInfoString(requester);

            // The line cap is set on every bind, before the text, so the body stays at three lines
            // however long the info string is.
            viewHolder.bodyTextView.setMaxLines(3);
            viewHolder.bodyTextView.setText(infoString);
        }
    }

    private void bindImageSetView(View view)
    {
        ImageSetViewHolder viewHolder = (ImageSetViewHolder)view.getTag();

        // Title
        {
            String firstSubmitterName = mRequesters[0].getFormalName();
            int firstRequesterId = mRequesters[0].getId();
            // Two requesters give othersCount 1, which both picks the plural form and appears in
            // the text.
            final int othersCount = mRequesters.length - 1;

            String string = Edmodo.getQuantityString(
                    R.plurals.x_and_y_others_would_like_to_connect_with_you,
                    othersCount,
                    firstSubmitterName,
                    othersCount);

            SpannableString spannableString = new SpannableString(string);
            LinkUtil.linkifyUser(spannableString, firstSubmitterName, firstRequesterId);

            viewHolder.titleTextView.setText(spannableString);
        }

        // Profile images
        {
            // A reused view's earlier images are removed before the requesters' are added.
            viewHolder.imagesLinearLayout.removeAllViews();
            for (User user : mRequesters)
            {
                // One image per requester, added in array order.
                View imageView = ImageSetViewHolder.createProfileImageView(
                        viewHolder.imagesLinearLayout, user);
                viewHolder.imagesLinearLayout.addView(imageView);
            }
        }
    }
}
