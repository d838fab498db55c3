/*
 * Shows a screen with two swipeable tabs of hashtag lists, Following at index 0 and Discover at
 * index 1. Each page is a HashtagListFragment built from its own page index. The starting tab
 * comes from an intent extra. This activity listens to the list fragments: tapping a hashtag opens
 * its stream, and the discover prompt moves the pager to the Discover tab.
 */
package com.edmodo.app.page.stream.hashtag

import com.edmodo.app.base.showBackButton
import android.content.Intent
import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.recipients.Topic
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter
import com.edmodo.library.ui.util.UiUtil
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import java.lang.ref.WeakReference

class HashtagTabActivity : BaseActivity(), HashtagListFragment.HashtagListItemListener {
    private lateinit var mAdapter: HashtagTabAdapter

    override fun getLayoutResource(): Int {
        return R.layout.activity_hashtag_tab
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The extra is read before super.onCreate. When the extra is absent it defaults to 0,
        // which is PAGE_FOLLOWING.
        val subTabId = intent.getIntExtra(EXTRA_SUB_TAB_ID, 0)
        super.onCreate(savedInstanceState)
        setTitle(getString(R.string.hashtags))
        this.showBackButton()
        mAdapter = HashtagTabAdapter(supportFragmentManager)
        val pager = findViewById<FlexibleSwipeableViewPager>(R.id.pager)
        if (pager != null) {
            pager.adapter = mAdapter
        }
        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)
        if (tabLayout != null) {
            // The pager is looked up again here rather than reusing the local. Passing true keeps
            // the tabs in sync when the adapter's data changes, and tab labels come from
            // getPageTitle.
            tabLayout.setupWithViewPager(findViewById(R.id.pager), true)
        }
        if (pager != null) {
            // The tab is selected only after the adapter and tabs are attached, so the requested
            // page exists to move to.
            pager.currentItem = subTabId
        }

        val appBarLayout = findViewById<AppBarLayout>(R.id.app_bar_layout)
        // The 4 dp elevation becomes pixels for the device, for example 8 px at density 2.
        ViewCompat.setElevation(appBarLayout, UiUtil.convertDpToPx(this,
                APP_BAR_ELEVATION).toFloat())
    }

    override fun onHashtagItemClick(topic: Topic) {
        val intent = HashtagStreamActivity.createIntent(topic.hashtagName)
        ActivityUtil.startActivity(this, intent)
    }

    override fun onFollowingTopicChange(holder: WeakReference<HashtagListItemViewHolder>,
                                        topic: Topic, isFollowing: Boolean) {
        // Don't want to do anything here.
    }

    override fun onDiscoverHashtagsClick() {
        // Safe-call lookup, so nothing happens if the layout has no pager.
        findViewById<FlexibleSwipeableViewPager>(R.id.pager)?.currentItem = PAGE_DISCOVER
    }

    class HashtagTabAdapter(fm: FragmentManager?) :
            RegisteredFragmentPagerAdapter(fm) {
        override fun getPageTitle(position: Int): CharSequence? {
            // Any index other than 0 falls through to the Discover title.
            return when (position) {
                PAGE_FOLLOWING -> Edmodo.getStringById(R.string.following)
                PAGE_DISCOVER -> Edmodo.getStringById(R.string.discover)
                else -> Edmodo.getStringById(R.string.discover)
            }
        }

        override fun getItem(position: Int): Fragment {
            // The raw page index goes to newInstance, so one fragment class serves both tabs.
            return HashtagListFragment.newInstance(position)
        }

        override fun getCount(): Int {
            // The fixed count of 2 matches PAGE_FOLLOWING and PAGE_DISCOVER.
            return 2
        }
    }

    companion object {
        private const val EXTRA_SUB_TAB_ID = "sub_tab_id"
        private const val APP_BAR_ELEVATION = 4
        const val PAGE_FOLLOWING = 0
        const val PAGE_DISCOVER = 1

        // By default, will open the "Following" sub-view.
        @JvmStatic
        @JvmOverloads fun createIntent(subFragmentId: Int = 0): Intent {
            // The intent is built against the application instance, so callers need no context of
            // their own.
            val intent = Intent(Edmodo.getInstance(), HashtagTabActivity::class.java)
            intent.putExtra(EXTRA_SUB_TAB_ID, subFragmentId)
            return intent
        }
    }
}
