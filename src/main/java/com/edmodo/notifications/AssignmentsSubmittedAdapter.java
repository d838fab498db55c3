/*
 * List adapter for the rows of an assignments-submitted notification, with one UserAssignment per
 * row. newView inflates each row and stores a ViewHolder in the row's tag, and bindView fetches
 * that holder and fills it from the item at the given position. The avatar, name and late label
 * come from the one notification shared by all rows (its creator and target assignment). Only the
 * body text comes from each row's own item.
 */
package com.edmodo.notifications;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.util.ImageUtil;
import com.edmodo.datastructures.notifications.Notification;
import com.edmodo.datastructures.notifications.lookup.UserAssignment;
import com.edmodo.widget.ListAdapter;

/**
 * Adapter for assignments submitted information.
 */
public class AssignmentsSubmittedAdapter extends ListAdapter<UserAssignment> {

    /**
     * Shared by every row; setAssignment reads its creator and its target assignment.
     */
    private final Notification mNotification;

    /**
     * Package-private, so only code in this package, such as AssignmentsSubmittedFragment,
     * constructs it.
     */
    AssignmentsSubmittedAdapter(Notification notification) {
        mNotification = notification;
    }

    @Override
    protected View newView(ViewGroup parent, int position) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                ViewHolder.ITEM_LAYOUT_ID, parent, false);

        ViewHolder viewHolder = new ViewHolder(itemView);
        // Keeping the holder in the tag lets bindView reuse the looked-up child views instead of
        // calling findViewById again.
        itemView.setTag(viewHolder);

        return itemView;
    }

    @Override
    protected void bindView(View view, int position) {
        // This relies on the view having come from newView, whose tag holds a ViewHolder.
        ViewHolder viewHolder = (ViewHolder)view.getTag();
        UserAssignment userAssignment = getItem(position);
        viewHolder.setAssignment(userAssignment, position);
    }

    /**
     * Holds the views of a submitted assignment list item.
     */
    private class ViewHolder {

        /**
         * Row layout inflated by newView; its child ids are looked up in the ViewHolder
         * constructor.
         */
        public static final int ITEM_LAYOUT_ID =
                com.seltadex.edmodo.R.layout.assignment_submitted_list_item;

        private final ImageView mProfileImageView;
        private final TextView mLateLabelTextView;
        private final TextView mSubmitterNameTextView;
        private final TextView mBodyTextView;

        ViewHolder(View itemView) {
            mProfileImageView = (ImageView)itemView.findViewById(
                    com.seltadex.edmodo.R.id.set_size_image_view_main_image);
            mLateLabelTextView = (TextView)itemView.findViewById(
                    com.seltadex.edmodo.R.id.TextView_lateLabel);
            mSubmitterNameTextView = (TextView)itemView.findViewById(
                    com.seltadex.edmodo.R.id.textview_name);
            mBodyTextView = (TextView)itemView.findViewById(
                    com.seltadex.edmodo.R.id.textview_body);
        }

        /**
         * Fills one row. The avatar falls back to the default profile drawable, and the name is
         * the creator's formal name.
         */
        private void setAssignment(UserAssignment userAssignment, int position) {
            User submitter = mNotification.getCreator();

            // Set submitter profile image.
            ImageUtil.loadImageWithPicasso(submitter.getSmallAvatar(),
                    com.edmodo.androidlibrary.R.drawable.default_profile_pic,
                    mProfileImageView, mProfileImageView.getContext());

            // Set submitter name.
            mSubmitterNameTextView.setText(submitter.getFormalName());

            // Set visibility of on-time/late label.
            Assignment assignment = (Assignment)mNotification.getTarget();
            // The late flag comes from the notification's assignment, so every row shows the label
            // or none does. GONE also removes the label's space.
            final int lateLabelVisibility = assignment.isLate() ? View.VISIBLE : View.GONE;
            mLateLabelTextView.setVisibility(lateLabelVisibility);

            // Set submission text.
            String content = userAssignment.getContent();
            // The only per-row value is this item's submitted content.
            mBodyTextView.setText(content);
        }
    }
}
