/*
 * Shows a school or district community as a collapsing header (cover image, logo, name, parent
 * district and address) above a two-tab pager of feed and events. loadInstitutionInfo shows the
 * loading view, then fetches the school or district by the community's entity id. On success,
 * populateViews fills the texts and starts a chain from loadCoverImage to loadInstitutionLogo to
 * displayHeader, so the header fades in only after both images have loaded or failed. The pager is
 * built as soon as the data arrives, without waiting for the images. A network failure swaps in
 * the error view, whose retry button reruns the whole load.
 */
package com.edmodo.communities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.datastructure.District;
import com.edmodo.androidlibrary.datastructure.School;
import com.edmodo.androidlibrary.datastructure.recipients.Community;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetDistrictRequest;
import com.edmodo.androidlibrary.network.get.GetSchoolRequest;
import com.edmodo.app.util.Check;
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager;
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter;
import com.edmodo.library.ui.util.ImageUtil;
import com.seltadex.edmodo.R;
import com.google.android.material.tabs.TabLayout;

import org.matomo.sdk.extra.TrackHelper;

public class InstitutionalCommunityDetailsFragment extends BaseFragment {

    /**
     * Tab indices for the pager adapter. Any position other than TAB_POSITION_FEED falls through
     * to the events tab.
     */
    private static final int TAB_POSITION_FEED = 0;
    private static final int TAB_POSITION_EVENTS = 1;
    /**
     * Duration in milliseconds shared by the header's fade and bounds transitions.
     */
    private static final int TRANSITION_DURATIONS = 500;

    private Community mCommunity;

    /**
     * The loading, error and normal views are looked up inside this header group, so its states
     * swap without touching the tabs below.
     */
    private ViewGroup mHeaderToolbarViewGroup;
    private View mLoadingView;
    private View mNetworkErrorView;
    private ViewGroup mNormalView;

    private ImageView mHeaderImageView;
    private ImageView mLogoImageView;
    private TextView mNameTextView;
    private TextView mParentInstitutionNameTextView;
    private TextView mAddressTextView;
    private TabLayout mTabLayout;
    private FlexibleSwipeableViewPager mViewPager;

