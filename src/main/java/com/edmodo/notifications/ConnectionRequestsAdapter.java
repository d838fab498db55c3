/*
 * Binds a list of connection requests into rows that show the other user's avatar and name, plus
 * either the accept, ignore and block buttons or a responded message. A status array runs parallel
 * to the list. setList resets it to pending, and it decides which container each row shows.
 * setStatus changes one entry and rebinds all rows. A response click disables the three buttons at
 * once and reports the bound adapter position to the listener. Avatar and send-message clicks hand
 * the user or the connection straight to the listener.
 */
package com.edmodo.notifications;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.Session;
import com.edmodo.app.model.datastructure.profile.Connection;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.library.ui.util.ImageUtil;
import com.seltadex.edmodo.R;

import java.util.Arrays;
import java.util.List;

/**
 * Contains methods required by the {@link BaseRecyclerAdapter 
 * BaseRecyclerAdapter&lt;Connection&gt;} in order to make a connection request 
 * list item.
 * 
 * Besides the response statuses, there is a fifth state: 
 * STATUS_SENDING_REQUEST. 
 * During this state, all response buttons in the list item will be disabled and 
 * showing a progress indicator.
 */
class ConnectionRequestsAdapter
        extends BaseRecyclerAdapter<Connection> {

    /**
     * Response states kept per row in mStatuses. toggleContainerForStatus switches on them to pick
     * which container a row shows.
     */
    public static final int STATUS_PENDING = 0;
    public static final int STATUS_ACCEPTED = 1;
    public static final int STATUS_IGNORED = 2;
    public static final int STATUS_BLOCKED = 3;
    
    /**
     * Not a response: it marks a row whose request is in flight, so the buttons stay visible but
     * disabled with progress indicators.
     */
    public static final int STATUS_SENDING_REQUEST = 4;
    /**
     * One status per list position, read by index in onBindItemViewHolder, so it must stay as long
     * as the list last passed to setList.
     */
    private int[] mStatuses;

    /**
     * Receives every click from every row; it is read when a click happens, not copied into the
     * rows.
     */
    private ConnectionRequestsAdapterListener mCallback;

    ConnectionRequestsAdapter(ConnectionRequestsAdapterListener callback) {
        mCallback = callback;
    }

    @Override
    public void setList(List<? extends Connection> connections) {
        // Built before the list reaches the base class, so every position has a status when rows
        // bind. A null list throws here, and each new list drops all earlier responses back to
        // pending.
        mStatuses = new int[connections.size()];
        Arrays.fill(mStatuses, STATUS_PENDING);
        super.setList(connections);
    }
    
    /**
     * There is no bounds check: a position outside the last list throws
     * ArrayIndexOutOfBoundsException, and calling this before setList throws NullPointerException.
     * notifyDataSetChanged rebinds every row, not just this one.
     */
    void setStatus(int position, int status) {
        mStatuses[position] = status;
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // passed only so layout params resolve.
        View itemView = inflater.inflate(ViewHolder.LAYOUT_ID, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds only while this method's holders are the only ones created for item rows.
        ViewHolder vh = (ViewHolder) viewHolder;
        
        Connection connection = getItem(position);
        // Item and status come from the same index, which is why mStatuses must match the list
        // length.
        int status = mStatuses[position];
        vh.setConnection(connection, status);
    }

    /**
     * Non-static so the row's click lambdas can reach the adapter's mCallback.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        private static final int LAYOUT_ID = R.layout.notification_connection_request_list_item;
        
        private ImageView mAvatarImageView;
        private TextView mNameTextView;

        private LinearLayout mButtonContainer;
        private ProgressTextButton mAcceptButton;
        private ProgressTextButton mIgnoreButton;
        private ProgressTextButton mBlockButton;

        private LinearLayout mRespondedContainer;
        private TextView mMessageTextView;
        private Button mSendMessageButton;

        ViewHolder(View itemView) {
            super(itemView);

            mAvatarImageView = itemView.findViewById(R.id.imageview_avatar);
            mNameTextView = itemView.findViewById(R.id.textview_name);
            
            mButtonContainer = itemView.findViewById(R.id.linear_layout_button_container);
            mAcceptButton = itemView.findViewById(R.id.button_accept);
            mIgnoreButton = itemView.findViewById(R.id.button_ignore);
            mBlockButton = itemView.findViewById(R.id.button_block);
            
            mRespondedContainer = itemView.findViewById(R.id.linearlayout_responded_container);
            mMessageTextView = itemView.findViewById(R.id.text_view_message);
            mSendMessageButton = itemView.findViewById(R.id.button_send_message);
        }
        
        /**
         * A null connection yields a null user: the name is cleared, no avatar is loaded, and the
         * listeners are still attached.
         */
        private void setConnection(final Connection connection, final int status) {
            User user = connection != null
                    ? connection.getOtherUser(Session.getCurrentUserId())
                    : null;

            // Without a user the image view keeps whatever it showed from an earlier binding of
            // this holder.
            if(user != null) {
                ImageUtil.loadImage(
                        mAvatarImageView.getContext(),
                        user.getAvatarUrl(),
                        R.drawable.default_profile_pic,
                        ImageView.ScaleType.FIT_CENTER,
                        mAvatarImageView);
            }

            final User currentUser = user;
            // Attached even when the user is null, so onProfilePicClick can receive null.
            mAvatarImageView.setOnClickListener(view -> mCallback.onProfilePicClick(currentUser));
            
            if (currentUser != null) {
                mNameTextView.setText(currentUser.getFormalName());
            } else {
                mNameTextView.setText("");
            }

            // Taken once at bind time; every later click reports this value until the row is bound
            // again.
            final int adapterPosition = getAdapterPosition();
            // Each response button first disables all three and shows progress, so a row sends one
            // response at a time. Only a rebind through toggleContainerForStatus turns them back
            // on.
            mAcceptButton.setOnClickListener(view -> {
                toggleResponseButtons(false);
                mCallback.onAcceptRequestButtonClick(adapterPosition);
            });
            
            mIgnoreButton.setOnClickListener(view -> {
                toggleResponseButtons(false);
                mCallback.onIgnoreRequestButtonClick(adapterPosition);
            });
            
            mBlockButton.setOnClickListener(view -> {
                toggleResponseButtons(false);
                mCallback.onBlockRequestButtonClick(adapterPosition);
            });
            
            // Passes the whole connection, which may be null, rather than the user.
            mSendMessageButton.setOnClickListener(view -> mCallback.onSendMessageButtonClick(connection));
            
            // Runs after the listeners are set; it only changes visibility, text and button state.
            toggleContainerForStatus(status, currentUser);
        }

        /**
         * true means enabled with no progress; false means disabled with progress on all three
         * buttons together.
         */
        private void toggleResponseButtons(boolean isEnabled) {
            if (isEnabled) {
                mAcceptButton.showProgressIndicator(false);
                mIgnoreButton.showProgressIndicator(false);
                mBlockButton.showProgressIndicator(false);
            } else {
                mAcceptButton.showProgressIndicator(true);
                mIgnoreButton.showProgressIndicator(true);
                mBlockButton.showProgressIndicator(true);
            }
            
            mAcceptButton.setEnabled(isEnabled);
            mIgnoreButton.setEnabled(isEnabled);
            mBlockButton.setEnabled(isEnabled);
        }

        /**
         * The responded cases use an empty first name if user is null. Any other status
         * value changes nothing and leaves the earlier views as they were.
         */
        private void toggleContainerForStatus(int status, User user) {
            String message;
            String firstName = user != null ? user.getFirstName() : "";
            // Each case sets both containers explicitly, because a recycled holder may arrive
            // showing the other layout.
            switch (status) {
                case STATUS_PENDING:
                    // Show button container, hide text container.
                    mButtonContainer.setVisibility(LinearLayout.VISIBLE);
                    // Re-enabling here undoes a disable left by an earlier click or by a row that
                    // was in the sending state.
                    toggleResponseButtons(true);
                    mRespondedContainer.setVisibility(LinearLayout.GONE);
                    break;

                case STATUS_SENDING_REQUEST:
                    // Show button container, hide text container.
                    mButtonContainer.setVisibility(LinearLayout.VISIBLE);
                    // Matches the state right after a click, so a rebind during the request keeps
                    // the row locked.
                    toggleResponseButtons(false);
                    mRespondedContainer.setVisibility(LinearLayout.GONE);
                    break;
                    
                case STATUS_ACCEPTED:
                    // Hide button container, show text container.
                    mButtonContainer.setVisibility(LinearLayout.GONE);
                    // The hidden buttons are still reset out of progress, so the holder holds no
                    // stale disabled state when it is later bound as pending.
                    toggleResponseButtons(true);
                    mRespondedContainer.setVisibility(LinearLayout.VISIBLE);
                    // The first name fills the string's argument; for example, a user named Ana
                    // gives the accepted message built with "Ana".
                    message = BaseEdmodoContext
                            .getStringById(R.string.you_accepted_the_connection_request,
                            firstName);
                    mMessageTextView.setText(message);
                    // Only an accepted request offers a message button; the ignored and blocked
                    // cases hide it.
                    mSendMessageButton.setVisibility(Button.VISIBLE);
                    break;
                    
                case STATUS_IGNORED:
                    // Hide button container, show text container.
                    mButtonContainer.setVisibility(LinearLayout.GONE);
                    toggleResponseButtons(true);
                    mRespondedContainer.setVisibility(LinearLayout.VISIBLE);
                    message = BaseEdmodoContext
                            .getStringById(R.string.you_ignored_the_connection_request,
                                    firstName);
                    mMessageTextView.setText(message);
                    mSendMessageButton.setVisibility(Button.GONE);
                    break;
                    
                case STATUS_BLOCKED:
                    // Hide button container, show text container.
                    mButtonContainer.setVisibility(LinearLayout.GONE);
                    toggleResponseButtons(true);
                    mRespondedContainer.setVisibility(LinearLayout.VISIBLE);
                    message = BaseEdmodoContext
                            .getStringById(R.string.you_blocked_the_connection_request,
                                    firstName);
                    mMessageTextView.setText(message);
                    mSendMessageButton.setVisibility(Button.GONE);
                    break;
            }
        }
    }

    /**
     * The position arguments are the values captured at bind time in setConnection.
     */
    interface ConnectionRequestsAdapterListener {
        void onProfilePicClick(User user);
        void onAcceptRequestButtonClick(int adapterPosition);
        void onIgnoreRequestButtonClick(int adapterPosition);
        void onBlockRequestButtonClick(int adapterPosition);
        void onSendMessageButtonClick(Connection connection);
    }
}
