/*
 * Screen that hosts a ConnectionRequestsFragment as its only content. The up button is enabled,
 * the search menu is turned off, and callers get the launch intent from createIntent.
 */
package com.edmodo.notifications;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.edmodo.SingleFragmentActivity;

public class ConnectionRequestsActivity extends SingleFragmentActivity {
    public static Intent createIntent(Context context) {
        return new Intent(context, ConnectionRequestsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected Fragment createMainContentFragment() {
        return new ConnectionRequestsFragment();
    }

    @Override
    protected boolean shouldShowSearchViewMenu() {
        return false;
    }
}