    public static Fragment newInstance(Community community) {
        Bundle args = new Bundle();
        args.putParcelable("community", community);

        Fragment fragment = new InstitutionalCommunityDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.institutional_community_details_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is read before the arguments because mCommunity can change after creation:
        // loadSchool sets its community name, and onSaveInstanceState stores the changed object.
        if (savedInstanceState != null) {
            mCommunity = savedInstanceState.getParcelable("community");
        } else if (getArguments() != null) {
            mCommunity = getArguments().getParcelable("community");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mHeaderToolbarViewGroup = view.findViewById(R.id.collapsing_toolbar_header);
        mLoadingView = mHeaderToolbarViewGroup.findViewById(R.id.loading_indicator);
        mNetworkErrorView = mHeaderToolbarViewGroup.findViewById(R.id.layout_empty_view);
        mNormalView = mHeaderToolbarViewGroup.findViewById(R.id.normal_view);

        mHeaderImageView = view.findViewById(R.id.imageview_header);
        mLogoImageView = view.findViewById(R.id.imageview_institution_logo);
        mNameTextView = view.findViewById(R.id.textview_name);
        mParentInstitutionNameTextView = view.findViewById(R.id.textview_district);
        mAddressTextView = view.findViewById(R.id.textview_address);
        mTabLayout = view.findViewById(R.id.tablayout_institution_community_details);
        mViewPager = view.findViewById(R.id.viewpager_institution_community_details);

        // Retry reruns the full load: it resets the views and, on success, rebuilds the pager.
        view.findViewById(R.id.button_retry).setOnClickListener(buttonView -> {
            loadInstitutionInfo();
        });

        loadInstitutionInfo();
    }

    private void loadInstitutionInfo() {
        // Set up the default state of the views.
        mNetworkErrorView.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the normal view's room in the header while loading.
        mNormalView.setVisibility(View.INVISIBLE);
        mLoadingView.setVisibility(View.VISIBLE);

        // When mCommunity is null, or its type is neither school nor district, no request is made
        // and the loading view stays up.
        if (mCommunity != null) {
            // Type 5 is a school, type 2 is a district.
            switch (mCommunity.getType()) {
                case Community.TYPE_SCHOOL:
                    loadSchool();
                    break;

                case Community.TYPE_DISTRICT:
                    loadDistrict();
                    break;
            }
        }
    }

    private void loadDistrict() {
        new GetDistrictRequest(mCommunity.getEntityId(), new NetworkCallback<District>() {
            @Override
            public void onSuccess(District result) {
                // District responses carry no parent name, so null goes in the district slot and
                // the parent-institution line keeps its layout state.
                populateViews(
                        result.getName(),
                        result.getCoverImageUrl(),
                        null,
                        result.getAddress(),
                        result.getCity(),
                        result.getState(),
                        result.getZipCode()
                );
                // The pager is set up right after the texts, before the cover and logo images
                // finish.
                initialViewPagerData();
            }

            @Override
            public void onError(NetworkError e) {
                showNetworkError();
            }
        })
        .addToQueue(this);
    }

    private void loadSchool() {
        NetworkCallback<School> callback = new NetworkCallback<School>() {
            @Override
            public void onSuccess(School result) {
                populateViews(
                        result.getName(),
                        result.getCoverImageUrl(),
                        result.getDistrictName(),
                        result.getAddress(),
                        result.getCity(),
                        result.getState(),
                        result.getZipCode()
                );

                // Keep the school's community name for tracking and track the school screen.
                String communityName = result.getCommunityName();
                // The name is kept only when it is non-empty and ends in the entity id's digits.
                // For example, with entity id 42 a name ending in "42" passes and one ending in
                // "43" does not. A passing name is stored on mCommunity and tracked as screen
                // "school/" plus the name.
                if (!Check.isNullOrEmpty(communityName) && communityName.endsWith(String.valueOf(mCommunity.getEntityId()))) {
                    mCommunity.setCommunityName(communityName);
                    String screenPathSchool = "school/" + communityName;
                    TrackHelper.track().screen(screenPathSchool).title(screenPathSchool).with(getTracker());
                }
                // Called after the name is stored, so the community handed to the pager already
                // carries it.
                initialViewPagerData();
            }

            @Override
            public void onError(NetworkError e) {
                showNetworkError();
            }
        };

        // The school request takes an int id, so the entity id is cast to int here.
        new GetSchoolRequest(callback, (int) mCommunity.getEntityId()).addToQueue(this);
    }

    private void populateViews(String name,
                               String backgroundImageUrl,
                               String districtName,
                               String addressLine1,
                               String addressLine2,
                               String addressLine3,
                               String addressLine4) {
        // Change header image.
        loadCoverImage(getContext(), backgroundImageUrl);

        // Change header text.
        mNameTextView.setText(name);
        // Null address parts become empty strings so the text never shows "null". For example,
        // with a null second part and parts A, S and Z, the text is "A \n, S, Z".
        addressLine1 = (addressLine1 == null) ? "" : addressLine1;
        addressLine2 = (addressLine2 == null) ? "" : addressLine2;
        addressLine3 = (addressLine3 == null) ? "" : addressLine3;
        addressLine4 = (addressLine4 == null) ? "" : addressLine4;
        mAddressTextView.setText(String.format("%s \n%s, %s, %s", addressLine1, addressLine2, addressLine3, addressLine4));
        // The district line is set and shown only for a non-empty name; otherwise it is left as
        // the layout has it.
        if (!Check.isNullOrEmpty(districtName)) {
            mParentInstitutionNameTextView.setText(districtName);
            mParentInstitutionNameTextView.setVisibility(View.VISIBLE);
        }
    }

    private void loadCoverImage(Context context, String imageUrl) {
        // With no cover URL the header image is hidden and the chain moves straight to the logo,
        // so displayHeader is still reached.
        if (imageUrl == null) {
            mHeaderImageView.setVisibility(View.GONE);

            // Continues to load the institution logo image as the following step.
            loadInstitutionLogo(context);
        } else {
            ImageUtil.loadImage(
                    context,
                    imageUrl,
                    R.drawable.edm_default_image_preview,
                    ImageView.ScaleType.FIT_CENTER,
                    mHeaderImageView,
                    new ImageUtil.ImageLoadingListener() {
                        @Override
                        public void onResourceReady() {
                            // Success and failure both go on to the logo, so a broken cover image
                            // never keeps the header hidden.
                            loadInstitutionLogo(context);
                        }

                        @Override
                        public void onException() {
                            loadInstitutionLogo(context);
                        }
                    });
        }
    }

    private void loadInstitutionLogo(Context context) {
        // The logo comes from the community's large avatar, not from the school or district
        // response.
        String imageUrl = mCommunity.getLargeAvatar();
        if (imageUrl == null) {
            mLogoImageView.setVisibility(View.GONE);

            // Continues to display the header if there is no logo image.
            displayHeader();
        } else {
            ImageUtil.loadImage(
                    context,
                    imageUrl,
                    R.drawable.default_school_avatar,
                    ImageView.ScaleType.FIT_CENTER,
                    mLogoImageView,
                    new ImageUtil.ImageLoadingListener() {
                        @Override
                        public void onResourceReady() {
                            // As with the cover, both outcomes end in displayHeader.
                            displayHeader();
                        }

                        @Override
                        public void onException() {
                            displayHeader();
                        }
                    });
        }
    }

    private void displayHeader() {
        Transition fadeTransition = new Fade(Fade.IN)
                .setDuration(TRANSITION_DURATIONS);

        Transition heightChangedTransition = new ChangeBounds()
                .setDuration(TRANSITION_DURATIONS);

        // The transitions begin before the visibility changes below so they capture the old state
        // and animate to the new one. The normal view fades in while the header group animates its
        // change in size.
        TransitionManager.beginDelayedTransition(mNormalView, fadeTransition);
        TransitionManager.beginDelayedTransition(mHeaderToolbarViewGroup, heightChangedTransition);

        mLoadingView.setVisibility(View.GONE);
        mNormalView.setVisibility(View.VISIBLE);
    }

    private void initialViewPagerData() {
        InstitutionalCommunityDetailsPagerAdapter pagerAdapter
                = new InstitutionalCommunityDetailsPagerAdapter(getChildFragmentManager(), mCommunity);
        mViewPager.setAdapter(pagerAdapter);
        // Drops any page-change listeners already on the pager before the tab layout attaches to
        // it.
        mViewPager.clearOnPageChangeListeners();
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void showNetworkError() {
        mLoadingView.setVisibility(View.GONE);
        // Same layout as the loading state, but with the error view shown; the retry button inside
        // it restarts loadInstitutionInfo.
        mNormalView.setVisibility(View.INVISIBLE);
        mNetworkErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the community, possibly renamed during tracking, so onCreate can restore it ahead
        // of the arguments.
        outState.putParcelable("community", mCommunity);
        super.onSaveInstanceState(outState);
    }

    /**
     * Supplies the two tabs for the current community; a new one is built on each successful load.
     */
    private static class InstitutionalCommunityDetailsPagerAdapter extends RegisteredFragmentPagerAdapter {

        private final Community mCommunity;

        InstitutionalCommunityDetailsPagerAdapter(FragmentManager fm, Community community) {
            super(fm, 1);
            mCommunity = community;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case TAB_POSITION_FEED:
                    // The feed tab needs a different Community model class, so mCommunity is
                    // converted through ModelBridge before being passed in.
                    return com.edmodo.app.page.community.fragment.CommunityStreamFragment.newInstance(
                com.edmodo.androidlibrary.util.ModelBridge.convert(mCommunity,
                        com.edmodo.app.model.datastructure.recipients.Community.class));

                case TAB_POSITION_EVENTS:
                // Events is also the fallback for any unexpected position, matching getPageTitle.
                default:
                    return InstitutionalEventsFragment.newInstance(mCommunity);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case TAB_POSITION_FEED:
                    return BaseEdmodoContext.getStringById(R.string.feed);

                case TAB_POSITION_EVENTS:
                default:
                    return BaseEdmodoContext.getStringById(R.string.events);
            }
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the two tab positions.
            return 2;
        }

    }

}
