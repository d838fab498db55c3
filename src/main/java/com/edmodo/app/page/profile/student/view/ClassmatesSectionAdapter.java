/*
 * Builds the classmate cells for the profile grid. For each position it inflates a fresh user
 * cell, loads the classmate's large avatar and shows the formal name or a generic student label.
 * Item storage and counts come from the MoreItemsGridAdapter base; this class only turns one item
 * into a view.
 */
package com.edmodo.app.page.profile.student.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.page.profile.view.MoreItemsGridAdapter;
import com.edmodo.app.util.Check;
import com.edmodo.library.ui.util.ImageUtil;

public class ClassmatesSectionAdapter extends MoreItemsGridAdapter<User> {

    @Override
    protected View populateItemGridCell(int position, ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The method receives no recycled view, so each call inflates a new cell; attachToRoot is
        // false because the grid attaches the returned view itself.
        final View cell = inflater.inflate(R.layout.profile_section_user_grid_item, parent,
                false);

        final User classmate = getItem(position);

        ImageView avatarImageView = cell.findViewById(R.id.imageview_profile_pic);
        ImageUtil.loadUserAvatarImage(avatarImageView.getContext(), classmate.getLargeAvatar(),
                avatarImageView);

        TextView nameTextView = cell.findViewById(R.id.textview_name);

        String formalName = classmate.getFormalName();
        // A null or empty formal name falls back to the localized student string, so a cell never
        // shows a blank label.
        if (!Check.isNullOrEmpty(formalName)) {
            nameTextView.setText(formalName);
        } else {
            nameTextView.setText(nameTextView.getContext().getString(R.string.student));
        }

        return cell;
    }
}
