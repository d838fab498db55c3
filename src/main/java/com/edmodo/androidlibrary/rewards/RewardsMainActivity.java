package com.edmodo.androidlibrary.rewards;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.app.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * The rewards screen: the member's points (home), the gifts to redeem them for and the activity of
 * the points, as tabs. "Redeem points" on the home tab opens the gifts.
 */
public class RewardsMainActivity extends BaseActivity implements RewardsHomeFragment.RewardsHomeFragmentListener {

    private static final String KEY_TAB = "tab";
    private static final int TAB_HOME = 0;
    private static final int TAB_GIFTS = 1;
    private static final int TAB_ACTIVITY = 2;

    private ViewPager mPager;

    public static Intent createIntent(Context context) {
        return createIntent(context, TAB_HOME);
    }

    /**
     * @param tab the tab to open: 0 home, 1 gifts, 2 activity.
     */
    public static Intent createIntent(Context context, int tab) {
        Intent intent = new Intent(context, RewardsMainActivity.class);
        intent.putExtra(KEY_TAB, tab);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_rewards_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityExtension.showBackButton(this);

        mPager = findViewById(R.id.pager);
        mPager.setOffscreenPageLimit(2);
        mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case TAB_GIFTS:
                        return RewardsGiftFragment.newInstance();
                    case TAB_ACTIVITY:
                        return RewardsActivityFragment.newInstance();
                    default:
                        return RewardsHomeFragment.newInstance(RewardsMainActivity.this);
                }
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case TAB_GIFTS:
                        return getString(R.string.gifts);
                    case TAB_ACTIVITY:
                        return getString(R.string.activity);
                    default:
                        return getString(R.string.home);
                }
            }
        });
        TabLayout tabs = findViewById(R.id.tab_layout);
        tabs.setupWithViewPager(mPager);

        if (savedInstanceState == null) {
            mPager.setCurrentItem(getIntent().getIntExtra(KEY_TAB, TAB_HOME));
        }
    }

    @Override
    public void onRedeemPointsClick() {
        mPager.setCurrentItem(TAB_GIFTS);
    }
}
