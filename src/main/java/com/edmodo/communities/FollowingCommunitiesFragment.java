/*
 * Lists the communities the signed-in user follows, one page at a time, and opens the matching
 * details screen when one is tapped. Both the first and the later page requests ask for the
 * current session user's communities with the given page number. The adapter gets a click callback
 * that routes taps to onFollowedCommunityClick. That method sends publisher communities to the
 * publisher details screen by entity id and every other type to the community details screen.
 */
package com.edmodo.communities;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.PagedRequestFragment;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.recipients.Community;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.get.GetCommunitiesRequest;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration;
import com.edmodo.app.page.discover.publisher.PublisherDetailsActivity;

import java.util.List;

public class FollowingCommunitiesFragment extends PagedRequestFragment<Community, CommunitiesListAdapter> {

    @Override
    protected String getNoDataString() {
        return getString(com.edmodo.androidlibrary.R.string.no_activity_here);
    }

    @Override
    protected String getNoDataDescription() {
        return getString(com.edmodo.androidlibrary.R.string.no_activity_here_my_pages_tip);
    }

    @Override
    protected EdmodoRequest<List<Community>> getInitialNetworkRequest(NetworkCallbackWithHeaders<List<Community>> callback, int pageNumber) {
        return new GetCommunitiesRequest(callback, Session.getCurrentUserId(), pageNumber);
    }

    @Override
    protected EdmodoRequest<List<Community>> getMoreNetworkRequest(NetworkCallbackWithHeaders<List<Community>> callback, int pageNumber) {
        return new GetCommunitiesRequest(callback, Session.getCurrentUserId(), pageNumber);
    }

    @Override
    protected CommunitiesListAdapter getAdapter() {
        // The lambda forwards the tapped community to onFollowedCommunityClick, and the fragment
        // itself goes in as the second argument.
        return new CommunitiesListAdapter(
                followedCommunity -> onFollowedCommunityClick(followedCommunity),
                this
        );
    }

    private void onFollowedCommunityClick(Community community) {
        // A null community from the adapter is ignored, so no screen opens.
        if (community == null) {
            return;
        }

        // Publisher communities are opened by entity id alone, while other types pass the whole
        // Community object into the details intent.
        if (community.getType() == Community.TYPE_PUBLISHER_COMMUNITY) {
            ActivityUtil.startActivity(
                    getActivity(),
                    PublisherDetailsActivity.createIntent(community.getEntityId())
            );
        } else {
            Intent intent = CommunityDetailsActivity.createIntent(getActivity(), community, true);
            ActivityUtil.startActivity(getActivity(), intent);
        }
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new EdmodoDividerItemDecoration(getContext(), 1);
    }

    @Override
    protected void onSavedDataRestored(List<Community> savedData) {
        mAdapter.setList(savedData);
    }

    @Override
    public String getPath() {
        // Fixed screen path, the same whatever data has loaded.
        return "pages";
    }

    @Override
    protected int getLayoutId() {
        return com.seltadex.edmodo.R.layout.list_fragment_with_viewstates;
    }

    public interface FollowingCommunitiesFragmentListener {
        void onFollowedCommunityClick(Community community);
    }

}
