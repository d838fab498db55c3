/*
 * Shows a fixed notice that COPPA parent consent was accepted, and carries only the base
 * notification state through a Parcel. It adds no fields and no writeToParcel of its own. bindView
 * fills the title and body from string resources and hides the image frame.
 */
package com.edmodo.datastructures.notifications;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.edmodo.notifications.NotificationType;
import com.edmodo.notifications.viewholders.BasicViewHolder;
import com.seltadex.edmodo.R;

import java.util.Date;

/* A notification indicating that COPPA parent-consent has been accepted.
 */
public class CoppaAcceptedNotification extends Notification
{
    /**
     * Rebuilds instances through the private constructor, which reads only the superclass state.
     */
    public static final Parcelable.Creator<CoppaAcceptedNotification> CREATOR =
            new Parcelable.Creator<CoppaAcceptedNotification>()
    {
        public CoppaAcceptedNotification createFromParcel(Parcel in)
        {
            return new CoppaAcceptedNotification(in);
        }

        public CoppaAcceptedNotification[] newArray(int size)
        {
            return new CoppaAcceptedNotification[size];
        }
    };

    private CoppaAcceptedNotification(Parcel in)
    {
        super(in);
    }

    public CoppaAcceptedNotification(NotificationType type, Date creationDate, boolean seen)
    {
        super(type, creationDate, seen);
    }

    /* Implementation */

    @Override
    public void bindView(View view)
    {
        super.bindView(view);

        BasicViewHolder viewHolder = (BasicViewHolder)view.getTag();

        // Customize title
        {
            // Title and body come from resources, so they never vary between instances.
            viewHolder.titleTextView.setText(R.string.coppa_accepted_notification_title);
        }

        // Customize body
        {
            viewHolder.bodyTextView.setText(R.string.coppa_accepted_notification_body);
        }

        // Hide image view
        {
            // The whole frame is hidden because no user is attached whose avatar could be shown.
            viewHolder.mainImageFrameLayout.setVisibility(View.GONE);
        }
    }
}
