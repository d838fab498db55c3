/*
 * Builds each classmates grid cell for the parent grid adapter, showing the user's avatar and
 * name.
 */
package com.edmodo.profile.student;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.app.util.Check;
import com.edmodo.library.ui.util.ImageUtil;
import com.edmodo.app.page.profile.view.MoreItemsGridAdapter;
import com.seltadex.edmodo.R;

/**
 * Used in {@link ClassmatesSection} to display all students in a GridView.
 */
public class ClassmatesSectionAdapter extends MoreItemsGridAdapter<User> {

    @Override
    protected View populateItemGridCell(int position, ViewGroup parent) {
        // A fresh cell is inflated on every call, with no view reuse. The parent supplies layout
        // params, but the cell is not attached to it here.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.profile_section_user_grid_item,
                parent,
                false);

        User user = getItem(position);

        ImageView userPicView = convertView.findViewById(R.id.imageview_profile_pic);
        ImageUtil.loadUserAvatarImage(
                userPicView.getContext(),
                user.getLargeAvatar(),
                userPicView);

        TextView nameTextView = convertView.findViewById(R.id.textview_name);
        // A null or empty formal name falls back to the R.string.student label, so the cell does
        // not show a blank name.
        String studentName = user.getFormalName();
        if (!Check.isNullOrEmpty(studentName)) {
            nameTextView.setText(studentName);
        } else {
            nameTextView.setText(nameTextView.getContext().getString(R.string.student));
        }

        return convertView;
    }
}
