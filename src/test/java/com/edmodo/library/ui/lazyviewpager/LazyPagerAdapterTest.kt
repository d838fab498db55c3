package com.edmodo.library.ui.lazyviewpager

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LazyPagerAdapterTest {

    class PageFragment : Fragment() {
        var text: TextView? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            TextView(requireContext()).also {
                text = it
                it.text = savedInstanceState?.getString("typed") ?: requireArguments().getString("day")
            }

        override fun onSaveInstanceState(outState: Bundle) {
            outState.putString("typed", text?.text?.toString())
        }
    }

    private fun page(day: String) = PageFragment().apply { arguments = Bundle().apply { putString("day", day) } }

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val pager = ViewPager(activity).apply { id = View.generateViewId() }

    private fun show(adapter: PagerAdapter, position: Int = pager.currentItem) {
        if (pager.adapter == null) {
            activity.setContentView(pager)
            pager.adapter = adapter
        }
        pager.setCurrentItem(position, false)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun shownText(fragment: Fragment?) = (fragment?.view as TextView).text.toString()

    @Test
    fun pagerAdapterCreatesAPageOnlyWhenItIsShown() {
        val days = listOf("mon", "tue", "wed")
        val given = mutableListOf<Fragment>()
        val adapter = object : LazyFragmentPagerAdapter(activity.supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int) = page(days[position]).also { given += it }
            override fun getCount() = days.size
        }

        show(adapter)
        // The pager holds pages 0 and 1, but only the shown one is created.
        assertEquals(2, given.size)
        assertEquals("mon", shownText(adapter.getRegisteredItem(0)))
        assertNull(adapter.getRegisteredItem(1))
        assertFalse(given[1].isAdded)
        assertEquals(listOf(given[0]), activity.supportFragmentManager.fragments)

        show(adapter, 1)
        assertSame(given[1], adapter.getRegisteredItem(1))
        assertEquals("tue", shownText(given[1]))
        assertEquals(Lifecycle.State.RESUMED, given[1].lifecycle.currentState)
        assertEquals(Lifecycle.State.STARTED, given[0].lifecycle.currentState)
        assertNull(adapter.getRegisteredItem(2))
    }

    @Test
    fun statePagerAdapterRestoresTheStateOfAPageThatLeftAndCameBack() {
        val days = listOf("mon", "tue", "wed")
        val adapter = object : LazyFragmentStatePagerAdapter(activity.supportFragmentManager) {
            override fun getItem(position: Int) = page(days[position])
            override fun getCount() = days.size
        }

        show(adapter)
        (adapter.getRegisteredItem(0) as PageFragment).text!!.text = "mon: exam"
        assertNull(adapter.getRegisteredItem(1))

        // With page 2 shown, page 0 leaves the pager's range and is removed with its state saved.
        show(adapter, 2)
        assertNull(adapter.getRegisteredItem(0))
        assertEquals("wed", shownText(adapter.getRegisteredItem(2)))
        // Page 1 was passed over, never shown, so it was never created.
        assertNull(adapter.getRegisteredItem(1))

        show(adapter, 0)
        assertEquals("mon: exam", shownText(adapter.getRegisteredItem(0)))
    }

    @Test
    fun dynamicAdapterKeepsTheShownPageWhenPagesArePutInFront() {
        val days = mutableListOf("mon", "tue", "wed")
        val adapter = object : LazyDynamicFragmentStatePagerAdapter(activity.supportFragmentManager) {
            override fun getItem(position: Int) = page(days[position])
            override fun getCount() = days.size
        }
        show(adapter, 1)
        val tuesday = adapter.getRegisteredItem(1)
        (tuesday as PageFragment).text!!.text = "tue: trip"

        days.add(0, "sun")
        adapter.insertEmptyHeaderFragment()
        days.add(0, "sat")
        adapter.insertEmptyHeaderFragment()
        adapter.notifyDataSetChanged()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(3, pager.currentItem)
        assertSame(tuesday, adapter.getRegisteredItem(3))
        assertEquals("tue: trip", shownText(tuesday))

        // A page whose saved state is reset starts again from its data.
        show(adapter, 0)
        assertNull(adapter.getRegisteredItem(3))
        adapter.resetFragmentSavedState(3)
        show(adapter, 3)
        assertEquals("tue", shownText(adapter.getRegisteredItem(3)))
    }
}
