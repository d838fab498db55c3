/*
 * Models a notification that one or more users asked to join a group, holding the requesters and
 * the group. Both are written to a Parcel after the base fields and read back in the same order.
 * getViewType picks the layout from the requester count, and bindView branches on that same result
 * so the cast view holder matches. One requester gets a basic row with a linked title, an avatar
 * and a user-info body. Several get a plural title that names the first requester and counts the
 * rest, plus one profile image for each requester.
 */
package com.edmodo.datastructures.notifications;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.view.View;

import com.edmodo.datastructures.notifications.lookup.Group;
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

public class GroupJoinRequestNotification extends Notification {
    private User[] mRequesters;
    private Group mGroup;

    /**
     * Android rebuilds instances from a Parcel through this creator, and newArray only allocates
     * an empty typed array.
     */
    public static final Parcelable.Creator<GroupJoinRequestNotification> CREATOR = new Parcelable.Creator<GroupJoinRequestNotification>() {
        public GroupJoinRequestNotification createFromParcel(Parcel in) {
            return new GroupJoinRequestNotification(in);
        }

        public GroupJoinRequestNotification[] newArray(int size) {
            return new GroupJoinRequestNotification[size];
        }
    };

    /**
     * The base fields are read first by super, then the requesters, then the group, which mirrors
     * writeToParcel; if the two orders differ, every later read gets the wrong bytes.
     */
    private GroupJoinRequestNotification(Parcel in) {
        super(in);

        // createTypedArray with User.CREATOR is the read side of the writeTypedArray call below.
        mRequesters = in.createTypedArray(User.CREATOR);
        mGroup = in.readParcelable(Group.class.getClassLoader());
    }

    public GroupJoinRequestNotification(NotificationType type, Date creationDate,
                                        boolean seen, User[] requesters, Group group) {
        super(type, creationDate, seen);

        mRequesters = requesters;
        mGroup = group;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeTypedArray(mRequesters, flags);
        dest.writeParcelable(mGroup, flags);
    }

    @Override
    public NotificationViewType getViewType() {
        // Exactly one requester gives BASIC; any other count, including zero, gives IMAGE_SET.
        if (mRequesters.length == 1) {
            return NotificationViewType.BASIC;
        } else {
            return NotificationViewType.IMAGE_SET;
        }
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);

        // Calling getViewType again keeps the branch tied to the same rule that chose the layout,
        // so each bind method casts the tag to the holder that layout carries.
        if (getViewType() == NotificationViewType.BASIC) {
            bindBasicView(view);
        } else {
            bindImageSetView(view);
        }
    }

    public Group getGroup() {
        return mGroup;
    }

    public User[] getRequesters() {
        return mRequesters;
    }

    private void bindBasicView(View view) {
        BasicViewHolder viewHolder = (BasicViewHolder) view.getTag();
        // Both bind paths read element 0, so mRequesters must hold at least one user.
        User requester = mRequesters[0];

        String requesterName = requester.getFormalName();
        String groupName = mGroup.getTitle();

        // The template is filled with the requester's name first and the group title second.
        String title = Edmodo.getStringById(R.string.x_requested_to_join_y, requesterName,
                groupName);

        SpannableString spannableTitle = new SpannableString(title);

        // Each LinkUtil call gets the spannable title, the text to mark and the matching user or
        // group id.
        LinkUtil.linkifyUser(spannableTitle, requesterName, requester.getId());
        LinkUtil.linkifyGroup(spannableTitle, groupName, mGroup.getId());

        viewHolder.titleTextView.setText(spannableTitle);
        viewHolder.mainImageView.setImageUrl(requester.getAvatarUrl(),
                                             VolleyManager.getImageLoader());

        String bodyText = Notification.createUserInfoString(requester);

        // The user-info body is capped at three lines.
        viewHolder.bodyTextView.setMaxLines(3);
        viewHolder.bodyTextView.setText(bodyText);
    }

    private void bindImageSetView(View view) {
        ImageSetViewHolder viewHolder = (ImageSetViewHolder) view.getTag();

        String firstRequesterName = mRequesters[0].getFormalName();
        int firstRequesterId = mRequesters[0].getId();

        // With three requesters numOthers is 2, so the title names the first one and counts two
        // others.
        int numOthers = mRequesters.length - 1;
        String groupName = mGroup.getTitle();

        // numOthers both selects the plural form and fills the count placeholder, between the
        // first name and the group title.
        String title = Edmodo.getQuantityString(R.plurals.x_and_y_others_requested_to_join_z,
                                                numOthers, firstRequesterName, numOthers,
                                                groupName);

        SpannableString spannableTitle = new SpannableString(title);

        LinkUtil.linkifyUser(spannableTitle, firstRequesterName, firstRequesterId);
        LinkUtil.linkifyGroup(spannableTitle, groupName, mGroup.getId());

        viewHolder.titleTextView.setText(spannableTitle);

        //Add profile imageviews.
        viewHolder.imagesLinearLayout.removeAllViews();
        // The layout is cleared just before this loop, so rebinding a reused view does not keep
        // old images; then one image is added per requester, the first included, in array order.
        for (User requester : mRequesters) {
            final View profileImageView =
                    ImageSetViewHolder.createProfileImageView(viewHolder.imagesLinearLayout,
                                                              requester);

            viewHolder.imagesLinearLayout.addView(profileImageView);
        }
    }
}
