/*
 * Drives the connection area of a teacher profile by keeping the current user's connection with
 * the profiled user in mConnection and mapping its status to the visible control and message. Two
 * ViewStateManagers share the work: one switches among the loading, error and normal views while
 * the connection downloads, and the other picks which action control is shown. Each button goes
 * through onClick to a network action whose success callback replaces or clears mConnection and
 * then reruns toggleCorrectViews. Failed actions show a toast and leave the state as it was, and
 * download results are also reported to the parent fragment.
 */
package com.edmodo.profile.teacher;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.edmodo.app.page.profile.teacher.TeacherProfileFragment;
import com.edmodo.androidlibrary.Session;
import com.edmodo.app.model.datastructure.profile.Connection;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.delete.DeleteConnectionRequest;
import com.edmodo.androidlibrary.network.get.GetConnectionRequest;
import com.edmodo.androidlibrary.network.post.AddConnectionRequest;
import com.edmodo.androidlibrary.network.put.UpdateConnectionRequest;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.widget.ViewStateManager;
import com.edmodo.library.core.LogUtil;
import com.seltadex.edmodo.R;

import java.util.List;

/**
 * Responsible for adding / removing / blocking / unblocking connections.
 */
class ModifyConnectionSection implements View.OnClickListener {

    private static final int ID_LOADING_VIEW = R.id.modify_connection_loading_indicator;
    private static final int ID_ERROR_VIEW = R.id.modify_connection_network_error;
    private static final int ID_NORMAL_VIEW = R.id.modify_connection_normal_view;

    private static final int ID_ADD_CONNECTION_BUTTON = R.id.button_add_connection;
    private static final int ID_BLOCK_CONNECTION_BUTTON = R.id.button_block_connection;
    private static final int ID_UNBLOCK_CONNECTION_BUTTON = R.id.button_unblock_connection;
    private static final int ID_RESPOND_CONTAINER = R.id.linearlayout_respond_container;
    private static final int ID_ACCEPT_CONNECTION_BUTTON = R.id.button_accept_connection;
    private static final int ID_IGNORE_CONNECTION_BUTTON = R.id.button_ignore_connection;

    private static final int ID_RETRY_BUTTON = R.id.button_try_again;
    private static final int ID_CONNECTED_STATUS_TEXTVIEW = R.id.textview_connection_message;

    /**
     * Supplies the profiled user through getProfile() and receives download results through
     * onConnectionReceived.
     */
    private TeacherProfileFragment mParentFragment;
    private View mRootView;

    /**
     * mViewStateManager follows the download state, and mButtonViewStateManager chooses which
     * action control is visible.
     */
    private ViewStateManager mViewStateManager, mButtonViewStateManager;

    /**
     * Null means there is no connection to act on; it is set by setConnection, by
     * downloadConnection and by each action's success callback.
     */
    private Connection mConnection;
    private TextView mMessageTextView;

    /* package */ ModifyConnectionSection(TeacherProfileFragment parentFragment, View rootView) {
        mParentFragment = parentFragment;

        // Views are wired in the constructor, so the parent's getProfile() must already return a
        // profile, because its formal name goes into the add button's label.
        onCreateView(rootView);
    }

