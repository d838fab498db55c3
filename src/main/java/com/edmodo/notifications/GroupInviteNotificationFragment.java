/*
 * Shows a group invitation taken from a parcelled notification and lets the current user accept or
 * decline it. onCreate reads the notification from the arguments or from saved state, and onAttach
 * binds the host activity as the listener. onCreateView then draws the creator and group and
 * fetches the matching invite. Click handlers are attached and the spinners stopped only by
 * enableButtons, which runs once an invite arrives. The accept, decline and stale-notification
 * paths all end by calling the host's onInviteHandled, so the host decides what happens next.
 */
package com.edmodo.notifications;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.BaseFragment;
import com.edmodo.Session;
import com.edmodo.androidlibrary.datastructure.Group;
import com.edmodo.app.model.datastructure.GroupInvite;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.util.ImageUtil;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.datastructures.notifications.Notification;
import com.edmodo.network.delete.DeleteGroupInvitation;
import com.edmodo.network.delete.DeleteNotificationRequest;
import com.edmodo.network.get.GetGroupInvitesRequest;
import com.edmodo.network.put.UpdateGroupInvitation;
import com.edmodo.app.widget.ProgressButton;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.util.List;

/**
 * Allows user to accept or deny a group-invite.
 */
public class GroupInviteNotificationFragment extends BaseFragment {
    /**
     * Both buttons start spinning in onCreateView and get click handlers only in enableButtons,
     * after the invite has been fetched.
     */
    private ProgressButton mApproveButton;
    private ProgressButton mDenyButton;
    /**
     * Set in onCreate and written back in onSaveInstanceState, so the same notification survives
     * recreation. Its creator is read as a User and its target as a Group.
     */
    private Notification mNotification;
    /**
     * Host activity, captured in onAttach. Every path that finishes handling the invite reports
     * through it.
     */
    private GroupInviteNotificationFragmentListener mListener;

    /**
     * Callback interface through which the fragment will report info to the hosting activity.
     */
    public interface GroupInviteNotificationFragmentListener {
        /**
         * This callback is triggered once the invitation has been handled.
         */
        void onInviteHandled();
    }

