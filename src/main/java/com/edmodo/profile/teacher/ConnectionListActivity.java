/*
 * Hosts the full connections list for one user, with a back button. startActivity puts the user id
 * and connection count into the intent, and createMainContentFragment reads both back to build the
 * ConnectionListFragment.
 */
package com.edmodo.profile.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.app.util.ActivityUtil;

public class ConnectionListActivity extends BaseActivity {
    private static final String KEY_NUM_OF_CONNECTIONS = "num_of_connections";

    public static void startActivity(Context context, long userId, int numOfConnections) {
        Intent intent = new Intent(context, ConnectionListActivity.class);

        intent.putExtra("user_id", userId);
        intent.putExtra(KEY_NUM_OF_CONNECTIONS, numOfConnections);

        ActivityUtil.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityExtension.showBackButton(this);
    }

    @Override
    protected Fragment createMainContentFragment() {
        Intent intent = getIntent();

        // Both extras fall back to 0 if the activity is started without going through
        // startActivity.
        return ConnectionListFragment.newInstance(
                intent.getLongExtra("user_id", 0),
                intent.getIntExtra(KEY_NUM_OF_CONNECTIONS, 0));
    }
}
