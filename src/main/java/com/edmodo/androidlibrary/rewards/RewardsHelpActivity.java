/*
 * Hosts the rewards help screen. `BaseActivity` inflates `activity_rewards_help` and places the
 * fragment from `createMainContentFragment`. `onCreate` clears the title and tints the status bar
 * translucent black.
 */
package com.edmodo.androidlibrary.rewards;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.R;
import com.edmodo.app.util.StatusBarCompat;

public class RewardsHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(null);
        StatusBarCompat.setStatusBarStyle(this, getResources().getColor(R.color.black_translucent_70), true);
    }

    @Override
    protected Fragment createMainContentFragment() {
        return RewardsHelpFragment.newInstance();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_rewards_help;
    }
}
