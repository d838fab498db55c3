package com.edmodo.notifications.drilldowns;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.edmodo.datastructures.notifications.CoppaAcceptedNotification;
import com.seltadex.edmodo.R;

/**
 * This drilldown fragment is shown when the user clicks on the CoppaAccepted
 * notification.
 */
public class CoppaAcceptedDrilldownFragment extends NotificationDrilldownFragment {

    // ===========================
    // PRIVATE CONSTANTS
    // ===========================

    // Launch params
    private static final String EXTRA_NOTIFICATION = "extraNotification";

    // Layout resource id
    private static final int LAYOUT_ID = R.layout.notification_drilldown_title_body;

    /**
     * Standard factory method to create fragment.
     *
     * @param notification The notification on which to drill down.
     * @return The drilldown fragment
     */
    public static CoppaAcceptedDrilldownFragment newInstance(CoppaAcceptedNotification notification) {

        // Note the use of newInstance rather than a constructor. Fragment
        // instances should have a no-arg public constructor. newInstance sets
        // the construction arguments, which are kept when the fragment is
        // recreated.

        Bundle arguments = new Bundle();
        // The notification is stored as a parcelable argument so the fragment can be recreated
        // with it later.
        arguments.putParcelable(EXTRA_NOTIFICATION, notification);

        CoppaAcceptedDrilldownFragment fragment = new CoppaAcceptedDrilldownFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    // ===========================
    // PROTECTED METHODS
    // ===========================

    @Override
    protected String getHeaderTitle() {
        // Returning null means this drilldown supplies no header title.
        return null;
    }

    @Override
    protected int getMainLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected void initMainLayout(View v) {

        // Initialize title
        TextView titleTextView = (TextView) v.findViewById(R.id.TextView_title);
        titleTextView.setText(R.string.coppa_accepted_notification_title);

        // Initialize body
        TextView bodyTextView = (TextView) v.findViewById(R.id.TextView_body);
        bodyTextView.setText(R.string.coppa_accepted_notification_body);
        // Needed so links in the body text can be tapped; without a movement method the text shows
        // links that do not respond to clicks.
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
