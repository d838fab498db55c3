/*
 * Models a notification that a snapshot quiz was created, holding the creator, the application,
 * the quiz id, a title and a due date. All of them go into a Parcel after the base fields, and the
 * date travels as a Serializable. The view type is always BASIC. Binding hides the title row and
 * puts the whole message in an HTML-formatted body. The main image is the application's large
 * icon, and a secondary image shows a fixed link icon.
 */
package com.edmodo.datastructures.notifications;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spanned;
import android.view.View;

import com.edmodo.datastructures.notifications.lookup.Application;
import com.edmodo.datastructures.notifications.lookup.User;
import com.edmodo.network.VolleyManager;
import com.edmodo.notifications.NotificationType;
import com.edmodo.notifications.NotificationViewType;
import com.edmodo.notifications.viewholders.BasicViewHolder;
import com.edmodo.app.util.DateUtil;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.util.Date;

public class SnapshotQuizCreatedNotification extends Notification {
    private User mCreator;
    private Application mApplication;

    private String mQuizId;
    private String mTitle;

    private Date mDueDate;

    public static final Parcelable.Creator<SnapshotQuizCreatedNotification> CREATOR = new Parcelable.Creator<SnapshotQuizCreatedNotification>() {
        public SnapshotQuizCreatedNotification createFromParcel(Parcel in) {
            return new SnapshotQuizCreatedNotification(in);
        }

        public SnapshotQuizCreatedNotification[] newArray(int size) {
            return new SnapshotQuizCreatedNotification[size];
        }
    };

    /**
     * The read order is creator, application, quiz id, title, then date, and it must match
     * writeToParcel exactly.
     */
    private SnapshotQuizCreatedNotification(Parcel in) {
        super(in);

        mCreator = in.readParcelable(User.class.getClassLoader());
        mApplication = in.readParcelable(Application.class.getClassLoader());

        mQuizId = in.readString();
        mTitle = in.readString();

        // readSerializable returns Object, so the cast to Date relies on writeToParcel having
        // written mDueDate with writeSerializable.
        mDueDate = (Date) in.readSerializable();
    }

    public SnapshotQuizCreatedNotification(NotificationType type, Date creationDate,
                                           boolean seen, User creator, Application application,
                                           String quizId, String title, Date dueDate) {
        super(type, creationDate, seen);

        mCreator = creator;
        mApplication = application;
        mQuizId = quizId;
        mTitle = title;
        mDueDate = dueDate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeParcelable(mCreator, flags);
        dest.writeParcelable(mApplication, flags);

        dest.writeString(mQuizId);
        dest.writeString(mTitle);

        dest.writeSerializable(mDueDate);
    }

    /**
     * BASIC is returned no matter what the fields hold, so bindView can always cast to
     * BasicViewHolder.
     */
    @Override
    public NotificationViewType getViewType() {
        return NotificationViewType.BASIC;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);

        BasicViewHolder viewHolder = (BasicViewHolder) view.getTag();

        // The title view is hidden because the body carries the whole message.
        viewHolder.titleTextView.setVisibility(View.GONE);

        // Only month and day are kept from the due date, using the "MMM d" pattern; the year and
        // time are dropped.
        String dateString = DateUtil.getDateByFormat(mDueDate, "MMM d");

        // getHtmlStringById returns a Spanned, so markup in the string resource is shown as
        // formatting, with the creator's name and the short date as its arguments.
        Spanned bodyText = Edmodo.getHtmlStringById(R.string.snapshot_quiz_created_notification_text,
                                                    mCreator.getFormalName(), dateString);

        viewHolder.bodyTextView.setText(bodyText);
        viewHolder.mainImageView.setImageUrl(mApplication.getLargeIconPath(),
                                             VolleyManager.getImageLoader());

        // The secondary image is made visible here and set to the fixed snapshot link drawable,
        // not to a URL.
        viewHolder.secondaryImageView.setVisibility(View.VISIBLE);
        viewHolder.secondaryImageView.setImageResource(R.drawable.snapshot_link_icon);
    }

    public String getQuizId() {
        return mQuizId;
    }
}
