/*
 * Shows the notification list in the navigation drawer, using a ViewAnimator that switches between
 * an empty-list message and a ListView backed by NotificationsListAdapter. The adapter is first
 * filled from NotificationsManager when the view is built, and is later replaced or cleared when a
 * NotificationsRefreshedEvent arrives. A tapped row calls that Notification's own onClick. The
 * per-type @Subscribe methods take notification objects as events and either launch an activity or
 * swap in a drilldown fragment through DrawerActivity. Every subscriber uses mAdapter or the host
 * activity, so it relies on onCreateView having run and on the fragment being attached to a
 * DrawerActivity.
 */
package com.edmodo.notifications;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ViewAnimator;

import com.edmodo.BaseFragment;
import com.edmodo.DrawerActivity;
import com.edmodo.analytics.FlurryEvent;
import com.edmodo.analytics.FlurryManager;
import com.edmodo.datastructures.notifications.AlertNotification;
import com.edmodo.datastructures.notifications.AssignmentDueNotification;
import com.edmodo.datastructures.notifications.AssignmentSubmittedNotification;
import com.edmodo.datastructures.notifications.ConnectionRequestNotification;
import com.edmodo.datastructures.notifications.CoppaAcceptedNotification;
import com.edmodo.datastructures.notifications.DirectPostNotification;
import com.edmodo.datastructures.notifications.GroupJoinRequestNotification;
import com.edmodo.datastructures.notifications.NewConnectionNotification;
import com.edmodo.datastructures.notifications.Notification;
import com.edmodo.datastructures.notifications.NotificationsBundle;
import com.edmodo.datastructures.notifications.ReplyNotification;
import com.edmodo.datastructures.notifications.SnapshotQuizCreatedNotification;
import com.edmodo.datastructures.notifications.lookup.Assignment;
import com.edmodo.datastructures.notifications.lookup.Post;
import com.edmodo.datastructures.notifications.lookup.User;
import com.edmodo.datastructures.notifications.lookup.UserAssignment;
import com.edmodo.gradebook.UserAssignmentDetailActivity;
import com.edmodo.newpost.NewPostActivity;
import com.edmodo.notifications.drilldowns.AssignmentDueDrilldownFragment;
import com.edmodo.notifications.drilldowns.AssignmentSubmittedDrilldownFragment;
import com.edmodo.notifications.drilldowns.ConnectionRequestDrilldownFragment;
import com.edmodo.notifications.drilldowns.CoppaAcceptedDrilldownFragment;
import com.edmodo.notifications.drilldowns.GroupJoinRequestDrilldownFragment;
import com.edmodo.postsstream.PostDetailActivity;
import com.edmodo.snapshot.taker.SnapshotTakerStartActivity;
import com.seltadex.edmodo.R;
import com.squareup.otto.Subscribe;

import java.util.List;

public class NotificationsDrawerFragment extends BaseFragment {
    private static final int LAYOUT_ID = R.layout.notifications_drawer_fragment;

    /**
     * Each constant's ordinal is used as a ViewAnimator child index, so NO_NOTIFICATIONS_MSG is 0
     * and LIST_VIEW is 1; this order must match the order of the children in the layout, or the
     * wrong child is shown.
     */
    private enum AnimatorViews {
        NO_NOTIFICATIONS_MSG,
        LIST_VIEW
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private Members
    ///////////////////////////////////////////////////////////////////////////

    private NotificationsListAdapter mAdapter;
    /**
     * This is the inflated layout root itself, cast directly, so the layout's top element must be
     * a ViewAnimator.
     */
    private ViewAnimator mViewAnimator;

    ///////////////////////////////////////////////////////////////////////////
    // Fragment Lifecycle
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewAnimator = (ViewAnimator) inflater.inflate(LAYOUT_ID, container, false);

        mAdapter = new NotificationsListAdapter();
        List<Notification> notifications = NotificationsManager.getInstance().getNotifications();

        // If the manager has no list yet (null), the adapter stays empty and updateViewAnimator is
        // not called, so the animator keeps its default first child, the empty-list message.
        if (notifications != null) {
            mAdapter.set(notifications);

            updateViewAnimator();
        }

        // The ListView is looked up inside the animator that was just inflated, so this must run
        // after inflation and before the view is returned.
        initListView(mViewAnimator, mAdapter);

        return mViewAnimator;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Event Subscribers
    ///////////////////////////////////////////////////////////////////////////

    @Subscribe
    public void onNotificationsRefreshed(NotificationsRefreshedEvent e) {
        // A null bundle and a bundle with a null list both end in clear(), so afterwards the
        // adapter count is 0 and the empty-list message is shown.
        NotificationsBundle notificationsBundle = e.getNotificationsBundle();

        if (notificationsBundle != null) {
            List<Notification> notifications = notificationsBundle.getNotifications();

            if (notifications != null) {
                mAdapter.set(notifications);
            } else {
                mAdapter.clear();
            }
        } else {
            mAdapter.clear();
        }

        // Called after set or clear so the ListView redraws from the adapter's new contents.
        mAdapter.notifyDataSetChanged();

        ((DrawerActivity) getActivity()).onNotificationsRefreshed();

        // Runs after the adapter is updated so the child choice reflects the new count; for
        // example, a refresh that clears the list switches to child 0.
        updateViewAnimator();
    }

