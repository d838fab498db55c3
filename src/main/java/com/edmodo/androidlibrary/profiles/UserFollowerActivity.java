/*
 * Hosts the connections screen for one user, passing the user id and the starting sub-tab to
 * UserFollowerTabsFragment. On recreation saved state wins over the launch intent. Both values are
 * filled before super.onCreate, so anything the base class calls during it, such as
 * createMainContentFragment, already sees them.
 */
package com.edmodo.androidlibrary.profiles;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.R;
import com.edmodo.app.base.ActivityExtension;

public class UserFollowerActivity extends BaseActivity {

    private long mUserId = 0L;

    private int mSubTabId = 0;

    /**
     * Opens on sub-tab 0.
     */
    public static Intent createIntent(Context context, long userId) {
        return createIntent(context, userId, 0);
    }

    public static Intent createIntent(Context context, long userId, int subTabIndex) {
        Intent intent = new Intent(context, UserFollowerActivity.class);

        intent.putExtra("user_id", userId);
        intent.putExtra("sub_tab_id", subTabIndex);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Missing keys fall back to 0 for both fields, so a user id of 0 is passed on unchanged.
        if (savedInstanceState != null) {
            mUserId = savedInstanceState.getLong("user_id");
            mSubTabId = savedInstanceState.getInt("sub_tab_id",
                    0);
        } else if (getIntent() != null) {
            mUserId = getIntent().getLongExtra("user_id",
                    0L);
            mSubTabId = getIntent().getIntExtra("sub_tab_id", 0);
        }

        super.onCreate(savedInstanceState);

        ActivityExtension.showBackButton(this);
        setTitle(R.string.connections);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so a recreated activity keeps the same user and tab even if the intent is not
        // consulted.
        outState.putLong("user_id", mUserId);
        outState.putInt("sub_tab_id", mSubTabId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected Fragment createMainContentFragment() {
        return UserFollowerTabsFragment.newInstance(mUserId, mSubTabId);
    }
}
