package com.edmodo.notifications.drilldowns;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.edmodo.datastructures.notifications.ConnectionRequestNotification;
import com.edmodo.datastructures.notifications.lookup.User;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.VolleyManager;
import com.edmodo.network.put.RespondToConnectionRequest;
import com.edmodo.newpost.NewPostActivity;
import com.edmodo.notifications.NotificationsManager;
import com.edmodo.util.log.LogUtil;
import com.edmodo.app.widget.ProgressTextButton;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * This fragment shows a list of connection requests. Each requester has an
 * "active" view that allows the user to respond to the request, an "in between"
 * view that shows "pending" warning while the response is being processed, and
 * an "inactive" view that shows a message acknowledging the request response.
 */
public class ConnectionRequestDrilldownFragment extends NotificationDrilldownFragment {

    // Launch params
    private static final String EXTRA_NOTIFICATION = "extraNotification";

    // Layout resource ids
    private static final int LAYOUT_ID = R.layout.notification_drilldown_listview;

    private static final Class CLASS = ConnectionRequestDrilldownFragment.class;

    /**
     * Standard factory method to create fragment.
     *
     * @param notification The notification on which to drill down.
     * @return The drilldown fragment
     */
    public static ConnectionRequestDrilldownFragment newInstance(ConnectionRequestNotification notification) {

        // Note the use of newInstance rather than a constructor. Fragment
        // instances should have a no-arg public constructor. newInstance sets
        // the construction arguments, which are kept when the fragment is
        // recreated.

        Bundle arguments = new Bundle();
        arguments.putParcelable(EXTRA_NOTIFICATION, notification);

        ConnectionRequestDrilldownFragment fragment = new ConnectionRequestDrilldownFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    protected String getHeaderTitle() {
        return getString(R.string.connection_requests);
    }

    @Override
    protected int getMainLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected void initMainLayout(View v) {

        // Cast the layout
        ListView listView = (ListView) v.findViewById(R.id.ListView_requests);

        // Fetch the notification that launched this screen
        Bundle arguments = getArguments();
        ConnectionRequestNotification notification = arguments.getParcelable(EXTRA_NOTIFICATION);

        // Set the adapter, which shows one row per requester in the list view.
        ConnectionRequestsAdapter adapter = new ConnectionRequestsAdapter(notification.getRequesters());
        listView.setAdapter(adapter);
    }

    // ===========================
    // HELPER CLASSES
    // ===========================

    /**
     * Adapter for the list of connection requests.
     */
    private static class ConnectionRequestsAdapter extends BaseAdapter {

        private static final int ACTIVE_ITEM_LAYOUT_ID = R.layout.notification_drilldown_action_item;
        private static final int INACTIVE_ITEM_LAYOUT_ID = R.layout.notification_drilldown_confirmation_msg;

        private User[] mRequesters;
        private Status[] mStatuses;

        public ConnectionRequestsAdapter(User[] requesters) {
            mRequesters = requesters;
            // One status per requester, index-aligned with mRequesters; every row starts ACTIVE,
            // so an empty requester array gives an empty list, and a null one throws here.
            mStatuses = new Status[requesters.length];
            Arrays.fill(mStatuses, Status.ACTIVE);
        }

        @Override
        public int getCount() {
            return mRequesters.length;
        }

        @Override
        public User getItem(int position) {
            return mRequesters[position];
        }

        @Override
        public int getItemViewType(int position) {

            // Pending is regarded as active for type purposes
            int type;
            // The three pending statuses reuse the active layout, so a row moving from ACTIVE to
            // pending keeps the same view type and its recycled view still carries an
            // ActiveViewHolder.
            switch (mStatuses[position]) {
                case ACTIVE:
                case ACCEPT_PENDING:
                case IGNORE_PENDING:
                case BLOCK_PENDING:
                    type = ViewType.ACTIVE.ordinal();
                    break;
                default:
                    type = ViewType.INACTIVE.ordinal();
                    break;
            }
            return type;
        }

        @Override
        public int getViewTypeCount() {
            // Must match the number of distinct values getItemViewType can return, or the list
            // view may hand back a convertView of the wrong layout and the holder cast fails.
            return ViewType.values().length;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view;
            // Each branch must inflate a layout of the same type that getItemViewType reports for
            // this status, because convertView is only guaranteed to come from a row of that type.
            switch (mStatuses[position]) {
                case ACTIVE:
                    view = getViewActive(position, convertView, parent);
                    break;
                case ACCEPT_PENDING:
                case IGNORE_PENDING:
                case BLOCK_PENDING:
                    view = getViewPending(position, convertView, parent);
                    break;
                default:
                    view = getViewInactive(position, convertView, parent);
                    break;
            }
            return view;
        }

        private View getViewActive(final int position, View convertView, ViewGroup parent) {

            // Create the view if we haven't yet done so
            View v;
            if (convertView == null) {
                v = createActiveView(parent);
            } else {
                v = convertView;
            }

            // Fetch the requester to display
            ActiveViewHolder viewHolder = (ActiveViewHolder) v.getTag();
            User requester = getItem(position);

            // Set all the views
            viewHolder.profileImageView.setImageUrl(requester.getAvatarUrl(), VolleyManager.getImageLoader());
            viewHolder.nameTextView.setText(requester.getFormalName());
            viewHolder.schoolTextView.setText(requester.getSchoolName());
            viewHolder.locationTextView.setText(requester.getLocation());
            // A recycled view may come from a pending row with disabled buttons and a spinner, so
            // every button is reset to enabled with no progress indicator.
            viewHolder.acceptButton.setEnabled(true);
            viewHolder.acceptButton.showProgressIndicator(false);
            // Listeners are set on every bind because the view may have been recycled from another
            // position; the captured position must be the current one.
            viewHolder.acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    acceptRequest(position);
                }
            });
            viewHolder.ignoreButton.setEnabled(true);
            viewHolder.ignoreButton.showProgressIndicator(false);
            viewHolder.ignoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ignoreRequest(position);
                }
            });
            viewHolder.blockButton.setEnabled(true);
            viewHolder.blockButton.showProgressIndicator(false);
            viewHolder.blockButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    blockRequest(position);
                }
            });

            return v;
        }

        private View getViewPending(int position, View convertView, ViewGroup parent) {

            // Create the view if we haven't yet done so
            View v;
            if (convertView == null) {
                v = createActiveView(parent);
            } else {
                v = convertView;
            }

            // Fetch the requester to display
            ActiveViewHolder viewHolder = (ActiveViewHolder) v.getTag();
            User requester = getItem(position);

            // Set all the views
            viewHolder.profileImageView.setImageUrl(requester.getAvatarUrl(), VolleyManager.getImageLoader());
            viewHolder.nameTextView.setText(requester.getFormalName());
            viewHolder.schoolTextView.setText(requester.getSchoolName());
            viewHolder.locationTextView.setText(requester.getLocation());

            // Set states for each button
            boolean acceptPending = mStatuses[position] == Status.ACCEPT_PENDING;
            boolean ignorePending = mStatuses[position] == Status.IGNORE_PENDING;
            boolean blockPending = mStatuses[position] == Status.BLOCK_PENDING;
            viewHolder.acceptButton.setEnabled(false);
            viewHolder.acceptButton.showProgressIndicator(acceptPending);
            viewHolder.ignoreButton.setEnabled(false);
            viewHolder.ignoreButton.showProgressIndicator(ignorePending);
            viewHolder.blockButton.setEnabled(false);
            viewHolder.blockButton.showProgressIndicator(blockPending);

            return v;
        }

        private View getViewInactive(final int position, View convertView, ViewGroup parent) {

            // Create the view if we haven't yet done so
            View v;
            if (convertView == null) {
                v = createInactiveView(parent);
            } else {
                v = convertView;
            }

            // Fetch the view holder
            InactiveViewHolder viewHolder = (InactiveViewHolder) v.getTag();

            // Set the text
            int stringResId;
            // Any status that is not ACCEPTED or IGNORED falls to the blocked message; only
            // BLOCKED reaches here besides those two, since ACTIVE and pending rows take the other
            // branches.
            switch (mStatuses[position]) {
                case ACCEPTED:
                    stringResId = R.string.you_accepted_the_connection_request;

                    // Visibility is set in every branch because a recycled inactive view may have
                    // been showing the button for an accepted row.
                    viewHolder.button.setVisibility(View.VISIBLE);
                    viewHolder.button.setText(R.string.say_hello);
                    viewHolder.button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Show the New Post screen so the user can say hello
                            User user = getItem(position);
                            NewPostActivity.launch(v.getContext(), user);
                        }
                    });
                    break;
                case IGNORED:
                    stringResId = R.string.you_ignored_the_connection_request;

                    viewHolder.button.setVisibility(View.GONE);
                    break;
                default:
                    stringResId = R.string.you_blocked_the_connection_request;

                    viewHolder.button.setVisibility(View.GONE);
                    break;
            }
            String requesterName = getItem(position).getFormalName();
            // The confirmation strings are formatted with the requester's formal name as their
            // argument.
            String confirmationMsg = Edmodo.getStringById(stringResId, requesterName);
            viewHolder.textView.setText(confirmationMsg);

            return v;
        }

        private View createActiveView(ViewGroup parent) {

            // Inflate the view and cache its view holder
            View v = LayoutInflater.from(parent.getContext()).inflate(ACTIVE_ITEM_LAYOUT_ID, parent, false);
            ActiveViewHolder viewHolder = new ActiveViewHolder(v);
            // The holder is stored as the tag so recycled views skip the findViewById lookups;
            // getView* casts the tag back, which relies on type-matched recycling.
            v.setTag(viewHolder);

            return v;
        }

        private View createInactiveView(ViewGroup parent) {

            // Inflate the view and cache its view holder
            View v = LayoutInflater.from(parent.getContext()).inflate(INACTIVE_ITEM_LAYOUT_ID, parent, false);
            InactiveViewHolder viewHolder = new InactiveViewHolder(v);
            v.setTag(viewHolder);

            return v;
        }

        private void acceptRequest(final int position) {

            // Set the status for the view to the pending version so this can be
            // reflected quickly
            mStatuses[position] = Status.ACCEPT_PENDING;
            notifyDataSetChanged();

            NetworkCallback<JSONObject> callback = new NetworkCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) {

                    // The server call completed successfully, so show the
                    // completed view
                    mStatuses[position] = Status.ACCEPTED;
                    notifyDataSetChanged();

                    // Refresh notifications since the response changes them
                    NotificationsManager.getInstance().refresh(true);
                }

                @Override
                public void onError(VolleyError error) {
                    LogUtil.e(CLASS, "Unable to accept connection request.", error);

                    // The server call failed, so restore the buttons to the
                    // active state so the issue can be retried
                    mStatuses[position] = Status.ACTIVE;
                    notifyDataSetChanged();
                }
            };

            // Make the server call to update the server
            int requesterId = mRequesters[position].getId();
            RespondToConnectionRequest.createAcceptRequest(callback, requesterId).addToQueue();
        }

        private void ignoreRequest(final int position) {

            // Set the status for the view to the pending version so this can be
            // reflected quickly
            mStatuses[position] = Status.IGNORE_PENDING;
            notifyDataSetChanged();

            NetworkCallback<JSONObject> callback = new NetworkCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) {

                    // The server call completed successfully, so show the
                    // completed view
                    mStatuses[position] = Status.IGNORED;
                    notifyDataSetChanged();

                    // Refresh notifications since the response changes them
                    NotificationsManager.getInstance().refresh(true);
                }

                @Override
                public void onError(VolleyError error) {
                    LogUtil.e(CLASS, "Unable to ignore connection request.", error);

                    // The server call failed, so restore the buttons to the
                    // active state so the issue can be retried
                    mStatuses[position] = Status.ACTIVE;
                    notifyDataSetChanged();
                }
            };

            // Make the server call to update the server
            int requesterId = mRequesters[position].getId();
            RespondToConnectionRequest.createIgnoreRequest(callback, requesterId).addToQueue();
        }

        private void blockRequest(final int position) {

            // Set the status for the view to the pending version so this can be
            // reflected quickly
            mStatuses[position] = Status.BLOCK_PENDING;
            notifyDataSetChanged();

            NetworkCallback<JSONObject> callback = new NetworkCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) {

                    // The server call completed successfully, so show the
                    // completed view
                    mStatuses[position] = Status.BLOCKED;
                    notifyDataSetChanged();

                    // Refresh notifications since the response changes them
                    NotificationsManager.getInstance().refresh(true);
                }

                @Override
                public void onError(VolleyError error) {
                    LogUtil.e(CLASS, "Unable to block connection request.", error);

                    // The server call failed, so restore the buttons to the
                    // active state so the issue can be retried
                    mStatuses[position] = Status.ACTIVE;
                    notifyDataSetChanged();
                }
            };

            // Make the server call to update the server
            int requesterId = mRequesters[position].getId();
            RespondToConnectionRequest.createBlockRequest(callback, requesterId).addToQueue();
        }

        /**
         * There are just two view types: one where the requester needs an
         * action from the user (active) and one that only shows text
         * (inactive).
         */
        private enum ViewType {
            ACTIVE,
            INACTIVE
        }

        /**
         * Statuses for each connection item representing the stage of the
         * item. There are three main phases: active, pending and processed.
         */
        private enum Status {
            ACTIVE,
            ACCEPT_PENDING,
            IGNORE_PENDING,
            BLOCK_PENDING,
            ACCEPTED,
            IGNORED,
            BLOCKED
        }
    }

    /**
     * Helper class to cache the view holder. Since the view is needed
     * repeatedly, it makes sense to cache a view holder for performance. This
     * view holder is for the "active" state where the user can provide input.
     */
    private static class ActiveViewHolder {

        public NetworkImageView profileImageView;
        public TextView nameTextView;
        public TextView schoolTextView;
        public TextView locationTextView;
        public ProgressTextButton acceptButton;
        public ProgressTextButton ignoreButton;
        public ProgressTextButton blockButton;

        public ActiveViewHolder(View v) {
            profileImageView = (NetworkImageView) v.findViewById(R.id.NetworkImageView_profilePic);
            nameTextView = (TextView) v.findViewById(R.id.TextView_name);
            schoolTextView = (TextView) v.findViewById(R.id.TextView_school);
            locationTextView = (TextView) v.findViewById(R.id.TextView_location);
            // The active layout uses generic button ids, so their labels are set here once per
            // inflated view rather than on every bind.
            acceptButton = (ProgressTextButton) v.findViewById(R.id.Button1);
            acceptButton.setText(Edmodo.getStringById(R.string.accept));
            ignoreButton = (ProgressTextButton) v.findViewById(R.id.Button2);
            ignoreButton.setText(Edmodo.getStringById(R.string.ignore));
            blockButton = (ProgressTextButton) v.findViewById(R.id.Button3);
            // The third button is made visible here, so the shared action-item layout may keep it
            // hidden for other users.
            blockButton.setVisibility(View.VISIBLE);
            blockButton.setText(Edmodo.getStringById(R.string.block));
        }
    }

    /**
     * Helper class to cache the view holder. Since the view is needed
     * repeatedly, it makes sense to cache a view holder for performance. This
     * view holder is for the "inactive" state where the user has completed
     * their input (such as having responded to a connection request).
     */
    private static class InactiveViewHolder {

        public TextView textView;
        public Button button;

        public InactiveViewHolder(View v) {
            // The inactive layout's button is hidden or shown per row in getViewInactive.
            textView = (TextView) v.findViewById(R.id.TextView);
            button = (Button) v.findViewById(R.id.Button);
        }
    }
}
