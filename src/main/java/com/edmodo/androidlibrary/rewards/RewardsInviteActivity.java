/*
 * Hosts the referrals screen. `BaseActivity` inflates `activity_rewards_invite` and shows the
 * fragment from `createMainContentFragment`. `onCreate` sets the referrals title and shows a back
 * button.
 */
package com.edmodo.androidlibrary.rewards;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.R;
import com.edmodo.app.base.ActivityExtension;

public class RewardsInviteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.referrals);
        ActivityExtension.showBackButton(this);
    }

    @Override
    protected Fragment createMainContentFragment() {
        return RewardsInviteFragment.newInstance();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_rewards_invite;
    }
}
