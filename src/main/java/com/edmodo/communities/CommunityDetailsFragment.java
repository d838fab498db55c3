/*
 * Tabbed details screen for a community. A header shows its large avatar, name and type label
 * above four swipeable tabs: latest posts, members, groups and the community's premium library.
 * The community and the show-joined-group flag come from the newInstance arguments or saved state,
 * and CommunityDetailsPagerAdapter builds each tab's fragment from them. A page-change listener
 * sends an analytics event that depends on the kind of fragment registered for the newly selected
 * tab.
 */
package com.edmodo.communities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.SwipeableTabsFragment;
import com.edmodo.androidlibrary.datastructure.recipients.Community;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.Util;
import com.edmodo.androidlibrary.util.track.TrackMixPanel;
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter;
import com.edmodo.groups.GroupMembersFragment;
import com.edmodo.groups.SmallGroupsListFragment;
import com.edmodo.library.edmodo.EdmodoLibraryFragment;
import com.edmodo.library.ui.util.ImageUtil;
import com.edmodo.app.page.stream.list.MainStreamFragment;
import com.seltadex.edmodo.R;

/**
 * This fragment should be started by using the newInstance to create the fragment instance
 * Do not start this fragment directly
 * Instead consider using the CommunityDetailsActivity
 * Start the CommunityDetailsActivity by using the createIntent method from it
 * and starting an instance using
 *      startActivity(CommunityDetailsActivity.createIntent(context, community))
 *      or
 *      startActivity(CommunityDetailsActivity.createIntent(context, community, showJoinedGroup))
 *      where showJoinedGroup is a boolean that determines whether to show or hide the button for
 *      joining groups in the CommunityGroupsFragment
 */
public class CommunityDetailsFragment extends SwipeableTabsFragment {
    private static final int LAYOUT_ID = R.layout.community_details_fragment;

    private Community mCommunity;
    private boolean mShowJoinedGroup;

