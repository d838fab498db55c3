/*
 * Binds one class row in the recipients list: a color strip, the group name, an optional
 * member-count description and a check box. The constructor fixes the row padding once. setGroup
 * must run before the row is tapped, because the click handler posts a GroupRecipientClicked event
 * carrying the group from the last bind. The check box only mirrors the selected flag passed in,
 * and tapping the row changes nothing locally.
 */
package com.edmodo.app.page.stream.recipients.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.util.event.SubscribeEvent;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.app.util.ClassColorUtil;
import com.edmodo.app.util.EventBusUtil;

public class GroupRecipientViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.group_recipient_item;

    // Views
    private final RelativeLayout mRootRelativeLayout;
    private final View mGroupColorView;
    private final TextView mNameTextView;
    private final TextView mDescriptionTextView;
    private final CheckBox mSelectedCheckBox;

    /**
     * Set by setGroup and read by the click handler; null until the first bind.
     */
    private Group mGroup;

    /**
     * inIndentItem widens only the start padding, from the 16 spacing to the 48 spacing dimension,
     * with the other three sides at 16; the choice is fixed for the holder's life.
     */
    public GroupRecipientViewHolder(View inItemView, boolean inIndentItem) {
        super(inItemView);

        mRootRelativeLayout = inItemView.findViewById(R.id.relative_layout_root);
        mGroupColorView = inItemView.findViewById(R.id.view_group_color);
        mNameTextView = inItemView.findViewById(R.id.text_view_name);
        mDescriptionTextView = inItemView.findViewById(R.id.text_view_description);
        mSelectedCheckBox = inItemView.findViewById(R.id.check_box_selected);

        mRootRelativeLayout.setOnClickListener((inView) -> {
            EventBusUtil.post(new SubscribeEvent.GroupRecipientClicked(mGroup));
        });

        Resources resources = mRootRelativeLayout.getResources();

        int sixteenDp = resources.getDimensionPixelSize(R.dimen.guide_spacing_16);

        if (inIndentItem) {
            int indentSpacing = resources
                    .getDimensionPixelSize(R.dimen.guide_spacing_48);
            mRootRelativeLayout.setPaddingRelative(indentSpacing,
                    sixteenDp,
                    sixteenDp,
                    sixteenDp);
        } else {
            mRootRelativeLayout.setPaddingRelative(sixteenDp,
                    sixteenDp,
                    sixteenDp,
                    sixteenDp);
        }
    }

    public void setGroup(GroupMembership inMembership, boolean inIsSelected, boolean inHideDescription) {
        mGroup = inMembership.getGroup();

        ClassColorUtil.setColor(mGroupColorView, inMembership);
        mNameTextView.setText(mGroup.getName());

        // The hidden description is also cleared, so a reused row keeps no stale text.
        if (inHideDescription) {
            mDescriptionTextView.setVisibility(View.GONE);
            mDescriptionTextView.setText(null);
        } else {
            mDescriptionTextView.setVisibility(View.VISIBLE);
            mDescriptionTextView.setText(getStudentAndSmallGroupString(mDescriptionTextView.getContext(), mGroup));
        }

        mSelectedCheckBox.setChecked(inIsSelected);
    }

    /**
     * Builds the text from plural resources. The result is the student count alone, or both counts
     * joined by x_and_y when the group has small groups and the current user is a teacher. For
     * example, a teacher sees 25 members and 3 small groups as the plural strings for 25 and 3
     * combined, while 0 small groups gives only the students string.
     */
    private String getStudentAndSmallGroupString(Context inContext, Group inGroup) {
        int numberOfStudents = inGroup.getNumMembers();
        String studentsString = inContext.getResources()
                .getQuantityString(R.plurals.x_students, numberOfStudents, numberOfStudents);

        int userType = Session.getCurrentUserType();
        int numberOfSmallGroups = inGroup.getNumSmallGroups();
        // Small group counts are only shown for user type 1
        if (numberOfSmallGroups > 0 && userType == User.TYPE_TEACHER) {
            String smallGroupsString = inContext.getResources()
                    .getQuantityString(R.plurals.x_small_groups_plural,
                            numberOfSmallGroups,
                            numberOfSmallGroups);
            return inContext.getString(R.string.x_and_y, studentsString, smallGroupsString);
        } else {
            return studentsString;
        }
    }
}
