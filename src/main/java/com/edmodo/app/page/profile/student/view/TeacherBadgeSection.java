/*
 * Sets up the shared BadgeSection for the teacher-badges area of a student profile. It passes the
 * base class the view ids for the container, the loading, error and normal panes, the grid and the
 * empty message. The only behavior it adds is reporting Badge.OWNER_TYPE_USER as the badge owner
 * type.
 */
package com.edmodo.app.page.profile.student.view;

import androidx.fragment.app.Fragment;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.oneapi.Badge;
import com.edmodo.app.page.profile.view.BadgeSection;

public class TeacherBadgeSection extends BadgeSection {

    //region Identifiers
    private static final int ID_VIEW_STATE_MANAGER_CONTAINER = R.id.view_state_manager_teacher_badges;
    private static final int ID_LOADING_VIEW = R.id.loading_indicator_teacher_badges;
    private static final int ID_ERROR_VIEW = R.id.network_error_teacher_badges;
    private static final int ID_NORMAL_VIEW = R.id.normal_view_teacher_badges;
    private static final int ID_GRID_VIEW = R.id.gridview_teacher_badges;
    private static final int ID_EMPTY_MESSAGE_VIEW = R.id.textview_teacher_badges_empty_list;
    //endregion

    public TeacherBadgeSection(Fragment parent) {
        // The argument order must match the BadgeSection constructor's parameters. All of them are
        // ints, so swapping two would still compile but would bind the wrong views.
        super(parent,
                ID_VIEW_STATE_MANAGER_CONTAINER,
                ID_LOADING_VIEW,
                ID_ERROR_VIEW,
                ID_NORMAL_VIEW,
                ID_GRID_VIEW,
                ID_EMPTY_MESSAGE_VIEW);
    }

    @Override
    protected int getBadgeType() {
        return Badge.OWNER_TYPE_USER;
    }
}
