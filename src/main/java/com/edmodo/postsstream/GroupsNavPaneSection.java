/*
 * Turns groups fetched by a GroupsRequest into rows of a navigation pane section. The base section
 * gets three hooks: the request that loads groups, a builder that makes one SimpleNavPaneItem per
 * Group, and the string shown when there are no groups. Each row shows the group's display name
 * and a left icon backed by the group's own color. Its indent depends on whether the group is
 * small, and a click passes that group to the optional OnGroupClickListener.
 */
package com.edmodo.postsstream;

import android.graphics.Color;

import com.edmodo.datastructures.Group;
import com.edmodo.navpane.NavPaneItem;
import com.edmodo.navpane.NavPaneSectionType;
import com.edmodo.navpane.NetworkListNavPaneSection;
import com.edmodo.navpane.SimpleNavPaneItem;
import com.edmodo.network.EdmodoRequest;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.get.GroupsRequest;
import com.seltadex.edmodo.R;

import java.util.List;

public class GroupsNavPaneSection
        extends NetworkListNavPaneSection<Group> {

    /***********************************************************************************************
     * Class Variables
     **********************************************************************************************/

    private static final int ICON_RES_ID = R.drawable.navpane_groups_normal;
    private static final int ICON_SELECTED_RES_ID = R.drawable.navpane_groups_selected;

    /***********************************************************************************************
     * Instance Variables
     **********************************************************************************************/

    private OnGroupClickListener mListener;

    /***********************************************************************************************
     * Nested Classes
     **********************************************************************************************/

    public interface OnGroupClickListener {
        /**
         * Receives the Group whose row was clicked.
         */
        void onGroupClick(Group group);
    }

    /***********************************************************************************************
     * Setup
     **********************************************************************************************/

    public GroupsNavPaneSection(int titleResId, OnGroupClickListener listener) {
        // The section title comes from the caller, while the normal and selected icons are fixed
        // for every groups section.
        super(titleResId, ICON_RES_ID, ICON_SELECTED_RES_ID);
        mListener = listener;
    }

    /***********************************************************************************************
     * Getters / Setters
     **********************************************************************************************/

    @Override
    public NavPaneSectionType getSectionType() {
        return NavPaneSectionType.NORMAL_NAV_PANE_SECTION_TYPE;
    }

    /***********************************************************************************************
     * Overrides
     **********************************************************************************************/

    @Override
    protected EdmodoRequest<List<Group>> createNetworkRequest(
            NetworkCallback<List<Group>> callback) {

        return new GroupsRequest(callback);
    }

    @Override
    protected NavPaneItem createNavPaneItem(Group item) {
        return createItem(item);
    }

    @Override
    protected int noDataStringResId() {
        return R.string.no_groups;
    }

    /***********************************************************************************************
     * Private Methods
     **********************************************************************************************/

    private NavPaneItem createItem(final Group group) {
        SimpleNavPaneItem child = new SimpleNavPaneItem(false);
        child.setText(group.getDisplayName());

        // Sets background color.
        int colorRGB = Color.parseColor(group.getColor());
        // Color.parseColor above accepts strings such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on an unrecognized one, so each group's color string must be in
        // a form it accepts.
        child.setIconLeftBackgroundColor(colorRGB);

        // Sets indent dimen.
        int indentDimenResId = group.isSmallGroup() ? R.dimen.navpane_sub_child_tab
                : R.dimen.navpane_child_tab;
        // Small groups use the navpane_sub_child_tab indent; all other groups use
        // navpane_child_tab.
        child.setIndentDimenResId(indentDimenResId);

        // Also add on click listener.
        child.setOnItemClickListener(new NavPaneItem.OnItemClickListener() {

            @Override
            public void onItemClicked(NavPaneItem pItem) {
                // The listener may be null, and then clicks do nothing; the final group captured
                // here ties each row to its own group.
                if (mListener != null) {
                    mListener.onGroupClick(group);
                }
            }
        });

        return child;
    }
}
