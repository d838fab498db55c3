/*
 * Backs a list of join requesters and keeps one status code per row in an array parallel to the
 * requesters. getView picks a ViewHolder binding by that status. Active rows get live approve and
 * deny buttons. Pending and loading rows show spinners and ignore clicks, and approved or denied
 * rows swap the button container for a message. Clicking an active button first moves the row to
 * its pending status through changeStatus, then hands the position to the listener, which later
 * sets the next status by calling changeStatus again.
 */
package com.edmodo.notifications;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.util.ImageUtil;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.widget.ViewStateManager;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.util.Arrays;

public class GroupJoinRequestAdapter extends BaseAdapter {

    /**
     * Row states stored in mStatuses. Codes 0, 1, 2 and 5 have their own layouts. Any other value
     * is drawn as a finished response, and only 3 reads as approved.
     */
    public static final int STATUS_ACTIVE = 0;
    public static final int STATUS_APPROVE_PENDING = 1;
    public static final int STATUS_DENY_PENDING = 2;
    public static final int STATUS_APPROVED = 3;
    public static final int STATUS_DENIED = 4;
    public static final int STATUS_LOADING = 5;

    private JoinRequestsAdapterListener mCallback;
    /**
     * Fixed when the adapter is built. Its length sets getCount and the size of mStatuses, so a
     * position indexes both arrays alike.
     */
    private final User[] mRequesters;
    private int[] mStatuses;

    public interface JoinRequestsAdapterListener {
        void onApproveButtonClick(int position);
        void onDenyButtonClick(int position);
    }

    public GroupJoinRequestAdapter(User[] requesters, JoinRequestsAdapterListener listener) {
        mRequesters = requesters;

        mCallback = listener;

        // New int arrays already hold 0, which is STATUS_ACTIVE. The fill states that explicitly,
        // so every row starts with working buttons.
        mStatuses = new int[requesters.length];
        Arrays.fill(mStatuses, STATUS_ACTIVE);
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
    public long getItemId(int position) {
        // The position serves as the row id, which works because the requester array never changes
        // size.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        // For example, status 4 falls to default and reaches getViewInactive, where isApproved is
        // false and the denied message is shown. Status 3 takes the same path but shows the
        // approved message.
        switch (mStatuses[position]) {
            case STATUS_ACTIVE:
                view = getViewActive(position, convertView, parent);
                break;
            case STATUS_APPROVE_PENDING:
            case STATUS_DENY_PENDING:
                view = getViewPending(position, convertView, parent);
                break;
            case STATUS_LOADING:
                view = getViewLoading(position, convertView, parent);
                break;
            default:
                view = getViewInactive(position, convertView, parent);
                break;
        }

        return view;
    }

    /**
     * Stores the new status and redraws the list. A position outside the requester array throws
     * ArrayIndexOutOfBoundsException.
     */
    public void changeStatus(int position, int status) {
        mStatuses[position] = status;

        notifyDataSetChanged();
    }

    private View getViewLoading(int position, View convertView, ViewGroup parent) {
        View view;
        // A recycled row keeps its ViewHolder in the tag, so a new row is inflated only when there
        // is nothing to reuse. The bind call that follows must reset whatever the previous status
        // left behind.
        if (convertView == null) {
            view = createViewHolder(parent);
        } else {
            view = convertView;
        }

        ViewHolder viewHolder = (ViewHolder) view.getTag();

        User requester = getItem(position);

        viewHolder.setLoadingView(requester);

        return view;
    }

    private View getViewActive(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = createViewHolder(parent);
        } else {
            view = convertView;
        }

        ViewHolder viewHolder = (ViewHolder) view.getTag();

        User requester = getItem(position);

        viewHolder.setActiveView(requester, position);

        return view;
    }

    private View getViewPending(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = createViewHolder(parent);
        } else {
            view = convertView;
        }

        ViewHolder viewHolder = (ViewHolder) view.getTag();

        User requester = getItem(position);

        // Tells the two pending states apart. Approve pending spins the approve button, and deny
        // pending spins the deny button.
        boolean isApproved = mStatuses[position] == STATUS_APPROVE_PENDING;
        viewHolder.setPendingView(requester, isApproved);

