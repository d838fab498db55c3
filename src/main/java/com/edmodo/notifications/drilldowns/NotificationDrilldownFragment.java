package com.edmodo.notifications.drilldowns;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edmodo.BaseFragment;
import com.edmodo.DrawerActivity;
import com.seltadex.edmodo.R;

/**
 * Builds a shared shell of a header with a title and back button, then appends the subclass's own
 * layout below it.
 */
public abstract class NotificationDrilldownFragment extends BaseFragment {

    private static final int LAYOUT_ID = R.layout.notification_drilldown_fragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {

        // Create the root view.
        LinearLayout ll = (LinearLayout) inflater.inflate(LAYOUT_ID, container, false);

        // Initialize the header.
        initHeader(ll, getHeaderTitle());

        // Create the main view.  Inflate the subclass's layout and initialize it.
        View v = inflater.inflate(getMainLayoutId(), ll, false);
        // The subclass sets up its view before it is attached. The view was inflated with ll as
        // parent only so its layout params resolve.
        initMainLayout(v);
        ll.addView(v);

        return ll;
    }

    private static void initHeader(View v, String title) {

        TextView textView = (TextView) v.findViewById(R.id.TextView_headerTitle);
        textView.setText(title);

        View backButton = v.findViewById(R.id.ImageButton_back);
        // The back button casts its context to DrawerActivity, so these fragments must be hosted
        // by that activity (the notifications list shows them there, through
        // replaceNotificationsDrawerFragment).
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerActivity) v.getContext()).replaceNotificationsFragment();
            }
        });
    }

    /**
     * The layout returned here is inflated and placed below the header.
     */
    protected abstract int getMainLayoutId();

    /**
     * Called once per onCreateView with the freshly inflated main layout.
     */
    protected abstract void initMainLayout(View v);

    /**
     * Called during onCreateView to fill the header text.
     */
    protected abstract String getHeaderTitle();
}
