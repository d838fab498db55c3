/*
 * Models a notification that the user is now connected to another user, holding only that user. It
 * writes that user to a Parcel after the base fields and reads it back the same way. Binding fills
 * a basic row with a title linked to the user, the user's avatar, and a body of user info limited
 * to three lines.
 */
package com.edmodo.datastructures.notifications;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.view.View;

import com.edmodo.datastructures.notifications.lookup.User;
import com.edmodo.network.VolleyManager;
import com.edmodo.notifications.NotificationType;
import com.edmodo.notifications.viewholders.BasicViewHolder;
import com.edmodo.util.net.LinkUtil;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.util.Date;

public class NewConnectionNotification extends Notification {
    private User mNewConnection;

    /**
     * Used by Android to recreate instances from a Parcel; newArray only sizes a typed array.
     */
    public static final Parcelable.Creator<NewConnectionNotification> CREATOR = new Parcelable.Creator<NewConnectionNotification>() {
        public NewConnectionNotification createFromParcel(Parcel in) {
            return new NewConnectionNotification(in);
        }

        public NewConnectionNotification[] newArray(int size) {
            return new NewConnectionNotification[size];
        }
    };

    /**
     * super reads the base fields first, and the user is read after them, matching the write order
     * in writeToParcel.
     */
    private NewConnectionNotification(Parcel in) {
        super(in);

        mNewConnection = in.readParcelable(User.class.getClassLoader());
    }

    public NewConnectionNotification(NotificationType type, Date creationDate,
                                     boolean seen, User creator) {
        super(type, creationDate, seen);

        mNewConnection = creator;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeParcelable(mNewConnection, flags);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);

        // The view's tag must be a BasicViewHolder, or this cast throws.
        BasicViewHolder viewHolder = (BasicViewHolder) view.getTag();

        String name = mNewConnection.getFormalName();
        int userId = mNewConnection.getId();

        // The connected user's formal name is the only argument to the title template, and that
        // same name text is then linked to the user's id.
        String title = Edmodo.getStringById(R.string.you_are_now_connected_to_x, name);

        SpannableString spannableTitle = new SpannableString(title);

        LinkUtil.linkifyUser(spannableTitle, name, userId);

        viewHolder.titleTextView.setText(spannableTitle);
        viewHolder.mainImageView.setImageUrl(mNewConnection.getAvatarUrl(),
                                             VolleyManager.getImageLoader());

        // The body comes from the shared Notification.createUserInfoString helper, which
        // GroupJoinRequestNotification also uses for its single-requester row.
        String bodyText = Notification.createUserInfoString(mNewConnection);

        viewHolder.bodyTextView.setMaxLines(3);
        viewHolder.bodyTextView.setText(bodyText);
    }

    public User getNewConnection() {
        return mNewConnection;
    }
}
