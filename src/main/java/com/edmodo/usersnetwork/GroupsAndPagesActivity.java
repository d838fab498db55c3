/*
 * Hosts the groups-and-pages tabs as main content and shows the back button after base setup. It
 * also serves as the listener the pages tab reports to: a tapped followed community opens its
 * details screen through ActivityUtil.
 */
package com.edmodo.usersnetwork;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.androidlibrary.datastructure.recipients.Community;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.communities.CommunityDetailsActivity;
import com.edmodo.communities.FollowingCommunitiesFragment;

public class GroupsAndPagesActivity extends BaseActivity
        implements FollowingCommunitiesFragment.FollowingCommunitiesFragmentListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityExtension.showBackButton(this);
    }

    @Override
    protected Fragment createMainContentFragment() {
        return new GroupsAndPagesTabsFragment();
    }

    @Override
    public void onFollowedCommunityClick(Community community) {
        final Intent intent = CommunityDetailsActivity.createIntent(this, community, true);
        ActivityUtil.startActivity(this, intent);
    }
}