        return view;
    }

    private View getViewInactive(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = createViewHolder(parent);
        } else {
            view = convertView;
        }

        ViewHolder viewHolder = (ViewHolder) view.getTag();

        User requester = getItem(position);

        // STATUS_APPROVED gives the approved message. STATUS_DENIED and any unexpected code give
        // the denied one.
        boolean isApproved = mStatuses[position] == STATUS_APPROVED;
        viewHolder.setRespondedView(requester, isApproved);

        return view;
    }

    /**
     * Inflates a new view (from xml) and creates a ViewHolder instance to store
     * references to specific views.
     *
     * @param parent Parent ViewGroup to create view associated layout params.
     * @return View inflated using the list-item xml; this view is tagged with
     * a ViewHolder reference.
     */
    private View createViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false, so the parent's layout params apply while the ListView
        // still adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(ViewHolder.ITEM_LAYOUT_ID, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        view.setTag(viewHolder);

        return view;
    }

    private class ViewHolder {
        private final static int ID_RESPONDED_TEXTVIEW = R.id.textview_responded_message;
        private final static int ID_BUTTON_CONTAINER = R.id.linear_layout_button_container;
        private final static int ITEM_LAYOUT_ID = R.layout.group_join_request_list_item;

        private TextView mNameTextView;
        private ProgressTextButton mApproveButton;
        private ProgressTextButton mDenyButton;
        private TextView mRespondedMessageTextView;
        private ImageView mProfileImageView;
        private ViewStateManager mViewStateManager;

        ViewHolder(View view) {
            mProfileImageView = (ImageView) view.findViewById(R.id.imageview_avatar);
            mNameTextView = (TextView) view.findViewById(R.id.textview_name);

            mApproveButton = (ProgressTextButton) view.findViewById(R.id.button_approve);
            mDenyButton = (ProgressTextButton) view.findViewById(R.id.button_deny);

            mRespondedMessageTextView = (TextView) view.findViewById(ID_RESPONDED_TEXTVIEW);

            // Switches between the button container and the responded message by id. Each bind
            // method chooses which of the two to show.
            mViewStateManager = new ViewStateManager(view, ID_BUTTON_CONTAINER, ID_RESPONDED_TEXTVIEW);
        }

        /**
         * Loading keeps the button container visible with both buttons spinning. Click listeners
         * set by an earlier bind are cleared.
         */
        private void setLoadingView(User requester) {
            mViewStateManager.show(ID_BUTTON_CONTAINER);

            ImageUtil.loadImageWithPicasso(requester.getSmallAvatar(),
                    com.edmodo.androidlibrary.R.drawable.default_profile_pic,
                    mProfileImageView, mProfileImageView.getContext());
            mNameTextView.setText(requester.getFormalName());

            mApproveButton.setOnClickListener(null);
            mDenyButton.setOnClickListener(null);

            mApproveButton.showProgressIndicator(true);
            mDenyButton.showProgressIndicator(true);
        }

        /**
         * Rebinds everything a recycled row may have changed: the buttons are re-enabled, their
         * spinners stopped and new handlers set that capture this position.
         */
        private void setActiveView(User requester, final int position) {
            mViewStateManager.show(ID_BUTTON_CONTAINER);

            ImageUtil.loadImageWithPicasso(requester.getSmallAvatar(),
                    com.edmodo.androidlibrary.R.drawable.default_profile_pic,
                    mProfileImageView, mProfileImageView.getContext());
            mNameTextView.setText(requester.getFormalName());

            mApproveButton.setEnabled(true);
            mApproveButton.showProgressIndicator(false);
            mApproveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is redrawn as pending before the listener runs, so the redrawn row
                    // has disabled buttons with their handlers cleared.
                    changeStatus(position, STATUS_APPROVE_PENDING);

                    mCallback.onApproveButtonClick(position);
                }
            });

            mDenyButton.setEnabled(true);
            mDenyButton.showProgressIndicator(false);
            mDenyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeStatus(position, STATUS_DENY_PENDING);

                    mCallback.onDenyButtonClick(position);
                }
            });
        }

        private void setPendingView(User requester, boolean isApproved) {
            mViewStateManager.show(ID_BUTTON_CONTAINER);

            ImageUtil.loadImageWithPicasso(requester.getSmallAvatar(),
                    com.edmodo.androidlibrary.R.drawable.default_profile_pic,
                    mProfileImageView, mProfileImageView.getContext());
            mNameTextView.setText(requester.getFormalName());

            // Both buttons are disabled and lose their handlers while the request is outstanding;
            // only the chosen action's button spins.
            mApproveButton.setEnabled(false);
            mApproveButton.setOnClickListener(null);

            mDenyButton.setEnabled(false);
            mDenyButton.setOnClickListener(null);

            if (isApproved) {
                mApproveButton.showProgressIndicator(true);
                mDenyButton.showProgressIndicator(false);
            } else {
                mApproveButton.showProgressIndicator(false);
                mDenyButton.showProgressIndicator(true);
            }
        }

        private void setRespondedView(User requester, boolean isApproved) {
            // Responded rows leave the buttons untouched because their container is hidden.
            mViewStateManager.show(ID_RESPONDED_TEXTVIEW);

            ImageUtil.loadImageWithPicasso(requester.getSmallAvatar(),
                    com.edmodo.androidlibrary.R.drawable.default_profile_pic,
                    mProfileImageView, mProfileImageView.getContext());
            mNameTextView.setText(requester.getFormalName());

            // The requester's formal name is inserted into whichever message string is chosen.
            String msg = Edmodo.getStringById(isApproved ? R.string.group_access_approved_msg :
                    R.string.group_access_denied_msg, requester.getFormalName());
            mRespondedMessageTextView.setText(msg);
        }
    }
}
