package com.edmodo.app.base

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.edmodo.androidlibrary.R
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager
import com.google.android.material.tabs.TabLayout

/**
 * Base for fragments showing a ViewPager with a TabLayout; subclasses supply the adapter through
 * createPagerAdapter.
 */
abstract class SwipeableTabsFragment<Adapter : PagerAdapter> : BaseFragment() {

    /**
     * Created once on first access and reused, so the pager keeps one adapter instance for the
     * fragment's lifetime.
     */
    val adapter: Adapter by lazy { createPagerAdapter() }

    override fun getLayoutId(): Int = R.layout.swipeable_tabs_fragment

    protected var pageChangeListener: ViewPager.OnPageChangeListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewPager: FlexibleSwipeableViewPager? = requireView().findViewById(R.id.pager)

        // Keeps up to three pages on each side alive, so switching between nearby tabs does not
        // recreate their views.
        viewPager?.setOffscreenPageLimit(3)
        viewPager?.setSwipeEnabled(true)
        viewPager?.adapter = adapter

        val tabLayout: TabLayout? = requireView().findViewById(R.id.tab_layout)
        // Builds the tabs from the adapter's pages, so the adapter has to be set on the pager
        // before this call.
        tabLayout?.setupWithViewPager(viewPager)
        // The bar takes no focus itself, its tabs do: a focused bar whose tabs all fit (a
        // HorizontalScrollView with nothing to scroll) takes any key as a move to the next tab,
        // Back too, and Back would not close the screen. (Its constructor makes it focusable, so
        // this is set here rather than in the layout.)
        tabLayout?.isFocusable = false
        tabLayout?.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabIndex = tab.position

                val pager: FlexibleSwipeableViewPager = requireView().findViewById(R.id.pager)
                pager.currentItem = tabIndex
                // Forwards the tab index to pageChangeListener, so subclasses see tab taps as page
                // selections.
                pageChangeListener?.onPageSelected(tabIndex)
            }

        })

        // Parsed as tabCount ?: (0 <= 1), so the tab strip is hidden when there is at most one
        // tab; a missing TabLayout makes this check false.
        if (tabLayout?.tabCount ?: 0 <= 1) {
            tabLayout?.visibility = View.GONE
        }

        // Applied last, after the adapter and tabs are wired, so the initial page also selects its
        // tab.
        viewPager?.currentItem = initialItemIndex
    }

    open protected val initialItemIndex: Int
        get() = 0

    /**
     * Switches to the specified tab.
     *
     * @param position The index of the tab to switch to.
     */
    protected fun switchTab(position: Int) {
        val pager: FlexibleSwipeableViewPager? = requireView().findViewById(R.id.pager)
        pager?.currentItem = position
    }

    /**
     * Switches to the specified tab.
     *
     * @param position The index of the tab to switch to.
     * @param smoothScroll Whether or not to perform a scrolling transition.
     */
    fun switchTab(position: Int, smoothScroll: Boolean) {
        val pager: FlexibleSwipeableViewPager? = requireView().findViewById(R.id.pager)
        pager?.setCurrentItem(position, smoothScroll)
    }

    protected abstract fun createPagerAdapter(): Adapter
}
