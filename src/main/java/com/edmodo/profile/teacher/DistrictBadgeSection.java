/*
 * Badge grid section for district badges, built on BadgeSection with its own view ids and badge
 * type 1.
 */
package com.edmodo.profile.teacher;

import androidx.fragment.app.Fragment;

import com.edmodo.profile.BadgeSection;
import com.seltadex.edmodo.R;

public class DistrictBadgeSection extends BadgeSection{
    private static final int ID_VIEW_STATE_MANAGER_CONTAINER = R.id.view_state_manager_district_badges;
    private static final int ID_LOADING_VIEW = R.id.loading_indicator_district_badges;
    private static final int ID_ERROR_VIEW = R.id.network_error_district_badges;
    private static final int ID_NORMAL_VIEW = R.id.normal_view_district_badges;
    private static final int ID_GRID_VIEW = R.id.gridview_district_badges;
    private static final int ID_EMPTY_MESSAGE_VIEW = R.id.textview_district_badges_empty_list;

    /**
     * Passes the ids in the order container, loading, error, normal, grid and empty message, which
     * must match the BadgeSection constructor's parameters.
     */
    public DistrictBadgeSection(Fragment fragment) {
        super(fragment, ID_VIEW_STATE_MANAGER_CONTAINER, ID_LOADING_VIEW,
                ID_ERROR_VIEW, ID_NORMAL_VIEW, ID_GRID_VIEW,
                ID_EMPTY_MESSAGE_VIEW);
    }

    @Override
    protected int getBadgeType() {
        // District badge type
        return 1;
    }
}
