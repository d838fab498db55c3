/*
 * Lists the reactions on one stream message as a paged list of users and shows the total count as
 * the activity title. newInstance stores the message as a parcelable argument, and onCreate reads
 * it back. The first page and every later page use a ReactionsListRequest for that message's id,
 * and only the request id from the paging base class differs between them. Data from the network
 * and data restored from saved state both replace the adapter's list and refresh the title.
 */
package com.edmodo.stream;

import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.PagedRequestFragment;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.app.model.datastructure.stream.Reaction;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.get.ReactionsListRequest;
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration;
import com.seltadex.edmodo.R;

import java.util.List;

public class PeopleWhoLikeFragment extends PagedRequestFragment<Reaction, PeopleWhoLikeAdapter> {
    /**
     * Must be set through newInstance's arguments before any request is built, because both
     * request builders call getId on it.
     */
    private Message mMessage;
    private static final int LAYOUT_ID = R.layout.people_who_like_fragment;

    public static PeopleWhoLikeFragment newInstance(Message message) {
        Bundle args = new Bundle();
        args.putParcelable("message", message);

        PeopleWhoLikeFragment fragment = new PeopleWhoLikeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mMessage = getArguments().getParcelable("message");
        }
    }

    @Override
    protected String getNoDataString() {
        return getString(R.string.no_likes_yet);
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected PeopleWhoLikeAdapter getAdapter() {
        return new PeopleWhoLikeAdapter();
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new EdmodoDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
    }

    @Override
    protected void onInitialDataDownloaded(List<Reaction> data) {
        mAdapter.setList(data);
        setLikeCountTitle();
    }

    @Override
    protected void onSavedDataRestored(List<Reaction> list) {
        mAdapter.setList(list);
        setLikeCountTitle();
    }

    @Override
    protected EdmodoRequest<List<Reaction>> getInitialNetworkRequest(NetworkCallbackWithHeaders<List<Reaction>> networkCallback, int requestId) {
        return new ReactionsListRequest(networkCallback, mMessage.getId(), requestId);
    }

    /**
     * Same request as the initial one; the base class's requestId is the only thing that varies
     * from page to page.
     */
    @Override
    protected EdmodoRequest<List<Reaction>> getMoreNetworkRequest(NetworkCallbackWithHeaders<List<Reaction>> networkCallback, int requestId) {
        return new ReactionsListRequest(networkCallback, mMessage.getId(), requestId);
    }

    /**
     * Shows the total like count as the activity title.
     */
    private void setLikeCountTitle() {
        // Replies can arrive after the fragment has left its activity, so the title is set only
        // while the fragment is attached.
        if (!isAdded() || getActivity() == null) {
            return;
        }

        // The count comes from the base class's getTotalCount, not from the list just received. It
        // both picks the plural form and fills the format argument, so 1 picks the singular form
        // and 5 the plural, each with its number.
        int totalCount = getTotalCount();
        String title = getResources().getQuantityString(
                com.edmodo.androidlibrary.R.plurals.x_likes, totalCount, totalCount);

        getActivity().setTitle(title);
    }

    /**
     * Turns on the base class's no-data view, whose text comes from getNoDataString.
     */
    @Override
    protected boolean shouldShowNoDataView() {
        return true;
    }
}
