/*
 * Shows the requests to join a group from one notification as a list, and lets each requester be
 * approved or denied. The fragment reads the notification from its arguments, puts the group title
 * in the header and gives the group and the requester array to an adapter. The adapter keeps one
 * status per row in a parallel array. A button click marks the row pending and queues a network
 * request. The callback then moves the row to approved or denied on success, or back to active on
 * error, and each change calls notifyDataSetChanged so the list redraws from the statuses.
 */
package com.edmodo.notifications.drilldowns;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.edmodo.datastructures.notifications.GroupJoinRequestNotification;
import com.edmodo.datastructures.notifications.lookup.Group;
import com.edmodo.datastructures.notifications.lookup.User;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.network.VolleyManager;
import com.edmodo.network.delete.ApproveDenyGroupJoinRequest;
import com.edmodo.util.log.LogUtil;
import com.edmodo.app.widget.ProgressTextButton;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.util.Arrays;

import org.json.JSONObject;

public class GroupJoinRequestDrilldownFragment extends NotificationDrilldownFragment {

    /**
     * newInstance stores the notification under this key, and getHeaderTitle and initMainLayout
     * read it back. The fragment must therefore be created through newInstance so that its
     * arguments hold the notification.
     */
    private static final String EXTRA_NOTIFICATION = "extraNotification";

    private static final int LAYOUT_ID = R.layout.notification_drilldown_listview;
    /**
     * Passed to LogUtil.e as the log source in both error callbacks.
     */
    private static final Class CLASS = GroupJoinRequestDrilldownFragment.class;

