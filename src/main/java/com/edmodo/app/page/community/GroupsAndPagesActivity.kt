package com.edmodo.app.page.community

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

import com.edmodo.app.Edmodo
import com.edmodo.app.base.showBackButton
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.page.community.fragment.FollowingCommunitiesFragment
import com.edmodo.app.util.ActivityUtil

/**
 * An activity that shows all the groups or pages and following pages.
 */
class GroupsAndPagesActivity : BaseActivity(),
        FollowingCommunitiesFragment.FollowingCommunitiesFragmentListener {

    /**
     * The intent carries no extras, and Edmodo.getInstance() is used as its context.
     */
    companion object {

        /**
         * Creates an intent to start the activity.
         *
         * @return The intent to start the activity.
         */
        fun createIntent() = Intent(
                Edmodo.getInstance(),
                GroupsAndPagesActivity::class.java
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Add a back button
        showBackButton()
    }

    /**
     * Supplies the tabbed groups-and-pages fragment as this activity's main content.
     */
    override fun createMainContentFragment(): Fragment {
        return GroupsAndPagesTabsFragment()
    }

    /**
     * Called by FollowingCommunitiesFragment when a followed community is tapped; a null community
     * is passed through to createIntent unchanged.
     */
    override fun onFollowedCommunityClick(community: Community?) {

        // Navigate to the selected community's details page
        val intent = CommunityDetailsActivity.createIntent(
                community,
                true
        )
        ActivityUtil.startActivity(this, intent)
    }
}
