/*
 * Tells the user that an assignment is due, overdue or coming due, and carries its creator, the
 * assignment and the due date through a Parcel. bindView builds the title with constructTitle,
 * which counts the days between now and the due date and picks a wording from that count. It then
 * links the assignment name inside that title. The creator's avatar fills the image and the
 * assignment description fills the body. The due date travels as a Serializable after the two
 * Parcelables, and the Parcel constructor reads all three back in that same order.
 */
package com.edmodo.datastructures.notifications;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.view.View;

import com.edmodo.datastructures.notifications.lookup.Assignment;
import com.edmodo.datastructures.notifications.lookup.User;
import com.edmodo.network.VolleyManager;
import com.edmodo.notifications.NotificationType;
import com.edmodo.notifications.viewholders.BasicViewHolder;
import com.edmodo.app.util.DateUtil;
import com.edmodo.util.net.LinkUtil;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.util.Date;

/* A notification representing an assignment due.
 */
public class AssignmentDueNotification extends Notification
{
    private User mCreator;
    private Assignment mAssignment;
    /**
     * Compared against the current time on every bind, so the title's wording can change from one
     * bind to the next without the notification changing.
     */
    private Date mDueDate;

    public static final Parcelable.Creator<AssignmentDueNotification> CREATOR =
            new Parcelable.Creator<AssignmentDueNotification>()
    {
        public AssignmentDueNotification createFromParcel(Parcel in)
        {
            return new AssignmentDueNotification(in);
        }

        public AssignmentDueNotification[] newArray(int size)
        {
            return new AssignmentDueNotification[size];
        }
    };

    private AssignmentDueNotification(Parcel in)
    {
        super(in);

        mCreator = in.readParcelable(User.class.getClassLoader());
        mAssignment = in.readParcelable(Assignment.class.getClassLoader());
        // Read as a Serializable and cast back to Date, matching the writeSerializable call in
        // writeToParcel.
        mDueDate = (Date)in.readSerializable();
    }

    public AssignmentDueNotification(NotificationType type,
                                     Date creationDate,
                                     boolean seen,
                                     User creator,
                                     Assignment assignment,
                                     Date dueDate)
    {
        super(type, creationDate, seen);

        mCreator = creator;
        mAssignment = assignment;
        mDueDate = dueDate;
    }

    public void writeToParcel(Parcel out, int flags)
    {
        super.writeToParcel(out, flags);

        out.writeParcelable(mCreator, flags);
        out.writeParcelable(mAssignment, flags);
        out.writeSerializable(mDueDate);
    }

    /* Implementation */

    public void bindView(View view)
    {
        super.bindView(view);

        BasicViewHolder viewHolder = (BasicViewHolder)view.getTag();

        {
            String assignmentName = mAssignment.getTitle();

            // constructTitle only formats the text; the link over the assignment name is added on
            // the next line.
            SpannableString spannableString = constructTitle(assignmentName, mDueDate);
            LinkUtil.linkifyAssignment(spannableString, assignmentName, mAssignment.getId());

            viewHolder.titleTextView.setText(spannableString);
        }

        {
            String mainImageUrl = mCreator.getAvatarUrl();
            viewHolder.mainImageView.setImageUrl(mainImageUrl, VolleyManager.getImageLoader());
        }

        {
            String text = mAssignment.getDescription();
            viewHolder.bodyTextView.setText(text);
        }
    }

    /**
     * The user who created the assignment (named apart from {@link Notification#getCreator()},
     * the creator of a notification with a target).
     */
    public User getAssignmentCreator()
    {
        return mCreator;
    }

    public Assignment getAssignment()
    {
        return mAssignment;
    }

    public Date getDueDate()
    {
        return mDueDate;
    }


    /**
     * Static and public, so callers can build the same title without an instance; the result
     * depends on the clock at the moment of the call.
     */
    public static SpannableString constructTitle(String assignmentName, Date dueDate)
    {
        String string;

        long millis = System.currentTimeMillis();
        Date currentDate = new Date(millis);

        // Day count from now to the due date; the branches below treat negative values as past and
        // positive values as still to come.
        int dayDifference = DateUtil.daysBetween(currentDate, dueDate);

        if (dayDifference < -1)
        {
            // The count is negated so the text shows a positive number: a difference of -3 passes
            // 3.
            string = Edmodo.getStringById(R.string.x_was_due_y_days_ago,
                    assignmentName, -dayDifference);
        }
        else if (dayDifference == -1)
        {
            string = Edmodo.getStringById(R.string.x_was_due_yesterday, assignmentName);
        }
        else if (dayDifference == 0)
        {
            string = Edmodo.getStringById(R.string.x_is_due_today, assignmentName);
        }
        else if (dayDifference == 1)
        {
            string = Edmodo.getStringById(R.string.x_is_due_tomorrow, assignmentName);
        }
        else
        {
            // Any difference of 2 or more ends up here; a difference of 5 passes 5 as the count.
            string = Edmodo.getStringById(R.string.x_is_due_in_y,
                    assignmentName, dayDifference);
        }

        return new SpannableString(string);
    }

}
