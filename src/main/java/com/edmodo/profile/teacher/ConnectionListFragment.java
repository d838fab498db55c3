/*
 * Shows a user's connections as a paged list, loading 20 per request, and keeps the title showing
 * the connection count. The count starts from the arguments and drops as ConnectionRemove events
 * arrive from the event bus, each of which removes the matching rows from the adapter. The
 * fragment registers with the bus in onCreate and unregisters in onDestroy, so it receives events
 * for its whole lifetime, not only while visible.
 */
package com.edmodo.profile.teacher;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.PagedRequestFragment;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.app.model.datastructure.profile.Connection;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.get.GetConnectionsRequest;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration;
import com.seltadex.edmodo.R;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConnectionListFragment extends PagedRequestFragment<Connection, ConnectionListAdapter> {
    private static final String KEY_NUM_OF_CONNECTIONS = "num_of_connections";

    /**
     * Page size passed to every connections request, for both the first load and later pages.
     */
    private static final int CONNECTION_PULL_COUNT = 20;

    public static ConnectionListFragment newInstance(long userId, int numOfConnections) {
        ConnectionListFragment fragment = new ConnectionListFragment();

        Bundle args = new Bundle();
        args.putLong("user_id", userId);
        args.putInt(KEY_NUM_OF_CONNECTIONS, numOfConnections);
        fragment.setArguments(args);

        return fragment;
    }

    private long mUserId;
    private int mNumOfConnections;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        if (getArguments() != null) {
            Bundle args = getArguments();

            mUserId = args.getLong("user_id");
            mNumOfConnections = args.getInt(KEY_NUM_OF_CONNECTIONS);
        }

        EventBusUtil.register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_fragment_with_viewstates;
    }

    @Override
    protected String getTitle() {
        // The count is used both to pick the plural form and as the number shown in it.
        return getResources().getQuantityString(com.edmodo.androidlibrary.R.plurals.x_connections,
                mNumOfConnections, mNumOfConnections);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionRemove(SubscribeEvent.ConnectionRemove removeConnectionEvent) {
        if (removeConnectionEvent != null) {
            // Removes every row whose id equals the event's connection id; an event with a null id
            // removes nothing and leaves the count as it was.
            int removedCount = mAdapter.remove(connection ->
                    connection != null &&
                    removeConnectionEvent.getConnectionId() != null &&
                    removeConnectionEvent.getConnectionId().equals(connection.getId()));

            // Decrements by the number actually removed, so an id not in the list leaves the count
            // unchanged, and duplicate rows lower it once per removed row.
            mNumOfConnections -= removedCount;

            setTitle(getTitle());
        }
    }

    @Override
    protected String getNoDataString() {
        return getString(R.string.no_connection);
    }

    @Override
    protected EdmodoRequest<List<Connection>> getInitialNetworkRequest(
            NetworkCallbackWithHeaders<List<Connection>> networkCallback,
            int minimumPageCount) {
        // Initial and later pages build the same request; which page to fetch comes through
        // minimumPageCount from the base class.
        return new GetConnectionsRequest(networkCallback, mUserId,
                CONNECTION_PULL_COUNT, minimumPageCount);
    }

    @Override
    protected EdmodoRequest<List<Connection>> getMoreNetworkRequest(
            NetworkCallbackWithHeaders<List<Connection>> networkCallback,
            int minimumPageCount) {
        return new GetConnectionsRequest(networkCallback, mUserId,
                CONNECTION_PULL_COUNT, minimumPageCount);
    }

    @Override
    protected ConnectionListAdapter getAdapter() {
        return new ConnectionListAdapter(mUserId);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new EdmodoDividerItemDecoration(getContext(), 1);
    }

    @Override
    protected void onSavedDataRestored(List<Connection> savedData) {
        // Restored items replace the adapter's list.
        mAdapter.setList(savedData);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the registration in onCreate.
        EventBusUtil.unregister(this);
    }
}