    public static CommunityDetailsFragment newInstance(Community community, boolean showJoinedGroup) {
        CommunityDetailsFragment communityDetailsFragment = new CommunityDetailsFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("community", community);
        bundle.putBoolean("list_show_joined_group_btn", showJoinedGroup);
        communityDetailsFragment.setArguments(bundle);

        return communityDetailsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turning on the options menu is what makes onOptionsItemSelected get called.
        setHasOptionsMenu(true);

        // Both values come from the arguments on first creation and from saved state afterwards,
        // under the keys that onSaveInstanceState writes.
        if (savedInstanceState == null) {
            Bundle arguments = getArguments();

            if (arguments != null) {
                mCommunity = arguments.getParcelable("community");
                mShowJoinedGroup = arguments.getBoolean("list_show_joined_group_btn");
            }
        } else {
            mCommunity = savedInstanceState.getParcelable("community");
            mShowJoinedGroup = savedInstanceState.getBoolean("list_show_joined_group_btn");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView groupIcon = view.findViewById(R.id.imageview_group_icon);
        // The large avatar URL is passed through Util.fixUrl before loading, and the image is fit
        // centered.
        String imageUrl = Util.fixUrl(mCommunity.getLargeAvatar());
        ImageUtil.loadImage(getContext(), imageUrl, 0, ImageView.ScaleType.FIT_CENTER, groupIcon);

        TextView groupName = view.findViewById(R.id.textview_group_name);
        groupName.setText(mCommunity.getName());

        TextView membersText = view.findViewById(R.id.textview_num_of_members);
        // The label is set only when the type maps to a string. For an unknown type the lookup
        // logs and returns 0, and the view keeps its layout text. The lookup runs twice, so an
        // unknown type is logged twice.
        if (getCommunityTypeStringResId() != 0) {
            membersText.setText(getCommunityTypeStringResId());
        }

        // Track which tab the user opens.
        setIndicatorOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // The selected position is mapped to the fragment the adapter has registered for
                // it. If that fragment is none of the four checked kinds, no event is sent.
                if (getAdapter() instanceof RegisteredFragmentPagerAdapter) {
                    Fragment fragment = ((RegisteredFragmentPagerAdapter) getAdapter()).getRegisteredFragment(position);

                    if (fragment instanceof MainStreamFragment) {
                        new TrackMixPanel.CommunityGroupPostsClick().send();
                    } else if (fragment instanceof GroupMembersFragment) {
                        new TrackMixPanel.CommunityMembersClick().send();
                    } else if (fragment instanceof SmallGroupsListFragment) {
                        new TrackMixPanel.CommunityGroupsClick().send();
                    } else if (fragment instanceof EdmodoLibraryFragment) {
                        new TrackMixPanel.CommunityFoldersClick().send();
                    }
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("community", mCommunity);
        outState.putBoolean("list_show_joined_group_btn", mShowJoinedGroup);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // On Jelly Bean or older, go back to the first tab before handling the item.
        if (DeviceUtil.isCurrentApiJellyBeanOrLess()) {
            getPager().setCurrentItem(0);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected PagerAdapter createPagerAdapter() {
        // Uses the child fragment manager, so the tab fragments are nested under this fragment.
        // The adapter copies the community and flag that exist when it is created.
        return new CommunityDetailsPagerAdapter(
                getChildFragmentManager(),
                mCommunity,
                mShowJoinedGroup
        );
    }

    @Override
    public int getLayoutId() {
        return LAYOUT_ID;
    }

    /**
     * Maps the community type to a "community" label resource. Any other type is logged and yields
     * 0, which the caller treats as "leave the text alone". Example: TYPE_DISTRICT gives
     * R.string.district_community.
     */
    private int getCommunityTypeStringResId() {
        int communityTypeStringRes = 0;

        switch (mCommunity.getType()) {
        case Community.TYPE_SCHOOL:
            communityTypeStringRes = R.string.school_community;
            break;
        case Community.TYPE_PUBLISHER_COMMUNITY:
            communityTypeStringRes = R.string.publisher_community;
            break;
        case Community.TYPE_DISTRICT:
            communityTypeStringRes = R.string.district_community;
            break;
        case Community.TYPE_SUBJECT_COMMUNITY:
            communityTypeStringRes = R.string.subject_community;
            break;
        default:
            ExceptionLogUtil.log(new IllegalArgumentException(CommunityDetailsFragment.class.getName() + " Invalid community type: " + mCommunity.getType()));
        }

        return communityTypeStringRes;
    }

    /**
     * A fixed four-tab adapter. getItem and getPageTitle share one position order, so a change to
     * either must be mirrored in the other and in getCount.
     */
    private static class CommunityDetailsPagerAdapter extends RegisteredFragmentPagerAdapter {
        private final Community mCommunity;
        private final boolean mShowJoinedGroup;

        CommunityDetailsPagerAdapter(FragmentManager fragmentManager,
                                     Community community,
                                     boolean showJoinedGroups) {
            // With this behavior, only the visible tab's fragment is resumed, and off-screen tabs
            // stay at the started state.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

            mCommunity = community;
            mShowJoinedGroup = showJoinedGroups;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 2 are explicit cases. getCount of 4 means the default case only ever
            // receives position 3.
            switch (position) {
            // Latest Posts tab
            case 0:
                return com.edmodo.app.page.community.fragment.CommunityStreamFragment.newInstance(
                com.edmodo.androidlibrary.util.ModelBridge.convert(mCommunity,
                        com.edmodo.app.model.datastructure.recipients.Community.class));

            // Members tab
            case 1:
                return CommunityMembersFragment.newInstance(mCommunity);

            // Groups tab
            case 2:
                return CommunityGroupsFragment.newInstance(mCommunity, mShowJoinedGroup);

            // Library tab, filtered to the organization's premium library.
            default:
                // Opens the library for the community's entity id.
                return EdmodoLibraryFragment.newInstance(EdmodoLibraryFragment.Type.PREMIUM_ORG, mCommunity.getEntityId(),null, false);
            }
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The titles use the same order as getItem, with the default matching the library tab.
            switch (position) {
            case 0:
                return BaseEdmodoContext.getStringById(R.string.latest_posts);
            case 1:
                return BaseEdmodoContext.getStringById(R.string.members);
            case 2:
                return BaseEdmodoContext.getStringById(R.string.groups);
            default:
                return BaseEdmodoContext.getStringById(R.string.library);
            }
        }
    }
}
