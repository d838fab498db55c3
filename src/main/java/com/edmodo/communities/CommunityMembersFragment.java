/*
 * Pages through the members of one community and shows them as divided user rows, with a
 * no-members message when the list is empty. The community comes from the arguments on first
 * creation and from saved state after that, stored under KEY_COMMUNITY in both cases. The paged
 * base class asks for the first and later pages through the two request builders, which differ
 * only in the page number they are given.
 */
package com.edmodo.communities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.PagedRequestFragment;
import com.edmodo.app.model.datastructure.communities.CommunityMembership;
import com.edmodo.androidlibrary.datastructure.recipients.Community;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.get.GetCommunityMembershipsRequest;
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration;
import com.seltadex.edmodo.R;

import java.util.List;

/**
 * CommunityMembersFragment displays a list of community members.
 */
public class CommunityMembersFragment extends PagedRequestFragment<CommunityMembership, CommunityMembersAdapter> {

    /**
     * Public, and used both for the argument bundle and for saved state, so both stores share one
     * key.
     */
    public static final String KEY_COMMUNITY = "community";

    private static final int LAYOUT_ID = R.layout.list_fragment_with_viewstates;

    private Community mCommunity;

    /**
     * Creates a new instance of CommunityMembersFragment.
     *
     * @param community The community for which membership list has to be displayed.
     * @return CommunityMembersFragment The fragment object.
     */
    public static CommunityMembersFragment newInstance(Community community) {
        CommunityMembersFragment communityMembersFragment = new CommunityMembersFragment();

        Bundle args = new Bundle();
        args.putParcelable(KEY_COMMUNITY, community);
        communityMembersFragment.setArguments(args);

        return communityMembersFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority over arguments; the request builders dereference mCommunity,
        // so one of these two sources must have set it.
        if (savedInstanceState != null) {
            mCommunity = savedInstanceState.getParcelable(KEY_COMMUNITY);
        } else if (getArguments() != null) {
            mCommunity = getArguments().getParcelable(KEY_COMMUNITY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(KEY_COMMUNITY, mCommunity);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected EdmodoRequest<List<CommunityMembership>> getInitialNetworkRequest(NetworkCallbackWithHeaders<List<CommunityMembership>> callback, int pageNum) {
        // Uses the community's id, not its entity id; the page number alone selects which slice of
        // members comes back.
        return new GetCommunityMembershipsRequest(mCommunity.getId(), pageNum, callback);
    }

    @Override
    protected EdmodoRequest<List<CommunityMembership>> getMoreNetworkRequest(NetworkCallbackWithHeaders<List<CommunityMembership>> callback, int pageNum) {
        return new GetCommunityMembershipsRequest(mCommunity.getId(), pageNum, callback);
    }

    @Override
    protected CommunityMembersAdapter getAdapter() {
        return new CommunityMembersAdapter();
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new EdmodoDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
    }

    @Override
    protected void onSavedDataRestored(List<CommunityMembership> dataList) {
        // Restored data goes straight into the adapter instead of being fetched again.
        mAdapter.setList(dataList);
    }

    @Override
    protected String getNoDataString() {
        return getString(R.string.no_members);
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }
}
