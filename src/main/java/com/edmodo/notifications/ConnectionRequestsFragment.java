/*
 * Lists the current user's pending connection requests and lets the user accept, ignore or block
 * each one. The overridden hooks supply the pending-connections request and hand the downloaded
 * list to the adapter. The adapter reports row taps back through the listener methods. Accept,
 * ignore and block each set the row to loading and send one request. The response then sets the
 * row's final status, or on error restores it to unchanged and shows a toast. Profile and message
 * taps open other screens for a result.
 */
package com.edmodo.notifications;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.Session;
import com.edmodo.SingleRequestFragment;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.profile.Connection;
import com.edmodo.androidlibrary.network.BaseNetworkCallback;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.network.delete.DeleteConnectionRequest;
import com.edmodo.network.get.GetPendingConnectionsRequest;
import com.edmodo.network.put.UpdateConnectionRequest;
import com.edmodo.newpost.NewPostActivity;
import com.edmodo.app.page.profile.ProfileActivity;
import com.seltadex.edmodo.R;

import java.util.List;

import org.json.JSONObject;

public class ConnectionRequestsFragment
        extends SingleRequestFragment<Connection>
        implements ConnectionRequestsAdapter.ConnectionRequestsAdapterListener {
    private static final int LAYOUT_ID = R.layout.list_fragment_with_viewstates;

    /**
     * Built with this fragment as its listener, so the adapter's callbacks arrive in the click
     * methods below; the field outlives any one view, and each onCreateView attaches it to the new
     * list.
     */
    private ConnectionRequestsAdapter mAdapter = new ConnectionRequestsAdapter(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass creates the root view. The recycler view inside it is given a vertical
        // linear layout and the shared adapter.
        View layout = super.onCreateView(inflater, container, savedInstanceState);

        RecyclerView listView = (RecyclerView) layout.findViewById(R.id.recycler_view);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setAdapter(mAdapter);

        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the title only while the fragment is attached, since getActivity is null otherwise.
        if (isAdded()) {
            getActivity().setTitle(R.string.connection_requests);
        }
    }

    @Override
    public void onProfilePicClick(User user) {
        Intent intent = ProfileActivity.createIntent(user.getId());
        ActivityUtil.startActivityForResult(
                getActivity(),
                intent,
                119);
    }

    @Override
    public void onAcceptRequestButtonClick(int position) {
        acceptRequest(position);
    }

    @Override
    public void onIgnoreRequestButtonClick(int position) {
        ignoreRequest(position);
    }

    @Override
    public void onBlockRequestButtonClick(int position) {
        blockRequest(position);
    }

    @Override
    public void onSendMessageButtonClick(Connection connection) {
        // getOtherUser is given the signed-in user's id, and the user it returns is the one the
        // new post is addressed to.
        long userId = Session.getCurrentUserId();
        User user = connection.getOtherUser(userId);
        Intent intent = NewPostActivity.createIntent(getActivity(), user);
        ActivityUtil.startActivityForResult(
                getActivity(),
                intent,
                100);
    }

    /**
     * Requests the pending connections of the signed-in user, using the callback passed in by the
     * superclass.
     */
    @Override
    protected EdmodoRequest<List<Connection>> getNetworkRequest(
            BaseNetworkCallback<List<Connection>> callback) {
        return new GetPendingConnectionsRequest(Session.getCurrentUserId(), callback);
    }

    @Override
    protected boolean needsHeadersInCallback() {
        return false;
    }

    /**
     * Replaces the adapter's whole list with the downloaded connections.
     */
    @Override
    protected void onDataDownloaded(List<Connection> data) {
        mAdapter.setList(data);
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected int getNoDataStringResId() {
        return R.string.no_connection_requests;
    }

    // Adapter statuses: 0 unchanged, 1 accepted, 2 ignored, 3 blocked, 4 loading.
    private void acceptRequest(final int position) {
        // The row shows loading at once. Both callbacks later update the row at the position
        // captured here, when the tap happened.
        mAdapter.setStatus(position, 4);
        NetworkCallback<Connection> callback = new NetworkCallback<Connection>() {
            @Override
            public void onSuccess(Connection response) {
                mAdapter.setStatus(position, 1);
            }

            @Override
            public void onError(NetworkError error) {
                ToastUtil.showShort(R.string.error_general);
                LogUtil.e(getClass(), "Unable to accept connection request.", error);
                mAdapter.setStatus(position, 0);
            }
        };
        // The connection id is sent as a string, and accepting updates the connection's state to
        // active.
        String connectionId = mAdapter.getItem(position).getId().toString();
        new UpdateConnectionRequest(connectionId, "active", callback).addToQueue();
    }

    private void ignoreRequest(final int position) {
        // Ignoring deletes the request instead of updating its state, so success delivers raw JSON
        // rather than a Connection.
        mAdapter.setStatus(position, 4);
        NetworkCallback<JSONObject> callback = new NetworkCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                mAdapter.setStatus(position, 2);
            }

            @Override
            public void onError(NetworkError error) {
                ToastUtil.showShort(R.string.error_general);
                LogUtil.e(getClass(), "Unable to ignore connection request.", error);
                mAdapter.setStatus(position, 0);
            }
        };
        String connectionId = mAdapter.getItem(position).getId().toString();
        new DeleteConnectionRequest(connectionId, callback).addToQueue();
    }

    /**
     * Same flow as accept, except that the update sets the state to blocked and success marks the
     * row blocked.
     */
    private void blockRequest(final int position) {
        mAdapter.setStatus(position, 4);
        NetworkCallback<Connection> callback = new NetworkCallback<Connection>() {
            @Override
            public void onSuccess(Connection response) {
                mAdapter.setStatus(position, 3);
            }

            @Override
            public void onError(NetworkError error) {
                ToastUtil.showShort(R.string.error_general);
                LogUtil.e(getClass(), "Unable to block connection request.", error);
                mAdapter.setStatus(position, 0);
            }
        };
        String connectionId = mAdapter.getItem(position).getId().toString();
        new UpdateConnectionRequest(connectionId, "blocked", callback).addToQueue();
    }
}
