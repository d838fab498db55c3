/*
 * Configures the shared groups-list fragment for the combined classes-and-groups screen. It
 * supplies the path, labels, layout, join-dialog strings and a group user type of 2, turns off the
 * no-data view, and opens the archived classes screen for a result.
 */
package com.edmodo.groups;

import android.content.Intent;

import com.edmodo.BaseGroupsFragment;
import com.edmodo.app.util.ActivityUtil;
import com.seltadex.edmodo.R;

public class ClassesAndGroupsFragment extends BaseGroupsFragment {
    @Override
    public void onAllArchivedGroupsClick() {
        Intent intent = new Intent(getActivity(), ArchivedClassesActivity.class);
        // The archived screen's result comes back to this fragment under request code 508, the
        // same code ClassesFragment uses.
        ActivityUtil.startActivityForResult(this, intent, 508);
    }

    @Override
    public String getPath() {
        return "classes";
    }

    @Override
    protected String getNoDataString() {
        return getString(com.edmodo.androidlibrary.R.string.theres_nothing_here_right_now);
    }

    @Override
    protected int getArchivedNavigationLabelId() {
        return com.edmodo.androidlibrary.R.string.archived;
    }

    @Override
    protected int getGroupUserType() {
        // Differs from ClassesFragment, which returns 0 for the classes-only screen.
        return 2;
    }

    @Override
    protected int getJoinDialogHintResId() {
        return R.string.class_code;
    }

    @Override
    protected int getJoinDialogTitleResId() {
        return com.edmodo.androidlibrary.R.string.enter_class_code;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.classes_and_groups_fragment;
    }

    @Override
    protected boolean shouldShowNoDataView() {
        return false;
    }
}
