/*
 * Shows a two-tab hashtag screen, Following and Discover, in a ViewPager whose pages are
 * HashtagListFragment instances built from the page index. The starting tab comes from the
 * "sub_tab_id" extra that createIntent writes, and it defaults to Following when the extra is
 * absent. The activity is the list fragments' listener. Tapping a hashtag opens that hashtag's
 * stream, and the discover prompt switches the pager to the Discover page.
 */
package com.edmodo.hashtag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.app.model.datastructure.recipients.Topic;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter;
import com.edmodo.library.ui.util.UiUtil;
import com.edmodo.topics.HashtagStreamActivity;
import com.seltadex.edmodo.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

public class HashtagTabActivity extends BaseActivity implements HashtagListFragment.HashtagListItemListener {
    /**
     * Each page index is also the position passed to HashtagListFragment.newInstance and the value
     * stored in "sub_tab_id". Both constants must stay in step with the adapter's titles and with
     * getCount.
     */
    public static final int PAGE_FOLLOWING = 0;
    public static final int PAGE_DISCOVER = 1;

    /**
     * This value is in dp and is converted to pixels in onCreate before it is applied to the app
     * bar.
     */
    private static final int APP_BAR_ELEVATION = 4; // dp

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private AppBarLayout mAppBarLayout;

    private HashtagTabAdapter mAdapter;

    public static Intent createIntent(Context context) {
        return createIntent(context, PAGE_FOLLOWING);
    }

    /**
     * The position is stored as given, with no range check. onCreate later passes it straight to
     * ViewPager.setCurrentItem.
     */
    public static Intent createIntent(Context context, int defaultPosition) {
        Intent intent =  new Intent(context, HashtagTabActivity.class);
        intent.putExtra("sub_tab_id", defaultPosition);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_hashtag_tab;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.hashtags));
        ActivityExtension.showBackButton(this);

        // The fallback covers intents built without this extra, so they open on the Following tab.
        int defaultPosition = getIntent().getIntExtra("sub_tab_id", PAGE_FOLLOWING);

        mAppBarLayout = findViewById(com.edmodo.androidlibrary.R.id.app_bar_layout);
        mViewPager = findViewById(R.id.pager);
        mTabLayout = findViewById(R.id.topics_tab_layout);
        mAdapter = new HashtagTabAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // With autoRefresh set to true, the tabs are built from getPageTitle and are rebuilt
        // whenever the pager's adapter changes.
        mTabLayout.setupWithViewPager(mViewPager, true);
        // This runs only after the adapter is attached, so the pager has pages to select. Calling
        // it earlier would select nothing.
        mViewPager.setCurrentItem(defaultPosition);

        ViewCompat.setElevation(mAppBarLayout, UiUtil.convertDpToPx(this, APP_BAR_ELEVATION));
    }

    @Override
    public void onFollowingTopicChange(WeakReference<HashtagListItemViewHolder> viewHolder, Topic item, boolean newFollowingState) {
    }

    @Override
    public void onHashtagItemClick(Topic topic) {
        // The stream screen is keyed by the topic's hashtag name rather than by the Topic object.
        ActivityUtil.startActivity(this, HashtagStreamActivity.createIntent(this, topic.getHashtagName()));
    }

    @Override
    public void onDiscoverHashtagsClick() {
        mViewPager.setCurrentItem(PAGE_DISCOVER);
    }

    /**
     * Provides a fixed set of two pages. Each page's fragment and title are chosen only by its
     * position.
     */
    public static class HashtagTabAdapter extends RegisteredFragmentPagerAdapter {
        HashtagTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case PAGE_FOLLOWING:
                    return BaseEdmodoContext.getStringById(R.string.following);

                case PAGE_DISCOVER:
                    return BaseEdmodoContext.getStringById(R.string.discover);

                // Any position other than Following is titled Discover. With getCount returning 2,
                // the pager only asks for positions 0 and 1.
                default:
                    return BaseEdmodoContext.getStringById(R.string.discover);
            }
        }

        @Override
        public Fragment getItem(int position) {
            // The position is the fragment's only input, so HashtagListFragment decides between
            // following and discover content from it.
            return HashtagListFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
