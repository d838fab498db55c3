/*
 * Tells the user that an assignment was graded, and carries the creator, the grade and the
 * assignment through a Parcel. bindView links the assignment title inside the title text and loads
 * the creator's avatar as the image. It then formats the grade's score and total into the body.
 * The Parcel constructor reads the creator, grade and assignment in exactly the order
 * writeToParcel writes them, after the superclass state.
 */
package com.edmodo.datastructures.notifications;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.view.View;

import com.edmodo.datastructures.notifications.lookup.Assignment;
import com.edmodo.datastructures.notifications.lookup.AssignmentGrade;
import com.edmodo.datastructures.notifications.lookup.User;
import com.edmodo.network.VolleyManager;
import com.edmodo.notifications.NotificationType;
import com.edmodo.notifications.viewholders.BasicViewHolder;
import com.edmodo.util.net.LinkUtil;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.util.Date;

/* A notification representing an assignment grade.
 */
public class GradeNotification extends Notification
{
    /**
     * Only its avatar is used when binding; its name does not appear in the text.
     */
    private User mCreator;
    /**
     * Supplies the score and total shown in the body.
     */
    private AssignmentGrade mAssignmentGrade;
    private Assignment mAssignment;

    public static final Parcelable.Creator<GradeNotification> CREATOR =
            new Parcelable.Creator<GradeNotification>()
    {
        public GradeNotification createFromParcel(Parcel in)
        {
            return new GradeNotification(in);
        }

        public GradeNotification[] newArray(int size)
        {
            return new GradeNotification[size];
        }
    };

    private GradeNotification(Parcel in)
    {
        super(in);

        // Three Parcelables are read back by position, so changing the order on either side here
        // or in writeToParcel breaks the other.
        mCreator = in.readParcelable(User.class.getClassLoader());
        mAssignmentGrade = in.readParcelable(AssignmentGrade.class.getClassLoader());
        mAssignment = in.readParcelable(Assignment.class.getClassLoader());
    }

    public GradeNotification(NotificationType type,
                             Date creationDate,
                             boolean seen,
                             User creator,
                             AssignmentGrade assignmentGrade,
                             Assignment assignment)
    {
        super(type, creationDate, seen);

        mCreator = creator;
        mAssignmentGrade = assignmentGrade;
        mAssignment = assignment;
    }

    public void writeToParcel(Parcel out, int flags)
    {
        super.writeToParcel(out, flags);

        out.writeParcelable(mCreator, flags);
        out.writeParcelable(mAssignmentGrade, flags);
        out.writeParcelable(mAssignment, flags);
    }

    /* Implementation */

    public void bindView(View view)
    {
        super.bindView(view);

        BasicViewHolder viewHolder = (BasicViewHolder)view.getTag();

        {
            String assignmentName = mAssignment.getTitle();

            String string = Edmodo.getStringById(R.string.x_has_been_graded, assignmentName);

            SpannableString spannableString = new SpannableString(string);
            // The link is placed over the assignment name inside the formatted title, tied to the
            // assignment's id.
            LinkUtil.linkifyAssignment(spannableString, assignmentName, mAssignment.getId());

            viewHolder.titleTextView.setText(spannableString);
        }

        {
            String mainImageUrl = mCreator.getAvatarUrl();
            viewHolder.mainImageView.setImageUrl(mainImageUrl, VolleyManager.getImageLoader());
        }

        {
            // Score and total fill the resource's two format arguments in that order.
            String text = Edmodo.getStringById(R.string.score_total_grade,
                    mAssignmentGrade.getScore(),
                    mAssignmentGrade.getTotal());

            viewHolder.bodyTextView.setText(text);
        }
    }

}
