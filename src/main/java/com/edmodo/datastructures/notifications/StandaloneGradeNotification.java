/*
 * Models a notification that a standalone grade was given, holding the user who created it and the
 * grade record. Both are written to a Parcel after the base fields and read back in the same
 * order. Binding fills a basic row. The title names the grade, the image is the creator's avatar,
 * and the body shows the score against the total.
 */
package com.edmodo.datastructures.notifications;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.view.View;

import com.edmodo.datastructures.notifications.lookup.User;
import com.edmodo.datastructures.notifications.lookup.UserStandaloneGrade;
import com.edmodo.network.VolleyManager;
import com.edmodo.notifications.NotificationType;
import com.edmodo.notifications.viewholders.BasicViewHolder;
import com.edmodo.util.net.LinkUtil;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.util.Date;

public class StandaloneGradeNotification extends Notification {
    private User mCreator;
    private UserStandaloneGrade mUserStandaloneGrade;

    /**
     * Android uses this creator to rebuild instances from a Parcel; newArray only allocates the
     * array.
     */
    public static final Parcelable.Creator<StandaloneGradeNotification> CREATOR = new Parcelable.Creator<StandaloneGradeNotification>() {
        public StandaloneGradeNotification createFromParcel(Parcel in) {
            return new StandaloneGradeNotification(in);
        }

        public StandaloneGradeNotification[] newArray(int size) {
            return new StandaloneGradeNotification[size];
        }
    };

    /**
     * The creator is read before the grade, mirroring writeToParcel, and both come after the base
     * fields that super reads.
     */
    private StandaloneGradeNotification(Parcel in) {
        super(in);

        mCreator = in.readParcelable(User.class.getClassLoader());
        mUserStandaloneGrade = in.readParcelable(UserStandaloneGrade.class.getClassLoader());
    }

    public StandaloneGradeNotification(NotificationType type, Date creationDate,
                                       boolean seen, User creator,
                                       UserStandaloneGrade userStandaloneGrade) {
        super(type, creationDate, seen);

        mCreator = creator;
        mUserStandaloneGrade = userStandaloneGrade;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeParcelable(mCreator, flags);
        dest.writeParcelable(mUserStandaloneGrade, flags);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);

        // The tag must be a BasicViewHolder for this cast to succeed.
        BasicViewHolder viewHolder = (BasicViewHolder) view.getTag();

        String gradeTitle = mUserStandaloneGrade.getTitle();

        // The grade's own title fills the title template.
        String title = Edmodo.getStringById(R.string.x_has_been_graded, gradeTitle);

        SpannableString spannableTitle = new SpannableString(title);

        // The grade title text is linked with mCreator's id, not with any id from the grade
        // record.
        LinkUtil.linkifyAssignment(spannableTitle, gradeTitle, mCreator.getId());

        viewHolder.titleTextView.setText(spannableTitle);
        // The image is the creator's avatar, not an image of the graded user or the grade.
        viewHolder.mainImageView.setImageUrl(mCreator.getAvatarUrl(),
                                             VolleyManager.getImageLoader());

        // The score and the total fill the template's two placeholders in that order, for example
        // a score of 8 and a total of 10.
        String text = Edmodo.getStringById(R.string.score_total_grade,
                                           mUserStandaloneGrade.getScore(),
                                           mUserStandaloneGrade.getTotal());

        viewHolder.bodyTextView.setText(text);
    }
}
