/*
 * Builds the notification settings screen as one checkable row per push notification type, seven
 * in all, each starting from the current user's subscription flag. Each row comes from a
 * PreferredPushNotification entry whose index is one of the type constants below. A row's click
 * listener passes that index and the row's own CheckedTextView to onNotificationTypeClicked. That
 * method maps the index to the matching Session setter and only then flips the checkmark, so the
 * row shows the value last sent to Session.
 */
package com.edmodo.notifications.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.edmodo.BaseFragment;
import com.edmodo.Session;
import com.edmodo.datastructures.ActiveUser;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.util.ArrayList;

public class NotificationSettingsFragment extends BaseFragment {
    /**
     * These constants are both the row identity and the switch keys in onNotificationTypeClicked,
     * so each must be unique and have a matching case there.
     */
    private static final int ALERTS = 0;
    private static final int REPLIES = 1;
    private static final int DIRECT_POSTS = 2;
    private static final int ASSIGNMENTS_GRADED = 3;
    private static final int ASSIGNMENTS_SUBMITTED = 4;
    private static final int ASSIGNMENTS_COMMENTED = 5;
    private static final int ASSIGNMENTS_DUE = 6;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notifications_settings, container, false);

        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        // The flags are read once, when the view is created, so each row's initial checkmark
        // reflects the user's state at that moment.
        ActiveUser user = Session.getCurrentUser();
        ArrayList<PreferredPushNotification> preferredNotifications = new ArrayList<PreferredPushNotification>();
        LinearLayout activeNotificationsLinearLayout = (LinearLayout) rootView.findViewById(R.id.active_notifications_list);

        // Remove all existing notification setting rows.
        activeNotificationsLinearLayout.removeAllViews();

        // The order of these adds sets the order of rows on screen; each label comes from a string
        // resource and each checked state from the user's matching flag.
        preferredNotifications.add(
                new PreferredPushNotification(ALERTS, Edmodo.getStringById(R.string.notification_type_alerts), user.isAlertSubscribed()));
        preferredNotifications.add(
                new PreferredPushNotification(REPLIES, Edmodo.getStringById(R.string.notification_type_replys), user.isRepliesSubscribed()));
        preferredNotifications.add(
                new PreferredPushNotification(DIRECT_POSTS, Edmodo.getStringById(R.string.notification_type_direct_posts), user.isDirectPostsSubscribed()));
        preferredNotifications.add(
                new PreferredPushNotification(ASSIGNMENTS_GRADED, Edmodo.getStringById(R.string.notification_type_assignments_graded), user.isAssignmentsGradedSubscribed()));
        preferredNotifications.add(
                new PreferredPushNotification(ASSIGNMENTS_SUBMITTED, Edmodo.getStringById(R.string.notification_type_assignments_submitted), user.isAssignmentSubmittedSubscribed()));
        preferredNotifications.add(
                new PreferredPushNotification(ASSIGNMENTS_COMMENTED, Edmodo.getStringById(R.string.notification_type_assignments_commented), user.isAssignmentCommentedSubscribed()));
        preferredNotifications.add(
                new PreferredPushNotification(ASSIGNMENTS_DUE, Edmodo.getStringById(R.string.notification_type_assignments_due), user.isAssignmentDueSubscribed()));

        for (final PreferredPushNotification n : preferredNotifications) {
            // With a null parent the cell root's layout_ attributes are not applied, so addView
            // below gives the cell the LinearLayout's default params.
            View view = layoutInflater.inflate(R.layout.active_notification_type_cell, null);
            final CheckedTextView ctv = (CheckedTextView) view.findViewById(R.id.checked_text_view);
            ctv.setText(n.label);
            ctv.setChecked(n.active);

            // The listener covers the whole cell, not only the checkbox, and captures this row's
            // entry and CheckedTextView, so a tap toggles only this row's type.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    onNotificationTypeClicked(n.index, ctv);
                }
            });

            activeNotificationsLinearLayout.addView(view);
        }
        return rootView;
    }

    private void onNotificationTypeClicked(int index, CheckedTextView view) {

        // The new value is the opposite of what the row shows now; for example, tapping a checked
        // Replies row sends false to setRepliesSubscribed.
        boolean isChecked = !view.isChecked();
        // There is no default branch, so an index outside the seven constants updates no Session
        // flag while the row still flips below.
        switch (index) {
            case ALERTS:
                Session.setAlertsSubscribed(isChecked);
                break;
            case REPLIES:
                Session.setRepliesSubscribed(isChecked);
                break;
            case DIRECT_POSTS:
                Session.setDirectPostsSubscribed(isChecked);
                break;
            case ASSIGNMENTS_GRADED:
                Session.setAssignmentGradedSubscribed(isChecked);
                break;
            case ASSIGNMENTS_SUBMITTED:
                Session.setAssignmentSubmissionsSubscribed(isChecked);
                break;
            case ASSIGNMENTS_COMMENTED:
                Session.setAssignmentCommentsSubscribed(isChecked);
                break;
            case ASSIGNMENTS_DUE:
                Session.setAssignmentDueSubscribed(isChecked);
                break;
        }
        // The checkmark changes only after the Session setter returns, so if the setter throws,
        // the row keeps its old state.
        view.setChecked(isChecked);
    }

    /**
     * Holds one row's type index, display label and initial checked state; active is not updated
     * when the row is later toggled.
     */
    private static final class PreferredPushNotification {
        public int index;
        public String label;
        public boolean active;

        public PreferredPushNotification(int index, String label, boolean active) {
            this.index = index;
            this.label = label;
            this.active = active;
        }
    }

}
