package com.edmodo.library.ui.preview.image

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.edmodo.library.ui.R
import com.edmodo.library.ui.pageindicator.CirclePageIndicator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EdmImagePreviewViewTest {

    class ImageFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            TextView(requireContext()).apply { text = requireArguments().getString("title") }
    }

    @Test
    fun swipesThroughTheAddedImages() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val previewView = EdmImagePreviewView(activity)
        activity.setContentView(previewView)
        val adapter = object : EdmImagePreviewAdapter<String>(activity.supportFragmentManager) {
            override fun getItem(position: Int) =
                ImageFragment().apply { arguments = Bundle().apply { putString("title", get(position)) } }
        }
        val selected = mutableListOf<Int>()
        previewView.previewAdapter = adapter
        previewView.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selected += position
            }
        })

        adapter.addAll(listOf("board.png", "notes.png"))
        adapter.add("map.png")
        previewView.notifyPreviewDataSetChanged()
        previewView.currentPreviewPosition = 2
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(2), selected)
        assertEquals(2, previewView.currentPreviewPosition)
        assertEquals("map.png", (adapter.getRegisteredItem(2)?.view as TextView).text.toString())
        assertNull(adapter.getRegisteredItem(1))
        assertNull(adapter[3])
        // Three dots of 3dp radius, one radius apart: 8 radii wide, plus the 8dp padding each side.
        val indicator = previewView.findViewById<CirclePageIndicator>(R.id.indicator)
        val density = activity.resources.displayMetrics.density
        assertEquals((24 + 16) * density, indicator.measuredWidth.toFloat(), 1f)
    }
}
