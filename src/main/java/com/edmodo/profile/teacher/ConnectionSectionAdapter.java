/*
 * Fills each preview grid cell with the avatar and formal name of the other user in the
 * connection, seen from the user id given at construction.
 */
package com.edmodo.profile.teacher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.app.model.datastructure.profile.Connection;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.util.Check;
import com.edmodo.library.ui.util.ImageUtil;
import com.edmodo.app.page.profile.view.MoreItemsGridAdapter;
import com.seltadex.edmodo.R;

public class ConnectionSectionAdapter extends MoreItemsGridAdapter<Connection> {
    private final long mUserId;

    public ConnectionSectionAdapter(long userId) {
        super();
        mUserId = userId;
    }

    @Override
    protected View populateItemGridCell(int position, ViewGroup parent) {
        // A fresh cell is inflated on every call, so no view is reused between positions.
        View connectionView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_section_user_grid_item,
                        parent, false);

        ImageView profilePicture = connectionView.findViewById(R.id.imageview_profile_pic);
        TextView textName = connectionView.findViewById(R.id.textview_name);

        Connection connection = getItem(position);
        // When the other user is null, the cell keeps the layout's default image and text.
        User connectionExchangee = connection.getOtherUser(mUserId);

        if (connectionExchangee != null) {
            String userAvatar = connectionExchangee.getLargeAvatar();

            // A null or empty avatar URL is replaced by an empty string, so the image view still
            // goes through ImageUtil rather than being left as it is.
            if (!Check.isNullOrEmpty(userAvatar)) {
                ImageUtil.loadUserAvatarImage(profilePicture.getContext(),
                        userAvatar, profilePicture);
            } else {
                ImageUtil.loadUserAvatarImage(profilePicture.getContext(),
                        "", profilePicture);
            }

            String userName = connectionExchangee.getFormalName();
            // A null or empty name is written as an empty string.
            if (!Check.isNullOrEmpty(userName)) {
                textName.setText(userName);
            } else {
                textName.setText("");
            }
        }

        return connectionView;
    }
}