    private void onCreateView(View view) {
        mViewStateManager = new ViewStateManager(view,
                ID_LOADING_VIEW,
                ID_ERROR_VIEW,
                ID_NORMAL_VIEW
        );

        mRootView = view;

        //Retry button in view state manager
        FrameLayout frameLayout = view.findViewById(R.id.view_state_manager_modify_connection);
        // The retry control lives in the download state frame and reruns downloadConnection.
        View retryButton = frameLayout.findViewById(ID_RETRY_BUTTON);
        retryButton.setOnClickListener(this);

        //Button view state manager
        mButtonViewStateManager = new ViewStateManager(view,
                ID_ADD_CONNECTION_BUTTON,
                ID_UNBLOCK_CONNECTION_BUTTON,
                ID_RESPOND_CONTAINER);

        //Add connection button and text
        Button button = view.findViewById(ID_ADD_CONNECTION_BUTTON);
        Context context = button.getContext();
        // The label names the profiled user, e.g. "connect_with_x" filled with that user's formal
        // name.
        String connectWithXMessage = context.getString(R.string.connect_with_x, mParentFragment.getProfile()
                .getFormalName());
        button.setText(connectWithXMessage);
        button.setOnClickListener(this);

        //Respond to connection buttons
        view.findViewById(ID_ACCEPT_CONNECTION_BUTTON).setOnClickListener(this);
        view.findViewById(ID_IGNORE_CONNECTION_BUTTON).setOnClickListener(this);

        view.findViewById(ID_BLOCK_CONNECTION_BUTTON).setOnClickListener(this);
        view.findViewById(ID_UNBLOCK_CONNECTION_BUTTON).setOnClickListener(this);

        // The status message is looked up inside the same frame as the retry control.
        mMessageTextView = frameLayout.findViewById(ID_CONNECTED_STATUS_TEXTVIEW);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case ID_ADD_CONNECTION_BUTTON:
                addConnection();
                break;
            case ID_BLOCK_CONNECTION_BUTTON:
                blockConnection();
                break;
            case ID_ACCEPT_CONNECTION_BUTTON:
                acceptConnection();
                break;
            case ID_IGNORE_CONNECTION_BUTTON:
                ignoreConnection();
                break;
            case ID_UNBLOCK_CONNECTION_BUTTON:
                unblockConnection();
                break;
            // Retry repeats the whole download, starting again from the loading view.
            case ID_RETRY_BUTTON:
                downloadConnection();
                break;
        }
    }


    /**
     * Lets a caller apply a connection it already has without downloading, and updates the views
     * at once.
     */
    public void setConnection(Connection connection) {
        mConnection = connection;
        toggleCorrectViews();
    }

    private void toggleCorrectViews() {
        int connectionStatus;
        // The section is made visible on every refresh, even if it was hidden before.
        mRootView.setVisibility(View.VISIBLE);
        if (mConnection == null) {
            //No connection, show add connection button
            mButtonViewStateManager.show(ID_ADD_CONNECTION_BUTTON);
            mMessageTextView.setText(null);
            mMessageTextView.setVisibility(View.GONE);
        } else {
            connectionStatus = mConnection.getStatusInt();
            // A status other than these three cases leaves the controls and message as they were.
            switch (connectionStatus) {
                case Connection.STATUS_ACTIVE: {
                    //Active connection
                    mButtonViewStateManager.show(ID_CONNECTED_STATUS_TEXTVIEW);
                    // If no other user is found, the message text and its visibility are left
                    // unchanged.
                    User otherUser = mConnection.getOtherUser(Session.getCurrentUserId());
                    if (otherUser != null) {
                        mMessageTextView.setText(mMessageTextView.getContext()
                                .getString(R.string.you_are_connected_to_x, otherUser.getFormalName()));
                        mMessageTextView.setVisibility(View.VISIBLE);
                    }
                }
                break;
                // user1 is read as the requester: if user1's id equals the current user id (e.g.
                // both are 42), the waiting message is shown; otherwise, including when user1 is
                // null, the accept and ignore controls are shown.
                case Connection.STATUS_PENDING:
                    //Pending connection request
                    if (mConnection.getUser1() != null && mConnection.getUser1().getId() == Session.getCurrentUserId()) {
                        //Connection request initiated by current user
                        mButtonViewStateManager.show(ID_CONNECTED_STATUS_TEXTVIEW);
                        mMessageTextView.setText(R.string.pending_connection_message);
                    } else {
                        //Connection request received by current user
                        mButtonViewStateManager.show(ID_RESPOND_CONTAINER);
                        mMessageTextView.setText(R.string.respond_to_connection_message);
                    }
                    mMessageTextView.setVisibility(View.VISIBLE);
                    break;
                case Connection.STATUS_BLOCKED:
                    //Connection blocked
                    if (mConnection.getUser1() != null && mConnection.getUser1().getId() != Session.getCurrentUserId()) {
                        //Current user blocked someone else
                        mButtonViewStateManager.show(ID_UNBLOCK_CONNECTION_BUTTON);
                        mMessageTextView.setText(R.string.unblock_connection_message);
                        mMessageTextView.setVisibility(View.VISIBLE);
                    } else {
                        //Current user has been blocked
                        mButtonViewStateManager.show(ID_ADD_CONNECTION_BUTTON);
                        mMessageTextView.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /* package */ void downloadConnection() {
        // The loading view stays until one of the two callbacks switches it away.
        mViewStateManager.show(ID_LOADING_VIEW);
        NetworkCallback<List<Connection>> requestListener = new NetworkCallback<List<Connection>>() {
            @Override
            public void onSuccess(List<Connection> connections) {
                // Keeps only the connection whose user1 is the current user, or null if none
                // matches.
                mConnection = getCorrectStatusConnection(connections);
                // The normal view is restored before the controls inside it are toggled.
                mViewStateManager.show(ID_NORMAL_VIEW);
                toggleCorrectViews();
                // The parent gets the chosen connection, which may be null.
                mParentFragment.onConnectionReceived(mConnection);
            }

            @Override
            public void onError(NetworkError e) {
                LogUtil.e(e, () -> "Error downloading connection.");
                mViewStateManager.show(ID_ERROR_VIEW);
                // On failure the parent gets null, the same value it gets when no matching
                // connection exists.
                mParentFragment.onConnectionReceived(null);
            }
        };

        // The request is keyed by the current user's id and the profiled user's id.
        GetConnectionRequest request = new GetConnectionRequest(requestListener,
                Session.getCurrentUserId(), mParentFragment.getProfile().getId());
        request.addToQueue();
    }

    /**
     * We are only interested in the user's connection with the other user that is current user initiated.
     * If user 2 has added user 1, it shouldn't count because then user 1 still needs to accept user 2's request.
     * So, only when current user requests the other user will it initiate the add connection relationship.
     */
    private Connection getCorrectStatusConnection(@Nullable List<Connection> connections) {
        // Returns the first match, e.g. for current id 42 and a list whose user1 ids are 7 then
        // 42, the second connection is returned; a null or empty list, null entries and entries
        // with a null user1 all lead to null.
        if (connections != null) {
            long currentUserId = Session.getCurrentUserId();
            for (Connection c : connections) {
                if (c != null && c.getUser1() != null) {
                    if (currentUserId == c.getUser1().getId()) {
                        return c;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Posts a connection request
     */
    private void addConnection() {
        //Callback
        NetworkCallback<Connection> requestListener = new NetworkCallback<Connection>() {
            @Override
            public void onSuccess(Connection result) {
                // The connection returned by the server replaces local state, so the views follow
                // its status rather than an assumed one.
                mConnection = result;
                toggleCorrectViews();
            }

            @Override
            public void onError(NetworkError e) {
                ToastUtil.showShort(R.string.error_general);
                LogUtil.e(e, () -> "Could not add connection.");
            }
        };
        long userId = mParentFragment.getProfile().getId();
        AddConnectionRequest request = new AddConnectionRequest(userId, requestListener);
        request.addToQueue();
    }

    /**
     * Marks the provided connection as accepted
     */
    private void acceptConnection() {
        // Accept, ignore, block and unblock all need an existing connection's id; without one, the
        // click does nothing.
        if (mConnection == null) {
            return;
        }

        //Callback
        NetworkCallback<Connection> requestListener = new NetworkCallback<Connection>() {
            @Override
            public void onSuccess(Connection result) {
                mConnection = result;
                toggleCorrectViews();
            }

            @Override
            public void onError(NetworkError e) {
                ToastUtil.showShort(R.string.error_general);
                LogUtil.e(e, () -> "Unable to accept connection request.");
            }
        };

        // Accepting is a status update to "active", the same value that unblocking sends.
        UpdateConnectionRequest request = new UpdateConnectionRequest(mConnection.getId(),
                "active", requestListener);
        request.addToQueue();
    }

    /**
     * Deletes the provided connection
     */
    private void ignoreConnection() {
        if (mConnection == null) {
            return;
        }
        //Callback
        NetworkCallback<Void> requestListener = new NetworkCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // After deletion there is no connection, so the add button returns.
                mConnection = null;
                toggleCorrectViews();
            }

            @Override
            public void onError(NetworkError e) {
                ToastUtil.showShort(R.string.error_general);
                LogUtil.e(e, () -> "Unable to ignore connection request.");
            }
        };

        DeleteConnectionRequest request = new DeleteConnectionRequest(mConnection.getId(), requestListener);
        request.addToQueue();
    }

    /**
     * Blocks the provided connection and begins the blocked state for the connection
     */
    private void blockConnection() {
        if (mConnection == null) {
            return;
        }
        //Callback
        NetworkCallback<Connection> requestListener = new NetworkCallback<Connection>() {
            @Override
            public void onSuccess(Connection result) {
                mConnection = result;
                toggleCorrectViews();
            }

            @Override
            public void onError(NetworkError e) {
                ToastUtil.showShort(R.string.error_general);
                LogUtil.e(e, () -> "Unable to block connection request.");
            }
        };

        // Blocking sends the "blocked" status, and the returned connection decides which control
        // appears next.
        UpdateConnectionRequest request = new UpdateConnectionRequest(mConnection.getId(),
                "blocked", requestListener);
        request.addToQueue();
    }

    /**
     * Unblocks the provided connection by setting it back to active
     */
    private void unblockConnection() {
        if (mConnection == null) {
            return;
        }
        //Callback
        NetworkCallback<Connection> requestListener = new NetworkCallback<Connection>() {
            @Override
            public void onSuccess(Connection result) {
                mConnection = result;
                toggleCorrectViews();
            }

            @Override
            public void onError(NetworkError e) {
                ToastUtil.showShort(R.string.error_general);
                LogUtil.e(e, () -> "Unable to unblock connection.");
            }
        };

        // Unblocking sends "active", the same update as accepting a request.
        UpdateConnectionRequest request = new UpdateConnectionRequest(mConnection.getId(),
                "active", requestListener);
        request.addToQueue();
    }
}
