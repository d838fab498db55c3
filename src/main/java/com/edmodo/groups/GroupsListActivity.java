package com.edmodo.groups;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.seltadex.edmodo.R;

/**
 * Hosts the group management page, a list of the user's groups.
 */
public class GroupsListActivity extends BaseActivity {

    @Override
    protected void onResume() {
        // Back button and title are applied on every resume.
        super.onResume();
        ActivityExtension.showBackButton(this);
        setTitle(R.string.groups);
    }

    @Override
    protected Fragment createMainContentFragment() {
        return new GroupsFragment();
    }
}
