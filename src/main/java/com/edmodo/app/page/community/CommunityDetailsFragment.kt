/*
 * Shows one community's detail page: a header with its avatar, name and a type label, above a
 * four-tab swipeable pager of posts, members, groups and library. The community and a flag for
 * showing a joined-group button come in as arguments from newInstance, are read back in onCreate
 * (saved state first), and are passed to the pager adapter, which hands them to each tab's
 * fragment. Selecting a tab sends a tracking event chosen by the class of the fragment registered
 * at that position.
 */
package com.edmodo.app.page.community

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.SwipeableTabsFragment
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.page.community.fragment.CommunityGroupsFragment
import com.edmodo.app.page.community.fragment.CommunityMembersFragment
import com.edmodo.app.page.community.fragment.CommunityStreamFragment
import com.edmodo.app.page.group.fragment.GroupMembersFragment
import com.edmodo.app.page.library.fragment.EdmodoLibraryFragment
import com.edmodo.app.page.stream.list.MainStreamFragment
import com.edmodo.app.track.TrackMixPanel
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.Util
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.ui.util.ImageUtil

class CommunityDetailsFragment : SwipeableTabsFragment<CommunityDetailsFragment.CommunityDetailsPagerAdapter>() {

    private var mCommunity: Community? = null
    private var mShowJoinedGroup: Boolean = false

    /**
     * Maps the community type to a label string resource; any other type, including when the
     * community is null, is logged and yields 0, which onViewCreated treats as "no label".
     */
    private val communityTypeStringResId: Int
        get() {
            var typeStrResId = 0
            when (mCommunity?.type) {
                Community.TYPE_PUBLISHER_COMMUNITY -> typeStrResId = R.string.publisher_community
                Community.TYPE_SUBJECT_COMMUNITY -> typeStrResId = R.string.subject_community
                Community.TYPE_DISTRICT -> typeStrResId = R.string.district_community
                Community.TYPE_SCHOOL -> typeStrResId = R.string.school_community
                else -> ExceptionLogUtil.log(IllegalArgumentException("Invalid community type: ${mCommunity?.type}"))
            }
            return typeStrResId
        }

    override fun getLayoutId(): Int = R.layout.community_details_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The avatar URL goes through Util.fixUrl before loading, and the image is fitted centered
        // into the group icon view.
        val largeAvatar = Util.fixUrl(mCommunity?.largeAvatar)
        ImageUtil.loadImage(
            context, largeAvatar, 0, ImageView.ScaleType.FIT_CENTER,
            requireView().findViewById(R.id.imageview_group_icon)
        )

        requireView().findViewById<TextView>(R.id.textview_group_name)?.text = mCommunity?.name

        // The type label is written into the view with the members-count id; when the result is 0
        // the view is left as it is.
        communityTypeStringResId.takeIf { it != 0 }?.let {
            requireView().findViewById<TextView>(R.id.textview_num_of_members)?.setText(it)
        }

        // Only the three fragment classes checked below send an event; selecting a tab whose
        // fragment matches none of them sends nothing.
        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
            override fun onPageScrollStateChanged(state: Int) = Unit
            override fun onPageSelected(position: Int) {
                when (adapter.getRegisteredFragment(position)) {
                    is MainStreamFragment -> TrackMixPanel.CommunityGroupPostsClick().send()
                    is GroupMembersFragment -> TrackMixPanel.CommunityMembersClick().send()
                    is EdmodoLibraryFragment -> TrackMixPanel.CommunityFoldersClick().send()
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // On old API levels, reset the pager to the first tab
        if (DeviceUtil.isCurrentApiJellyBeanOrLess()) {
            requireView().findViewById<FlexibleSwipeableViewPager>(R.id.pager)?.currentItem = 0
        }
        return super.onOptionsItemSelected(item)
    }

    override fun createPagerAdapter(): CommunityDetailsPagerAdapter {
        // The adapter keeps its own copies of the community and flag, so later changes to these
        // fields do not reach tabs it has already built.
        return CommunityDetailsPagerAdapter(childFragmentManager, mCommunity, mShowJoinedGroup)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        // Saved state is preferred so a recreated fragment gets back the values written in
        // onSaveInstanceState; with neither bundle, the community stays null and the flag false.
        var bundle = savedInstanceState
        if (bundle == null) {
            bundle = arguments
        }

        if (bundle != null) {
            // These keys must match the ones written in newInstance and onSaveInstanceState.
            mCommunity = bundle.getParcelable("community")
            mShowJoinedGroup = bundle.getBoolean("list_show_joined_group_btn")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("community", mCommunity)
        outState.putBoolean("list_show_joined_group_btn", mShowJoinedGroup)
        super.onSaveInstanceState(outState)
    }

    class CommunityDetailsPagerAdapter(
        fm: FragmentManager, private val mCommunity: Community?, private val mShowJoinedGroup: Boolean
    ) : RegisteredFragmentPagerAdapter(fm, 1) {
        /**
         * The tab count is fixed at four; getPageTitle and getItem map positions 0 to 2 explicitly
         * and send every other position to the library tab.
         */
        override fun getCount(): Int = 4

        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> Edmodo.getStringById(R.string.latest_posts)
                1 -> Edmodo.getStringById(R.string.members)
                2 -> Edmodo.getStringById(R.string.groups)
                else -> Edmodo.getStringById(R.string.library)
            }
        }

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> CommunityStreamFragment.newInstance(mCommunity)
                1 -> CommunityMembersFragment.newInstance(mCommunity)
                2 -> CommunityGroupsFragment.newInstance(mCommunity, mShowJoinedGroup)
                else -> EdmodoLibraryFragment.newInstance(
                    EdmodoLibraryFragment.Type.PREMIUM_ORG, mCommunity?.entityId ?: 0L, null, false
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(community: Community?, showJoinedGroup: Boolean) = CommunityDetailsFragment().applyArguments {
            putParcelable("community", community)
            putBoolean("list_show_joined_group_btn", showJoinedGroup)
        }
    }
}
