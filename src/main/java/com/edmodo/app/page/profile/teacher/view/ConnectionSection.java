/*
 * Runs the connections preview block of a teacher profile. onCreateView wires a
 * loading/error/normal view state manager, a retry button and a grid backed by
 * ConnectionSectionAdapter, then reveals the block and starts the first download. Each download
 * asks for the first page of five connections of the profile owner. On success it stores the total
 * count read from the response headers and passes that count and the items to the adapter; on
 * failure it shows the error view. Tapping any grid cell opens the full connection list with the
 * owner's id and that stored count. onCreateView must run before any download, since the callbacks
 * use the view state manager it creates.
 */
package com.edmodo.app.page.profile.teacher.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.profile.Connection;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.get.GetConnectionsRequest;
import com.edmodo.app.page.profile.teacher.ConnectionListActivity;
import com.edmodo.app.page.profile.teacher.TeacherProfileFragment;
import com.edmodo.app.util.NetworkUtil;
import com.edmodo.app.widget.ViewStateManager;
import com.edmodo.library.core.LogUtil;

import java.util.List;
import java.util.Map;

/**
 * The Connection section for Teacher Profile. Handles downloading the data and
 * updating the views.
 */
public class ConnectionSection implements AdapterView.OnItemClickListener {

    /**
     * Total reported by the response headers, not the size of the returned page; stays 0 until a
     * download succeeds.
     */
    private int mNumOfConnections;

    private static final int ID_LOADING_VIEW = R.id.connections_loading_indicator;
    private static final int ID_ERROR_VIEW = R.id.connections_network_error;
    private static final int ID_NORMAL_VIEW = R.id.connections_normal_view;
    private static final int ID_RETRY_BUTTON = R.id.button_retry;

    private final TeacherProfileFragment mTeacherProfileFragment;

    private ViewStateManager mViewStateManager;
    private ConnectionSectionAdapter mAdapter;
    private TextView mConnectionsEmptyTextView;

    public ConnectionSection(TeacherProfileFragment fragment) {
        mTeacherProfileFragment = fragment;

        // The user id is read once here; if the fragment is not yet added or has no profile, the
        // adapter keeps id 0 for its whole life.
        mAdapter = new ConnectionSectionAdapter(getUserId());
    }

    public void onCreateView(View view) {
        mViewStateManager = new ViewStateManager(
                view,
                ID_LOADING_VIEW,
                ID_ERROR_VIEW,
                ID_NORMAL_VIEW);

        // Add retry button listener.
        FrameLayout container = (FrameLayout) view.findViewById(R.id.view_state_manager_connections);
        Button retryButton = (Button) container.findViewById(ID_RETRY_BUTTON);
        // Retry goes through downloadConnections so the loading view shows again before the
        // request is queued.
        retryButton.setOnClickListener(v -> downloadConnections());

        GridView gridView = view.findViewById(R.id.gridview_connections);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(this);
        mConnectionsEmptyTextView = view.findViewById(R.id.textview_connections_empty);
        // The empty text view stands in for the grid whenever the adapter reports no items.
        gridView.setEmptyView(mConnectionsEmptyTextView);

        view.findViewById(R.id.profile_connections_layout).setVisibility(View.VISIBLE);

        downloadConnections();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guarded because starting an activity from a fragment that is not attached throws.
        if (mTeacherProfileFragment.isAdded()) {
            mTeacherProfileFragment.startActivity(
                    ConnectionListActivity.createIntent(getUserId(), mNumOfConnections));
        }
    }


    // region UTILITY

    private long getUserId() {
        // Falls back to 0 when the fragment is detached or its profile is null, so requests and
        // intents then carry id 0.
        if (mTeacherProfileFragment.isAdded() &&
                mTeacherProfileFragment.getProfile() != null) {
            return mTeacherProfileFragment.getProfile().getId();
        } else {
            return 0;
        }
    }

    // endregion


    // region NETWORK

    private void downloadConnections() {
        mViewStateManager.show(ID_LOADING_VIEW);

        // Download and update the connections grid.
        updateConnections();

    }

    /**
     * Public so callers can refresh without switching to the loading view; downloadConnections
     * adds that step first.
     */
    public void updateConnections() {
        NetworkCallbackWithHeaders<List<Connection>> callback = new
                NetworkCallbackWithHeaders<List<Connection>>() {
                    @Override
                    public void onSuccess(List<Connection> object, Map<String, String> responseHeaders) {
                        // Example: headers reporting 12 in total with five connections returned
                        // give mNumOfConnections 12, and the adapter receives both 12 and the five
                        // items.
                        mNumOfConnections = NetworkUtil.getTotalCountFromHeaders(responseHeaders);
                        mAdapter.setItems(mNumOfConnections, object);
                        mViewStateManager.show(ID_NORMAL_VIEW);
                    }

                    @Override
                    public void onError(NetworkError error) {
                        // Nothing is retried automatically; the retry button in the error view
                        // restarts the download.
                        mViewStateManager.show(ID_ERROR_VIEW);
                        LogUtil.e(error, () -> "Unable to get connections.");
                    }
                };

        // First page of five connections.
        GetConnectionsRequest connectionRequest = new GetConnectionsRequest(callback, getUserId(),
                5, 1);
        connectionRequest.addToQueue();
    }

    // endregion
}