    public static GroupJoinRequestDrilldownFragment newInstance(GroupJoinRequestNotification
            notification) {

        Bundle args = new Bundle();
        // The notification goes into the arguments Bundle rather than a field, so a fragment that
        // Android recreates gets it back with the same arguments.
        args.putParcelable(EXTRA_NOTIFICATION, notification);
        GroupJoinRequestDrilldownFragment f = new GroupJoinRequestDrilldownFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    protected String getHeaderTitle() {
        GroupJoinRequestNotification notification = getArguments().getParcelable
                (EXTRA_NOTIFICATION);
        Group group = notification.getGroup();
        return group.getTitle();
    }

    @Override
    protected int getMainLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected void initMainLayout(View v) {
        // The base class calls this after inflating the layout from getMainLayoutId, so
        // ListView_requests must exist in that layout.
        ListView listView = (ListView) v.findViewById(R.id.ListView_requests);
        GroupJoinRequestNotification notification = getArguments().getParcelable
                (EXTRA_NOTIFICATION);
        Group group = notification.getGroup();
        // The adapter keeps statuses index-aligned with this requester array, so the array's order
        // must not change while the adapter uses it.
        JoinRequestsAdapter adapter = new JoinRequestsAdapter(group, notification.getRequesters
                ());
        listView.setAdapter(adapter);
    }

    /**
     * Holds the one-line confirmation row shown once a request is approved or denied;
     * createInactiveView stores it as the view's tag.
     */
    private static class InactiveViewHolder {
        public TextView textView;

        public InactiveViewHolder(View v) {
            textView = (TextView) v.findViewById(R.id.TextView);
        }
    }

    /**
     * Holds the requester row with its details and its approve and deny buttons. The button labels
     * are set here, so they are set once per inflated view instead of on every bind.
     */
    private static class ActiveViewHolder {
        public NetworkImageView profileImageView;
        public TextView nameTextView;
        public TextView schoolTextView;
        public TextView locationTextView;
        public ProgressTextButton approveButton;
        public ProgressTextButton denyButton;

        public ActiveViewHolder(View v) {
            profileImageView = (NetworkImageView) v.findViewById(R.id.NetworkImageView_profilePic);
            nameTextView = (TextView) v.findViewById(R.id.TextView_name);
            schoolTextView = (TextView) v.findViewById(R.id.TextView_school);
            locationTextView = (TextView) v.findViewById(R.id.TextView_location);
            approveButton = (ProgressTextButton) v.findViewById(R.id.Button1);
            approveButton.setText(Edmodo.getStringById(R.string.approve));
            denyButton = (ProgressTextButton) v.findViewById(R.id.Button2);
            denyButton.setText(Edmodo.getStringById(R.string.deny));
        }
    }

    private static class JoinRequestsAdapter extends BaseAdapter {

        private static final int ACTIVE_ITEM_LAYOUT_ID = R.layout.notification_drilldown_action_item;
        private static final int INACTIVE_ITEM_LAYOUT_ID = R.layout.notification_drilldown_confirmation_msg;

        private Group mGroup;
        private User[] mRequesters;
        /**
         * mStatuses[i] is the state of mRequesters[i], and both arrays have the same length. An
         * empty requester array gives an empty list.
         */
        private Status[] mStatuses;

        public JoinRequestsAdapter(Group group, User[] requesters) {
            mGroup = group;
            mRequesters = requesters;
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
            // Pending rows share the ACTIVE view type because they use the same action-item
            // layout, and only APPROVED and DENIED map to INACTIVE. This means a recycled
            // convertView always comes from the matching layout, so the holder casts in the
            // getView methods get the right type. For example, DENY_PENDING returns ordinal 0 and
            // DENIED returns ordinal 1.
            ViewType viewType = ViewType.ACTIVE;
            switch (mStatuses[position]) {
                case ACTIVE:
                case APPROVE_PENDING:
                case DENY_PENDING:
                    viewType = ViewType.ACTIVE;
                    break;
                default:
                    viewType = ViewType.INACTIVE;
                    break;
            }

            return viewType.ordinal();
        }

        @Override
        public int getViewTypeCount() {
            // Gives two types, matching the ordinals above, and ListView recycles a view only for
            // rows of the same type.
            return ViewType.values().length;
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id because the adapter never reorders or changes its
            // requester array.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = null;
            switch (mStatuses[position]) {
                case ACTIVE:
                    v = getViewActive(position, convertView, parent);
                    break;
                case APPROVE_PENDING:
                case DENY_PENDING:
                    v = getViewPending(position, convertView, parent);
                    break;
                default:
                    v = getViewInactive(position, convertView, parent);
                    break;
            }

            return v;
        }

        private View getViewActive(final int position, View convertView, ViewGroup parent) {

            View v;
            if (convertView == null) {
                v = createActiveView(parent);
            } else {
                v = convertView;
            }

            // The tag is an ActiveViewHolder because this status maps to the ACTIVE view type, so
            // any recycled view was built by createActiveView.
            ActiveViewHolder viewHolder = (ActiveViewHolder) v.getTag();

            User requester = getItem(position);

            viewHolder.profileImageView.setImageUrl(requester.getAvatarUrl(),
                    VolleyManager.getImageLoader());
            viewHolder.nameTextView.setText(requester.getFormalName());
            viewHolder.schoolTextView.setText(requester.getSchoolName());
            viewHolder.locationTextView.setText(requester.getLocation());
            // A recycled view may come from a pending row with disabled buttons and a spinner
            // showing, so both buttons are reset here.
            viewHolder.approveButton.setEnabled(true);
            viewHolder.approveButton.showProgressIndicator(false);
            // The listener is set again on every bind, so a recycled view's button acts on this
            // row's position and not on the row that view showed before.
            viewHolder.approveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    approveJoinRequest(position);
                }
            });
            viewHolder.denyButton.setEnabled(true);
            viewHolder.denyButton.showProgressIndicator(false);
            viewHolder.denyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    denyJoinRequest(position);
                }
            });

            return v;
        }

        private View getViewPending(int position, View convertView, ViewGroup parent) {

            View v;
            if (convertView == null) {
                v = createActiveView(parent);
            } else {
                v = convertView;
            }

            ActiveViewHolder viewHolder = (ActiveViewHolder) v.getTag();

            User requester = getItem(position);

            viewHolder.profileImageView.setImageUrl(requester.getAvatarUrl(),
                    VolleyManager.getImageLoader());
            viewHolder.nameTextView.setText(requester.getFormalName());
            viewHolder.schoolTextView.setText(requester.getSchoolName());
            viewHolder.locationTextView.setText(requester.getLocation());

            // Only the two pending statuses reach this method, so exactly one of these flags is
            // true and only the clicked button shows progress.
            boolean approveClicked = mStatuses[position] == Status.APPROVE_PENDING;
            boolean denyClicked = mStatuses[position] == Status.DENY_PENDING;

            // Both buttons are disabled while a request is in flight, so the row cannot send a
            // second approve or deny request.
            viewHolder.approveButton.setEnabled(false);
            viewHolder.approveButton.showProgressIndicator(approveClicked);
            viewHolder.denyButton.setEnabled(false);
            viewHolder.denyButton.showProgressIndicator(denyClicked);

            return v;
        }

        private View getViewInactive(int position, View convertView, ViewGroup parent) {

            View v;
            if (convertView == null) {
                v = createInactiveView(parent);
            } else {
                v = convertView;
            }

            InactiveViewHolder viewHolder = (InactiveViewHolder) v.getTag();

            // The only inactive statuses are APPROVED and DENIED, so any status other than
            // APPROVED gets the denied message.
            boolean isApproved = mStatuses[position] == Status.APPROVED;
            String requesterName = getItem(position).getFormalName();

            // The requester's formal name is passed to getStringById along with whichever message
            // resource was chosen.
            String msg = Edmodo.getStringById(isApproved ? R.string.group_access_approved_msg :
                    R.string.group_access_denied_msg, requesterName);

            viewHolder.textView.setText(msg);

            return v;
        }

        private View createActiveView(ViewGroup parent) {
            // The view is inflated against the parent without attaching it, so the parent's layout
            // params apply while ListView adds the view itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(ACTIVE_ITEM_LAYOUT_ID,
                    parent, false);
            ActiveViewHolder viewHolder = new ActiveViewHolder(v);
            // The holder is stored as the tag so that later binds reuse it instead of looking up
            // the child views again.
            v.setTag(viewHolder);
            return v;
        }

        private View createInactiveView(ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext()).inflate(INACTIVE_ITEM_LAYOUT_ID,
                    parent, false);
            InactiveViewHolder viewHolder = new InactiveViewHolder(v);
            v.setTag(viewHolder);
            return v;
        }

        private void approveJoinRequest(final int position) {

            // Setting the pending status and notifying first redraws the row through
            // getViewPending, which disables both buttons before the request is sent.
            mStatuses[position] = Status.APPROVE_PENDING;
            notifyDataSetChanged();

            NetworkCallback<JSONObject> callback = new NetworkCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) {
                    // The callback writes through the position captured at click time. The array
                    // order never changes, so that index still names the same requester when the
                    // response arrives.
                    mStatuses[position] = Status.APPROVED;
                    notifyDataSetChanged();
                }

                @Override
                public void onError(NetworkError error) {
                    LogUtil.e(CLASS, "Unable to approve join request.", new VolleyError(error));
                    // On error the row goes back to ACTIVE so that its buttons are enabled again
                    // and the user can retry. The NetworkError is logged wrapped in a VolleyError.
                    mStatuses[position] = Status.ACTIVE;
                    notifyDataSetChanged();
                }
            };

            int requesterId = mRequesters[position].getId();
            int groupId = mGroup.getId();
            // The request carries the requester's id and the group's id, and its outcome arrives
            // later through the callback above.
            ApproveDenyGroupJoinRequest.createApproveRequest(callback, requesterId, groupId)
                    .addToQueue();
        }

        private void denyJoinRequest(final int position) {

            // Follows the approve path, but uses DENY_PENDING while the request runs and DENIED on
            // success.
            mStatuses[position] = Status.DENY_PENDING;
            notifyDataSetChanged();

            NetworkCallback<JSONObject> callback = new NetworkCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) {
                    mStatuses[position] = Status.DENIED;
                    notifyDataSetChanged();
                }

                @Override
                public void onError(NetworkError error) {
                    LogUtil.e(CLASS, "Unable to deny join request.", new VolleyError(error));
                    mStatuses[position] = Status.ACTIVE;
                    notifyDataSetChanged();
                }
            };

            int requesterId = mRequesters[position].getId();
            int groupId = mGroup.getId();
            ApproveDenyGroupJoinRequest.createDenyRequest(callback, requesterId, groupId)
                    .addToQueue();
        }

        /**
         * getItemViewType returns these ordinals, so ListView requires them to run from 0 to one
         * less than the count that getViewTypeCount reports.
         */
        private enum ViewType {
            ACTIVE, INACTIVE;
        }

        /**
         * A row starts as ACTIVE and becomes one of the pending states on a click. It then becomes
         * APPROVED or DENIED on success, or returns to ACTIVE on error.
         */
        private enum Status {
            ACTIVE,
            APPROVE_PENDING,
            DENY_PENDING,
            APPROVED,
            DENIED
        }
    }
}
