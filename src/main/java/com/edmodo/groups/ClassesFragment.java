/*
 * Configures the shared groups-list fragment for the classes-only screen with its own path,
 * labels, layout and a group user type of 0. It also adds group-click handling that marks the list
 * for refresh when a class has new posts and drops rapid repeated taps.
 */
package com.edmodo.groups;

import android.content.Intent;

import com.edmodo.BaseGroupsFragment;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.util.ActivityUtil;
import com.seltadex.edmodo.R;

public class ClassesFragment extends BaseGroupsFragment {
    private long lastGroupClickTimestamp;

    @Override
    public void onAllArchivedGroupsClick() {
        Intent intent = new Intent(getActivity(), ArchivedClassesActivity.class);
        ActivityUtil.startActivityForResult(this, intent, 508);
    }

    @Override
    public String getPath() {
        return "classes";
    }

    @Override
    protected String getNoDataString() {
        return getString(R.string.you_have_no_classes);
    }

    @Override
    public void onGroupClick(GroupMembership groupMembership) {
        // Groups with new posts set the refresh flag so the list reloads when the user comes back
        // with the back button.
        if (groupMembership != null &&
                groupMembership.isNewPostMoreThanZero()) {
            // Use this to trigger a refresh when we return to classes by back.
            mNeedToRefresh = true;
        }

        // Ignore multiple clicks
        long clickTimestamp = System.currentTimeMillis();
        // abs keeps the gap positive if the clock moves backward. With taps at 1000 ms and 1300 ms
        // the gap is 300, which is not over 500, so the second tap is dropped. The field starts at
        // 0, so the first tap always passes.
        long intervalTime = Math.abs(clickTimestamp - lastGroupClickTimestamp);
        if (intervalTime > 500L) {
            super.onGroupClick(groupMembership);
        }
        // Updated even for dropped taps, so a steady stream of taps less than 500 ms apart keeps
        // being ignored.
        lastGroupClickTimestamp = clickTimestamp;
    }

    @Override
    protected int getArchivedNavigationLabelId() {
        return R.string.archived_classes;
    }

    @Override
    protected int getGroupUserType() {
        return 0;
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
        return R.layout.classes_fragment;
    }

    @Override
    protected boolean shouldShowNoDataView() {
        return false;
    }
}
