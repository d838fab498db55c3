/*
 * Specializes the shared BadgeSection for district badges. It passes the district-specific
 * container, loading, error, normal, grid and empty-message view ids, and getBadgeType reports the
 * district owner type. Everything else comes from BadgeSection.
 */
package com.edmodo.app.page.profile.teacher.view;

import androidx.fragment.app.Fragment;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.oneapi.Badge;
import com.edmodo.app.page.profile.view.BadgeSection;

/**
 * The District Badge section for Teacher Profile. Handles downloading the
 * data and updating the views.
 */
public class DistrictBadgeSection extends BadgeSection {

    private static final int ID_VIEW_STATE_MANAGER_CONTAINER =
            R.id.view_state_manager_district_badges;
    private static final int ID_LOADING_VIEW =
            R.id.loading_indicator_district_badges;
    private static final int ID_ERROR_VIEW =
            R.id.network_error_district_badges;
    private static final int ID_NORMAL_VIEW =
            R.id.normal_view_district_badges;
    private static final int ID_GRID_VIEW =
            R.id.gridview_district_badges;
    private static final int ID_EMPTY_MESSAGE_VIEW =
            R.id.textview_district_badges_empty_list;

    public DistrictBadgeSection(Fragment targetFragment) {
        // The ids go to the superclass in the order container, loading, error, normal, grid, empty
        // message.
        super(targetFragment,
                ID_VIEW_STATE_MANAGER_CONTAINER,
                ID_LOADING_VIEW, ID_ERROR_VIEW, ID_NORMAL_VIEW,
                ID_GRID_VIEW, ID_EMPTY_MESSAGE_VIEW);
    }

    @Override
    protected int getBadgeType() {
        // District badge type.
        return Badge.OWNER_TYPE_DISTRICT;
    }
}