    /**
     * Stores the notification in the arguments under the key that onCreate reads, so the fragment
     * can rebuild its state when the system recreates it.
     */
    public static GroupInviteNotificationFragment newInstance(Notification notification) {
        GroupInviteNotificationFragment fragment = new GroupInviteNotificationFragment();

        Bundle args = new Bundle();
        args.putParcelable("notification", notification);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over the arguments when the fragment is being restored. Both hold the
        // notification under the same key.
        if (savedInstanceState != null) {
            mNotification = savedInstanceState.getParcelable("notification");
        } else {
            mNotification = getArguments().getParcelable("notification");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("notification", mNotification);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Verify that the host activity implements the callback interface
        FragmentActivity activity = getActivity();
        // A host that does not implement the listener interface fails here with
        // IllegalArgumentException, before any view is built or any request is sent.
        if (activity instanceof GroupInviteNotificationFragmentListener) {
            mListener = (GroupInviteNotificationFragmentListener) getActivity();
        } else {
            throw new IllegalArgumentException("Host activity must implement GroupInviteNotificationFragmentListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.group_invite_accept_fragment, container, false);

        TextView nameTextView = (TextView)root.findViewById(R.id.textview_name);
        ImageView avatarImageView = (ImageView)root.findViewById(R.id.imageview_avatar);

        final User creator = mNotification.getCreator();
        // The target is cast without a check, so a notification whose target is not a Group throws
        // ClassCastException here.
        final Group group = (Group) mNotification.getTarget();

        nameTextView.setText(Edmodo.getStringById(R.string.x_would_like_you_to_join_y, creator.getFormalName(),
                group.getName()));
        ImageUtil.loadImageWithPicasso(creator.getSmallAvatar(),
                com.edmodo.androidlibrary.R.drawable.default_profile_pic, avatarImageView,
                avatarImageView.getContext());

        mApproveButton = (ProgressButton)root.findViewById(R.id.button_approve);
        mDenyButton = (ProgressButton)root.findViewById(R.id.button_deny);

        // The spinners stay on until the invite request answers, and enableButtons turns them off.
        mApproveButton.showProgressIndicator(true);
        mDenyButton.showProgressIndicator(true);

        // Gets group-invites for user and specified group-ID.
        new GetGroupInvitesRequest(Session.getCurrentUserId(), group.getId(),
                                   new NetworkCallback<List<GroupInvite>>() {
                                       @Override
                                       public void onSuccess(List<GroupInvite> groupInvites) {
                                           // An empty list means there is no invite for this user
                                           // and group, so the notification is deleted and the
                                           // host is told the invite was handled. Otherwise only
                                           // the first invite in the list is used.
                                           if (groupInvites.isEmpty()) {
                                               ToastUtil.showShort(R.string.error_general);

                                               LogUtil.e(GroupInviteNotificationFragment.class,
                                                         "Could not fetch group-invitation for user-ID: %d and group-ID: %d",
                                                         Session.getCurrentUserId(), group.getId());

                                               // Delete notification as it is no longer valid.
                                               deleteNotificationAndExit();
                                           } else {
                                               // Enable buttons after retrieving invite.
                                               enableButtons(group, groupInvites.get(0));
                                           }
                                       }

                                       @Override
                                       public void onError(NetworkError error) {
                                           // A failed fetch shows only a toast, and no click
                                           // handlers are attached in that case.
                                           ToastUtil.showShort(R.string.error_general);
                                       }
                                   }).addToQueue();

        return root;
    }

    /**
     * Attaches accept and decline handlers bound to the fetched invite and group, then stops both
     * spinners. The handlers are set first, so a button is already wired when its spinner stops.
     */
    private void enableButtons(final Group group, final GroupInvite groupInvite) {
        mApproveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disable buttons before sending network-request(s).
                mDenyButton.showProgressIndicator(true);
                // Both spinners turn on before the request is queued, which shows the choice is in
                // flight.
                mApproveButton.showProgressIndicator(true);

                // Accepting sends the invite back as an update with its accepted flag set.
                // The current GroupInvite is immutable: a copy carries the accepted flag.
                new UpdateGroupInvitation(new GroupInvite(groupInvite.getId(), true),
                        new NetworkCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        ToastUtil.showShort(R.string.you_are_now_part_of_x, group.getName());
                        // On success the toast names the joined group and the host is told; the
                        // fragment does nothing more itself.
                        mListener.onInviteHandled();
                    }

                    @Override
                    public void onError(NetworkError error) {
                        ToastUtil.showShort(R.string.error_general);
                        // After a failed accept, the accept button stops spinning and is enabled
                        // again so the user can retry.
                        mApproveButton.showProgressIndicator(false);
                        mApproveButton.setEnabled(true);
                    }
                }).addToQueue();
            }
        });

        mDenyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disable buttons before sending network-request(s).
                mDenyButton.showProgressIndicator(true);
                mApproveButton.showProgressIndicator(true);

                // Denying deletes the invite by id. (The older code also cleared the accepted flag
                // of the local object; the current GroupInvite is immutable and that flag is not
                // read again.)
                new DeleteGroupInvitation(groupInvite.getId(), new NetworkCallback<Void>() {
                    @Override
                    public void onSuccess(Void response) {
                        // Decline reports to the host whether the delete succeeds or fails. A
                        // failure only adds a log entry and a long toast first.
                        mListener.onInviteHandled();
                    }

                    @Override
                    public void onError(NetworkError error) {
                        LogUtil.e(GroupInviteNotificationFragment.class, "Could not delete group-invitation: %s", groupInvite.getId());
                        ToastUtil.showLong(R.string.error_general);

                        mListener.onInviteHandled();
                    }
                }).addToQueue();
            }
        });

        mApproveButton.showProgressIndicator(false);
        mDenyButton.showProgressIndicator(false);
    }

    /**
     * Deletes the stale notification by its id. As with decline, the host is told on success and
     * on failure alike.
     */
    private void deleteNotificationAndExit() {
        new DeleteNotificationRequest(mNotification.getId(), new NetworkCallback<Void>() {
            @Override
            public void onSuccess(Void response) {
                mListener.onInviteHandled();
            }

            @Override
            public void onError(NetworkError error) {
                LogUtil.e(GroupInviteNotificationFragment.class, "Could not delete notification: %s", mNotification.getId());
                ToastUtil.showLong(R.string.error_general);

                mListener.onInviteHandled();
            }
        }).addToQueue();
    }
}
