/*
 * Drives the connection controls on a teacher profile for the signed-in user. Construction wires
 * two view state managers: one switches among the loading, error and normal views for the fetch,
 * and the other among the add button, unblock button and respond container. downloadConnection
 * fetches the connections between the session user and the profile owner, keeps the first one
 * involving the session user, redraws and reports it to the parent fragment; setConnection accepts
 * one supplied from outside. Each button sends an add, update or delete request, and a successful
 * response replaces the stored connection and redraws through toggleCorrectViews.
 */
package com.edmodo.app.page.profile.teacher.view;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.profile.Connection;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.delete.DeleteConnectionRequest;
import com.edmodo.app.model.network.get.GetConnectionRequest;
import com.edmodo.app.model.network.post.AddConnectionRequest;
import com.edmodo.app.model.network.put.UpdateConnectionRequest;
import com.edmodo.app.page.profile.teacher.TeacherProfileFragment;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.widget.ViewStateManager;
import com.edmodo.library.core.LogUtil;

import java.util.List;

/**
 * Handles the buttons for connecting and modifying connections in a teacher
 * profile.
 */
public class ModifyConnectionSection implements View.OnClickListener {

    private static final int ID_LOADING_VIEW = R.id.modify_connection_loading_indicator;
    private static final int ID_ERROR_VIEW = R.id.modify_connection_network_error;
    private static final int ID_NORMAL_VIEW = R.id.modify_connection_normal_view;
    private static final int ID_RETRY_BUTTON = R.id.button_retry;

    private static final int ID_ADD_CONNECTION_BUTTON = R.id.button_add_connection;

    private static final int ID_CONNECTED_STATUS_TEXTVIEW = R.id.textview_connection_message;

    private static final int ID_UNBLOCK_CONNECTION_BUTTON = R.id.button_unblock_connection;

    private static final int ID_RESPOND_CONTAINER = R.id.linearlayout_respond_container;
    private static final int ID_ACCEPT_CONNECTION_BUTTON = R.id.button_accept_connection;
    private static final int ID_IGNORE_CONNECTION_BUTTON = R.id.button_ignore_connection;
    private static final int ID_BLOCK_CONNECTION_BUTTON = R.id.button_block_connection;

    /**
     * Switches among the loading, error and normal views while the connection is fetched.
     */
    private ViewStateManager mViewStateManager;
    /**
     * Switches among the add button, the unblock button and the accept/ignore/block container.
     */
    private ViewStateManager mButtonViewStateManager;
    private TextView mMessageTextView;

    /**
     * Root of the section; every toggleCorrectViews call makes it visible.
     */
    private View mRootView;
    /**
     * Null means no connection between the two users; this state decides which controls appear.
     */
    private Connection mConnection;
    private TeacherProfileFragment mParentFragment;

    /**
     * The fragment's profile must already be loaded, because onCreateView reads its formal name
     * for the add button label.
     */
    public ModifyConnectionSection(TeacherProfileFragment fragment, View view) {
        mParentFragment = fragment;

        onCreateView(view);
    }

    private void onCreateView(View rootView) {
        mViewStateManager = new ViewStateManager(
                rootView,
                ID_LOADING_VIEW,
                ID_ERROR_VIEW,
                ID_NORMAL_VIEW);
        mRootView = rootView;

        // Setup the onClickListener for the retry button.
        FrameLayout container = (FrameLayout) rootView.findViewById(R.id.view_state_manager_modify_connection);
        Button retryButton = (Button) container.findViewById(ID_RETRY_BUTTON);
        retryButton.setOnClickListener(this);

        mButtonViewStateManager = new ViewStateManager(
                rootView,
                ID_ADD_CONNECTION_BUTTON,
                ID_UNBLOCK_CONNECTION_BUTTON,
                ID_RESPOND_CONTAINER);

        // Setup the add connection button.
        Button addConnectionButton = rootView.findViewById(ID_ADD_CONNECTION_BUTTON);
        String connectedToWithTeacherName = addConnectionButton.getContext().getString(
                R.string.connect_with_x, mParentFragment.getProfile().getFormalName());
        addConnectionButton.setText(connectedToWithTeacherName);
        addConnectionButton.setOnClickListener(this);

        // Setup the respond to request.
        Button acceptConnection = rootView.findViewById(ID_ACCEPT_CONNECTION_BUTTON);
        acceptConnection.setOnClickListener(this);

        Button ignoreConnectionButton = rootView.findViewById(ID_IGNORE_CONNECTION_BUTTON);
        ignoreConnectionButton.setOnClickListener(this);

        Button blockConnectionButton = rootView.findViewById(ID_BLOCK_CONNECTION_BUTTON);
        blockConnectionButton.setOnClickListener(this);

        // Setup the unblock connection.
        Button unblockConnectionButton = rootView.findViewById(ID_UNBLOCK_CONNECTION_BUTTON);
        unblockConnectionButton.setOnClickListener(this);

        // Looked up inside the view state container, not from the root view.
        mMessageTextView = (TextView) container.findViewById(ID_CONNECTED_STATUS_TEXTVIEW);
    }

