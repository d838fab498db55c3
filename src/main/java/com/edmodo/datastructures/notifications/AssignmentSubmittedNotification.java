/*
 * Reports that one or more users submitted an assignment, and carries the submitters, the
 * assignment and their submissions through a Parcel. getViewType picks the basic layout for
 * exactly one submitter and the image-set layout otherwise. bindView branches on that same result,
 * so the view's tag must hold the holder type for that layout. The basic layout shows the
 * submitter's name, the submission content and a late label. The image-set layout shows a
 * plural-aware title and one profile image per submitter, each with its own late flag. Submitters
 * and submissions are paired by array index.
 */
package com.edmodo.datastructures.notifications;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.view.View;

import com.edmodo.datastructures.notifications.lookup.Assignment;
import com.edmodo.datastructures.notifications.lookup.User;
import com.edmodo.datastructures.notifications.lookup.UserAssignment;
import com.edmodo.util.lang.DateUtil;
import com.edmodo.network.VolleyManager;
import com.edmodo.notifications.NotificationType;
import com.edmodo.notifications.NotificationViewType;
import com.edmodo.notifications.viewholders.BasicViewHolder;
import com.edmodo.notifications.viewholders.ImageSetViewHolder;
import com.edmodo.util.net.LinkUtil;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.util.Date;

/* A notification representing an assignment submitted.
 */
public class AssignmentSubmittedNotification extends Notification
{
    /**
     * Paired by index with mUserAssignments; its length alone decides the layout.
     */
    private User[] mSubmitters;
    private Assignment mAssignment;
    /**
     * Must hold at least as many entries as mSubmitters, because entry i is read for submitter i.
     */
    private UserAssignment[] mUserAssignments;

    public static final Parcelable.Creator<AssignmentSubmittedNotification> CREATOR =
            new Parcelable.Creator<AssignmentSubmittedNotification>()
    {
        public AssignmentSubmittedNotification createFromParcel(Parcel in)
        {
            return new AssignmentSubmittedNotification(in);
        }

        public AssignmentSubmittedNotification[] newArray(int size)
        {
            return new AssignmentSubmittedNotification[size];
        }
    };

    private AssignmentSubmittedNotification(Parcel in)
    {
        super(in);

        // Typed arrays are rebuilt with each element's CREATOR, and the reads follow
        // writeToParcel's order: submitters, assignment, submissions.
        mSubmitters = in.createTypedArray(User.CREATOR);
        mAssignment = in.readParcelable(Assignment.class.getClassLoader());
        mUserAssignments = in.createTypedArray(UserAssignment.CREATOR);
    }

    public AssignmentSubmittedNotification(NotificationType type,
                                           Date creationDate,
                                           boolean seen,
                                           User[] submitters,
                                           Assignment assignment,
                                           UserAssignment[] userAssignments)
    {
        super(type, creationDate, seen);

        mSubmitters = submitters;
        mAssignment = assignment;
        mUserAssignments = userAssignments;
    }

    public void writeToParcel(Parcel out, int flags)
    {
        super.writeToParcel(out, flags);

        out.writeTypedArray(mSubmitters, flags);
        out.writeParcelable(mAssignment, flags);
        out.writeTypedArray(mUserAssignments, flags);
    }

    public User[] getSubmitters()
    {
        return mSubmitters;
    }

    public Assignment getAssignment()
    {
        return mAssignment;
    }

    public UserAssignment[] getUserAssignments()
    {
        return mUserAssignments;
    }

    /* Implementation */

    public NotificationViewType getViewType()
    {
        NotificationViewType viewType;

        // Only a length of exactly one gives BASIC; any other length, zero included, gives
        // IMAGE_SET.
        if (mSubmitters.length == 1)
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

        // Branching on getViewType keeps the bind in step with the reported view type: BASIC
        // expects a BasicViewHolder tag and IMAGE_SET expects an ImageSetViewHolder tag.
        if (getViewType() == NotificationViewType.BASIC)
        {
            bindBasicView(view);
        }
        else
        {
            bindImageSetView(view);
        }
    }

    private void bindBasicView(View view)
    {
        BasicViewHolder viewHolder = (BasicViewHolder)view.getTag();

        // Title
        {
            User submitter = mSubmitters[0];

            String submitterName = submitter.getFormalName();
            String assignmentName = mAssignment.getTitle();

            // Format arguments are the submitter name and then the assignment name; both strings
            // are linked afterwards with their own ids.
            String string = Edmodo.getStringById(R.string.x_submitted_y,
                    submitterName,
                    assignmentName);

            SpannableString spannableString = new SpannableString(string);
            LinkUtil.linkifyUser(spannableString, submitterName, submitter.getId());
            LinkUtil.linkifyAssignment(spannableString, assignmentName, mAssignment.getId());

            viewHolder.titleTextView.setText(spannableString);
        }

        // Main image
        {
            String mainImageUrl = mSubmitters[0].getAvatarUrl();
            viewHolder.mainImageView.setImageUrl(mainImageUrl, VolleyManager.getImageLoader());
        }

        // Body
        {
            // The body shows the content of the first submission, the one paired with
            // mSubmitters[0].
            String text = mUserAssignments[0].getContent();
            viewHolder.bodyTextView.setText(text);
        }

        // The late label is shown or hidden on every bind, so a reused view does not keep
        // whatever visibility it had before.
        if (DateUtil.isAssignmentLate(mAssignment, mUserAssignments[0]))
        {
            viewHolder.lateLabelTextView.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.lateLabelTextView.setVisibility(View.GONE);
        }
    }

    private void bindImageSetView(View view)
    {
        ImageSetViewHolder viewHolder = (ImageSetViewHolder)view.getTag();

        // Title
        {
            String firstSubmitterName = mSubmitters[0].getFormalName();
            int firstSubmitterId = mSubmitters[0].getId();
            // The first submitter is named and the rest are counted, so 4 submitters give
            // othersCount 3.
            final int othersCount = mSubmitters.length - 1;
            String assignmentName = mAssignment.getTitle();

            // othersCount is passed twice: first to choose the plural form, then as the format
            // argument shown in the text.
            String string = Edmodo.getQuantityString(R.plurals.x_and_y_others_submitted_z,
                    othersCount,
                    firstSubmitterName,
                    othersCount,
                    assignmentName);

            SpannableString spannableString = new SpannableString(string);
            LinkUtil.linkifyUser(spannableString, firstSubmitterName, firstSubmitterId);
            LinkUtil.linkifyAssignment(spannableString, assignmentName, mAssignment.getId());

            viewHolder.titleTextView.setText(spannableString);
        }

        // Profile images
        {
            viewHolder.imagesLinearLayout.removeAllViews();
            for (int i = 0; i < mSubmitters.length; i++)
            {
                // Each image gets its own late flag, taken from the submission at the same index
                // as its submitter.
                boolean isLate = DateUtil.isAssignmentLate(mAssignment, mUserAssignments[i]);

                View imageView = ImageSetViewHolder
                    .createProfileImageView(viewHolder.imagesLinearLayout, mSubmitters[i], isLate);

                // The layout is cleared before the loop, so views are appended to an empty layout.
                viewHolder.imagesLinearLayout.addView(imageView);
            }
        }
    }

}
