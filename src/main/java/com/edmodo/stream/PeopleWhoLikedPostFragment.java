/*
 * Lists the reactions on one post page by page, using the paging flow of PagedRequestFragment. The
 * post comes in as a fragment argument, and its id goes into every ReactionsListRequest along with
 * the page number. Downloaded or restored pages feed LikeCountsAdapter: the first page and
 * restored data replace the list, and later pages are appended. Tapping a person in the adapter
 * opens their profile, and a post with no reactions shows the no-likes message.
 */
package com.edmodo.stream;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.edmodo.PagedRequestFragment;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.datastructures.oneapi.Reaction;
import com.edmodo.network.get.ReactionsListRequest;
import com.edmodo.app.page.profile.ProfileActivity;
import com.seltadex.edmodo.R;

import java.util.List;

public class PeopleWhoLikedPostFragment extends PagedRequestFragment<Reaction>
                                        implements LikeCountsAdapter.LikeCountsAdapterListener {

    private static final int LAYOUT_ID = R.layout.list_fragment_with_viewstates;

    public static final String POST = "post";

    private LikeCountsAdapter mAdapter;

    private Message mMessage;

    public static PeopleWhoLikedPostFragment newInstance(Message post) {
        PeopleWhoLikedPostFragment fragment = new PeopleWhoLikedPostFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable(POST, post);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passing this as the listener routes profile taps from the adapter to onProfileClicked.
        mAdapter = new LikeCountsAdapter(this);

        // This needs the fragment to be created through newInstance, which is what puts the post
        // into the arguments.
        mMessage = getArguments().getParcelable(POST);
    }

    @Override
    public void onProfileClicked(User user) {
        // Only the user's id is passed on to the profile screen.
        Intent intent = ProfileActivity.createIntent(user.getId());
        ActivityUtil.startActivity(getActivity(), intent);
    }

    @Override
    protected boolean shouldShowNoDataView() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected int getNoDataStringResId() {
        return R.string.no_likes_yet;
    }

    @Override
    protected BaseAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected void onInitialDataDownloaded(List<Reaction> allData) {
        // Replaces the adapter contents, so a refresh does not keep reactions from an earlier
        // load.
        mAdapter.setList(allData);
    }

    @Override
    protected void onMoreDataDownloaded(List<Reaction> allData) {
        // Appends the next page to the rows already shown.
        mAdapter.add(allData);
    }

    @Override
    protected void onSavedDataRestored(List<Reaction> allData) {
        // Restored data replaces the list the same way an initial download does.
        mAdapter.setList(allData);
    }

    @Override
    protected EdmodoRequest<List<Reaction>> getInitialNetworkRequest(NetworkCallbackWithHeaders<List<Reaction>> callback, int page) {
        // The initial and the follow-up requests differ only in page number; both use the id of
        // the post from the arguments.
        return new ReactionsListRequest(callback, mMessage.getId(), page);
    }

    @Override
    protected EdmodoRequest<List<Reaction>> getMoreNetworkRequest(NetworkCallbackWithHeaders<List<Reaction>> callback, int page) {
        return new ReactionsListRequest(callback, mMessage.getId(), page);
    }

}