    @Override
    public void onClick(View view) {
        // One listener serves every button and dispatches on view id; clicks from any other view
        // are ignored.
        if (view.getId() == ID_RETRY_BUTTON) {
            downloadConnection();
        } else if (view.getId() == ID_ADD_CONNECTION_BUTTON) {
            addConnection();
        } else if (view.getId() == ID_ACCEPT_CONNECTION_BUTTON) {
            acceptConnection();
        } else if (view.getId() == ID_IGNORE_CONNECTION_BUTTON) {
            ignoreConnection();
        } else if (view.getId() == ID_BLOCK_CONNECTION_BUTTON) {
            blockConnection();
        } else if (view.getId() == ID_UNBLOCK_CONNECTION_BUTTON) {
            unblockConnection();
        }
    }

    /**
     * Stores a connection obtained elsewhere and redraws the controls without a network call.
     */
    public void setConnection(Connection connection) {
        mConnection = connection;
        toggleCorrectViews();
    }

    /**
     * Redraws the controls from mConnection and the session user id; a status other than 1, 2 or 3
     * leaves buttons and message as they were and only makes the root visible.
     */
    private void toggleCorrectViews() {
        mRootView.setVisibility(View.VISIBLE);
        // No connection: offer to connect and hide the message.
        if (mConnection == null) {
            mButtonViewStateManager.show(ID_ADD_CONNECTION_BUTTON);
            mMessageTextView.setText(null);
            mMessageTextView.setVisibility(View.GONE);
        } else {
            switch (mConnection.getStatusInt()) {
                case 1: // active
                    mButtonViewStateManager.show(ID_CONNECTED_STATUS_TEXTVIEW);
                    // If the other user cannot be resolved, the message keeps its previous text
                    // and visibility.
                    User otherUser = mConnection.getOtherUser(Session.getCurrentUserId());
                    if (otherUser != null) {
                        String text = mMessageTextView.getContext().getString(
                                R.string.you_are_connected_to_x, otherUser.getFormalName());
                        mMessageTextView.setText(text);
                        mMessageTextView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2: // pending
                    // Pending: when the session user is user1 only a waiting message appears;
                    // otherwise, including a null user1, the accept, ignore and block buttons
                    // appear.
                    if (mConnection.getUser1()!= null &&
                            mConnection.getUser1().getId() == Session.getCurrentUserId()) {
                        mButtonViewStateManager.show(ID_CONNECTED_STATUS_TEXTVIEW);
                        mMessageTextView.setText(R.string.pending_connection_message);
                    } else {
                        mButtonViewStateManager.show(ID_RESPOND_CONTAINER);

                        mMessageTextView.setText(R.string.respond_to_connection_message);
                    }
                    mMessageTextView.setVisibility(View.VISIBLE);
                    break;
                case 3: // blocked
                    // Blocked: unblock is offered only when user1 exists and is someone other than
                    // the session user. Example: session user 7 with user1 7, or with a null
                    // user1, shows the add button and hides the message.
                    if (mConnection.getUser1() != null &&
                            mConnection.getUser1().getId() != Session.getCurrentUserId()) {
                        mButtonViewStateManager.show(ID_UNBLOCK_CONNECTION_BUTTON);

                        mMessageTextView.setText(R.string.unblock_connection_message);
                        mMessageTextView.setVisibility(View.VISIBLE);
                    } else {
                        mButtonViewStateManager.show(ID_ADD_CONNECTION_BUTTON);

                        mMessageTextView.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    public void downloadConnection() {
        // The loading view goes up first so the controls are hidden while the request runs.
        mViewStateManager.show(ID_LOADING_VIEW);

        NetworkCallback<List<Connection>> callback = new NetworkCallback<List<Connection>>() {
            @Override
            public void onSuccess(List<Connection> object) {
                // The response may hold several connections; the first one whose user1 or user2 is
                // the session user is kept, or null if none matches.
                mConnection = getCorrectStatusConnection(object);

                mViewStateManager.show(ID_NORMAL_VIEW);
                toggleCorrectViews();
                // The parent is told after the redraw, with null when nothing matched.
                mParentFragment.onConnectionReceived(mConnection);
            }

            @Override
            public void onError(NetworkError error) {
                // On failure the parent is still called, with null, so it receives a result on
                // both paths.
                LogUtil.e(error, () -> "Error downloading connection.");
                mViewStateManager.show(ID_ERROR_VIEW);

                // Notify parent fragment of the received connection.
                mParentFragment.onConnectionReceived(null);
            }
        };

        // Needs the profile loaded, since its id is the second user in the query.
        GetConnectionRequest request = new GetConnectionRequest(
                callback, Session.getCurrentUserId(), mParentFragment.getProfile().getId());
        request.addToQueue();
    }

    /**
     * Entries that are null or lack either user are skipped. Example: session user 7 and entries
     * with users (3,4) then (7,3) return the second entry.
     */
    private Connection getCorrectStatusConnection(List<Connection> list) {
        if (list != null) {
            long currentId = Session.getCurrentUserId();
            for (Connection connection: list) {
                if (connection != null &&
                        connection.getUser1() != null &&
                        connection.getUser2() != null &&
                        (currentId == connection.getUser1().getId() ||
                        currentId == connection.getUser2().getId())) {
                    return connection;
                }
            }
        }
        return null;
    }

    /**
     * Only success is overridden here; unlike blockConnection, no onError handler is supplied.
     */
    private void addConnection() {
        NetworkCallback<Connection> callback = new NetworkCallback<Connection>() {
            @Override
            public void onSuccess(Connection connection) {
                // The connection returned by the server replaces the state, so the controls follow
                // its status.
                mConnection = connection;
                toggleCorrectViews();
            }
        };

        long userId = mParentFragment.getProfile().getId();
        AddConnectionRequest request = new AddConnectionRequest(userId, callback);
        request.addToQueue();
    }

    private void acceptConnection() {
        // Does nothing when no connection is stored, since the request needs its id.
        if (mConnection == null) {
            return;
        }

        NetworkCallback<Connection> callback = new NetworkCallback<Connection>() {
            @Override
            public void onSuccess(Connection connection) {
                mConnection = connection;
                toggleCorrectViews();
            }
        };

        // Accepting sets the status to "active", the same value unblockConnection sends.
        UpdateConnectionRequest request = new UpdateConnectionRequest(
                mConnection.getId(), "active", callback);
        request.addToQueue();
    }

    private void ignoreConnection() {
        if (mConnection == null) {
            return;
        }

        NetworkCallback<Void> callback = new NetworkCallback<Void>() {
            @Override
            public void onSuccess(Void object) {
                // Ignoring deletes the connection, so the state returns to null and the add button
                // shows again.
                mConnection = null;
                toggleCorrectViews();
            }
        };

        DeleteConnectionRequest request = new DeleteConnectionRequest(mConnection.getId(), callback);
        request.addToQueue();
    }

    private void blockConnection() {
        if (mConnection == null) {
            return;
        }
        // Among the button actions only blocking overrides onError, showing a short general error
        // toast and logging.
        NetworkCallback<Connection> callback = new NetworkCallback<Connection>() {
            @Override
            public void onSuccess(Connection object) {
                mConnection = object;
                toggleCorrectViews();
            }

            @Override
            public void onError(NetworkError error) {
                ToastUtil.showShort(R.string.error_general);
                LogUtil.e(error, () -> "Unable to block connection request.");
            }
        };

        UpdateConnectionRequest request = new UpdateConnectionRequest(
                mConnection.getId(), "blocked", callback);
        request.addToQueue();
    }

    private void unblockConnection() {
        // Does nothing without a stored connection, since the request needs its id.
        if (mConnection == null) {
            return;
        }

        NetworkCallback<Connection> callback = new NetworkCallback<Connection>() {
            @Override
            public void onSuccess(Connection connection) {
                mConnection = connection;
                toggleCorrectViews();
            }
        };

        // Unblocking sends the same "active" status as accepting a request.
        UpdateConnectionRequest request = new UpdateConnectionRequest(
                mConnection.getId(), "active", callback);
        request.addToQueue();
    }

}
