/*
 * Runs the connections block on a teacher profile: a grid preview with loading, error and normal
 * view states, a retry button, and an empty message. onCreateView must run first since it creates
 * the view state manager that downloadConnections and the request callbacks use. The request asks
 * for 5 connections on page 1; on success the total from the response headers is kept and handed
 * to the adapter, and tapping any cell opens the full list with that total.
 */
package com.edmodo.profile.teacher;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.edmodo.app.page.profile.teacher.TeacherProfileFragment;
import com.edmodo.app.model.datastructure.profile.Connection;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetConnectionsRequest;
import com.edmodo.androidlibrary.util.NetworkUtil;
import com.edmodo.app.widget.ViewStateManager;
import com.edmodo.library.core.LogUtil;
import com.seltadex.edmodo.R;

import java.util.List;
import java.util.Map;

public class ConnectionSection implements AdapterView.OnItemClickListener {
    private static final int ID_LOADING_VIEW = R.id.connections_loading_indicator;
    private static final int ID_ERROR_VIEW = R.id.connections_network_error;
    private static final int ID_NORMAL_VIEW = R.id.connections_normal_view;
    private static final int ID_RETRY_BUTTON = R.id.button_network_error_retry;

    private final TeacherProfileFragment mTeacherProfileFragment;

    private ConnectionSectionAdapter mAdapter;

    private ViewStateManager mViewStateManager;

    private TextView mConnectionsEmptyTextView;

    /**
     * Total count read from the response headers, not the size of the returned page.
     */
    private int mNumOfConnections;

    public ConnectionSection(TeacherProfileFragment fragment) {
        mTeacherProfileFragment = fragment;

        // The user id is read once here, so the adapter keeps 0 if the fragment isn't added or has
        // no profile at construction.
        mAdapter = new ConnectionSectionAdapter(getUserId());
    }

    public void onCreateView(View rootView) {
        mViewStateManager =  new ViewStateManager(rootView,
                ID_LOADING_VIEW, ID_ERROR_VIEW, ID_NORMAL_VIEW);

        View connectionsViewStateManagerContainer = rootView.findViewById(R.id
                .view_state_manager_connections);
        Button retryButton = connectionsViewStateManagerContainer.findViewById(ID_RETRY_BUTTON);
        // Retry goes through downloadConnections so the loading state is shown again before the
        // request.
        retryButton.setOnClickListener(v -> downloadConnections());

        GridView gridConnections = rootView.findViewById(R.id.gridview_connections);
        gridConnections.setAdapter(mAdapter);
        gridConnections.setOnItemClickListener(this);

        mConnectionsEmptyTextView =
                rootView.findViewById(R.id.textview_connections_empty);
        gridConnections.setEmptyView(mConnectionsEmptyTextView);

        // Show the whole connections section
        rootView.findViewById(R.id.profile_connections_layout).setVisibility(View.VISIBLE);

        downloadConnections();
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view,
                            int position,
                            long id) {
        // Any cell opens the whole list; position and id are not used. Guarded by isAdded because
        // the fragment's activity is needed to start the next screen.
        if (mTeacherProfileFragment.isAdded()) {
            ConnectionListActivity.startActivity(mTeacherProfileFragment.getActivity(),
                    getUserId(), mNumOfConnections);
        }
    }

    private long getUserId() {
        if (mTeacherProfileFragment.isAdded() && mTeacherProfileFragment.getProfile() != null) {
            return mTeacherProfileFragment.getProfile().getId();
        } else {
            return 0;
        }
    }

    private void downloadConnections() {
        mViewStateManager.show(ID_LOADING_VIEW);

        updateConnections();
    }

    /**
     * Package-private and does not switch to the loading view, so callers outside this class can
     * refresh the grid while the current content stays visible.
     */
    void updateConnections() {
        NetworkCallbackWithHeaders<List<Connection>> networkCallback = new NetworkCallbackWithHeaders<List<Connection>>() {
            @Override
            public void onSuccess(List<Connection> result, Map<String, String> headers) {
                mNumOfConnections = NetworkUtil.getTotalCountFromHeaders(headers);

                mAdapter.setItems(mNumOfConnections, result);
                mViewStateManager.show(ID_NORMAL_VIEW);
            }

            @Override
            public void onError(NetworkError networkError) {
                mViewStateManager.show(ID_ERROR_VIEW);

                LogUtil.e(networkError, () -> "Unable to get connections.");
            }
        };

        // Fetches 5 connections from page 1 for the preview grid; the user id is read at call
        // time, unlike the adapter's.
        new GetConnectionsRequest(networkCallback, getUserId(), 5, 1).addToQueue();
    }
}