    @Subscribe
    public void onDirectPostClick(DirectPostNotification notification) {
        Post post = notification.getPost();

        // Assumes the notification always carries a Post; only its id is passed to the detail
        // screen.
        PostDetailActivity.launch(getActivity(), post.getId());
    }

    @Subscribe
    public void onReplyClick(ReplyNotification notification) {
        int postId = notification.getPostId();

        PostDetailActivity.launch(getActivity(), postId);
    }

    @Subscribe
    public void onAlertClick(AlertNotification notification) {
        Post alertPost = notification.getPost();

        PostDetailActivity.launch(getActivity(), alertPost.getId());
    }

    @Subscribe
    public void onNewConnectionClick(NewConnectionNotification notification) {
        NewPostActivity.launch(getActivity(), notification.getNewConnection());
    }

    @Subscribe
    public void onAssignmentDueClick(AssignmentDueNotification notification) {
        Fragment f = AssignmentDueDrilldownFragment.newInstance(notification);
        ((DrawerActivity) getActivity()).replaceNotificationsDrawerFragment(f);
    }

    @Subscribe
    public void onGroupJoinRequest(GroupJoinRequestNotification notification) {
        Fragment f = GroupJoinRequestDrilldownFragment.newInstance(notification);
        ((DrawerActivity) getActivity()).replaceNotificationsDrawerFragment(f);
    }

    @Subscribe
    public void onConnectionRequestClick(ConnectionRequestNotification notification) {
        Fragment f = ConnectionRequestDrilldownFragment.newInstance(notification);
        ((DrawerActivity) getActivity()).replaceNotificationsDrawerFragment(f);
    }

    @Subscribe
    public void onAssignmentSubmittedClick(AssignmentSubmittedNotification notification) {
        UserAssignment[] userAssignments = notification.getUserAssignments();

        // Exactly one submission opens its detail screen directly. Any other length, including 0
        // or 3, opens the drilldown list instead.
        if (userAssignments.length == 1) {
            launchFirstUserAssignmentDetailActivity(getActivity(), notification);
        } else {
            Fragment f = AssignmentSubmittedDrilldownFragment.newInstance(notification);
            ((DrawerActivity) getActivity()).replaceNotificationsDrawerFragment(f);
        }
    }

    @Subscribe
    public void onSnapshotQuizCreatedClick(SnapshotQuizCreatedNotification notification) {
        FlurryManager.logEvent(FlurryEvent.SNAPSHOT_TAKER_LAUNCHED_FROM_NOTIFICATION);

        String quizId = notification.getQuizId();
        // The quiz id and the fixed request code 20002 are passed straight through. The listener
        // only covers a failed launch.
        SnapshotTakerStartActivity.launchForResult(getActivity(), quizId,
                20002,
                new SnapshotTakerStartActivity.LaunchSnapshotFailListener() {
                    @Override
                    public void onLaunchSnapshotFail() {
                        // A failed launch leaves the drawer open, so the rows are redrawn to show
                        // the current adapter state.
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Subscribe
    public void onCoppaAcceptedClick(CoppaAcceptedNotification notification) {
        Fragment f = CoppaAcceptedDrilldownFragment.newInstance(notification);
        ((DrawerActivity) getActivity()).replaceNotificationsDrawerFragment(f);
    }

    /**
     * Closing the drawer counts as the user having seen every notification. The adapter is then
     * redrawn so the rows no longer show them as new.
     */
    @Subscribe
    public void onDrawerClosedEvent(DrawerClosedEvent e) {
        NotificationsManager.getInstance().markNotificationsSeen();

        mAdapter.notifyDataSetChanged();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private Methods
    ///////////////////////////////////////////////////////////////////////////

    private void updateViewAnimator() {
        // Chooses a child by item count: 0 items shows child 0 (the message), and any positive
        // count shows child 1 (the list).
        if (mAdapter.getCount() == 0) {
            mViewAnimator.setDisplayedChild(AnimatorViews.NO_NOTIFICATIONS_MSG.ordinal());
        } else {
            mViewAnimator.setDisplayedChild(AnimatorViews.LIST_VIEW.ordinal());
        }
    }

    /**
     * Static, so the click listener captures only the adapter passed in, not the fragment. Returns
     * the configured ListView, although onCreateView ignores the return value.
     */
    private static ListView initListView(View parent, final NotificationsListAdapter adapter) {
        ListView listView = (ListView) parent.findViewById(R.id.ListView_notifications);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used directly as an adapter index because the ListView has no
                // header rows. The row's view is handed to the notification, which decides what a
                // click does.
                Notification notification = adapter.getItem(position);

                notification.onClick(view);
            }
        });

        listView.setAdapter(adapter);

        return listView;
    }

    private void launchFirstUserAssignmentDetailActivity(Context source, AssignmentSubmittedNotification notification) {
        User[] submitters = notification.getSubmitters();
        Assignment assignment = notification.getAssignment();
        UserAssignment[] userAssignments = notification.getUserAssignments();

        // Index 0 is taken from both arrays. The only caller reaches this when userAssignments has
        // length 1, and submitters is assumed to have at least one entry.
        UserAssignmentDetailActivity.launch(source, submitters[0], assignment, userAssignments[0]);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Event Classes
    ///////////////////////////////////////////////////////////////////////////

    public static final class DrawerClosedEvent {
    }
}
