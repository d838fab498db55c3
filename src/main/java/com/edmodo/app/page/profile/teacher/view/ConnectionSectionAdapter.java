/*
 * Builds each cell of the connections preview grid. A fresh cell is inflated on every call and
 * filled with the avatar and formal name of the user on the other side of the connection, relative
 * to the id given at construction. The rest of the grid behaviour comes from MoreItemsGridAdapter.
 */
package com.edmodo.app.page.profile.teacher.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.profile.Connection;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.page.profile.view.MoreItemsGridAdapter;
import com.edmodo.app.util.Check;
import com.edmodo.library.ui.util.ImageUtil;

/**
 * Displays a grid of connections cells in the teacher profile.
 */
public class ConnectionSectionAdapter extends MoreItemsGridAdapter<Connection> {

    /**
     * Fixed at construction; ConnectionSection passes 0 when its profile was not loaded yet.
     */
    private final long mUserId;

    public ConnectionSectionAdapter(long userId) {
        mUserId = userId;
    }

    @Override
    protected View populateItemGridCell(int position, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // No view reuse: a new cell is inflated for every position requested.
        View cellView = inflater.inflate(R.layout.profile_section_user_grid_item, parent, false);

        // Bind the data to the views.
        ImageView imageView = cellView.findViewById(R.id.imageview_profile_pic);
        TextView nameTextView = cellView.findViewById(R.id.textview_name);

        Connection connection = getItem(position);
        // If no other user is found, the cell keeps the layout's default image and text.
        User otherUser = connection.getOtherUser(mUserId);
        if (otherUser != null) {
            String largeAvatar = otherUser.getLargeAvatar();
            if (!Check.isNullOrEmpty(largeAvatar)) {
                ImageUtil.loadUserAvatarImage(imageView.getContext(), largeAvatar, imageView);
            } else {
                // A null or empty avatar URL is passed on as an empty string, never as null.
                ImageUtil.loadUserAvatarImage(imageView.getContext(), "", imageView);
            }

            String formalName = otherUser.getFormalName();
            if (!Check.isNullOrEmpty(formalName)) {
                nameTextView.setText(formalName);
            } else {
                nameTextView.setText("");
            }
        }

        return cellView;
    }

}
