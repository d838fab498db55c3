/*
 * Lets the user browse publisher, school and district communities and follow or unfollow them.
 * Loading is sequential: the user's community memberships are fetched first, and only once they
 * arrive is the community list requested and handed to the adapter. The fragment is the adapter's
 * listener, answering membership questions from the stored membership list and turning button
 * clicks into create or delete membership requests. After either request succeeds, the stored list
 * is changed and the adapter redrawn so each row recomputes its follow state; on failure only a
 * toast is shown.
 */
package com.edmodo.communities;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.app.model.datastructure.communities.CommunityMembership;
import com.edmodo.androidlibrary.datastructure.recipients.Community;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.delete.DeleteCommunityMembershipRequest;
import com.edmodo.androidlibrary.network.get.GetCommunitiesRequest;
import com.edmodo.androidlibrary.network.get.GetCommunityMembershipsRequest;
import com.edmodo.androidlibrary.network.post.CreateCommunityMembershipRequest;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration;
import com.edmodo.library.core.LogUtil;
import com.seltadex.edmodo.R;

import java.util.List;

public class DiscoverCommunitiesFragment extends BaseFragment implements DiscoverCommunitiesAdapter.DiscoverCommunitiesAdapterListener {

    private DiscoverCommunitiesAdapter mAdapter;
    private List<CommunityMembership> mCommunityMemberships;

    public DiscoverCommunitiesFragment() {
        // The adapter is created once with this fragment as its listener, so it exists before any
        // view is built and is reused each time onViewCreated runs.
        mAdapter = new DiscoverCommunitiesAdapter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new EdmodoDividerItemDecoration(getContext(),
                LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(mAdapter);

        // Each time the view is created, the memberships and communities are loaded from scratch.
        refreshData();
    }

    // DiscoverCommunitiesFragment implements DiscoverCommunitiesAdapterListener methods
    
    @Override
    public void onFollowButtonClick(Community community) {
        followCommunity(community);
    }

    @Override
    public void onUnfollowButtonClick(Community community) {
        unfollowCommunity(community);
    }

    @Override
    public boolean isMemberOfCommunity(Community community) {
        boolean isMember = false;
        // Linear scan that matches the community's entity id against each membership's community
        // entity id. Rows appear only after setList, which runs after mCommunityMemberships has
        // been assigned.
        for (CommunityMembership membership : mCommunityMemberships) {
            if (community.getEntityId() == membership.getCommunityEntityId()) {
                isMember = true;
                break;
            }
        }
        return isMember;
    }

    @Override
    protected String getNoDataString() {
        return getString(R.string.no_communities);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_fragment_with_viewstates;
    }

    @Override
    public void refreshData() {
        showLoadingView();

        // First we need the list of subject communities the user is a member of.
        GetCommunityMembershipsRequest request = new GetCommunityMembershipsRequest(
                new NetworkCallback<List<CommunityMembership>>() {

                    @Override
                    public void onSuccess(List<CommunityMembership> membershipList) {
                        // Stored before the second request starts, so isMemberOfCommunity has data
                        // by the time rows bind.
                        mCommunityMemberships = membershipList;
                        downloadSubjectCommunities();
                    }

                    @Override
                    public void onError(NetworkError error) {
                        // On failure the community request is never made.
                        showErrorView();

                        // Exception handling
                        LogUtil.e(error, () -> "Error getting community memberships.");
                    }
                });

        request.addToQueue(this);
    }

    private void downloadSubjectCommunities() {

        // The comma-separated string selects the three community types to list.
        GetCommunitiesRequest request = new GetCommunitiesRequest(
                "publisher_community,school_community,district_community",
                new NetworkCallback<List<Community>>() {

                    @Override
                    public void onSuccess(List<Community> communities) {
                        /**
                         * Success! We have the list of subject communities.
                         */

                        if (communities.size() > 0) {
                            showNormalView();
                            mAdapter.setList(communities);
                        } else {
                            showNoDataView();
                        }
                    }

                    @Override
                    public void onError(NetworkError error) {
                        showErrorView();

                        // Exception handling
                        LogUtil.e(error, () -> "Error getting communities.");
                    }
                });

        request.addToQueue(this);
    }

    private void unfollowCommunity(Community community) {

        for (CommunityMembership membership : mCommunityMemberships) {
            // Only the first membership found for this community is deleted; the break after
            // queueing stops the scan, so one request is sent.
            if (community.getEntityId() == membership.getCommunityEntityId()) {
                /**
                 * We just need to ID of the community membership - retrieved from getId on the
                 * membership.
                 */

                DeleteCommunityMembershipRequest request =
                        new DeleteCommunityMembershipRequest(
                                membership.getId(),
                                new NetworkCallback<Void>() {

                                    @Override
                                    public void onSuccess(Void item) {
                                        /**
                                         * Success! We have unfollowed the subject community. Remove
                                         * the membership from our list of communities, and update
                                         * the adapter.
                                         */

                                        mCommunityMemberships.remove(membership);
                                        // Removing the captured membership object makes
                                        // isMemberOfCommunity return false for this community, so
                                        // on the redraw its row switches back to a follow state.
                                        mAdapter.notifyDataSetChanged();

                                        ToastUtil.showLong(R.string.unfollowing_community,
                                                community.getName());
                                    }

                                    @Override
                                    public void onError(NetworkError error) {
                                        // On failure the membership list is untouched, so the row
                                        // still shows the community as followed.
                                        ToastUtil.showShort(R.string.error_general);

                                        // Exception handling
                                        LogUtil.e(error,
                                                () -> "Error unfollowing subject community.");
                                    }
                                });

                request.addToQueue(this);
                break;
            }
        }
    }

    private void followCommunity(Community community) {

        // Following uses the community's id, while membership matching uses entity ids; the
        // membership the server returns is what gets stored.
        CreateCommunityMembershipRequest request = new CreateCommunityMembershipRequest(
                community.getId(),
                new NetworkCallback<CommunityMembership>() {

                    @Override
                    public void onSuccess(CommunityMembership membership) {
                        /**
                         * Success! We have followed the subject community. Add the membership to
                         * the list of memberships, and update the adapter.
                         */

                        mCommunityMemberships.add(membership);
                        // Once the membership is added, isMemberOfCommunity matches this community
                        // on the redraw, so its row shows it as followed.
                        mAdapter.notifyDataSetChanged();

                        ToastUtil.showLong(R.string.following_community, community.getName());
                    }

                    @Override
                    public void onError(NetworkError error) {
                        // Nothing is added on failure, so the row still shows the community as not
                        // followed.
                        ToastUtil.showShort(R.string.error_general);

                        // Exception handling
                        LogUtil.e(error, () -> "Error following subject community.");
                    }
                });

        request.addToQueue(this);
    }
}
